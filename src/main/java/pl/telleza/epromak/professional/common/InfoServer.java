/*
 * Accepts TCP clients on its own thread and fans text out to them. Each accepted socket gets a
 * started InfoClientHandler kept in a list, and broadcast queues a line for every live handler. If
 * the server socket cannot be opened, the error is logged and the thread ends.
 */
package pl.telleza.epromak.professional.common;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

import pl.telleza.epromak.professional.util.Logf;

public class InfoServer extends Thread {
    static Logf LOG = new Logf(InfoServer.class);
    private ServerSocket serverSocket;
    private volatile boolean stopped;
    /**
     * Has to be set before start, because run binds to it once.
     */
    int port;
    private ArrayList clients = new ArrayList();

    @Override
    public void run() {
        try {
            serverSocket = new ServerSocket(port);
        } catch (IOException e) {
            LOG.error(e);
        }
        if (serverSocket != null) {
            // stopped is checked only between accepts, since accept blocks until a client
            // connects.
            while (!stopped && (serverSocket != null)) {
                try {
                    Socket in;
                    in = serverSocket.accept();
                    LOG.info("InfoServer[" + port + "]: Connection accepted");
                    // Holds the same lock as broadcast, so the list is never changed by both at
                    // once.
                    synchronized (this) {
                        InfoClientHandler handler = new InfoClientHandler(this, in);
                        handler.start();
                        clients.add(handler);
                    }
                } catch (IOException e) {
                    LOG.error(e);
                }
            }
        }
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
            } finally {
                serverSocket = null;
            }
        }
    }

    /**
     * Queues the text for every still running client and drops finished ones.
     */
    public synchronized void broadcast(String info) {
        int i = 0;
        while (i < clients.size()) {
            InfoClientHandler c = (InfoClientHandler) clients.get(i);
            if (c.isAlive()) {
                c.enqueue(info);
                // The index advances only when a handler is kept, because removal shifts the next
                // handler into slot i.
                ++i;
            } else {
                clients.remove(i);
            }
        }
    }
}
