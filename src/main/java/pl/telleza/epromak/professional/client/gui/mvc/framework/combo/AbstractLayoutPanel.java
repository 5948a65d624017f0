/*
 * Lays out label and value pairs for chosen table columns in one, two or three columns using
 * SpringLayout, and reacts to table selections through onSelect and onClear. Subclasses supply the
 * pair for each column by overriding createLabel and createComponent; the defaults return null,
 * which skips the column. When a subclass implements PanelContainer, a PanelLayoutSwitcher is
 * attached as a component listener and supplies the current layout type. relayout repeats the last
 * onSelectionChanged call, so a changed layout type can be applied to the same columns.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.combo;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.gui.TableTreeNode;
import pl.telleza.epromak.professional.client.gui.mvc.framework.layout.LayoutType;
import pl.telleza.epromak.professional.client.gui.mvc.framework.layout.PanelLayoutSwitcher;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

/**
 * Definicję komponentu z labelem oraz wartoscia komponentu
 * oraz implementacje wyswietljanie i ukrywanie elementów na podstawie zaznaczonych kolumn tabeli
 */
public abstract class AbstractLayoutPanel extends AbstractFormPanel {

    /**
     * Created only when this panel implements PanelContainer; otherwise null, and
     * onSelectionChanged uses the three-column layout.
     */
    protected PanelLayoutSwitcher layoutAdjuster;

    /**
     * Source of the column definitions; when null, onSelectionChanged has nothing to place.
     */
    protected MasterDetailPanel tableHolder;

    /**
     * Wybrane indeksy
     */
    protected int[] selectedRows;

    /**
     * Number of grid rows from the last layout pass. It stays 1 until a pass with column
     * definitions runs, and becomes 0 when no cell is shown.
     */
    protected int rowCount = 1;

    public AbstractLayoutPanel() {
        super();
        if (this instanceof PanelContainer) {
            layoutAdjuster = new PanelLayoutSwitcher((PanelContainer) this, this);
            // The switcher receives this panel's resize events through this listener.
            addComponentListener(layoutAdjuster);
        }
    }

    public AbstractLayoutPanel(MasterDetailPanel tableHolder) {
        this();
        this.tableHolder = tableHolder;
    }

    /**
     * Metoda wywolywana przy zaznaczeniu rekordu w tabeli
     */
    public abstract void onSelect(Object record);

    /**
     * Metoda wywolywana przy nie zaznaczeniu rekordu w tabeli
     */
    public void onClear() {

    }

