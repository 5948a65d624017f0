/*
 * Shows a modal dialog, centred on screen, with a message, an indeterminate progress bar and a
 * cancel button, and starts a PropertiesLoaderThread before the dialog becomes visible.
 * showProgress blocks in setVisible until the dialog is disposed, either by cancel or by the
 * window close button. It then returns a copy of the results map, or null if the map is empty.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.util.Logf;

@SuppressWarnings("unchecked")
public final class WaitDialog extends JDialog
        implements ActionListener, WindowListener {

    /**
     * Raw map that showProgress reads under this map's own lock. Nothing in this class writes to
     * it, so any code that adds entries through the dialog handed to the thread should lock on it
     * the same way.
     */
    final HashMap results = new HashMap();

    Logf logger = new Logf(MainMenuBar.class);

    private WaitDialog(final JFrame frame, final String title,
                       final String msgetl, final String itemsToLoad) {
        // The dialog is modal, so setVisible(true) in showProgress does not return until dispose
        // is called.
        super(frame, title, true);

        // The default close action is off and windowClosing disposes instead, so both close paths
        // end the modal wait in the same way.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addWindowListener(this);

        this.getContentPane().setLayout(new BorderLayout());

        JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
        p.add(new JLabel(msgetl));
        this.getContentPane().add(p, BorderLayout.NORTH);

        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        this.getContentPane().add(bar, BorderLayout.CENTER);

        p = new JPanel(new FlowLayout(FlowLayout.CENTER));
        final JButton cancel = new JButton(I18n.getMessage("PropertiesLoader.cancel"));
        cancel.addActionListener(this);
        p.add(cancel);
        this.getContentPane().add(p, BorderLayout.SOUTH);

        this.pack();

        final Dimension d = this.getSize();
        final Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the dialog on screen: a 300x100 dialog on a 1920x1080 screen lands at (810,
        // 490).
        this.setLocation((s.width - d.width) / 2, (s.height - d.height) / 2);

        final PropertiesLoaderThread thread = new PropertiesLoaderThread(
                this, itemsToLoad);
        // The thread starts before setVisible is called, so it may already be running while the
        // dialog is still being shown.
        thread.start();
    }

    public static HashMap showProgress(final JFrame frame, final String title,
                                       final String msgetl, final String itemsToLoad) {
        final WaitDialog dialog = new WaitDialog(frame, title, msgetl, itemsToLoad);
        dialog.setVisible(true);
        synchronized (dialog.results) {
            // An empty map yields null rather than an empty copy. A non-empty map is copied, so
            // the caller gets a map separate from the dialog's.
            if (dialog.results.size() > 0) {
                final HashMap results = new HashMap(dialog.results.size());
                results.putAll(dialog.results);
                return results;
            }
            return null;
        }
    }

    @Override
    public void windowActivated(final WindowEvent event) {
    }

    @Override
    public void windowClosed(final WindowEvent event) {
    }

    @Override
    public void windowClosing(final WindowEvent event) {
        dispose();
    }

    @Override
    public void windowDeactivated(final WindowEvent event) {
    }

    @Override
    public void windowDeiconified(final WindowEvent event) {
    }

    @Override
    public void windowIconified(final WindowEvent event) {
    }

    @Override
    public void windowOpened(final WindowEvent event) {
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        dispose();
    }

}
