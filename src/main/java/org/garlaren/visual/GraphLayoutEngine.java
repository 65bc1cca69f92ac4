/*
 * Repeats a layout's placement step until the layout reports completion or a stop is requested.
 * With a canvas the steps run on a Scheduler thread, each step and its repaint holding the canvas
 * lock, with sleeps between animated steps. Without a canvas doStart runs the loop on the caller's
 * thread and holds the layout's lock for each step. Suspend and resume go through a shared
 * SuspendRequstor that the loop checks before every step.
 */
package org.garlaren.visual;

import org.garlaren.layout.Layout;

/**
 * Runs the placement steps of a layout, on a background thread when a
 * canvas is attached and on the calling thread otherwise.
 * 
 */
public class GraphLayoutEngine extends LayoutEngine {

	private Scheduler runner;
	
	private SuspendRequstor supender = new SuspendRequstor();

	private GraphCanvas graphCanvas;

	private Layout layout;

	/**
	 * Milliseconds slept between animated steps, 100 by default.
	 */
	private int delaySlice = 100;
	
	/**
	 * Set only inside the scheduler's run, so suspend or resume requests made before that thread
	 * begins are ignored.
	 */
	private boolean isRunning = false;

	public GraphLayoutEngine(GraphCanvas graphCanvas, Layout layout) {
		this.layout = layout;
		this.graphCanvas = graphCanvas;
		graphCanvas.setGraph(layout.getGraph());
		graphCanvas.setLayout(layout);
		graphCanvas.setLayoutEngine(this);
		graphCanvas.setLayoutPickListener(layout);
	}

	public GraphLayoutEngine(Layout layout) {
		this.layout = layout;
		graphCanvas = null;
	}
	
	public void setWaitPeriod(int ms) {
		this.delaySlice = ms;
	}

	public void setLayout(Layout layout) throws Exception {
		// Stopping only flags the old scheduler, which may still finish its current step on the
		// previous layout.
		stop();
		this.layout = layout;
		if (graphCanvas != null) {
			graphCanvas.setGraph(layout.getGraph());
			graphCanvas.setLayout(layout);
			graphCanvas.setLayoutEngine(this);
		}
		start();
	}

	public Layout getLayout() {
		return layout;
	}

	public synchronized void suspendPlacement() throws InterruptedException {
		if (runner != null && isRunning)
			runner.requestSuspend();
	}

	public synchronized void resumePlacement() {
		if (runner != null && isRunning)
			runner.requestResume();
	}

	// SuspendRequstor is a monitor.
	class SuspendRequstor {
		private boolean suspendRequest = false;

		public synchronized void set(boolean flag) {
			suspendRequest = flag;
			notifyAll();
		}

		public synchronized void waitForResume() throws InterruptedException {
			// Loops so that a wakeup while a suspend is still requested goes back to waiting.
			while (suspendRequest)
				wait();
		}
	}

	class Scheduler extends Thread {
		
		public volatile boolean isStopped = false;
		
		public void requestSuspend() {
			supender.set(true);
		}

		public void requestResume() {
			supender.set(false);
		}

		public void run() {
			int initDrawTime = 1000;

			isRunning = true;
			
			long startTime = System.currentTimeMillis();

			while (!layout.isPlacementComplete() && !isStopped) {
				
				long currentTime = System.currentTimeMillis();
				// delta is taken before the suspend wait, so time spent suspended counts towards
				// it.
				long delta = currentTime - startTime;
				
				// block while a suspend is requested
				try {
					supender.waitForResume();
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}

				if (graphCanvas != null) {
					synchronized (graphCanvas) {
						layout.placement();
						graphCanvas.repaint();
					}
				} else {
					synchronized (layout) {
						layout.placement();
					}
				}

				if (graphCanvas != null) {
					try {
						if (layout.isAnimated()) {

							// Accelerated animation skips the pause during the first second; for
							// example, a delta of 400 ms gives no sleep and 1200 ms sleeps
							// delaySlice.
							if (layout.isAccelerateAnimated()) {
								if (delta >= initDrawTime)
									sleep(delaySlice);
							} else {
								sleep(delaySlice);
							}
						}
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}
				}
			}

			// A final repaint shows the last placement after the loop ends.
			if (graphCanvas != null) {
				synchronized (graphCanvas) {
					graphCanvas.repaint();
				}
			}
			isRunning = false;
		}
	}

	protected void doStart() throws Exception {
		// A new Scheduler for each start, since a Java Thread can be started only once.
		runner = new Scheduler();

		// reset the placement algorithm.
		layout.initLayout();

		if (graphCanvas != null) {
			runner.start();
		} else {
			// Without a canvas, run is called directly, so doStart blocks until placement
			// completes or doStop is called from another thread.
			runner.run();
		}

	}

	// the scheduler ends after its current placement step
	protected void doStop() throws Exception {
		if (runner != null) {
			// The loop checks this flag only before each step, so the step in progress completes.
			runner.isStopped = true;
		}
	}
}
