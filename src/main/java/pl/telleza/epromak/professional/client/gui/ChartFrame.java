/*
 * Builds and runs a Swing frame that shows one instrument's quote chart in a ChartPanel, fed by a
 * QuoteChartDataProvider. Both constructors follow the same path: they adapt the options
 * properties to the locale and, when Edition.isLite() is true, add filtered categories. They then
 * build the data provider, create the panel, attach it to the provider and put it in a scroll pane
 * with the given or centred bounds. Later calls such as selectStock and applyStock change the
 * symbol and rebuild the title. The toolbar overrides toggle or report the chart's maximized
 * state.
 */
package pl.telleza.epromak.professional.client.gui;

import com.solsario.fncharts.BuySellButtonListener;
import com.solsario.fncharts.ChartPanel;
import com.solsario.fncharts.DataProvider;
import com.solsario.fncharts.SymbolSelectionListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.utils.ColumnSettings;
import pl.telleza.epromak.professional.client.utils.ConfigLoader;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.HistoricalDataSource;
import pl.telleza.epromak.professional.common.common.util.FeatureFlags;
import pl.telleza.epromak.professional.common.common.util.NameFormatter;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

public class ChartFrame extends BaseFrame {

   private ChartPanel chartPanel = null;
   private String stockId;
   private final NameLookupMode idType;
   /**
    * Clamped in each constructor: the first maps values outside 0..5 to 0, the second maps values
    * outside 0..4 to 4.
    */
   private final int chartMode;
   /**
    * One object acts as the panel's data provider and symbol listener, and also as its buy/sell
    * receiver when both actions exist.
    */
   private final ChartController dataHandler;
   private long frameId;
   /**
    * Set to true only by the second constructor, so callers can tell which setup path built the
    * frame.
    */
   private boolean secondaryConstructed = false;

   public ChartFrame(final String aTitle, final long frameId, final int windowLocation, final MemDatabase memDb,
      final HistoricalDataSource histDataReader, final String stockID, final NameLookupMode idType, final int chartMode,
      final Properties optionsProps, final Rectangle rectangle, final boolean maximizeChart, String favoriteSymbols, String instrumentCode) {
      super(frameId, windowLocation, aTitle, false);
      
      this.stockId = stockID;
      this.idType = idType;
      // chart mode
      if (chartMode < 0 || chartMode > 5)
         this.chartMode = 0;
      else
         this.chartMode = chartMode;

      this.frameId = frameId;
      // The null checks run after super() and the field assignments, and each NullPointerException
      // carries the parameter's name.
      if (stockID == null)
         throw new NullPointerException("stockID");
      if (idType == null)
         throw new NullPointerException("idType");
      
      Properties properties = optionsProps;
      // When the locale language is not Polish, language-specific settings from ConfigLoader are
      // merged and replace the properties used below.
      if(I18n.bundle.getLocale().getLanguage() != null && !"pl".equals(I18n.bundle.getLocale().getLanguage())) {
         properties = new ConfigLoader(I18n.bundle.getLocale().getLanguage()).copyInto(optionsProps);
      }
      // Loads the category configuration, then rewrites "Categories" so that market entries for
      // exchanges the user doesn't have are dropped.
      if (isCategoriesEnabled()) {
         properties = new ConfigLoader("fnchartsCategories", I18n.bundle.getLocale().getLanguage()).copyInto(properties);
         properties.setProperty("Categories", buildCategories(properties));
      }
      
      dataHandler = new QuoteChartDataProvider(frameId, memDb, histDataReader, idType, this.chartMode);
      
      BuySellButtonListener buySellReceiver = null;
      // A receiver is passed only when both named actions are registered; otherwise the panel gets
      // null.
      if (ActionRegistry.findAction("Kup") != null && ActionRegistry.findAction("Sprzedaj") != null) {
         buySellReceiver = dataHandler;
      }

      String symbol = stockID;
      // With an instrument code, the panel symbol is the formatted display name; the code must
      // resolve in memDb because the lookup result is used directly.
      if(instrumentCode != null) {
         final Instrument2 ins = memDb.getInstruments().findInstrument(instrumentCode);
         symbol = NameFormatter.formatDisplayName(ins.marketCode, ins, WindowManager.getInstance().getDefaultExchange(), ColumnSettings.getMaxSymbolLength());
      }
      
      // Read after buildCategories, so the panel receives the filtered list.
      String categories = properties.getProperty("Categories");
      if(stockID != null && needsIndicators(stockID)) {
         // Currency pairs get an empty "Indicators" setting, which overrides any configured
         // indicators for them.
         properties.put("Indicators", "");
      }
      
      chartPanel = createChartPanel(properties, dataHandler, buySellReceiver, dataHandler, symbol, null, true, true, favoriteSymbols, categories);
      // The provider needs the panel reference before it can push data, so attaching directly
      // follows creation.
      dataHandler.attachChart(chartPanel);
      chartPanel.hideSymbolEntryForm();
      chartPanel.maximizeChart(maximizeChart);
      
      if (isCategoriesEnabled()) {
         chartPanel.addFavoriteSymbols(memDb.getReports(properties.getProperty("xdpGroupsToCategoriesMapper", ""), WindowManager.getInstance().getExchangeSet(), WindowManager.getInstance().getDefaultExchange(), ColumnSettings.getMaxSymbolLength()));
      }
      JScrollPane scrollPane = new JScrollPane(chartPanel);
      getContentPane().add(scrollPane, BorderLayout.CENTER);
      
      if(rectangle != null) {
         setBounds(rectangle);
      } else {
         // Without saved bounds, the frame is 720x480 and centred by CenteredRectangle.
         setBounds(new CenteredRectangle(new Dimension(720, 480), 20));
      }

      showToolbarButton();

      // Only mode-0 charts are registered with the columns saver, keyed by frameId with the
      // formatted stock value as the single symbol.
      if (WindowManager.getInstance().getColumnsSaver() != null && this.chartMode == 0) {
         List symbols = new ArrayList<>();
         symbols.add(dataHandler.formatValue(stockID));
         WindowManager.getInstance().getColumnsSaver().register(frameId, symbols, null, null);
      }
   }

