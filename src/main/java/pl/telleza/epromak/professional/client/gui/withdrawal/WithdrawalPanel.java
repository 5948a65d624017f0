/*
 * Builds the withdrawal form's Swing components and places them with a SpringLayout: a read-only
 * account field, a wrapping description area in a scroll pane, an amount entry button, a numeric
 * amount field, and three buttons along the bottom right. Two labels combine message text with the
 * default currency via appendBracketedSuffix. The getters hand out the live components, which
 * WithdrawalController and its callbacks read, fill and wire to listeners.
 */
package pl.telleza.epromak.professional.client.gui.withdrawal;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.ChartStyles;
import pl.telleza.epromak.professional.client.gui.components.DecimalFieldButton;
import pl.telleza.epromak.professional.client.gui.NumericField;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.client.utils.I18n;

public class WithdrawalPanel extends JPanel {
	/**
	 * Read once when the class loads, with a fixed fallback name; it selects the icon subfolder
	 * used by buildIconPath.
	 */
	private static final String iconsFolder = ChartStyles.getStyles().getProperty("IconsFolder", "telleza");
	/**
	 * Static, so it is computed on first use and then shared by every panel.
	 */
	private static String advancedIconPath;
	private JLabel accountLabel;
	private JLabel titleLabel;
	private JLabel availableLabel;
	private JLabel amountLabel;
	private JTextField accountField;
	private DecimalFieldButton amountButton;
	private NumericField amountField;
	private JTextArea descriptionArea;
	private JScrollPane descriptionScroll;
	private JButton balanceButton;
	private JButton clearButton;
	private JButton confirmButton;

	public WithdrawalPanel() {
		createComponents();
		layoutComponents();
	}

