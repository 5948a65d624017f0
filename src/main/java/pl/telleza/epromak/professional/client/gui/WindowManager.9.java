package pl.telleza.epromak.professional.client.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ComponentListener;
import java.awt.event.WindowListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.event.InternalFrameListener;
import pl.telleza.epromak.epmpluspush.connector.exceptions.LogoutException;
import pl.telleza.epromak.epmpluspush.connector.utils.LoginUtils;
import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.extra.CustomFrame;
import pl.telleza.epromak.professional.client.extra.IFrameManager;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.gui.components.WindowDecorationUtil;
import pl.telleza.epromak.professional.client.gui.daytrader.DayTraderFrame;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.RecordChangeHandler;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormWindow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.MasterDetailPanel;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker.KomunikatyPresenter;
import pl.telleza.epromak.professional.client.lite.choice.RadioChoiceDialog;
import pl.telleza.epromak.professional.client.lite.config.WindowPropertiesFactory;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.zlecenia.QuotesFrame;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.memdb.AlertDefinition;
import pl.telleza.epromak.professional.common.memdb.Instrument;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.util.Logf;

public final class WindowManager implements ComponentListener, WindowListener, InternalFrameListener, pl.telleza.epromak.professional.common.memdb.Listener
{
    public static String activeKey;
    public static String detailsRecordKey;
    public static String appTitle;

    public String lastInfo = I18n.getMessage("WindowManager.lastInfo");
    public String mode = I18n.getMessage("WindowManager.mode");

    static Logf log = new Logf(WindowManager.class);

    boolean busy;
    
    public final int desktopCount; // liczba pulpitow
    public final String[] desktopNames; // nazwy pulpitow wirtualnych
    private IFrameManager frameManager;
    private Map contentPaneFrames; // komponenty zawarte w oknach
    
    int currentDesktop = 0; // indeks aktualnego pulpitu
    private final Map framesById = new ConcurrentHashMap(); // okna aplikacji pogrupowane wg swojego unikalnego id
    public final MemDatabase memDb;
    final HashMap dataCache = new HashMap();
    private final Runnable exitAction;
    private final ArrayList closedFrames = new ArrayList();
    volatile boolean closing = false;
    private QuotesTablePopupMenu desktopLayout;
    MainMenuBar dataSource;
    JFrame mainFrame; // glowne okno GUI
    private JDesktopPane desktopPane;
    private String lastDesktopName = null;
    private final HashMap tableDefinitions;
    volatile boolean beepOnAlerts = false;
    private boolean loggedIn; // czy uzytkownik dokonal logowania
    private boolean offline;
    private Map attributes;
    private KomunikatyPresenter pendingLoader;

    public void onInternalFrameClosed(JInternalFrame frame)
    {
        Long id = null;
         
        // Only BaseFrame instances carry a window id; other frames are not handled here.
        if(frame instanceof BaseFrame)
        {
            BaseFrame bf = (BaseFrame)frame;
            id = new Long(bf.getWindowID());
        }
         
        if(id != null) 
        {
            closeFrame3(frame, id);
        }
    }
    
