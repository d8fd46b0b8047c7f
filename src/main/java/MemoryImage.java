/*
 * Holds an image and its own drawing position and paints it there. getX and getY return the stored
 * fields rather than Component bounds, and setPos moves the image.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

public class MemoryImage extends Component
	{


	protected Image m_image;
	protected int m_nPosX = 0;
	protected int m_nPosY = 0;


	public MemoryImage(Image image, int nPosX, int nPosY)
		{
		m_image = image;
		m_nPosX = nPosX;
		m_nPosY = nPosY;

		}


	public void paint(Graphics graphics)
		{
		graphics.drawImage(m_image, m_nPosX, m_nPosY, this);

		}


	public int getX()
		{
		return m_nPosX;

		}


	public int getY()
		{
		return m_nPosY;

		}


	public void setPos(int nPosX, int nPosY)
		{
		m_nPosX = nPosX;
		m_nPosY = nPosY;

		}



	}
