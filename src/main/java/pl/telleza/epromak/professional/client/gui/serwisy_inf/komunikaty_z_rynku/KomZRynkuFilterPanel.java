/*
 * Builds the filter strip shown above the market-messages list. It holds a search field preset
 * with a grey placeholder and three message-type check boxes, laid out with SpringLayout. Other
 * classes read and set the controls through the getters. A focus listener swaps the placeholder in
 * and out by comparing against the same message key.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.utils.I18n;

public class KomZRynkuFilterPanel extends JPanel {

	private JFormattedTextField searchField = new JFormattedTextField();
	private JCheckBox newsBox;
	private JCheckBox companyBox;
	private JCheckBox dispatchBox;

	public KomZRynkuFilterPanel() {
		// The field starts with the localized placeholder in grey rather than empty, so anything
		// reading its text must treat that exact string as no search term.
		searchField.setText(I18n.getMessage("KomZRynkuPanelFiltr.szukaneSlowo"));
		searchField.setForeground(Color.GRAY);
		// All three boxes start unselected; their state is set later from a stored filter state.
		newsBox = new JCheckBox(I18n.getMessage("KomZRynkuPanelFiltr.newsy"));
		companyBox = new JCheckBox(I18n.getMessage("KomZRynkuPanelFiltr.komunikatyZeSpolek"));
		dispatchBox = new JCheckBox(I18n.getMessage("KomZRynkuPanelFiltr.depesze"));
		layoutFilter(this);	
	}

	private void layoutFilter(KomZRynkuFilterPanel filterPanel) {
		SpringLayout filterLayout = new SpringLayout();
		filterPanel.setLayout(filterLayout);
		filterPanel.add(searchField);
		// The field spans from 5 to 305 pixels from the left edge, a fixed width of 300 pixels, 10
		// pixels below the top.
		filterLayout.putConstraint(SpringLayout.NORTH, searchField, 10, SpringLayout.NORTH, filterPanel);
		filterLayout.putConstraint(SpringLayout.WEST, searchField, 5, SpringLayout.WEST, filterPanel);
		filterLayout.putConstraint(SpringLayout.EAST, searchField, 305, SpringLayout.WEST, filterPanel);

		// The boxes are chained right to left: dispatch sits 5 pixels from the right edge, company
		// 20 pixels left of dispatch, and news 20 pixels left of company, each centred vertically
		// on the search field.
		filterPanel.add(dispatchBox);
		filterLayout.putConstraint(SpringLayout.VERTICAL_CENTER, dispatchBox, 0, SpringLayout.VERTICAL_CENTER, searchField);
		filterLayout.putConstraint(SpringLayout.EAST, dispatchBox, -5, SpringLayout.EAST, filterPanel);
		filterPanel.add(companyBox);
		filterLayout.putConstraint(SpringLayout.VERTICAL_CENTER, companyBox, 0, SpringLayout.VERTICAL_CENTER, searchField);
		filterLayout.putConstraint(SpringLayout.EAST, companyBox, -20, SpringLayout.WEST, dispatchBox);
		filterPanel.add(newsBox);
		filterLayout.putConstraint(SpringLayout.VERTICAL_CENTER, newsBox, 0, SpringLayout.VERTICAL_CENTER, searchField);
		filterLayout.putConstraint(SpringLayout.EAST, newsBox, -20, SpringLayout.WEST, companyBox);
		// A height of 44 leaves room for the 10-pixel top offset plus one row of controls.
		filterPanel.setPreferredSize(new Dimension(650, 44));
	}
	
	public JFormattedTextField getSearchField() {
		return searchField;
	}

	public JCheckBox getNewsBox() {
		return newsBox;
	}

	public JCheckBox getCompanyBox() {
		return companyBox;
	}

	public JCheckBox getDispatchBox() {
		return dispatchBox;
	}
}
