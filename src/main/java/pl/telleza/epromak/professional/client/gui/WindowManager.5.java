package pl.telleza.epromak.professional.client.gui;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentListener;
import java.awt.event.WindowListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameListener;

import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.extra.IFrameManager;
import pl.telleza.epromak.professional.client.gui.daytrader.DayTraderFrame;
import pl.telleza.epromak.professional.client.gui.mvc.OrderFormView;
import pl.telleza.epromak.professional.client.lite.actions2.ContextSettings;
import pl.telleza.epromak.professional.client.utils.FormUtils;
import pl.telleza.epromak.professional.common.HistoricalDataSource;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.InstrumentKeys;
import pl.telleza.epromak.professional.common.common.util.SecurityNameFactory;
import pl.telleza.epromak.professional.common.memdb.BookEntry;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.Listener;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.OrderBookSnapshot;
import pl.telleza.epromak.professional.common.memdb.QuoteCache;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Central registry and factory for the application's internal frames. It resolves a security from
 * a name, ISIN or ticker, opens frames for it, registers each one by window ID and links it to a
 * quotes panel. It also listens to component, window and internal-frame events.
 */
public final class WindowManager  implements ComponentListener, WindowListener, InternalFrameListener, Listener  {

    // loger
    static Logf log = new Logf(WindowManager.class);

    private IFrameManager frameManager;


    /**
     * Desktop index used by the open methods without the "In" suffix; the "In" variants take the
     * desktop as a parameter instead.
     */
    int currentDesktop = 0;

    // title suffix of order sheet windows
    public static String activeKey;

    // title suffix of transaction history windows
    public static String historiaTransakcjiLabel;

    public static String appTitle;

    // open frames by window ID
    private final Map  framesById = new ConcurrentHashMap();


    public final MemDatabase memDb;
    final HistoricalDataSource commonContext;
    private QuotesTablePopupMenu desktopLayout;
    MainMenuBar dataSource;

    private List customFrames = new ArrayList();

    // fills price and quantity of an order form, either from the order book or from the last quote
    private void fillOrderForm(String pseudoIsin, OrderFormView form, boolean useLastPrice, int depth, String orderType,
            boolean secondSide, int quantity, boolean fromBook) {
        // The direction is set first, so it applies even when neither price nor quantity can be
        // filled below.
        form.getDirectionModel().setSelected(secondSide);
        if (fromBook) {
            // The quote, the book levels and the snapshots are all read while holding the memDb
            // monitor, the same lock the other lookups in this class take.
            synchronized (memDb) {
                QuoteData quote = memDb.getQuoteCache().get(new QuoteKey(pseudoIsin, memDb.getSessionId()));
                BookEntry[] levels = memDb.getOrderBooks().getLevels(pseudoIsin, depth);
                int volume = 0;
                // The last price takes precedence over the book. In this branch the quantity and
                // the order type are left untouched.
                if (useLastPrice) {
                    // A zero last price counts as "no trade", and the form falls back to a market
                    // order (MO).
                    if (quote != null && quote.lastPrice != 0.0) {
                        form.getPriceCombo().setSelectedItem(String.valueOf(quote.lastPrice));
                    } else {
                        form.getPriceCombo().setSelectedItem(PriceTypeEnum.MO);
                    }
                } else if (levels != null) {
                    if (secondSide) {
                        // The second side takes its price from levels[1] and the first side from
                        // levels[0]. A missing entry or a zero price selects MO.
                        if (levels.length >= 2 && levels[1] != null && levels[1].price != 0.0) {
                            form.getPriceCombo().setSelectedItem(String.valueOf(levels[1].price));
                        } else {
                            form.getPriceCombo().setSelectedItem(PriceTypeEnum.MO);
                        }
                        // Walks from depth down to 0 inclusive, so depth+1 levels are summed. For
                        // example, depth 2 with volumes 100, 50 and 25 gives 175. The volume is
                        // narrowed to int after each addition.
                        for (int level = depth; level >= 0; level--) {
                            OrderBookSnapshot snapshot = memDb.getOrderBooks().getSnapshot(pseudoIsin);
                            if (snapshot != null) {
                                BookEntry entry = snapshot.getSecondSideLevel(level);
                                if (entry != null) {
                                    volume = (int) (volume + entry.getVolume());
                                }
                                if (volume == 0) {
                                    form.getQuantityField().setValue(null);
                                } else {
                                    form.getQuantityField().setValue(Integer.valueOf(volume));
                                }
                            }
                        }
                    } else {
                        if (levels.length > 0 && levels[0] != null && levels[0].price != 0.0) {
                            form.getPriceCombo().setSelectedItem(String.valueOf(levels[0].price));
                        } else {
                            form.getPriceCombo().setSelectedItem(PriceTypeEnum.MO);
                        }
                        // Same summing over the first side. The quantity is written once after the
                        // loop, and a total of 0 clears the field (null) rather than showing 0.
                        for (int level = depth; level >= 0; level--) {
                            OrderBookSnapshot snapshot = memDb.getOrderBooks().getSnapshot(pseudoIsin);
                            if (snapshot != null) {
                                BookEntry entry = snapshot.getFirstSideLevel(level);
                                if (entry != null) {
                                    volume = (int) (volume + entry.getVolume());
                                }
                            }
                        }
                        if (volume == 0) {
                            form.getQuantityField().setValue(null);
                        } else {
                            form.getQuantityField().setValue(Integer.valueOf(volume));
                        }
                    }
                    // The order type is applied only when book levels exist. A null or empty
                    // orderType leaves the combo as it was.
                    if (orderType != null && !orderType.isEmpty()) {
                        form.getOrderTypeCombo().setSelectedItem(orderType);
                    }
                }
            }
        } else {
            // Without the book, the price comes only from the last quote, with no MO fallback.
            // With no cache, no quote or a zero price, the combo keeps its current value.
            synchronized (memDb) {
                QuoteCache quotes;
                if ((quotes = memDb.getQuoteCache()) != null) {
                    QuoteData quote = quotes.get(new QuoteKey(pseudoIsin, memDb.getSessionId()));
                    if (quote != null && quote.lastPrice != 0.0) {
                        form.getPriceCombo().setSelectedItem(String.valueOf(quote.lastPrice));
                    }
                }
            }
            // The quantity is filled only for the first side. A quantity of 0 clears the field
            // instead of showing 0.
            if (!secondSide) {
                if (quantity == 0) {
                    form.getQuantityField().setValue(null);
                } else {
                    form.getQuantityField().setValue(Integer.valueOf(quantity));
                }
            }
        }
    }
  	
