package pl.telleza.epromak.professional.client.gui;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentListener;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.UIManager;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.TableColumn;
import pl.telleza.epromak.epmplus.api.dto.enums.TypPapieruViewEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldaDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.extra.IFrameManager;
import pl.telleza.epromak.professional.client.gui.components.MessageDialog;
import pl.telleza.epromak.professional.client.gui.daytrader.DayTraderFrame;
import pl.telleza.epromak.professional.client.gui.multicurrency.MultiCurrencyFundsController;
import pl.telleza.epromak.professional.client.gui.multicurrency.MultiCurrencyFundsWindow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormWindow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.gui.mvc.order.OrderEntryView;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FinancialStatusWindow;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsController;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.InternalFrameLayout;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.client.xdp.EpmPlusSyncManager;
import pl.telleza.epromak.professional.client.zlecenia.QuotesPopupTable;
import pl.telleza.epromak.professional.common.HistoricalDataSource;
import pl.telleza.epromak.professional.common.PendingChanges;
import pl.telleza.epromak.professional.common.RotatingList;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.memdb.FieldEntry;
import pl.telleza.epromak.professional.common.memdb.Listener;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.util.Logf;

public final class WindowManager implements ComponentListener, WindowListener, InternalFrameListener, Listener {
    public static String appTitle;
    public static String activeKey;
    public String lastInfo = I18n.getMessage("WindowManager.lastInfo");
    static Logf log = new Logf(WindowManager.class);
    private IFrameManager frameManager;
    int currentDesktop = 0;
    private static WindowManager instance;
    /**
     * Frames keyed by id. It is concurrent so frames can be added or removed while other code
     * walks the map.
     */
    private final Map framesById = new ConcurrentHashMap();
    public final MemDatabase memDb;
    final HistoricalDataSource commonContext;
    volatile boolean closing = false;
    MainMenuBar dataSource;
    private JDesktopPane desktopPane;
    private boolean offline;
    public ClientContext context;
    /**
     * Backs isInitialized2.
     */
    private static boolean initialFlag;
    private static boolean active;
    private Boolean cachedFlag = null;
    private PendingChanges columnsSaver;
    /**
     * Backs isLiteMode and setLiteMode.
     */
    private boolean frameOpening;
    private EpmPlusSyncManager xdpFormat;
    private Map attributes;
    private List accountList;
    private String dataPath;
    private boolean dirtyFlag;
    LoginDialog frameHandler;
    /**
     * Set by setRefreshing.
     */
    private boolean initialized;
    boolean alternateAlertSound;
    private boolean autoPosition = true;
    private boolean blocking = false;
    private List deferredStanFinansowy = new ArrayList();
    private List customFrames = new ArrayList();
    private DateTime startTime = null;
    private DateTime latestTime = null;
    boolean connected;
    private final List trackedItems = new ArrayList();
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    Object lock;
    
