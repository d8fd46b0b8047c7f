/*
 * Checks two pieces on their own with one-colour pictures: MemoryNumberDisplay is painted onto an
 * offscreen image and read back pixel by pixel, and MemoryImageFieldContainer's two selection
 * places are driven through storeCard, isHit and hideSelectedCards.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Image;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

// The rules the game's jobs rest on: the number display's padding and the selection of cards.
public class MemoryRulesTest
	{


	/**
	 * Fills a 15x20 picture with one RGB value, so a sampled pixel tells which picture was drawn
	 * there.
	 */
	private static Image image(int nColor)
		{
		BufferedImage image = new BufferedImage(15, 20, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 15; x++) {
			for (int y = 0; y < 20; y++) {
				image.setRGB(x, y, nColor);
				}
			}
		return image;
		}


	@Test
	public void numberDisplayPadsWithImage10ToItsDigits()
		{
		Image[] arrImageNumber = new Image[11];
		for (int i = 0; i < 11; i++) {
			// Picture i gets colour i+1, so no digit picture shares the black of the fresh screen.
			arrImageNumber[i] = image(i + 1);
			}
		BufferedImage imageScreen = new BufferedImage(75, 20, BufferedImage.TYPE_INT_RGB);
		new MemoryNumberDisplay(arrImageNumber, 0, 0, 5, 42).paint(imageScreen.getGraphics());

		// 42 in five places: three pads of picture 10, then the digits 4 and 2.
		int[] arrNExpected = {10, 10, 10, 4, 2};
		for (int i = 0; i < 5; i++) {
			// Samples the middle of each 15 px slot; the mask drops the alpha byte that getRGB
			// adds.
			assertEquals(arrNExpected[i] + 1, imageScreen.getRGB(i * 15 + 7, 10) & 0xffffff);
			}
		}


	private static MemoryImageFieldContainer cards(String[] arrStrIds)
		{
		MemoryImageFieldContainer container = new MemoryImageFieldContainer();
		for (int i = 0; i < arrStrIds.length; i++) {
			// Cards start 20 px apart, so point (1,1) lies on card 0 and (21,1) on card 1.
			container.add(new MemoryImageButton(image(0), image(1), arrStrIds[i], i * 20, 0, true));
			}
		return container;
		}


	@Test
	public void storeCardTakesTwoPlacesAndIsHitFreesThemOnlyForAPair()
		{
		MemoryImageFieldContainer container = cards(new String[] {"pic1", "pic2", "pic1"});
		assertTrue(container.storeCard(0));
		assertFalse(container.hasTwoCards());
		assertTrue(container.storeCard(1));
		// Both places are taken, so a third card is refused.
		assertFalse(container.storeCard(2));
		assertTrue(container.hasTwoCards());
		// A mismatch keeps both cards held until hideSelectedCards frees them.
		assertFalse(container.isHit());
		assertTrue(container.hasTwoCards());

		container.hideSelectedCards();
		assertFalse(container.hasTwoCards());
		assertTrue(container.storeCard(0));
		assertTrue(container.storeCard(2));
		// A matching pair frees both places at once.
		assertTrue(container.isHit());
		assertFalse(container.hasTwoCards());
		assertTrue(container.storeCard(1));
		}


	@Test
	public void hideSelectedCardsTurnsTheSelectedCardsFaceDown()
		{
		MemoryImageFieldContainer container = cards(new String[] {"pic1", "pic2", "pic3"});
		container.showCard(1, 1);
		container.showCard(21, 1);
		// A shown card answers hasFocus with false; true means face down.
		assertFalse(container.hasFocus(1, 1));
		assertFalse(container.hasFocus(21, 1));

		container.hideSelectedCards();
		assertTrue(container.hasFocus(1, 1));
		assertTrue(container.hasFocus(21, 1));
		}



	}
