/*
 * Manages the card grid. Up to two selected cards are tracked as vector indices, with -1 meaning
 * empty: showCard fills them, isHit empties them on matching ids, and hideSelectedCards turns the
 * cards back down and empties them. shuffle swaps only screen positions, so vector order and
 * indices stay fixed.
 */
import java.util.Calendar;
import java.util.Enumeration;

public class MemoryImageFieldContainer extends MemoryImageButtonContainer
	{


	int m_nSelected1 = -1;
	int m_nSelected2 = -1;


	/**
	 * Turns up every card with the given id while slots remain. Since ids come in pairs, this
	 * selects both cards of one picture.
	 */
	public void showCard(String strId)
		{
		for ( int i=0; i < m_vectorImages.size(); i++ )
		{
		if (((MemoryImageButton) m_vectorImages.elementAt(i)).getId().equals(strId))
			{
			if (storeCard(i))
				{
				((MemoryImageButton) m_vectorImages.elementAt(i)).setActive(false);
				}
			}
		}

		}


	/**
	 * A face-up card is inactive and fails hasFocus, so it cannot be picked twice. A third card is
	 * refused by storeCard and stays face down.
	 */
	public void showCard(int nX, int nY)
		{
		for ( int i=0; i < m_vectorImages.size(); i++ )
			{
			if (((MemoryImageButton) m_vectorImages.elementAt(i)).hasFocus(nX, nY))
				{
				if (storeCard(i))
					{
					((MemoryImageButton) m_vectorImages.elementAt(i)).setActive(false);
					}
				}
			}

		}


	public void hideAllCards()
		{
		Enumeration enumeration = m_vectorImages.elements();
		while (enumeration.hasMoreElements())
			{
			((MemoryImageButton) enumeration.nextElement()).setActive(true);
			}

		}


	public void showAllCards()
		{
		Enumeration enumeration = m_vectorImages.elements();
		while (enumeration.hasMoreElements())
			{
			((MemoryImageButton) enumeration.nextElement()).setActive(false);
			}

		}


	/**
	 * Fills slot 1 when both are empty, otherwise slot 2. It returns false and changes nothing
	 * once both are full.
	 */
	public boolean storeCard(int nPlace)
		{
		boolean bSelected = false;

		if (m_nSelected1 == -1 || m_nSelected2 == -1) {
			if (m_nSelected1 == -1 && m_nSelected2 == -1) {
				m_nSelected1 = nPlace;
				}
			else {
				m_nSelected2 = nPlace;
				}

			bSelected = true;
			}

		return bSelected;

		}


	public boolean hasTwoCards()
		{
		boolean bHasTwoCards = false;

		if (m_nSelected1 != -1 && m_nSelected2 != -1) {
			bHasTwoCards = true;
			}

		return bHasTwoCards;

		}


	/**
	 * A match frees both slots, so the cards stay up. A mismatch leaves the slots set for
	 * hideSelectedCards.
	 */
	public boolean isHit()
		{
		boolean bHit = false;

		if (m_nSelected1 != -1 && m_nSelected2 != -1) {
			if (
				((MemoryImageButton) m_vectorImages.elementAt(m_nSelected1)).getId().equals
				(((MemoryImageButton) m_vectorImages.elementAt(m_nSelected2)).getId())
				) {
				m_nSelected1 = -1;
				m_nSelected2 = -1;
				bHit = true;
				}
			}

		return bHit;

		}


	public void hideSelectedCards()
		{
		if (m_nSelected1 != -1) {
			((MemoryImageButton) m_vectorImages.elementAt(m_nSelected1)).setActive(true);
			m_nSelected1 = -1;
			}

		if (m_nSelected2 != -1) {
			((MemoryImageButton) m_vectorImages.elementAt(m_nSelected2)).setActive(true);
			m_nSelected2 = -1;
			}

		}


	/**
	 * With s as the current second, the swap count is floor(s*random + 60): 60 when s is 0,
	 * otherwise 60 to 59+s, so 60 to 89 at second 30. Indices come from rounding random*(n-1), so
	 * they stay within 0 to n-1. Drawing the same card twice makes that swap a no-op.
	 */
	public void shuffle()
		{


		int nAnzahl = m_vectorImages.size();
		
		Calendar calendar = Calendar.getInstance();
		int nSecond = calendar.get(Calendar.SECOND);
		
		// swap the positions of two random cards at least 60 times
		int nRandom = (int) Math.floor(nSecond * Math.random() + 60);
		
		for (int i = 1; i<=nRandom; i++)
			{
			int nAlt1 = (int) Math.round(Math.random() * (nAnzahl - 1));
			int nAlt2 = (int) Math.round(Math.random() * (nAnzahl - 1));

			int nAltX1 = ((MemoryImageButton) m_vectorImages.elementAt(nAlt1)).getX();
			int nAltY1 = ((MemoryImageButton) m_vectorImages.elementAt(nAlt1)).getY();
			int nAltX2 = ((MemoryImageButton) m_vectorImages.elementAt(nAlt2)).getX();
			int nAltY2 = ((MemoryImageButton) m_vectorImages.elementAt(nAlt2)).getY();

			((MemoryImageButton) m_vectorImages.elementAt(nAlt1)).setPos(nAltX2, nAltY2);
			((MemoryImageButton) m_vectorImages.elementAt(nAlt2)).setPos(nAltX1, nAltY1);
			}

		}
		


	}
