/*
 * Shows a small AWT message window and lets a non-GUI thread wait for it. display posts an
 * InfoFrameTask to the Swing event thread, which builds the frame and stores it in an
 * InfoFrameHolder. The calling thread polls that holder every 100 ms until the user closes the
 * window or the timeout passes, and calls checkTimeout on each pass. The closed flag and the open
 * time are touched from both threads, so they go through synchronized accessors.
 */
package pl.telleza.epromak.professional.common;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class InfoFrame extends Frame implements ActionListener, WindowListener {
    private boolean closed;
    private long openedAt = 0L;
    /**
     * Created once per frame and reposted by checkTimeout each time more than a second has passed.
     */
    private Runnable timeoutTask = new FrameRestoreTask(this);
    InfoFrame(String title, String info, String buttonLabel) {
        super(title);
        setBackground(SystemColor.control);
        setResizable(false);
        if (info != null) {
            // Text with line breaks becomes one left-aligned label per line in a one-column grid,
            // with empty lines dropped because the tokenizer skips adjacent separators. Text
            // without breaks becomes one centred label.
            if (info.indexOf(10) != -1) {
                StringTokenizer tokenizer = new StringTokenizer(info, "\n");
                Vector lines = new Vector();
                for (;;) {
                    String line;
                    if (!tokenizer.hasMoreTokens()) {
                        break;
                    }
                    line = tokenizer.nextToken();
                    if (line != null) {
                        lines.add(line);
                    }
                }
                Panel panel = new Panel(new GridLayout(lines.size(), 1));
                for (int i = 0; i < lines.size(); i++) {
                    panel.add(new Label((String) lines.elementAt(i), 0));
                }
                add(panel, "Center");
            } else {
                add(new Label(info, 1), "Center");
            }
        }
        Button closeButton = new Button(buttonLabel);
        closeButton.addActionListener(this);
        addWindowListener(this);
        Panel buttonPanel = new Panel();
        buttonPanel.add(closeButton);
        add(buttonPanel, "South");
        pack();
        Dimension frameSize = getSize();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((screenSize.width - frameSize.width) / 2,
                (screenSize.height - frameSize.height) / 2);
        setVisible(true);
        // Called through reflection so the frame still works on a runtime without setAlwaysOnTop;
        // any failure is ignored.
        try {
            getClass().getMethod("setAlwaysOnTop", new Class[] { boolean.class })
                  .invoke(this, new Object[] { Boolean.TRUE });
        } catch (Exception e) {
        }
        openedAt = System.currentTimeMillis();
        // checkTimeout treats 0 as "not opened", so a clock reading of 0 is moved to 1.
        if (openedAt == 0L) {
            openedAt = 1L;
        }
    }
    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        // Adds 30 pixels of height to what the layout asks for.
        size.height += 30;
        return size;
    }
    final void closeFrame() {
        setClosed(true);
        dispose();
    }
    private void checkTimeout(long now) {
        long opened = getOpenedAt();
        // Each trigger resets openedAt to now, so the task is posted at most about once a second
        // rather than on every 100 ms poll.
        if ((opened != 0L) && (Math.abs(now - opened) > 1000L)) {
            setOpenedAt(now);
            javax.swing.SwingUtilities.invokeLater(timeoutTask);
        }
    }
    private void scheduleUpdate() {
        javax.swing.SwingUtilities.invokeLater(new FrameRefreshTask(this));
    }
    /**
     * Blocks the caller for up to timeoutMillis. It must not run on the event dispatch thread,
     * because the frame-building task queued there could not run until the loop gave up.
     */
    public static void display(String title, String info,
                               String buttonLabel, long timeoutMillis) {
        InfoFrameHolder holder = new InfoFrameHolder();
        javax.swing.SwingUtilities.invokeLater(new InfoFrameTask(holder, title, info, buttonLabel));
        long tstart = System.currentTimeMillis();
        while ((holder.getFrame() == null) || (!holder.getFrame().isClosed())) {
            long now = System.currentTimeMillis();
            // The absolute difference also ends the wait if the clock jumps back by more than the
            // timeout.
            if (Math.abs(now - tstart) > timeoutMillis) {
                break;
            }
            try {
                Thread.sleep(100L);
                if (holder.getFrame() != null) {
                    holder.getFrame().checkTimeout(now);
                }
            } catch (InterruptedException e) {
            }
        }
        // Reached on timeout with the window still open; the window stays up and only a refresh
        // task is posted.
        if ((holder.getFrame() != null) && (!holder.getFrame().isClosed())) {
            holder.getFrame().scheduleUpdate();
        }
    }
    @Override
    public void windowActivated(WindowEvent e) {
    }
    @Override
    public void windowClosed(WindowEvent e) {
    }
    @Override
    public void windowClosing(WindowEvent e) {
        closeFrame();
    }
    @Override
    public void windowDeactivated(WindowEvent e) {
    }
    @Override
    public void windowDeiconified(WindowEvent e) {
    }
    @Override
    public void windowIconified(WindowEvent e) {
    }
    @Override
    public void windowOpened(WindowEvent e) {
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        closeFrame();
    }
    public synchronized boolean isClosed() {
        return closed;
    }
    public synchronized void setClosed(boolean closed) {
        this.closed = closed;
    }
    public synchronized long getOpenedAt() {
        return openedAt;
    }
    public synchronized void setOpenedAt(long openedAt) {
        this.openedAt = openedAt;
    }
}