    /**
     * Tiles the frames of the main or of a detached desktop in two rows;
     * order and day trader frames are only moved back into view.
     */
    public void tileFrames(boolean detached, int idx) {
		JDesktopPane desktop;
	    List allFrames;

	    if (detached) {
	    	// On a detached desktop every frame is tiled, including hidden ones. The main desktop
	    	// tiles only its visible frames.
	    	desktop = (JDesktopPane) TabDetachListener.getDetachedDesktops().get(idx);
	    	allFrames = new ArrayList();
	    	JInternalFrame[] frames = desktop.getAllFrames();
	        for (JInternalFrame frame : frames) {
	        	allFrames.add(frame);
	        }
	    } else {
	    	desktop = this.desktopPane;
	    	allFrames = getVisibleFrames();
	    }
        List allFramesForOrders = new ArrayList();
        List allFramesForPortfolio = new ArrayList();	        
        
        for (Iterator i = allFrames.iterator(); i.hasNext();) {
        	JInternalFrame frame = (JInternalFrame) i.next();
	        if (frame instanceof OrderEntryView) {
	            allFramesForOrders.add(frame);
		        continue;
	        }
	        else if (frame instanceof DayTraderFrame) {
	            allFramesForOrders.add(frame);
		        continue;
			} else {
	        	allFramesForPortfolio.add(frame);
            }
        }

        allFrames = allFramesForPortfolio;
        // The sorted title order decides the cell order: row 0 left to right, then row 1.
        Collections.sort(allFrames, new FrameTitleComparator(this));
        int n = allFrames.size();
  
        int deskWidth = desktop.getParent().getWidth();
        int deskHeight = desktop.getParent().getHeight();
        float rowCount = 2f;
        float colHeights = 2f;
        int x = (int) desktop.getParent().getParent().getBounds().getX();
        int y = (int) desktop.getParent().getParent().getBounds().getY();
        int width = (int) desktop.getParent().getParent().getBounds().getWidth();
        int height = deskHeight;
        Map colH = new TreeMap();        
        if ( n > 0 )
        {
	        // Two rows of round(n / 2) columns leave at most one empty cell, because .5 rounds up:
	        // n = 5 gives 3 columns and 6 cells, and n = 1 gives 1 column and 2 cells. The n > 0
	        // guard keeps colCount above zero for the division below.
	        int colCount = (int)Math.round(n / rowCount);
	        // Integer division: a 1000 px parent with 3 columns gives 333 px cells, leaving 1 px
	        // unused at the right.
	        int rowWidths = (int)(deskWidth / colCount);
	        int colHeightsInt = Math.round(deskHeight / colHeights);
	        int index = 0;
	        for ( int rowNum = 0; rowNum < rowCount; rowNum++ )
	        {
	            for ( int colNum = 0; colNum < colCount; colNum++ )
	            {
	                List colHL = (List) colH.get(rowNum);
	                if ( null == colHL )
	                {
	                	colHL = new ArrayList();
	                	colH.put(rowNum, colHL);
	                }
	                if ( index < n )
	                {
	                	JInternalFrame frame = (JInternalFrame) allFrames.get(index);
	                	// Iconified frames still get bounds below, but they stay out of the row
	                	// lists and the row layout passes.
	                	if ( !frame.isIcon() )
	                	{
	                		JInternalFrame l = frame;
	                		colHL.add( l );
	                	}
	                }
		            // past the last frame: the last frame is stretched over the empty cell
		            boolean swapFlag = false;
		            // Only the cell after the last frame gets here. The last frame is placed
		            // again, and its size is doubled to cover the empty cell.
		            if ( index >= n )
		    	    {
		            	index--;
		    	        swapFlag = true;
		    	    }
	                JInternalFrame frame = (JInternalFrame) allFrames.get(index);
	                boolean resizable = frame.isResizable();
	                int x2 = colNum * rowWidths;
	                int y2 = rowNum * colHeightsInt;
	                int frameWidth = resizable ? rowWidths : frame.getWidth();
	                int frameHeight = resizable ? colHeightsInt : frame.getHeight();
		    	    if ( swapFlag )
		    	    {
		    	        // With a single frame, the empty cell sits below it, so the frame is moved
		    	        // back to row 0 at double height. Otherwise the empty cell is right of the
		    	        // last frame, so that frame moves back one column at double width. For n =
		    	        // 3 the third frame fills row 1 at x = 0 with twice the column width.
		    	        if ( index == 0 )
		    	        {
		    	            y2 = (rowNum - 1) * colHeightsInt;
		    	            if ( resizable ) frameHeight *= 2;
		    	        }
		    	        else
		    	        {
		           	        x2 = (colNum-1) * rowWidths;
				    	    if ( resizable ) frameWidth *= 2;
		    	        }
		    	    }
	                frame.setBounds( x2, y2, frameWidth, frameHeight );
	                index++;
	            }
	        }
        }
        
        // The rows are laid out horizontally first. The vertical pass then sees both rows' final
        // horizontal positions, because each frame is fitted against both lists.
        Rectangle bounds = desktop.getParent().getBounds();
        List l1 = (List) colH.get( 0 );
        List l2 = (List) colH.get( 1 );
        if ( null != l1 ) InternalFrameLayout.layoutFramesHorizontally( l1, bounds );
        if ( null != l2 ) InternalFrameLayout.layoutFramesHorizontally( l2, bounds );
        
        if ( null != l1 )
        {
	        for (Iterator iter = l1.iterator(); iter.hasNext(); )
	 	    {
	        	JInternalFrame frame = (JInternalFrame) iter.next();
	        	InternalFrameLayout.layoutFrameVertically( frame, l1, l2, bounds );
	        }
        }
        if ( null != l2 )
        {
	        for (Iterator iter = l2.iterator(); iter.hasNext(); )
	 	    {
	        	JInternalFrame frame = (JInternalFrame) iter.next();
	        	InternalFrameLayout.layoutFrameVertically( frame, l1, l2, bounds );
	 	    }
        }
        
        // Order entry and day trader frames keep their size and place. They are moved only when
        // their right edge lies past the desk width.
        for (Iterator i = allFramesForOrders.iterator(); i.hasNext();) {
        	JInternalFrame frame = (JInternalFrame) i.next();
        	int axw = (int) (frame.getBounds().getX() + frame.getBounds().getWidth());
        	if (axw > deskWidth) {
		        if (frame instanceof ManagedWindow) {
		              ((ManagedWindow) frame).pozycjonujWidok(desktop);
            	} else {
		        	// The frame moves to the left edge, with its y set to its own height.
		        	frame.setLocation(0, (int) frame.getBounds().getHeight());
		        }
        	}
        }
    }
    
