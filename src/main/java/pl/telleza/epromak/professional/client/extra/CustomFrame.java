package pl.telleza.epromak.professional.client.extra;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Map;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.common.extra.DataContextFactory;

/**
 * Base class for custom frames. Subclasses supply the open-action info, the data to save, cleanup,
 * and the desktop and instance rules.
 */
public abstract class CustomFrame extends BaseFrame {

    private static final long serialVersionUID = -2597374039770690992L;
    private final DataContextFactory dataContextFactory;
    private final CustomFrameManager frameManager;
    private final Map sharedData;
    
    private Object openActionData;
    /**
     * openActionData is read and written only while holding this lock, so readers see either the
     * old value or the new one.
     */
    private final Object MUTEX = new Object();
    
    protected Rectangle bounds;
    
    private boolean stayInvisibleEnabled = false;
    private Map externalData;
    
    /**
     * Delegates with no external data, as a frame that is not transactional.
     */
    public CustomFrame(long wndId, int type, String title, Rectangle bounds, byte[] layout, String openActionId, Object openObject, DataContextFactory dataContextFactory, CustomFrameManager frameManager, Map sharedData) {
       this(wndId, type, title, bounds, layout, openActionId, openObject, dataContextFactory, frameManager, sharedData, null, false);
    }
    
    /**
     * Delegates with no external data.
     */
    public CustomFrame(long wndId, int type, String title, Rectangle bounds, byte[] layout, String openActionId, Object openObject, DataContextFactory dataContextFactory, CustomFrameManager frameManager, Map sharedData, boolean isTransactional) {
        this(wndId, type, title, bounds, layout, openActionId, openObject, dataContextFactory, frameManager, sharedData, null, isTransactional);
     }
        
    public CustomFrame(long wndId, int type, String title, Rectangle bounds, byte[] layout, String openActionId, Object openObject, DataContextFactory dataContextFactory, CustomFrameManager frameManager, Map sharedData, Map externalData, boolean isTransactional) {
        super(wndId, type, title, isTransactional);
        
        this.bounds = bounds;
        this.dataContextFactory = dataContextFactory;
        this.frameManager = frameManager;
        this.sharedData = sharedData;
        this.externalData = externalData;
        // This calls the abstract getInfo from the constructor, before subclass fields are
        // initialised. A getInfo override must not rely on the subclass's own instance fields.
        setOpenActionData(openActionId, openObject);
        
        // Without bounds the frame gets 400x280 and no preferred size. With bounds, both the
        // position and the preferred size come from them.
        if (bounds != null) {
            setBounds(this.bounds);
            setPreferredSize(new Dimension(this.bounds.width, this.bounds.height));
        } else {
            setSize(400, 280);
        }
    }
    
    public abstract void initializeOpenFrame(Dimension preferredSize);
    
    /**
     * preferredSize is ignored here. Overrides should call super so getAssociatedInfo reflects the
     * new action and object.
     */
    public void frameReinitialized(Dimension preferredSize, String openActionId, Object openObject) {
        setOpenActionData(openActionId, openObject);
    }
    
    /**
     * Zwraca dane okna w postaci tablicy bajtów do zapisu.
     */
    public abstract byte[] getDataToSave();
    
    /**
     * Informacja, czy okno może być zapisywane wraz z pulpitem.
     */
    public abstract boolean saveWithDesktopEnabled();
    
    /**
     * Informacja, czy okno może być otwierane w więcej niż
     * jednej instancji.
     */
    public abstract boolean multipleInstancesEnabled();
    
    public final DataContextFactory getDataContextFactory() {
        return dataContextFactory;
    }
    
    /**
     * Zwraca zarządcę okien.
     */
    public final CustomFrameManager getFrameManager() {
        return frameManager;
    }
    
    /**
     * Zwraca główny worek z udostępnionymi danymi przez aplikację.
     */
    public final Map getSharedData() {
        return sharedData;
    }
    
    private final void setOpenActionData(String openActionId, Object openObject) {
        synchronized (MUTEX) {
            // getInfo runs while the lock is held, so getAssociatedInfo waits until it returns.
            openActionData = getInfo(openActionId, openObject);
        }
    }
    
    protected abstract Object getInfo(String openActionId, Object openObject);
    
    public final Object getAssociatedInfo() {
        synchronized (MUTEX) {
            return openActionData;
        }
    }
    
    @Override
    public abstract void frameClosedPerformCleanup();
    
    /**
     * Sprawdza czy okno ma pozostać niewidoczne po zamknięciu.
     * 
     * @return true - gdy ma pozostać niewidoczne; false - gdy ma zostać unicestwione
     */
    public final boolean isStayInvisibleEnabled() {
        // Defaults to false, which means the frame is destroyed on close.
        return stayInvisibleEnabled;
    }
    
    /**
     * Każe zachować okno niewidoczne lub unicestwić je po zamknięciu.
     * 
     * @param stayInvisible - true, aby okno pozostało; false, aby okno zostało zniszczone (domyślne zachowanie)
     */
    public final void setStayInvisibleEnabled(boolean stayInvisible) {
        this.stayInvisibleEnabled = stayInvisible;
    }
    
    /**
     * Sprawdzenie, czy okno może zostać zamknięte.
     * Jeżeli ta funkcja zwróci true, zamykanie zostanie kontynuowane,
     * natomiast jeżeli przekaże false - przerwane.
     */
    public boolean isFrameClosingEnabled() {
        // Defaults to allowing the close. Override to veto it.
        return true;
    }
    
    /**
     * Żądanie ustawienia okna na bieżącym pulpicie.
     * 
     */
    public void forceDisplayOnCurrentDesktop() {
        WindowManager.getInstance().bringFrameToDesktop(this);
    }
}
