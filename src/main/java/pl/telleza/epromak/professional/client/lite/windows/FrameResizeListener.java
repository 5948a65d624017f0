/*
 * Keeps page-side window parameters and the rounded outline in step with the detached JFrame. Only
 * a resize marks the settings as assigned. Both resizes and moves then pass settings, applet,
 * content and frame to updateDetachedWindowTitle and reapply the corner shape, which must follow
 * the new size.
 */
package pl.telleza.epromak.professional.client.lite.windows;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.components.WindowDecorationUtil;

class FrameResizeListener extends ComponentAdapter {
	final BaseFrame content;
	final AppletFrameManager owner;
	FrameResizeListener(AppletFrameManager owner, BaseFrame content) {
		this.owner = owner;
		this.content = content;
	}

	@Override
	public void componentResized(ComponentEvent event) {
		owner.settings.
		setAssigned(true);
		owner.windowPositioner.updateDetachedWindowTitle(owner.settings, owner.applet, content, owner.getFrame());
		WindowDecorationUtil.applyCornerShape(owner.frame);
	}

	@Override
	public void componentMoved(ComponentEvent event) {
		owner.windowPositioner.updateDetachedWindowTitle(owner.settings, owner.applet, content, owner.getFrame());
		WindowDecorationUtil.applyCornerShape(owner.frame);
	}
}
