/*
 * Declares a window manager that accepts BaseFrame and JDialog windows, reports the selected
 * frame, and is told when the program starts or goes offline.
 */
package pl.telleza.epromak.professional.client.extra;

import javax.swing.JDialog;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.common.extra.DataContextFactory;

public interface IFrameManager {

	public void add(BaseFrame frame);
	public void add(JDialog dialog);
	public BaseFrame getSelectedFrame();
	
	public void programStarted(DataContextFactory dataContextFactory);
	
	public void offline();
	
}
