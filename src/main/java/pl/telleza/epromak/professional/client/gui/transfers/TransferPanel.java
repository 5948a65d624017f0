/*
 * Builds the dialog's content as a tabbed pane, with the bank-transfer panel first and the
 * brokerage-transfer panel second, and reports which one is selected. The built-in button panel is
 * hidden, so each tab's own buttons are the ones in use.
 */
package pl.telleza.epromak.professional.client.gui.transfers;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

import pl.telleza.epromak.professional.client.gui.banktransfer.BankTransferPanel;
import pl.telleza.epromak.professional.client.gui.brokertransfer.BrokerTransferPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ButtonPanel;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.util.Logf;

public class TransferPanel extends ButtonPanel {
	private static final Logf log = new Logf(TransferPanel.class);
	
	private JTabbedPane tabs;
	private BankTransferPanel externalPanel;
	private BrokerTransferPanel internalPanel;
	
	@Override
	protected String getTitle() {
		return null;
	}

	@Override
	protected List createButtons() {	
		sendButton = createSendButton();
		extraButton2= createClearButton();
	
		List buttons = new ArrayList();
		buttons.add(extraButton2);
		buttons.add(sendButton);
		
		return null;
	}

	@Override
	protected JPanel buildPanel() {
		JPanel panel = new JPanel();
		tabs = new JTabbedPane();
		
		// The add order fixes the indices at external 0 and internal 1, which the two
		// is...TabSelected tests rely on; swapping these blocks would make updateButtons judge the
		// wrong tab.
		externalPanel = createExternalPanel();
		tabs.add(I18n.getMessage("Przel.przelZewn"), externalPanel);
	
		internalPanel = createInternalPanel();
		tabs.add(I18n.getMessage("Przel.przelWewn"),internalPanel);		

		panel.add(tabs);
		// The negative insets pull the tabbed pane outward, beyond the panel's edges.
		panel.setBorder(new EmptyBorder(-7,-5,-6,-5));
		
		return panel;
	}
	
	@Override
	protected boolean isButtonPanelVisible() {
		return false;
	}
	
	private BrokerTransferPanel createInternalPanel(){
		BrokerTransferPanel result = new BrokerTransferPanel();
		result.setBorder(new EmptyBorder(0,0,0,0));
		return result;
	}
	
	private BankTransferPanel createExternalPanel(){
		BankTransferPanel result = new BankTransferPanel();
		result.setBorder(new EmptyBorder(0,0,0,0));
		return result;
	}
	
	public JTabbedPane getTabs() {
		return tabs;
	}
	
	public boolean isExternalTabSelected() {
		boolean selected = false;
		if (tabs.getSelectedIndex() == 0) {
			selected = true;
		}
		return selected;
	}
	
	/**
	 * Both tests are false when no tab is selected (index -1), and updateButtons then changes
	 * nothing.
	 */
	public boolean isInternalTabSelected() {
		boolean selected = false;
		if (tabs.getSelectedIndex() == 1) {
			selected = true;
		}
		return selected;
	}

	public BankTransferPanel getExternalPanel() {
		return externalPanel;
	}



	public BrokerTransferPanel getInternalPanel() {
		return internalPanel;
	}
}