	private void createComponents() {
		String domyslnaWaluta = WindowManager.getInstance().getContext().getContext().getSystemContext().getDomyslnaWaluta();
		accountLabel = new JLabel(I18n.getMessage("Pobierz.nrRachunku"));
		titleLabel = new JLabel(I18n.getMessage("Pobierz.tytulPrzelewu"));
		availableLabel = new JLabel(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("Pobierz.srodkiDostepne"), domyslnaWaluta));
		amountLabel = new JLabel(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("Pobierz.kwotaPobrania"), domyslnaWaluta));
		accountField = new JTextField();
		// Read-only: AccountCallback fills it, and the controller reads it back when the transfer
		// is submitted.
		accountField.setEditable(false);
		amountButton = new DecimalFieldButton(getAdvancedIconPath(), false);
		amountField = new NumericField(true);
		descriptionArea = new JTextArea();
		descriptionArea.setColumns(20);
		descriptionArea.setLineWrap(true);
		descriptionArea.setRows(5);
		descriptionArea.setWrapStyleWord(true);
		descriptionArea.setBackground(new Color(255, 255, 255));
		descriptionScroll = new JScrollPane(descriptionArea);
		balanceButton = new JButton(I18n.getMessage("Pobierz.zapytajOStan"));
		clearButton = new JButton(I18n.getMessage("Pobierz.wyczysc"));
		confirmButton = new JButton(I18n.getMessage("Pobierz.zatwierdz"));
	}

	private String getAdvancedIconPath() {
		if (advancedIconPath == null) {
			// Builds a path of the form /icons/<folder>/zaawansowaneDol.png only on the first
			// call.
			advancedIconPath = buildIconPath("zaawansowaneDol.png");
		}
		return advancedIconPath;
	}

	private String buildIconPath(String fileName) {
		return "/icons/" + iconsFolder + "/" + fileName;
	}

	/**
	 * Each component is pinned by edge constraints relative to the panel or to a component added
	 * earlier; a positive East offset measured from the component's own West fixes its width, for
	 * example 195 pixels for the left-hand labels.
	 */
	public void layoutComponents() {
		SpringLayout privateLayout = new SpringLayout();
		setLayout(privateLayout);
		add(accountLabel);
		privateLayout.putConstraint("North", accountLabel, 10, "North", this);
		privateLayout.putConstraint("West", accountLabel, 5, "West", this);
		privateLayout.putConstraint("East", accountLabel, 195, "West", accountLabel);
		add(accountField);
		privateLayout.putConstraint("VerticalCenter", accountField, 0, "VerticalCenter", accountLabel);
		privateLayout.putConstraint("West", accountField, 10, "East", accountLabel);
		// Negative offsets from the panel's East or South keep a 5-pixel margin inside the right
		// and bottom edges.
		privateLayout.putConstraint("East", accountField, -5, "East", this);
		add(descriptionScroll);
		privateLayout.putConstraint("North", descriptionScroll, 4, "South", accountField);
		privateLayout.putConstraint("West", descriptionScroll, 0, "West", accountField);
		privateLayout.putConstraint("East", descriptionScroll, -5, "East", this);
		add(titleLabel);
		// Centring on the whole scroll pane puts the title label beside the middle of the five-row
		// area.
		privateLayout.putConstraint("VerticalCenter", titleLabel, 0, "VerticalCenter", descriptionScroll);
		privateLayout.putConstraint("West", titleLabel, 0, "West", accountLabel);
		privateLayout.putConstraint("East", titleLabel, 195, "West", titleLabel);
		add(availableLabel);
		privateLayout.putConstraint("North", availableLabel, 10, "South", descriptionScroll);
		privateLayout.putConstraint("West", availableLabel, 0, "West", titleLabel);
		privateLayout.putConstraint("East", availableLabel, 195, "West", availableLabel);
		add(amountButton);
		privateLayout.putConstraint("VerticalCenter", amountButton, 0, "VerticalCenter", availableLabel);
		// The amount button starts 10 pixels right of the available-funds label and is 150 pixels
		// wide.
		privateLayout.putConstraint("West", amountButton, 10, "East", availableLabel);
		privateLayout.putConstraint("East", amountButton, 150, "West", amountButton);
		add(amountLabel);
		privateLayout.putConstraint("VerticalCenter", amountLabel, 0, "VerticalCenter", amountButton);
		privateLayout.putConstraint("West", amountLabel, 5, "East", amountButton);
		privateLayout.putConstraint("East", amountLabel, 130, "West", amountLabel);
		add(amountField);
		privateLayout.putConstraint("VerticalCenter", amountField, 0, "VerticalCenter", availableLabel);
		// Spans from 130 to 5 pixels left of the panel's right edge, so it is 125 pixels wide on
		// the same row as the available-funds label.
		privateLayout.putConstraint("West", amountField, -130, "East", this);
		privateLayout.putConstraint("East", amountField, -5, "East", this);
		add(confirmButton);
		// The buttons chain right to left: confirm is 110 wide at the right edge, clear is 110
		// wide and ends 5 pixels left of confirm, and the balance button is 155 wide and ends 5
		// pixels left of clear.
		privateLayout.putConstraint("South", confirmButton, -5, "South", this);
		privateLayout.putConstraint("West", confirmButton, -115, "East", this);
		privateLayout.putConstraint("East", confirmButton, -5, "East", this);
		add(clearButton);
		privateLayout.putConstraint("South", clearButton, -5, "South", this);
		privateLayout.putConstraint("West", clearButton, -115, "West", confirmButton);
		privateLayout.putConstraint("East", clearButton, -5, "West", confirmButton);
		add(balanceButton);
		privateLayout.putConstraint("South", balanceButton, -5, "South", this);
		privateLayout.putConstraint("West", balanceButton, -160, "West", clearButton);
		privateLayout.putConstraint("East", balanceButton, -5, "West", clearButton);
	}

	public JTextField getAccountField() {
		return accountField;
	}

	public DecimalFieldButton getAmountButton() {
		return amountButton;
	}

	public NumericField getAmountField() {
		return amountField;
	}

	public JTextArea getDescriptionArea() {
		return descriptionArea;
	}

	public JButton getBalanceButton() {
		return balanceButton;
	}

	public JButton getClearButton() {
		return clearButton;
	}

	public JButton getConfirmButton() {
		return confirmButton;
	}
}