  	/**
  	 * The lookup runs under the memDb monitor, so the instrument data cannot change through the
  	 * lock while it runs.
  	 */
  	public ContextSettings findLiteItem(String name, String exportCode, int openState) {
  		synchronized (memDb) {
  			return FormUtils.findItem(name, exportCode, openState, memDb);
  		}
  	}
  	public ContextSettings findLiteItemByKey(String name, String key, int openState) {
  		synchronized (memDb) {
  			return FormUtils.findItemByKey(name, key, openState, memDb);
  		}
  	}

    /**
     * Returns the instrument key for nameCode, or null. BY_PSEUDO_ISIN passes the text through
     * unchanged. The other modes scan every instrument, compare nameCode with a built display
     * name, and stop at the first match.
     */
    public String resolveSecurityKey(String nameCode, NameLookupMode mode) {
        if(nameCode == null) return null;
        String key = null;
        if(mode == NameLookupMode.BY_PSEUDO_ISIN)
            key = nameCode;
        else {
          synchronized (memDb) {
            List list2 = memDb.getInstruments().getKeys((String[]) null);
            list2.get(0);
            if(mode == NameLookupMode.BY_NAME) {
                for(int i = 0; i < list2.size(); i++) {
                    Instrument2 instrument = memDb.getInstruments().get((String)list2.get(i));
                    if(instrument != null && nameCode.equals(SecurityNameFactory.buildName(instrument.marketCode, instrument.shortName, instrument.symbol, instrument.groupName, instrument.displayName, instrument.currency))) {
                        key = (String)list2.get(i);
                        break;
                    }
                }
            } else
            if(mode == NameLookupMode.BY_ISIN) {
                for(int i = 0; i < list2.size(); i++) {
                    Instrument2 instrument = memDb.getInstruments().get((String)list2.get(i));
                    // BY_ISIN builds the name with shortName in the first position, where BY_NAME
                    // uses marketCode.
                    if(instrument != null && nameCode.equals(SecurityNameFactory.buildName(instrument.shortName, instrument.shortName, instrument.symbol, instrument.groupName, instrument.displayName, instrument.currency))) {
                        key = (String)list2.get(i);
                        break;
                    }
                }
            } else
            if(mode == NameLookupMode.BY_TICKER) {
                for(int i = 0; i < list2.size(); i++) {
                    Instrument2 instrument = memDb.getInstruments().get((String)list2.get(i));
                    // BY_TICKER uses exchangeCode when it is non-empty and falls back to
                    // marketCode otherwise.
                    if(instrument != null && nameCode.equals(SecurityNameFactory.buildName(instrument.exchangeCode != null && instrument.exchangeCode.length() > 0 ? instrument.exchangeCode : instrument.marketCode, instrument.shortName, instrument.symbol, instrument.groupName, instrument.displayName, instrument.currency))) {
                        key = (String)list2.get(i);
                        break;
                    }
                }
            }
          }
        }
        // When no name matches but the text itself is a valid instrument key, the text is used as
        // the key.
        if(key == null && InstrumentKeys.isValidKey(nameCode, false))
            key = nameCode;
        return key;
    }

