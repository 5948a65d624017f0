/*
 * Builds a Swing trading window and hands its parts to a presenter through getters. buildLayout
 * stacks several rows in a scroll pane: an instrument row with an optional exchange combo, large
 * sell and buy price buttons, an amount row with quantity spinner and OTP toggle, a limit row with
 * limit spinner and PKC toggle, and small sell and buy char buttons. setCharButtonsHidden switches
 * between a basic view, without char buttons and limit row, and a full view. The setBounds
 * override sizes the amounts panel to match whichever view is showing.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneLayout;

import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldaDTO;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.AppendableLabel;
import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.ChartStyles;
import pl.telleza.epromak.professional.client.gui.ColumnConfigTable;
import pl.telleza.epromak.professional.client.gui.ComboListModel;
import pl.telleza.epromak.professional.client.gui.NumberSpinnerPanel;
import pl.telleza.epromak.professional.client.gui.NumericComboBox;
import pl.telleza.epromak.professional.client.gui.PasswordEntry;
import pl.telleza.epromak.professional.client.gui.components.ComponentDefaults;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.util.Logf;

public class DayTraderFrame extends BaseFrame {
	
	private JLabel instrumentLabel;
	private NumericComboBox exchangeCombo;
	private NumericComboBox instrumentCombo;
	private JPanel mainPanel;
	private JPanel instrumentPanel;
	private JPanel buttonsPanel;
	private JButton buyButton;
	private JButton sellButton;
	private AppendableLabel limitLabel;
	private JPanel amountLabelPanel;
	private JPanel amountFieldPanel;
	private JPanel otpPanel;
	private JPanel amountRowPanel;
	private JToggleButton otpToggle;
	private JLabel amountLabel;
	private JButton sellCharButton;
	private JButton buyCharButton;
	private JPanel charButtonsPanel;
	/**
	 * Style properties from ChartStyles; the two button color keys hold hex RGB strings.
	 */
	private Properties settings;
	private OrderData orderSettings;
	private String instrumentCode;
	/**
	 * When true, both combos are created disabled, and setBaseTitle adds the selected instrument
	 * to the title.
	 */
	private boolean fixedInstrument;
	
	private static final Logf log = new Logf(DayTraderFrame.class);
	private NumberSpinnerPanel quantityField;
	private NumberSpinnerPanel limitField;

	private String baseTitle;
	private JPanel pkcPanel;
	private JPanel limitRowPanel;
	private JToggleButton pkcToggle;
	private JPanel limitFieldPanel;
	private JPanel limitLabelPanel;
	private Refreshable changeListener;
	private JPanel amountsPanel_1;
	/**
	 * Plain caption; limitLabel shows it with a colon appended.
	 */
	private String limitText = I18n.getMessage("DayTraderFrame.limit");
	
	public DayTraderFrame(long number, int frameType, String title, boolean fixedInstrument) {
		super(number, frameType, title, true);
		this.baseTitle = title;
		// fixedInstrument must be set before buildLayout, which reads it when enabling the combos.
		this.fixedInstrument = fixedInstrument;
		buildLayout();
	}
	

	private void buildLayout() {
		mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		settings = ChartStyles.getStyles();
		

		instrumentPanel = new JPanel();
		instrumentPanel
				.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0,
						ComponentDefaults.LIGHT_BACKGROUND));
		instrumentPanel.setLayout(new FlowLayout());

		instrumentLabel = new JLabel(I18n.
				getMessage("DayTraderFrame.instrument"));
		instrumentCombo = new NumericComboBox();
		instrumentCombo.setModel(new ComboListModel());
		instrumentCombo.setEnabled(!fixedInstrument);
		instrumentCombo.setPreferredSize(new Dimension(130, 25));

		instrumentLabel.setPreferredSize(new Dimension(70, 25));

		// The extra combo exists only when foreign exchanges or full RNZ are enabled. Otherwise
		// exchangeCombo stays null. When it exists, it sits between the label and the
		// instrument combo.
		if (StockExchangeUtils.isForeignExchangesEnabled() || StockExchangeUtils
				.isRnzFullEnabled())
			createExtraCombo();

		instrumentPanel.add(instrumentLabel);
		if (StockExchangeUtils.isForeignExchangesEnabled() || StockExchangeUtils
				.isRnzFullEnabled())
			instrumentPanel.add(exchangeCombo);
		instrumentPanel.add(instrumentCombo);

		mainPanel.add(instrumentPanel);

		buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new FlowLayout());

		// Shows "00,00" until a price is set through getBuyButton or getSellButton.
		buyButton = new JButton("00,00");
		buyButton.setFont(new Font("Dialog", Font.PLAIN, 27));
		buyButton.setPreferredSize(new Dimension(160, 70));
		// The setting is parsed in base 16, so the default "339933" becomes new Color(0x339933). A
		// value that is not hex throws NumberFormatException out of the constructor.
		buyButton.setBackground(new Color(Integer.parseInt(
						settings.getProperty("buyButtonColor", "339933")
								.trim(), 16)));
		
		sellButton = new JButton("00,00");
		sellButton.setFont(new Font("Dialog", Font.PLAIN, 27));
		sellButton.setPreferredSize(new Dimension(160, 70));
		sellButton.setBackground(new Color(Integer.parseInt(
						settings.getProperty("sellButtonColor", "990000")
								.trim(), 16)));

		// Sell is added first, so it sits left of buy; the char buttons below use the same order.
		buttonsPanel.add(sellButton);
		buttonsPanel.add(buyButton);
		
		
		mainPanel.add(buttonsPanel);
		
		amountsPanel_1 = new JPanel();
		amountLabelPanel = new JPanel();
		// With a null layout the label is placed by setBounds, and the preferred size tells the
		// outer FlowLayout how much room to give.
		amountLabelPanel.setLayout(null);
		amountLabel = new JLabel(I18n
				.getMessage("DayTraderFrame.amount"));
		amountLabel.setBounds(5, 6, 120, 25);
		amountLabelPanel.add(amountLabel);
		amountLabelPanel.setPreferredSize(new Dimension(70, 40));

		amountRowPanel = new JPanel();
		// The panel still has JPanel's default FlowLayout here, which ignores the BorderLayout
		// constraint, so the children line up in add order: label, field, toggle. The limit row
		// works the same way.
		amountRowPanel.add(amountLabelPanel, BorderLayout.WEST);
		// This single zero-gap FlowLayout is shared by amountRowPanel, limitRowPanel,
		// amountsPanel_1 and charButtonsPanel, so any change to its gaps or alignment shows in all
		// four.
		FlowLayout flwlylt = new FlowLayout();
		flwlylt.setVgap(0);
		flwlylt.setAlignOnBaseline(false);
		flwlylt.setHgap(0);
		amountRowPanel.setLayout(flwlylt);

		amountFieldPanel = new JPanel();
		amountFieldPanel.setLayout(null);
		amountFieldPanel.setPreferredSize(new Dimension(175, 40));
		
		quantityField = new NumberSpinnerPanel(false);
		quantityField.setBounds(0, 0, 180, 30);
		quantityField.setEditable(false);
		quantityField.setNullable(false);
		amountFieldPanel.add(quantityField);
		amountRowPanel.add(amountFieldPanel, BorderLayout.CENTER);

		otpToggle = new JToggleButton(I18n.getMessage("DayTraderFrame.otp"));
		otpToggle.setFont(new Font("Arial", Font.PLAIN, 9));

		otpPanel = new JPanel();
		otpPanel.setLayout(null);
		otpToggle.setBounds(4, 7, 47, 22);
		otpPanel.add(otpToggle);
		otpPanel.setPreferredSize(new Dimension(50, 40));

		amountRowPanel.add(otpPanel, BorderLayout.EAST);
		
		amountsPanel_1.add(amountRowPanel);
		limitLabelPanel = new JPanel();
		limitLabelPanel.setLayout(null);
		limitLabel = new AppendableLabel(limitText);
		limitLabel.appendText(":");
		limitLabel.setBounds(5, 6, 120, 25);
		limitLabelPanel.add(limitLabel);
		limitLabelPanel.setPreferredSize(new Dimension(70, 40));

		limitRowPanel = new JPanel();
		limitRowPanel.add(limitLabelPanel, BorderLayout.WEST);
		flwlylt.setVgap(0);
		flwlylt.setAlignOnBaseline(false);
		flwlylt.setHgap(0);
		limitRowPanel.setLayout(flwlylt);

		limitFieldPanel = new JPanel();
		limitFieldPanel.setLayout(null);
		limitField = new NumberSpinnerPanel(true);
		limitField.setNullable(false);
		limitField.setBounds(0, 0, 180, 30);
		limitFieldPanel.add(limitField);
		limitFieldPanel.setPreferredSize(new Dimension(175, 40));
		limitRowPanel.add(limitFieldPanel, BorderLayout.CENTER);

		pkcToggle = new JToggleButton(I18n.getMessage("DayTraderFrame.pkc"));
		pkcToggle.setFont(new Font("Arial", Font.PLAIN, 9));

		pkcPanel = new JPanel();
		pkcPanel.setLayout(null);
		pkcToggle.setBounds(4, 7, 47, 22);
		pkcPanel.add(pkcToggle);
		pkcPanel.setPreferredSize(new Dimension(50, 40));

		limitRowPanel.add(pkcPanel, BorderLayout.EAST);
		
		amountsPanel_1.setLayout(flwlylt);
		amountsPanel_1.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0,
				ComponentDefaults.LIGHT_BACKGROUND));
		amountRowPanel.setBounds(20, 10, 260, 30);
		limitRowPanel.setBounds(20, 40, 260, 30);
		// amountRowPanel is already a child here. Swing removes a component from its parent before
		// adding it, so this moves the amount row rather than duplicating it and leaves it ahead
		// of the limit row.
		amountsPanel_1.add(amountRowPanel);
		amountsPanel_1.add(limitRowPanel);
		
		mainPanel.add(amountsPanel_1);
		
		
		buyCharButton = new JButton(I18n.getMessage("MultiClass.buyChar"));
		buyCharButton.setFont(new Font("Dialog", Font.PLAIN, 20));
		buyCharButton.setPreferredSize(new Dimension(70, 40));
		buyCharButton.setBackground(new Color(Integer.parseInt(
				settings.getProperty("buyButtonColor", "339933").trim(), 16)));

		sellCharButton = new JButton(I18n.getMessage("MultiClass.sellChar"));
		sellCharButton.setFont(new Font("Dialog", Font.PLAIN, 20));
		sellCharButton.setPreferredSize(new Dimension(70, 40));
		sellCharButton.setBackground(new Color(Integer.parseInt(
				settings.getProperty("sellButtonColor", "990000").trim(), 16)));

		charButtonsPanel = new JPanel();
		charButtonsPanel.setLayout(flwlylt);
		charButtonsPanel.add(sellCharButton);
		charButtonsPanel.add(buyCharButton);

		JPanel  charButtonsPanel1 = new JPanel();
		charButtonsPanel1.add(charButtonsPanel);
		mainPanel.add(charButtonsPanel1);

		// Starts in the basic view, with the char buttons and the limit row hidden.
		setCharButtonsHidden(true);

		// Wrapping mainPanel in a scroll pane lets a window smaller than the layout still reach
		// every row, down to the small minimum size set below.
		JScrollPane scrollPane = new JScrollPane(mainPanel);
		scrollPane.setLayout(new ScrollPaneLayout());
		this.getContentPane().add(scrollPane);
		attachToolbar();

		setResizable(true);
		setMaximizable(false);
		
		// These sizes override the 280 height set by setCharButtonsHidden above. With the extra
		// combo, everything is wider: 375 against 360.
		if (StockExchangeUtils.isForeignExchangesEnabled() || StockExchangeUtils
				.isRnzFullEnabled()) {
			instrumentPanel.setSize(new Dimension(350, 40));
			buttonsPanel.setPreferredSize(new Dimension(350, 80));
			amountsPanel_1.setPreferredSize(new Dimension(350, 80));
			setSize(375, 304);
			setPreferredSize(new Dimension(375, 336));
		 } else {
			 instrumentPanel.setSize(new Dimension(320, 40));
			 buttonsPanel.setPreferredSize(new Dimension(320, 80));
			 amountsPanel_1.setPreferredSize(new Dimension(320, 80));
			 setSize(360, 304);
			 setPreferredSize(new Dimension(360, 336));
		}
		setMinimumSize(new Dimension(100, 130));
	}
	
	
	@Override
	protected void onToolbarButtonPressed() {
		// pack is emptied below, so this call leaves the window size unchanged.
		super.onToolbarButtonPressed();
		pack();
	}



	/**
	 * Does nothing, so the window keeps the sizes set in buildLayout and setCharButtonsHidden
	 * instead of shrinking to its contents' preferred sizes.
	 */
	@Override
	public void pack() {
		
	}
	
	/**
	 * setSize reaches this method too, so every resize resets the amounts panel's preferred size:
	 * 300x80 when both char buttons are visible, 300x50 otherwise. setCharButtonsHidden changes
	 * visibility before calling setSize, so the new view is seen here. For example, the final
	 * setSize in buildLayout turns the 320x80 or 350x80 set just before it into 300x50, since the
	 * char buttons are hidden then.
	 */
	@Override
	public void setBounds(int x, int y, int width, int height) {
		if (amountRowPanel != null) {
			if (!hasHiddenCharButtons()) {
				this.amountsPanel_1.setPreferredSize(new Dimension(300, 80));	
			} else {
				this.amountsPanel_1.setPreferredSize(new Dimension(300, 50));
			}		
		} else {
			this.amountsPanel_1.setPreferredSize(new Dimension(300, 50));
		}	
		super.setBounds(x, y, width, height);
	}

	/**
	 * @return the otp
	 */
	public JToggleButton getOtpToggle() {
		return otpToggle;
	}

	/**
	 * @return the pkc
	 */
	public JToggleButton getPkcToggle() {
		return pkcToggle;
	}

	/**
	 * @return the buyButton
	 */
	public JButton getBuyButton() {
		return buyButton;
	}

	public JButton getSellButton() {
		return sellButton;
	}

	/**
	 * @return the instrumentCombo
	 */
	public JComboBox getInstrumentCombo() {
		return instrumentCombo;
	}


	@Override
	public void frameClosedPerformCleanup() {
		
	}
	

	
	/**
	 * @return the sellCharButton
	 */
	public JButton getSellCharButton() {
		return sellCharButton;
	}


	/**
	 * @return the buyCharButton
	 */
	public JButton getBuyCharButton() {
		return buyCharButton;
	}


	/**
	 * @return the instrumentCode
	 */
	public String getInstrumentCode() {
		return instrumentCode;
	}


	/**
	 * @param changeListener the changeListener to set
	 */
	public void setChangeListener(Refreshable changeListener) {
		this.changeListener = changeListener;
	}


	/**
	 * Select the given instrument in the instrument combo box
	 * @param instrumentCode2 code of the instrument to select
	 */
	public void selectInstrument(String instrumentCode2) {
		// The code is stored even when it is null or not in the combo, and only a match changes
		// the selection and calls changeListener.refresh(). Items that are not PasswordEntry are
		// skipped, and the first matching code wins.
		this.instrumentCode = instrumentCode2;
		if (instrumentCode2 != null) {
			// find the index
			for (int i=0; i < instrumentCombo.getItemCount(); i++) {
				Object item = instrumentCombo.getItemAt(i);
				if ((item != null) && (item instanceof PasswordEntry)) {
					if (instrumentCode2.equals(((PasswordEntry) item).getCode())) {
						// this is the one
						instrumentCombo.setSelectedIndex(i);
						// notify the change listener
						if (changeListener != null) {
							changeListener.refresh();
						}
						break; // we're done
					}
				}
			}
		}
		
	}


	/**
	 * @return the order settings
	 */
	public OrderData getOrderSettings() {
		return orderSettings;
	}


	/**
	 * @param orderSettings the order settings to set
	 */
	public void setOrderSettings(OrderData orderSettings) {
		this.orderSettings = orderSettings;
	}


	/**
	 * @return the fixedInstrument
	 */
	public boolean isFixedInstrument() {
		return fixedInstrument;
	}


	/**
	 * Focusability of all four trade buttons follows enabled. While the OTP toggle is selected,
	 * the sell buttons keep whatever enabled state they had, whereas the buy buttons always
	 * follow.
	 */
	public void setTradeEnabled(boolean enabled) {
		buyButton.setFocusable(enabled);
		sellButton.setFocusable(enabled);
		sellCharButton.setFocusable(enabled);
		buyCharButton.setFocusable(enabled);
		buyButton.setEnabled(enabled);
		buyCharButton.setEnabled(enabled);
		if (!otpToggle.isSelected()) {
			sellCharButton.setEnabled(enabled);
			sellButton.setEnabled(enabled);
		}
	}
	
	/**
	 * isBasic true hides the char buttons and limit row and sets height 280; false shows them at
	 * height 336. The width is kept.
	 */
	public void setCharButtonsHidden(boolean isBasic) {
		sellCharButton.setVisible(!isBasic);
		buyCharButton.setVisible(!isBasic);
		limitRowPanel.setVisible(!isBasic);
		setSize(this.getWidth(), isBasic ? 280 : 336);
	}
	
	/**
	 * True when either char button is hidden, so a half-visible pair counts as hidden.
	 */
	public boolean hasHiddenCharButtons() {
		if (!this.sellCharButton.isVisible() || !this.buyCharButton.isVisible()) {
			return true;
		}
		return false;
	}


	public ColumnConfigTable[] getOrderRows() {
		return null;
	}


	public void setTitleWithInstrument(String instrumentName) {
		setTitle(baseTitle + " " + instrumentName);
	}


	/**
	 * @return the baseTitle
	 */
	public String getTitleWithoutInstrument() {
		return baseTitle;
	}


	/**
	 * @param baseTitle the baseTitle to set
	 */
	public void setBaseTitle(String baseTitle) {
		// With a fixed instrument and a selected item, the title becomes the base title, a space
		// and the item's toString; base "Day trader" and item "ABC" give "Day trader ABC".
		// Otherwise the title is the base title alone.
		this.baseTitle = baseTitle;
		if (fixedInstrument && instrumentCombo.getSelectedItem() != null) {
			setTitleWithInstrument(instrumentCombo.getSelectedItem().toString());
		} else {
			setTitle(baseTitle);
		}
	}


	/**
	 * @return the limitLabel
	 */
	public AppendableLabel getLimitLabel() {
		return limitLabel;
	}
	
	public String getLimitText() {
		return limitText;
	}


	/**
	 * Unlike setTradeEnabled, this sets both big buttons alike and leaves the char buttons and
	 * focus untouched.
	 */
	public void setBuySellEnabled(boolean b) {
		buyButton.setEnabled(b);
		sellButton.setEnabled(b);
	}


	/**
	 * Does nothing while the exchange combo does not exist; otherwise it replaces the combo's
	 * model with the given exchanges and selects current.
	 */
	public void setGieldaData(GieldaDTO[] pobrane, GieldaDTO current) {
		if (exchangeCombo != null) {
			exchangeCombo.setModel(new ComboListModel(pobrane));
			exchangeCombo.setSelectedItem(current);
		}
	}


	@Override
	public void revalidateWgKontekstu(ClientContext ctx) {
		// Creates the exchange combo once if the flags are on but it was not built; later calls
		// find it non-null and do nothing.
		if ((StockExchangeUtils.isForeignExchangesEnabled() || StockExchangeUtils
				.isRnzFullEnabled()) && exchangeCombo == null) {
			createExtraCombo();
			instrumentPanel.add(exchangeCombo, 1); // wstaw po
															// etykiecie
															// "waluar"
		}
	}


	private void createExtraCombo() {
		 // Disabled for a fixed instrument, like the instrument combo.
		 exchangeCombo = new NumericComboBox(true);
		exchangeCombo.setEnabled(!fixedInstrument);
		exchangeCombo.setPreferredSize(new Dimension(140, 25));
	}


	@Override
	public JTable[] getTablesEpm() {
		return getOrderRows();
	}

	// Names the presenter and its tasks use for the same parts of the frame.
	// -----------------------------------------------------------------------

	/** Price limit spinner. */
	public NumberSpinnerPanel getLimitField() {
		return limitField;
	}

	/** Quantity spinner. */
	public NumberSpinnerPanel getQuantityField() {
		return quantityField;
	}


	/** Exchange combo; null unless foreign exchanges or full RNZ are enabled. */
	public NumericComboBox getExchangeCombo() {
		return exchangeCombo;
	}






	/**
	 * Same component as getBuyCharButton; the sell method below returns the same component as
	 * getSellCharButton.
	 */
	public JButton getBuyPassiveButton() {
		return buyCharButton;
	}

	public JButton getSellPassiveButton() {
		return sellCharButton;
	}



}
