// A plain stand-in for the applet host (a browser's Java plug-in or the JDK's appletviewer), which
// can't be had here: it shows Memory in a Frame, hands it an AppletStub and AppletContext, sizes it,
// calls init() and start(), and stop() when the window is closed. It does the host's part and no more.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class AppletViewer extends Frame
	implements	AppletStub,
				AppletContext
	{


	private Applet m_applet;
	private URL m_urlBase;
	private Hashtable m_hashtableParameters = new Hashtable();


	public AppletViewer(String[] arrStrArgs) throws MalformedURLException
		{
		super("Memory");

		// name=value arguments are the applet's parameters
		for (int i = 0; i < arrStrArgs.length; i++) {
			int nEquals = arrStrArgs[i].indexOf('=');
			if (nEquals > 0) {
				m_hashtableParameters.put(arrStrArgs[i].substring(0, nEquals), arrStrArgs[i].substring(nEquals + 1));
				}
			}

		// the folder or the jar's root that Memory.class was loaded from
		m_urlBase = new URL(Memory.class.getResource("Memory.class"), "./");

		m_applet = new Memory();
		m_applet.setStub(this);
		m_applet.setSize(455, 316);
		m_applet.init();
		add(m_applet);
		pack();

		addWindowListener(new WindowAdapter()
			{
			public void windowClosing(WindowEvent windowEvent)
				{
				m_applet.stop();
				System.exit(0);
				}
			});

		setVisible(true);
		m_applet.start();
		}


	public static void main(String[] arrStrArgs) throws MalformedURLException
		{
		new AppletViewer(arrStrArgs);
		}


	/**
	 * Always true here; a real host is active only between start() and stop().
	 */
	public boolean isActive()
		{
		return true;
		}


	/**
	 * The code base doubles as document base; a real host gives the page's URL.
	 */
	public URL getDocumentBase()
		{
		return m_urlBase;
		}


	public URL getCodeBase()
		{
		return m_urlBase;
		}


	public String getParameter(String strName)
		{
		return (String) m_hashtableParameters.get(strName);
		}


	public AppletContext getAppletContext()
		{
		return this;
		}


	public void appletResize(int nWidth, int nHeight)
		{
		}


	/**
	 * Null here, where a real host loads the clip.
	 */
	public AudioClip getAudioClip(URL url)
		{
		return null;
		}


	public Image getImage(URL url)
		{
		return Toolkit.getDefaultToolkit().getImage(url);
		}


	public Applet getApplet(String strName)
		{
		return null;
		}


	public Enumeration getApplets()
		{
		return new Vector().elements();
		}


	/**
	 * Ignored here; a browser would open the page.
	 */
	public void showDocument(URL url)
		{
		}


	public void showDocument(URL url, String strTarget)
		{
		}


	/**
	 * Printed to standard output instead of a status line.
	 */
	public void showStatus(String strStatus)
		{
		System.out.println(strStatus);
		}


	public void setStream(String strKey, InputStream inputStream)
		{
		}


	public InputStream getStream(String strKey)
		{
		return null;
		}


	/**
	 * Null here, where a real host returns an iterator over the stream keys.
	 */
	public Iterator getStreamKeys()
		{
		return null;
		}



	}