    //===========================================================================
    // otwarcie historii transakcji walora wybranego (na bazie nazwy, isin lub tickera)
    //===========================================================================
    public BaseFrame openTransactionHistory(String text, NameLookupMode mode, boolean main) {
    	
        String key = resolveSecurityKey(text, mode);
        BaseFrame tf = null;
        // The selected frame is captured before the new frame is created, because newly created
        // frames are selected and the link must go to the previous one.
        JInternalFrame quotes = getSelectedFrame();
        if(key != null) {
            tf = openTableFrame(text + historiaTransakcjiLabel, TableModelTransactions.class, null, null, new String[] { key }, new String[0],
            		mode, 1, null, null, false, 5, true, System.currentTimeMillis(), currentDesktop, null, null, null, null, AppProperties.getString("DefaultTableFontName", "Dialog"), AppProperties.getInt("DefaultTableFontSize", 12), AppProperties
                            .getBoolean("DefaultTableFontIsBold", false), 0L, 0, 0, false, (int[][]) null, null, TableKind.HIST_TRANSAKCJI);
        }
        // The link is attempted even when no frame was opened. linkWindow does nothing for a null
        // frame.
        if(main) linkWindow(quotes, tf, true);
        return tf;
    }

    public JInternalFrame openTransactionHistoryIn(String text, NameLookupMode mode, JInternalFrame mainTab, int desktop, boolean main) {
    	
        String key = resolveSecurityKey(text, mode);
        BaseFrame tf = null;
        if(key != null) {
            tf = openTableFrame(text + historiaTransakcjiLabel, TableModelTransactions.class, null, null, new String[] { key }, new String[0],
            		mode, 1, null, null, false, 5, true, System.currentTimeMillis(), desktop, null, null, null, null, AppProperties.getString("DefaultTableFontName", "Dialog"), AppProperties.getInt("DefaultTableFontSize", 12), AppProperties
                            .getBoolean("DefaultTableFontIsBold", false), 0L, 0, 0, true, (int[][]) null, null, TableKind.HIST_TRANSAKCJI);
        
        }
        // Marked as external so it is treated as living outside the main desktop.
        if(tf != null) tf.setExternalDesktopWindow(true);
        if(main) linkWindow(mainTab, tf, true);
        return tf;
    }

    public void openOrderSheet(String text, NameLookupMode mode, boolean main) {
         String key = resolveSecurityKey(text, mode);
         if(key != null) {
        	 JInternalFrame quotes = WindowManager.getInstance().getSelectedFrame();
             SellBuyOrderFrame sb = createOrderSheetFrame(text + activeKey, key, true, 5, System.currentTimeMillis(), currentDesktop, null, -1, null, null, null, null, null, "Dialog", 12, AppProperties.getBoolean("DefaultTableFontIsBold", false), true, false);
             if(main) linkWindow(quotes, sb, true);
         }
    }

    public JInternalFrame openOrderSheetIn(String text, NameLookupMode mode, JInternalFrame mainTab, int desktop, boolean main) {
        String key = resolveSecurityKey(text, mode);
        BaseFrame sb = null;
        if(key != null) {
            // The last argument is isExternal=true, so the frame is not added to the desktop and
            // is not maximized here.
            sb = createOrderSheetFrame(text + activeKey, key, true, 5, System.currentTimeMillis(), desktop, null, -1,    null, null, null, null, null,
                    					"Dialog", 12, AppProperties.getBoolean("DefaultTableFontIsBold", false), true, true);
        }
        if(sb != null) sb.setExternalDesktopWindow(true);
        if(main) linkWindow(mainTab, sb, true);
        return sb;
    }

