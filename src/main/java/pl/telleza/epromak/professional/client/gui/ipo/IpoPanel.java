/*
 * Builds the IPO order form as a ButtonPanel. buildPanel creates the labelled controls, most of
 * them read-only, and layoutPanel places them with a SpringLayout in two columns, quantities on
 * the left and prices on the right. Below them sit a notice area, a confirmation checkbox and the
 * submit and cancel date lines. createButtons supplies the clear and send buttons, and
 * filterExcluded supplies the calculator button. The getters expose the live controls so the
 * controller can attach listeners and other code can fill the read-only fields.
 */
package pl.telleza.epromak.professional.client.gui.ipo;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.gui.NumericField;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ButtonPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.PopupComboBox;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ItemListModel;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.util.Logf;

public class IpoPanel extends ButtonPanel {
	private static final Logf log = new Logf(IpoPanel.class);

	/**
	 * Created in filterExcluded rather than createButtons, so it stays null until that runs. It is
	 * shown only when calculatorAvailable is true.
	 */
	private JButton calculatorButton;

	private JLabel valueLabel;
	private PopupComboBox paperCombo;


	private JLabel quantityLabel;
	private NumericField quantityField;
	
	private JLabel priceLabel;
	/**
	 * Declared as JFormattedTextField but built as a NumericField(true). CalculatorCallback checks
	 * its enabled state to decide whether the calculator's price is taken over.
	 */
	private JFormattedTextField priceField;



	
	/**
	 * The quantity min and max, price min and max, session and validity dates and currency fields
	 * are made non-editable and non-focusable in buildPanel, so the user cannot change them; they
	 * show what code sets through their getters.
	 */
	private JLabel quantityMinLabel;
	private NumericField quantityMinField;


	private JLabel quantityMaxLabel;
	private NumericField quantityMaxField;


	private JLabel sessionDateLabel;
	private JFormattedTextField sessionDateField;

	private JLabel validityDateLabel;
	private JFormattedTextField validityDateField;


	private JLabel priceMinLabel;
	private JFormattedTextField priceMinField;


	private JLabel priceMaxLabel;
	private JFormattedTextField priceMaxField;
	
	private JLabel currencyLabel;
	private JFormattedTextField currencyField;
	
	private JTextArea notice;
	private JCheckBox confirmCheckBox;
	
	private JLabel naleznosciInfoLabel;
	private JLabel submitDateLabel;
	private JLabel submitDateValue;
	private JLabel cancelDateLabel;
	private JLabel cancelDateValue;
	
	/**
	 * Both flags are read while the panel is built and laid out: calculatorAvailable in
	 * filterExcluded and naleznosciInfo in layoutPanel.
	 */
	private boolean naleznosciInfo;
	private boolean calculatorAvailable;
	
	public IpoPanel(boolean naleznosciInfo, boolean calculatorAvailable) {
		super(false, null);
		// The flags are assigned before init is called, so code run from init finds them already
		// set.
		this.naleznosciInfo = naleznosciInfo;
		this.calculatorAvailable = calculatorAvailable;
		init();
	}
	

	@Override
	protected String getTitle() {
		return null;
	}
	
	/**
	 * sendButton and extraButton2 are inherited fields. The clear button is listed before the send
	 * button, and IpoController attaches IpoClearListener to extraButton2 and IpoOrderController
	 * to sendButton.
	 */
	@Override
	protected List createButtons() {
		sendButton = createSendButton();
		extraButton2 = createClearButton();
		List buttons = new ArrayList();
		buttons.add(extraButton2);
		buttons.add(sendButton);
		return buttons;
	}
	
	/**
	 * The incoming list is not used. The result holds only the calculator button, created here
	 * with its visibility taken from calculatorAvailable.
	 */
	@Override
	protected List filterExcluded(List buttons) {
		calculatorButton = new JButton(I18n.getMessage(
				"ZlecenieIpoPanel.buttonKalkulator"));
		calculatorButton.setVisible(calculatorAvailable);
		List buttonz = new ArrayList();
		buttonz.add(calculatorButton);
		return buttonz;

	}

