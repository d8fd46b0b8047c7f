/*
 * Draws an integer as a row of digit images from a shared array in which indices 0 to 9 are digits
 * and 10 is the blank. The value is left-padded with spaces to m_nMaxDigits, and every position
 * advances x by the blank's width.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

public class MemoryNumberDisplay extends Component
	{


	Image[] m_arrImageNumber;
	int m_nPosX;
	int m_nPosY;
	int m_nMaxDigits;
	int m_nValue;


	public MemoryNumberDisplay(	Image[] arrImageNumber,
							int nPosX,
							int nPosY,
							int nMaxDigits,
							int nValue)
		{
		m_arrImageNumber = arrImageNumber;
		m_nPosX = nPosX;
		m_nPosY = nPosY;
		m_nMaxDigits = nMaxDigits;
		m_nValue = nValue;
		
		}


	public void setValue(int nValue)
		{
		m_nValue = nValue;

		}


	public void paint(Graphics graphics)
		{
	    String str = "" + m_nValue;

	    while (str.length() < m_nMaxDigits) 
	    	{
			str = " " + str;
			} 
			
	    int nPosX = m_nPosX;
		for (int i = 0; i < str.length(); i++)
			{
			// image 10 is the blank used for padding
			int nIndex = "0123456789".indexOf(str.charAt(i));			
			// A space or minus sign gives -1 and draws the blank. A value longer than the width is
			// drawn in full: 123456 in five digits draws six images.
			if (nIndex>=0 && nIndex<=9) {
				graphics.drawImage(m_arrImageNumber[nIndex], nPosX, m_nPosY, this);
				}
			else {
				graphics.drawImage(m_arrImageNumber[10], nPosX, m_nPosY, this);
				}
			nPosX += m_arrImageNumber[10].getWidth(this);	
		    }		

		}



	}
