/*
 * Singleton frame manager that shows program frames in standalone Swing windows and remembers the
 * most recently active Lite window. When the program starts, it sets the connection state to
 * INITIATED, calls onConnected on each listener in its list and then empties the list.
 */
package pl.telleza.epromak.professional.client.xdp.lite;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;

import pl.telleza.epromak.professional.client.extra.IFrameManager;
import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.lite.connection.ConnectionController;
import pl.telleza.epromak.professional.client.lite.connection.ConnectionState;
import pl.telleza.epromak.professional.client.lite.frames.ConnectionListener;
import pl.telleza.epromak.professional.common.extra.DataContextFactory;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Manager okien Liteview, singleton 
 */
public class LiteControllerFrameManager implements IFrameManager {

	/**
	 * Static, so one last-active window is shared by the whole class; it stays null until
	 * setActiveWindow is called.
	 */
	private static pl.telleza.epromak.professional.client.xdp.lite.window.LiteFrameManager aktywneOkno;
	
    private List listeners = new ArrayList();
    
    private static LiteControllerFrameManager instance = new LiteControllerFrameManager();
	
    private static Logf log = new Logf(LiteControllerFrameManager.class);
	
    private LiteControllerFrameManager() {}
    
    @Override
    public void add(BaseFrame epmFrame) {
    	log.info("LiteControllerFrameManager(): add(epmFrame): " + epmFrame.getClass().getName());
		epmFrame.setVisible(true);
		// Moves the frame's content pane into a new decorated JFrame with the same title and size.
		// The JFrame is not kept in any field.
		JFrame frame = new JFrame();
		frame.setUndecorated(false);		
		frame.setTitle(epmFrame.getTitle());
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(epmFrame.getContentPane());
		frame.setFocusable(true);		
		frame.setSize(epmFrame.getSize());
		frame.setVisible(true);
    }
    
	@Override
	public void add(JDialog dialog) {
		log.info("pl.telleza.epromak.professional.client.xdp.lite.LiteControllerFrameManager.add(JDialog)");
	}
    
    
    /**
     * Metoda symuluje wybranie frame przez LITE VIEW, na podstawie ostatnio aktywnego okna
     */
	@Override
	public BaseFrame getSelectedFrame() {
		BaseFrame retVal = null;
		// Returns null when no window has been made active yet.
		if (aktywneOkno != null) {
			retVal = aktywneOkno.getCurrentFrame();
		}
		System.out.println("LiteControllerFrameManager.getSelectedFrame(): aktywnyEpmFrame=" + retVal);
		return retVal;
	}
    
    @Override
    public void programStarted(DataContextFactory ctx) {

    	log.info("programStarted");
        ConnectionController cc = ConnectionController.getInstance();
        // The state is set before listeners are notified, so any listener that reads the
        // connection state sees INITIATED.
        cc.getStateHolder().setState(ConnectionState.INITIATED);

		Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			ConnectionListener listener = (ConnectionListener) iter.next();
			log.info("Bede inicjowal widok");
			listener.onConnected();
		}
		// Clearing after the loop means each listener is notified once; a later programStarted
		// call finds the list empty.
		listeners.clear();
    }    

    @Override
    public void offline() {

    }      

   
    /**
     * Ustawia ostatnio aktywne okno
     * @param activeWindow
     */
    public static void setActiveWindow(pl.telleza.epromak.professional.client.xdp.lite.window.LiteFrameManager activeWindow) {
    	aktywneOkno = activeWindow;
    }
    
	
}
