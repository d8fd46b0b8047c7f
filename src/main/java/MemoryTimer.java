/**
 * One-shot thread that starts itself on construction, sleeps the given milliseconds, then calls
 * timeExpired on the game.
 */
public class MemoryTimer extends Thread
	{


	private int m_nTimeout = -1;
	private Memory m_memory;


	public MemoryTimer(int nTimeout, Memory memory)
		{
		m_nTimeout = nTimeout;
		m_memory = memory;
		
		
		start();
		
		}


	public void run()
		{
		// A zero or negative timeout skips the sleep. An interrupted sleep still leads to the
		// callback.
		if (m_nTimeout > 0) 
			{
			try
				{
				Thread.sleep(m_nTimeout);
				}
			catch (InterruptedException e)
				{
				}
			}
		
		m_memory.timeExpired();
		
		}



	}
