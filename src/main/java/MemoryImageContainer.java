/*
 * Keeps images in add order and paints them in that order, so later entries draw over earlier
 * ones.
 */
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Vector;

public class MemoryImageContainer
	{


	protected Vector m_vectorImages = new Vector();


	public void add(MemoryImage memoryImage)
		{
		m_vectorImages.addElement(memoryImage);

		}


	public void paint(Graphics graphics)
		{
		Enumeration enumeration = m_vectorImages.elements();
		while (enumeration.hasMoreElements())
			{
			((MemoryImage) enumeration.nextElement()).paint(graphics);
			}

		}



	}
