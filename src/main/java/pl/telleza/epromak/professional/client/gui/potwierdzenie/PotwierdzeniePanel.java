/*
 * Builds the read-only form of the confirmation dialog: label and value pairs for disposition id,
 * account number, amount and transfer title, arranged with a SpringLayout. The constructor creates
 * the components before laying them out, because layoutComponents adds and constrains fields that
 * must already exist. No values are set here; callers fill the form through the four getters.
 */
package pl.telleza.epromak.professional.client.gui.potwierdzenie;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

import pl.telleza.epromak.professional.client.gui.NumericField;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

/**
 * 
 * Panel modelu dotyczący pobrania potwierdzenia.
 * 
 */
public class PotwierdzeniePanel extends JPanel {

	private JLabel dispositionIdLabel;
	private JLabel accountNumberLabel;
	private JLabel titleLabel;
	private JLabel amountLabel;
	private JTextField dispositionIdField;

	private JTextField accountNumberField;
	private NumericField amountField;

	private JTextArea titleArea;
	private JScrollPane titleScroll;

	public PotwierdzeniePanel() {
		createComponents();
		layoutComponents();
	}

	/**
	 * Runs once from the constructor. The default currency comes through the global WindowManager
	 * context chain, so that context must be ready before the panel is built; StockExchangeUtils
	 * appends it to the amount label text.
	 */
	private void createComponents() {
		String domyslnaWaluta = WindowManager.getInstance().getContext().getContext().getSystemContext().getDomyslnaWaluta();

		dispositionIdLabel = new JLabel(I18n.getMessage("Pobierz.idDysp"));

		accountNumberLabel = new JLabel(I18n.getMessage("Pobierz.nrRachunku"));

		titleLabel = new JLabel(I18n.getMessage("Pobierz.tytulPrzelewu"));
		amountLabel = new JLabel(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("Pobierz.kwotaPobrania"), domyslnaWaluta));

		// Value fields are not editable and are left out of the focus cycle, so the dialog is
		// display-only; right alignment puts their values along one edge.
		dispositionIdField = new JTextField();
		dispositionIdField.setEditable(false);
		dispositionIdField.setFocusable(false);
		dispositionIdField.setHorizontalAlignment(SwingConstants.RIGHT);

		accountNumberField = new JTextField();
		accountNumberField.setEditable(false);
		accountNumberField.setFocusable(false);
		accountNumberField.setHorizontalAlignment(SwingConstants.RIGHT);

		amountField = new NumericField(true);
		amountField.setEditable(false);
		amountField.setFocusable(false);
		// Given an explicit white background, as titleArea is, instead of the colour the look and
		// feel may use for a non-editable component.
		amountField.setBackground(new Color(255, 255, 255));
		amountField.setHorizontalAlignment(SwingConstants.RIGHT);

