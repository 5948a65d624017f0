/*
 * Sends a help request for the current window to the hosting page. It collects the frame's
 * properties from WindowManager and adds the group assignment when the window is fixed. It then
 * turns the properties into one string with PropertyUtils and passes it, with the window id, to
 * the page script function "pokazHelpa".
 */
package pl.telleza.epromak.professional.client.lite.actions;

import java.applet.Applet;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.lite.config.PropertyUtils;
import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.util.Logf;

public class HelpAction implements ActionListener {

	private AppletFrameManager context;

	private static PropertyUtils settings = new PropertyUtils();
	private static Logf LOG = new Logf(HelpAction.class); 
	
	public HelpAction(AppletFrameManager context) {
		this.context = context;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		showHelp();
	}
	
	/**
	 * Sends the current window properties to the page together with the help request.
	 */
	public void showHelp() {
		Applet applet = context.getApplet();
		BaseFrame frame = context.getContent();
		// The final false is passed as it stands to WindowManager.getFrameProperties, and the
		// properties are keyed by the content frame's window id.
		Properties helpSettings = WindowManager.getInstance().getFrameProperties(frame, Long.valueOf(context.getContent().getWindowID()), false);
		
		// The two assignment keys are added only for fixed windows; otherwise the page gets no
		// group information.
		if(context.getSettings().isFixed()) {
			helpSettings.setProperty("isAssignedToPrevious", String.valueOf(context.getSettings().isFixed()));
			helpSettings.setProperty("previousWindowIdToAssign",context.getSettings().getGroup());
		} 
		
		// The single static PropertyUtils instance is shared by every HelpAction and only does the
		// conversion to a string.
		String windowSettings = settings.toPropertyString(helpSettings);
		AppletJs.callJsSafe(applet, "pokazHelpa", context.getSettings().getWindowId(), windowSettings);
		LOG.info("Pokazanie helpa dla okna o parametrach: id=[" + context.getSettings().getWindowId() + "], ustawienia=[" + windowSettings + "]");
	}

}
