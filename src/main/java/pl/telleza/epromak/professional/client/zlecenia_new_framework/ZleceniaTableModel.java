/*
 * Table model for order records. toRow turns one Zlecenia.Record into 23 display cells, and
 * getRowKey keys each row by its order id. sortRows reorders the record list using the values
 * shown in a JTable, which must first be attached with setTable. sortByColumn takes the direction
 * from the ascending flag, which setAscending sets and which starts as false.
 */
package pl.telleza.epromak.professional.client.zlecenia_new_framework;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JTable;

import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;
import pl.telleza.epromak.professional.client.context.Zlecenia;
import pl.telleza.epromak.professional.client.gui.TableTreeNode;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.ValueTriple;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.utils.DateUtils2;
import pl.telleza.epromak.professional.client.utils.DecimalUtils;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.client.utils.UtStringHelper;

public class ZleceniaTableModel extends BaseTableModel
{
    private JTable table;
    private String tableName;
    private boolean ascending;

    public ZleceniaTableModel(Object columnHeaders[], TableTreeNode columns[], TableTreeNode visibleColumns[], TableTreeNode sortColumns[])
    {
        super(columnHeaders, columns, visibleColumns, sortColumns);
    }

    
    public Object[] toRow(Zlecenia.Record rec)
    {
        SecurityBaseDTO sec = rec.walorObject;
        // Cell positions are fixed from 0 to 22, and each optional field that is null becomes an
        // empty string.
        Object row[] = new Object[23];
        // An enum limit is replaced by its localized "PriceType." message. Any other limit is kept
        // as it is, then wrapped with the price unit in column 11.
        Object lim = (rec.limit instanceof Enum) ? I18n.getMessage("PriceType." + rec.limit) : rec.limit;
    
        row[0] = rec.idZlecenia != null ? rec.idZlecenia : "";
        row[1] = rec.idDyspozycji != null ? rec.idDyspozycji : "";

        row[2] = rec.stan != null ? rec.stan : "";
        row[3] = rec.zrodlo != null ? rec.zrodlo : "";

        row[4] = rec.walor != null ? rec.walor : "";
        row[5] = rec.ofertaEnum != null ? rec.ofertaEnum : "";

        row[6] = UtStringHelper.yesNo(rec.otp);
        row[7] = UtStringHelper.yesNo(rec.pod);
        row[8] = rec.iloscNaZleceniu != null ? rec.iloscNaZleceniu : "";
        row[9] = rec.iloscNaDyspozycji != null ? rec.iloscNaDyspozycji : "";
        row[10] = rec.iloscZrealizowana != null ? rec.iloscZrealizowana : "";
        row[11] = rec.limit != null ? StockExchangeUtils.wrapWithPriceUnit(lim, sec) : "";
        // The peg limit goes through double into a BigDecimal and is normalized before it gets its
        // label.
        row[12] = rec.limitPeg != null ? StockExchangeUtils.wrapWithLabel(DecimalUtils.normalize(new BigDecimal(rec.limitPeg.doubleValue())), sec) : "";
        row[13] = rec.iloscUjawniana != null ? rec.iloscUjawniana : "";
        row[14] = rec.iloscMinimalna != null ? rec.iloscMinimalna : "";

        row[15] = rec.limitAktywacji != null ? StockExchangeUtils.wrapWithLabel(rec.limitAktywacji, sec) : "";

        row[16] = rec.dataSesji != null ? DateUtils2.dateFormat.format(rec.dataSesji) : "";
        row[17] = rec.waznosc != null ? rec.waznosc : "";
        row[18] = rec.czasRejestracji != null ? DateUtils2.dateTimeFormat.format(rec.czasRejestracji) : "";

        // Transaction value (19), commission (20) and blocked amount (22) are labelled with the
        // settlement currency rather than with the security.
        row[19] = rec.wartoscTransakcji != null ? StockExchangeUtils.wrapWithLabel(rec.wartoscTransakcji, rec.walutaRozliczenia) : "";
        row[20] = rec.prowizja != null ? StockExchangeUtils.wrapWithLabel(rec.prowizja, rec.walutaRozliczenia) : "";

        // The exchange column prefers the security's exchange name, then the short name looked up
        // from its exchange id. It is empty when there is no security or neither value is set.
        String exchange = sec != null ? sec.getStockExchangeName() : null;
        if (exchange == null)
        {
            if (sec != null && sec.getStockExchange() != null)
                exchange = StockExchangeUtils.getExchangeShortName(sec.getStockExchange());
        }

        row[21] = (exchange != null) ? exchange : "";
        row[22] = rec.kwotaBlokady != null ? StockExchangeUtils.wrapWithLabel(rec.kwotaBlokady, rec.walutaRozliczenia) : "";
        return row;
    }

