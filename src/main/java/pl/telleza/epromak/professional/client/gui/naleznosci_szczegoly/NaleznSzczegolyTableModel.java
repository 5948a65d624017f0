/*
 * A three-column table model over NaleznSzczegolyRow. The column classes Date, BigDecimal and
 * BigDecimal choose the renderers. Rows are keyed by their date through getRowKey, and their
 * values come from toRow.
 */
package pl.telleza.epromak.professional.client.gui.naleznosci_szczegoly;

import java.math.BigDecimal;
import java.util.Date;

import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;

public class NaleznSzczegolyTableModel extends BaseTableModel {
    public NaleznSzczegolyTableModel(Object[] columnNames) {
        super(columnNames);
    
        // Fixes the count at 3, so toRow always allocates three slots.
        setColumnCount(3);
      }
      
      @Override
      public Class getColumnClass(int columnIndex) {
        switch (columnIndex) {
          case 0: return Date.class;  
          case 1: case 2: return BigDecimal.class;
        }
        // Indices outside 0 to 2 fall back to the base class.
        return super.getColumnClass(columnIndex);
      }
      
      public Object[] toRow(NaleznSzczegolyRow kolejnoscRealizacjiRow) {
          Object[] row = null;
          // A null row gives a null array rather than an empty one.
          if (kolejnoscRealizacjiRow != null) {
            row = new Object[getColumnCount()];
            row[0] = kolejnoscRealizacjiRow.getDate();
            row[1] = kolejnoscRealizacjiRow.getObtained();
            row[2] = kolejnoscRealizacjiRow.getFree();
          }
          return row;
        }
      
     /**
      * A total row has no date set, so its key is null.
      */
     public Date getDate(NaleznSzczegolyRow nsrow){
    	 return nsrow.getDate();
     }

     @Override
     public Object getRowKey(Object row) {
    	 return getDate((NaleznSzczegolyRow) row);
     }

     @Override
     public Object[] getRowValues(Object row) {
    	 return toRow((NaleznSzczegolyRow) row);
     }

}
