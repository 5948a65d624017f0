/*
 * Runs a chart task's process step on its own thread. It then queues TaskFinishRunnable on the
 * Swing event thread, so finish and endBusy still follow when process throws.
 */
package com.solsario.fncharts;

import javax.swing.SwingUtilities;

final class TaskRunnerThread extends Thread {
	private final ChartPanel panel;
	private final ChartTask task;

	// Constructor
	TaskRunnerThread(ChartPanel panel, ChartTask task) {
		super();
		this.panel = panel;
		this.task = task;
	}

	public final void run() {
		try {
			task.process();
		}
		finally {
			// Finish the task on the Swing thread
			SwingUtilities.invokeLater(new TaskFinishRunnable(this));
		}
	}

	// Accessors
	static ChartTask getTask(TaskRunnerThread instance) {
		return instance.task;
	}

	static ChartPanel getPanel(TaskRunnerThread instance) {
		return instance.panel;
	}
}