    public Object[][] getTableData()
	{
        return dataSource.getWindowEntries();
	}
    public MemDatabase getMemDb()
    {
        return memDb;
    }
    
    public PendingChanges getColumnsSaver() {
        return columnsSaver;
    }

    public void setColumnsSaver(PendingChanges columnsSaver) {
        this.columnsSaver = columnsSaver;
    }

    public ClientContext getContext() {
        return context;
    }

    public boolean isInitialized2() {
        return initialFlag;
    }

    public boolean isLiteMode() {
        return frameOpening;
    }

    public void setLiteMode(boolean liteMode) {
        this.frameOpening = liteMode;
    }
    
    protected void applyPaperTypeLabels()
    {
	    // These calls rename shared enum constants, so the new labels apply everywhere the enum is
	    // shown. WS uses "*" as its short code, and the rest use their own letter.
	    TypPapieruViewEnum.WS.setName(I18n.getMessage("WindowManager.all"));
	    TypPapieruViewEnum.WS.setSkrot("*");
	    TypPapieruViewEnum.X.setName(I18n.getMessage("WindowManager.X"));
	    TypPapieruViewEnum.X.setSkrot("X");
	    TypPapieruViewEnum.Y.setName(I18n.getMessage("WindowManager.Y"));
	    TypPapieruViewEnum.Y.setSkrot("Y");
	    TypPapieruViewEnum.A.setName(I18n.getMessage("WindowManager.A"));
	    TypPapieruViewEnum.A.setSkrot("A");
	    TypPapieruViewEnum.C.setName(I18n.getMessage("WindowManager.C"));
	    TypPapieruViewEnum.C.setSkrot("C");
	    TypPapieruViewEnum.F.setName(I18n.getMessage("WindowManager.F"));
	    TypPapieruViewEnum.F.setSkrot("F");
	    TypPapieruViewEnum.R.setName(I18n.getMessage("WindowManager.R"));
	    TypPapieruViewEnum.R.setSkrot("R");
	    TypPapieruViewEnum.P.setName(I18n.getMessage("WindowManager.P"));
	    TypPapieruViewEnum.P.setSkrot("P");
	    TypPapieruViewEnum.B.setName(I18n.getMessage("WindowManager.B"));
	    TypPapieruViewEnum.B.setSkrot("B");
	    TypPapieruViewEnum.W.setName(I18n.getMessage("WindowManager.W"));
	    TypPapieruViewEnum.W.setSkrot("W");
	    TypPapieruViewEnum.N.setName(I18n.getMessage("WindowManager.N"));
	    TypPapieruViewEnum.N.setSkrot("N");
    }
    
    public void setFormsBlocked(Boolean blocked) {
    	for (Long frameKey: (Set<Long>) getFrameMap().keySet()) {
    		JInternalFrame frame = null;
    		frame = (JInternalFrame) framesById.get(frameKey);
		    if (frame instanceof ManagedWindow) {
		    	boolean uprfin = ((ManagedWindow) frame).isTransactional();
		    	// A null argument unblocks every managed window. Otherwise only transactional
		    	// windows follow the flag, and the rest are unblocked.
		    	if (blocked != null) {
		    		((ManagedWindow) frame).blokujFormatke(uprfin & blocked);
		    	} else {
		    		((ManagedWindow) frame).blokujFormatke(false);
		    	}
		    }
    	}
    }
    
