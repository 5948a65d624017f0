/*
 * Builds the read-only loan details form that sits inside a button panel: two action buttons, a
 * contract block of three text fields, and rows that each pair a label carrying the currency with
 * a decimal field. The constructor stores the section flags and the currency, then calls init().
 * buildPanel creates every component of every section, and buildLayout adds and pins them with a
 * single SpringLayout. Liabilities, blockades and collateral are added only when their flag is
 * set, and each added section goes under the label held in lastLabel, so a hidden section leaves
 * no vertical gap. Callers reach the components through the getters to load values and to enable
 * the buttons.
 */
package pl.telleza.epromak.professional.client.gui.kredytszczegoly;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.gui.AppendableLabel;
import pl.telleza.epromak.professional.client.gui.components.ComponentDefaults;
import pl.telleza.epromak.professional.client.gui.components.DecimalFieldButton;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ButtonPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.util.Logf;

public class KredytDetailsPanel extends ButtonPanel {

	/**
	 * Used once, in buildPanel, to log the preferred height of the type field.
	 */
	private static final Logf LOG = new Logf(KredytDetailsPanel.class);
	
	/**
	 * Read by buildLayout. showDebetAccount and showDebetCommitment each toggle the visibility of
	 * one row, while showLiabilities, showBlockades and showCollateral decide whether a whole
	 * section is added at all.
	 */
	private boolean showDebetAccount;
	private boolean showDebetCommitment;
	private boolean showLiabilities;
	private boolean showBlockades;
	private boolean showCreditLimit;
	private boolean showAvailableLimit;
	private boolean showCollateral;
	/**
	 * Passed to appendTagged on every amount label. The two coefficient labels are plain JLabels
	 * and carry no currency.
	 */
	private String currency;
	
	/**
	 * Created in createButtons, so this field and runTrancheButton are null until that call. The
	 * other component fields below stay null until buildPanel runs.
	 */
	private JButton  payOffButton;
	private JButton runTrancheButton;
	private JLabel typeLabel;
    private JLabel contractIdLabel;
    private JFormattedTextField contractIdField;
    private JFormattedTextField typeField;
	/**
	 * Every amount and coefficient is shown in a DecimalFieldButton built with the same arguments.
	 * The view's fillFields writes values through each one's getTextField().
	 */
	private DecimalFieldButton creditAmountButton;
	private DecimalFieldButton commitmentButton;
	private JFormattedTextField validityField;
	private DecimalFieldButton debetAccountButton;
	private DecimalFieldButton debetCommitmentButton;
	private DecimalFieldButton interestCurrentButton;
	private DecimalFieldButton interestDueButton;
	private DecimalFieldButton otherLiabilitiesButton;
	private DecimalFieldButton totalLiabilitiesButton;
	private DecimalFieldButton shareBlockadeButton;
	private DecimalFieldButton inheritanceBlockadeButton;
	private DecimalFieldButton saleReceivablesBlockadeButton;
	private DecimalFieldButton collateralValuationButton;
	private DecimalFieldButton minimalCoefficientButton;
	private DecimalFieldButton minimalCollateralButton;
	private DecimalFieldButton minimalSurplusButton;
	private DecimalFieldButton payoutCoefficientButton;
	private DecimalFieldButton payoutCollateralButton;
	private DecimalFieldButton payoutSurplusButton;
	private DecimalFieldButton availableCreditButton;
	private JLabel validityLabel;
	/**
	 * Labels for the amount rows, each extended with the currency. Several are HTML strings joined
	 * with <BR> so they wrap onto two or three lines, and buildLayout pins several of those rows
	 * by top edge instead of by centre.
	 */
	private AppendableLabel creditAmountLabel;
	private AppendableLabel commitmentLabel;
	private AppendableLabel debetAccountLabel;
	private AppendableLabel debetCommitmentLabel;
	private AppendableLabel interestCurrentLabel;
	private AppendableLabel interestDueLabel;
	private AppendableLabel otherLiabilitiesLabel;
	private AppendableLabel totalLiabilitiesLabel;
	/**
	 * Title strips for the three optional sections and for the available-credit section, which is
	 * always shown. buildLayout gives each strip a fixed height and places the section's rows
	 * below it, not inside it.
	 */
	private JPanel liabilitiesPanel;
	private JPanel blockadesPanel;
	private JPanel collateralPanel;
	private JPanel availableCreditPanel;
	private AppendableLabel shareBlockadeLabel;
	private AppendableLabel inheritanceBlockadeLabel;
	private AppendableLabel saleReceivablesLabel;
	private AppendableLabel collateralValuationLabel;
	private JLabel minimalCoefficientLabel;
	private AppendableLabel minimalCollateralLabel;
	private AppendableLabel minimalSurplusLabel;
	private JLabel payoutCoefficientLabel;
	private AppendableLabel payoutCollateralLabel;
	private AppendableLabel payoutSurplusLabel;
	private AppendableLabel availableCreditLabel;
	
	public KredytDetailsPanel(boolean showDebetAccount,
							  boolean showDebetCommitment,
							  boolean showLiabilities,
							  boolean showBlockades,
							  boolean showCreditLimit,
							  boolean showAvailableLimit,
							  boolean showCollateral,
							  String currency)
	{
		// The flags and currency are assigned before init() so they are already set if init()
		// leads to buildPanel (which reads currency) or buildLayout (which reads the flags). A
		// subclass's fields are not yet assigned while a superclass constructor is running.
		this.showDebetAccount = showDebetAccount;
		this.showDebetCommitment = showDebetCommitment;
		this.showLiabilities = showLiabilities;
		this.showBlockades = showBlockades;
		this.showCreditLimit = showCreditLimit;
		this.showAvailableLimit = showAvailableLimit;
		this.showCollateral = showCollateral;
		this.currency  = currency;

		init();
	}
	
