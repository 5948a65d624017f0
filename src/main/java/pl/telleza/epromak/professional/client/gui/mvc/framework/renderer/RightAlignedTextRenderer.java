/*
 * Shows values as text just like TextCellRenderer, including empty text for null, but aligned to
 * the right edge.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.renderer;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Klasa RightAlignedTextRenderer - tekst wyrownany do prawej.
 */
public class RightAlignedTextRenderer extends TextCellRenderer {
    
    // --------------------------------------------------------------------

    @Override
    protected int getHorizontalAlignment(JTable table, int row, int column) {
        return SwingConstants.RIGHT;
    }  
}
