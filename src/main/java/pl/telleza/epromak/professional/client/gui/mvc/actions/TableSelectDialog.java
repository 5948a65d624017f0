/*
 * Modal dialog that lets the user pick one table from a combo box filled by TableComboModel, with
 * OK and Cancel buttons. The constructor builds and sizes the layout but does not show the dialog.
 * Once a caller's modal display of it returns, getSelectedTable gives the table confirmed with OK,
 * or null after Cancel or closing the window.
 */
package pl.telleza.epromak.professional.client.gui.mvc.actions;

import pl.telleza.epromak.professional.client.utils.I18n;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.utils.Messages;

public class TableSelectDialog extends JDialog implements ActionListener{
	private JButton okButton = new JButton(I18n.getMessage("SelectTableToPrintDialog.okButton"));

	private JButton cancelButton = new JButton(I18n.getMessage("SelectTableToPrintDialog.cancelButton"));

	private JPanel buttonPanel = new JPanel();

	private JPanel selectPanel = new JPanel();

	private JLabel nameLabel = new JLabel("Nazwa tabeli:");
	
	/**
	 * Package-visible so TableComboModel can enable or disable it. Its initializer runs before the
	 * constructor body, which matters because the model touches this combo while it is being
	 * constructed.
	 */
	JComboBox tableCombo = new JComboBox();
	
	private TableComboModel tableModel;
	
	private ConfigurableTable selectedTable;


	public TableSelectDialog(Frame owner, String title, ConfigurableTable[] tablesToPrint){
		super(owner, title, true);

		okButton.addActionListener(this);
		cancelButton.addActionListener(this);

		tableModel = new TableComboModel(this, tablesToPrint);
		tableCombo.setModel(tableModel);
		
		selectPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 1, 2));
		selectPanel.add(nameLabel);
		selectPanel.add(tableCombo);

		getContentPane().add(selectPanel, BorderLayout.NORTH);
		
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 1, 2));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		Dimension d = new Dimension(350, 100);
		setPreferredSize(d);
		setSize(d);
		setLocation(300,300);
		setResizable(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == okButton){
			// The table is read only on OK, from the model's current index; Cancel leaves
			// selectedTable null.
			selectedTable = tableModel.getCurrentTable();
			dispose();
		} else if(e.getSource() == cancelButton){
			dispose();
		}
	}
	
	public ConfigurableTable getSelectedTable(){
		return selectedTable;
	}

	
}
