/*
 * Renders a cell as a fixed-size button, with an optional icon, centred in a panel coloured like
 * its row. When blankLastRow is set, the last row is instead an empty row-coloured panel. The
 * button built in the constructor is shared by all cells. Each call makes a new panel, adds the
 * button and sets its font, colours and enabled state, so any setting a call skips carries over
 * from the previous cell.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import pl.telleza.epromak.professional.client.gui.ChartStyles;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;

public class ButtonCellRenderer extends BaseCellRenderer {

    private String text;

    private JButton button;

    // przekazywana flaga
    private boolean blankLastRow = true;

    private JLabel borderLabel = new JLabel();

    // --------------------------------------------------------------------
    public ButtonCellRenderer(String text, boolean blankLastRow, Icon icon) {
        this.text = text;
        this.blankLastRow = blankLastRow;

        button = new JButton(text);

        // dodaj ikone, jesli jakas
        if (icon != null) {
            button.setIcon(icon);
        }

        button.setOpaque(true);

        // Styling: chodzi tu o taki sam rozmiar i nastepnie centrowanie
        button.setBorder(new EmptyBorder(new Insets(0, 4, 0, 10)));
        // The height is fixed at 23 px and the width comes from the preferred size for this text,
        // icon and border, so it never follows the cell value.
        Dimension dim = new Dimension((int) button.getPreferredSize().getWidth(), 23);
        button.setMinimumSize(dim);
        button.setPreferredSize(dim);
        button.setMaximumSize(dim);

        borderLabel.setOpaque(true);
        borderLabel.setBorder(highlightBorder);
    }

    // --------------------------------------------------------------------
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // With 5 model rows lastRow is 4, and row 4 is drawn blank when blankLastRow is true.
        int lastRow = table.getModel().getRowCount() - 1;

        button.setForeground(foreground);

        // jak ma byc wyrownanie
        int align = getHorizontalAlignment(table, row, column);
        button.setHorizontalAlignment(align);

        // ---------------------------------------------------------------------------------------
        // wczytaj style kolorow
        if (colorProperties == null) {
            colorProperties = ChartStyles.getStyles();
        }

        // ustaw kolor tla dla tego wiersza
        Color bg = getRowColor(row, isSelected, stripeRows, highlightRows);

        // ustaw czcionke
        Font f = getCellFont(this.getFont(), row, column, table);
        if (f == null) { //jezeli nie bylo zmieniane wywolaj standardowa czcionke
            f = font;
        }
        // ostatni wiersz pogrubiony?
        if (boldLastRow) {
            // sprawdz czy to ten ostatni wiersz
            if (row >= table.getModel().getRowCount() - 1) {
                // When blankLastRow is also set, the last row returns an empty panel below, so the
                // bold font only shows when blankLastRow is false.
                f = boldFont;
            }
        }

        // ---------------------------------------------------------------------------------------
        if (blankLastRow && row == lastRow) {

            JPanel panel = new JPanel();

            if (showBorder) {
                panel.setBorder(highlightBorder);
            }
            if (!noBackground) {
                panel.setBackground(bg);
            }
            return panel;
        }
        // ---------------------------------------------------------------------------------------
        else { //nieostatni wiersz
            button.setFont(f);

            JPanel panel = new JPanel();
            if (!noBackground) {
                // zmien kolor przycisku
                button.setBackground(bg);

                // zmien kolor tla panelu
                panel.setBackground(bg);
            }
            // aby przycisk byl wycentrowany

            panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

            // Adding the shared button to this new panel takes it out of its previous panel, since
            // a Swing component has only one parent.
            panel.add(button);
            if (showBorder) {
                panel.setBorder(highlightBorder);
            }

            // tabela decyduje, czy przycisk w tej komorce jest aktywny
            if (table instanceof ConfigurableTable) {
                // Only a ConfigurableTable decides the enabled state; for other tables the button
                // keeps whatever state the previous call left.
                ConfigurableTable ct = (ConfigurableTable) table;
                boolean selectable = ct.isCellSelectable(row, column);
                button.setEnabled(selectable);
            }
            // jesli button disabled, tooltip wywalic
            if (button.isEnabled()) {
                // An enabled button shows this renderer's own tooltip on the panel, and a disabled
                // one shows none.
                panel.setToolTipText(getToolTipText());
            } else {
                panel.setToolTipText(null);
            }
            return panel;
        }
    }

    // --------------------------------------------------------------------

    // ZASTEPUJE KLASYCZNA METODE BASE, rozni sie wartosc typu w sygnaturze
    @Override
    protected String getCellText(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The text is always the fixed button label, but the cast still requires a String or null
        // value.
        String text = getCellText(table, (String) value, isSelected, hasFocus, row, column);
        return text;
    }

    protected String getCellText(JTable table, String value, boolean isSelected, boolean hasFocus, int row, int column) {
        return this.text;
    }

    // --------------------------------------------------------------------

    @Override
    protected int getHorizontalAlignment(JTable table, int row, int column) {
        return SwingConstants.CENTER;
    }
}
