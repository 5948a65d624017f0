/*
 * Holds the data behind the transactions window: a table model with thirteen columns and a map
 * from each row's key to a TransakcjeRecordHolder for the details panel. Every added record goes
 * into both. The map is handed out by reference, so TransakcjePanel and DetailsSelectionListener
 * see later additions as well as TransakcjeController.onInit's clear.
 */
package pl.telleza.epromak.professional.client.transakcje_new_framework;

import java.util.HashMap;
import java.util.Map;

import pl.telleza.epromak.professional.client.context.Transakcje.Record;
import pl.telleza.epromak.professional.client.gui.TableTreeNode;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje.TransakcjeRecordHolder;
import pl.telleza.epromak.professional.util.Logf;

public class TransakcjeTableHolder {
    
	static Logf log = new Logf(TransakcjeTableHolder.class);

    /**
     * The first two arrays list the same thirteen columns in the same order, so header i belongs
     * to node i. A new column must go into both arrays and into the details panel's createLabel
     * and createComponent.
     */
    private TransakcjeTableModel tableModel = new TransakcjeTableModel(new String[] {
            TableTreeNode.NR_TRANSAKCJI.getDisplayName(),
            TableTreeNode.ID_ZLECECNIA.getDisplayName(),
            TableTreeNode.CZAS_ZAWARCIA.getDisplayName(),
            TableTreeNode.WALOR.getDisplayName(),
            TableTreeNode.OFERTA.getDisplayName(),
            TableTreeNode.ILOSC.getDisplayName(),
            TableTreeNode.KURS.getDisplayName(),
            TableTreeNode.WARTOSC.getDisplayName(),
            TableTreeNode.PROWIZJA.getDisplayName(),
            TableTreeNode.KWOTA_NIEOPLACONA.getDisplayName(),
            TableTreeNode.DATA_ROZLICZENIOWA.getDisplayName(),
            TableTreeNode.GIELDA_RZ.getDisplayName(),
            TableTreeNode.KURS_PRZEWALUTOWANIA.getDisplayName() },
            
            new TableTreeNode[] {
                 TableTreeNode.NR_TRANSAKCJI,
                 TableTreeNode.ID_ZLECECNIA,
                 TableTreeNode.CZAS_ZAWARCIA,
                 TableTreeNode.WALOR,
                 TableTreeNode.OFERTA,
                 TableTreeNode.ILOSC,
                 TableTreeNode.KURS,
                 TableTreeNode.WARTOSC,
                 TableTreeNode.PROWIZJA,
                 TableTreeNode.KWOTA_NIEOPLACONA,
                 TableTreeNode.DATA_ROZLICZENIOWA,
                 TableTreeNode.GIELDA_RZ,
                 TableTreeNode.KURS_PRZEWALUTOWANIA
            },
            
            new TableTreeNode[] { TableTreeNode.NR_TRANSAKCJI },
            
            new TableTreeNode[] {
                TableTreeNode.ID_ZLECECNIA,
                TableTreeNode.KWOTA_NIEOPLACONA,
                TableTreeNode.DATA_ROZLICZENIOWA,
                TableTreeNode.GIELDA_RZ,
                TableTreeNode.KURS_PRZEWALUTOWANIA
            }
            );

    private Map detailsByKey = new HashMap();

    public TransakcjeTableHolder() {
        tableModel.setInsertAtTop(true);
    }

    public void addRecords(Record records[]) {
        if (records != null && records.length > 0) {
            // Walking the array backwards while the model inserts at the top leaves the rows in
            // array order: for [A, B, C], C goes in first, then B above it, then A above both.
            for (int i=records.length-1; i> -1; i--) {
                addRecord(records[i]);
            }
        }
    }

    public void addRecord(Record record) {
        synchronized (tableModel) {
            tableModel.setItem(record);
        }
        TransakcjeRecordHolder holder = new TransakcjeRecordHolder();
        holder.setRecord(record);
        // A record whose row key is already mapped replaces the earlier holder with a new one.
        detailsByKey.put(getTableModel().getRowKey(record), holder);
    }

    public TransakcjeTableModel getTableModel() {
        return tableModel;
    }

    public Map getDetailsMap() {
        return detailsByKey;
    }
}
