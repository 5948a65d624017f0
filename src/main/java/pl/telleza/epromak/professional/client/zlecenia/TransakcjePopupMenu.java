/*
 * Context popup for the transactions table. prepare stores the table and the clicked row's record,
 * writes the record's numerNoty after a localized prefix into noteLabel, and sets hasRecord.
 * isApplicable returns hasRecord. actionPerformed returns at once when prepare received no table.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import pl.telleza.epromak.professional.client.context.Transakcje;
import pl.telleza.epromak.professional.client.gui.ColumnConfigTable;
import pl.telleza.epromak.professional.client.utils.I18n;

public class TransakcjePopupMenu extends JPopupMenu implements ActionListener, ContextPopup {

    /**
     * Static fields are set before instance fields, so blank already holds " " when this label is
     * built.
     */
    private JLabel noteLabel = new JLabel(blank);
    private JMenuItem firstItem;
    private JMenuItem secondItem;
    private JMenuItem thirdItem;

    private static String blank = " ";

    Transakcje.Record record;
    /**
     * True only after a prepare call that found a record for the clicked row.
     */
    private boolean hasRecord;

    private ColumnConfigTable table;

    @Override
    public void actionPerformed(ActionEvent event) {
        // A null table means prepare had nothing to attach the actions to.
        if (table == null) {
            return;
        }

        if (event.getSource() == secondItem) {

        } else if (event.getSource() == firstItem) {

        } else if (event.getSource() == thirdItem) {

        }
    }

    @Override
    public void prepare(ColumnConfigTable table, int selectedRow) {
        this.table = table;
        hasRecord = false;
        // hasRecord is cleared first, so a null table leaves the menu not applicable.
        if (table == null) return;

        // The table's model must be a TransakcjeModel; a row without a record leaves hasRecord
        // false.
        TransakcjeModel model = (TransakcjeModel) table.getModel();
        record = (Transakcje.Record) model.getRecordAt(selectedRow);

        if(record != null) {
            noteLabel.setText(I18n.getMessage("TransakcjePopupMenu.noteNumber") + record.numerNoty.toString());

            hasRecord = true;
        }else{
            hasRecord = false;
        }
    }

    @Override
    public boolean isApplicable() {
        return hasRecord;
    }
}
