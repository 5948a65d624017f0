/*
 * Shows or hides a pair of scroll buttons whenever the horizontal scroll bar it listens to
 * changes, hiding both when all content fits in view.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JButton;
import javax.swing.JScrollBar;

class ScrollBarVisibilityListener implements AdjustmentListener {

    final JButton upButton;

    final JButton downButton;

    final ToolBarScrollPanel panel;

    ScrollBarVisibilityListener(ToolBarScrollPanel panel, JButton upButton, JButton downButton) {
        this.panel = panel;
        this.upButton = upButton;
        this.downButton = downButton;
    }

    public void adjustmentValueChanged( AdjustmentEvent e ) {
        JScrollBar source = (JScrollBar) e.getSource();
        // A maximum equal to the extent means the visible part spans the whole range, so there is
        // nothing to scroll; the bar's minimum is not part of this comparison.
        if( source.getMaximum() == source.getModel().getExtent() ) {
            upButton.setVisible( false );
            downButton.setVisible( false );
        } else {
            upButton.setVisible( true );
            downButton.setVisible( true );
        }
    }
}
