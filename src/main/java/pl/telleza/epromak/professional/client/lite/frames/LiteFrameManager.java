/*
 * Frame manager that the headless connection reports to in the lite client. It rehosts frames in
 * new windows, ignores dialogs, and answers the selected frame from a static current session. Once
 * the program has started, it marks the connection INITIATED and fires onConnected on every
 * listener that ConnectionController queued in pendingTasks.
 */
package pl.telleza.epromak.professional.client.lite.frames;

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
import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;
import pl.telleza.epromak.professional.common.extra.DataContextFactory;

public class LiteFrameManager implements IFrameManager {

	/**
	 * Static, so every caller shares the current frame. It stays null until setCurrentSession is
	 * called.
	 */
	private static AppletFrameManager currentSession;

    private List pendingTasks = new ArrayList();
	
	private static LiteFrameManager INSTANCE = new LiteFrameManager();

	private LiteFrameManager(){}
	
	public static LiteFrameManager getInstance(){
		return INSTANCE;
	}
	
	@Override
	public void add(BaseFrame pFrame) {
		
		pFrame.setVisible(true);
		
		JFrame container = new JFrame();
		container.setUndecorated(false);
		container.setTitle(pFrame.getTitle());
		container.getContentPane().setLayout(new BorderLayout());
		// Adding the content pane to the new window moves it out of pFrame, because a Swing
		// component has only one parent. The new window then shows pFrame's content with pFrame's
		// title and size.
		container.getContentPane().add(pFrame.getContentPane());
		container.setFocusable(true);
		container.setSize(pFrame.getSize());
		container.setVisible(true);
	}

	@Override
	public void add(JDialog pDialog) {
		//IGNORE
	}

	@Override
	public BaseFrame getSelectedFrame() {
		BaseFrame bf = null;
		if(currentSession != null)
			bf = currentSession.getContent();
		return bf;
	}

	@Override
	public void offline() {}

	@Override
	public void programStarted(DataContextFactory pDataContextFactory) {

		ConnectionController.getInstance().getStateHolder().setState(ConnectionState.INITIATED);
        for (Iterator i = pendingTasks.iterator(); i.hasNext();) {
            ConnectionListener listener = (ConnectionListener) i.next();
            listener.onConnected();
        }
        // Cleared after notifying, so each queued listener gets onConnected once per connect.
        pendingTasks.clear();
	}
	
	public static BaseFrame getCurrentFrame(){
		BaseFrame bf = null;
		if(currentSession != null)
			bf = currentSession.getContent();
		return bf;		
	}
	
	public static void setCurrentSession(AppletFrameManager appletFramesHolder){
		currentSession = appletFramesHolder;
	}

	public List getPendingTasks() {
        return pendingTasks;
    }
}
