/*
 * Pins a window by sending its full settings to the hosting page. It builds the frame properties
 * from WindowManager and stores the outer frame's bounds in them. It adds the group assignment for
 * fixed windows, drops per-table column sizes for detail window types, and carries over the header
 * fields from the previous settings. The result goes to the page script function "przypnijOkno".
 * TitleButtonAction also calls pinWindow directly when a window closes.
 */
package pl.telleza.epromak.professional.client.lite.actions;

import java.applet.Applet;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.lite.config.PropertyUtils;
import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.util.Logf;

public class PinWindowAction implements ActionListener {

	private AppletFrameManager context;

	private static PropertyUtils settings = new PropertyUtils();
	private static Logf LOG = new Logf(PinWindowAction.class); 
	
	public PinWindowAction(AppletFrameManager context) {
		this.context = context;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		pinWindow();
	}

	public void pinWindow() {
		Applet applet = context.getApplet();
		BaseFrame frame = context.getContent();
		Properties props = WindowManager.getInstance().getFrameProperties(frame, Long.valueOf(context.getContent().getWindowID()), false);
		// The bounds come from the outer frame, not the content, so the pinned window reopens at
		// its current screen position and size.
		Rectangle bounds = context.getFrame().getBounds();
		props.setProperty("Bounds", WindowManager.getInstance().rectangleToString(bounds));

		// A missing "Type" gives null, and then neither detail branch removes anything.
		String windowType = (String) props.get("Type");

		if(context.getSettings().isFixed()) {
			props.setProperty("isAssignedToPrevious", String.valueOf(context.getSettings().isFixed()));
			props.setProperty("previousWindowIdToAssign",context.getSettings().getGroup());
		} 
		
		// detail windows do not pass on their column sizes
		if ("Details".equals(windowType)) {
			props.remove("TransakcjeColumnSizes");
			props.remove("OfertyColumnSizes");
			props.remove("InfoColumnSizes");
		} else if ("Details2".equals(windowType)) {
			props.remove("TransakcjeColumnSizes");
			props.remove("InfoColumnSizes");
		}
		// keep the header fields of the previous settings when the window has none
		String prevHeaders = (String) PropertyUtils.parseProperties(context.getSettings().getSettings()).get("HeadersFields");
		// The previous settings string is parsed only to fall back on its "HeadersFields". A value
		// the current window already provides is never overwritten.
		if(prevHeaders != null && props.get("HeadersFields") == null) {
			props.put("HeadersFields", prevHeaders);
		}
		
		String windowSettings = settings.toPropertyString(props);
		// The window id sent is the one from the context settings, not the content frame's own id
		// used to build the properties.
		AppletJs.callJsSafe(applet, "przypnijOkno", context.getSettings().getWindowId(), windowSettings);
		LOG.info("Przypi\u0119cie okna id=[" + context.getSettings().getWindowId() + "], ustawienia=[" + windowSettings + "]");
	}
}
