/*
 * Handles the refresh button: it hides the window's refresh button, refreshes the instruments view
 * when one is set, and shows the button again, all within one event call.
 */
package pl.telleza.epromak.professional.client.transakcje_new_framework;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener
{
	final TransakcjeWindow window;

	RefreshListener(TransakcjeWindow window)
	{
		this.window = window;
	}


	public void actionPerformed(ActionEvent e)
	{
		window.refreshButton.setVisible(false);

		if (window.instrumentsView != null)
		{
			window.instrumentsView.refresh();
		}

		window.refreshButton.setVisible(true);

	}
}