	/**
	 * Supplies no title string.
	 */
	@Override
	protected String getTitle() {
		return null;
	}

	/**
	 * Creates both action buttons with localized captions and returns them in a raw list, pay-off
	 * first and run-tranche second. The getters hand these same instances to the view, which
	 * enables or disables them.
	 */
	@Override
	protected List createButtons() {
		payOffButton = new JButton(I18n.getMessage("KredytSzczegolyPanel.splacKredyt"));
		runTrancheButton = new JButton(I18n.getMessage("KredytSzczegolyPanel.uruchomTransze"));

		List list = new ArrayList();
		list.add(payOffButton);
		list.add(runTrancheButton);
		return list;
	}

	@Override
	protected JPanel buildPanel() {
		// Creates the components of every section whatever the flags are, so the view's fillFields
		// can set values on hidden sections without null checks. Only buildLayout decides what is
		// actually added.
		JPanel mainPanel = new JPanel();

		// ---------------- Contract section 
		contractIdLabel = new JLabel(I18n.getMessage("KredytSzczegolyPanel.oznaczenieUmowy"));
		contractIdField = new JFormattedTextField();
		// The contract fields are display only: ViewHelper switches off both editing and focus.
		ViewHelper.setEditableAndFocusable(contractIdField, false);
		
		typeLabel = new JLabel(I18n.getMessage("KredytSzczegolyPanel.typKredytu"));
		typeField = new JFormattedTextField();
		// Logs the type field's preferred height at info level each time the panel is built. This
		// has no effect on the layout.
		LOG.info("txt.height=" + typeField.getPreferredSize().getHeight());
		ViewHelper.setEditableAndFocusable(typeField, false);
		
		validityLabel = new JLabel(I18n.getMessage("KredytSzczegolyPanel.waznoscUmowy"));
		validityField =  new JFormattedTextField();
		ViewHelper.setEditableAndFocusable(validityField, false);

		// ---------------- Input section 
		creditAmountLabel = new AppendableLabel(I18n.getMessage("KredytSzczegolyPanel.kwotaKredytu"));
		// Adds the currency to the label text. Every amount label below repeats this same pair of
		// calls.
		creditAmountLabel.appendTagged(currency);
		creditAmountButton = new DecimalFieldButton(null, false, true);
		
		commitmentLabel = new AppendableLabel(I18n.getMessage("KredytSzczegolyPanel.zaangazowanie"));
		commitmentLabel.appendTagged(currency);
		commitmentButton = new DecimalFieldButton(null, false, true);
		
		debetAccountLabel = new AppendableLabel(I18n.getMessage("KredytSzczegolyPanel.kontoDebetoweKredyt"));
		debetAccountLabel.appendTagged(currency);
		debetAccountButton = new DecimalFieldButton(null, false, true);
		
		// Two message keys are joined by <BR> inside an HTML label so the text wraps onto two
		// lines. The three-line blockade labels below are built the same way.
		debetCommitmentLabel = new AppendableLabel(
				"<HTML>" + I18n.getMessage("KredytSzczegolyPanel.zaangazowanieWrazZKontemDeb1") +
				  "<BR>" + I18n.getMessage("KredytSzczegolyPanel.zaangazowanieWrazZKontemDeb2"));
		debetCommitmentLabel.appendTagged(currency);
		debetCommitmentButton = new DecimalFieldButton(null, false, true);

		// ---------------- Liabilities section 
		liabilitiesPanel = ViewHelper.createTitledPanel(I18n.getMessage("KredytSzczegolyPanel.zobowiazaniaKredytow"));

		interestCurrentLabel = new AppendableLabel(I18n.getMessage("KredytSzczegolyPanel.odsetkiBiezace"));
		interestCurrentLabel.appendTagged(currency);
		interestCurrentButton = new DecimalFieldButton(null, false, true);
		
		interestDueLabel = new AppendableLabel(I18n.getMessage("KredytSzczegolyPanel.odsetkiWymagane"));
		interestDueLabel.appendTagged(currency);
		interestDueButton = new DecimalFieldButton(null, false, true);

		otherLiabilitiesLabel = new AppendableLabel(I18n.getMessage("KredytSzczegolyPanel.inneZobowiazania"));
		otherLiabilitiesLabel.appendTagged(currency);
		otherLiabilitiesButton = new DecimalFieldButton(null, false, true);
		
		totalLiabilitiesLabel = new AppendableLabel(I18n.getMessage("KredytSzczegolyPanel.zobowiazaniaKredytoweRazem"));
		totalLiabilitiesLabel.appendTagged(currency);
		totalLiabilitiesButton = new DecimalFieldButton(null, false, true);
		
		// ---------------- Blockades section 
		blockadesPanel = ViewHelper.createTitledPanel(I18n.getMessage("KredytSzczegolyPanel.blokadySrodkowZTytuluObslugiKredytu"));

		shareBlockadeLabel = new AppendableLabel(I18n.getMessage("KredytSzczegolyPanel.blokadyUdzialuWlasnego"));
		shareBlockadeLabel.appendTagged(currency);
		shareBlockadeButton = new DecimalFieldButton(null, false, true);

		inheritanceBlockadeLabel = new AppendableLabel(
				"<HTML>" + I18n.getMessage("KredytSzczegolyPanel.blokadyNaleznosciZTytuluSpadkuZabKred1") +
				  "<BR>" + I18n.getMessage("KredytSzczegolyPanel.blokadyNaleznosciZTytuluSpadkuZabKred2") +
				  "<BR>" + I18n.getMessage("KredytSzczegolyPanel.blokadyNaleznosciZTytuluSpadkuZabKred3"));
		inheritanceBlockadeLabel.appendTagged(currency);
		inheritanceBlockadeButton = new DecimalFieldButton(null, false, true);

		saleReceivablesLabel = new AppendableLabel(
				"<HTML>" + I18n.getMessage("KredytSzczegolyPanel.blokadyNaleznosciZeSprzedazy1") +
				  "<BR>" + I18n.getMessage("KredytSzczegolyPanel.blokadyNaleznosciZeSprzedazy2") +
				  "<BR>" + I18n.getMessage("KredytSzczegolyPanel.blokadyNaleznosciZeSprzedazy3"));
		saleReceivablesLabel.appendTagged(currency);
		saleReceivablesBlockadeButton = new DecimalFieldButton(null, false, true);
		
		// ---------------- Collateral section 
		collateralPanel = ViewHelper.createTitledPanel(I18n.getMessage("KredytSzczegolyPanel.zabezpieczenia"));

		collateralValuationLabel = new AppendableLabel(I18n.getMessage("KredytSzczegolyPanel.wycenaZabezpieczen"));
		collateralValuationLabel.appendTagged(currency);
		collateralValuationButton = new DecimalFieldButton(null, false, true);

		// A plain JLabel with no currency tag, unlike the amount labels. payoutCoefficientLabel
		// below is built the same way.
		minimalCoefficientLabel = new JLabel("<HTML>" + I18n.getMessage("KredytSzczegolyPanel.wspZabezpieczeniaMini1") +
				  										  "<BR>" + I18n.getMessage("KredytSzczegolyPanel.wspZabezpieczeniaMini2"));
		minimalCoefficientButton = new DecimalFieldButton(null, false, true);

		minimalCollateralLabel = new AppendableLabel(I18n.getMessage("KredytSzczegolyPanel.zabezpieczenieMinimalne"));
		minimalCollateralLabel.appendTagged(currency);
		minimalCollateralButton = new DecimalFieldButton(null, false, true);

		minimalSurplusLabel = new AppendableLabel(
				"<HTML>" + I18n.getMessage("KredytSzczegolyPanel.nadwyzkaNiedoborZabezpMinimalnego1") +
				   "<BR>" + I18n.getMessage("KredytSzczegolyPanel.nadwyzkaNiedoborZabezpMinimalnego2"));
		minimalSurplusLabel.appendTagged(currency);
		minimalSurplusButton = new DecimalFieldButton(null, false, true);

		payoutCoefficientLabel = new JLabel("<HTML>" + I18n.getMessage("KredytSzczegolyPanel.wspZabezpieczeniaWyplatowego1") +
				  "<BR>" + I18n.getMessage("KredytSzczegolyPanel.wspZabezpieczeniaWyplatowego2"));
		payoutCoefficientButton = new DecimalFieldButton(null, false, true);

		payoutCollateralLabel = new AppendableLabel(I18n.getMessage("KredytSzczegolyPanel.zabezpieczenieWyplatowe"));
		payoutCollateralLabel.appendTagged(currency);
		payoutCollateralButton = new DecimalFieldButton(null, false, true);

		payoutSurplusLabel = new AppendableLabel(
				"<HTML>" + I18n.getMessage("KredytSzczegolyPanel.nadwyzkaNiedoborZabezpWyplatowego1") +
				   "<BR>" + I18n.getMessage("KredytSzczegolyPanel.nadwyzkaNiedoborZabezpWyplatowego2"));
		payoutSurplusLabel.appendTagged(currency);
		payoutSurplusButton = new DecimalFieldButton(null, false, true);

		// ---------------- Available Credit section 
		availableCreditPanel = ViewHelper.createTitledPanel(I18n.getMessage("KredytSzczegolyPanel.dostepnyKredyt"));

		availableCreditLabel = new AppendableLabel(I18n.getMessage("KredytSzczegolyPanel.kwotaDostepnegoKredytu"));
		availableCreditLabel.appendTagged(currency);
		availableCreditButton = new DecimalFieldButton(null, false, true);

		// The layout is built only after every component exists, because buildLayout anchors rows
		// on components from other sections, such as contractIdLabel and creditAmountButton.
		buildLayout(mainPanel);
		
		return mainPanel;
	}

