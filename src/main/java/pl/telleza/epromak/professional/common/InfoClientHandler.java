/*
 * Streams text lines to one connected socket client on a thread of its own. Other threads enqueue
 * lines, and the run loop drains the queue every 250 ms, writing each line with a newline and
 * flushing it. The loop ends when a write fails, or when the handler has been interrupted and the
 * queue is empty. The writer and the socket are then closed.
 */
package pl.telleza.epromak.professional.common;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Socket;

import pl.telleza.epromak.professional.common.common.util.StringQueue;

class InfoClientHandler extends Thread {
    private Socket socket = null;
    private BufferedWriter writer = null;
    private StringQueue messageQueue = new StringQueue();
    private boolean closed = false;
    final InfoServer server;

    public InfoClientHandler(InfoServer server, Socket socket) {
        super();
        this.server = server;
        this.socket = socket;
    }

    @Override
    public void run() {
        try {
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
            for (;;) {
                // Only an interrupt sets closed, and lines still queued at that moment are written
                // before the loop exits.
                if (closed && messageQueue.isEmpty()) {
                    break;
                }
                String line;
                while ((line = messageQueue.dequeue()) != null) {
                    writer.write(line);
                    writer.write("\n");
                    writer.flush();
                }
                try {
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                    closed = true;
                }
            }
        } catch (IOException e) {
            String message = e.getMessage();
            // A peer reset is logged as info; any other I/O failure is logged as an error.
            if ((message != null) && (message.startsWith("Connection reset by peer"))) {
                InfoServer.LOG.info("InfoServer[" + server.port + "]: Connection reset by peer");
            } else {
                InfoServer.LOG.error(e);
            }
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
            }
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
            } finally {
                socket = null;
            }
        }
    }

    /**
     * Can be called from any thread; the line goes out on the next drain pass.
     */
    public void enqueue(String message) {
        messageQueue.enqueue(message);
    }
}
