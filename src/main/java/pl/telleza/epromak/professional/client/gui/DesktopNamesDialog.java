/*
 * Builds a form from WindowManager's current desktop names, with one labeled text field per name,
 * and keeps the edited names only when OK is pressed. The caller shows the dialog and reads
 * getNames afterward. Both buttons and the close box dispose the dialog, so the result is fixed
 * once it closes.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import pl.telleza.epromak.professional.client.gui.components.BaseDialog;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Dialog zmiany nazw pulpitow wirtualnych: jedno pole na kazdy pulpit, wypelnione biezaca
 * nazwa. Po OK getNames zwraca wpisane nazwy, po anulowaniu lub zamknieciu null.
 */
public class DesktopNamesDialog extends BaseDialog implements ActionListener
{

	private final JTextField[] nameFields;

	private final JButton okButton;

	/**
	 * Assigned only in the OK branch of actionPerformed, so Cancel and the window close box leave
	 * it null.
	 */
	private String[] names = null;

	public DesktopNamesDialog(Frame owner)
	{
		super(owner, I18n.getMessage("MainMenuBar.virtualDesktopNameChange"), true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		String[] current = WindowManager.getInstance().getDesktopNames();
		// Two columns and one row per desktop, so three desktops give a 3x2 grid of label and
		// field pairs with 4-pixel gaps.
		JPanel fieldsPanel = new JPanel(new GridLayout(current.length, 2, 4, 4));
		fieldsPanel.setBorder(new EmptyBorder(8, 8, 8, 8));
		nameFields = new JTextField[current.length];
		for (int i = 0; i < current.length; i++)
		{
			// Labels count from 1 while the array counts from 0, so index 0 is shown as desktop 1.
			fieldsPanel.add(new JLabel(I18n.getMessage("MainMenuBar.virtualDesktop") + (i + 1)));
			nameFields[i] = new JTextField(current[i], 15);
			fieldsPanel.add(nameFields[i]);
		}
		okButton = new JButton(I18n.getMessage("EnterStockDialog.ok"));
		okButton.addActionListener(this);
		JButton cancelButton = new JButton(I18n.getMessage("EnterStockDialog.cancel"));
		cancelButton.addActionListener(this);
		// Cancel is added before OK, which sets their order in the button bar.
		List buttons = new ArrayList();
		buttons.add(cancelButton);
		buttons.add(okButton);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(fieldsPanel, BorderLayout.CENTER);
		getContentPane().add(ViewHelper.createButtonBar(null, null, buttons), BorderLayout.SOUTH);
		// Pressing Enter in any field acts as OK.
		getRootPane().setDefaultButton(okButton);
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * OK stores the trimmed texts; empty ones are later replaced by the desktop number in
	 * WindowManager.setDesktopNames. Cancel leaves the result null.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == okButton)
		{
			// A fresh array sized to the fields, so its length always equals the desktop count
			// read in the constructor.
			names = new String[nameFields.length];
			for (int i = 0; i < nameFields.length; i++)
			{
				names[i] = nameFields[i].getText().trim();
			}
		}
		// Runs for both buttons, so the dialog closes whichever one was pressed.
		dispose();
	}

	/**
	 * Nazwy wpisane przed OK albo null.
	 */
	public String[] getNames()
	{
		return names;
	}
}
