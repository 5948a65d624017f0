/*
 * Runs on its own thread, started by XdpConnector. It polls the MemDatabase every 200 ms until it
 * holds at least one instrument, then refreshes all panels. An interrupt is printed and polling
 * continues, so the thread stops only once data arrives.
 */
package pl.telleza.epromak.professional.client.xdp.login;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

class MainWindowOpener implements Runnable {
    
    final MemDatabase data;
    final XdpConnector connector;

    MainWindowOpener(XdpConnector xdpConnectionHandler, MemDatabase data) {
        this.connector = xdpConnectionHandler;
        this.data = data;
    }

    @Override
    public void run() {
        while (data.getInstruments().count() == 0) {
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        WindowManager.getInstance().refreshAllPanels();
    }

}
