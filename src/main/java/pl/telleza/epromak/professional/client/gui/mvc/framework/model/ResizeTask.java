/*
 * Queued job that gives a dialog or component a height that fits the table's rows, packs a
 * BaseDialog, and centers any container on the main frame. The width stays at the component's
 * current preferred width.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.model;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JDialog;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.BaseDialog;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;

class ResizeTask implements Runnable
{

	final Component component;
	final double extraHeight;
	final ConfigurableTable table;

	ResizeTask(ConfigurableTable table, Component component, double extraHeight)
	{
		this.table = table;
		this.component = component;
		this.extraHeight = extraHeight;
	}

	public void run()
	{
		// For example, 3 rows give 4 × 24 + 37 = 133. A decorated JDialog adds its bottom inset to
		// this.
		int height = (table.getRowCount() + 1) * 24 + 37;

		if (component instanceof JDialog)
		{
			JDialog d = (JDialog) component;
			if (d.isUndecorated() == false && d.getInsets() != null)
			{
				height += d.getInsets().bottom;
			}
		}
		// The compound assignment truncates the double sum to int, so 133 plus 10.7 gives 143.
		height += extraHeight;
		Dimension dim = new Dimension((int) component.getPreferredSize().getWidth(), height);
		// Sets the preferred size rather than the size, so BaseDialog.pack applies it.
		component.setPreferredSize(dim);
		if (component instanceof BaseDialog)
		{
			((BaseDialog) component).pack();
		}

		if (component instanceof Container)
		{
			ViewHelper.centerOnComponent((Container) component, WindowManager.getInstance().getMainFrame());
		}
	}
}
