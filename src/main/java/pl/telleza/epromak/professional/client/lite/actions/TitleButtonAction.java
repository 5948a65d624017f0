/*
 * Handles the custom title-bar buttons of a frame managed by AppletFrameManager, choosing its
 * behaviour from the WindowAction it was built with. Maximize saves the current bounds in both the
 * context and the BaseFrame and fills the screen minus the task bar. It then marks the frame
 * non-resizable, which WindowDragListener reads as the maximized state. Normalize restores the
 * bounds saved in the context. Close either pins the window through PinWindowAction or closes the
 * frame.
 */
package pl.telleza.epromak.professional.client.lite.actions;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.lite.config.WindowAction;
import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;
import pl.telleza.epromak.professional.client.utils.I18n;

public class TitleButtonAction implements ActionListener {

	private AppletFrameManager context;
	private WindowAction button;
	/**
	 * Only set by the three-argument constructor; the maximize and normalize branches call methods
	 * on it.
	 */
	private BaseFrame window;
	
	public TitleButtonAction(AppletFrameManager context, WindowAction button) {
		this.context = context;
		this.button = button;
	}
	public TitleButtonAction(AppletFrameManager context, WindowAction button, BaseFrame window) {
		this.context = context;
		this.button = button;
		this.window = window;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		handleButton(e);
	}

	private void handleButton(ActionEvent e) {
		// Each branch compares against one WindowAction constant; any other value does nothing.
		if (button.equals(WindowAction.MINIMALIZE)) {
			context.getFrame().setState(Frame.ICONIFIED);
		} else if (button.equals(WindowAction.CLOSE)) {
			if (context != null){
				// When attach-on-close is set outside session-time mode, closing is handed to
				// pinWindow; in all other cases the frame is closed here.
				if (!context.isSessionTimeMode() && context.isAttachOnClose()) {
					new PinWindowAction(context).pinWindow();
				}
				else {
					context.closeFrame() ;
				}
			}

		} else if (button.equals(WindowAction.MAXIMALIZE)) {
			// Both saved copies are needed: the normalize branch restores from
			// context.getBounds(), while WindowDragListener restores from
			// getBoundsBeforeMaximize() when a maximized window is dragged.
			context.setBounds(context.getFrame().getBounds());
			window.setBoundsBeforeMaximize(context.getFrame().getBounds());
			if (e.getSource() instanceof JButton) {
				((JButton) e.getSource()).setVisible(false);
				window.setButtonFromTitlePaneVisibility(WindowAction.NORMALIZE.name(), true);
				Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(context.getFrame().getGraphicsConfiguration());
				// Only one inset side is taken, checked in the order bottom, right, top, left. For
				// example, on a 1920x1080 screen with a 40-pixel bottom inset the frame becomes
				// (0, 0, 1920, 1040).
				Rectangle positon = new Rectangle();
				// fill the screen except the area taken by the task bar
				if (insets.bottom > 0) {
					positon = new Rectangle(0, 0, (int) context.getFrame().getGraphicsConfiguration().getBounds().getWidth(),
							(int) (context.getFrame().getGraphicsConfiguration().getBounds().getHeight() - insets.bottom));
				} else if (insets.right > 0) {
					positon = new Rectangle(0, 0, (int) (context.getFrame().getGraphicsConfiguration().getBounds().getWidth() - insets.right),
							(int) context.getFrame().getGraphicsConfiguration().getBounds().getHeight());
				} else if (insets.top > 0) {
					positon = new Rectangle(0, insets.top, (int) context.getFrame().getGraphicsConfiguration().getBounds().getWidth(),
							(int) (context.getFrame().getGraphicsConfiguration().getBounds().getHeight() - insets.top));
				} else {
					positon = new Rectangle(insets.left, 0, (int) (context.getFrame().getGraphicsConfiguration().getBounds().getWidth() - insets.left),
							(int) context.getFrame().getGraphicsConfiguration().getBounds().getHeight());
				}
				context.getFrame().setBounds(positon);
				window.setTitlePanePopupMenuButtonEnable(
						I18n.getMessage("BuiltInLoginProvider.maximize"),
						false);
				window.setTitlePanePopupMenuButtonEnable(
						I18n.getMessage("BuiltInLoginProvider.restore"),
						true);
				// A non-resizable frame stands for the maximized state; WindowDragListener checks
				// it and undoes the maximize when such a frame is dragged.
				window.setResizable(false);
			}

		} else if (button.equals(WindowAction.NORMALIZE)) {
				if (e.getSource() instanceof JButton) {
					((JButton) e.getSource()).setVisible(false);
					window.setButtonFromTitlePaneVisibility(WindowAction.MAXIMALIZE.name(), true);
					// Restores the bounds that the maximize branch stored; events whose source is
					// not a JButton leave the frame unchanged.
					context.getFrame().setBounds(context.getBounds());
					context.getFrame().setExtendedState(JFrame.NORMAL);
					window.setTitlePanePopupMenuButtonEnable(
							I18n.getMessage("BuiltInLoginProvider.maximize"),
							true);
					window.setTitlePanePopupMenuButtonEnable(
							I18n.getMessage("BuiltInLoginProvider.restore"),
							false);
					window.setResizable(true);
				}
			
		} else if(button.equals(WindowAction.SETTINGS)) {
			// The settings button is passed on to the content frame's toolbarButtonPressed.
			context.getContent().toolbarButtonPressed();
		}
	}

}