		titleArea = new JTextArea();
		// Five rows of twenty columns set the area's preferred size, and the scroll pane's height
		// follows it because no SOUTH constraint is given for the pane.
		titleArea.setColumns(20);
		titleArea.setLineWrap(true);
		titleArea.setRows(5);
		titleArea.setWrapStyleWord(true);
		titleArea.setBackground(new Color(255, 255, 255));
		titleArea.setFocusable(false);
		titleArea.setEditable(false);
		titleScroll = new JScrollPane(titleArea);
		titleScroll.setFocusable(false);
	}

	/**
	 * Each label is 140 px wide from 5 px inside the left edge, and each field runs from 10 px
	 * past its label to 5 px before the right edge. For a 500 px wide panel, a label spans x 5 to
	 * 145 and its field 155 to 495. Rows are spaced 10 px apart, with a separator under the first
	 * row.
	 */
	public void layoutComponents() {
		SpringLayout springLayout = new SpringLayout();
		setLayout(springLayout);

		// dispositionIdLabel
		add(dispositionIdLabel);
		springLayout.putConstraint(SpringLayout.NORTH, dispositionIdLabel, 10, SpringLayout.NORTH, this);
		springLayout.putConstraint(SpringLayout.WEST, dispositionIdLabel, 5, SpringLayout.WEST, this);
		springLayout.putConstraint(SpringLayout.EAST, dispositionIdLabel, 140, SpringLayout.WEST, dispositionIdLabel);

		// dispositionIdField
		add(dispositionIdField);
		// Fields are centred vertically on their label, so a field taller than its label extends
		// equally above and below it.
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, dispositionIdField, 0, SpringLayout.VERTICAL_CENTER, dispositionIdLabel);
		springLayout.putConstraint(SpringLayout.WEST, dispositionIdField, 10, SpringLayout.EAST, dispositionIdLabel);
		springLayout.putConstraint(SpringLayout.EAST, dispositionIdField, -5, SpringLayout.EAST, this);

		JSeparator separator = new JSeparator();
		add(separator);
		springLayout.putConstraint(SpringLayout.NORTH, separator, 10, SpringLayout.SOUTH, dispositionIdLabel);
		springLayout.putConstraint(SpringLayout.WEST, separator, 5, SpringLayout.WEST, this);
		springLayout.putConstraint(SpringLayout.EAST, separator, -5, SpringLayout.EAST, this);

		// accountNumberLabel
		add(accountNumberLabel);
		springLayout.putConstraint(SpringLayout.NORTH, accountNumberLabel, 10, SpringLayout.SOUTH, separator);
		springLayout.putConstraint(SpringLayout.WEST, accountNumberLabel, 0, SpringLayout.WEST, dispositionIdLabel);
		springLayout.putConstraint(SpringLayout.EAST, accountNumberLabel, 140, SpringLayout.WEST, accountNumberLabel);

		// accountNumberField
		add(accountNumberField);
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, accountNumberField, 0, SpringLayout.VERTICAL_CENTER, accountNumberLabel);
		springLayout.putConstraint(SpringLayout.WEST, accountNumberField, 10, SpringLayout.EAST, accountNumberLabel);
		springLayout.putConstraint(SpringLayout.EAST, accountNumberField, -5, SpringLayout.EAST, this);

		// amountLabel
		add(amountLabel);
		springLayout.putConstraint(SpringLayout.NORTH, amountLabel, 10, SpringLayout.SOUTH, accountNumberLabel);
		springLayout.putConstraint(SpringLayout.WEST, amountLabel, 0, SpringLayout.WEST, accountNumberLabel);
		springLayout.putConstraint(SpringLayout.EAST, amountLabel, 140, SpringLayout.WEST, amountLabel);

		// amountField
		add(amountField);
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, amountField, 0, SpringLayout.VERTICAL_CENTER, amountLabel);
		// Anchored to accountNumberLabel rather than amountLabel; both labels share the same left
		// edge and width, so the amount field still lines up with the fields above.
		springLayout.putConstraint(SpringLayout.WEST, amountField, 10, SpringLayout.EAST, accountNumberLabel);
		springLayout.putConstraint(SpringLayout.EAST, amountField, -5, SpringLayout.EAST, this);

		// titleScroll(titleArea)
		add(titleScroll);
		// The title pane sits 4 px below the amount field in the field column and ends 3 px short
		// of it; its label below is centred on the pane rather than on a row of its own.
		springLayout.putConstraint(SpringLayout.NORTH, titleScroll, 4, SpringLayout.SOUTH, amountField);
		springLayout.putConstraint(SpringLayout.WEST, titleScroll, 0, SpringLayout.WEST, amountField);
		springLayout.putConstraint(SpringLayout.EAST, titleScroll, -3, SpringLayout.EAST, amountField);

		// titleLabel
		add(titleLabel);
		springLayout.putConstraint(SpringLayout.VERTICAL_CENTER, titleLabel, 0, SpringLayout.VERTICAL_CENTER, titleScroll);
		springLayout.putConstraint(SpringLayout.WEST, titleLabel, 0, SpringLayout.WEST, accountNumberLabel);
		springLayout.putConstraint(SpringLayout.EAST, titleLabel, 140, SpringLayout.WEST, titleLabel);
	}

	/**
	 * The panel never sets any value itself; callers fill it through these getters.
	 */
	public JTextField getAccountNumberField() {
		return accountNumberField;
	}

	public NumericField getAmountField() {
		return amountField;
	}

	public JTextArea getTitleArea() {
		return titleArea;
	}

	public JTextField getDispositionIdField() {
		return dispositionIdField;
	}
}
