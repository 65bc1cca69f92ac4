package org.garlaren.visual.lifecycle;

public abstract class AbstractLifeCycle implements LifeCycle
{
	/** The Failed state of the life cycle */
	protected final int FAILED = -1;
	
	/** The Stopped state of the life cycle */
	protected final int STOPPED = 0;
	
	/** The Starting state of the life cycle */
	protected final int STARTING = 1;
	
	/** The Started state of the life cycle */
	protected final int STARTED = 2;
	
	/** The Stopping state of the life cycle */
	protected final int STOPPING = 3;
	
	/** The state of the life cycle. */
	protected transient int state = STOPPED;

	/**
	 * Returns at once only when already STARTED; from STOPPED, FAILED or even STARTING, doStart
	 * runs again.
	 */
	public final void start() throws Exception
	{
		try
		{      
			if (state==STARTED) return; 
			state = STARTING;
			doStart();
			state=STARTED;
		}
		catch (Exception e)
		{
			// Any failure in doStart, Exception or Error, leaves the state FAILED and is rethrown
			// unchanged.
			state = FAILED;
			throw e;

		}
		catch (Error e)
		{
			state = FAILED;
			throw e;
		}
	}


	/**
	 * Does nothing when STOPPED or STOPPING, so stopping a never-started instance skips doStop;
	 * from FAILED, doStop still runs.
	 */
	public final void stop () throws Exception	{
		try
		{
			// Check if we are already stopping or stopped
			if (state==STOPPED || state==STOPPING) return;
			state=STOPPING;
			doStop();
			state=STOPPED;
		}
		catch (Exception e)
		{
			state = FAILED;
			throw e;
		}
		catch (Error e)
		{
			state = FAILED;
			throw e;
		}
	}
	
	/**
	 * @return true if Starting or Started
	 */
	public boolean isRunning()	{
		return (state==STARTED || state==STARTING);  
	}

	/**
	 * @return true if the component has been started.
	 */
	public boolean isStarted()	{
		return state==STARTED;
	}

	/**
	 * @return true if starting
	 */
	public boolean isStarting ()	{
		return state==STARTING;
	}

	/**
	 * @return true if stopping
	 */
	public boolean isStopping ()	{
		return state==STOPPING;
	}
	
	/**
	 * @return true if failed
	 */
	public boolean isFailed ()	{
		return state==FAILED;
	}
	
	protected abstract void doStart ()  throws Exception;
	
	protected abstract void doStop () throws Exception;
}
