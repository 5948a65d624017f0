/*
 * Acts as the page-facing controller of the Lite edition: the hosting page calls its public
 * methods to open, close, list, move and describe windows and alerts, and to pass in tokens,
 * market data and account changes. init must run first; it records the static instance, creates
 * the RPC proxy, loads the applet properties and starts the connection. Open windows live in two
 * maps of the ConnectionRegistry singleton: rejestrujOknoAppletu puts detached windows in
 * getItemsByCode and the others in getItemsByName, and most other methods look windows up there,
 * directly or through settingsCodec.findDialog. Alert work is handed to the LiteAlertFrameManager
 * singleton.
 */
package pl.telleza.epromak.professional.client.lite.applets;

import java.applet.Applet;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JApplet;
import javax.swing.JInternalFrame;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.ChartFrame;
import pl.telleza.epromak.professional.client.gui.ColumnConfigTable;
import pl.telleza.epromak.professional.client.gui.NameLookupMode;
import pl.telleza.epromak.professional.client.gui.QuotesTableModel;
import pl.telleza.epromak.professional.client.gui.QuotesTablePanel;
import pl.telleza.epromak.professional.client.gui.SecurityDescriptor;
import pl.telleza.epromak.professional.client.gui.TableKind;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.lite.alert.LiteAlertApplet;
import pl.telleza.epromak.professional.client.lite.alert.LiteAlertFrameManager;
import pl.telleza.epromak.professional.client.lite.config.AppletPropertiesLoader;
import pl.telleza.epromak.professional.client.lite.config.PropertyUtils;
import pl.telleza.epromak.professional.client.lite.config.WindowPropertiesFactory;
import pl.telleza.epromak.professional.client.lite.connection.ConnectionController;
import pl.telleza.epromak.professional.client.lite.frames.ConnectionRegistry;
import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.client.zlecenia.QuotesPopupTable;
import pl.telleza.epromak.professional.util.Logf;
import pl.telleza.professional.epmpluspush.common.connection.rpc.IServiceRPCProxy;

public class LiteControllerApplet extends JApplet
{
    Properties initialProperties;

    /**
     * Runs once when the class loads, so the server logger is disabled before any instance logs.
     */
    static
    {
    	Logf.disableServerLogger();
    }
    
    /**
     * Shared by every instance; used both to find a window by id across the registry and for
     * static property helpers.
     */
    static PropertyUtils settingsCodec = new PropertyUtils();

    boolean initialized = false;
    
    private static IServiceRPCProxy serviceRPCProxy;
    
    public static Map windowRegistry = new ConcurrentHashMap();

    static Logf logger = new Logf(LiteControllerApplet.class);

    /**
     * Assigned only in init, so it is null until the applet has been initialised; static callers
     * such as otworzKoszykKreator rely on it.
     */
    public static LiteControllerApplet instance;

    public LiteControllerApplet()
    {
        // Marks the running edition as Lite before init, so code that checks Edition.isLite, as
        // insertTable does, sees it from the start.
        Edition.setCurrent(Edition.LITE);
    }

    @Override
    public void init()
    {
    	// The instance has to be published before the proxy is built and the properties are
    	// loaded, because loadProperties is given the static instance, not this.
    	instance = this;
    	serviceRPCProxy = new RpcProxyImpl(this);
    	
        initialProperties = AppletPropertiesLoader.loadProperties(instance);

        // Starts the connection with the loaded properties, so initialProperties must already be
        // set at this point.
        registerCallbacks();
    }
    
    public static LiteControllerApplet getInstance()
    {
    	return instance;
    }

    private void registerCallbacks()
    {
        ConnectionController.getInstance().connect(new AppletInitListener(this), initialProperties);
    }

    public void zamknijOkno(String id)
    {
        // findDialog searches the registry passed in, so ids from either map can be closed; an
        // unknown id is only logged.
        AppletFrameManager k
            = settingsCodec.findDialog(id, ConnectionRegistry.getInstance());

        logger.info("Zamknięcie okna oderwanego id=[" + k + "]");

        if (k != null)
        {
            k.closeFrame();
        }
    }

