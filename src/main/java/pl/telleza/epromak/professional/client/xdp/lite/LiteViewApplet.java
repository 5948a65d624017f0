/*
 * Applet that builds one Lite view window on its desktop pane from a property string and a window
 * id. These come from page parameters in init or are passed in by the controller applet. Opening
 * shows a wait frame and connects through the connection controller; the window is built at once
 * if the state is already INITIATED, otherwise by ViewStatusListener. Building creates the menu
 * and frame through WindowManager, binds toolbar actions and registers the frame manager in the
 * attached map when the pop-up flag is set, otherwise in the detached map. The pop-up flag also
 * decides which toolbar and pin menu items are enabled.
 */
package pl.telleza.epromak.professional.client.xdp.lite;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Graphics;
import java.util.List;
import java.util.Properties;

import javax.swing.JApplet;
import javax.swing.JDesktopPane;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.QuotesPopupMenu;
import pl.telleza.epromak.professional.client.gui.QuotesTablePopupMenu;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.lite.connection.ConnectionController;
import pl.telleza.epromak.professional.client.lite.connection.ConnectionState;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.client.utils.MenuUtils;
import pl.telleza.epromak.professional.client.xdp.lite.window.LiteFrameManager;
import pl.telleza.epromak.professional.client.xdp.lite.window.ToolbarActionBinder;
import pl.telleza.epromak.professional.client.xdp.lite.window.WindowIdGenerator;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Applet widoku reprezentujacy pulpit, na ktorym mozne bedzie zbudowac okno Lite Widoku.
 */
public class LiteViewApplet extends JApplet {
    /**
     * Package-private so ViewStatusListener can pass it to createWindow. After otworzOkno it holds
     * the id returned by WindowIdGenerator.
     */
    String idOkna;
    /**
     * Starts as false. init replaces it with the parameter value or true, and the controller
     * applet sets it before otworzOkno.
     */
    private boolean czyOknoWyskakujace;

    private WindowPropertiesHelper helper = new WindowPropertiesHelper();
    private static Logf log;
    private BaseFrame frame;
    private MenuUtils utils = new MenuUtils();
    
    static {
    	//logowanie na serwer wylaczone przed utworzeniem loggera
    	Logf.disableServerLogger();
    	log = new Logf(LiteViewApplet.class);
    }
    /**
     * Assigned in otworzOkno before connect is called, so listener callbacks find it set when they
     * close the wait frame.
     */
    LiteFrameManager liteFrameManager;
    protected AppletJs appletContext = new AppletJs();
    
    
    /**
     * Inicjalizacja-pobranie argumentow
     */
    @Override
    public void init() {      
    	 log.info("pl.telleza.epromak.professional.client.xdp.lite.LiteViewApplet.init()");

         setLayout(new BorderLayout());
         
         JDesktopPane desktop = new JDesktopPane();
         // The desktop pane becomes the content pane that the frame manager later builds the
         // window in.
         setContentPane(desktop);
         
         getContentPane().setLayout(new BorderLayout());

        String ustawieniaOkna = getParameter("ustawieniaOkna");
        log.info("ustawieniaOkna=[" + ustawieniaOkna + "]");
        idOkna = getParameter("idOkna");
        log.info("idOkna=[" + idOkna + "]");
        //Czy okno jest wyskakujace, czy nie
        this.czyOknoWyskakujace =  getBooleanParameter("czyOknoWyskakujace", true);
    	log.info("czyOknoWyskakujace=" + czyOknoWyskakujace);
        
        // Passes this applet as the owner, whereas LiteControllerApplet.openWindow passes the
        // controller.
        otworzOkno(ustawieniaOkna, idOkna, this);
        log.info("init() - OK"); 
     }
    
    /**
     * Operuje na wlasnosciach, ktore okno powinno miec; laczenie sie okna z programem
     * przejmuje kontroler polaczen
     */
    public void otworzOkno(
    		String ustawieniaOkna, String idOkna, Applet applet) {
        //ustal id, bo w parametrze moze byc pole puste
        this.idOkna = WindowIdGenerator.getInstance().ensureId(idOkna);
        
        // The frame manager works in this applet's content pane with the pop-up flag, the resolved
        // id and the owning applet. The wait frame stays up until the connection outcome is
        // handled.
        liteFrameManager = new LiteFrameManager(this.getContentPane(), czyOknoWyskakujace, this.idOkna, applet);
        liteFrameManager.openWaitFrame();
    	ConnectionController cc = ConnectionController.getInstance();
        // When the connection completes, the listener builds the window; onStop only closes the
        // wait frame.
        ConnectionState connectionState = cc.connect(new ViewStatusListener(this, ustawieniaOkna, applet), null);
    	// When the connection is already INITIATED, the wait frame is closed and the window is
    	// built here directly.
    	if (connectionState == ConnectionState.INITIATED) {
        	liteFrameManager.closeWaitFrame();
            createWindow(ustawieniaOkna, this.idOkna, applet);
    	}
    }
    
