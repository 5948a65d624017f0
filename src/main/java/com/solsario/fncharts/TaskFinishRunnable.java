/*
 * Calls the task's finish step, then ends the panel's busy state even when finish throws.
 */
package com.solsario.fncharts;

final class TaskFinishRunnable implements Runnable {
	private final TaskRunnerThread runner;

	// Constructor
	TaskFinishRunnable(TaskRunnerThread runner) {
		super();
		this.runner = runner;
	}

	public final void run() {
		try {
			TaskRunnerThread.getTask(runner).finish();
		}
		finally {
			TaskRunnerThread.getPanel(runner).endBusy();
		}
	}
}