    /**
     * Zwraca listę id otwartych okien oderwanych, rozdzielonych przecinkami.
     * @return lista id jako jeden string
     */

    public String getListaIdOkienOtwartychOderwanych()
    {
        // Joins the keys of the detached-window map with commas, for example keys a and b give
        // "a,b"; an empty map gives "". The order is that of the map's key iteration.
        StringBuffer sb = new StringBuffer(); 
        boolean pierwsze = true;

    	for(Iterator it = ConnectionRegistry.getInstance().getItemsByCode().keySet().iterator(); it.hasNext();)
        {
    		if(pierwsze)
    		{
    			pierwsze = false;
    		}
    		else
    		{
    			sb.append(",");
    		}

            //Window id.
            String id = (String) it.next();
            sb.append(id);
        }

        String rv = sb.toString();

        logger.info("Pobranie listy okien oderwanych: [" + rv + "]");

        return rv;
    }

    public String getUstawieniaOkna(String id)
    {
    	// An unknown id returns this empty string rather than null.
    	String rv = "";
    	
        ConnectionRegistry registry = ConnectionRegistry.getInstance();
        AppletFrameManager appletFrameManager = settingsCodec.findDialog(id, registry);
        if(appletFrameManager != null)
        {
        	BaseFrame fr = appletFrameManager.getContent();
        	// Starts from the frame's current properties as reported by WindowManager, then
        	// overlays entries from the manager's own saved settings.
        	Properties props = WindowManager.getInstance().getFrameProperties(fr, fr.getWindowID(), false);
        	
        	Properties nowepropsy = PropertyUtils.parseProperties(appletFrameManager.getSettings().getSettings());
        	// The HeadersFields value from the saved settings is used only as a fallback when the
        	// frame properties have none.
        	if(nowepropsy != null && nowepropsy.getProperty("HeadersFields") != null)
        	{
            	String nowaInfoDla = nowepropsy.getProperty("HeadersFields");
            	
            	//jesli nie mam w propsach starego HeadersFields, to wpisz nowy.
            	if( props.get("HeadersFields") == null)
            	{
                	props.put("HeadersFields", nowaInfoDla);
            	}
        	}


        	//dla okna oderwanego granice bierzemy z jego ramki
          if(appletFrameManager.getSettings().isDetached())
        	{
	          	// A detached window has its own outer frame, so its Bounds are read from that
	          	// frame, not from the content panel.
	          	props.setProperty("Bounds", WindowManager.getInstance().rectangleToString(appletFrameManager.getFrame().getBounds()));
        	}


        	//jesli okno bylo (jest) przypiete / zaczepione do innego okna - to zapisz te informacje do propsow
        	if(appletFrameManager.getSettings().isFixed())
        	{
        		// When isFixed is true this always writes "true", along with the group the window
        		// is attached to, so it can be re-attached when restored.
        		props.setProperty("isAssignedToPrevious", String.valueOf(appletFrameManager.getSettings().isFixed()) );
        		props.setProperty("previousWindowIdToAssign", appletFrameManager.getSettings().getGroup() );
        	}

        	rv = PropertyUtils.toPropertyString(props);

            logger.info("Pobranie ustawień dla okna id=[" + id + "], ustawienia=[" + rv + "]");
        }
        else
        {
            logger.info("Uwaga! Brak okna o id=[" + id + "]");
        }

        return rv;
    }

    public void wyrejestrujWalory(String id)
    {
         // Looks only in the regular (by-name) map; a detached window with this id is not
         // affected.
         AppletFrameManager closableFrameManager
             = (AppletFrameManager) ConnectionRegistry.getInstance().getItemsByName().get(id);

         if (closableFrameManager != null)
         {
             // The cast assumes the content of a regular window is a JInternalFrame.
             JInternalFrame jif = (JInternalFrame) closableFrameManager.getContent();
             // WindowManager is told the frame closed, and the dependency is cleared, before the
             // entry is dropped from the map.
             WindowManager.getInstance().onInternalFrameClosed(jif);
             closableFrameManager.applyDependency(null, false);
             ConnectionRegistry.getInstance().getItemsByName().remove(id);
         }
    }

