/*
 * An image button with a second, inactive face, an id string and an active flag. paint picks the
 * face by the flag, and hasFocus reports a hit only while active, using the active image's size.
 */
import java.awt.Graphics;
import java.awt.Image;

public class MemoryImageButton extends MemoryImage
	{


	private Image m_inactiveImage;
	private String m_strId = "";
	private boolean m_bActive = true;


	public MemoryImageButton(Image activeImage, Image inactiveImage, String strId, int nPosX, int nPosY, boolean bActive)
		{
		super(activeImage, nPosX, nPosY);
		m_inactiveImage = inactiveImage;
		m_bActive = bActive;
		m_strId = strId;
		
		}


	public void setActive(boolean bActive)
		{
		m_bActive = bActive;

		}


	public String getId()
		{
		return m_strId;

		}


	public void paint(Graphics graphics)
		{
		if (m_bActive) {
			graphics.drawImage(m_image, m_nPosX, m_nPosY, this);
			}
		else {
			graphics.drawImage(m_inactiveImage, m_nPosX, m_nPosY, this);
			}

		}


	/**
	 * Hit bounds include the left and top edges but exclude the right and bottom. getWidth and
	 * getHeight return -1 until the size is known, so no hit registers before the image loads.
	 */
	public boolean hasFocus(int nX, int nY)
		{
		boolean bHasFocus = false;

		if (m_bActive &&
			nX >= m_nPosX &&
			nY >= m_nPosY &&
			nX <  (m_nPosX + m_image.getWidth(this)) &&
			nY <  (m_nPosY + m_image.getHeight(this))
			)
			{
			bHasFocus = true;
			}
			
		return bHasFocus;
		
		}



	}