   /**
    * True when the provider's formatted value is a currency pair, or when no value is found and
    * the raw id contains "/"; for example, "EUR/USD" with no formatted value gives true.
    */
   private boolean needsIndicators(String stockID) {
      String secondaryId = dataHandler.formatValue(stockID);
      
      if(secondaryId != null) {
         String symbol = secondaryId;
         return FeatureFlags.isCurrencyPair(symbol);
      } else if(stockID.contains("/")) { 
         return true;
      } else {
         return false;
      }
      
   }

   /**
    * Unlike the first constructor, stockId may stay null, there is no instrument-code formatting
    * and no columns saver registration, and applySymbolFilter decides whether the symbol entry
    * form is shown.
    */
   public ChartFrame(final String aTitle, final long frameId, final int windowLocation, final MemDatabase memDb,
      final HistoricalDataSource histDataReader, final NameLookupMode idType, final int chartMode, final Properties optionsProps,
      final Rectangle rectangle, final boolean maximizeChart, String favoriteSymbols, boolean applySymbolFilter, String symbol) {
      super(frameId, windowLocation, aTitle, false);      
      if(symbol != null) {
         this.stockId = symbol;
      }
      secondaryConstructed = true;
      this.idType = idType;
      // chart mode
      if (chartMode < 0 || chartMode > 4)
         this.chartMode = 4;
      else
         this.chartMode = chartMode;

      this.frameId = frameId;
      if (idType == null)
         throw new NullPointerException("idType");

      Properties properties = optionsProps;
      if(I18n.bundle.getLocale().getLanguage() != null && !"pl".equals(I18n.bundle.getLocale().getLanguage())) {
         properties = new ConfigLoader(I18n.bundle.getLocale().getLanguage()).copyInto(optionsProps);
      }
      if (isCategoriesEnabled()) {
         properties = new ConfigLoader("fnchartsCategories", I18n.bundle.getLocale().getLanguage()).copyInto(properties);
         properties.setProperty("Categories", buildCategories(properties));
      }
      
      dataHandler = new QuoteChartDataProvider(frameId, memDb, histDataReader, idType, this.chartMode);
      resolveChartTitle(null, this.chartMode);
      
      BuySellButtonListener buySellReceiver = null;
      if (ActionRegistry.findAction("Kup") != null && ActionRegistry.findAction("Sprzedaj") != null) {
         buySellReceiver = dataHandler;
      }

      String categories = properties.getProperty("Categories");
      // The null check matters here because symbol is optional in this constructor.
      if(this.stockId != null && needsIndicators(this.stockId)) {
         properties.put("Indicators", "");
      }
      
      chartPanel = createChartPanel(properties, dataHandler, buySellReceiver, dataHandler, this.stockId, null, true, true, favoriteSymbols, categories);
      
      dataHandler.attachChart(chartPanel);
      // The symbol entry form is shown only when filtering is requested; otherwise it stays hidden
      // as in the first constructor.
      if (applySymbolFilter == false) {
         chartPanel.hideSymbolEntryForm();
      } else {
         chartPanel.showSymbolEntryForm();
      }
      if (isCategoriesEnabled()) {
         chartPanel.addFavoriteSymbols(memDb.getReports(properties.getProperty("xdpGroupsToCategoriesMapper", ""), WindowManager.getInstance().getExchangeSet(), WindowManager.getInstance().getDefaultExchange(), ColumnSettings.getMaxSymbolLength()));
      }
      chartPanel.maximizeChart(maximizeChart);
      JScrollPane scrollPane = new JScrollPane(chartPanel);
      getContentPane().add(scrollPane, BorderLayout.CENTER);
      
      if(rectangle != null) {
         setBounds(rectangle);
      } else {
         setBounds(new CenteredRectangle(new Dimension(720, 480), 20));
      }
      showToolbarButton();
   }