    //======================================================================================================= 
    // otwarcie okna ze szczegolami do walora znalezionego po nazwie or isin (pseudo isin)
    //======================================================================================================= 
    public BaseFrame openDetails2Window(String text, NameLookupMode mode) {
        String key = resolveSecurityKey(text, mode);
        if(key != null) {
            // Captured before creation, because createDetails2FrameWithTitle selects the new
            // window.
            JInternalFrame quotes = getSelectedFrame();
            DetailsWindow ds = createDetails2Frame(key, true, 5, System.currentTimeMillis(), currentDesktop, null, null, null, null, null, null, "Dialog", 12, AppProperties.getBoolean("DefaultTableFontIsBold", false), false, null, frameManager);
            linkWindow(quotes, ds, true);
            return ds;
        }
        return null;
    }

   
    public JInternalFrame openDetails2WindowIn(String text, NameLookupMode mode,JInternalFrame mainTab, int desktop, JDesktopPane pane) {
        String key = resolveSecurityKey(text, mode);
        if(key != null) {
            // The frame manager is passed as null, but it is only used for non-external frames,
            // and this one is external.
            BaseFrame ds = createDetails2Frame(key, true, 5, System.currentTimeMillis(),desktop,   null, null, null, null,  null, null, "Dialog", 12, AppProperties.getBoolean("DefaultTableFontIsBold", false), true, pane, null);
            linkWindow(mainTab, ds, true);
            ds.setExternalDesktopWindow(true);
            return ds;
        }
        return null;
    }

    public BaseFrame openDetailsWindow(String text, NameLookupMode mode) {
        String key = resolveSecurityKey(text, mode);
        if(key != null) {
            // Captured before creation, because createDetailsFrameWithTitle selects the new frame.
            JInternalFrame quotes = getSelectedFrame();
            DetailsFrame ds = createDetailsFrame(key, true, 5, System.currentTimeMillis(), currentDesktop, null, null, null, null, null, null, "Dialog", 12, 
            AppProperties.getBoolean("DefaultTableFontIsBold", false), false, null, frameManager);
            linkWindow(quotes, ds, true);
            return ds;
        }
        return null;
    }

    public JInternalFrame openDetailsWindowIn(String text, NameLookupMode mode,JInternalFrame mainTab,int desktop, JDesktopPane pane) {
            String key = resolveSecurityKey(text, mode);
            if(key != null) {
                DetailsFrame ds = createDetailsFrame(key, true, 5, System.currentTimeMillis(),desktop, null, null, null, null, null, null, "Dialog", 12, AppProperties.getBoolean("DefaultTableFontIsBold", false), true, pane, frameManager);
                // createDetailsFrameWithTitle leaves the frame selected; this reverses that for
                // the external copy.
                try {
					ds.setSelected(false);
				} catch (PropertyVetoException e) {
					e.printStackTrace();
				}
                linkWindow(mainTab, ds, true);
                ds.setExternalDesktopWindow(true);

                return ds;
            }
            return null;
    }
    
    
    //-----------------------------------------------------------------------------------------------------
    //creates a link between a quotes QuotesTablePanel internal frame and another internal frame
    //the details of "coordination" between the quotes QuotesTablePanel and the other frame
    //(e.g. how the frames change when a row in the quotes QuotesTablePanel gets selected)
    //are handled in the quotes QuotesTablePanel.
    //-----------------------------------------------------------------------------------------------------
    public void linkWindow(JInternalFrame linking, JInternalFrame linked, boolean addAndRemove)
    {
        // Acts only when the linking frame is a QuotesTablePanel and the linked frame is one of
        // the listed types; any other pair, or a null, is ignored. The link is stored by the
        // linked frame's window ID.
        if(
				linking != null && linked != null
				&& (linking instanceof QuotesTablePanel)
				&& ((linked instanceof ChartFrame)
				|| (linked instanceof DetailsFrame)
				|| (linked instanceof DetailsWindow) || (linked instanceof DayTraderFrame)
						|| (linked instanceof SellBuyOrderFrame) || (linked instanceof QuotesTableWindow))) {
            if(addAndRemove)
                ((QuotesTablePanel)linking).addWindow(((BaseFrame)linked).getWindowID());
            else
                ((QuotesTablePanel)linking).removeWindow(((BaseFrame)linked).getWindowID());
        }
    }


