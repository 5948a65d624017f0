/*
 * Combined contract for a chart's controller: it takes the chart library's buy/sell, data and
 * symbol-selection callbacks plus memdb Listener events, and adds chart attachment, refreshing and
 * name, value and price formatting.
 */
package pl.telleza.epromak.professional.client.gui;

import com.solsario.fncharts.BuySellButtonListener;
import com.solsario.fncharts.ChartPanel;
import com.solsario.fncharts.DataProvider;
import com.solsario.fncharts.SymbolSelectionListener;
import pl.telleza.epromak.professional.common.memdb.Listener;

public interface ChartController extends BuySellButtonListener, DataProvider,
        SymbolSelectionListener, Listener {

    public String formatName(String name);

    public void refresh();

    public void attachChart(ChartPanel chartPanel);
    
    public String formatValue(String value);
    
    public String formatPrice(String price);
}