	private void buildLayout(JPanel mainPanel) {
		// Each component is pinned by edge constraints to mainPanel or to an earlier component. A
		// component that is never added in this method does not appear.
		SpringLayout l = new SpringLayout();
		mainPanel.setLayout(l);
		// Width shared by the left-column fields and the right-column buttons. It is also part of
		// the offset of the right label column.
		int contractIdFieldWidth = 150;

		// ---------------- Contract section 
		mainPanel.add(contractIdLabel);
	    // The contract label anchors the whole form: it sits 10 px from the top and 5 px from the
	    // left, and every left-column label reuses its west edge.
	    l.putConstraint(SpringLayout.NORTH, contractIdLabel, 10, SpringLayout.NORTH, mainPanel);
	    l.putConstraint(SpringLayout.WEST, contractIdLabel, 5, SpringLayout.WEST, mainPanel);
		
		mainPanel.add(contractIdField);
	    l.putConstraint(SpringLayout.VERTICAL_CENTER, contractIdField, 0, SpringLayout.VERTICAL_CENTER, contractIdLabel);
	    // The field starts 90 px right of the label's east edge and ends 90 + 150 = 240 px right
	    // of it, so it is 150 px wide. For example, a 100 px label starting at x = 5 ends at 105,
	    // and the field then spans x = 195 to 345.
	    l.putConstraint(SpringLayout.WEST, contractIdField, 90, SpringLayout.EAST, contractIdLabel);
	    l.putConstraint(SpringLayout.EAST, contractIdField, 90 + contractIdFieldWidth, SpringLayout.EAST, contractIdLabel);
		
		mainPanel.add(typeLabel);
	    // Rows stack label under label, gap px apart, and each field is centred vertically on its
	    // label.
	    l.putConstraint(SpringLayout.NORTH, typeLabel, gap, SpringLayout.SOUTH, contractIdLabel);
	    l.putConstraint(SpringLayout.WEST, typeLabel, 0, SpringLayout.WEST, contractIdLabel);
		
		mainPanel.add(typeField);
	    l.putConstraint(SpringLayout.VERTICAL_CENTER, typeField, 0, SpringLayout.VERTICAL_CENTER, typeLabel);
	    // typeField and validityField copy contractIdField's edges, so their position depends only
	    // on contractIdLabel's width. The type and validity labels must fit within that width plus
	    // 90 px, or they run under the fields.
	    l.putConstraint(SpringLayout.WEST, typeField, 0, SpringLayout.WEST, contractIdField);
	    l.putConstraint(SpringLayout.EAST, typeField, 0, SpringLayout.EAST, contractIdField);
		
		mainPanel.add(validityLabel);
	    l.putConstraint(SpringLayout.NORTH, validityLabel, gap, SpringLayout.SOUTH, typeLabel);
	    l.putConstraint(SpringLayout.WEST, validityLabel, 0, SpringLayout.WEST, contractIdLabel);
		
		mainPanel.add(validityField);
	    l.putConstraint(SpringLayout.VERTICAL_CENTER, validityField, 0, SpringLayout.VERTICAL_CENTER, validityLabel);
	    l.putConstraint(SpringLayout.WEST, validityField, 0, SpringLayout.WEST, typeField);
	    l.putConstraint(SpringLayout.EAST, validityField, 0, SpringLayout.EAST, typeField);

		// ---------------- Input section 
		mainPanel.add(creditAmountLabel);
	    // The right column starts on the contract row's top edge, so both columns begin at the
	    // same height.
	    l.putConstraint(SpringLayout.NORTH, creditAmountLabel, 0, SpringLayout.NORTH, contractIdLabel);
	    // For a panel of width W, the label starts at W − GAP − 350, which leaves it 200 px before
	    // the button; the button spans W − GAP − 150 to W − GAP. The right column therefore
	    // follows the panel's east edge, while the left column follows its west edge.
	    l.putConstraint(SpringLayout.WEST, creditAmountLabel, -ComponentDefaults.GAP - contractIdFieldWidth - 200, SpringLayout.EAST, mainPanel);
		
		mainPanel.add(creditAmountButton);
	    l.putConstraint(SpringLayout.VERTICAL_CENTER, creditAmountButton, 0, SpringLayout.VERTICAL_CENTER, creditAmountLabel);
	    l.putConstraint(SpringLayout.WEST, creditAmountButton, - ComponentDefaults.GAP - contractIdFieldWidth, SpringLayout.EAST, mainPanel);
	    l.putConstraint(SpringLayout.EAST, creditAmountButton, - ComponentDefaults.GAP, SpringLayout.EAST, mainPanel);

		mainPanel.add(commitmentLabel);
	    l.putConstraint(SpringLayout.NORTH, commitmentLabel, gap, SpringLayout.SOUTH, creditAmountLabel);
	    l.putConstraint(SpringLayout.WEST, commitmentLabel, 0, SpringLayout.WEST, creditAmountLabel);
		
		mainPanel.add(commitmentButton);
	    l.putConstraint(SpringLayout.VERTICAL_CENTER, commitmentButton, 0, SpringLayout.VERTICAL_CENTER, commitmentLabel);
	    // Later right-column buttons copy creditAmountButton's edges, either directly or through a
	    // chain of other buttons, so changing its constraints moves the whole column.
	    l.putConstraint(SpringLayout.WEST, commitmentButton, 0, SpringLayout.WEST, creditAmountButton);
	    l.putConstraint(SpringLayout.EAST, commitmentButton, 0, SpringLayout.EAST, creditAmountButton);
		
		mainPanel.add(debetAccountLabel);
	    l.putConstraint(SpringLayout.NORTH, debetAccountLabel, gap, SpringLayout.SOUTH, commitmentLabel);
	    l.putConstraint(SpringLayout.WEST, debetAccountLabel, 0, SpringLayout.WEST, creditAmountLabel);
		
		mainPanel.add(debetAccountButton);
	    l.putConstraint(SpringLayout.VERTICAL_CENTER, debetAccountButton, 0, SpringLayout.VERTICAL_CENTER, debetAccountLabel);
	    l.putConstraint(SpringLayout.WEST, debetAccountButton, 0, SpringLayout.WEST, commitmentButton);
	    l.putConstraint(SpringLayout.EAST, debetAccountButton, 0, SpringLayout.EAST, commitmentButton);

	    // Hidden with setVisible rather than left unadded, so the separator, which is pinned to
	    // debetAccountLabel, still has its constraints when showDebetAccount is false.
	    debetAccountLabel.setVisible(showDebetAccount);
	    debetAccountButton.setVisible(showDebetAccount);

	    JSeparator separator = new JSeparator();
	    mainPanel.add(separator);
	    l.putConstraint(SpringLayout.NORTH, separator, gap, SpringLayout.SOUTH, debetAccountLabel);
	    // The separator spans only the right column: from 10 px left of the right labels to 5 px
	    // short of the panel's east edge.
	    l.putConstraint(SpringLayout.WEST, separator, -10, SpringLayout.WEST, debetAccountLabel);
	    l.putConstraint(SpringLayout.EAST, separator, -5, SpringLayout.EAST, mainPanel);
		
		mainPanel.add(debetCommitmentLabel);
	    // gap - 4 places the two-line label 4 px closer to the separator than a normal row
	    // gap.
	    l.putConstraint(SpringLayout.NORTH, debetCommitmentLabel, gap - 4, SpringLayout.SOUTH, separator);
	    l.putConstraint(SpringLayout.WEST, debetCommitmentLabel, 0, SpringLayout.WEST, debetAccountLabel);
		
		mainPanel.add(debetCommitmentButton);
	    l.putConstraint(SpringLayout.VERTICAL_CENTER, debetCommitmentButton, 0, SpringLayout.VERTICAL_CENTER, debetCommitmentLabel);
	    l.putConstraint(SpringLayout.WEST, debetCommitmentButton, 0, SpringLayout.WEST, debetAccountButton);
	    l.putConstraint(SpringLayout.EAST, debetCommitmentButton, 0, SpringLayout.EAST, debetAccountButton);
	    
	    // Same visibility rule as the debet account row. When this row is hidden, the next section
	    // is still pinned under debetCommitmentLabel.
	    debetCommitmentLabel.setVisible(showDebetCommitment);
	    debetCommitmentButton.setVisible(showDebetCommitment);

	    // the label below which the next visible section is placed
	    AppendableLabel lastLabel = debetCommitmentLabel;
	    
	    // Each optional section follows one pattern: a title strip under lastLabel, rows starting
	    // 4 px under the strip, then lastLabel moves to the section's lowest left label so the
	    // next section stacks directly beneath. For example, with showLiabilities false and
	    // showBlockades true, the blockade strip sits gap + 10 px under debetCommitmentLabel.
	    if (showLiabilities) {
		    // ---------------- Liabilities section 
		    mainPanel.add(liabilitiesPanel);
		    // lastLabel still holds debetCommitmentLabel at this point, so this is the same anchor
		    // the later sections would use.
		    l.putConstraint(SpringLayout.NORTH, liabilitiesPanel, gap + 10, SpringLayout.SOUTH, debetCommitmentLabel);
		    // Each section title panel is fixed at (gap + 27) - (gap + 10) = 17 px tall,
		    // whatever gap is. It serves as a header strip, and the section's rows start 4 px
		    // below its south edge rather than inside it.
		    l.putConstraint(SpringLayout.SOUTH, liabilitiesPanel, gap + 27, SpringLayout.SOUTH, debetCommitmentLabel);
		    l.putConstraint(SpringLayout.WEST, liabilitiesPanel, 5, SpringLayout.WEST, mainPanel);
		    l.putConstraint(SpringLayout.EAST, liabilitiesPanel, -5, SpringLayout.EAST, mainPanel);

		    mainPanel.add(interestCurrentLabel);
		    // Liability rows span the full width, with labels on the left margin and fields in the
		    // right button column.
		    l.putConstraint(SpringLayout.NORTH, interestCurrentLabel, 4, SpringLayout.SOUTH, liabilitiesPanel);
		    l.putConstraint(SpringLayout.WEST, interestCurrentLabel, 0, SpringLayout.WEST, contractIdLabel);

		    mainPanel.add(interestCurrentButton);
		    l.putConstraint(SpringLayout.VERTICAL_CENTER, interestCurrentButton, 0, SpringLayout.VERTICAL_CENTER, interestCurrentLabel);
		    l.putConstraint(SpringLayout.WEST, interestCurrentButton, 0, SpringLayout.WEST, commitmentButton);
		    l.putConstraint(SpringLayout.EAST, interestCurrentButton, 0, SpringLayout.EAST, commitmentButton);

		    mainPanel.add(interestDueLabel);
		    l.putConstraint(SpringLayout.NORTH, interestDueLabel, gap, SpringLayout.SOUTH, interestCurrentLabel);
		    l.putConstraint(SpringLayout.WEST, interestDueLabel, 0, SpringLayout.WEST, interestCurrentLabel);

		    mainPanel.add(interestDueButton);
		    l.putConstraint(SpringLayout.VERTICAL_CENTER, interestDueButton, 0, SpringLayout.VERTICAL_CENTER, interestDueLabel);
		    l.putConstraint(SpringLayout.WEST, interestDueButton, 0, SpringLayout.WEST, interestCurrentButton);
		    l.putConstraint(SpringLayout.EAST, interestDueButton, 0, SpringLayout.EAST, interestCurrentButton);

		    mainPanel.add(otherLiabilitiesLabel);
		    l.putConstraint(SpringLayout.NORTH, otherLiabilitiesLabel, gap, SpringLayout.SOUTH, interestDueLabel);
		    l.putConstraint(SpringLayout.WEST, otherLiabilitiesLabel, 0, SpringLayout.WEST, interestDueLabel);

		    mainPanel.add(otherLiabilitiesButton);
		    l.putConstraint(SpringLayout.VERTICAL_CENTER, otherLiabilitiesButton, 0, SpringLayout.VERTICAL_CENTER, otherLiabilitiesLabel);
		    l.putConstraint(SpringLayout.WEST, otherLiabilitiesButton, 0, SpringLayout.WEST, interestDueButton);
		    l.putConstraint(SpringLayout.EAST, otherLiabilitiesButton, 0, SpringLayout.EAST, interestDueButton);
		    
		    // A full-width separator between the individual liabilities and their total, unlike
		    // the first separator, which covers only the right column.
		    JSeparator separator2 = new JSeparator();
		    mainPanel.add(separator2);
		    l.putConstraint(SpringLayout.NORTH, separator2, gap, SpringLayout.SOUTH, otherLiabilitiesLabel);
		    l.putConstraint(SpringLayout.WEST, separator2, 5, SpringLayout.WEST, mainPanel);
		    l.putConstraint(SpringLayout.EAST, separator2, -5, SpringLayout.EAST, mainPanel);

		    mainPanel.add(totalLiabilitiesLabel);
		    l.putConstraint(SpringLayout.NORTH, totalLiabilitiesLabel, gap, SpringLayout.SOUTH, separator2);
		    l.putConstraint(SpringLayout.WEST, totalLiabilitiesLabel, 0, SpringLayout.WEST, otherLiabilitiesLabel);

		    mainPanel.add(totalLiabilitiesButton);
		    l.putConstraint(SpringLayout.VERTICAL_CENTER, totalLiabilitiesButton, 0, SpringLayout.VERTICAL_CENTER, totalLiabilitiesLabel);
		    l.putConstraint(SpringLayout.WEST, totalLiabilitiesButton, 0, SpringLayout.WEST, otherLiabilitiesButton);
		    l.putConstraint(SpringLayout.EAST, totalLiabilitiesButton, 0, SpringLayout.EAST, otherLiabilitiesButton);

		    // The total row is the lowest row of this section, so the next section anchors under
		    // it.
		    lastLabel = totalLiabilitiesLabel;
	    }

	    if (showBlockades) {
		    // ---------------- Blockades section 
		    mainPanel.add(blockadesPanel);
		    // Anchored to lastLabel, which is totalLiabilitiesLabel when liabilities are shown and
		    // debetCommitmentLabel otherwise.
		    l.putConstraint(SpringLayout.NORTH, blockadesPanel, gap + 10, SpringLayout.SOUTH, lastLabel);
		    l.putConstraint(SpringLayout.SOUTH, blockadesPanel, gap + 27, SpringLayout.SOUTH, lastLabel);
		    l.putConstraint(SpringLayout.WEST, blockadesPanel, 5, SpringLayout.WEST, mainPanel);
		    l.putConstraint(SpringLayout.EAST, blockadesPanel, -5, SpringLayout.EAST, mainPanel);

		    mainPanel.add(shareBlockadeLabel);
		    l.putConstraint(SpringLayout.NORTH, shareBlockadeLabel, 4, SpringLayout.SOUTH, blockadesPanel);
		    l.putConstraint(SpringLayout.WEST, shareBlockadeLabel, 0, SpringLayout.WEST, contractIdLabel);

		    mainPanel.add(shareBlockadeButton);
		    l.putConstraint(SpringLayout.VERTICAL_CENTER, shareBlockadeButton, 0, SpringLayout.VERTICAL_CENTER, shareBlockadeLabel);
		    // The left-hand blockade fields take validityField's edges, unlike the liability
		    // fields, which sit in the right column.
		    l.putConstraint(SpringLayout.WEST, shareBlockadeButton, 0, SpringLayout.WEST, validityField);
		    l.putConstraint(SpringLayout.EAST, shareBlockadeButton, 0, SpringLayout.EAST, validityField);

		    mainPanel.add(inheritanceBlockadeLabel);
		    l.putConstraint(SpringLayout.NORTH, inheritanceBlockadeLabel, gap, SpringLayout.SOUTH, shareBlockadeLabel);
		    l.putConstraint(SpringLayout.WEST, inheritanceBlockadeLabel, 0, SpringLayout.WEST, shareBlockadeLabel);

		    mainPanel.add(inheritanceBlockadeButton);
		    // Top-aligned with its three-line label instead of centred, so the field sits level
		    // with the label's first line.
		    l.putConstraint(SpringLayout.NORTH, inheritanceBlockadeButton, 0, SpringLayout.NORTH, inheritanceBlockadeLabel);
		    l.putConstraint(SpringLayout.WEST, inheritanceBlockadeButton, 0, SpringLayout.WEST, shareBlockadeButton);
		    l.putConstraint(SpringLayout.EAST, inheritanceBlockadeButton, 0, SpringLayout.EAST, shareBlockadeButton);

		    mainPanel.add(saleReceivablesLabel);
		    // The sale receivables row goes in the right column, starting at the same top as the
		    // share row. The section thus has two columns: share and inheritance on the left, sale
		    // receivables on the right.
		    l.putConstraint(SpringLayout.NORTH, saleReceivablesLabel, 0, SpringLayout.NORTH, shareBlockadeLabel);
		    l.putConstraint(SpringLayout.WEST, saleReceivablesLabel, 0, SpringLayout.WEST, debetCommitmentLabel);

		    mainPanel.add(saleReceivablesBlockadeButton);
		    l.putConstraint(SpringLayout.NORTH, saleReceivablesBlockadeButton, 0, SpringLayout.NORTH, shareBlockadeButton);
		    l.putConstraint(SpringLayout.WEST, saleReceivablesBlockadeButton, 0, SpringLayout.WEST, creditAmountButton);
		    l.putConstraint(SpringLayout.EAST, saleReceivablesBlockadeButton, 0, SpringLayout.EAST, creditAmountButton);

		    // inheritanceBlockadeLabel starts one row lower than saleReceivablesLabel, and both
		    // are three-line labels, so it is taken as the bottom of the section.
		    lastLabel = inheritanceBlockadeLabel;
	    }
	    
	    if (showCollateral) {
		    // ---------------- Collateral section 
		    mainPanel.add(collateralPanel);
		    // Anchored under whichever section came last: blockades if shown, otherwise
		    // liabilities, otherwise the debet commitment row.
		    l.putConstraint(SpringLayout.NORTH, collateralPanel, gap + 10, SpringLayout.SOUTH, lastLabel);
		    l.putConstraint(SpringLayout.SOUTH, collateralPanel, gap + 27, SpringLayout.SOUTH, lastLabel);
		    l.putConstraint(SpringLayout.WEST, collateralPanel, 5, SpringLayout.WEST, mainPanel);
		    l.putConstraint(SpringLayout.EAST, collateralPanel, -5, SpringLayout.EAST, mainPanel);

		    mainPanel.add(collateralValuationLabel);
		    l.putConstraint(SpringLayout.NORTH, collateralValuationLabel, 4, SpringLayout.SOUTH, collateralPanel);
		    l.putConstraint(SpringLayout.WEST, collateralValuationLabel, 0, SpringLayout.WEST, contractIdLabel);

		    mainPanel.add(collateralValuationButton);
		    l.putConstraint(SpringLayout.VERTICAL_CENTER, collateralValuationButton, 0, SpringLayout.VERTICAL_CENTER, collateralValuationLabel);
		    // The left-column fields here take contractIdField's edges, matching the contract
		    // block above.
		    l.putConstraint(SpringLayout.WEST, collateralValuationButton, 0, SpringLayout.WEST, contractIdField);
		    l.putConstraint(SpringLayout.EAST, collateralValuationButton, 0, SpringLayout.EAST, contractIdField);

		    mainPanel.add(minimalCoefficientLabel);
		    l.putConstraint(SpringLayout.NORTH, minimalCoefficientLabel, gap, SpringLayout.SOUTH, collateralValuationLabel);
		    l.putConstraint(SpringLayout.WEST, minimalCoefficientLabel, 0, SpringLayout.WEST, collateralValuationLabel);

		    mainPanel.add(minimalCoefficientButton);
		    // Top-aligned because the coefficient label wraps onto two lines.
		    l.putConstraint(SpringLayout.NORTH, minimalCoefficientButton, 0, SpringLayout.NORTH, minimalCoefficientLabel);
		    l.putConstraint(SpringLayout.WEST, minimalCoefficientButton, 0, SpringLayout.WEST, collateralValuationButton);
		    l.putConstraint(SpringLayout.EAST, minimalCoefficientButton, 0, SpringLayout.EAST, collateralValuationButton);

		    mainPanel.add(minimalCollateralLabel);
		    l.putConstraint(SpringLayout.NORTH, minimalCollateralLabel, gap, SpringLayout.SOUTH, minimalCoefficientLabel);
		    l.putConstraint(SpringLayout.WEST, minimalCollateralLabel, 0, SpringLayout.WEST, collateralValuationLabel);

		    mainPanel.add(minimalCollateralButton);
		    l.putConstraint(SpringLayout.VERTICAL_CENTER, minimalCollateralButton, 0, SpringLayout.VERTICAL_CENTER, minimalCollateralLabel);
		    l.putConstraint(SpringLayout.WEST, minimalCollateralButton, 0, SpringLayout.WEST, minimalCoefficientButton);
		    l.putConstraint(SpringLayout.EAST, minimalCollateralButton, 0, SpringLayout.EAST, minimalCoefficientButton);

		    mainPanel.add(minimalSurplusLabel);
		    l.putConstraint(SpringLayout.NORTH, minimalSurplusLabel, gap, SpringLayout.SOUTH, minimalCollateralLabel);
		    l.putConstraint(SpringLayout.WEST, minimalSurplusLabel, 0, SpringLayout.WEST, collateralValuationLabel);

		    mainPanel.add(minimalSurplusButton);
		    l.putConstraint(SpringLayout.NORTH, minimalSurplusButton, 0, SpringLayout.NORTH, minimalSurplusLabel);
		    l.putConstraint(SpringLayout.WEST, minimalSurplusButton, 0, SpringLayout.WEST, minimalCollateralButton);
		    l.putConstraint(SpringLayout.EAST, minimalSurplusButton, 0, SpringLayout.EAST, minimalCollateralButton);

		    mainPanel.add(payoutCoefficientLabel);
		    // The right column starts on the coefficient row, so the valuation row has no partner
		    // on the right. Each payout row copies the top of the matching minimal row.
		    l.putConstraint(SpringLayout.NORTH, payoutCoefficientLabel, 0, SpringLayout.NORTH, minimalCoefficientLabel);
		    l.putConstraint(SpringLayout.WEST, payoutCoefficientLabel, 0, SpringLayout.WEST, creditAmountLabel);

		    mainPanel.add(payoutCoefficientButton);
		    l.putConstraint(SpringLayout.NORTH, payoutCoefficientButton, 0, SpringLayout.NORTH, minimalCoefficientButton);
		    l.putConstraint(SpringLayout.WEST, payoutCoefficientButton, 0, SpringLayout.WEST, creditAmountButton);
		    l.putConstraint(SpringLayout.EAST, payoutCoefficientButton, 0, SpringLayout.EAST, creditAmountButton);

		    mainPanel.add(payoutCollateralLabel);
		    l.putConstraint(SpringLayout.NORTH, payoutCollateralLabel, 0, SpringLayout.NORTH, minimalCollateralLabel);
		    l.putConstraint(SpringLayout.WEST, payoutCollateralLabel, 0, SpringLayout.WEST, payoutCoefficientLabel);

		    mainPanel.add(payoutCollateralButton);
		    // Centred on minimalCollateralButton rather than on its own label, so the collateral
		    // fields in both columns share one vertical centre.
		    l.putConstraint(SpringLayout.VERTICAL_CENTER, payoutCollateralButton, 0, SpringLayout.VERTICAL_CENTER, minimalCollateralButton);
		    l.putConstraint(SpringLayout.WEST, payoutCollateralButton, 0, SpringLayout.WEST, payoutCoefficientButton);
		    l.putConstraint(SpringLayout.EAST, payoutCollateralButton, 0, SpringLayout.EAST, payoutCoefficientButton);

		    mainPanel.add(payoutSurplusLabel);
		    // Centred on minimalSurplusLabel, while payoutSurplusButton below copies
		    // minimalSurplusButton's top edge.
		    l.putConstraint(SpringLayout.VERTICAL_CENTER, payoutSurplusLabel, 0, SpringLayout.VERTICAL_CENTER, minimalSurplusLabel);
		    l.putConstraint(SpringLayout.WEST, payoutSurplusLabel, 0, SpringLayout.WEST, payoutCollateralLabel);

		    mainPanel.add(payoutSurplusButton);
		    l.putConstraint(SpringLayout.NORTH, payoutSurplusButton, 0, SpringLayout.NORTH, minimalSurplusButton);
		    l.putConstraint(SpringLayout.WEST, payoutSurplusButton, 0, SpringLayout.WEST, payoutCollateralButton);
		    l.putConstraint(SpringLayout.EAST, payoutSurplusButton, 0, SpringLayout.EAST, payoutCollateralButton);

		    // minimalSurplusLabel ends the left column, which has one more row than the right, so
		    // the available-credit strip goes under it.
		    lastLabel = minimalSurplusLabel;
	    }
	    
	    // ---------------- Available Credit section 
	    mainPanel.add(availableCreditPanel);
	    l.putConstraint(SpringLayout.NORTH, availableCreditPanel, gap + 10, SpringLayout.SOUTH, lastLabel);
	    l.putConstraint(SpringLayout.SOUTH, availableCreditPanel, gap + 27, SpringLayout.SOUTH, lastLabel);
	    l.putConstraint(SpringLayout.WEST, availableCreditPanel, 5, SpringLayout.WEST, mainPanel);
	    l.putConstraint(SpringLayout.EAST, availableCreditPanel, -5, SpringLayout.EAST, mainPanel);

	    mainPanel.add(availableCreditLabel);
	    // As in every section, the rows start 4 px under the strip.
	    l.putConstraint(SpringLayout.NORTH, availableCreditLabel, 4, SpringLayout.SOUTH, availableCreditPanel);
	    l.putConstraint(SpringLayout.WEST, availableCreditLabel, 0, SpringLayout.WEST, contractIdLabel);

	    mainPanel.add(availableCreditButton);
	    l.putConstraint(SpringLayout.VERTICAL_CENTER, availableCreditButton, 0, SpringLayout.VERTICAL_CENTER, availableCreditLabel);
	    // This field sits in the right button column, under creditAmountButton.
	    l.putConstraint(SpringLayout.WEST, availableCreditButton, 0, SpringLayout.WEST, creditAmountButton);
	    l.putConstraint(SpringLayout.EAST, availableCreditButton, 0, SpringLayout.EAST, creditAmountButton);
	}