    /**
     * Used by getRowKey, so each row is keyed by its order id as an Integer.
     */
    public Integer getOrderId(Zlecenia.Record rec)
    {
        return rec.idZlecenia.intValue();
    }

    
    public List getRecords()
    {
        return rows;
    }

    
    /**
     * Replaces the inherited rows list outright; getRecords returns that same list object.
     */
    public void setRecords(LinkedList records)
    {
        rows = records;
    }

    public String getTableName()
    {
        return tableName;
    }

    public void setTableName(String s)
    {
        tableName = s;
    }

    public void setAscending(boolean ascending)
    {
        this.ascending = ascending;
    }

    public JTable getTable()
    {
        return table;
    }

    public void setTable(JTable table)
    {
        this.table = table;
    }

    
    public void sortByColumn(int i)
    {
        sortRows(i, ascending);
    }

    
    // Reorders the records by the values shown in the given column; left as is when all values are equal
    public void sortRows(int col, boolean ascending)
    {
        List list = getRecords();
        Map map = new HashMap();
        for (int i = 0; i < list.size(); i++)
        {
            try
            {
                // Cell i of the attached table is paired with record i of the list, so the table's
                // row order must match the list. An exception, such as a cell that is not a
                // ValueTriple, is printed, and only that record is skipped.
                ValueTriple value = (ValueTriple) table.getValueAt(i, col);
                // Only records with a Comparable cell value enter the map; the others keep their
                // relative order after the sorted ones.
                if (value.value instanceof Comparable)
                    map.put(list.get(i),(Comparable) value.value);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }

        if (!map.isEmpty())
        {
            // Counts distinct values. For example, values 5, 5, 5 give a set of size 1 and nothing
            // moves, while 5, 7 give size 2 and the list is sorted.
            Set set = new HashSet(map.values());
            if (set.size() > 1)
            {
                Map sortedMap = sortByValue(map, ascending);
                // Builds a new list from the TreeMap's keys and appends the skipped records.
                // setRecords installs it, so getRecords afterwards returns a different list
                // object.
                LinkedList sorted = new LinkedList(sortedMap.keySet());
                for (int i = 0; i < list.size(); i++)
                    if (!map.containsKey(list.get(i)))
                        sorted.add(list.get(i));
                setRecords(sorted);
            }
        }
    }

    
    /**
     * Copies the map into a TreeMap ordered by a ValueComparator built from the map and the
     * direction. The keys of the returned map give the new record order.
     */
    private static Map sortByValue(Map map, boolean ascending)
    {
        ValueComparator bvc = new ValueComparator(map, ascending);
        TreeMap treemap = new TreeMap(bvc);
        treemap.putAll(map);
        
        return treemap;
    }

    
    @Override
    public Object getRowKey(Object obj)
    {
        return getOrderId((Zlecenia.Record) obj);
    }

    
    @Override
    public Object[] getRowValues(Object object)
    {
        // Row values are the 23 cells built by toRow.
        return toRow((Zlecenia.Record) object);
    }

}
