/*
 * Background loop that feeds pending symbols to the panel. It waits while the panel's glass pane
 * is active, then takes and clears the pending symbol under the panel's lock and posts a
 * CommandTask to the Swing event thread. It repeats until nothing is pending, then clears the
 * panel's loader reference and ends.
 */
package com.solsario.fncharts;

import javax.swing.SwingUtilities;

final class PendingCommandThread extends Thread {
    PendingCommandThread(ChartPanel parent) {
        panel = parent;
        // As a daemon thread, it does not keep the JVM alive on its own.
        setDaemon(true);
    }

    public void run() {
        String command;

        while (true) {
            synchronized (ChartPanel.getLockObject(panel)) {
                if (ChartPanel.getPendingSymbol(panel) == null) {
                    ChartPanel.clearSymbolLoader(panel, (Thread)null);
                    break;
                }
            }

            // Wait until the panel is no longer busy
            while (ChartPanel.isGlassPaneActiveFor(panel)) {
                try {
                    sleep(20);
                } catch (InterruptedException e) {
                }
            }

            synchronized (ChartPanel.getLockObject(panel)) {
                command = ChartPanel.getPendingSymbol(panel);
                ChartPanel.clearPendingSymbol(panel, null);
                if (command == null) {
                    ChartPanel.clearSymbolLoader(panel, (Thread)null);
                    break;
                }
            }
            SwingUtilities.invokeLater(new CommandTask(this, command));
        }
    }

    static ChartPanel getPanel(PendingCommandThread thread) {
        return thread.panel;
    }

    private final ChartPanel panel;
}
