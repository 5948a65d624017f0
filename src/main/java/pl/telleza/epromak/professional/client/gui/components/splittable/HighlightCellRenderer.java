/*
 * Table cell renderer that shades cells holding a ValueTriple with a non-null value in a lighter
 * grey, except in listed columns, which keep a darker default grey. The colour chosen in
 * getTableCellRendererComponent is kept in a field and applied later by paintCellBackground.
 */
package pl.telleza.epromak.professional.client.gui.components.splittable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JTable;

import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.ValueTriple;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.AgeHighlightRenderer;

public class HighlightCellRenderer extends AgeHighlightRenderer {

    /**
     * Column indexes matched against the column argument; null means no column is excluded.
     */
    private Integer[] excludedColumns;
    private Color defaultBackground;
    private Color highlightBackground = new Color(240, 240, 240);

    private Color currentBackground;

    public HighlightCellRenderer(Integer[] excludedColumns) {
        // The 230 grey is darker than the 240 highlight, so filled cells stand out lighter.
        defaultBackground = new Color(230, 230, 230);

        this.excludedColumns = excludedColumns;

    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {


        // For other values currentBackground stays as the previous call left it.
        if (value instanceof ValueTriple) {
            boolean matches = false;

            // listed column indexes always keep the default background
            if (excludedColumns != null)
                for (Integer i : excludedColumns) {
                    if (column == i.intValue()) {
                        matches = true;
                        break;
                    }
                }

            // Example with excludedColumns {0}: a non-null value in column 2 gets 240; the same
            // value in column 0, or a null value anywhere, gets 230.
            if ((((ValueTriple) value).value != null) && !matches) {
                currentBackground = highlightBackground;
            } else {
                currentBackground = defaultBackground;
            }

        }

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        return this;
    }

    @Override
    protected void paintCellBackground(Graphics g) {
        g.setColor(currentBackground);
    }

}