    /**
     * Układa etykiety i komponenty dla kolumn tabeli o podanych indeksach
     *
     * @param indexTab indeksy kolumn
     */
    public void onSelectionChanged(int[] indexTab) {
        // Stored so relayout can rebuild the same cells later.
        selectedRows = indexTab;
        JLabel previousLabel = null;
        Component previousComponent = null;
        TableTreeNode[] columns = null;

        SpringLayout layout = new SpringLayout();
        // A new SpringLayout replaces the old one on each call, so no constraints from earlier
        // passes remain.
        setLayout(layout);

        Component[] components = getComponents();
        // Every child is removed first, so a call with no usable columns leaves the panel empty.
        for (Component componentToErase : components) {
            remove(componentToErase);
        }

        int cellCount = 0;

        LayoutType layoutType = null;

        // Number of cells per row; it drives both the position branches below and the row count at
        // the end.
        int layoutGroupCount = 3;
        if (tableHolder != null) {
            //wczytuje właściwości dla tabeli
            if (tableHolder.getTable().getModel() instanceof BaseTableModel) {
                columns = ((BaseTableModel) tableHolder.getTable().getModel()).getColumns();
            }

        }
        
        if(layoutAdjuster != null && layoutAdjuster.getCurrentLayout() != null){
            layoutType = layoutAdjuster.getCurrentLayout();
        }else{
            // Used when there is no switcher or it has no current layout yet.
            layoutType = LayoutType.LAYOUT_3_KOL;
        }
        
        switch (layoutType) {
            case LAYOUT_1_KOL:
                layoutGroupCount = 1;
                break;
            case LAYOUT_2_KOL:
                layoutGroupCount = 2;
                break;
            case LAYOUT_3_KOL:
                layoutGroupCount = 3;
                break;
            // Any other layout type keeps the group size of 3.
            default:
        }
        // Each entry of indexTab must be a valid index into columns.
        if (columns != null && layoutType != null) {
            for (int index : indexTab) {
                 // kolumna label i value

                Component value = null;
                JLabel label = null;

                label = createLabel(columns[index]);
                value = createComponent(columns[index]);

                // Cells hidden by this check do not increase cellCount, so the remaining cells
                // close the gap in the grid.
                boolean displayTabele = true;

                // kolumny GIELDA_RZ i KURS_PRZEWALUTOWANIA wyswietlane tylko gdy sa wlaczone
                if (label != null && (label.getText().equals(TableTreeNode.GIELDA_RZ.getDisplayName())
                        || label.getText().equals(TableTreeNode.KURS_PRZEWALUTOWANIA.getDisplayName()))) {
                    // The check goes by label text, so any label whose text matches either display
                    // name is hidden while foreign exchanges are disabled.
                    displayTabele = StockExchangeUtils.isForeignExchangesEnabled();
                }
                if (value != null && label != null && displayTabele) {
                    cellCount++;
                    // The first cell anchors the grid at the top left whatever the layout type:
                    // the label spans x 5 to 150, and the value starts at x 150 with width 130.
                    if (cellCount == 1) {
                        //dla pierwszego labela
                        add(label);
                        //ustawia komponent w lewym rogcu
                        layout.putConstraint(SpringLayout.NORTH, label, 10, SpringLayout.NORTH, this);
                        layout.putConstraint(SpringLayout.WEST, label, 5, SpringLayout.WEST, this);
                        layout.putConstraint(SpringLayout.EAST, label, 150, SpringLayout.WEST, this);
                        //Dla pierwszego value
                        add(value);
                        layout.putConstraint(SpringLayout.VERTICAL_CENTER, value, 0, SpringLayout.VERTICAL_CENTER, label);
                        layout.putConstraint(SpringLayout.WEST, value, 150, SpringLayout.WEST, this);
                        layout.putConstraint(SpringLayout.EAST, value, 130, SpringLayout.WEST, value);

                    } else if (LayoutType.LAYOUT_1_KOL.equals(layoutType)) {
                        //dla kazdnego labela 1 kolumna
                        add(label);
                        // One column: each label goes 10 pixels below the previous one and copies
                        // its horizontal edges, and the value copies the previous value's edges.
                        layout.putConstraint(SpringLayout.NORTH, label, 10, SpringLayout.SOUTH, previousLabel);
                        layout.putConstraint(SpringLayout.WEST, label, 0, SpringLayout.WEST, previousLabel);
                        layout.putConstraint(SpringLayout.EAST, label, 0, SpringLayout.EAST, previousLabel);

                        // dla kazdego wartosci 1 kolumna
                        add(value);
                        layout.putConstraint(SpringLayout.VERTICAL_CENTER, value, 0, SpringLayout.VERTICAL_CENTER, label);
                        layout.putConstraint(SpringLayout.WEST, value, 0, SpringLayout.WEST, previousComponent);
                        layout.putConstraint(SpringLayout.EAST, value, 0, SpringLayout.EAST, previousComponent);


                    } else if (LayoutType.LAYOUT_2_KOL.equals(layoutType) && cellCount % layoutGroupCount == 0) {
                        //dla kazdego value dwu kolumnowego 2ego w wierszu
                        add(value);
                        // Even cells in two columns sit at the right edge: the value is 125 wide
                        // and ends 5 pixels from the panel's right side, the label is 145 wide to
                        // its left, and both are centred on the row's first label.
                        layout.putConstraint(SpringLayout.EAST, value, -5, SpringLayout.EAST, this);
                        layout.putConstraint(SpringLayout.VERTICAL_CENTER, value, 0, SpringLayout.VERTICAL_CENTER, previousLabel);
                        layout.putConstraint(SpringLayout.WEST, value, -125, SpringLayout.EAST, value);
                        //dla kazdego labela dwu kolumnowego 2ego w wierszu
                        add(label);
                        layout.putConstraint(SpringLayout.VERTICAL_CENTER, label, 0, SpringLayout.VERTICAL_CENTER, value);
                        layout.putConstraint(SpringLayout.WEST, label, -145, SpringLayout.WEST, value);
                        layout.putConstraint(SpringLayout.EAST, label, 0, SpringLayout.WEST, value);
                    } else if (LayoutType.LAYOUT_2_KOL.equals(layoutType) && cellCount % layoutGroupCount != 0) {
                        //dla kazdego labela dwu kolumnowego 1ego w wierszu
                        add(label);
                        // Odd cells after the first start a new row 10 pixels under previousLabel,
                        // which is the right-hand label of the row above; for example, cell 3
                        // starts row 2.
                        layout.putConstraint(SpringLayout.NORTH, label, 10, SpringLayout.SOUTH, previousLabel);
                        layout.putConstraint(SpringLayout.WEST, label, 5, SpringLayout.WEST, this);
                        layout.putConstraint(SpringLayout.EAST, label, 130, SpringLayout.WEST, label);

                        //Dla kazdego value dwu kolumnowego 1ego w wierszu
                        add(value);
                        layout.putConstraint(SpringLayout.VERTICAL_CENTER, value, 0, SpringLayout.VERTICAL_CENTER, label);
                        layout.putConstraint(SpringLayout.WEST, value, 150, SpringLayout.WEST, this);
                        layout.putConstraint(SpringLayout.EAST, value, 130, SpringLayout.WEST, value);

                    } else if (LayoutType.LAYOUT_3_KOL.equals(layoutType) && cellCount % layoutGroupCount == 2) {
                        //dla kazdego labela 2ego w wierszu
                        add(label);
                        // Second cell of a three-column row: the label starts 137 pixels left of
                        // the panel's horizontal centre, and the value starts 145 pixels right of
                        // the label's left edge.
                        layout.putConstraint(SpringLayout.VERTICAL_CENTER, label, 0, SpringLayout.VERTICAL_CENTER, previousLabel);
                        layout.putConstraint(SpringLayout.WEST, label, -137, SpringLayout.HORIZONTAL_CENTER, this);
                        layout.putConstraint(SpringLayout.EAST, label, 150, SpringLayout.WEST, label);


                        //dla kazdego value 2ego w wierszu
                        add(value);
                        layout.putConstraint(SpringLayout.VERTICAL_CENTER, value, 0, SpringLayout.VERTICAL_CENTER, label);
                        layout.putConstraint(SpringLayout.WEST, value, 145, SpringLayout.WEST, label);
                        layout.putConstraint(SpringLayout.EAST, value, 130, SpringLayout.WEST, value);

                    } else if (LayoutType.LAYOUT_3_KOL.equals(layoutType) && cellCount % layoutGroupCount == 0) {
                        //dla kazdego value 3ego w wierszu
                        add(value);
                        // Third cell: the value is 135 wide and ends 5 pixels from the right edge,
                        // the label is 145 wide to its left, and both are centred on the row.
                        layout.putConstraint(SpringLayout.EAST, value, -5, SpringLayout.EAST, this);
                        layout.putConstraint(SpringLayout.VERTICAL_CENTER, value, 0, SpringLayout.VERTICAL_CENTER, previousLabel);
                        layout.putConstraint(SpringLayout.WEST, value, -135, SpringLayout.EAST, value);
                        //dla kazdego labela 3ego w wierszu
                        add(label);
                        layout.putConstraint(SpringLayout.VERTICAL_CENTER, label, 0, SpringLayout.VERTICAL_CENTER, value);
                        layout.putConstraint(SpringLayout.WEST, label, -145, SpringLayout.WEST, value);
                        layout.putConstraint(SpringLayout.EAST, label, 0, SpringLayout.WEST, value);
                    } else if (LayoutType.LAYOUT_3_KOL.equals(layoutType) && cellCount % layoutGroupCount == 1) {
                        //dla kazdego labela 1ego w wierszu
                        add(label);
                        // Cells 4, 7, 10 and so on start a new row 10 pixels below previousLabel
                        // at the first cell's left offsets; with five cells, cells 1 to 3 form row
                        // 1 and cells 4 and 5 form row 2.
                        layout.putConstraint(SpringLayout.NORTH, label, 10, SpringLayout.SOUTH, previousLabel);
                        layout.putConstraint(SpringLayout.WEST, label, 5, SpringLayout.WEST, this);
                        layout.putConstraint(SpringLayout.EAST, label, 130, SpringLayout.WEST, label);

                        //dla kazdego value 1ego w wierszu
                        add(value);
                        layout.putConstraint(SpringLayout.VERTICAL_CENTER, value, 0, SpringLayout.VERTICAL_CENTER, label);
                        layout.putConstraint(SpringLayout.WEST, value, 150, SpringLayout.WEST, this);
                        layout.putConstraint(SpringLayout.EAST, value, 130, SpringLayout.WEST, value);

                    }
                    previousLabel = label;
                    previousComponent = value;
                    // Re-tied after each cell so the panel's bottom edge sits 10 pixels below the
                    // latest label, which sets the panel's preferred height.
                    layout.putConstraint(SpringLayout.SOUTH, this, 10, SpringLayout.SOUTH, previousLabel);
                }
            }
            //ustalanie ile wierszy
            if ((cellCount % layoutGroupCount) != 0) {
                rowCount = (cellCount / layoutGroupCount) + 1;
            } else {
                rowCount = (cellCount / layoutGroupCount);
            }
        }
        revalidate();
        repaint();
        if (tableHolder != null) {
            // The holder is revalidated as well, because this panel's preferred height may have
            // changed.
            tableHolder.revalidate();
        }
    }

    public void relayout() {
        // Does nothing before the first onSelectionChanged call.
        if (selectedRows != null) {
            onSelectionChanged(selectedRows);
        }
    }

    /**
     * Returns null by default; a column is shown only when both its label and its component are
     * non-null.
     */
    protected JLabel createLabel(TableTreeNode tableTreeNode) {
        return null;
    };

    protected Component createComponent(TableTreeNode tableTreeNode) {
        return null;
    };

}