    //----------------------------------------------------------------------------------------------------
    //clears the windows linked to a quotes QuotesTablePanel
    //----------------------------------------------------------------------------------------------------
    public void notifyFrame(JInternalFrame closed)
    {
        // Only a closing QuotesTablePanel has links to drop. Other frames and null are ignored.
        if(closed != null && (closed instanceof QuotesTablePanel))
            ((QuotesTablePanel)closed).clearWindows();
    }

    

    /**
     * Delegates with a null key.
     */
    private DetailsFrame createDetailsFrame(String pseudoIsin, boolean defaultLayout, int mode, long winID, int desktop, Rectangle bounds, Dimension maximizedBounds, int columnOrder[], int columnWidth[], int columnIsVisible[], String state, String fontName, int fontSize, boolean isBold, boolean isExternal, JDesktopPane holder, IFrameManager frameManager)
    {
        return createDetailsFrameWithTitle(pseudoIsin, defaultLayout, mode, winID, desktop, bounds, maximizedBounds, columnOrder, columnWidth, columnIsVisible, state, fontName, fontSize, isBold, isExternal, holder, frameManager, null);
    }

    private DetailsFrame createDetailsFrameWithTitle(String pseudoIsin, boolean defaultLayout, int mode, long winID, int desktop, Rectangle bounds, Dimension maximizedBounds, int columnOrder[], int columnWidth[], int columnIsVisible[], String state, String fontName, int fontSize, boolean isBold, boolean isExternal, JDesktopPane holder, IFrameManager frameManager, String key)
    {
        TableModelDetailsInfo dIModel = new TableModelDetailsInfo(memDb, pseudoIsin, defaultLayout, AppProperties.getBoolean("showExtendedTitleDetials", false));
        TableModelDetailsOferty offersModel = new TableModelDetailsOferty(memDb, pseudoIsin, defaultLayout);
        TableModelDetailsTransakcje transactionsModel = new TableModelDetailsTransakcje(memDb, pseudoIsin, defaultLayout);

        DetailsInfoLabel label = new DetailsInfoLabel(memDb, pseudoIsin);
        // Mode is a refresh interval in seconds, converted to milliseconds. The callers here pass
        // 5, giving 5000 ms.
        dIModel.cacheExpiry.setInterval(mode * 1000);
        offersModel.cacheExpiry.setInterval(mode * 1000);
        transactionsModel.cacheExpiry.setInterval(mode * 1000);
        DetailsFrame df = new DetailsFrame(winID, desktop, pseudoIsin, dIModel, offersModel, transactionsModel, desktopLayout, bounds, maximizedBounds, columnOrder, columnWidth, columnIsVisible, fontName, fontSize, isBold, label, key);
        // The frame is registered before it is shown, so it is already in framesById when the
        // listener events start.
        framesById.put(new Long(winID), df);
        if(bounds != null)
            df.setNormalBounds(bounds);
        // Internal frames go through the frame manager. External frames are added to the holder if
        // one is given; otherwise they are given no parent here.
        if(!isExternal) addFrameTo(df, frameManager); else if(holder != null) holder.add(df);
        df.setVisible(true);
        df.addComponentListener(this);

        // Tables are refreshed at once only when there is an explicit holder.
        if(holder != null) {
          df.refreshTables();
        }
        // Selection happens before maximize or iconify. A vetoed change is ignored, and the frame
        // stays as it is.
        try { df.setSelected(true); } catch(PropertyVetoException e) {};

        // The state is matched against "MAXIMIZED" and "ICONIFIED". Null or any other value leaves
        // the normal bounds.
        try {       if("MAXIMIZED".equals(state)) df.setMaximum(true); } catch(PropertyVetoException e) {};
        try {       if("ICONIFIED".equals(state)) df.setIcon(true); } catch(PropertyVetoException ce) {}
        return df;
    }