    public void zmienIsinWykresuISPAG(String stockName, String windowIdsJson)
    {
        if (windowIdsJson != null)
        {
            // Expects a JSON-like list of ids; for example "[w1,w2]" becomes w1 and w2 once the
            // brackets are stripped and the text split on commas.
            String[] wd = windowIdsJson.replace("[", "").replace("]", "").split(",");

            // najpierw wykresy z rejestru okien zwyklych
            for (String id : wd)
            {
                // Each id is looked up in the regular map here and in the detached map in the
                // second loop, so a chart in either one switches to the new stock; windows that
                // are not charts are skipped.
                AppletFrameManager manager
                    = (AppletFrameManager) ConnectionRegistry.getInstance().getItemsByName().get(id);

                if ((manager != null) && (manager.getContent() instanceof ChartFrame))
                {
                    BaseFrame baseFrame = manager.getContent();
                    ChartFrame chartFrame = (ChartFrame) baseFrame;
                    chartFrame.selectStock(stockName);
                }
            }

            // nastepnie wykresy z rejestru okien oderwanych
            for (String id : wd)
            {
                AppletFrameManager manager
                    = (AppletFrameManager) ConnectionRegistry.getInstance().getItemsByCode().get(id);

                if ((manager != null) && (manager.getContent() instanceof ChartFrame))
                {
                    BaseFrame baseFrame = manager.getContent();
                    ChartFrame chartFrame = (ChartFrame) baseFrame;
                    chartFrame.selectStock(stockName);
                }
            }
        }
    }

    public void otworzOknoOderwane(final String windowId, final String windowProperties,
                                   final boolean isStartUp)
    {
        // The work runs inside AccessController.doPrivileged, so it uses the applet's own
        // permissions even when the call comes from page script.
        AccessController.doPrivileged
        (
            new InvokeControllerAction(this, windowProperties, windowId, isStartUp)
        );
    }

    /**
     * 
     * @param windowProperties - String zawierający ustawienia okna w postaci definiowanej dla obiektu {@link AppletFrameManager}
     * @param windowIdStr - id okna
     */
    
    final void openDetachedWindow(String windowProperties, String windowIdStr, boolean isStartUp)
    {
    	// Moves a window from the regular map into a new detached window, keeping its numeric
    	// window ID when one existed.
    	logger.info("Otwarcie okna oderwanego, id=[" + windowIdStr + "], ustawienia=[" + windowProperties + "]");

        LiteViewApplet applet = new LiteViewApplet(initialProperties, windowIdStr);

        // The old manager is removed from the by-name map up front; if the id is not there,
        // windowId stays null and a new detached window is still opened.
        AppletFrameManager appletFrameManager = (AppletFrameManager) ConnectionRegistry.getInstance().getItemsByName().get(windowIdStr);

        ConnectionRegistry.getInstance().getItemsByName().remove(windowIdStr);

        
        Long windowId = null;
        if(appletFrameManager != null)
        {
        	BaseFrame f = appletFrameManager.getContent();
            windowId = f.getWindowID();
        }

    	Properties properties = PropertyUtils.parseProperties(windowProperties);
    	String windowType = (String) properties.get("Type");
    	// For Details windows the column sizes of the right-hand tables are dropped before the
    	// properties are re-serialised; Details2 drops the same keys except OfertyColumnSizes.
    	if( "Details".equals(windowType) ) //okno szczegolow
    	{
    		//nie przywracamy ustawien tabel z prawego panelu
    		properties.remove("TransakcjeColumnSizes");
    		properties.remove("OfertyColumnSizes");
    		properties.remove("InfoColumnSizes");
    		windowProperties = PropertyUtils.toPropertyString(properties);
    	}
    	else
    	if( "Details2".equals(windowType) ) //okno szczegolow
    	{
    		//nie przywracamy ustawien tabel z prawego panelu
    		properties.remove("TransakcjeColumnSizes");
    		properties.remove("InfoColumnSizes");
    		windowProperties = PropertyUtils.toPropertyString(properties);
    	}
    	// The rebuilt property string is passed to the new manager, so the removed column sizes
    	// are not restored.
    	AppletFrameManager k = new AppletFrameManager(true, windowIdStr, windowProperties, instance, windowId);
        // A window restored at start-up keeps its saved bounds.
        k.getSettings().setKeepBounds(isStartUp);
        applet.otworzOkno(k);
    }

