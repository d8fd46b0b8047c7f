/*
 * Each test opens a fresh AppletViewer, which runs init and start, and takes its first component
 * as the game. Clicks go in as synchronous MOUSE_PRESSED events, and state is read back through
 * reflection on Memory's private fields and its two containers. Clock-driven values are polled
 * with a deadline. The @AfterEach dispose ends every window, so tests share nothing.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Vector;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Each job of the game, driven as the program joins it: Memory hosted by stubs/AppletViewer with the
// shipped pictures, mouse events on the applet, results read from what it shows.
public class MemoryTest
	{


	private AppletViewer m_appletViewer;
	private Memory m_memory;


	private void open(String[] arrStrArgs) throws Exception
		{
		m_appletViewer = new AppletViewer(arrStrArgs);
		// The viewer adds the applet before anything else, so component 0 is the game.
		m_memory = (Memory) m_appletViewer.getComponent(0);
		}


	@AfterEach
	public void close()
		{
		// dispose does not raise windowClosing, so the listener's System.exit never ends the test
		// JVM.
		m_appletViewer.dispose();
		}


	private void mouse(int nId, int nX, int nY)
		{
		// dispatchEvent handles the event on this thread, so its effects can be asserted on the
		// next line.
		m_memory.dispatchEvent(new MouseEvent(m_memory, nId, System.currentTimeMillis(), 0, nX, nY, 1, false));
		}


	private void click(int nX, int nY)
		{
		// A press alone is enough for the game to act; the asserts below never send a release.
		mouse(MouseEvent.MOUSE_PRESSED, nX, nY);
		}


	private void click(MemoryImageButton card)
		{
		// One pixel inside the card's top-left corner, which is sure to lie on the card.
		click(card.getX() + 1, card.getY() + 1);
		}


	private Object field(String strName) throws Exception
		{
		// setAccessible lets private fields be read without getters on Memory.
		Field field = Memory.class.getDeclaredField(strName);
		field.setAccessible(true);
		return field.get(m_memory);
		}


	private int number(String strName) throws Exception
		{
		return ((Integer) field(strName)).intValue();
		}


	private String buttonAt(int nX, int nY) throws Exception
		{
		// getClickId yields the id of the live button under the point, and "" where none is live,
		// as the asserts show.
		return ((MemoryImageButtonContainer) field("m_imageButtonContainer")).getClickId(nX, nY);
		}


	private Vector cards() throws Exception
		{
		return ((MemoryImageFieldContainer) field("m_imageFieldContainer")).m_vectorImages;
		}


	private MemoryImageButton card(int i) throws Exception
		{
		return (MemoryImageButton) cards().elementAt(i);
		}


	private Vector places() throws Exception
		{
		Vector vectorPlaces = new Vector();
		for (int i = 0; i < 16; i++) {
			// Each place as an "x,y" string, so the order and the set of places can be compared.
			vectorPlaces.addElement(card(i).getX() + "," + card(i).getY());
			}
		return vectorPlaces;
		}


	private boolean faceDown(MemoryImageButton card)
		{
		// hasFocus on a card's own corner is true while it lies face down.
		return card.hasFocus(card.getX(), card.getY());
		}


	private MemoryImageButton partner(int i) throws Exception
		{
		for (int j = 0; j < 16; j++) {
			// The other card with the same id; null only if card i has no pair.
			if (j != i && card(j).getId().equals(card(i).getId())) {
				return card(j);
				}
			}
		return null;
		}


	private void level9()
		{
		// Five presses on plus raise the opening level 4 to 9, the top.
		for (int i = 0; i < 5; i++) {
			click(435, 101);
			}
		}


	private void waitFor(String strName, int nValue) throws Exception
		{
		// Polls every 20 ms for up to 5 s, then asserts with the field's name as the message.
		long lEnd = System.currentTimeMillis() + 5000;
		while (number(strName) < nValue && System.currentTimeMillis() < lEnd) {
			Thread.sleep(20);
			}
		assertTrue(number(strName) >= nValue, strName);
		}


	@Test
	public void opensWithCardsDownStartLiveAndLevel4() throws Exception
		{
		open(new String[0]);
		for (int i = 0; i < 16; i++) {
			assertTrue(faceDown(card(i)));
			}
		assertEquals("start", buttonAt(370, 5));
		assertEquals("", buttonAt(370, 45));
		assertEquals(4, number("m_nLevel"));
		// The opening score is 100000 times level plus one: 500000 at level 4.
		assertEquals(100000 * (4 + 1), number("m_nPoints"));
		}


	@Test
	public void loadsPicturesFromPicturepath() throws Exception
		{
		// the shipped pictures, but for a Start button of 10 px
		File folder = Files.createTempDirectory("pictures").toFile();
		// listFiles needs the images folder on the file system, not inside a jar.
		File[] arrFileShipped = new File(Memory.class.getResource("images").toURI()).listFiles();
		for (int i = 0; i < arrFileShipped.length; i++) {
			Files.copy(arrFileShipped[i].toPath(), new File(folder, arrFileShipped[i].getName()).toPath());
			}
		// A 10 px Start picture, so 415,5 falls outside the button while 370,5 still hits it.
		ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "gif", new File(folder, "startstop1.gif"));
		open(new String[] {"picturepath=" + folder.toURI()});

		assertEquals("", buttonAt(415, 5));
		click(370, 5);
		assertEquals("stop", buttonAt(370, 45));
		}


	@Test
	public void plusAndMinusMoveTheLevelWithinItsBoundsOutsideAGame() throws Exception
		{
		open(new String[0]);
		// Seven presses from 4 would pass 9; the level stops there.
		for (int i = 0; i < 7; i++) {
			click(435, 101);
			}
		assertEquals(9, number("m_nLevel"));
		// Eleven presses from 9 would pass 0; the level stops there.
		for (int i = 0; i < 11; i++) {
			click(375, 101);
			}
		assertEquals(0, number("m_nLevel"));

		// Once a game runs, plus and minus have no effect.
		click(370, 5);
		click(435, 101);
		assertEquals(0, number("m_nLevel"));
		click(375, 101);
		assertEquals(0, number("m_nLevel"));
		}


	@Test
	public void startShufflesTheCardsAndRunsTheClock() throws Exception
		{
		open(new String[0]);
		Vector vectorBefore = places();
		click(370, 5);

		Vector vectorAfter = places();
		// The same sixteen places, dealt to the cards in another order.
		assertEquals(new HashSet(vectorBefore), new HashSet(vectorAfter));
		assertNotEquals(vectorBefore, vectorAfter);
		for (int i = 0; i < 16; i++) {
			assertTrue(faceDown(card(i)));
			}
		// Two seconds of clock prove the timer runs, not just starts.
		waitFor("m_nSeconds", 2);
		// While a game runs, Start, minus and plus are dead and only Stop is live.
		assertEquals("", buttonAt(370, 5));
		assertEquals("", buttonAt(375, 101));
		assertEquals("", buttonAt(435, 101));
		assertEquals("stop", buttonAt(370, 45));
		}


	@Test
	public void turnsPairsAndTurnsMismatchesBack() throws Exception
		{
		open(new String[0]);
		level9();
		click(370, 5);

		MemoryImageButton cardFirst = card(0);
		click(cardFirst);
		click(partner(0));
		assertFalse(faceDown(cardFirst));
		assertFalse(faceDown(partner(0)));
		assertEquals(1, number("m_nHits"));
		assertEquals(1, number("m_nAttempts"));

		// an open card can't be turned again
		click(cardFirst);
		assertEquals(1, number("m_nAttempts"));

		// two face-down cards that don't match, and the partner of the first
		int nA = 1;
		while (!faceDown(card(nA))) {
			nA++;
			}
		int nB = nA + 1;
		while (!faceDown(card(nB)) || card(nB).getId().equals(card(nA).getId())) {
			nB++;
			}
		click(card(nA));
		click(card(nB));
		assertEquals(2, number("m_nAttempts"));
		assertEquals(1, number("m_nHits"));
		assertFalse(faceDown(card(nA)));
		assertFalse(faceDown(card(nB)));

		// clicks while the mismatch is shown are ignored
		click(partner(nA));
		assertTrue(faceDown(partner(nA)));

		// Waits up to 2 s for the mismatch to turn back by itself, while the matched first pair
		// stays open.
		long lEnd = System.currentTimeMillis() + 2000;
		while (!faceDown(card(nB)) && System.currentTimeMillis() < lEnd) {
			Thread.sleep(20);
			}
		assertTrue(faceDown(card(nA)));
		assertTrue(faceDown(card(nB)));
		assertFalse(faceDown(cardFirst));
		}


	private void playToTheEnd() throws Exception
		{
		click(370, 5);
		for (int i = 0; i < 16; i++) {
			// Matched cards are skipped, so each pair is played once: eight attempts, eight hits.
			if (faceDown(card(i))) {
				click(card(i));
				click(partner(i));
				}
			}
		}


	@Test
	public void theEighthPairEndsTheGameAndScores() throws Exception
		{
		open(new String[0]);
		level9();
		playToTheEnd();
		assertEquals(8, number("m_nHits"));
		assertEquals("start", buttonAt(370, 5));
		assertEquals("", buttonAt(370, 45));
		// Eight hits at level 9 in s seconds; with s = 0 it is 1000000 / 1 / 9 = 111111 in integer
		// division.
		int nPoints = 100000 * (9 + 1) / (number("m_nSeconds") + 1) / (8 + 1);
		assertEquals(nPoints, number("m_nPoints"));
		assertEquals(nPoints, number("m_nHighscore"));

		Field field = Memory.class.getDeclaredField("m_nHighscore");
		field.setAccessible(true);
		// A higher stored highscore must survive a worse game; the level stays at 9 and the
		// counters restart.
		field.setInt(m_memory, 999999);
		playToTheEnd();
		assertEquals(8, number("m_nHits"));
		assertEquals(999999, number("m_nHighscore"));
		}


	@Test
	public void stopEndsTheGameAndTheNextStartsWithNoCardSelected() throws Exception
		{
		open(new String[0]);
		click(370, 5);
		click(card(0));
		click(partner(0));
		// Opens a single card that is not card 0's partner, so one selection is left pending.
		MemoryImageButton cardOpen = card(0).getId().equals(card(1).getId()) ? card(2) : card(1);
		click(cardOpen);
		// At least one second, so Stop visibly resets the clock.
		waitFor("m_nSeconds", 1);

		click(370, 45);
		assertEquals(0, number("m_nHits"));
		assertEquals(0, number("m_nAttempts"));
		assertEquals(0, number("m_nSeconds"));
		assertEquals("start", buttonAt(370, 5));
		assertEquals("minus", buttonAt(375, 101));
		assertEquals("plus", buttonAt(435, 101));
		assertEquals("", buttonAt(370, 45));

		click(370, 5);
		click(card(5));
		assertFalse(faceDown(card(5)));
		// The card opens as the first of a new pair; the pending selection from the stopped game
		// is gone.
		assertEquals(0, number("m_nAttempts"));
		}


	@Test
	public void cursorIsAHandOverWhatCanBeClicked() throws Exception
		{
		open(new String[0]);
		mouse(MouseEvent.MOUSE_MOVED, 370, 5);
		// Hand over the live Start button and over a card, default over the dead Stop button and
		// empty space.
		assertEquals(Cursor.HAND_CURSOR, m_memory.getCursor().getType());
		mouse(MouseEvent.MOUSE_MOVED, 370, 45);
		assertEquals(Cursor.DEFAULT_CURSOR, m_memory.getCursor().getType());
		mouse(MouseEvent.MOUSE_MOVED, card(0).getX() + 1, card(0).getY() + 1);
		assertEquals(Cursor.HAND_CURSOR, m_memory.getCursor().getType());
		mouse(MouseEvent.MOUSE_MOVED, 358, 200);
		assertEquals(Cursor.DEFAULT_CURSOR, m_memory.getCursor().getType());
		}



	}
