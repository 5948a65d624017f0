/*
 * Read-only panel showing a fixed disclaimer text, taken from I18n, in a word-wrapping text area
 * inside a vertical scroll pane. The constructor configures the area and then calls
 * layoutOneColumn on itself. That call makes the scroll pane fill the panel and sets a 400 × 110
 * preferred size. RynekTerminowyPanel creates it as its bottom panel only when isZyskKursInfo is
 * on.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_terminowy;

import pl.telleza.epromak.professional.client.utils.I18n;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.gui.mvc.framework.layout.LayoutType;
import pl.telleza.epromak.professional.client.utils.Messages;

public class RynekTerminowyDisclaimerPanel extends AbstractFormPanel {
    private JTextArea disclaimerArea = new JTextArea();

    private LayoutType layoutMode;

    public RynekTerminowyDisclaimerPanel() {
        ViewHelper.setEditableAndFocusable(disclaimerArea, false);
        disclaimerArea.setLineWrap(true);
        disclaimerArea.setWrapStyleWord(true);
        disclaimerArea.setText(I18n.getMessage("InstrumentyFinansowe.rynekTerm.disclaimer"));
        // With line wrap on, the area's width decides where lines break; this gives it 400 × 110
        // before any layout runs.
        disclaimerArea.setSize(new Dimension(400, 110));
        layoutOneColumn(this);
    }

    /**
     * Replaces jp's layout with a SpringLayout and pins a new scroll pane around the text area to
     * all four of jp's edges. The area therefore resizes with jp and scrolls vertically only when
     * the text overflows. repaint and doLayout apply the change at once.
     */
    public void layoutOneColumn(JPanel jp) {
        layoutMode = LayoutType.LAYOUT_1_KOL;

        SpringLayout layout = new SpringLayout();
        jp.setLayout(layout);

        JScrollPane scroll = new JScrollPane(disclaimerArea);
        scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

        jp.add(scroll);
        layout.putConstraint(SpringLayout.WEST, scroll, 0, SpringLayout.WEST, jp);
        layout.putConstraint(SpringLayout.EAST, scroll, 0, SpringLayout.EAST, jp);
        layout.putConstraint(SpringLayout.NORTH, scroll, 0, SpringLayout.NORTH, jp);
        layout.putConstraint(SpringLayout.SOUTH, scroll, 0, SpringLayout.SOUTH, jp);

        jp.setPreferredSize(new Dimension(400, 110));
        jp.repaint();
        jp.doLayout();
    }
}
