/*
 * Table model for the position rows: each row is a StanPWTerminowyDTO keyed by its short name,
 * rendered into six cells by toRowValues. updateRate is the live path: it finds rows by code and
 * checks each one's price. For each row whose price changed, it stores the new price, recomputes
 * the valuation as price × multiplier × open quantity and rewrites the row with setItem. If a
 * TotalsListener is set, it then re-sums all row valuations and notifies the listener, and
 * getTotalValue returns that last sum. Row keys are short names, except getRowKeyAt, which returns
 * the code.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_terminowy;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWTerminowyDTO;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.selection.NamedPair;
import pl.telleza.epromak.professional.client.gui.format.FormattedValue;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.TotalsListener;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy.InstrumentyFinBaseTable;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.client.utils.PricePointUtils;
import pl.telleza.epromak.professional.client.utils.DateUtils2;

public class RynekTerminowyTableModel extends InstrumentyFinBaseTable {
    private List rows3 = new ArrayList();
    private TotalsListener listener;
    private BigDecimal totalValuation;

    public RynekTerminowyTableModel(List rows, String[] columns) {
        super(columns, rows);
    }

    @Override
    public void updateRate(String symbol, double rate) {
        // BigDecimal.valueOf goes through Double.toString, so a rate of 2345.5 becomes exactly
        // 2345.5.
        BigDecimal price = BigDecimal.valueOf(rate);

        List items = findBySymbol(symbol);
        for (int i = 0; i < items.size(); i++) {
            StanPWTerminowyDTO portfolioItem = (StanPWTerminowyDTO) items.get(i);
            // A row is updated when it has no price yet or its price differs by compareTo, which
            // ignores scale, so 10.0 against 10.00 counts as no change.
            if (portfolioItem != null && (portfolioItem.getKursBiezacy() == null || portfolioItem.getKursBiezacy().compareTo(price) != 0)) {
                portfolioItem.setKursBiezacy(price);
                portfolioItem.setWycena(calculateValuation(price, portfolioItem.getMnoznik(), portfolioItem.getIloscOtwartychPozycji()));
                setItem(portfolioItem);

                if (this.listener != null) {
                    // The total is rebuilt from zero over every row, skipping rows with no
                    // valuation, and only when a listener is set. Without one, getTotalValue keeps
                    // its previous value, which is null before the first computation.
                    totalValuation = new BigDecimal(0);
                    Iterator iter = this.rowObjects.keySet().iterator();
                    while (iter.hasNext()) {
                        String key = (String) iter.next();
                        if (this.rowObjects.get(key) != null && ((StanPWTerminowyDTO) (this.rowObjects.get(key))).getWycena() != null) {
                            totalValuation = totalValuation.add(((StanPWTerminowyDTO) (this.rowObjects.get(key))).getWycena());
                        }
                    }
                    this.listener.notifyChanged();
                }
            }
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int colIndex) {
        return false;
    }

    /**
     * Index 0 stays null. Index 1 is the short name, 2 the open quantity, 3 the current price, 4
     * the average open price and 5 the formatted expiry date, or null when there is none. Both
     * prices are wrapped with the price unit from PricePointUtils, which may be null. The average
     * is rounded to 4 places HALF_UP: 2345.67895 becomes 2345.6790. A null item gives null.
     */
    public Object[] toRowValues(StanPWTerminowyDTO item) {

        if (item != null) {
            Object[] result = new Object[this.getColumnCount()];

            ClientContext context = WindowManager.getInstance().getContext();
            String curr = context.getContext().getSystemContext().getDomyslnaWaluta();
            String priceUnit = PricePointUtils.displayUnitOrNull(item.typPW, curr, context.getContext().getSystemContext().getParametryAplikacji().getIsShowPriceUnitForDerivates());

            result[1] = item.getSkrot(); // skrot
            result[2] = item.getIloscOtwartychPozycji(); // ilosc
            result[3] = new FormattedValue(item.getKursBiezacy(), priceUnit, null);
            result[4] = StockExchangeUtils.wrapWithLabel(item.getSredniaWazonaKursuOtwarciaPozycji() != null ? item.getSredniaWazonaKursuOtwarciaPozycji().setScale(4, RoundingMode.HALF_UP) : null, priceUnit, null); // SredniaWazona
            if (item.getDataWygasniecia() != null) {
                result[5] = DateUtils2.formatDate(item.getDataWygasniecia());
            }// wygasniecia

            return result;
        }
        return null;
    }

    public String getShortName(StanPWTerminowyDTO item) {
        return item.getSkrot();
    }

    /**
     * Returns rate × multiplier × quantity, e.g. 2400 × 10 × 3 = 72000. It returns null when rate
     * or multiplier is null, or when quantity is zero or negative. quantity is read only after
     * rate and multiplier are both non-null.
     */
    public BigDecimal calculateValuation(BigDecimal rate, BigDecimal multiplier, Integer quantity) {
        BigDecimal valuation = null;
        if (rate != null && multiplier != null) {
            valuation = rate.multiply(multiplier);
        }
        if (null != valuation && quantity.intValue() > 0) {
            return valuation.multiply(new BigDecimal(quantity.intValue()));
        }
        return null;
    }

    public void setListener(TotalsListener listener) {
        this.listener = listener;
    }

    @Override
    public BigDecimal getTotalValue() {
        return totalValuation;
    }

    /**
     * Looks up the row item by index and returns its code; getRowKeyAt relies on this.
     */
    public String getPwCode(int rowIndex) {
        StanPWTerminowyDTO item = (StanPWTerminowyDTO) this.getItem(rowIndex);
        return item.getKodPW();
    }

    /**
     * Builds one NamedPair per row in row order, with the short name as both parts.
     */
    @Override
    public List getRowItems() {
        List result = new ArrayList();

        for (String shortName : (List<String>) this.getRows()) {
            StanPWTerminowyDTO item = (StanPWTerminowyDTO) getRowObject(shortName);
            result.add(new NamedPair(item.getSkrot(), item.getSkrot()));
        }

        return result;
    }

    /**
     * Matches on code, not short name, so several rows sharing a code, e.g. one per portfolio
     * suffix, all receive the same price. A null code matches nothing.
     */
    private List findBySymbol(String pwCode) {
        List result = new ArrayList();
        for (StanPWTerminowyDTO item : (Collection<StanPWTerminowyDTO>) this.rowObjects.values()) {
            if (item != null && pwCode != null && item.getKodPW().equals(pwCode)) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public String getRowKeyString(Object item) {
        return getShortName((StanPWTerminowyDTO) item);
    }

    @Override
    public Object[] getRowValues(Object item) {
        return toRowValues((StanPWTerminowyDTO) item);
    }

    /**
     * This key is the code, while getRowKey and getRowKeyString give the short name. The two differ
     * whenever the short name holds a title or a portfolio suffix.
     */
    @Override
    public Object getRowKeyAt(int index) {
        return getPwCode(index);
    }

	@Override
	public Object getRowKey(Object rowItem) {
		return getShortName((StanPWTerminowyDTO) rowItem);
	}
}
