/*
 * Shows a bold total in the default currency, then a separator, then one label and value-field row
 * per currency. addPanel lays out the total row with a SpringLayout, after buildPanel has created
 * those components. updateAmounts merges new amounts into the stored map, and rebuildAmountRows
 * then drops every row component and adds fresh ones, each under the previous row. Each row's
 * button gets the OpenFundsAction for its currency. actionFor creates that action once and reuses
 * it.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import java.awt.Component;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.DecimalFieldButton;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ButtonPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.PanelContainer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.gui.mvc.framework.layout.LayoutType;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.DecimalUtil;

public class CurrencyFundsPanel extends ButtonPanel implements PanelContainer {
	private JLabel totalLabel;
	private DecimalFieldButton totalField;
	/**
	 * LinkedHashMap keeps rows in the order currencies were first added; updating a key keeps its
	 * place.
	 */
	private Map amounts = new LinkedHashMap();
	private JPanel panel;
	private JSeparator separator;
	private SpringLayout layout;
	private FinancialStatusController controller;
	/**
	 * Static, so the icon path is looked up once and shared by all instances.
	 */
	private static String advancedIconPath;
	/**
	 * X offset shared by every value field.
	 */
	private int valueX = 490;
	/**
	 * Currency code to OpenFundsAction, filled lazily by actionFor and never cleared.
	 */
	Map actions = new HashMap();
	/**
	 * Label and field components of the currently shown currency rows.
	 */
	private List rowComponents = new ArrayList();

	public CurrencyFundsPanel(FinancialStatusController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void addPanel(JPanel panel) {
		// Besides laying out the panel, a non-null layout is what lets updateAmounts proceed.
		layout = new SpringLayout();
		panel.setLayout(layout);
		// Inherited spacing, also used between the separator and the first row and between rows.
		gap = 10;
		panel.add(totalLabel);
		layout.putConstraint(SpringLayout.NORTH, totalLabel, 10, SpringLayout.NORTH, panel);
		layout.putConstraint(SpringLayout.WEST, totalLabel, 5, SpringLayout.WEST, panel);
		panel.add(totalField);
		// Centred on the label's row; the x offset matches every currency row's field.
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, totalField, 0, SpringLayout.VERTICAL_CENTER,
					totalLabel);
		layout.putConstraint(SpringLayout.WEST, totalField, valueX, SpringLayout.WEST,
					panel);
		
		separator = new JSeparator();
		panel.add(separator);
		layout.putConstraint(SpringLayout.NORTH, separator, gap, SpringLayout.SOUTH, totalLabel);
		layout.putConstraint(SpringLayout.WEST, separator, 5, SpringLayout.WEST, panel);
		layout.putConstraint(SpringLayout.EAST, separator, -5, SpringLayout.EAST, panel);
		panel.getBorder();
	}
	
	@Override
	public void removePanel(JPanel panel) {
		
	}
	@Override
	public void updatePanel(JPanel panel) {
		
	}
	
	@Override
	public void setLayouts(TreeMap sizes) {
		// Registered single-column size: valueX, the 150 px value field and a 5 px margin. Called
		// from the super constructor, before valueX is set, so the width is written out.
		sizes.put(LayoutType.LAYOUT_1_KOL, new Dimension(645, 257));
	}
	
	@Override
	public boolean isLayoutFixed() {
		return true;
	}
	
	@Override
	protected String getTitle() {
		// Null title: the panel has no caption of its own.
		return null;
	}

	@Override
	protected List createButtons() {
		// An empty list, so the panel has no buttons.
		return new ArrayList();
	}

	@Override
	protected JPanel buildPanel() {
		panel = new JPanel();
		// The system default currency is built into the total label text once, when the panel is
		// built.
		String defaultCurrency = WindowManager.getInstance().getContext().getContext().getSystemContext().getDomyslnaWaluta();
		totalLabel = new JLabel(I18n.getMessage("StanFinansowyPanel.totalInDefCurrency") + " " + defaultCurrency + ":");
		ViewHelper.makeBold(this.totalLabel);
		// Created with a null icon path, unlike the currency rows, which get the advanced icon.
		totalField = new DecimalFieldButton(null, false);
		ViewHelper.makeBold(this.totalField.getTextField());
		return panel;
	}

	public DecimalFieldButton getTotalField() {
		return totalField;
	}

	/**
	 * Calls made before addPanel (the one-column layout) are dropped, not queued. Amounts are merged: currencies
	 * absent from the argument keep their old value, and none are removed.
	 */
	public void updateAmounts(Map amounts) {
		if (layout == null) {
			// components not laid out yet
			return;
		}
		if (this.amounts==null) {
			this.amounts = new LinkedHashMap();
		}
		// Put overwrites existing keys in place. Stored {PLN, EUR} plus argument {USD} gives rows
		// PLN, EUR, USD.
		for (Iterator keys = amounts.keySet().iterator(); keys.hasNext();) {
			String k = (String) keys.next();
			this.amounts.put(k, amounts.get(k));
		}
		// Rows come from the whole merged map, not only from the argument.
		rebuildAmountRows();
		// Makes the layout account for the newly added and removed components.
		revalidate();
	}
	
	/**
	 * Keyed by currency, so rebuilding rows does not create a new action for each rebuild.
	 */
	private OpenFundsAction actionFor(String key) {
		OpenFundsAction a = (OpenFundsAction) this.actions.get(key);
		if (a==null) {
			a = new OpenFundsAction(this.controller, key);
			this.actions.put(key, a);
		}
		return a;
	}

	private void rebuildAmountRows() {
		// Old rows are removed first; otherwise each rebuild would stack new rows on top of the
		// old ones.
		for (Iterator it = rowComponents.iterator(); it.hasNext();) {
			panel.remove((Component) it.next());
		}
		rowComponents.clear();
		JLabel last = null;
		for (Iterator entries = amounts.entrySet().iterator(); entries.hasNext();) {
			Map.Entry te = (Map.Entry) entries.next();
			JLabel label = new JLabel(I18n.getMessage("StanFinansowyPanel.fundsInCurrency") + " " + te.getKey() + ":");
			panel.add(label);
			rowComponents.add(label);
			// The first row hangs below the separator, and each later row hangs below the previous
			// label.
			layout.putConstraint(SpringLayout.NORTH, label, gap, SpringLayout.SOUTH,
						(last == null ? separator : last));
			layout.putConstraint(SpringLayout.WEST, label, 5, SpringLayout.WEST, panel);
			
			DecimalFieldButton f = new DecimalFieldButton(this.getAdvancedIconPath(), false);
			
			// Values must be BigDecimal. They are shown after DecimalUtil.nonNegative is applied.
			f.getTextField().setNumberValue(DecimalUtil.nonNegative(((BigDecimal) te.getValue())));
			panel.add(f);
			rowComponents.add(f);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, f, 0, SpringLayout.VERTICAL_CENTER, label);
			layout.putConstraint(SpringLayout.WEST, f, valueX, SpringLayout.WEST,
					panel);
			// Each row's button gets its currency's action.
			f.getButton().addActionListener(
			actionFor((String) te.getKey()));
			last = label;
		}
	}
	
	/**
	 * Lazy; the first call from any instance fills the shared static.
	 */
	private String getAdvancedIconPath() {
		if (advancedIconPath==null) {
			advancedIconPath = getIconPath("zaawansowaneDol.png");
		}
		return advancedIconPath;
	}
	
}