    /**
     * Hides rather than disposes a CustomFrame whose closing is disabled, unless the whole manager
     * is closing. Hidden frames stay in framesById, so closeAllFrames leaves them alive until
     * closing is set. The content pane mapping is dropped in both cases.
     */
    private void closeFrame3(JInternalFrame frame, Long id) 
    {
        if(contentPaneFrames != null) contentPaneFrames.remove(frame.getContentPane());
        boolean hideInsteadOfClose = false;

        if(!closing && frame instanceof CustomFrame) 
        {
            CustomFrame cf = (CustomFrame)frame;
            if(!cf.isFrameClosingEnabled())
            {
                    hideInsteadOfClose = true;
            }
        }
         
        if(hideInsteadOfClose) // chowaj zamiast zamykac
        {
            if(frame instanceof CustomFrame)
            {
                ((CustomFrame)frame).setStayInvisibleEnabled(true);
            } 

            if(frame instanceof BaseFrame && frame.isVisible())
            {
                BaseFrame bf = (BaseFrame)frame;
                // The z-order is read before the frame is hidden, because renumberFrames skips
                // invisible frames and needs the gap position. For example, with visible frames at
                // 1, 2 and 3, hiding the one at 1 turns 2 into 1 and 3 into 2.
                int z = this.getFrameZOrder(bf);
                bf.setVisible(false);

                renumberFrames(bf, z);
                updateZOrders();
                refreshDesktop();
            }
        } 
        else 
        {
            // The desktop manager is told first, then the table and view-model registrations are
            // removed while the form's panel is still reachable. Only after that is the frame
            // disposed and its id dropped from framesById and attributes.
            if(desktopPane != null) desktopPane.getDesktopManager().closeFrame(frame);
            
            if(frame instanceof AbstractFormWindow) 
            {
                AbstractFormWindow form = (AbstractFormWindow)frame;
                if(form.getPanel() instanceof MasterDetailPanel) 
                {
                    MasterDetailPanel mdPanel = (MasterDetailPanel)form.getPanel();
                    if(mdPanel.getTable() instanceof ConfigurableTable) 
                    {
                        ((ConfigurableTable)mdPanel.getTable()).unregisterFromManager();
                    }
                }
                
                if(form.getViewModel() instanceof RecordChangeHandler) 
                {
                    ((RecordChangeHandler)form.getViewModel()).unregister();
                }
                
            }

            frame.getUI().uninstallUI(frame);
            frame.dispose();
            framesById.remove(id);
            
            if(this.attributes != null) 
            {
                this.attributes.remove(id);
            }
        }
    }

    public void closeAllFrames()
    {
        // Takes a snapshot of the ids, because closeFrame3 removes entries from framesById while
        // this loop runs.
        Long[] keys = (Long[])framesById.keySet().toArray(new Long[framesById.size()]);
        for(int i = 0; i < keys.length; i++) closeFrame3((JInternalFrame)framesById.get(keys[i]), keys[i]);
    }

    /**
     * Only visible frames are returned, in the map's iteration order.
     */
    public List getVisibleFrames() 
    {
        List result = new ArrayList(this.framesById.size());
        for(Iterator iter = this.framesById.values().iterator();iter.hasNext();) 
        {
            JInternalFrame f = (JInternalFrame)iter.next();
            if(f.isVisible()) result.add(f);
        }
        return result;
    }

    public JInternalFrame getFrame(Long frameId) 
    {
        return (JInternalFrame)framesById.get(frameId);
    }

    public JInternalFrame getSelectedFrame()
    {
        if(desktopPane != null)
        {
            return desktopPane.getSelectedFrame();
        } 
        else if(frameManager != null) 
        {
            return this.frameManager.getSelectedFrame();
        } 
        else return null;
    }

