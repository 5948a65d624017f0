/*
 * Shows cash-market security positions as a 12-column table, with one row per StanPWKasowyDTO
 * keyed by security code, plus the exchange when it is not the default one. buildRow turns a
 * position into cells: quantities, blocked amounts, current rate, change against the session quote
 * in MemDatabase, purchase rate, profit percent, valuations and share of the total. updateRate
 * writes a new price into the stored DTO and recomputes its valuation and profit. When a
 * TotalsListener is set it also recomputes totalValue, then passes the row to setItem.
 * sortByColumn reorders row keys by cell values read from the JTable given to setTable, which must
 * be set first.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JTable;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.DepozytariuszIloscDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWKasowyDTO;
import pl.telleza.epromak.professional.client.gui.PredefinedTable;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.selection.NamedPair;
import pl.telleza.epromak.professional.client.gui.format.FormattedValue;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.TotalsListener;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.ValueTriple;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.common.common.util.FlaggedDouble;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;

public class RynekKasowyTableModel extends InstrumentyFinBaseTable {
    /**
     * Only sortByColumn uses this, to read displayed cell values; it is null until setTable is
     * called.
     */
    private JTable table;
    private TotalsListener listener;
    /**
     * Sum of the current valuations of all rows, starting at zero. It is rebuilt in updateRate
     * only while a listener is set, or replaced through setTotalValue, and calcPercentOfTotal
     * divides by it.
     */
    private BigDecimal totalValue;
    /**
     * Taken from the WindowManager singleton when the model is built; buildRow locks it and reads
     * session quotes from it.
     */
    private MemDatabase database = WindowManager.getInstance().getMemDb();
    /**
     * Public mutable labels shared by every instance; reloadLabels reassigns them, and the header
     * arrays take the quantity, average-rate and profit labels from them.
     */
    public static String quantityLabel = I18n.getMessage("RynekKasowy.ilosc");
    public static String avgRateLabel = I18n.getMessage("RynekKasowy.srKursNabycia");
    public static String profitPctLabel = I18n.getMessage("RynekKasowy.zyskStrataProc");
    public static String estAvgRateLabel = I18n.getMessage("RynekKasowy.szacSrKursNabycia");
    public static String estProfitPctLabel = I18n.getMessage("RynekKasowy.szacZyskStrataProc");

    /**
     * Twelve headers whose positions match the cell indexes filled by buildRow. The valuation
     * header here has a trailing space but no currency; updateColumnNames, run by every
     * constructor, replaces this static array with one carrying the default currency.
     */
    private static String[] columnNames = {PredefinedTable.ksColumn, I18n.getMessage("RynekKasowy.walor"),
            I18n.getMessage("RynekKasowy.doSprzedazy"),
            I18n.getMessage("RynekKasowy.blokowane"),
            quantityLabel,
            I18n.getMessage("RynekKasowy.kursBiezacy"),
            I18n.getMessage("RynekKasowy.zmianaProcentowa"),
            avgRateLabel,
            profitPctLabel,
            I18n.getMessage("RynekKasowy.wycenaWWalucieNotowania"),
            I18n.getMessage("RynekKasowy.wycena") + " ",
            I18n.getMessage("RynekKasowy.udzialProcentowy")};

    public RynekKasowyTableModel(List rows) {
        super(columnNames, rows);
        initialize();
    }

    public RynekKasowyTableModel() {
        super(columnNames);
        initialize();
    }

    /**
     * Shared by both constructors: it rebuilds the headers first so the column count taken from
     * columnNames matches the fresh array, then resets the total to zero.
     */
    private void initialize() {
        updateColumnNames();
        this.setColumnCount(columnNames.length);
        totalValue = new BigDecimal(0);
    }

    @Override
    public void updateRate(String code, double rate) {
        // Row objects are looked up by row key, so a position on a non-default exchange is only
        // found when code carries the exchange suffix from buildRowKey.
        StanPWKasowyDTO pw = (StanPWKasowyDTO) this.rowObjects.get(code);

        // valueOf goes through the double's decimal string, so a rate such as 0.1 stays 0.1
        // instead of the long binary expansion the BigDecimal(double) constructor gives.
        BigDecimal decimal = BigDecimal.valueOf(rate);
        // compareTo ignores scale, so 12.5 and 12.50 count as the same price and the row is left
        // untouched; codes with no row are ignored too.
        if (pw != null && (pw.getKursBiezacy() == null || pw.getKursBiezacy().compareTo(decimal) != 0)) {
            pw.setKursBiezacy(decimal); //aktualny kurs

            // The valuation uses only the quantity available for sale, not the blocked part: rate
            // 12.5 and 100 shares give 1250.0.
            pw.setWycenaBiezaca(decimal.multiply(new BigDecimal(pw.getIloscDoSprzedazy().intValue()))); //wycena aktualna

            // The profit stored on the DTO uses the position quantity and average purchase price;
            // buildRow computes its own figure rather than reading this one.
            pw.setZyskStrata(calcProfitPct(decimal, pw.getIlosc(), pw.getSredniaCenaNabycia()));
            // The total is only recomputed when a listener is set; every row with a non-null
            // valuation is summed before the listener is told.
            if (listener != null) {
                totalValue = new BigDecimal(0);
                for (String key : ((Set <String>) this.rowObjects.keySet())) {

                    if (((StanPWKasowyDTO) this.rowObjects.get(key)).getWycenaBiezaca() != null) {
                        totalValue = totalValue.add(((StanPWKasowyDTO) this.rowObjects.get(key)).getWycenaBiezaca());
                    }
                }
                listener.notifyChanged();
            }
            //zwykle odświeżenie
            setItem(pw);
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Returns null for a null position. Otherwise, cells not filled below stay null: index 0
     * always, and 7, 8 and 11 whenever their inputs are missing.
     */
    public Object[] buildRow(StanPWKasowyDTO pw) {
        Object[] p = null;
        // The MemDatabase monitor is held for the whole row build, including the quote lookup for
        // the change column.
        synchronized (database) {
            // Sum of the four nullable block counts, with each null counted as zero: 10, null, 5
            // and 0 give 15.
            int blocked = 0;
            if (pw != null) {
                String currency = pw.getWaluta();
                String baseCurrencyCurrency = WindowManager.getInstance().getContext().getContext().getSystemContext().getDomyslnaWaluta();

                if (pw.getBlokowanePodDepozyt() != null) {
                    blocked += pw.getBlokowanePodDepozyt();
                }
                if (pw.getBlokowanePodKredytEmisja() != null) {
                    blocked += pw.getBlokowanePodKredytEmisja();
                }
                if (pw.getBlokowanePodWydawanieSwiadectw() != null) {
                    blocked += pw.getBlokowanePodWydawanieSwiadectw();
                }
                if (pw.getBlokowanePodZlecenia() != null) {
                    blocked += pw.getBlokowanePodZlecenia();
                }

                p = new Object[getColumnCount()];
                p[1] = pw.getSkrot();

                Object note;
                // With depository quantities present and foreign exchanges enabled, the sell
                // column shows their sum with a " !!" marker and a note listing each depository;
                // otherwise it shows the available quantity as is.
                if (pw.getDepozytariuszIlosc() != null && !pw.getDepozytariuszIlosc().isEmpty() &&
                        StockExchangeUtils.isForeignExchangesEnabled()) {
                    Integer sumQnt = 0;

                    for(int i = 0; i < pw.getDepozytariuszIlosc().size(); i++){
                        sumQnt = sumQnt + pw.getDepozytariuszIlosc().get(i).getIlosc();
                    }

                    FormattedValue formattedValue = new FormattedValue(sumQnt, null, " !!");
                    note = StockExchangeUtils.buildDepositoryTable(pw.getDepozytariuszIlosc());
                    formattedValue.setNote((String) note);

                    note = formattedValue;
                } else {
                    note = pw.getIloscDoSprzedazy();
                }
                p[2] = note;
                p[3] = blocked;

                // Total quantity is available plus blocked, e.g. 100 + 15 = 115;
                // getIloscDoSprzedazy must be non-null here.
                p[4] = pw.getIloscDoSprzedazy().intValue() + blocked;
                p[5] = StockExchangeUtils.wrapWithLabel(pw.getKursBiezacy(), currency, null, pw.getDokladnosci(), 0);
                // The quote is found by security code and current session day; without a quote the
                // change cell is null.
                p[6] = calcChangePercent(database.getOrders().getQuote(new QuoteKey(pw.getKodPW(), database.getSessionDay())));

                // "!" - jeśli występują pozycje nieprawidłowe lub w systemie jest ustawiona blokada specjalna
                String sign = null;
                // The same sign and closing-position error note mark both the purchase rate cell
                // and the profit cell.
                if ((pw.getIloscPozycjiNieprawidlowych() != null && pw.getIloscPozycjiNieprawidlowych() > 0) || (pw.getBlokadySpecjalne() != null && pw.getBlokadySpecjalne())) {
                    sign = "!";
                }

                BigDecimal totalCost = null;

                Object note1 = null;
                if (pw.getSredniKursNabycia() != null) {
                    FormattedValue formattedValue = (FormattedValue) StockExchangeUtils.wrapWithLabel(pw.getSredniKursNabycia(), currency, sign,
                            pw.getDokladnosci(), 2);
                    p[7] = formattedValue;
                    if (sign != null) {
                        formattedValue.setNote(StockExchangeUtils.buildClosingPositionErrorMessage());
                    }
                }

                BigDecimal profitPct = null;
                // Recomputed from the current rate rather than read from the profit stored on the
                // DTO.
                profitPct = calcProfitPct(pw.getKursBiezacy(), pw.getIlosc(), pw.getSredniaCenaNabycia());
                if (profitPct != null) {
                    FormattedValue trb = new FormattedValue(new FlaggedDouble(profitPct.doubleValue()), null,
                            sign,
                            true);
                    p[8] = trb;
                    if (sign != null) {
                        trb.setNote(StockExchangeUtils.buildClosingPositionErrorMessage());
                    }
                }
                p[9] = StockExchangeUtils.wrapWithLabel(pw.getWycenaWWalucieNotowania(), currency, null);
                p[10] = StockExchangeUtils.wrapWithLabel(pw.getWycenaBiezaca(), baseCurrencyCurrency, null);

                // Reads totalValue as it stands now, so the share is only as current as the last
                // total recomputation.
                BigDecimal percentOfTotal = calcPercentOfTotal(pw.getWycenaBiezaca());
                if (percentOfTotal != null) {
                    p[11] = new FlaggedDouble(percentOfTotal.doubleValue(), true, false);
                }
            }

        }
        return p;
    }

    /**
     * getGielda must be non-null since equals is called on it; code ABC on a non-default exchange
     * X gives ABC_X.
     */
    public String buildRowKey(StanPWKasowyDTO pw) {
        if (pw.getGielda().equals(StockExchangeUtils.getDefaultExchangeId())) {
            return pw.getKodPW(); //Kod_ks
        } else {
            return pw.getKodPW() + "_" + pw.getGielda();
        }
    }

    @Override
    public List getRowItems() {
        List rowItems = new ArrayList();
        // Walks keys in current row order, so the list follows the last sort. Items carry the
        // plain security code, not the row key, so one security on two exchanges yields two items
        // with the same code.
        for (String key : (List<String>) this.getRows()) {
            StanPWKasowyDTO pw = (StanPWKasowyDTO) this.getRowObject(key);
            rowItems.add(new NamedPair(pw.getKodPW(), pw.getSkrot()));
        }
        return rowItems;
    }

    // 100 * (kurs biezacy rynkowy - srednia cena nabyca) * ilość walorów / (srednia cena nabycia * ilość walorów)
    private BigDecimal calcProfitPct(BigDecimal rate, Integer quantity, BigDecimal averageRate) {
        // Returns null when rate or average is missing, quantity is null, or the divisor is zero.
        // Quantity cancels out: rate 12, average 10 and quantity 100 give 200 / 1000 = 0.2000 at
        // scale 4, times 100 = 20.0000, so the percent has 0.01 precision.
        BigDecimal profitPct = null;
        if (rate != null && averageRate != null) {
            BigDecimal factor = rate.subtract(averageRate);
            if (quantity != null) {
                factor = factor.multiply(new BigDecimal(quantity));
                BigDecimal divisor = averageRate.multiply(new BigDecimal(quantity));
                if (divisor.compareTo(BigDecimal.ZERO) != 0) {
                    profitPct = factor.divide(divisor, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
                }
            }
        }

        return profitPct;
    }

    public void setListener(TotalsListener listener) {
        this.listener = listener;
    }

    @Override
    public BigDecimal getTotalValue() {
        return totalValue;
    }

    /**
     * Sets the total that calcPercentOfTotal divides by; updateRate overwrites it when a listener
     * is set.
     */
    public void setTotalValue(BigDecimal totalValue) {
        this.totalValue = totalValue;
    }

    private BigDecimal calcPercentOfTotal(BigDecimal value) {
        BigDecimal pct = null;
        // No share when the total is null or zero; a zero valuation also yields null rather than
        // 0.
        if (value != null && totalValue != null && totalValue.signum() != 0) {
            if (value.signum() != 0) {
                // The 4 is a rounding mode (half up), not a scale, so the result keeps the
                // dividend's scale: 250.00 of 1000.00 gives 25000.00 / 1000.00 = 25.00.
                pct = value.multiply(new BigDecimal(100)).divide(totalValue, 4);
            }
        }

        return pct;
    }

    public FlaggedDouble calcChangePercent(QuoteData q) {
        // Change of the ask against the open: open 50 and ask 55 give 10.0. Null unless both are
        // positive, which also keeps the open away from zero.
        if (q != null && q.ask > 0.0 && q.open > 0.0) {
            return new FlaggedDouble(100.0 * (q.ask - q.open) / q.open);
        } else {
            return null;
        }
    }

    /**
     * Static, so it only refreshes the shared labels and array; it does not call
     * setColumnIdentifiers, so existing models keep their headers until updateColumnNames runs.
     * The valuation header it builds has no currency suffix.
     */
    public static void reloadLabels() {
        quantityLabel = I18n.getMessage("RynekKasowy.ilosc");
        avgRateLabel = I18n.getMessage("RynekKasowy.srKursNabycia");
        estAvgRateLabel = I18n.getMessage("RynekKasowy.szacSrKursNabycia");
        profitPctLabel = I18n.getMessage("RynekKasowy.zyskStrataProc");
        estProfitPctLabel = I18n.getMessage("RynekKasowy.szacZyskStrataProc");

        columnNames = new String[]{PredefinedTable.ksColumn, I18n.getMessage("RynekKasowy.walor"),
                I18n.getMessage("RynekKasowy.doSprzedazy"),
                I18n.getMessage("RynekKasowy.blokowane"),
                quantityLabel,
                I18n.getMessage("RynekKasowy.kursBiezacy"),
                I18n.getMessage("RynekKasowy.zmianaProcentowa"),
                avgRateLabel,
                profitPctLabel,
                I18n.getMessage("RynekKasowy.wycenaWWalucieNotowania"),
                I18n.getMessage("RynekKasowy.wycena"),
                I18n.getMessage("RynekKasowy.udzialProcentowy")};
    }

    public void setTable(JTable table) {
        this.table = table;
    }

    /**
     * Returns the rows field itself, so changes made through the returned list affect the model.
     */
    public List getRowList() {
        return rows;
    }

    /**
     * Replaces the row-key order wholesale; sortByColumn uses it to install the sorted list.
     */
    public void setRowList(LinkedList rowList) {
        this.rows = rowList;
    }

    public void sortByColumn(int col, boolean ascending) {
        List rowObjectsList = getRowList();
        Map valuesMap = new HashMap();
        // Row i of the JTable is paired with key i of the model list, so this relies on the view
        // showing rows in model order. Cells that are not ValueTriple or that throw are printed
        // and skipped, as are non-Comparable values.
        for (int i = 0; i < rowObjectsList.size(); ++i) {
            try {
                ValueTriple vt = (ValueTriple) table.getValueAt(i, col);
                if (vt.value instanceof Comparable) {
                    valuesMap.put(rowObjectsList.get(i), (Comparable) vt.value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // No reordering happens when no value was collected or every collected value is equal.
        if (!valuesMap.isEmpty()) {
            Set set = new HashSet(valuesMap.values());
            if (set.size() > 1) {
                Map sortedMap = RynekKasowyTableModel.sortMap(valuesMap, ascending);
                List rowsList = new LinkedList();
                // Sorted keys come first, then rows without a comparable value, in their previous
                // order.
                rowsList.addAll(sortedMap.keySet());
                for (Object row : rowObjectsList) {
                    if (!valuesMap.containsKey(row)) {
                        rowsList.add(row);
                    }
                }
                setRowList((LinkedList) rowsList);
            }

        }
    }

    /**
     * The TreeMap orders row keys with a ValueComparator built from the same map and direction, so
     * that comparator alone decides the result order.
     */
    private static Map sortMap(Map map, boolean ascending) {
        ValueComparator comparator = new ValueComparator(map, ascending);
        Map sortedMap = new TreeMap(comparator);
        sortedMap.putAll(map);
        return sortedMap;
    }

    /**
     * Called by every constructor. Because columnNames is static, the rebuilt array, with the
     * default currency after the valuation header, replaces the shared one before being set as
     * this model's headers.
     */
    public void updateColumnNames() {
        String defaultCurrency = StockExchangeUtils.getDefaultCurrency();
        columnNames = new String[]{PredefinedTable.ksColumn, I18n.getMessage("RynekKasowy.walor"),
                I18n.getMessage("RynekKasowy.doSprzedazy"),
                I18n.getMessage("RynekKasowy.blokowane"),
                quantityLabel,
                I18n.getMessage("RynekKasowy.kursBiezacy"),
                I18n.getMessage("RynekKasowy.zmianaProcentowa"),
                avgRateLabel,
                profitPctLabel,
                I18n.getMessage("RynekKasowy.wycenaWWalucieNotowania"),
                I18n.getMessage("RynekKasowy.wycena") + " " + defaultCurrency,
                I18n.getMessage("RynekKasowy.udzialProcentowy")};
        setColumnIdentifiers(columnNames);
    }

    @Override
    public String getRowKeyString(Object o) {
        StanPWKasowyDTO dto = (StanPWKasowyDTO) o;
        return buildRowKey(dto);
    }

    @Override
    public Object[] getRowValues(Object o) {
        // Like the two key methods, this casts o to StanPWKasowyDTO, so any other row type fails
        // with ClassCastException.
        StanPWKasowyDTO dto = (StanPWKasowyDTO) o;
        return buildRow(dto);
    }

    @Override
    public Object getRowKey(Object o) {
        StanPWKasowyDTO dto = (StanPWKasowyDTO) o;
        return buildRowKey(dto);
    }
}
