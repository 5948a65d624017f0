package com.solsario.fncharts;

/**
 * Base for panel tasks that are split into prepare, process and finish. The panel argument is
 * accepted but not stored.
 */
abstract class ChartTask {

    /**
     * Constructor.
     *
     * @param panel the chart panel which spawns this task
     */
    ChartTask(final ChartPanel panel) {
        super();
    }

    /**
     * Prepares the task before processing.
     */
    public abstract void prepare();

    /**
     * Performs the task's work.
     */
    public abstract void process();

    /**
     * Completes the task after processing.
     */
    public abstract void finish();

    /**
     * Package-level entry to the private constructor.
     *
     * @param panel the chart panel which spawns this task
     * @param b     unused
     */
    ChartTask(final ChartPanel panel, final byte b) {
        this(panel);
    }
}