	/**
	 * Every control is created first and layoutPanel is called last, because the layout adds each
	 * control field by reference and anchors constraints to it.
	 */
	@Override
	protected JPanel buildPanel() {
		JPanel panel = new JPanel();
		
		
		valueLabel = new JLabel(I18n.getMessage(
				"ZlecenieIpoPanel.walor"));
		
		// The combo starts with an empty ItemListModel, and PapierRenderer shows each entry by its
		// Skrot.
		ItemListModel itemListModel = new ItemListModel();
		paperCombo = new PopupComboBox(itemListModel);
		paperCombo.setRenderer(new PapierRenderer(this));
		
		quantityLabel = new JLabel(I18n.getMessage(
				"ZlecenieIpoPanel.ilosc"));
		quantityField = new NumericField(false);
		

		quantityMinLabel = new JLabel(I18n.getMessage(
				"ZlecenieIpoPanel.iloscMin"));
		quantityMinField = new NumericField(false);
		ViewHelper.setEditableAndFocusable(quantityMinField, false);

		quantityMaxLabel = new JLabel(I18n.getMessage(
				"ZlecenieIpoPanel.iloscMax"));
		quantityMaxField = new NumericField(false);
		ViewHelper.setEditableAndFocusable(quantityMaxField, false);

		sessionDateLabel = new JLabel(I18n.getMessage(
				"ZlecenieIpoPanel.dataSesji"));
		sessionDateField = new JFormattedTextField();
		ViewHelper.setEditableAndFocusable(sessionDateField, false);

		validityDateLabel = new JLabel(I18n.getMessage(
				"ZlecenieIpoPanel.dataWaznosci"));
		validityDateField = new JFormattedTextField();
		ViewHelper.setEditableAndFocusable(validityDateField, false);

		
		priceLabel = new JLabel(I18n.getMessage(
				"ZlecenieIpoPanel.cena"));
		priceField = new NumericField(true);

		priceMinLabel = new JLabel(I18n.getMessage(
				"ZlecenieIpoPanel.cenaMin"));
		priceMinField = new NumericField(true);
		ViewHelper.setEditableAndFocusable(priceMinField, false);

		priceMaxLabel = new JLabel(I18n.getMessage(
				"ZlecenieIpoPanel.cenaMax"));
		priceMaxField = new NumericField(true);
		ViewHelper.setEditableAndFocusable(priceMaxField, false);

		currencyLabel = new JLabel(I18n.getMessage(
				"ZlecenieIpoPanel.waluta"));
		currencyField = new JFormattedTextField();
		ViewHelper.setEditableAndFocusable(currencyField, false);
		
		// The notice wraps at word boundaries and is read-only. layoutPanel puts it inside a
		// scroll pane that spans both columns.
		notice = new JTextArea();
		ViewHelper.setEditableAndFocusable(notice, false);
		notice.setLineWrap(true);
		notice.setWrapStyleWord(true);

		confirmCheckBox = new JCheckBox(I18n.getMessage(
				"ZlecenieIpoPanel.potwierdzenieOswiadczenia"));

		naleznosciInfoLabel = new JLabel(I18n.getMessage(
				"ZlecenieIpoPanel.naleznosciInfo"));
		
		submitDateLabel = new JLabel(I18n.getMessage(
				"ZlecenieIpoPanel.dataSkladaniaZleceniaDo"));
		
		// The two date values start empty and are shown in bold. Their text is set through
		// getSubmitDateValue and getCancelDateValue.
		submitDateValue = new JLabel();
		ViewHelper.makeBold(submitDateValue);
		
		cancelDateLabel = new JLabel(I18n.getMessage(
				"ZlecenieIpoPanel.dataAnulowaniaZleceniaDo"));
		
		cancelDateValue = new JLabel();
		ViewHelper.makeBold(cancelDateValue);
		
		layoutPanel(panel);
		
		return panel;
	}

	
	
	/**
	 * Places each control with SpringLayout constraints relative to the panel edges or to controls
	 * added before it. labelWidth and gap are inherited values. A control used as an anchor must
	 * already be created, which buildPanel ensures.
	 */
	public void layoutPanel(JPanel jPanel) {
		log.info("parametryAplikacji: nEnaleznosciInfo="
				+ naleznosciInfo + "; kalkulatorIPODostepny="
				+ calculatorAvailable);
		
		SpringLayout layout = new SpringLayout();
		// size is the preferred height. It stays 420 with the naleznosciInfo line and drops to 395
		// without it, while the width is fixed at 480.
		int size = 420;
        jPanel.setLayout(layout);
        
        jPanel.add(valueLabel);
        // valueLabel is the top-left anchor, 10 px below the top and 5 px in from the left edge,
        // and every left-column label copies its west edge.
        layout.putConstraint(SpringLayout.NORTH, valueLabel, 10, SpringLayout.NORTH, jPanel);
        layout.putConstraint(SpringLayout.WEST, valueLabel, 5, SpringLayout.WEST, jPanel);
        
        jPanel.add(paperCombo);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, paperCombo, 0, SpringLayout.VERTICAL_CENTER, valueLabel);
		// The combo starts 60 px right of valueLabel and ends labelWidth further on, so it is
		// labelWidth wide. The quantity, min, max and date fields copy these edges, directly or
		// through one another.
		layout.putConstraint(SpringLayout.WEST, paperCombo, 60 , SpringLayout.EAST, valueLabel);
		layout.putConstraint(SpringLayout.EAST, paperCombo,  60 + labelWidth, SpringLayout.EAST, valueLabel);
        