    public void usunAlert(String alertId)
    {
        LiteAlertFrameManager.getInstance().removeAlert(alertId);
    }

    public void edytujAlert(final String alertId)
    {
        // Opens the alert definition window directly on the calling thread, unlike nowyAlert,
        // which uses a new thread.
        new LiteAlertApplet(initialProperties, instance).openWindowDefineAlert(alertId, null);
    }

    public void nowyAlert(final String windowProperties)
    {
        // Runs on a new thread, so the page call returns before the alert window is opened.
        Thread thread = new Thread(new OpenAlertRunnable(this, windowProperties)); 
        thread.start();
    }

    public String getIdListaAlertow()
    {
    	String rv = LiteAlertFrameManager.getInstance().listDetachedAlertIds(); 
        logger.info("Pobranie listy alertów: [" + rv + "]");
        return rv;
    }

    public String getUstawieniaAlertu(String id)
    {
        String rv = LiteAlertFrameManager.getInstance().getAlertDescription(id);
        logger.info("Pobranie ustawień alertu id=[" + id + "], ustawienia=[" + rv + "]");
        return rv;
    }

    public String getNazwaAlertu(String id)
    {	
        // The value returned as the alert name comes from getAlertSettings.
        String rv = LiteAlertFrameManager.getInstance().getAlertSettings(id);
        logger.info("Pobranie nazwy alertu id=[" + id + "], nazwa=[" + rv + "]");
        return rv;
    }

    public void setMarketsData(final String exchangesText, final String defaultExchange)
    {
    	// Runs under doPrivileged, in the same way as otworzOknoOderwane.
    	AccessController.doPrivileged
        (
            new SetWindowListAction(this, defaultExchange, exchangesText) 
        );
    }


    public void dodajAlert(String alertName, String avaneParams)
    {
        // Does nothing when the parameters are null, so nothing is added for that name.
        if(avaneParams != null)
        {
        	LiteAlertFrameManager.getInstance().addAlert(alertName, avaneParams, initialProperties);
        }
    }

    public void usunAlerty()
    {
        LiteAlertFrameManager.getInstance().clearAlerts();
        logger.info("Usunięto wszystkie alerty");
    }

    public static void wyrejestrujOkno(String id, boolean isAlert)
    {
        // The isAlert flag picks the by-code map, which is the same map rejestrujOknoAppletu uses
        // for detached windows.
        if (isAlert)
        {
            ConnectionRegistry.getInstance().getItemsByCode().remove(id);
        }
        else
        {
            ConnectionRegistry.getInstance().getItemsByName().remove(id);
        }
    }

    /**
     * Synchronized so that concurrent registrations from several windows update the maps one at a
     * time.
     */
    public static synchronized void rejestrujOknoAppletu(AppletFrameManager k)
    {
        if (k.getSettings().isDetached())
        {
            // A detached window is stored under its window id in the by-code map; anything else
            // goes to the by-name map.
            ConnectionRegistry.getInstance().getItemsByCode().put(k.getSettings().getWindowId(), k);

            if (k.getContent() instanceof QuotesTablePanel)
            {
                QuotesTablePanel panel = (QuotesTablePanel) k.getContent();

                if (TableKind.QUOTES_TABLE.equals(panel.getRightTable().getTableType()))
                {
                    // cachedVisible is a Boolean, so the null check keeps the unboxing from
                    // throwing; the title date is refreshed only when it is set to true.
                    if (WindowManager.getInstance().cachedVisible != null && WindowManager.getInstance().cachedVisible)
					{
                        // Only detached quote tables whose right table is QUOTES_TABLE get their
                        // title suffixed with the current time.
                        k.getContent().setTitleWithDate( k.getContent().getBaseTitle(), PropertyUtils.formatTableTitle(WindowManager.getInstance().getCurrentTime()) );
					}
                }
            }
        }
        else
        {
            ConnectionRegistry.getInstance().getItemsByName().put(k.getSettings().getWindowId(), k);
        }
    }
    