    public boolean isForexAccount() {
    	Boolean rachunekForex = false;
		// Offline, before initialisation, on any exception in the lookup chain, or with a null
		// flag, the account counts as non-forex.
		if (isInitialized() && !offline) {
			if (getInstance().context != null) {
				try {
					rachunekForex = getInstance().context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getUprawnieniaRachunku().getRachunekFOREX();
				} catch (Exception e) {
					log.warn("Nie mo\u017cna okreslic czy rachunek jest forexowy");
				}
			}
	    	if ((rachunekForex) != null) {
	    		return rachunekForex;
	    	} else {
	    		return false;
	    	}
		} else {
			return false;
		}
    }
    
    public void setSessionListener(LoginDialog frameHandler) {
        this.frameHandler = frameHandler;
    }

    public void setRefreshing(boolean refreshing) {
        this.initialized = refreshing;
    }
    
    public HistoricalDataSource getHistoricalDataProvider()
    {
        return commonContext;
    }

    public void setTokenValidation(Boolean b) {
    	this.cachedFlag = b;
    }
    
	public static boolean isCreated() {
		boolean instanceCreated = false;
		if (instance != null) {
			instanceCreated = true;
		}
		return instanceCreated;
	}
	
	public boolean isOffline() {
		return offline;
	}
	
	public void openQuotesTables(String[] tables, String name) {
		int[][] sub = new int[2][];
		sub[0] = new int[] { 0, 1 };
		sub[1] = new int[] { 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18 };
		ManagedWindow swv = openTableFrame(name, TableModelDefaultEmptyTable.class, null, null, tables, null, SortMode.BY_NAME, 1, null, null, true, 5
		,false, System.currentTimeMillis(), currentDesktop, null, null, null, null, "Dialog", 12, false, 0L, 0, 0, false, sub, null, TableKind.QUOTES_TABLE);
		// Both tables are switched to grouped mode, so the cast assumes the frame holds at least
		// two tables with QuotesTableModel models.
		if (swv != null) {
			((QuotesTableModel)swv.getTablesEpm()[0].getModel()).setGrouped(true);
			((QuotesTableModel)swv.getTablesEpm()[1].getModel()).setGrouped(true);
		}
	}
	
	public void setPayload(Object payload) {
		this.lock = payload;
	}	
	public Object getPayload() {
		return this.lock;
	}	
	
	public void setXdpHandler(EpmPlusSyncManager xdpFormat) {
		this.xdpFormat = xdpFormat;
	}
	
	public void disposeXdpHandler() {
		if (xdpFormat != null) {
			// This syncs everything but keeps the handler, so later calls sync again.
			xdpFormat.syncAll();
		}
	}
	
	public void showSessionEndedDialog() {
		Window activeWindow = ViewHelper.findActiveWindow();
		MessageDialog dialog = new ActionDialog(this, activeWindow,
				I18n.getMessage("WindowManager.koniecSesji"),
				UIManager.getIcon("OptionPane.errorIcon"), I18n
						.getMessage("UtViewHelper.problem"), false);
		// Closing the session dialog is handled by WindowClosedAdapter.
		dialog.addWindowListener(new WindowClosedAdapter(this));
		dialog.bringToFront();
		dialog.setVisible(true);
	}
	
	public Map getAttributes() {
        // Created on first access. The check is not synchronized.
        if (attributes == null) {
            attributes = new HashMap();
        }
        return attributes;
    }
	
	public void activateHistoricalServer() {
		activateHistoricalServer(null, null, true);
	}
	