        jPanel.add(quantityLabel);
        // Each following row starts gap below the label of the row above, and each field is
        // centred vertically on its own label.
        layout.putConstraint(SpringLayout.NORTH, quantityLabel, gap, SpringLayout.SOUTH, valueLabel);
        layout.putConstraint(SpringLayout.WEST, quantityLabel,  0 , SpringLayout.WEST, valueLabel);
        
        jPanel.add(quantityField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, quantityField, 0, SpringLayout.VERTICAL_CENTER, quantityLabel);
		layout.putConstraint(SpringLayout.WEST, quantityField, 0 , SpringLayout.WEST, paperCombo);
		layout.putConstraint(SpringLayout.EAST, quantityField, 0, SpringLayout.EAST, paperCombo);
        


        jPanel.add(priceLabel);
        // The price column shares the quantity row's top. priceLabel starts 240 px left of the
        // panel's right edge, which is the middle of the 480 px width.
        layout.putConstraint(SpringLayout.NORTH, priceLabel, 0, SpringLayout.NORTH, quantityLabel);
        layout.putConstraint(SpringLayout.WEST, priceLabel,  -240 , SpringLayout.EAST, jPanel);

        jPanel.add(priceField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, priceField, 0, SpringLayout.VERTICAL_CENTER, quantityLabel);
		// priceField is labelWidth wide and ends 5 px inside the right edge. The price min, price
		// max and currency fields copy its edges, directly or through priceMaxField.
		layout.putConstraint(SpringLayout.WEST, priceField, -5-labelWidth , SpringLayout.EAST, jPanel);
		layout.putConstraint(SpringLayout.EAST, priceField, -5, SpringLayout.EAST, jPanel);

		JSeparator s1 = new JSeparator();
		jPanel.add(s1);
        // The separator spans the panel width less 5 px on each side. It sits gap below the
        // quantity row and divides the two typed fields from the read-only ones below.
        layout.putConstraint(SpringLayout.NORTH, s1, gap, SpringLayout.SOUTH, quantityLabel);
        layout.putConstraint(SpringLayout.WEST, s1, 5,  SpringLayout.WEST, jPanel);
        layout.putConstraint(SpringLayout.EAST, s1, -5,  SpringLayout.EAST, jPanel);

        jPanel.add(quantityMinLabel);
        layout.putConstraint(SpringLayout.NORTH, quantityMinLabel, gap, SpringLayout.SOUTH, s1);
        layout.putConstraint(SpringLayout.WEST, quantityMinLabel,  0 , SpringLayout.WEST, valueLabel);

        jPanel.add(quantityMinField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, quantityMinField, 0, SpringLayout.VERTICAL_CENTER, quantityMinLabel);
		layout.putConstraint(SpringLayout.WEST, quantityMinField, 0 , SpringLayout.WEST, paperCombo);
		layout.putConstraint(SpringLayout.EAST, quantityMinField, 0, SpringLayout.EAST, paperCombo);

        jPanel.add(quantityMaxLabel);
        layout.putConstraint(SpringLayout.NORTH, quantityMaxLabel, gap, SpringLayout.SOUTH, quantityMinLabel);
        layout.putConstraint(SpringLayout.WEST, quantityMaxLabel,  0 , SpringLayout.WEST, valueLabel);

        jPanel.add(quantityMaxField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, quantityMaxField, 0, SpringLayout.VERTICAL_CENTER, quantityMaxLabel);
		layout.putConstraint(SpringLayout.WEST, quantityMaxField, 0 , SpringLayout.WEST, quantityMinField);
		layout.putConstraint(SpringLayout.EAST, quantityMaxField, 0, SpringLayout.EAST, quantityMinField);

        jPanel.add(sessionDateLabel);
        layout.putConstraint(SpringLayout.NORTH, sessionDateLabel, gap, SpringLayout.SOUTH, quantityMaxLabel);
        layout.putConstraint(SpringLayout.WEST, sessionDateLabel, 0, SpringLayout.WEST, valueLabel);