	/**
	 * Null until createButtons has run.
	 */
	public JButton getPayOffButton() {
		return payOffButton;
	}

	public JButton getRunTrancheButton() {
		return runTrancheButton;
	}

	/**
	 * Null until buildPanel has run, like every component getter below. It returns the same
	 * instance that was placed in the layout.
	 */
	public JFormattedTextField getContractIdField() {
		return contractIdField;
	}

	public JFormattedTextField getTypeField() {
		return typeField;
	}

	public DecimalFieldButton getCreditAmountButton() {
		return creditAmountButton;
	}

	public DecimalFieldButton getCommitmentButton() {
		return commitmentButton;
	}

	public JFormattedTextField getValidityField() {
		return validityField;
	}

	public DecimalFieldButton getDebetAccountButton() {
		return debetAccountButton;
	}

	public DecimalFieldButton getDebetCommitmentButton() {
		return debetCommitmentButton;
	}

	public DecimalFieldButton getInterestCurrentButton() {
		return interestCurrentButton;
	}

	public DecimalFieldButton getInterestDueButton() {
		return interestDueButton;
	}

	public DecimalFieldButton getOtherLiabilitiesButton() {
		return otherLiabilitiesButton;
	}

	public DecimalFieldButton getTotalLiabilitiesButton() {
		return totalLiabilitiesButton;
	}