    private SellBuyOrderFrame createOrderSheetFrame(String title, String pseudoIsin, boolean defaultLayout, int mode, long winID, int desktop, Rectangle bounds, int dividerLocation, int columnWidth[], int columnIsVisible[], int buyColumn[], int sellColumn[], String state, String fontName, int fontSize, boolean isBold, boolean layoutChangeMask, boolean isExternal )
    {
        TableModelArkuszZlecenSprzedazy sellTableModel = new TableModelArkuszZlecenSprzedazy(memDb, new String[] { pseudoIsin }, defaultLayout);
        TableModelArkuszZlecenKupna buyTableModel = new TableModelArkuszZlecenKupna(memDb, new String[] { pseudoIsin }, defaultLayout);
        sellTableModel.cacheExpiry.setInterval(mode * 1000);
        buyTableModel.cacheExpiry.setInterval(mode * 1000);
        SellBuyOrderFrame sellBuyOrderFrame = new SellBuyOrderFrame(title, winID, desktop, pseudoIsin, sellTableModel, buyTableModel, desktopLayout, bounds, dividerLocation, columnWidth, columnIsVisible, buyColumn, sellColumn, fontName, fontSize, isBold, layoutChangeMask);
        framesById.put(new Long(winID), sellBuyOrderFrame);
        if(bounds != null)  sellBuyOrderFrame.setNormalBounds(bounds);
        // The order sheet is added and maximized only when it is internal. Iconifying below
        // applies to external sheets too.
        if(!isExternal)  {
          addFrame(sellBuyOrderFrame);        
          try {
       	      		 if("MAXIMIZED".equals(state)) sellBuyOrderFrame.setMaximum(true);
          } catch(PropertyVetoException e) {};
        } 
        sellBuyOrderFrame.setVisible(true);
        sellBuyOrderFrame.addComponentListener(this);
        try { sellBuyOrderFrame.setSelected(true); } catch(PropertyVetoException e) {};
        try {       if("ICONIFIED".equals(state)) sellBuyOrderFrame.setIcon(true); } catch(PropertyVetoException e) {};
        
        return sellBuyOrderFrame;
    }


    
    private DetailsWindow createDetails2Frame(String pseudoIsin, boolean defaultLayout, int mode, long winID, int desktop,Rectangle bounds,
                                              Dimension maximizedBounds, int columnOrder[],
                                              int columnWidth[], int columnIsVisible[],
                                              String state,String fontName, int fontSize, boolean isBold, boolean isExternal,
                                              JDesktopPane holder, IFrameManager frameManager)
    {
        return createDetails2FrameWithTitle(pseudoIsin, defaultLayout, mode, winID, desktop,
                                            bounds, maximizedBounds, columnOrder,
                                            columnWidth, columnIsVisible,
                                            state, fontName,fontSize, isBold, isExternal, holder, frameManager, null);
    }

    private DetailsWindow createDetails2FrameWithTitle(String pseudoIsin, boolean defaultLayout, int mode, long winID, int desktop,
                                                       Rectangle bounds, Dimension maximizedBounds, int columnOrder[],
                                                       int columnWidth[], int columnIsVisible[],
                                                       String state,String fontName, int fontSize, boolean isBold, boolean isExternal,
                                                       JDesktopPane holder, IFrameManager frameManager, String key)
    {

        TableModelDetails2Info dIModel =
                new TableModelDetails2Info(memDb, pseudoIsin, defaultLayout, AppProperties.getBoolean("showExtendedTitleDetials", false));
        TableModelDetails2Oferty offersModel =
                new TableModelDetails2Oferty(memDb, pseudoIsin, defaultLayout);
        TableModelDetailsTransakcje transactionsModel =
                new TableModelDetailsTransakcje(memDb, pseudoIsin, defaultLayout);

        dIModel.cacheExpiry.setInterval(mode * 1000);
        offersModel.cacheExpiry.setInterval(mode * 1000);
        transactionsModel.cacheExpiry.setInterval(mode * 1000);

        DetailsWindow dw = new DetailsWindow(winID, desktop, pseudoIsin, dIModel, offersModel,
                                             transactionsModel, desktopLayout, bounds,maximizedBounds,
                                             columnOrder, columnWidth,
                                              columnIsVisible, fontName,fontSize, isBold, key);

        framesById.put(new Long(winID), dw);
        if(bounds != null)
            dw.setNormalBounds(bounds);
        // Only internal windows can be maximized here. An external window with no holder is left
        // without a parent.
        if(!isExternal) {
          addFrameTo(dw, frameManager);
          try {
        	      if("MAXIMIZED".equals(state)) dw.setMaximum(true);
          	     } catch(PropertyVetoException e) {e.printStackTrace();}
        } else if(holder != null) holder.add(dw);
        
        dw.setVisible(true);
        dw.addComponentListener(this);
        // The info table is refreshed only for internal windows. This is the opposite condition
        // from DetailsFrame, which refreshes when a holder is given.
        if(!isExternal)  dw.refreshInfoTable();
        
        try { dw.setSelected(true);    } catch(PropertyVetoException e) { e.printStackTrace(); };
        try { if("ICONIFIED".equals(state)) dw.setIcon(true); } catch(PropertyVetoException e) {  e.printStackTrace(); }
        // The window menu is cleared after each new DetailsWindow so it does not list a stale set
        // of windows.
        if(dataSource != null) dataSource.clearWindowMenu();
        return dw;
    }

