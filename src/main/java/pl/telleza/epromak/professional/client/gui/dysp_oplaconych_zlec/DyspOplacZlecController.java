/*
 * Drives the window that lists the paid order instructions from one PotwDyspOplacOTPListZlecDTO.
 * The framework hooks at the bottom forward to typed methods. newWindow builds the dialog and
 * fills its table from the DTO's attribute list, and createData makes an empty DyspOplacZlecData.
 * onEvent links that data to the dialog's table model, and loadData switches the panel to
 * table-only mode when the model has rows.
 */
package pl.telleza.epromak.professional.client.gui.dysp_oplaconych_zlec;

import java.awt.Container;
import java.awt.Rectangle;
import java.util.List;
import java.util.Properties;

import javax.swing.JComponent;

import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspOplacOTPListZlecDTO;
import pl.telleza.epromak.professional.client.gui.liabilities.LiabilitiesDialog;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.WindowController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;

public class DyspOplacZlecController extends WindowController<DyspOplacZlecDialog, DyspOplacZlecData> {

	private PotwDyspOplacOTPListZlecDTO listDto;

	public DyspOplacZlecController(Rectangle source, PotwDyspOplacOTPListZlecDTO listDto,
								   LiabilitiesDialog parent) {
		super(source);
		this.listDto = listDto;
		// Stored in the inherited component field. createWindow later passes it to the dialog,
		// which uses it as owner and as the source of its location.
		this.component = parent;
	}

	public void onInit(DyspOplacZlecDialog dialog) {
	}

	public void attachModel(DyspOplacZlecDialog dialog, DyspOplacZlecData model) {
		// Hands the data object the same table model that createWindow filled, so the data sees
		// those rows. showIfNotEmpty needs this step first, because getTableModel returns null
		// until it runs.
		model.setTableModel((DyspOplacZlecTableModel) ((DyspOplacZlecTablePanel)dialog.getDialogPanel()).getFormattedTable().getTableModel());
	}

	public DyspOplacZlecDialog createWindow(int source,
											Properties hints,
											JComponent options) {
		DyspOplacZlecDialog dialog = new DyspOplacZlecDialog(component);
		// The raw list goes straight to addRows, so its elements must be the DTO type the table
		// model is built for.
		List atrybuty = listDto.getAtrybutyDyspozycji();
		((DyspOplacZlecTableModel)(((DyspOplacZlecTablePanel)dialog.getDialogPanel()).getFormattedTable().getTableModel())).addRows(atrybuty);
		return dialog;
	}

	public DyspOplacZlecData installWindowListener() {
		return new DyspOplacZlecData();
	}

	public void showIfNotEmpty(DyspOplacZlecData model){
		if(model != null) {
			// With zero rows nothing changes, so an empty list leaves the panel in its default
			// mode.
			if (model.getTableModel().getRowCount() > 0) {
				((DyspOplacZlecTablePanel) (((DyspOplacZlecDialog)window).getDialogPanel())).showTableOnly((Container) null);
				((DyspOplacZlecTablePanel) (((DyspOplacZlecDialog)window).getDialogPanel())).switchMode(true, window);
			}
		}
	}


	public void onDispose(DyspOplacZlecData model) {
	}

	/**
	 * The framework hooks below only delegate to the typed methods above.
	 */
	@Override
	public AbstractFormDialog newWindow(int source, Properties hints, JComponent options) {
		return createWindow(source, hints, options);
	}

	@Override
	public Object createData() {
		return installWindowListener();
	}

	@Override
	public void onEvent(AbstractFormDialog dialog, Object model) {
		attachModel((DyspOplacZlecDialog) dialog, (DyspOplacZlecData) model);
	}

	@Override
	public void setupView(Object dialog) {
		onInit((DyspOplacZlecDialog) dialog);
	}

	@Override
	public void loadData(Object model) {
		showIfNotEmpty((DyspOplacZlecData) model);
	}

	@Override
	public void release(Object model) {
		onDispose((DyspOplacZlecData) model);
	}
}