        jPanel.add(sessionDateField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, sessionDateField, 0, SpringLayout.VERTICAL_CENTER, sessionDateLabel);
		layout.putConstraint(SpringLayout.WEST, sessionDateField, 0 , SpringLayout.WEST, quantityMaxField);
		layout.putConstraint(SpringLayout.EAST, sessionDateField, 0, SpringLayout.EAST, quantityMaxField);

        jPanel.add(validityDateLabel);
        layout.putConstraint(SpringLayout.NORTH, validityDateLabel, gap, SpringLayout.SOUTH, sessionDateLabel);
        layout.putConstraint(SpringLayout.WEST, validityDateLabel, 0, SpringLayout.WEST, valueLabel);

        jPanel.add(validityDateField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, validityDateField, 0, SpringLayout.VERTICAL_CENTER, validityDateLabel);
		layout.putConstraint(SpringLayout.WEST, validityDateField, 0 , SpringLayout.WEST, quantityMaxField);
		layout.putConstraint(SpringLayout.EAST, validityDateField, 0, SpringLayout.EAST, quantityMaxField);

		

        jPanel.add(priceMinLabel);
        // priceMinLabel shares the top of quantityMinLabel and later rows follow the same gap.
        // While the labels are equally tall, price max lines up with quantity max and currency
        // with the session date.
        layout.putConstraint(SpringLayout.NORTH, priceMinLabel, 0, SpringLayout.NORTH, quantityMinLabel);
        layout.putConstraint(SpringLayout.WEST, priceMinLabel,  0 , SpringLayout.WEST, priceLabel);

        jPanel.add(priceMinField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, priceMinField, 0, SpringLayout.VERTICAL_CENTER, priceMinLabel);
		layout.putConstraint(SpringLayout.WEST, priceMinField, 0 , SpringLayout.WEST, priceField);
		layout.putConstraint(SpringLayout.EAST, priceMinField, 0, SpringLayout.EAST, priceField);

        jPanel.add(priceMaxLabel);
        layout.putConstraint(SpringLayout.NORTH, priceMaxLabel, gap, SpringLayout.SOUTH, priceMinLabel);
        layout.putConstraint(SpringLayout.WEST, priceMaxLabel,  0 , SpringLayout.WEST, priceMinLabel);

        jPanel.add(priceMaxField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, priceMaxField, 0, SpringLayout.VERTICAL_CENTER, priceMaxLabel);
		layout.putConstraint(SpringLayout.WEST, priceMaxField, 0 , SpringLayout.WEST, priceField);
		layout.putConstraint(SpringLayout.EAST, priceMaxField, 0, SpringLayout.EAST, priceField);
 
        jPanel.add(currencyLabel);
        layout.putConstraint(SpringLayout.NORTH, currencyLabel, gap, SpringLayout.SOUTH, priceMaxLabel);
        layout.putConstraint(SpringLayout.WEST, currencyLabel,  0 , SpringLayout.WEST, priceMaxLabel);

        jPanel.add(currencyField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, currencyField, 0, SpringLayout.VERTICAL_CENTER, currencyLabel);
		layout.putConstraint(SpringLayout.WEST, currencyField,  0 , SpringLayout.WEST, priceMaxField);
		layout.putConstraint(SpringLayout.EAST, currencyField,  0, SpringLayout.EAST, priceMaxField);

		JScrollPane scrollPane = new JScrollPane(notice);
		jPanel.add(scrollPane);
        // The notice runs from gap below the validity row down to 120 px above the panel bottom.
        // It spans from the left column's west edge to the currency field's east edge, and the 120
        // px leave room for the lines below.
        layout.putConstraint(SpringLayout.NORTH, scrollPane, gap, SpringLayout.SOUTH, validityDateLabel);
        layout.putConstraint(SpringLayout.SOUTH, scrollPane, -120, SpringLayout.SOUTH, jPanel);
        layout.putConstraint(SpringLayout.WEST, scrollPane, 0, SpringLayout.WEST, validityDateLabel);
        layout.putConstraint(SpringLayout.EAST, scrollPane, 0, SpringLayout.EAST, currencyField);

        jPanel.add(confirmCheckBox);
        // The checkbox hangs gap below the notice and is left-aligned with it.
        layout.putConstraint(SpringLayout.NORTH, confirmCheckBox, gap , SpringLayout.SOUTH, scrollPane);
        layout.putConstraint(SpringLayout.WEST, confirmCheckBox, 0 , SpringLayout.WEST, scrollPane);
        