    //zmiana identyfikatora okna (usunięcie pozycji przypisanej do starego id i dodanie pozycji z nowym id).
    public static void zmienIdOkna(String oldId, String newId, boolean isAlert)
    {
    	AppletFrameManager k =null;
    	Map mapa = null;
    	if(isAlert)
        {
    		mapa = ConnectionRegistry.getInstance().getItemsByCode();
        }
        else
        {
        	mapa = ConnectionRegistry.getInstance().getItemsByName();
        }
        // The manager found under oldId is moved to newId; an entry already stored under newId
        // would be replaced.
        k = (AppletFrameManager) mapa.get(oldId);
    	if(k != null)
    	{
    		mapa.remove(oldId);
    		mapa.put(newId, k);
    	}
    	else
    	{
    		// An unknown old id throws, so the caller learns that nothing was renamed.
    		throw new NullPointerException("Zmiana id okna - brak okna w rejestrze dla id=[" + oldId + "]");
    	}
    }

    public Properties getInitialProperties()
    {
        return initialProperties;
    }

    @Override
    public void destroy()
    {
        // Disconnects before the windows are force-closed, so no new data should reach windows
        // that are closing.
        ConnectionController.getInstance().disconnect();

        // Both maps are emptied of windows here: detached ones first, then regular ones.
        for(AppletFrameManager k : (Collection<AppletFrameManager>) ConnectionRegistry.getInstance().getItemsByCode().values())
        {
            k.forceCloseApplet();
        }

        for(AppletFrameManager k : (Collection<AppletFrameManager>) ConnectionRegistry.getInstance().getItemsByName().values())
        {
            k.forceCloseApplet();
        }

        super.destroy();

        // Ends the whole JVM with status 2 after the applet has been destroyed, so nothing after
        // this line runs.
        System.exit(2);
    }
    
    public String openTableTarnsHist()
    {
    	String s = "";
    	WindowPropertiesFactory wpf = new WindowPropertiesFactory();
    	// The factory result is returned unchanged, whether it is null or not.
    	s = wpf.recentTransactionsSettings(s, NameLookupMode.BY_NAME);
        if(s != null)
        {
        	return s;
        }
        else
        {
        	return null;
        }	
    }
    
    public void openTableCreator(String windowProperties)
    {      
        // Opens the window on a separate thread, so the page call returns before it appears.
        Thread thread = new Thread(new OpenContextWindowRunnable(this, windowProperties)); 
        thread.start();
    }
    
    public void openNewEpmChart(String windowProperties)
    {
        Thread thread = new Thread(new OpenChartMenuRunnable(this, windowProperties)); 
        thread.start();
    }
    
    public void openNewEpmLiteChartFromGrid(String windowId, String chartType, String security, String windowPsitIsin, String windowTitle)
    {
        WindowPropertiesFactory wpf = new WindowPropertiesFactory();
    	String windowProperties = "";
		// "historiaTransakcji" with a known ISIN opens a transaction table through the page
		// function with type TT; any other chartType must be an integer chart type, and it opens a
		// chart with type WI.
		if(chartType.equals("historiaTransakcji") && windowPsitIsin != null)
    	{
    		windowProperties = wpf.transactionsSettings(security, NameLookupMode.BY_NAME, windowPsitIsin, false, null);
            if(windowProperties != null)
            {
                AppletJs.callJsSafe( LiteControllerApplet.instance, "otworzOknoKontekstowe", "TT", windowId, windowProperties, null, false);
            }
    	}
    	else
    	{
    		// A non-numeric chartType, including "historiaTransakcji" when windowPsitIsin is null,
    		// makes parseInt throw NumberFormatException.
    		int chtypee = Integer.parseInt(chartType); 
    		logger.info("typ wykresu =" + chartType);
    		windowProperties = wpf.chartSettingsByIsin(windowPsitIsin, NameLookupMode.BY_PSEUDO_ISIN, chtypee, false, null, true);
	    	// The page function is called only when the factory returned settings; otherwise
	    	// nothing happens.
	    	if(windowProperties != null)
	    	{
	    		AppletJs.callJsSafe( LiteControllerApplet.instance, "otworzOknoKontekstowe", "WI", windowId, windowProperties, windowTitle, false);
	    	}
    		
    	}
    	
    }
    
