/*
 * Declares an abstract engine with a lifecycle that subclasses implement to hold a Layout, take a
 * wait period, and suspend or resume placement.
 */
package org.garlaren.visual;

import org.garlaren.layout.Layout;
import org.garlaren.visual.lifecycle.AbstractLifeCycle;

public abstract class LayoutEngine extends AbstractLifeCycle {

	public abstract void setWaitPeriod(int ms);
	
	public abstract void setLayout(Layout layout) throws Exception;

	public abstract Layout getLayout();

	/**
	 * Both placement methods and setLayout may throw checked exceptions, so callers must handle
	 * failure.
	 */
	public abstract void suspendPlacement() throws Exception;

	public abstract void resumePlacement() throws Exception;

}
