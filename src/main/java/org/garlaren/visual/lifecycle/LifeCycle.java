/*
 * Declares start and stop control plus started and running state queries.
 */
package org.garlaren.visual.lifecycle;

public interface LifeCycle
{
	void start() throws Exception;
  void stop() throws Exception;
  boolean isStarted();
  boolean isRunning();
}