    public void openNewDetails(String windowProperties)
    {
        Thread thread = new Thread(new OpenDetailsMenuRunnable(this, windowProperties)); 
        thread.start();
    }

    
    public void otworzKoszykKreator(boolean addKoszyk, String buySell, String jsonWalory, String qty)
    {
    	// Uses the static instance, so init must have run first.
    	otworzKoszykKreatorZZapisem(LiteControllerApplet.instance, addKoszyk, buySell, jsonWalory, qty );
    }

    public static void otworzKoszykKreatorZZapisem(Applet thisApplet, boolean addKoszyk, String buySell, String jsonWalory,  String qty)
    {
    	logger.info("otworzKoszykKreator - init");
        // Saving the basket runs on a new thread, so the caller does not wait for it.
        Thread thread = new Thread(new SaveBasketRunnable( addKoszyk,  buySell,  jsonWalory,   qty,  thisApplet)); 
        thread.start();
    } 
    
    /**
     * 
     * @param functionName - nazwa funkcji odpowiedzi
     * @param messagePrefix - odpowiedź przekazywana do funkcji
     * @param blad - true jesli jest blad, false jesli bez bledu
     * 
     */
    public void resposeCallbackExecute(String functionName, String messagePrefix, boolean blad)
    {
    	logger.info("Lite - resposeCallbackExecute -- start methodName=" + functionName + " response=" + messagePrefix + " blad=" + blad);
    	try
    	{
    		// Any exception thrown from the privileged action is caught and printed here, so the
    		// page caller never receives one.
    		AccessController.doPrivileged
    	    (
    	        new InvokeCallbackAction(this, functionName, messagePrefix, blad) 
    	    );
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	logger.info("Lite - resposeCallbackExecute -- end");
    }

    public static IServiceRPCProxy getServiceRPCProxy()
    {
        return serviceRPCProxy;
    }
    
    public void insertTable(String windowId)
    {
    	AppletFrameManager k = settingsCodec.findDialog(windowId, ConnectionRegistry.getInstance());
    	logger.info("insertTable id=[" + k + "]");
    	if(k != null)
    	{
            BaseFrame baseFrame = k.getContent();
            if(baseFrame instanceof QuotesTablePanel)
            {
              	logger.info("insertTable on instanceof QuotesTableFrame id=[" + k + "]");
            	QuotesTablePanel qf = (QuotesTablePanel) baseFrame;
        		ColumnConfigTable[] tables4 = qf.getTables4();
        		if(tables4 != null)
            	{
        			// The target row is the selection in the first of the tables; the data-row
        			// index is computed from the raw selection, which is -1 when nothing is
        			// selected, before the clamp below.
        			int rowIndex = tables4[0].getSelectedRow();
        			int dataRowIndex = ((QuotesTableModel) tables4[0].getModel()).countDataRowsBefore(rowIndex);
        			if(rowIndex < 0)
        			{
        				rowIndex = 0;
        			}
        	         
        	        boolean stockAssigned = false;
        	        List<String> walory = new ArrayList<>();
        			
            		SecurityDescriptor[] rows = ((QuotesTableModel) tables4[0].getModel()).getRows();
            		if(rows != null && rows.length > 0)
            		{
            			// Collects the long names of every row except separator rows; this list is
            			// passed to chooseStockName along with the panel.
            			for(int i = 0; i < rows.length; i++)
            			{
            				SecurityDescriptor fiMeSecurityDescriptor = rows[i];
            				if(! fiMeSecurityDescriptor.getPseudoIsin().equals("Separator"))
            				{
	            				walory.add(fiMeSecurityDescriptor.longName);
            				}
            
            			}
            		}
            		SecurityDescriptor securityDescriptor = null;
            		String fiMeMessageLiteral = WindowManager.getInstance().chooseStockName(qf, walory);
            		// A null choice or the NO_NAME marker counts as cancelled, and neither table
            		// changes.
            		if( fiMeMessageLiteral != null && ! QuotesTableModel.NO_NAME.equals(fiMeMessageLiteral))
            		{
        				((QuotesPopupTable)tables4[1]).assignStock(dataRowIndex, fiMeMessageLiteral);
        				((QuotesPopupTable)tables4[0]).assignStock(dataRowIndex, fiMeMessageLiteral);
        				stockAssigned = true;
            		}
            		
            		if( stockAssigned)
            		{
            		    if(Edition.isLite())
                        {
            		    	// In the Lite edition the page is then sent the window's parameters,
            		    	// so the new stock assignment can be saved there.
            		    	AppletJs.changeWindowParams(qf.getAppletLite(), qf.getIdOknaLite());
                        }
            		}
            	}
            }
    	}
    }
    
    /**
     * Lite. Obsługa zmiany bieżącego rachunku, wykonywana w bloku AccessController.doPrivileged().
     *  
     * @param message
     */
    public void zmianaRachunkuDlaLite(final String message)
    {
    	logger.info("Zmiana rachunku dla lite: " + message);
        
        // The account change is applied under doPrivileged, in the same way as the other
        // page-driven actions.
        AccessController.doPrivileged
        (
            new WindowIdSetterAction(this, message) 
        );
    }
    
    public void setNewBounds(String windowId, String bounds)
    {
        if (bounds != null)
        {
        	ConnectionRegistry registry = ConnectionRegistry.getInstance();
            AppletFrameManager k = settingsCodec.findDialog(windowId, registry);

            if (k != null)
            {
                BaseFrame dialog = k.getContent();
                String[] boundsParts = new String[4];
                // Bounds come as "x,y,width,height"; for example "10,20,300,200" gives
                // setBounds(10, 20, 300, 200). Fewer than four parts throw
                // ArrayIndexOutOfBoundsException, and a non-integer part throws
                // NumberFormatException.
                boundsParts = bounds.split(",");

                dialog.setBounds(Integer.parseInt(boundsParts[0]),
                            Integer.parseInt(boundsParts[1]),
                            Integer.parseInt(boundsParts[2]),
                            Integer.parseInt(boundsParts[3]));
            }
            else
            {
                logger.info("Uwaga! Brak okna o id=[" + windowId + "]");
            }
        }
    }
    
    /**
     * Przekazanie ustawienia sygnału dźwiękowego alertu do WindowManager.
     */
    public void sygnalDzwiekowyAlertu(boolean ready)
    {
    	WindowManager.getInstance().setBeepOnAlerts(ready);
    }
    
    /**
     * aktywacja lub deaktywacja alertu
     * @param alertId - identyfikator alertu
     * @param operacja - true -> aktywacja, reszta -> deaktywacja 
     */
    public void aktywujDeaktywujAlert(String alertId, String operacja)
    {
        // Boolean.valueOf ignores case, so "TRUE" activates; null, "yes" and any other text
        // deactivate.
        boolean active = Boolean.valueOf(operacja).booleanValue();
    	LiteAlertFrameManager.getInstance().setAlertState(alertId, active);
    }
    
    public void getNewTokenForServerHist()
    {
    	logger.info("Wolam metode generateNewTokenForHist");
    	// Asks the hosting page, through its getNewTokenForServerHist function, for a new token
    	// for the historical data server.
    	AppletJs.callJsSafe( LiteControllerApplet.instance, "getNewTokenForServerHist");
    }
    
    public void setNewTokenForServerHist(String token)
    {
    	logger.info("Otrzymalem nowy token dla serwera historycznego");
    	
    	// This check only logs; the token is passed to the provider below even when it is null or
    	// blank.
    	if(token != null && token.trim().length() > 0)
    	{
    		logger.debug("Token exist");
    	}
    	
    	WindowManager.getInstance().getHistoricalDataProvider().setToken(token);
    }

}
