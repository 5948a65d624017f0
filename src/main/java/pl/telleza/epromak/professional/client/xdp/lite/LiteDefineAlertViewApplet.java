/*
 * Applet for an alert definition view. It reads the alert number from its parameters and connects
 * to the program; once connected, it selects that alert type and opens the alert window. As a
 * frame manager, it places frames it receives on its own desktop pane through the Swing event
 * queue and reports the last one as the selected frame.
 */
package pl.telleza.epromak.professional.client.xdp.lite;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.client.extra.IFrameManager;
import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.lite.connection.ConnectionController;
import pl.telleza.epromak.professional.client.lite.connection.ConnectionState;
import pl.telleza.epromak.professional.client.xdp.lite.alerts.WindowFrameManager;
import pl.telleza.epromak.professional.common.extra.DataContextFactory;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Applet widoku definicji alertu.
 */
public class LiteDefineAlertViewApplet extends Applet implements IFrameManager{
    /**
     * Created in initLayout, so init must run before add hands a frame to AlertFrameRunnable.
     */
    JDesktopPane desk;

    private BaseFrame frame;
    private WindowPropertiesHelper helper = new WindowPropertiesHelper();
    /**
     * Package-private static so AlertFrameRunnable can log through it.
     */
    static Logf log = new Logf(LiteDefineAlertViewApplet.class);
    
    
    @Override
    public void init() {   	
        initLayout();  
        
    	// A missing, blank or non-numeric alertNum parameter becomes -1, and that value is still
    	// passed on.
    	final int alertNum = helper.parseIntOrDefault(getParameter("alertNum"), -1);

    	ConnectionController cc = ConnectionController.getInstance();
    	ConnectionState connectionState = cc.connect(new AlertStatusListener(this, alertNum), null);
    	// If the connection is already INITIATED, the alert is shown here; otherwise
    	// AlertStatusListener shows it from onConnected.
    	if (connectionState == ConnectionState.INITIATED) {
    		showAlert(alertNum);
    	}
    	
    }
    
	void showAlert(final int alertNum) {
        WindowManager.getInstance().selectRecordByType(alertNum);
		// Opens the alert window only when it is not already open, so repeated calls just reselect
		// the record.
		if (!WindowFrameManager.getInstance().isOpened()) {			
			WindowFrameManager.getInstance().show();
		}
	}

    void initLayout() {
    	setLayout(new BorderLayout());

        desk = new JDesktopPane();
        desk.setLayout(new FlowLayout());
        desk.setBackground(Color.GREEN);
        add(new JScrollPane(desk));
    }
 

    @Override
    public void add(BaseFrame frame) {
    	this.frame = frame;
    	// Stores the frame immediately but shows it later on the event thread, where
    	// AlertFrameRunnable adds it to desk.
    	SwingUtilities.invokeLater(new AlertFrameRunnable(this, frame));
    }
    
	@Override
	public void add(JDialog dialog) {
		log.info("pl.telleza.epromak.professional.client.xdp.lite.LiteDefineAlertViewApplet.add(JDialog)");
		if (dialog != null) {
			dialog.setVisible(true);
		}
	}
	@Override
	public BaseFrame getSelectedFrame() {
		return frame;
	}
    
    @Override
    public void programStarted(DataContextFactory ctx) {


    }
    @Override
    public void offline() {

    }   

}
