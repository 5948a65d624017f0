/*
 * Non-resizable 500x200 dialog, opened at the parent's location and owned by it, whose content is
 * a 470x140 DyspOplacZlecTablePanel. The framework's Object-typed hooks cast their argument to
 * DyspOplacZlecData and forward it to the typed no-op methods.
 */
package pl.telleza.epromak.professional.client.gui.dysp_oplaconych_zlec;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JPanel;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.client.utils.I18n;

public class DyspOplacZlecDialog extends AbstractFormDialog {

	public DyspOplacZlecDialog(Component parent) {
		// The parent is cast to Window, so it must be a Window or construction throws
		// ClassCastException.
		super(parent.getLocation(), I18n.getMessage("DyspOplacZlecView.title"), (Window) parent);
		setOwner(parent);
		resizable = false;
	}

	public void onInit(DyspOplacZlecData data) {
		//no-op
	}

	public void endAction(DyspOplacZlecData model) {
		//no-op
	}

	@Override
	protected Dimension getDialogSize() {
		return new Dimension(500, 200);
	}

	public void onRefresh(DyspOplacZlecData model) {
		//no-op
	}

	@Override
	public void loadData(Object source) {
		DyspOplacZlecData model = (DyspOplacZlecData) source;
		onRefresh(model);
	}

	@Override
	protected JPanel createDialogPanel() {
		return applyOwnerState();
	}

	protected DyspOplacZlecTablePanel applyOwnerState() {
		Dimension size = new Dimension(470, 140);
		return new DyspOplacZlecTablePanel(size);
	}

	@Override
	public void endAction(Object source) {
		DyspOplacZlecData model = (DyspOplacZlecData) source;
		endAction(model);
	}

	@Override
	public void beginAction(Object source) {
		DyspOplacZlecData model = (DyspOplacZlecData) source;
		onInit(model);
	}
}
