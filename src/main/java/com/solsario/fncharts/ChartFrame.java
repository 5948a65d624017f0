/*
 * Puts a chart component in the centre of a window that is disposed when closed and hands Escape
 * to a CloseAction.
 */
package com.solsario.fncharts;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

/**
 * A stand-alone window showing a chart component; Escape closes it.
 */
final class ChartFrame extends JFrame {

    ChartFrame(String title, Component chart) {
        super(title);
        getContentPane().add(chart, BorderLayout.CENTER);
        // Bound at window level, so Escape works whichever component has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
        getRootPane().getActionMap().put("close", new CloseAction(this));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
}