	public void activateHistoricalServer(String adressHist, String tokenHist, boolean callTokenProvider) {
		Boolean isTokenValidation = false;
		// An explicit address and token, when both are given, switch on token mode without
		// consulting the context. Otherwise the context flag decides. A null flag or a failed
		// lookup leaves token mode off.
		if (adressHist != null && tokenHist != null) {
			isTokenValidation = true;
		} else {
			if (context != null && context.getContext() != null) {
				try {
					isTokenValidation = context.getContext().getUserContext().getDaneIdentyfikacyjneHist().getEpmProfessionalHistTokenValidation();
					if (isTokenValidation == null) {
						log.debug("isTokenValidation null");
						isTokenValidation = false;
					}
		        } catch (Exception ignored) {
		        	log.error(ignored.getMessage());
		        }
			}
		}
		log.info("activateHistoricalServerWithToken " + isTokenValidation); 
       	if (isTokenValidation) {
       		// The address and token are read from the context only when both are absent. A lone
       		// address or token is kept as given, and the server is then not configured, because
       		// the next check needs both.
       		if (adressHist == null && tokenHist == null) {
	       		try {
	       			adressHist = context.getContext().getUserContext().getDaneIdentyfikacyjneHist().getHistAdress(); 
	       			tokenHist = context.getContext().getUserContext().getDaneIdentyfikacyjneHist().getHistToken();
	       		} catch (Exception ignored) {
	       			log.error("Problem podczas pobrania z accountState");
	       		}
       		}
    		log.info("HistoricalServer: Aktywuje serwer historyczny dla adresow: " + adressHist);
       		if (tokenHist != null) {
       			log.debug("HistoricalServer: Token exist");
       		}
	    	log.info("adressHist " + adressHist);
	    	// The token value itself is never logged, only whether one is present.
	    	log.info("tokenHist " + (tokenHist != null ? "<hidden>" : "null"));
       		if (commonContext != null) {
    	        log.debug("HistoricalServer: historicalDataProvider exist");
       		}
       		if (commonContext != null && adressHist != null && tokenHist != null) {
				commonContext.setToken(tokenHist);
	    		commonContext.setServerList(new RotatingList(adressHist, AppProperties.getBoolean("RandomlySelectFirstServer", false)));
	    		// When callTokenProvider is false, the provider set by an earlier call stays in
	    		// place. Lite editions get a different callback than the full edition.
	    		if (callTokenProvider) {
    	        	log.debug("isLite() " + Edition.isLite());
		    		if (Edition.isLite()) {
		    			commonContext.setTokenProvider(new LiteTokenCallback(this));
		    		} else {
		    			commonContext.setTokenProvider(new ServerTokenCallback(this));
		    		}
	    		}
	    		commonContext.setErrorListener(new HistErrorCallback(this));
       		}
        	} else {
        		log.info("Aktywuje serwer historyczny bez obslugi tokenow");
    	        // Without token mode the server list comes from the HistoricalDataServerURL
    	        // property, defaulting to an empty list string.
    	        String adress = AppProperties.getWithDefault("HistoricalDataServerURL", "");
    	        commonContext.setServerList(new RotatingList(adress, AppProperties.getBoolean("RandomlySelectFirstServer", false)));
        	}
    }
	
    public void closeFormFrames(boolean ignoreTransactional) {
    	Set entrySet = getFrameMap().entrySet();
    	for (Iterator iterator = entrySet.iterator(); iterator.hasNext(); ) {
    		Map.Entry entry = (Map.Entry) iterator.next();
			Object value = entry.getValue();
			if (value instanceof AbstractFormWindow) {
				AbstractFormWindow frame = (AbstractFormWindow) value;
				// Transactional forms are closed unless ignoreTransactional is set. This branch is
				// taken first, so a transactional funds window is closed without being reopened.
				if (frame.isTransactional() && !ignoreTransactional) {
					closeFrame2(frame);
				} else if (frame instanceof MultiCurrencyFundsWindow || frame instanceof FinancialStatusWindow) {
						// reopen the funds view in place of a visible one
						if (!frame.isClosed() && frame.isVisible()) {
							// The replacement opens at the old window's position before the old
							// one is closed. Hidden or already closed funds windows are just
							// closed.
							AbstractFormWindow newFrame = createAccountFrame();
							newFrame.setLocation(frame.getX(), frame.getY());
						}
						closeFrame2(frame);
				}
			}
		}
    }
    