    private BaseFrame createChartFrame(String title, String pseudoIsin, NameLookupMode mode, int modeFetch, long windowID, int desktop, Rectangle bounds, String fontName, boolean isBold, boolean isExternal, IFrameManager frameManager, boolean convertKey ) {
    	log.info("Chart - instantiateChartWindow without pseudoIsin");
        return createChartFrameWithKey(title, pseudoIsin, mode, modeFetch, windowID, desktop, bounds, fontName, isBold, isExternal, frameManager, convertKey, null);
    }

    private BaseFrame createChartFrameWithKey(String title, String pseudoIsin, NameLookupMode mode, int modeFetch, long windowID, int desktop, Rectangle bounds, String fontName, boolean isBold, boolean isExternal, IFrameManager frameManager, boolean convertKey , String key) {

        // The chart restrictions are taken from the preset for modeFetch.
        Properties restrictions = ChartStyles.applyPreset(modeFetch);
        // In the Lite edition with convertKey set, the key is swapped for the instrument's
        // marketCode (BY_NAME) or exchangeCode (BY_TICKER). Other modes keep the key.
        if (Edition.isLite() && convertKey) {
			switch (mode) {
			case BY_NAME:
				pseudoIsin = memDb
						.getInstruments().get(pseudoIsin).marketCode;
				break;
			case BY_TICKER:
				pseudoIsin = memDb
						.getInstruments().get(pseudoIsin).exchangeCode;
				break;
			default:
				break;
			}
		}
        ChartFrame cf = new ChartFrame(title, windowID, desktop,memDb, commonContext, pseudoIsin, mode, modeFetch, restrictions, bounds, isBold, AppProperties.getString("FirstTransactionTime", null),  key);

        if(cf != null) {
            // Registered by window ID like every other frame, then added to the frame manager
            // unless it is external.
            framesById.put(new Long(windowID), cf);
            if(!isExternal) addFrameTo(cf, frameManager);
            cf.addComponentListener(this);
            cf.setVisible(true);
            // showInstrument is called only outside Lite. It uses the instrument's marketCode when
            // the key is known and the raw key otherwise.
            if(!Edition.isLite())
            cf.showInstrument(
            		(memDb.getInstruments().get(pseudoIsin) == null) 
            		? pseudoIsin
            		: memDb.getInstruments().get(pseudoIsin).marketCode, key);
            try { cf.setSelected(true); } catch(PropertyVetoException e) {};
       }
       return cf;
    }

    
    /**
     * Builds a ChartFrame without a pseudoIsin and, unlike createChartFrameWithKey, never calls
     * showInstrument. The key conversion is passed into the frame through convertKey.
     */
    private BaseFrame createTransactionFrame(String title, NameLookupMode mode, int modeFetch, long windowID, int desktop, Rectangle bounds, String fontName, boolean isBold, boolean isExternal, IFrameManager frameManager, boolean convertKey , String key) {

        Properties restrictions = ChartStyles.applyPreset(modeFetch);

        ChartFrame cf = new ChartFrame(title, windowID, desktop,memDb,commonContext, mode, modeFetch, restrictions, bounds, isBold, AppProperties.getString("FirstTransactionTime", null), convertKey, key);

        if(cf != null) {
            framesById.put(new Long(windowID), cf);
            if(!isExternal) addFrameTo(cf, frameManager);
            cf.addComponentListener(this);
            cf.setVisible(true);
            try { cf.setSelected(true); } catch(PropertyVetoException e) {};
       }
       return cf;
    }

}
