/*
 * Column chooser built from a live TableModel. loadColumns puts columns whose names start with the
 * paper label, Walor, Nr transakcji or Id zlecenia in the chosen list and all others in the
 * available list, recording each name's model column index in fieldNames. After the user edits the
 * lists, getColumnIndices turns both lists back into arrays of model indices in their displayed
 * order.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.table.TableModel;

import pl.telleza.epromak.professional.client.utils.I18n;

public class SelectStaticColumnsPanel extends SelectBaseColumnPanel {

    /**
     * Table model passed to the latest loadColumns call.
     */
    private TableModel model;

    /**
     * Pobierz znormalizowane tablice do tworzenia wierszy listy źródłowej
     * i docelowej.
     * 
     * 
     * @return [selected, available] 
     */
    public int[][] getColumnIndices() {

        // Row 0 holds the chosen columns and row 1 the available ones, each sized to its list.
        // With columns Walor, Kurs, Ilość and Ilość added by the user, the result is {{0, 2},
        // {1}}. The cast unboxes the Integer that loadColumns stored for the label.
        int[][] indices = new int[2][];
        int idx = 0;
        indices[0] = new int[selectedModel.getSize()];
        indices[1] = new int[availableModel.getSize()];

        for (int i = 0; i < selectedModel.getSize(); i++) {
            indices[0][idx++] = (Integer) fieldNames.get(selectedModel.get(i));
        }

        idx = 0;
        for (int i = 0; i < availableModel.getSize(); i++) {
            indices[1][idx++] = (Integer) fieldNames.get(availableModel.get(i));
        }

        return indices;
    }

    /**
     * Ustal kolumny które mogą być dodawane.
     * 
     * @param model model tabeli
     */
    public void loadColumns(TableModel model) {

        this.model = model;
        
        availableModel = new DefaultListModel();
        selectedModel = new DefaultListModel();
        fieldNames = new HashMap();

        // If two columns share a name, the map keeps the later index, and both list entries
        // resolve to it.
        for (int i = 0; i < model.getColumnCount(); i++) {

            // The paper prefix comes from I18n, while the other three prefixes are fixed strings.
            if (model.getColumnName(i).toString().startsWith(
                    I18n.getMessage("TableModelAlerts.paper"))
                    || model.getColumnName(i).toString().startsWith("Walor")
                    || model.getColumnName(i).toString().startsWith("Nr transakcji") || model.getColumnName(i)
                    .toString().startsWith("Id zlecenia")) {
                
                selectedModel.addElement(model.getColumnName(i));
                fieldNames.put(model.getColumnName(i), i);

            } else { // dodaj do dostępnych
                availableModel.addElement(model.getColumnName(i));
                fieldNames.put(model.getColumnName(i), i);
            }
        }
        
        buildUi(I18n
                .getMessage("SelectStaticColumnsPanel.selectStaticColumns"));
    }

    /**
     * Add needs a selection and more than one available entry, matching the base add action, which
     * never moves the last available column. Up and down use the same index tests as the data
     * columns panel.
     */
    protected void updateButtons() {

        // dodaj przycisk
        if (availableList.getSelectedValue() != null && availableModel.size() > 1) {

            addButton.setEnabled(true);

        } else {

            addButton.setEnabled(false);
        }

        // usuń przycisk
        removeButton.setEnabled((selectedModel.size() > 1));
        
        // przycisk w górę
        if (selectedList.getSelectedIndex() != -1
                && selectedList.getSelectedIndex() != 0) {
            upButton.setEnabled(true);
        } else {
            upButton.setEnabled(false);
        }

        // przycisk w dół
        if (selectedList.getSelectedIndex() < selectedModel.size() - 1) {
            downButton.setEnabled(true);
        } else {
            downButton.setEnabled(false);
        }
        
        // This check overrides the size rule above: remove is off when nothing is selected or the
        // first selected label starts with Papier or Walor, labels the base remove action skips
        // anyway.
        if (selectedList.getSelectedValue() == null
                || selectedList.getSelectedValue().toString().startsWith(
                        "Papier")
                || selectedList.getSelectedValue().toString().startsWith("Walor"))
            removeButton.setEnabled(false);
        
    }
}