    public AbstractFormWindow createAccountFrame() {
    	boolean multi = false;
		List us = StockExchangeUtils.loadSettlementCurrencies();
		// Funds are shown per currency when there are several settlement currencies, or a single
		// one that differs from the default. An empty list gives the single-currency view.
		if (us.size() > 1) {
			multi = true;
		} else if (us.size() == 1 && (!us.get(0).equals(StockExchangeUtils.getDefaultCurrency()))) {
			multi = true;
		}
		AbstractFormWindow p;
    	if (multi) {
    		MultiCurrencyFundsController multiflagFunds = new MultiCurrencyFundsController(context);
    		getInstance().openController(multiflagFunds, false);
    		p = multiflagFunds.i();
    	} else {
    		FundsController flagFunds = new FundsController(context, StockExchangeUtils.getDefaultCurrency());
    		getInstance().openController(flagFunds, false);
    		p = flagFunds.i();
    	}
    	return p;
    }

	/**
	 * The frame is hidden and disposed before being marked closed. A veto is only logged, and the
	 * frame is removed from the frame map anyway.
	 */
	private void closeFrame2(AbstractFormWindow frame) {
		frame.setVisible(false);
		frame.dispose();
		try {
			frame.setClosed(true);
		} catch (PropertyVetoException e) {
			log.error(e);
		}
		getFrameMap().values().remove(frame);
	}	
    
    public List getExchanges()
    {	
	    if (accountList == null) {
	    	if (isInitialized() && !isOffline() ) {
	    		// In lite edition, or without a server context, this returns null and caches
	    		// nothing, so the next call tries again.
	    		if (Edition.isLite() || context.getContext() == null) {
	    			return accountList;
	    		}
	            // Loaded once from the selected account's foreign market rights, then cached until
	            // setExchanges replaces it.
	            accountList = loadForeignExchanges();
	    	} else {
	    		accountList = new ArrayList();
	    		List sessionList = memDb.getSessions().getAll();
	    		for (Iterator sub = sessionList.iterator(); sub
	    				.hasNext();) {
	    			FieldEntry id = (FieldEntry) sub.next();
	    			// 987 marks foreign exchanges
	    			if (id.getType() == 987) {
	    				accountList.add(id.getCode());
	    			}
	    		}
	    	}
        }
        return accountList;
    }

    private List loadForeignExchanges() {
        List exchange = new ArrayList();
        List frgst = context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getUprawnieniaRachunku().getRynkiZagraniczne().getRynkiZagraniczne();
        for (Iterator fgift = frgst.iterator(); fgift.hasNext();) {
            GieldaDTO exchangeDTO = (GieldaDTO) fgift.next();
            exchange.add(exchangeDTO.getIdentyfikatorGieldy());
        }
		return exchange;
	}

	public void setExchanges(List accountList) {
        this.accountList = accountList;
    }
	
	public String getDefaultExchange() {
		// A stored default exchange always wins. In online full edition the value comes from the
		// system context on every call and is never cached.
		if (dataPath == null) {
			if (!Edition.isLite() && !isOffline() && isInitialized()) {
	            return getInstance().getContext().getContext().getSystemContext().getDomyslnaGielda();
	        } else {
	        	// Offline, or in full edition before initialisation, the last session entry whose
	        	// type is not 987 becomes the default, and it is kept. In lite edition while
	        	// online this stays null unless set explicitly.
	        	if ((!Edition.isLite() && !isInitialized()) || isOffline()) {
	        		List sessionList = memDb.getSessions().getAll();
	        		for (Iterator sub = sessionList.iterator(); sub
	        				.hasNext();) {
	        			FieldEntry id = (FieldEntry) sub.next();
	        			if (id.getType() != 987) {
	        				dataPath = id.getCode();
	        			}
	        		}
		        }
	    	}
		}
		return dataPath;
	}
	
	public void setDefaultExchange(String dataPath) {
        this.dataPath = dataPath;
    }
	
	public Set getExchangeSet() {
		Set exchanges = new HashSet();
		// The set is empty when either source is null. The default exchange is also in
		// getExchanges only once, thanks to the set.
		if (this.getDefaultExchange() == null || this.getExchanges() == null) {
			return exchanges;
		}
		exchanges.add(this.getDefaultExchange());
		exchanges.addAll(this.getExchanges());
		return exchanges;
	}
    
	public boolean isBlocking() {
		return blocking;
	}
	
