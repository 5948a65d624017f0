package pl.telleza.epromak.professional.client.gui.mvc.framework.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.BaseCellRenderer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;

/**
 * Implementacja edytora komorki oparta o przycisk.
 * <p>
 * Opcje:
 * <ul>
 * <li> - wezwanie konstruktora z argumentem null w pozycji "icon"
 * oznacza bez ikony
 * </ul>
 */
public class ButtonCellEditor extends DefaultCellEditor {
    private boolean editable = true;
    private JButton button = new JButton();
    private JPanel panel;
    private JPanel lastRowPanel;
    protected Border border = BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY);

    /** tutaj bedzie wskazanie na actually uzywana tabele */
    private JTable table;

    /** etykieta */
    private String label;

    // flagi z BaseCellRenderera:
    // zmiana koloru co drugi wiersz
    protected boolean stripedRows = true;

    // kolor wiersza przy zaznaczeniu rowniez dla calego niezaznaczonego wiersza
    protected boolean highlightSelection = true;

    // alternatywny styl dla ostatniego rzedu
    private boolean lastRowSpecial = true;

    // bez ustawiania koloru tla w kazdym wywolaniu
    private boolean noBackground = false;

    // --------------------------------------------------------------------
    public ButtonCellEditor(String label, boolean lastRowSpecial, Icon icon) {
        // DefaultCellEditor needs a delegate component, and a check box delegate starts editing on
        // a single click, so one click reaches the button. The component actually shown is panel
        // or lastRowPanel.
        super(new JCheckBox());

        // jesli ostatni wiersz ma byc przerobiony
        this.lastRowSpecial = lastRowSpecial;

        this.label = label;

        // --------------------------
        button.setBorder(new EmptyBorder(new Insets(0, 4, 0, 10)));
        button.setText(label);

        // dodaj ikone, jesli jakas
        if (icon != null) {
            button.setIcon(icon);
        }

        // staly rozmiar: szerokosc preferowana, wysokosc 23
        Dimension dim = new Dimension((int) button.getPreferredSize().getWidth(), 23);
        button.setMinimumSize(dim);
        button.setPreferredSize(dim);
        button.setMaximumSize(dim);

        button.setOpaque(true);

        // --------------------------
        panel = new JPanel();
        // Centered FlowLayout with zero gaps keeps the button centered in the cell with no extra
        // padding.
        panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        panel.add(button);
        panel.setBorder(border);

        lastRowPanel = new JPanel();

        panel.setToolTipText("bbbbbbbbbbbbbbbbbbbbbb");

        attachListener();
    }

    private void attachListener() {
        button.addActionListener(new ButtonClickListener(this));
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.DefaultCellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue() {
        // Returns the constructor label whatever the cell held, so stopping the edit writes the
        // label into the model.
        return label;
    }

    /**
     * If we're on specified terms: desired line is the last one and we should highlight the last line,
     * then don't make editable the cell belonging to it. Otherwise allow editing it.
     */
    public Component getTableCellEditorComponent(JTable jtable, Object obj, boolean flag, int row, int col) {
        this.table = jtable;
        // jesli to bedzie ten ostatni wiersz
        if (lastRowSpecial && row == table.getModel().getRowCount() - 1) {
            // zwroc pusty panel w kolorze wiersza
            Color color = BaseCellRenderer.getRowColor(row, flag, stripedRows, highlightSelection);
            // When lastRowSpecial is set, the last model row gets an empty panel in the row color
            // instead of a button. The flag passed in decides the selection color here.
            lastRowPanel.setBackground(color);
            lastRowPanel.setBorder(border);
            return lastRowPanel;
        }

        // normalny wiersz:
        table.getSelectionModel().setSelectionInterval(row, row);

        // The edited row has just been made the only selected row, so its color below is computed
        // as selected.
        if (!noBackground) {
            // kolor jak dla zaznaczonego wiersza
            Color color = BaseCellRenderer.getRowColor(row, true, stripedRows, highlightSelection);
            panel.setBackground(color);
        }

        // tabela decyduje, czy przycisk w tej komorce jest aktywny
        if (table instanceof ConfigurableTable) {
            // One button serves every row, so its enabled state is set again on each call. With a
            // table that is not a ConfigurableTable it keeps whatever state it had last.
            ConfigurableTable ct = (ConfigurableTable) table;
            boolean selectable = ct.isCellSelectable(row, col);
            button.setEnabled(selectable);
        }
        return panel;
    }

    /**
     * This is the shared button for all rows, so any listener added here fires for every row.
     */
    public JButton getButton() {
        return button;
    }

    /*
     * Wylacza zmiane koloru co drugi wiersz, podswietlenie zaznaczenia i ustawianie tla.
     */
    public void disableRowColors() {
        // With noBackground set, panel keeps the background it last had. Unlike the renderer
        // variant, no border is switched on.
        highlightSelection = false;
        stripedRows = false;
        noBackground = true;
    }
}
