/*
 * Shows three read-only numeric fields inside a titled light-gray border, each beside its own
 * caption: an order count, an executed count and an unexecuted count. The constructor builds the
 * components and then calls layoutPanel on itself, which stacks the three rows with a
 * SpringLayout. Callers fill in the values through the three field getters.
 */
package pl.telleza.epromak.professional.client.gui.calculator;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.TitledBorder;

import pl.telleza.epromak.professional.client.gui.NumericField;
import pl.telleza.epromak.professional.client.gui.mvc.framework.layout.LayoutType;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Panel do prezentacji stanu zlecenia przed modyfikacją.
 * 
 */
public class BeforeModificationPanel extends JPanel {

	private JLabel orderCountLabel;
	
	private NumericField orderCountField;
	
	private JLabel executedCountLabel;
	
	private NumericField executedCountField;
	
	private JLabel unexecutedCountLabel;
	
	private NumericField unexecutedCountField;

	private LayoutType layoutType;
	
	public BeforeModificationPanel() {
		super();
		initComponents();
	}

	/**
	 * Each field gets an empty border, no editing, the panel's own background and right alignment.
	 * The number therefore reads like label text rather than like an input box. The background is
	 * read once here, so a later change to the panel's background is not copied to the fields.
	 */
	private void initComponents() {
		Color background = getBackground();
		
		orderCountLabel = new JLabel(I18n.getMessage("PrzedModfPanel.iloscZlec"));

		orderCountField = new NumericField(false);
		orderCountField.setBorder(BorderFactory.createEmptyBorder());
		orderCountField.setEditable(false);
		orderCountField.setBackground(background);
		orderCountField.setHorizontalAlignment(JTextField.RIGHT);
		
		executedCountLabel = new JLabel(I18n.getMessage("PrzedModfPanel.iloscZreal"));
		
		executedCountField = new NumericField(false);
		executedCountField.setBorder(BorderFactory.createEmptyBorder());
		executedCountField.setEditable(false);
		executedCountField.setBackground(background);
		executedCountField.setHorizontalAlignment(JTextField.RIGHT);
		
		unexecutedCountLabel = new JLabel(I18n.getMessage("PrzedModfPanel.iloscNieZreal"));
		
		unexecutedCountField = new NumericField(false);
		unexecutedCountField.setBorder(BorderFactory.createEmptyBorder());
		unexecutedCountField.setEditable(false);
		unexecutedCountField.setBackground(background);
		
		unexecutedCountField.setHorizontalAlignment(JTextField.RIGHT);
		
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY), I18n.getMessage("PrzedModfPanel.przedModyf"),
						TitledBorder.LEFT, TitledBorder.TOP));
		
		layoutPanel(this);
	}
	
	/**
	 * Adds this panel's six components to the given panel and constrains them there. Swing removes
	 * a component from its old parent when it is added elsewhere, so passing a different panel
	 * moves them out of this one.
	 */
	public void layoutPanel(JPanel panel) {
		
		layoutType = LayoutType.LAYOUT_3_KOL;
		
		panel.setPreferredSize(new Dimension(230, 90));
		
		SpringLayout layout = new SpringLayout();
		
		panel.setLayout(layout);
		
		// Rows are spaced 8 px from the bottom of one caption to the top of the next, and each
		// field is vertically centred on its own caption.
		int gapY = 8;

		panel.add(orderCountLabel);
		layout.putConstraint(SpringLayout.NORTH, orderCountLabel, 1, SpringLayout.NORTH, panel);
		layout.putConstraint(SpringLayout.WEST, orderCountLabel, 2, SpringLayout.WEST, panel);
		
		panel.add(orderCountField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, orderCountField, 0, SpringLayout.VERTICAL_CENTER, orderCountLabel);
		// The first field starts 40 px past the end of its caption and ends 70 px past it, so it
		// is 30 px wide. For a caption ending at x=120 it spans 160 to 190.
		layout.putConstraint(SpringLayout.WEST, orderCountField, 0 + 40, SpringLayout.EAST, orderCountLabel);
		layout.putConstraint(SpringLayout.EAST, orderCountField, 30 + 40, SpringLayout.EAST, orderCountLabel);
		
		panel.add(executedCountLabel);
		layout.putConstraint(SpringLayout.NORTH, executedCountLabel, gapY, SpringLayout.SOUTH, orderCountLabel);
		layout.putConstraint(SpringLayout.WEST, executedCountLabel, 0, SpringLayout.WEST, orderCountLabel);
		
		panel.add(executedCountField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, executedCountField, 0, SpringLayout.VERTICAL_CENTER, executedCountLabel);
		// The lower fields copy the first field's left and right edges instead of measuring from
		// their own captions. All three values therefore line up in one column whose position
		// depends only on the width of the first caption.
		layout.putConstraint(SpringLayout.WEST, executedCountField, 0, SpringLayout.WEST, orderCountField);
		layout.putConstraint(SpringLayout.EAST, executedCountField, 0, SpringLayout.EAST, orderCountField);
		
		panel.add(unexecutedCountLabel);
		layout.putConstraint(SpringLayout.NORTH, unexecutedCountLabel, gapY, SpringLayout.SOUTH, executedCountLabel);
		layout.putConstraint(SpringLayout.WEST, unexecutedCountLabel, 0, SpringLayout.WEST, executedCountLabel);
		
		panel.add(unexecutedCountField);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, unexecutedCountField, 0, SpringLayout.VERTICAL_CENTER, unexecutedCountLabel);
		layout.putConstraint(SpringLayout.WEST, unexecutedCountField, 0, SpringLayout.WEST, executedCountField);
		layout.putConstraint(SpringLayout.EAST, unexecutedCountField, 0, SpringLayout.EAST, executedCountField);
	}
	
	public NumericField getOrderCountField() {
		return orderCountField;
	}
	
	public NumericField getExecutedCountField() {
		return executedCountField;
	}
	
	public NumericField getUnexecutedCountField() {
		return unexecutedCountField;
	}
}