    // ====================================================
    // CONFIGURATION RELATED STUFF
    // ====================================================
    public void restoreDesktop()
    {
        Object [] options = { I18n.getMessage("WindowManager.restoreDesktopMsgYes"), I18n.getMessage("WindowManager.restoreDesktopMsgNo") };
        // No is the preselected button, so an accidental confirm does not replace the desktop.
        int ret = pl.telleza.epromak.professional.client.gui.components.Dialogs.showOptionDialog( mainFrame, I18n.getMessage("WindowManager.restoreDesktopMsg"), I18n.getMessage("WindowManager.restoreDekstopTitle"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

        if(ret == JOptionPane.YES_OPTION) 
        {
            // Frames are closed only after a saved cache was loaded, so a failed load keeps the
            // current desktop. dataCache is a final field, so it is refilled in place.
            HashMap restoredCache = loadSavedDesktopCache();
            if(restoredCache != null)
            {
                closeAllFrames();
                dataCache.clear();
                dataCache.putAll(restoredCache);
                rebuildDesktop();
            } 
            else 
            {
                pl.telleza.epromak.professional.client.gui.components.Dialogs.showMessage( mainFrame, I18n.getMessage("WindowManager.restoreDekstopConf"), I18n.getMessage("WindowManager.restoreDekstopConfTitle"), JOptionPane.ERROR_MESSAGE );
            }
        }
    }

    // Restores the default desktop.
    public void restoreDefaultDesktop() 
    {
        String fileName = this.defaultDesktopFileName();
        if(this.desktopExists(fileName)) 
        {
            closeAllFrames();
            loadDesktopFile(null, fileName);
        } 
        else
        {
            pl.telleza.epromak.professional.client.gui.components.Dialogs.showMessage( mainFrame, I18n.getMessage("WindowManager.restoreDekstopDefault"), I18n.getMessage("WindowManager.restoreDekstopConfTitle"), JOptionPane.ERROR_MESSAGE );
        }
    }    
 
    public void loadDesktop(String fileName, String directory) 
    {
        if(isFileReadable(fileName, directory)) 
        {
            closeAllFrames();
            loadDesktopFile(fileName, directory);
        } else 
        {
                pl.telleza.epromak.professional.client.gui.components.Dialogs.showMessage(mainFrame, I18n.getMessage("WindowManager.loadDesktopError"), I18n.getMessage("WindowManager.loadDesktopErrorTitle"), JOptionPane.ERROR_MESSAGE);
        }
    }
 
    public boolean confirmDeleteAllAlerts()
    {
        Object [] options = { I18n.getMessage("WindowManager.deleteAllAlertsYes"), I18n.getMessage("WindowManager.deleteAllAlertsNo") };
        // Yes is the preselected button here. True is returned only after all alerts were deleted.
        int ret = Dialogs.showOptionDialog(mainFrame, I18n.getMessage("WindowManager.deleteAllAlertsMsg"), I18n.getMessage("WindowManager.deleteAllAlertsTitle"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        if(ret == JOptionPane.YES_OPTION) {
            memDb.eventWriter.deleteAllAlerts();
            return true;
        }
        else return false;
    }

    public AlertDefinition selectRecordByType(int events)
    {
        return selectRecord(events, null, null);
    }

    public AlertDefinition selectRecord(int events, Integer status, String alertKey)
    {
        String title = memDb.eventWriter.getAlertTypeName(events);
        AlertDefinitionDialog dialog = new AlertDefinitionDialog(mainFrame, title, new FrameTitleRegistry(this), alertKey);
        dialog.setVisible(true);
        AlertDefinition ret;
        
        // A null result from the dialog means it was cancelled, and no alert is created. A
        // non-negative events creates a typed alert with status; a negative one creates a custom
        // alert and ignores status.
        if(dialog.installWindowListener() != null)
        {
            if(events >= 0) 
            {
                ret = memDb.eventWriter.createAlert(events, dialog.installWindowListener(), status);
            } 
            else 
            {
                ret = memDb.eventWriter.createCustomAlert(dialog.installWindowListener());
            }
            
            // Only a created alert is flushed to the database.
            if(ret != null) memDb.flushRecords(ret, true);
            return ret;
        }
        else return null;
    }

    // edit virtual desktop names
    public void addRecord()
    {
        DesktopNamesDialog dialog = new DesktopNamesDialog(mainFrame);
        dialog.setVisible(true);
        // A null names result means the dialog was cancelled, and the names are left unchanged.
        if(dialog.getNames() != null) setDesktopNames(dialog.getNames());
    }

    public void refreshServicePanel() 
    {
        if(pendingLoader != null) this.pendingLoader.reloadProperties();
    }

    /**
     * With predefinedAnswer the user is asked about saving, and Cancel or closing the dialog
     * aborts the exit. When an exitAction is set, it runs on a new thread after shutdown, and no
     * logout or System.exit happens here.
     */
    public void exitProgram(boolean predefinedAnswer) 
    {
        boolean cancel = false;
        if (predefinedAnswer) cancel = askSaveBeforeExit(false);
        if (cancel) return;
        
        if (exitAction != null) 
        {
            shutdown();
            new Thread(exitAction).start();
        } 
        else 
        {
            boolean serviceProxy = AppProperties.getBoolean("EpmPlusServiceProxy", false);
            
            // Logout is attempted only for a logged-in, online session without the service proxy.
            // A LogoutException is only logged, and the exit continues.
            if (loggedIn && !offline && !serviceProxy) 
            {
                try 
                {
                    String url = AppProperties.getWithDefault("EpmPlusUrl", "http://localhost:7001/epmplus/")+"logout?logoutType=afterButtonClick";
                    LoginUtils.logout(url);
                } 
                catch (LogoutException e) 
                {
                    log.error(e);
                }
            }
            
            shutdown();
            
            // When busy is set and the service proxy is off, the process is not ended here even
            // though shutdown has already run.
            if(!busy || serviceProxy)
            {
                System.exit(0);
                log.info("System.exit === WindowManager exitProgram");
            }
        }
    }

    public boolean askSaveBeforeExit(boolean saveDesktop) 
    {
        return askAndSaveSettings(saveDesktop, true, false);
    }
    
    /**
     * Returns true when the user chose Cancel or closed the dialog, which callers treat as abort.
     * The desktop is saved only on Yes; No returns false without saving.
     */
    public boolean askAndSaveSettings(boolean saveDesktop, boolean exiting, boolean defaultYes) 
    {
        String title = "";
        
        if(exiting)
        {
            title = I18n.getMessage("WindowManager.askAndSaveSettingsTitleExit");
        }
        else
        {
            title = I18n.getMessage("WindowManager.askAndSaveSettingsTitle");
        }
        
        Object[] options = { I18n.getMessage("WindowManager.askAndSaveSettingsYes"), I18n.getMessage("WindowManager.askAndSaveSettingsNo"), I18n.getMessage("WindowManager.askAndSaveSettingsCancel") };
        int ret = !defaultYes ? Dialogs.showOptionDialog(mainFrame, I18n.getMessage("WindowManager.askAndSaveSettingsMsg"), title, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]) : Dialogs.showOptionDialog(mainFrame, I18n.getMessage("WindowManager.askAndSaveSettingsMsg"), title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

        if(ret == JOptionPane.YES_OPTION) 
        {
            saveDesktop(saveDesktop, lastDesktopName);
        }

        return ret == JOptionPane.CANCEL_OPTION || ret == JOptionPane.CLOSED_OPTION;
    }
    
    public void saveSettings(boolean uiTweaks) 
    {
        saveDesktop(uiTweaks, lastDesktopName);
    }
    
    public String chooseStockName(BaseFrame source, List<String> forbidden) 
    {
        Point mainWindowCenter = null; 
        int mainWindowWidth = 0;
        int mainWindowHeight = 0;
        // Szukamy aktywnego okna.
        if(mainFrame != null) 
        {
            mainWindowCenter = mainFrame.getLocationOnScreen();
            mainWindowWidth = mainFrame.getWidth();
            mainWindowHeight = mainFrame.getHeight();
        } 
        else if(source.isVisible() && source.isDisplayable()) 
        {
            mainWindowCenter = source.getLocationOnScreen();
            mainWindowWidth = source.getWidth();
            mainWindowHeight = source.getHeight();
        }
        
        // Jak okno nie istnieje, ustawimy srodek monitora.
        if(mainWindowCenter == null) 
        {
            mainWindowCenter = new Point();
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            if(d != null) mainWindowCenter.setLocation(d.width/2, d.height/2);
        }
        
        FrameTitleRegistry registry = new FrameTitleRegistry(this);
        String defaultExchange = WindowManager.getInstance().getDefaultExchange();
        List<String> defaultExchangeList = WindowManager.getInstance().getExchanges() != null ? WindowManager.getInstance().getExchanges() : new ArrayList<String>();
        
        String[] allNames = registry.getSortedNames();
        String [] result = new String[0];
        boolean exchangeMatched;
        List<String> selectedValues = new ArrayList();
        // Filtering happens only when forbidden has entries. A name is kept if it is not forbidden
        // and its instrument's displayName equals the default exchange or one of the listed
        // exchanges.
        if(allNames != null && allNames.length > 0 && forbidden != null && forbidden.size() > 0) 
        {
            // usuniemy z listy te instrumenty, ktore sa juz uzyte.
            for(String stock : allNames)
            {
                exchangeMatched = false;
               for (String exchange : defaultExchangeList)
               {
                   Instrument i = memDb.getInstruments().getInstrument(registry.translate(stock));
                   if (i.displayName.equals(defaultExchange) || i.displayName.equals(exchange))
                   {
                        exchangeMatched = true;
                        break;
                   }
               }
                if(!forbidden.contains(stock))
                {
                    if ((exchangeMatched || memDb.getInstruments().getInstrument(registry.translate(stock)).displayName.equals(defaultExchange)))
                          selectedValues.add(stock);
                }
            }
            // If filtering leaves nothing, the full list is offered, including forbidden names.
            if(selectedValues.size() > 0) 
            {
                result = selectedValues.toArray(new String[selectedValues.size()]);
            } 
            else 
            {
                // jak juz nie mamy nic do wybrania - no trudno
                result = registry.getSortedNames(); 
            }
        } 
        else
        {
            result = registry.getSortedNames();
        }
        JFrame parentFrameX = getParentFrame(source);
        EnterStockDialog dialog = new EnterStockDialog(parentFrameX, I18n.getMessage("WindowManager.enterStockDialogTitle"), I18n.getMessage("WindowManager.enterStockDialogMsg"), mainWindowCenter.x, mainWindowCenter.y, mainWindowWidth, mainWindowHeight, result);
        dialog.setVisible(true);
        String selectedName = dialog.installWindowListener();

        if(selectedName != null) 
        {
            String foundOne = registry.translate(selectedName);
                // An untranslatable selection only beeps; the empty or null value is still
                // returned.
                if(foundOne == null || foundOne.length() == 0)
                    Toolkit.getDefaultToolkit().beep();
                return foundOne;
        }
        else return null;
    }    

    public String chooseChartOrDetails(ArrayList listnew,TableKind type) 
    {
        Point mainWindowCenter = null; 
        int mainWindowWidth = 0;
        int mainWindowHeight = 0;

        if(mainFrame != null) 
        {
            mainWindowCenter = mainFrame.getLocationOnScreen();
            mainWindowWidth = mainFrame.getWidth();
            mainWindowHeight = mainFrame.getHeight();
        } 
        
        if(mainWindowCenter == null) 
        {
            mainWindowCenter = new Point();
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            if(d != null) mainWindowCenter.setLocation(d.width/2, d.height/2);
        }
        
        FrameTitleRegistry registry = new FrameTitleRegistry(this);

        RadioChoiceDialog dialog = new RadioChoiceDialog(mainFrame, I18n.getMessage("WindowManager.enterStockDialogTitle"), I18n.getMessage("WindowManager.enterStockDialogMsg"), mainWindowCenter.x, mainWindowCenter.y, mainWindowWidth, mainWindowHeight, registry.getSortedNames(),listnew);
        dialog.setVisible(true);
        String selectedName = dialog.getSelectedName();
        // st is dereferenced whenever a name was selected. For details, 0 picks details2Settings
        // and 1 picks detailsSettings; any other value, or another TableKind, returns null.
        Integer st = dialog.applyOwnerState();
        if(selectedName != null) 
        {
            String foundOne = registry.translate(selectedName);
            if(foundOne == null || foundOne.length() == 0)
                Toolkit.getDefaultToolkit().beep();
            String result = null;
            WindowPropertiesFactory windowPropertiesFactory = new WindowPropertiesFactory();
            if(type.equals(TableKind.CHART))
            {
                // The chart receives the name as selected, looked up by name. The details variants
                // receive the translated value instead.
                result = windowPropertiesFactory.chartSettings(selectedName,NameLookupMode.BY_NAME,st.intValue(),false,null);
            }
            else if (type.equals(TableKind.DETAILS))
            {
                if(st.intValue() == 0)
                {             
                    result = windowPropertiesFactory.details2Settings(detailsRecordKey,foundOne,false,null,registry.reverseTranslate(foundOne));
                }
                else if(st.intValue() == 1)
                {                        
                    result = windowPropertiesFactory.detailsSettings(appTitle,foundOne,false,null,registry.reverseTranslate(foundOne));
                }
            }
            
            return result;
        }
        else return null;
    }    

    // najblizsze okno JFrame zawierajace dane okno wewnetrzne, domyslnie glowne okno
    public JFrame getParentFrame(JInternalFrame frame)
    {
        if(frame != null)
        {
            Component component = frame;
            do
            {
                component = component.getParent();
                if(component == null) break;
                if(component instanceof JFrame) return (JFrame)component;
            }
            while(component.getParent() != null);
        }
        return mainFrame;
    }

    /**
     * Prompts repeatedly until a valid title is given or the dialog is cancelled. Input is
     * trimmed, and empty or over-40-character titles show an error and prompt again. Returns true
     * only when a title was applied.
     */
    public boolean changeFrameTitle(JInternalFrame bf) 
    {
        boolean ret = false;
        String currentTitle = bf.getTitle();
        String availableVars = null;
        
        if(bf instanceof QuotesTablePanel) 
        {
            currentTitle = ((QuotesTablePanel)bf).getTableName();
            availableVars = ((QuotesTablePanel)bf).getPlaceholderNames();
            
            // The Lite edition does not list the placeholder variables.
            if(Edition.isLite()) availableVars = null;
        } 
        else if(bf instanceof QuotesFrame)
        {
            currentTitle = ((QuotesFrame)bf).getTitleTemplate();
            availableVars = ((QuotesFrame)bf).getSupportedVariables();
        } 
        else if(bf instanceof DayTraderFrame) 
        {
            currentTitle = ((DayTraderFrame)bf).getBaseTitle2();
        }

        while(true) 
        {
            String name = null;
            
            if (WindowDecorationUtil.usesEpmDialogs()) {
            name = Dialogs.showInput(bf, I18n.getMessage("WindowManager.currentTitle")+currentTitle+(availableVars != null ? (I18n.getMessage("WindowManager.availableTitle")+availableVars) : "")+I18n.getMessage("WindowManager.newTitle"), I18n.getMessage("WindowManager.changeTitle"), currentTitle);
            } else {
            name = (String)JOptionPane.showInputDialog(bf, I18n.getMessage("WindowManager.currentTitle")+currentTitle+(availableVars != null ? (I18n.getMessage("WindowManager.availableTitle")+availableVars) : "")+I18n.getMessage("WindowManager.newTitle"), I18n.getMessage("WindowManager.changeTitle"), JOptionPane.PLAIN_MESSAGE, null, null, currentTitle);
            }
            
            if(name == null) break;
            name = name.trim();
            
            if(name.length() == 0) 
            {
              if (WindowDecorationUtil.usesEpmDialogs()) {
                    Dialogs.showMessage(mainFrame, I18n.getMessage("WindowManager.changeTitleMsg"), I18n.getMessage("WindowManager.changeTitleTitle"), JOptionPane.ERROR_MESSAGE);
              } else {
                   Dialogs.showMessage(mainFrame, I18n.getMessage("WindowManager.changeTitleMsg"), I18n.getMessage("WindowManager.changeTitleTitle"), JOptionPane.ERROR_MESSAGE);
              }
            }   
            else if(name.length() > 40) 
            {
                if (WindowDecorationUtil.usesEpmDialogs()) {
                    Dialogs.showMessage(mainFrame, I18n.getMessage("WindowManager.lengthError"), I18n.getMessage("WindowManager.changeTitleTitle"), JOptionPane.ERROR_MESSAGE);
                } else {
                    Dialogs.showMessage(mainFrame, I18n.getMessage("WindowManager.lengthError"), I18n.getMessage("WindowManager.changeTitleTitle"), JOptionPane.ERROR_MESSAGE);
                }  
            }  
            else 
            { 
                ret = true;
            
                // Each frame type stores its title in its own property, such as the table name,
                // the title template or the base title. Only other frames get setTitle.
                if(bf instanceof QuotesTablePanel) 
                {
                    ((QuotesTablePanel)bf).setTableName(name);
                } 
                else if(bf instanceof QuotesFrame)
                {
                    ((QuotesFrame)bf).setTitleTemplate(name);
                } 
                else if(bf instanceof DayTraderFrame) 
                {
                    ((DayTraderFrame)bf).setBaseTitle(name);
                } 
                else bf.setTitle(name);
                
                break;
            }
        }

        return ret;
    }

    /**
     * Pushes every other BaseFrame on the given desktop one step further back. Frames already at
     * Integer.MAX_VALUE are skipped so the increment cannot overflow.
     */
    private void bumpZOrder(int desktop, JInternalFrame exclude) 
    {
        for(Iterator iter = this.framesById.values().iterator(); iter.hasNext();) 
        {
            JInternalFrame f = (JInternalFrame)iter.next();
            if(f == exclude) continue;
            if(!(f instanceof BaseFrame)) continue;
            BaseFrame bf = (BaseFrame)f;
            if(bf.getDesktop() != desktop) continue; // nie naruszaj poza wskazanym pulpitem
            if(bf.getPreferredZOrder() == Integer.MAX_VALUE) continue;
            bf.setPreferredZOrder(bf.getPreferredZOrder()+1);
        }
    }
    
    /**
     * Closes the gap left when a frame leaves this desktop at newPosition. For example, leaving
     * from 2 turns 3 into 2 and 4 into 3, while frames at 0 to 2 keep their values. Other desktops
     * are not touched.
     */
    private void shiftZOrderDown(int desktop, JInternalFrame exclude, int newPosition) 
    {
        for(Iterator iter = this.framesById.values().iterator(); iter.hasNext();) 
        {
            JInternalFrame f = (JInternalFrame)iter.next();
            if(f == exclude) continue;
            if(!(f instanceof BaseFrame)) continue;
            BaseFrame bf = (BaseFrame)f;
            if(bf.getDesktop() != desktop) continue; // nie naruszaj poza wskazanym pulpitem
            if(bf.getPreferredZOrder() <= newPosition) continue;
            if(bf.getPreferredZOrder() <= 0) continue;
            bf.setPreferredZOrder(bf.getPreferredZOrder()-1);
        }
    }
    
    /**
     * Closes a gap in the z-order by moving every visible frame above threshold down by one. The
     * excluded frame, frames at or below threshold and frames at 0 or below are left alone, so no
     * result drops below 0.
     */
    private void renumberFrames(JInternalFrame toExclude, int threshold) 
    {
        ArrayList frames2 = new ArrayList();
        for(Iterator iter = this.framesById.values().iterator(); iter.hasNext();) 
        {
            JInternalFrame f = (JInternalFrame)iter.next();
            if(f == toExclude) continue;
            if(!f.isVisible()) continue;
            int z = getFrameZOrder(f);
            if(z <= threshold) continue;
            if(z <= 0) continue;
            frames2.add(new FrameOrder(z, f));
        }
        // The list is sorted by FrameOrder's own ordering and then walked in reverse before the
        // decrements are applied.
        Collections.sort(frames2);
        Collections.reverse(frames2);
        for(Iterator iter = frames2.iterator(); iter.hasNext();) 
        {
            FrameOrder fo = (FrameOrder)iter.next();
            setFrameZOrder(fo.frame, fo.order-1);
        }
    }

    public void chooseVirtualDesktop(JInternalFrame bf) 
    {
        if(!(bf instanceof BaseFrame)) 
        {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        
        BaseFrame frame = (BaseFrame)bf;
        String frameTitle = bf.getTitle();
        // Desktops without a usable name are offered as 1-based numbers. The choice is matched
        // back by label, so duplicate names resolve to the first index. currentDesktop must be
        // below desktopCount.
        String [] options = new String[desktopCount];
        
        for(int i = 0; i < options.length; i++)
        {
            if(i < desktopNames.length && desktopNames[i] != null && desktopNames.length > 0)
                options[i] = desktopNames[i];
            else
                options[i] = String.valueOf(i+1);
        }
            
        String result = (String)JOptionPane.showInputDialog( mainFrame, I18n.getMessage("WindowManager.newVirtualDesktop")+frameTitle, I18n.getMessage("WindowManager.windowDrag"), JOptionPane.PLAIN_MESSAGE, null, options, options[currentDesktop]);
        if(result != null) 
        {
            int newDesktop = currentDesktop;
            for(int i = 0; i < options.length; i++) 
            {
                if(result.equals(options[i])) 
                {
                    newDesktop = i;
                    break;
                }
            }
            // Choosing the current desktop only brings the frame to front and selects it.
            if(newDesktop == currentDesktop) moveFrameToCurrentDesktop(frame); // nie ma sie co wysilac
            else this.moveToDesktop(frame, newDesktop);
        } // wcisnal cancel
    }    

    public void bringFrameToDesktop(JInternalFrame frame) 
    {
        this.moveFrameToCurrentDesktop(frame);
    }

    private void moveFrameToCurrentDesktop(JInternalFrame frame) 
    { 
        if(!(frame instanceof BaseFrame)) return;
        BaseFrame bf = (BaseFrame)frame;
        
        if(bf.getDesktop() != currentDesktop) 
        {
            // The frame is hidden first so it does not flash while its desktop changes.
            bf.setVisible(false); // ukryj aby nie bylo widac

            // A frame on a detached desktop lives in a separate JDesktopPane, looked up by its
            // desktop index. It is moved into the main desktopPane, and no z-order renumbering is
            // done for it.
            if(bf.isExternalDesktopWindow()) 
            { // jak okno bylo na odlaczonym pulpicie, to zupelnie inne czynnosci
                JDesktopPane oldDesktop = (JDesktopPane)TabDetachListener.getDetachedDesktops().get(bf.getDesktop());
                oldDesktop.remove(bf);
                bf.setExternalDesktopWindow(false);
            
                this.desktopPane.add(bf);
                bf.setDesktop(this.currentDesktop);
                bf.setVisible(true);
            } 
            else 
            {
                // The gap is closed on the old desktop before the frame's desktop index is
                // changed, since shiftZOrderDown filters by desktop.
                shiftZOrderDown(bf.getDesktop(), bf, bf.getPreferredZOrder());
            
                bf.setDesktop(this.currentDesktop);
                bf.setVisible(true);
                bf.toFront();
                // A vetoed selection is ignored; the frame is still shown and brought to front.
                try { bf.setSelected(true); } catch(PropertyVetoException pve) { }
                
                this.updateZOrders();
                refreshDesktop();
            }
        } 
        else 
        {
            bf.setVisible(true);
            bf.toFront();
            try { bf.setSelected(true); } catch(PropertyVetoException pve) { }
        }
    }

} // koniec klasy