	public DecimalFieldButton getShareBlockadeButton() {
		return shareBlockadeButton;
	}

	/**
	 * Returns the field even when showBlockades is false. Values set on it are then kept but not
	 * shown, because the component is never added.
	 */
	public DecimalFieldButton getSaleReceivablesBlockadeButton() {
		return saleReceivablesBlockadeButton;
	}

	public DecimalFieldButton getInheritanceBlockadeButton() {
		return inheritanceBlockadeButton;
	}

	public DecimalFieldButton getCollateralValuationButton() {
		return collateralValuationButton;
	}

	public DecimalFieldButton getMinimalCoefficientButton() {
		return minimalCoefficientButton;
	}

	public DecimalFieldButton getMinimalCollateralButton() {
		return minimalCollateralButton;
	}

	public DecimalFieldButton getMinimalSurplusButton() {
		return minimalSurplusButton;
	}

	public DecimalFieldButton getPayoutCoefficientButton() {
		return payoutCoefficientButton;
	}

	public DecimalFieldButton getPayoutCollateralButton() {
		return payoutCollateralButton;
	}

	public DecimalFieldButton getPayoutSurplusButton() {
		return payoutSurplusButton;
	}

	/**
	 * Its component is added to the layout for every flag combination.
	 */
	public DecimalFieldButton getAvailableCreditButton() {
		return availableCreditButton;
	}	
}