   /**
    * A non-empty symbolTitle is returned unchanged. Otherwise the mode picks a message key: 0 and
    * 3 give the current-window intraday title, 1 the multi-session one, 2 the daily one, and any
    * other value, such as 4, the default.
    */
   public static String resolveChartTitle(String symbolTitle, int chartMode) {
      String title;
      if (symbolTitle == null || symbolTitle.length() <= 0) {
         title = I18n.getMessage("ChartFrame.chartDefault");
         switch (chartMode) {
         case 0:
         case 3:
            title = I18n.getMessage("ChartFrame.intradayCurrentWindow");
            break;
         case 1:
            title = I18n.getMessage("ChartFrame.intradayMultiSessions");
            break;
         case 2:
            title = I18n.getMessage("ChartFrame.chartDaily");
            break;
         default:
            title = I18n.getMessage("ChartFrame.chartDefault");
            break;
         }

      } else {
         title = symbolTitle;
      }

      return title;
   }

   @Override
   public void dispose() {
      super.dispose();
   }

   public NameLookupMode getIdType() {
      return idType;
   }

   public int getChartMode() {
      return chartMode;
   }

   public boolean isChartMaximized() {
      return chartPanel.isChartMaximized();
   }

   public String getStockId() {
      return stockId;
   }

   public void saveConfiguration() {
      chartPanel.saveUserConfiguration();
   }

   /**
    * The panel is given the provider's price-formatted form of s, while stockId uses the name form
    * and falls back to s when that is null or empty. The title becomes "<mode title>: <stockId>".
    */
   public void selectStock(final String s) {
      chartPanel.selectSymbol(dataHandler.formatPrice(s));
      stockId = dataHandler.formatName(s);
      if (stockId == null || stockId.isEmpty())
         stockId = s;

      setTitle(resolveChartTitle(null, getChartMode()) + ((stockId != null && !stockId.isEmpty()) ? (": " + stockId) : ""));
   }

   @Override
   public void frameClosedPerformCleanup() {
      // Closing the frame only asks the provider to refresh.
      dataHandler.refresh();
   }

   @Override
   protected void onToolbarButtonPressed() {
      chartPanel.maximizeChart(!chartPanel.isChartMaximized());
   }

   @Override
   public void setToolbarVisibility(int status) {
      // Statuses up to 1 maximize the chart and higher ones restore it, which matches
      // getToolbarStatus reporting 0 for maximized and 2 otherwise.
      chartPanel.maximizeChart(status <= 1 ? true : false);
   }

   @Override
   public int getToolbarStatus() {
      return chartPanel.isChartMaximized() ? 0 : 2;
   }

   @Override
   public boolean toolbarToggleVisibleLite() {
      onToolbarButtonPressed();
      // After toggling, this returns true when the chart ended up not maximized.
      return !chartPanel.isChartMaximized();
   }

   public ColumnConfigTable[] getTables2() {
      return null;
   }

   public void loadStock(String stock) {
      applyStock(stock, null);
   }

