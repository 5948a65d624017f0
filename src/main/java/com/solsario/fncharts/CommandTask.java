/*
 * Runnable that hands a command string to the owner's panel favorites list via loadSymbols, with
 * an empty string array.
 */
package com.solsario.fncharts;

final class CommandTask implements Runnable {
    CommandTask(PendingCommandThread owner, String command) {
        this.owner = owner;
        this.command = command;
    }

    public void run() {
        ChartPanel.getFavoritesList(PendingCommandThread.getPanel(owner)).loadSymbols(command, new String[0]);
    }

    private final PendingCommandThread owner;
    private final String command;
}