        // topComponent is the control the submit date line hangs from: naleznosciInfoLabel when
        // that line is added, otherwise the checkbox.
        JComponent topComponent = confirmCheckBox;
        if(naleznosciInfo) {
        	jPanel.add(naleznosciInfoLabel);
            layout.putConstraint(SpringLayout.NORTH, naleznosciInfoLabel, gap , SpringLayout.SOUTH, confirmCheckBox);
            layout.putConstraint(SpringLayout.WEST, naleznosciInfoLabel, 0 , SpringLayout.WEST, confirmCheckBox);
            topComponent = naleznosciInfoLabel;
        } else {
        	// no receivables info line: shrink the panel and extend the notice area
        	size -= 25;
            // This SOUTH constraint replaces the -120 one set above. At preferred size the notice
            // ends at 420-120 = 300 px with the line and at 395-95 = 300 px without it, so its
            // height stays the same.
            layout.putConstraint(SpringLayout.SOUTH, scrollPane, -95, SpringLayout.SOUTH, jPanel);
        }
        
        // offset is the 5 px gap between each date label and its bold value.
        int offset = 5;
        
        jPanel.add(submitDateLabel);
        // The submit date line hangs gap below topComponent on its west edge, and the cancel date
        // line follows gap below it.
        layout.putConstraint(SpringLayout.NORTH, submitDateLabel, gap , SpringLayout.SOUTH, topComponent);
        layout.putConstraint(SpringLayout.WEST, submitDateLabel, 0 , SpringLayout.WEST, topComponent);
        

        jPanel.add(submitDateValue);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, submitDateValue, 0 , SpringLayout.VERTICAL_CENTER, submitDateLabel);
        layout.putConstraint(SpringLayout.WEST, submitDateValue, offset , SpringLayout.EAST, submitDateLabel);

        jPanel.add(cancelDateLabel);
        layout.putConstraint(SpringLayout.NORTH, cancelDateLabel, gap , SpringLayout.SOUTH, submitDateLabel);
        layout.putConstraint(SpringLayout.WEST, cancelDateLabel, 0 , SpringLayout.WEST, submitDateLabel);
        
        jPanel.add(cancelDateValue);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, cancelDateValue, 0 , SpringLayout.VERTICAL_CENTER, cancelDateLabel);
        layout.putConstraint(SpringLayout.WEST, cancelDateValue, offset , SpringLayout.EAST, cancelDateLabel);

        // Only the preferred size is set, so the actual size depends on the container.
        jPanel.setPreferredSize(new Dimension(480, size));
	}
	
	/**
	 * Both setters only change the flags. They affect the panel only if filterExcluded or
	 * layoutPanel runs again afterwards.
	 */
	public void setNaleznosciInfo(boolean naleznosciInfo) {
		this.naleznosciInfo = naleznosciInfo;
	}

	public void setCalculatorAvailable(boolean calculatorAvailable) {
		this.calculatorAvailable = calculatorAvailable;
	}

	public JButton getCalculatorButton() {
		return calculatorButton;
	}

	/**
	 * Callers such as IpoController attach listeners to the returned controls and fill the
	 * read-only ones.
	 */
	public PopupComboBox getPaperCombo() {
		return paperCombo;
	}

	public NumericField getQuantityField() {
		return quantityField;
	}

	public JFormattedTextField getPriceField() {
		return priceField;
	}

	public NumericField getQuantityMinField() {
		return quantityMinField;
	}

	public NumericField getQuantityMaxField() {
		return quantityMaxField;
	}

	public JFormattedTextField getSessionDateField() {
		return sessionDateField;
	}

	public JFormattedTextField getValidityDateField() {
		return validityDateField;
	}

	public JFormattedTextField getPriceMinField() {
		return priceMinField;
	}

	public JFormattedTextField getPriceMaxField() {
		return priceMaxField;
	}

	public JFormattedTextField getCurrencyField() {
		return currencyField;
	}

	public JTextArea getNotice() {
		return notice;
	}

	public JLabel getNaleznosciInfoLabel() {
		return naleznosciInfoLabel;
	}

	public JLabel getSubmitDateValue() {
		return submitDateValue;
	}

	public JLabel getCancelDateValue() {
		return cancelDateValue;
	}


	public JCheckBox getConfirmCheckBox() {
		return confirmCheckBox;
	}


	public JLabel getCancelDateLabel() {
		return cancelDateLabel;
	}


	public JLabel getPriceLabel() {
		return priceLabel;
	}


	public JLabel getPriceMinLabel() {
		return priceMinLabel;
	}


	public JLabel getPriceMaxLabel() {
		return priceMaxLabel;
	}

}