    /**
     * Only a case-insensitive "true" or "false" changes the default. A missing value or any other
     * value, e.g. "yes", keeps parValue.
     */
    private boolean getBooleanParameter(String nazwaParametru, boolean parValue) {
        String sValue = getParameter(nazwaParametru);
        if (sValue != null) {
        	if ("true".equalsIgnoreCase(sValue)) {
        		parValue = true;
        	} else if ("false".equalsIgnoreCase(sValue)) {
        		parValue = false;
        	}
        }
        log.info("sNazwaParametru=[" + nazwaParametru + "]; sValue=[" + sValue + "]; parValue=" + parValue);        
        return parValue;
    }
    
    /**
     * Returns the new frame, or null when anything in the try block throws; the error is then
     * printed, shown in a warning dialog and the window is not registered. Property parsing runs
     * before the try, so its exceptions are not caught here.
     */
    final BaseFrame createWindow(String ustawieniaOkna, String idOkna, Applet applet) {
    	System.out.println("pl.telleza.epromak.professional.client.xdp.lite.LiteViewApplet.createOknoFromProperties(String, String, Applet)() - start");
    	
        Properties props = null;
        List controllers = null;
        BaseFrame retVal = null;
        // Each frame is created with id 1 and isAttached false; the window's own id is kept
        // separately in this.idOkna for registration.
        long frameId = 1L;
        props = WindowPropertiesHelper.parseProperties(ustawieniaOkna);
        log.info("ustawieniaOkna=[" + ustawieniaOkna + "]");
        log.info("props=" + props);
        log.info("idOkna2=[" + idOkna + "]");
        boolean isAttached = false;
        
        try {
        	log.info("przed createWindowFromProperties()");
        	QuotesPopupMenu menu = WindowManager.getInstance().createLayout(true);
        	// Menu items are enabled or disabled by the pop-up flag before the frame is built with
        	// that menu.
        	updateMenuState(menu);
        	
        	frame = WindowManager.getInstance().createFrame(frameId, props, isAttached, controllers, liteFrameManager, menu);
        	new ToolbarActionBinder().bindActions(menu, frame, liteFrameManager);
        	
			retVal = frame;
			
            // Registration uses this.idOkna rather than the idOkna argument, and the pop-up flag
            // selects the attached or detached map.
            LiteControllerApplet.rejestrujOknoAppletu(this.idOkna, liteFrameManager, czyOknoWyskakujace);
        } catch (Throwable t) {
            t.printStackTrace();
            showError(t);
        }
        	
    	log.info("createOknoFromProperties() - koniec");        
		return retVal;
	}

    
    /**
     * With the pop-up flag set, show-toolbar is disabled while hide-toolbar and pin are enabled;
     * without it, all three are reversed. Items not found in the menu are skipped.
     */
    private void updateMenuState(QuotesTablePopupMenu menu) {
		JMenuItem item = MenuUtils.findMenuItem(menu, QuotesPopupMenu.toolbarShowLabel);
		
    	if (item != null) {
    		if (czyOknoWyskakujace) {
    			item.setEnabled(false);
    		} else {
    			item.setEnabled(true);
    		}
    	}
    	item = MenuUtils.findMenuItem(menu, QuotesPopupMenu.toolbarHideLabel);
    	if (item != null) {
    		if (czyOknoWyskakujace) {
    			item.setEnabled(true);
    		} else {
    			item.setEnabled(false);
    		}
    	}
    	item = MenuUtils.findMenuItem(menu, QuotesPopupMenu.pinWindowLabel);
    	if (item != null) {
    		if (czyOknoWyskakujace) {
    			item.setEnabled(true);
    		} else {
    			item.setEnabled(false);
    		}
    	}
	}

	private void showError(Throwable t) {
        JOptionPane.showMessageDialog(
                LiteViewApplet.this,
                t.getLocalizedMessage(),
                "Uwaga",
                JOptionPane.WARNING_MESSAGE);
    }

    public boolean isCzyOknoWyskakujace() {
        return czyOknoWyskakujace;
    }
    public void setCzyOknoWyskakujace(boolean cov) {
       this.czyOknoWyskakujace = cov;
    }
    
    @Override
    public void paint(Graphics g) {
    	super.paint(g);
    }
    /**
     * These overrides only add logging around repaint and update; paint just delegates.
     */
    @Override
    public void repaint() {
    	super.repaint();
    	log.info("repaint()");
    }
    @Override
    public void update(Graphics g) {
    	super.update(g);
    	log.info("update()");
    }    

    /**
     * np. aby okno moglo dojsc do swojego id-aka
     */
    public String getIdOkna() {
    	return idOkna;
    }
   
    /**
     * Looks only in the detached map, so the id must belong to a window registered with the pop-up
     * flag false; an unknown id yields null and the next statement throws NullPointerException.
     * Once resized is set, getUstawieniaOkna reports the window as unlocked and
     * saveZmodyfikowaneOkno acts on it.
     */
    public void zmianaUstawien(String idOkna) {
    	log.info("pl.telleza.epromak.professional.client.xdp.lite.LiteViewApplet.zmianaUstawien(String): idOkna=[" + idOkna + "]");
		LiteFrameManager frameManager = 
			(LiteFrameManager) WindowRegistry.getInstance().getDetachedWindows().get(idOkna);
		//zaznacz, ze okno jest do zapisu
		frameManager.getWindowState().setResized(true);
    }
    
}
