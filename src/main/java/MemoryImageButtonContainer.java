/*
 * Adds hit testing and activation by id to the image list. Each query walks every button's
 * hasFocus in add order.
 */
import java.util.Enumeration;

public class MemoryImageButtonContainer extends MemoryImageContainer
	{




	public boolean hasFocus(int nX, int nY)
		{
		boolean bHasFocus = false;

		Enumeration enumeration = m_vectorImages.elements();
		while (enumeration.hasMoreElements())
			{
			if (((MemoryImageButton) enumeration.nextElement()).hasFocus(nX, nY))
				{
				bHasFocus = true;
				}
			}

		return bHasFocus;
		
		}
		
		
	/**
	 * If buttons overlap, the last one in add order wins. A miss returns the empty string, never
	 * null.
	 */
	public String getClickId(int nX, int nY)
		{
		String strClickId = "";
		
		for ( int i=0; i < m_vectorImages.size(); i++ )
			{
			if (((MemoryImageButton) m_vectorImages.elementAt(i)).hasFocus(nX, nY))
				{
				strClickId = ((MemoryImageButton) m_vectorImages.elementAt(i)).getId();
				}
			}

		return strClickId;
		
		}


	/**
	 * Applies to every button with that id, not just the first.
	 */
	public void setActive(String strId, boolean bActive)
		{
		for ( int i=0; i < m_vectorImages.size(); i++ )
			{
			if (((MemoryImageButton) m_vectorImages.elementAt(i)).getId().equals(strId))
				{
				((MemoryImageButton) m_vectorImages.elementAt(i)).setActive(bActive);
				}
			}

		}



	}