	public void setBlocking(boolean blocking) {
		this.blocking = blocking;
	}

	public boolean isActive() {
		return active;
	}
	
	public boolean openTableEditor(JInternalFrame jframe, DataTable[] tablesEpm)
    {
		boolean ret = false;
		QuotesTableModel tmodel = ((QuotesTableModel)tablesEpm[0].getModel());
		
		TableEditDialog tedit = new OrdersTreePanel(memDb);
    	tedit.hideSortControls();
    	QuotesTableModel qtm = tmodel;
    	Map source = qtm.getLevels();
        Set keySet = source.keySet();
		String[] filters = new String[0];
        if (qtm instanceof TableModelRecentTransactions) {
			List base = ((TableModelRecentTransactions) qtm).rebuildIndex();
			filters = (String[]) base.toArray(new String[base.size()]);
        }
        tedit.applyInstrumentsToWindow(qtm.getSortMode(), filters, qtm.getSourceNames());
    	String titleText = jframe.getTitle();
		if (jframe instanceof QuotesTablePanel) {
			titleText = ((QuotesTablePanel) jframe).getTitleWithPlaceholders();
		}
		String title = I18n.getMessage("WindowManager.tableEdit");
    	// The lite edition uses its own title text. For quote table panels, the title with
    	// placeholders is appended.
    	if (Edition.isLite()) {
        	title = I18n.getMessage("WindowManager.tableEditLite");
    	}
        EditDialog ead = new EditDialog(getParentFrame(jframe), title + titleText,tedit, true);
        ead.setVisible(true);
        
        // The dialog is handed to the frame manager only after setVisible returns.
        if (frameManager != null)
        	frameManager.add(ead);
        if (ead.isConfirmed())
        {
        	// An empty table drops its preferred size so it can be sized again.
        	if (tablesEpm[0].getModel().getRowCount() == 0)
            {
                tablesEpm[0].setPreferredSize(null);
            }
            // The column counts must be compared before setColumnsAndSources, since afterwards old
            // and new would match. The result is true when the edit added or removed columns.
            if (tmodel.hasMoreColumns(tedit.getSelectedInstruments(), tedit.getExpandedInstruments()))
            	ret = true;
            if (!ret) {
            	if (tmodel.hasFewerColumns(tedit.getSelectedInstruments(), tedit.getExpandedInstruments()))
            		ret = true;
            }
            tmodel.setColumnsAndSources(tedit.getSelectedInstruments(), tedit.getExpandedInstruments());
            TableColumn col = tablesEpm[0].findKsColumn();
            if (col != null)
            {
                // This column is fixed at 40 px and gets the trade button editor and the row color
                // renderer.
                col.setMinWidth(40);
                col.setMaxWidth(40);
                col.setCellEditor(new TradeButtonsCellEditor(tablesEpm[0]));
                col.setCellRenderer(new RowColorCellRenderer(true));
            }
            if (columnsSaver != null)
            {
                String []instruments = tmodel.getColumnNames();
                String[] sources = tmodel.getSourceNames();
                List instrumentsStringList = null;
                List sourcesStringList = null;
                List instrumentsLongList = null;
                // Empty instrument or source arrays are saved as null lists, not empty ones.
                // Instrument ids are looked up only when sources exist.
                if (instruments != null && instruments.length > 0 )
                {
                	instrumentsStringList = Arrays.asList( instruments );
                }
                if (sources != null && sources.length > 0 )
                {
                	sourcesStringList = Arrays.asList( sources );
                	instrumentsLongList = memDb.getInstruments().findIds(sources);
                }
                // The table at index 0 must be a QuotesPopupTable here. Its summed row heights are
                // saved with the column choice.
                columnsSaver.register( ((QuotesPopupTable)tablesEpm[0]).sumRowHeights(), instrumentsStringList, sourcesStringList, instrumentsLongList);
                columnsSaver.sendPending();
            }
        }
        if (jframe instanceof QuotesTablePanel) {
        	((QuotesTablePanel) jframe).syncRowHeights();
        }
        return ret;
    }
	
	public void loadMifidTranslations() {
        ServiceLocator.daneServiceFacade.getMifidTranslations(new MifidTranslationsCallback(this));
	}

}
