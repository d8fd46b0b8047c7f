/*
 * Runs a pairs-matching card game as an applet. init loads every image through a MediaTracker,
 * builds the control buttons, labels, a 4x4 grid of sixteen face-down cards (two per picture) and
 * four digit displays, then registers for mouse events. Mouse presses drive the game: start
 * shuffles the cards and launches a thread whose run loop counts seconds until stopMemory clears
 * m_thread, card clicks turn cards over, and each second card counts an attempt. A mismatch spawns
 * a MemoryTimer that calls timeExpired to turn the pair back, and m_bTimeout blocks every click
 * until then. update recomputes the score before paint draws the containers, displays and score
 * box.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class Memory extends Applet
	implements	Runnable,
				MouseListener,
				MouseMotionListener
	{


	/**
	 * Identity of the running clock thread. run keeps looping only while this still refers to it,
	 * so setting it to null in stopMemory ends the clock; null also tells mousePressed that no
	 * game is in progress.
	 */
	private Thread m_thread = null;
	private MemoryImageContainer m_imageContainer;
	private MemoryImageButtonContainer m_imageButtonContainer;
	private MemoryImageFieldContainer m_imageFieldContainer;
	private MemoryNumberDisplay m_memoryNumberDisplayLevel;
	private MemoryNumberDisplay m_memoryNumberDisplaySeconds;
	private MemoryNumberDisplay m_memoryNumberDisplayAttempts;
	private MemoryNumberDisplay m_memoryNumberDisplayHits;
	private MediaTracker m_mediaTracker;
	/**
	 * Directory, relative to the document base, for all images. The picturepath parameter replaces
	 * it in init, and it is prepended to file names as is, so it needs its trailing separator.
	 */
	private String m_strPicturePath = "./images/";
	/**
	 * Difficulty from 0 to 9, changed by the plus and minus buttons. A higher level raises the
	 * score and shortens the mismatch delay.
	 */
	private int m_nLevel = 4;
	private int m_nSeconds = 0;
	private int m_nAttempts = 0;
	private int m_nHits = 0;
	private int m_nPoints = 0;
	/**
	 * Best finished-game score, kept only for the life of this applet instance and updated only
	 * when all eight pairs are found.
	 */
	private int m_nHighscore = 0;
	/**
	 * True while a mismatched pair is still face up and a MemoryTimer is pending; mousePressed
	 * ignores all clicks until timeExpired clears it.
	 */
	private boolean m_bTimeout = false;


	public void init()
		{
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		m_imageContainer = new MemoryImageContainer();
		m_imageButtonContainer = new MemoryImageButtonContainer();
		m_imageFieldContainer = new MemoryImageFieldContainer();

		showStatus("Initialize the memory applet ...");

		initComponents();

		setBackground(Color.white);



		m_mediaTracker = new MediaTracker(this);

		if (getParameter("picturepath") != null) {
			m_strPicturePath = getParameter("picturepath");
			}
		showStatus("Loading the pictures ...");
		// Tracker group 0 holds what must be ready before the game can be built: the blank, the
		// card back and the eight pictures. 10.gif also serves as the blank behind the level area.
		Image imageBlank = getImage(getDocumentBase(), m_strPicturePath + "10.gif");
		m_mediaTracker.addImage(imageBlank, 0);
		Image imageCard = getImage(getDocumentBase(), m_strPicturePath + "card.jpg");
		m_mediaTracker.addImage(imageCard, 0);
		Image imagePic1 = getImage(getDocumentBase(), m_strPicturePath + "pic1.jpg");
		m_mediaTracker.addImage(imagePic1, 0);
		Image imagePic2 = getImage(getDocumentBase(), m_strPicturePath + "pic2.jpg");
		m_mediaTracker.addImage(imagePic2, 0);
		Image imagePic3 = getImage(getDocumentBase(), m_strPicturePath + "pic3.jpg");
		m_mediaTracker.addImage(imagePic3, 0);
		Image imagePic4 = getImage(getDocumentBase(), m_strPicturePath + "pic4.jpg");
		m_mediaTracker.addImage(imagePic4, 0);
		Image imagePic5 = getImage(getDocumentBase(), m_strPicturePath + "pic5.jpg");
		m_mediaTracker.addImage(imagePic5, 0);
		Image imagePic6 = getImage(getDocumentBase(), m_strPicturePath + "pic6.jpg");
		m_mediaTracker.addImage(imagePic6, 0);
		Image imagePic7 = getImage(getDocumentBase(), m_strPicturePath + "pic7.jpg");
		m_mediaTracker.addImage(imagePic7, 0);
		Image imagePic8 = getImage(getDocumentBase(), m_strPicturePath + "pic8.jpg");
		m_mediaTracker.addImage(imagePic8, 0);

		try
			{
			// Blocks until group 0 finishes. An interruption is swallowed, so init carries on
			// either way.
			m_mediaTracker.waitForID(0);
			}
		catch (InterruptedException e)
			{
			}


		// The load helpers put their images in group 1, which is awaited later, so positions here
		// depend only on the applet width, not on image sizes. The ids start, stop, minus and plus
		// must match the strings tested in mousePressed and startMemory.
		m_imageButtonContainer.add(loadImageButton(	"startstop1.gif",
													"startstop2.gif",
													"start",
													getSize().width - 90,
													0,
													true)
									);
		m_imageButtonContainer.add(loadImageButton(	"startstop3.gif",
													"startstop4.gif",
													"stop",
													getSize().width - 90,
													38,
													false)
									);

		m_imageContainer.add(loadImage("level.gif", getSize().width - 90, 79));
		m_imageButtonContainer.add(loadImageButton(	"plusminus3.gif",
													"plusminus4.gif",
													"minus",
													getSize().width - 82,
													99,
													true)
									);
		m_imageButtonContainer.add(loadImageButton(	"plusminus1.gif",
													"plusminus2.gif",
													"plus",
													getSize().width - 22,
													99,
													true)
									);
		// m_imageContainer paints before the button container, so this 90x20 blank lies beneath
		// the minus and plus buttons and the level digit.
		m_imageContainer.add(getScaledImage(imageBlank, getSize().width - 90, 99, 90, 20));

		m_imageContainer.add(loadImage("time.gif", getSize().width - 90, 130));
		m_imageContainer.add(loadImage("s.gif", getSize().width - 15, 150));

		m_imageContainer.add(loadImage("attempts.gif", getSize().width - 90, 175));
		m_imageContainer.add(loadImage("10.gif", getSize().width - 15, 195));

		m_imageContainer.add(loadImage("found.gif", getSize().width - 90, 220));
		m_imageContainer.add(loadImage("10.gif", getSize().width - 15, 240));

		// Card backs are the active image and the pictures the inactive one, so setActive(false)
		// turns a card face up. Each picture goes on two cards with one shared id, and isHit
		// compares those ids. The 89 and 79 pixel steps lay out four columns and four rows from
		// the origin.
		m_imageFieldContainer.add(getImageButton(imageCard, imagePic1, "pic1", 0, 0, true));
		m_imageFieldContainer.add(getImageButton(imageCard, imagePic1, "pic1", 89, 0, true));
		m_imageFieldContainer.add(getImageButton(imageCard, imagePic2, "pic2", 178, 0, true));
		m_imageFieldContainer.add(getImageButton(imageCard, imagePic2, "pic2", 267, 0, true));

		m_imageFieldContainer.add(getImageButton(imageCard, imagePic3, "pic3", 0, 79, true));
		m_imageFieldContainer.add(getImageButton(imageCard, imagePic3, "pic3", 89, 79, true));
		m_imageFieldContainer.add(getImageButton(imageCard, imagePic4, "pic4", 178, 79, true));
		m_imageFieldContainer.add(getImageButton(imageCard, imagePic4, "pic4", 267, 79, true));

		m_imageFieldContainer.add(getImageButton(imageCard, imagePic5, "pic5", 0, 158, true));
		m_imageFieldContainer.add(getImageButton(imageCard, imagePic5, "pic5", 89, 158, true));
		m_imageFieldContainer.add(getImageButton(imageCard, imagePic6, "pic6", 178, 158, true));
		m_imageFieldContainer.add(getImageButton(imageCard, imagePic6, "pic6", 267, 158, true));

		m_imageFieldContainer.add(getImageButton(imageCard, imagePic7, "pic7", 0, 237, true));
		m_imageFieldContainer.add(getImageButton(imageCard, imagePic7, "pic7", 89, 237, true));
		m_imageFieldContainer.add(getImageButton(imageCard, imagePic8, "pic8", 178, 237, true));
		m_imageFieldContainer.add(getImageButton(imageCard, imagePic8, "pic8", 267, 237, true));

		// Loads 0.gif to 9.gif into indices 0 to 9 and 10.gif into index 10, the blank
		// MemoryNumberDisplay uses for padding and digit width.
		Image[] arrImageNumber = new Image[11];
		for (int i = 0; i < arrImageNumber.length; i++) {
			arrImageNumber[i] = getImage(getDocumentBase(), m_strPicturePath + i + ".gif");
			m_mediaTracker.addImage(arrImageNumber[i], 1);
			}

		showStatus("Please wait for finish loading ...");

		try
			{
			// Waits for all group 1 images (buttons, labels and digits) before the displays are
			// built. An interruption is swallowed here as well.
			m_mediaTracker.waitForID(1);
			}
		catch (InterruptedException e)
			{
			}

		// The level display gets one digit because the level stays within 0 to 9. The other
		// displays get five, with shorter numbers padded on the left by blanks.
		m_memoryNumberDisplayLevel = new MemoryNumberDisplay(arrImageNumber, getSize().width - 52, 99, 1, m_nLevel);
		m_memoryNumberDisplaySeconds = new MemoryNumberDisplay(arrImageNumber, getSize().width - 90, 150, 5, m_nSeconds);
		m_memoryNumberDisplayAttempts = new MemoryNumberDisplay(arrImageNumber, getSize().width - 90, 195, 5, m_nAttempts);
		m_memoryNumberDisplayHits = new MemoryNumberDisplay(arrImageNumber, getSize().width - 90, 240, 5, m_nHits);

		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		// Listeners are registered only after everything they touch exists, so no event can reach
		// an unbuilt container.
		addMouseListener(this);
		addMouseMotionListener(this);

		// Initial score at level 4 with zero seconds and attempts: 100000*5/1/1 = 500000.
		calcPoints();

		}


	public void start()
		{
	    repaint();
		}


	public void stop()
		{
		}


	/**
	 * Starts both images loading in tracker group 1 without waiting. hasFocus reads the active
	 * image's size, so hit tests only work once loading has completed.
	 */
	public MemoryImageButton loadImageButton(String strImageFileNameActive, String strImageFileNameInactive, String strId, int nPosX, int nPosY, boolean bActive)
		{
		Image imageActive = getImage(getDocumentBase(), m_strPicturePath + strImageFileNameActive);
		Image imageInactive = getImage(getDocumentBase(), m_strPicturePath + strImageFileNameInactive);
		m_mediaTracker.addImage(imageActive, 1);
		m_mediaTracker.addImage(imageInactive, 1);
		return new MemoryImageButton(imageActive, imageInactive, strId, nPosX, nPosY, bActive);
		}


	/**
	 * Wraps images that are already loaded and registers nothing with the tracker. It is used for
	 * the cards, whose images were awaited in group 0.
	 */
	public MemoryImageButton getImageButton(Image imageActive, Image imageInactive, String strId, int nPosX, int nPosY, boolean bActive)
		{
		return new MemoryImageButton(imageActive, imageInactive, strId, nPosX, nPosY, bActive);
		}


	/**
	 * Same as loadImageButton for a plain image: registered in group 1 and returned without
	 * waiting.
	 */
	public MemoryImage loadImage(String strImageFileName, int nPosX, int nPosY)
		{
		Image image = getImage(getDocumentBase(), m_strPicturePath + strImageFileName);
		m_mediaTracker.addImage(image, 1);
		return new MemoryImage(image, nPosX, nPosY);
		}
	
	
	public MemoryImage getScaledImage(Image image, int nPosX, int nPosY, int nScaledX, int nScaledY)
		{
		// The scaled copy is not registered with the tracker, so nothing waits for it before
		// painting.
		Image imageScaled = image.getScaledInstance(nScaledX, nScaledY, Image.SCALE_FAST);
		return new MemoryImage(imageScaled, nPosX, nPosY);
		}


	private void initComponents()
		{
		// Absolute layout. No child components are added; everything is painted by hand at fixed
		// coordinates.
		setLayout(null);
		}


	/**
	 * Replaces Component.update, which would clear the background first, so each frame is drawn
	 * straight over the last. Locking on this makes the score calculation and drawing exclusive
	 * with the clock tick in run and with timeExpired.
	 */
	public void update(Graphics graphics)
		{
		synchronized (this) {

			calcPoints();

			paint(graphics);

			}

		}


	public void paint(Graphics graphics)
		{
		graphics.setColor(Color.white);
		// Whites out the strip behind the minus button, level digit and plus button before they
		// are redrawn.
		graphics.fillRect(getSize().width - 90, 99, 90, 20);

		// Paint order is labels and backgrounds, then buttons, then cards, then digit displays;
		// later layers cover earlier ones where they overlap.
		m_imageContainer.paint(graphics);
		m_imageButtonContainer.paint(graphics);
		m_imageFieldContainer.paint(graphics);
		m_memoryNumberDisplayLevel.paint(graphics);
		m_memoryNumberDisplaySeconds.paint(graphics);
		m_memoryNumberDisplayAttempts.paint(graphics);
		m_memoryNumberDisplayHits.paint(graphics);

		drawHighscore(graphics);
		}


	public void mouseClicked(MouseEvent mouseEvent)
		{
		}


	public void mouseEntered(MouseEvent mouseEvent)
		{
		}


	public void mouseExited(MouseEvent mouseEvent)
		{
		}


	/**
	 * Both containers are asked for the id under the point. getClickId answers with an empty
	 * string for a miss, and only active buttons can be hit, so an inactive start or stop button
	 * never fires.
	 */
	public void mousePressed(MouseEvent mouseEvent)
		{
		// While a mismatched pair waits to be hidden, every press is dropped.
		if (!m_bTimeout) {

			String strId;
			String strIdField;

			strId = m_imageButtonContainer.getClickId(mouseEvent.getX(), mouseEvent.getY());
			strIdField = m_imageFieldContainer.getClickId(mouseEvent.getX(), mouseEvent.getY());

			if (strId.equals("start") && m_thread == null)
				{
				startMemory();
				}

			// Zeroing the counters makes the next calcPoints in update score as if no time or
			// attempts had passed; at level 4 that is 500000.
			if (strId.equals("stop") && m_thread != null)
				{
				m_nHits = 0;
				m_nAttempts = 0;
				m_nSeconds = 0;
				stopMemory();
				repaint();
				}

			// Level changes happen only between games, because startMemory deactivates both
			// buttons. The bounds keep the level within 0 to 9, matching the one-digit display.
			if (strId.equals("minus") && m_nLevel > 0)
				{
				m_nLevel --;
				m_memoryNumberDisplayLevel.setValue(m_nLevel);
				m_nHits = 0;
				m_nAttempts = 0;
				m_nSeconds = 0;
				repaint();
				}

			if (strId.equals("plus") && m_nLevel < 9)
				{
				m_nLevel ++;
				m_memoryNumberDisplayLevel.setValue(m_nLevel);
				m_nHits = 0;
				m_nAttempts = 0;
				m_nSeconds = 0;
				repaint();
				}

			if (!strIdField.equals("") && m_thread == null)
				{
				}

			// showCard turns up the card under the point only if fewer than two are selected. The
			// first card just shows; the second completes a pair for scoring.
			if (!strIdField.equals("") && m_thread != null)
				{
				m_imageFieldContainer.showCard(mouseEvent.getX(), mouseEvent.getY());
				repaint();

				// Each completed pair counts as one attempt, matching or not.
				if (m_imageFieldContainer.hasTwoCards())
					{
					m_nAttempts++;
					m_memoryNumberDisplayAttempts.setValue(m_nAttempts);

					// On a match, isHit frees the selection and leaves both cards face up for
					// good. On a mismatch the selection stays so timeExpired can turn the pair
					// back.
					if (m_imageFieldContainer.isHit())
						{

						m_nHits ++;
						m_memoryNumberDisplayHits.setValue(m_nHits);

						// Eight matches use up all sixteen cards. stopMemory stops the clock
						// before calcPoints takes the final score: level 4, 30 seconds and 12
						// attempts give 500000/31 = 16129, then /13 = 1240 in integer division.
						if (m_nHits == 8) {
							stopMemory();

							calcPoints();

							if (m_nPoints > m_nHighscore) {
								m_nHighscore = m_nPoints;
								}
							}
						}
					else
						{
						// The timer is created and the flag set under the lock that timeExpired
						// also needs, so even a timer that fires at once cannot clear the flag
						// before it is set. At level 4 the pair stays up 2000-800 = 1200 ms; at
						// level 9 it stays up 200 ms.
						synchronized (this) {

							// hide the mismatched pair after a delay that gets shorter with higher levels
							new MemoryTimer(2000 - m_nLevel * 200, this);

							m_bTimeout = true;
							}
						}
					}
				}
			}


		}


	/**
	 * Prepares a new game. hideSelectedCards must run before hideAllCards because only it resets
	 * the selection indices; hideAllCards only changes card faces. Shuffling then moves the cards
	 * to new positions.
	 */
	private void startMemory()
		{
		m_imageButtonContainer.setActive("start", false);
		m_imageButtonContainer.setActive("stop", true);
		m_imageButtonContainer.setActive("minus", false);
		m_imageButtonContainer.setActive("plus", false);
		m_nAttempts = 0;
		m_memoryNumberDisplayAttempts.setValue(m_nAttempts);
		m_nHits = 0;
		m_memoryNumberDisplayHits.setValue(m_nHits);
		m_imageFieldContainer.hideSelectedCards();
		m_imageFieldContainer.hideAllCards();
		m_imageFieldContainer.shuffle();
		m_nPoints = 0;
		repaint();

		m_nSeconds = 0;

		// The thread is stored in m_thread before it starts, so run's identity check passes on its
		// first test.
		m_thread = new Thread(this);
		m_thread.start();
		}


	private void stopMemory()
		{
		// Clearing m_thread ends run's loop at its next check, up to a second later; the thread is
		// not interrupted.
		m_thread = null;
		m_imageButtonContainer.setActive("start", true);
		m_imageButtonContainer.setActive("stop", false);
		m_imageButtonContainer.setActive("minus", true);
		m_imageButtonContainer.setActive("plus", true);



		repaint();

		}


	public void mouseReleased(MouseEvent mouseEvent)
		{
		}


	public void mouseDragged(MouseEvent mouseEvent)
		{
		}


	/**
	 * Shows the hand cursor over any clickable target. Since hasFocus requires the active state,
	 * inactive controls and face-up cards keep the default cursor.
	 */
	public void mouseMoved(MouseEvent mouseEvent)
		{
		boolean bHasFocusButton;
		bHasFocusButton = m_imageButtonContainer.hasFocus(mouseEvent.getX(), mouseEvent.getY());
		boolean bHasFocusField;
		bHasFocusField = m_imageFieldContainer.hasFocus(mouseEvent.getX(), mouseEvent.getY());
		if (!bHasFocusButton && !bHasFocusField)
			{
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    	}
	    else
	    	{
			this.setCursor(new Cursor(Cursor.HAND_CURSOR));
	    	}
		}

	/**
	 * Describes the single picturepath parameter that init reads.
	 */
	public String[][] getParameterInfo()
		{
		String[][] strEinstellungen =
			{
			{"picturepath", "path", "Relativer Pfad der Bilder"}
			};
		return strEinstellungen;
		}


	public String getAppletInfo()
		{
		return "Memory Applet 2002 by Jonas Feldmann";

		}


	/**
	 * Clock loop: once per second it increments the seconds under the lock shared with update. It
	 * exits when m_thread no longer names this thread or when the sleep is interrupted.
	 */
	public void run()
		{
		Thread thread = Thread.currentThread();

		while (m_thread == thread)
			{
			synchronized (this) {

				m_memoryNumberDisplaySeconds.setValue(++m_nSeconds);

				}

			// repaint is called outside the lock; update takes the lock itself when it runs.
			repaint();

			try
				{
				Thread.sleep(1000);
				}
			catch (InterruptedException e)
				{
				break;
				}
			}
		}


	/**
	 * Called on the MemoryTimer thread after a mismatch. It turns the two selected cards face down
	 * and empties the selection, then reopens input by clearing m_bTimeout.
	 */
	public synchronized void timeExpired()
		{
		m_imageFieldContainer.hideSelectedCards();

		repaint();

		m_bTimeout = false;

		}


	/**
	 * Whites out the score box, then writes the current and best score at fixed x positions.
	 */
	private void drawHighscore(Graphics graphics)
		{
		graphics.setColor(Color.white);
		graphics.fillRect(getSize().width - 90, 262, 90, 48);

		graphics.setColor(Color.black);
		graphics.setFont(new Font("SansSerif", Font.BOLD, 12));
		graphics.drawString("Points:", 365, 275);
		graphics.setFont(new Font("SansSerif", Font.PLAIN, 12));
		graphics.drawString("Player:", 365, 290);
		graphics.drawString("Top 1:", 365, 305);
		graphics.drawString("" + m_nPoints, 410, 290);
		graphics.drawString("" + m_nHighscore, 410, 305);

		}


	/**
	 * Score rises with level and falls with seconds and attempts. The +1 terms avoid division by
	 * zero and let level 0 still score. The largest value is level 9 with no time or attempts:
	 * 100000*10 = 1000000, well within int. Level 2, 59 seconds and 9 attempts give 300000/60/10 =
	 * 500.
	 */
	private void calcPoints()
		{
		m_nPoints = 100000 * (m_nLevel + 1) / (m_nSeconds + 1) / (m_nAttempts + 1);
		}


	}