   /**
    * stockId falls back to stockName when the provider gives no name. stockCode, when not
    * supplied, comes from the provider and then from stockName. In the lite edition the title
    * reads "<stockId> - <mode title>"; otherwise it reads "<mode title>: <stockName>". An
    * instrument whose isMainType() is true adds the closing-quotes suffix.
    */
   public void applyStock(String stockName, String stockCode) {
      StringBuilder sb2;
      stockId = dataHandler.formatName(stockName);
      if (stockId == null || stockId.isEmpty())
         stockId = stockName;

      if (stockCode == null)
         stockCode = dataHandler.formatValue(stockName);
      if (stockCode == null || stockCode.isEmpty())
         stockCode = stockName;
      boolean closeCurrency = false;
      // The lookup is skipped when the window manager has no memory database, so closeCurrency
      // stays false.
      if (WindowManager.getInstance().getMemDb() != null && WindowManager.getInstance().getMemDb().getInstruments().findInstrument(stockCode) != null)
         closeCurrency = WindowManager.getInstance().getMemDb().getInstruments().findInstrument(stockCode).isMainType();
      if (isCategoriesEnabled()) {
         sb2 = new StringBuilder(stockId + " - ").append(resolveChartTitle(null, chartMode));
      } else {
         StringBuilder sb = new StringBuilder(resolveChartTitle(null, chartMode));
         sb2 = sb.append((stockName != null && !stockName.isEmpty()) ? (": " + stockName) : "");
      }

      setTitle(sb2.toString() + (closeCurrency ? (" " + I18n.getMessage("Common.kursyZamk")) : ""));
   }

   public ChartController getDataHandler() {
      return dataHandler;
   }

   public ChartPanel getChartPanel() {
      return chartPanel;
   }

   public boolean isSecondaryConstructed() {
      return secondaryConstructed;
   }

   /**
    * The ten-argument constructor with categories is looked up by reflection, so the code still
    * runs with fncharts builds that lack it. Any exception prints a notice and falls back to the
    * nine-argument constructor without categories.
    */
   private ChartPanel createChartPanel(
         Properties properties,
         ChartController dataProvider, BuySellButtonListener buySellReceiver,
         SymbolSelectionListener symbolListener,
         String symbol,
         String componentName,
         boolean changeSymbolFormVisible,
         boolean container,
         String favoriteSymbols,
         String categories) {
      ChartPanel chartPanel = null;
      if(isCategoriesEnabled() && categories != null && !categories.isEmpty()) {
         try {
            Constructor<?> view = ChartPanel.class.getConstructor(Properties.class, DataProvider.class,
                  BuySellButtonListener.class, SymbolSelectionListener.class, String.class, String.class, boolean.class,
                  boolean.class, String.class, String.class);
            chartPanel = (ChartPanel) view.newInstance(properties, dataProvider, buySellReceiver, dataProvider, symbol, null, true, true, favoriteSymbols, categories);
         } catch (Exception ex) {
            System.out.println("Wersja biblioteki fncharts nie obslugujaca wykresow kategorii! Prosze o zainstalowanie odpowiedniej wersji biblioteki");
            chartPanel = new ChartPanel(properties, dataProvider, buySellReceiver, dataProvider, symbol, null, true,
                  true, favoriteSymbols);
         }
      } else {
         chartPanel = new ChartPanel(properties, dataProvider, buySellReceiver, dataProvider, symbol, null, true, true,
               favoriteSymbols);
      }
      return chartPanel;
   }
   
   /**
    * Splits "Categories" on commas and keeps non-market entries as they are. An entry containing
    * "//Market" is kept only when it ends with "//Market" plus one of the user's exchanges. The
    * LinkedHashSet drops duplicates while keeping the first order. For example,
    * "A,B//MarketX,C//MarketY,A" with exchanges {X} gives "A,B//MarketX". The property must be
    * present, since it is split directly.
    */
   private String buildCategories(Properties properties) {
      String[] cats = properties.getProperty("Categories").split(",");
      Set<String> categories = new LinkedHashSet<String>();
      for (String category : cats) {
         if (!category.contains("//Market")) {
            categories.add(category);
         } else {
            for (String exchange : (Set<String>) WindowManager.getInstance().getExchangeSet()) {
               if(category.endsWith("//Market" + exchange)) {
                  categories.add(category);
               }
            }
         }
      }
      StringBuilder categoriesStr = new StringBuilder();
      for (String cat : categories) {
         if(categoriesStr.length() > 0) {
            categoriesStr.append(",");
         }
         categoriesStr.append(cat);
      }
      
      return categoriesStr.toString();
   }
   
   /**
    * Category handling, including reflective panel creation and favourite reports, depends only on
    * Edition.isLite().
    */
   private boolean isCategoriesEnabled() {
      return Edition.isLite();
   }

   @Override
   public JTable[] getTablesEpm() {
      return getTables2();
   }
}
