/*
 * Shows the details of one selected order as pairs of a label and a read-only, unfocusable,
 * right-aligned text field, and adds its own pairs to those of the account-history details panel.
 * fillFields turns each value of the order's record into text, using an empty string for null
 * values, and also rewrites the labels that carry a currency; onClear empties the fields again.
 * Through ColumnSelectionCallback the column-selection framework asks createLabel and
 * createComponent for the pair that belongs to each TableTreeNode, and any add, remove or update
 * of a panel triggers relayout. onSelect is the entry point for a selection and expects an
 * OrderRow.
 */
package pl.telleza.epromak.professional.client.zlecenia_new_framework;

import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderStatusEnum;
import pl.telleza.epromak.professional.client.gui.TableTreeNode;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia.AccountHistoryOrderDetailsPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia.OrderRow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.MasterDetailPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.columns.ColumnSelectionCallback;
import pl.telleza.epromak.professional.client.utils.DateUtils2;
import pl.telleza.epromak.professional.client.utils.DecimalUtils;
import pl.telleza.epromak.professional.client.utils.EnumFormatter;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.client.utils.UtStringHelper;
import pl.telleza.epromak.professional.common.memdb.ValueFormatter;

/**
 * 
 * Panel zawierajacy komponenty wyswietlajace wszystkie dane o zleceniu
 * 
 */
public class ZleceniaPanel extends AccountHistoryOrderDetailsPanel implements
		ColumnSelectionCallback {
	private JLabel idOrderLabel; // ID zlecenia
	private JLabel stanLabel; // Stan zlecenia
	private JLabel walorLabel; // Symbol skrócony
	private JLabel ofertaLabel; // Oferta
	private JLabel iloscLabel; // Ilosc na zleceniu
	private JLabel iloscZrealLabel; // Ilość zrealizowana
	private JLabel czasRejestracjiLabel; // Czas rejestracji
	private JLabel wartoscTransakcjiLabel; // Wartość transakcji
	/**
	 * Label for the POD node; createLabel hands out this one and not a base-class label.
	 */
	private JLabel podLabel2;
	private JLabel limitLabel; // Limit
	private JLabel kwotaBlokadyLabel; // Kwota blokady

	/**
	 * Each field below pairs with the label of the same prefix above, and createLabel and
	 * createComponent must return both for the same node.
	 */
	private JFormattedTextField idOrderField; // ID zlecenia
	private JFormattedTextField stanField; // Stan zlecenia
	private JFormattedTextField walorField; // Symbol skrócony
	private JFormattedTextField ofertaField; // Oferta
	private JFormattedTextField iloscField; // Ilosc na zleceniu
	private JFormattedTextField iloscZrealField; // Ilość zrealizowana
	private JFormattedTextField czasRejestracjiField; // Czas rejestracji
	private JFormattedTextField wartoscTransakcjiField; // Wartość transakcji
	private JFormattedTextField podField2;
	private JFormattedTextField limitField; // Limit
	private JFormattedTextField kwotaBlokadyField;
	
	/**
	 * Tworzenie panelu
	 */
	public ZleceniaPanel() {
		// Builds the components without a master panel.
		initComponents();
	}

	/**
	 * Tworzenie panelu
	 */
	public ZleceniaPanel(MasterDetailPanel masterPanel) {
		// The base constructor runs before initComponents, so this class's own labels and fields
		// are still null while the base class initialises.
		super(masterPanel);
		initComponents();
	}

	/**
	 * Builds each own pair the same way: the label text is the node's display name, and the field
	 * is right-aligned, not editable and not focusable, so it only shows values and is skipped in
	 * keyboard traversal.
	 */
	private void initComponents() {
		idOrderLabel = new JLabel(TableTreeNode.ID_ZLECECNIA.getDisplayName());
		idOrderField = new JFormattedTextField();
		idOrderField.setHorizontalAlignment(SwingConstants.RIGHT);
		idOrderField.setEditable(false);
		idOrderField.setFocusable(false);

		stanLabel = new JLabel(TableTreeNode.STAN.getDisplayName());
		stanField = new JFormattedTextField();
		stanField.setHorizontalAlignment(SwingConstants.RIGHT);
		stanField.setEditable(false);
		stanField.setFocusable(false);

		walorLabel = new JLabel(TableTreeNode.WALOR.getDisplayName());
		walorField = new JFormattedTextField();
		walorField.setHorizontalAlignment(SwingConstants.RIGHT);
		walorField.setEditable(false);
		walorField.setFocusable(false);

		ofertaLabel = new JLabel(TableTreeNode.OFERTA.getDisplayName());
		ofertaField = new JFormattedTextField();
		ofertaField.setHorizontalAlignment(SwingConstants.RIGHT);
		ofertaField.setEditable(false);
		ofertaField.setFocusable(false);

		iloscLabel = new JLabel(TableTreeNode.ILOSC.getDisplayName());
		iloscField = new JFormattedTextField();
		iloscField.setHorizontalAlignment(SwingConstants.RIGHT);
		iloscField.setEditable(false);
		iloscField.setFocusable(false);

		iloscZrealLabel = new JLabel(TableTreeNode.ILOSC_ZREAL.getDisplayName());
		iloscZrealField = new JFormattedTextField();
		iloscZrealField.setHorizontalAlignment(SwingConstants.RIGHT);
		iloscZrealField.setEditable(false);
		iloscZrealField.setFocusable(false);

		czasRejestracjiLabel = new JLabel(TableTreeNode.CZAS_REJESTRACJI.getDisplayName());
		czasRejestracjiField = new JFormattedTextField();
		czasRejestracjiField.setHorizontalAlignment(SwingConstants.RIGHT);
		czasRejestracjiField.setEditable(false);
		czasRejestracjiField.setFocusable(false);

		wartoscTransakcjiLabel = new JLabel(TableTreeNode.WARTOSC_TRANSAKCJI.getDisplayName());
		wartoscTransakcjiField = new JFormattedTextField();
		wartoscTransakcjiField.setHorizontalAlignment(SwingConstants.RIGHT);
		wartoscTransakcjiField.setEditable(false);
		wartoscTransakcjiField.setFocusable(false);

		// The text given here is replaced in fillFields by the one
		// StockExchangeUtils.wrapWithLabel builds from the name and the record's walorObject.
		limitLabel = new JLabel(TableTreeNode.LIMIT.getDisplayName());
		limitField = new JFormattedTextField();
		limitField.setHorizontalAlignment(SwingConstants.RIGHT);
		limitField.setEditable(false);
		limitField.setFocusable(false);

		podLabel2 = new JLabel(TableTreeNode.POD.getDisplayName());
		podField2 = new JFormattedTextField();
		podField2.setHorizontalAlignment(SwingConstants.RIGHT);
		podField2.setEditable(false);
		podField2.setFocusable(false);

		kwotaBlokadyLabel = new JLabel(TableTreeNode.KWOTA_BLOKADY.getDisplayName());
		kwotaBlokadyField = new JFormattedTextField();
		kwotaBlokadyField.setHorizontalAlignment(SwingConstants.RIGHT);
		kwotaBlokadyField.setEditable(false);
		kwotaBlokadyField.setFocusable(false);
	}

	/**
	 * Wypelnianie komponentow paneli
	 */
	@Override
	public void fillFields(OrderRow order) {
		// The base class fills its own fields first; the code below dereferences order and
		// order.getRecord() for every value, so both must be non-null.
		super.fillFields(order);

		// wyliczanie poszczegolnych wartosci String
		String idOrderStr = (order.getRecord().idZlecenia != null ? order.getRecord().idZlecenia
				.toString() : "");
		// The stan value's toString goes through OrderStatusEnum.valueOf, so it must equal a
		// constant name exactly, or valueOf throws IllegalArgumentException.
		String stanStr = (order.getRecord().stan != null ? EnumFormatter
				.formatStatus(OrderStatusEnum.valueOf(order.getRecord().stan.toString())) : "");
		String walorStr = (order.getRecord().walor != null ? order.getRecord().walor.toString()
				: "");
		// The side text is an I18n message looked up by the enum's symbol, not by the enum name.
		String ofertaStr = (order.getRecord().ofertaEnum != null ? I18n.getMessage(order
				.getRecord().ofertaEnum.getSymbol()) : "");
		String iloscNa = (order.getRecord().iloscNaZleceniu != null ? order.getRecord().iloscNaZleceniu
				.toString() : "");
		String iloscZreal = (order.getRecord().iloscZrealizowana != null ? order.getRecord().iloscZrealizowana
				.toString() : "");
		// The registration time uses the shared DateUtils2.dateTimeFormat pattern.
		String czasRej = (order.getRecord().czasRejestracji != null ? DateUtils2.dateTimeFormat
				.format(order.getRecord().czasRejestracji) : "");
		// new BigDecimal(double) takes the exact binary value of the double, so 0.1 arrives as
		// 0.1000000000000000055511151231257827021181583404541015625 before DecimalUtils.normalize
		// and ValueFormatter.format2 shape it.
		String wartoscTr = (order.getRecord().wartoscTransakcji != null ? ValueFormatter
				.format2(DecimalUtils.normalize(new BigDecimal(order.getRecord().wartoscTransakcji
						.doubleValue()))) : "");
		String limitStr = (order.getRecord().limit != null ? order.getRecord().limit.toString()
				: "");
		// pod has no null check here and goes straight to yesNo.
		String podStr = UtStringHelper.yesNo(order.getRecord().pod);
		String kwotaBlokady = (order.getRecord().kwotaBlokady != null ? ValueFormatter
				.format2(DecimalUtils.normalize(new BigDecimal(order.getRecord().kwotaBlokady
						.doubleValue()))) : "");

		// etykiety z waluta: limit w walucie notowan waloru, wartosc i kwota
		// blokady w walucie rozliczenia
		String limitText = StockExchangeUtils.wrapWithLabel(TableTreeNode.LIMIT.getDisplayName(),
				order.getRecord().walorObject).toString();
		// The labels are rewritten on every fill, so the currency shown always belongs to the
		// order last filled.
		limitLabel.setText(limitText);

		String wartoscTransakcjiTxt = StockExchangeUtils.wrapWithLabel(
				TableTreeNode.WARTOSC.getDisplayName(), order.getRecord().walutaRozliczenia)
				.toString();
		wartoscTransakcjiLabel.setText(wartoscTransakcjiTxt);

		String kwotaBlokadyTxt = StockExchangeUtils.wrapWithLabel(
				TableTreeNode.KWOTA_BLOKADY.getDisplayName(), order.getRecord().walutaRozliczenia)
				.toString();
		kwotaBlokadyLabel.setText(kwotaBlokadyTxt);

		// Field texts are set only after every string is computed, so an exception while
		// formatting, such as one from valueOf, leaves all of this class's own fields showing the
		// previous order.
		idOrderField.setText(idOrderStr);
		stanField.setText(stanStr);
		walorField.setText(walorStr);
		ofertaField.setText(ofertaStr);
		iloscField.setText(iloscNa);
		iloscZrealField.setText(iloscZreal);
		czasRejestracjiField.setText(czasRej);
		wartoscTransakcjiField.setText(wartoscTr);
		limitField.setText(limitStr);
		podField2.setText(podStr);
		kwotaBlokadyField.setText(kwotaBlokady);
	}

	@Override
	public void onClear() {
		super.onClear();
		// Clearing sets the field texts to null; the labels keep the currency text from the last
		// fillFields.
		idOrderField.setText(null);
		stanField.setText(null);
		walorField.setText(null);
		ofertaField.setText(null);
		iloscField.setText(null);
		iloscZrealField.setText(null);
		czasRejestracjiField.setText(null);
		wartoscTransakcjiField.setText(null);
		limitField.setText(null);
		podField2.setText(null);
		kwotaBlokadyField.setText(null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * pl.telleza.epromak.professional.client.gui.mvc.framework.columns.ColumnSelectionCallback
	 * #createLabel(pl.telleza.epromak.professional.client.gui.TableTreeNode)
	 */
	@Override
	public JLabel createLabel(TableTreeNode node) {

		// Each node handled here must also be handled in createComponent, so that a label always
		// has its matching component. Unlisted nodes give null. dispositionIdLabel, sourceLabel and the other
		// undeclared names come from the base class.
		switch (node) {
		case ID_ZLECECNIA:
			return idOrderLabel;
		case ID_DYSPOZYCJI:
			return dispositionIdLabel;
		case STAN:
			return stanLabel;
		case KANAL_DOSTEPU:
			return sourceLabel;
		case WALOR:
			return walorLabel;
		case OFERTA:
			return ofertaLabel;
		case OTP:
			return otpLabel;
		case POD:
			return podLabel2;
		case ILOSC:
			return iloscLabel;
		case ILOSC_Z_DYSP:
			return dispositionQuantityLabel;
		case ILOSC_ZREAL:
			return iloscZrealLabel;
		case LIMIT:
			return limitLabel;
		case LIMIT_AKTYWACJI:
			return limitActivationLabel;
		case LIMIT_PEG:
			return limitPegLabel;
		case ILOSC_UJAWNIANA:
			return disclosedQtyLabel;
		case ILOSC_MINIMALNA:
			return minimumQtyLabel;
		case DATA_SESJ:
			return sessionDateLabel;
		case WAZNOSC:
			return validityLabel;
		case CZAS_REJESTRACJI:
			return czasRejestracjiLabel;
		case WARTOSC_TRANSAKCJI:
			return wartoscTransakcjiLabel;
		case PROWIZJA:
			return commissionLabel;
		case GIELDA_RZ:
			// The exchange label is the base class's exchangeLabel, which createComponent pairs
			// with exchangeNameField.
			return exchangeLabel;
		case KWOTA_BLOKADY:
			return kwotaBlokadyLabel;
		
		default:
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * pl.telleza.epromak.professional.client.gui.mvc.framework.columns.ColumnSelectionCallback
	 * #createComponent(pl.telleza.epromak.professional.client.gui.TableTreeNode)
	 */
	@Override
	public Component createComponent(TableTreeNode node) {
		// Must cover the same nodes as createLabel.
		switch (node) {
		case ID_ZLECECNIA:
			return idOrderField;
		case ID_DYSPOZYCJI:
			return dispositionIdField;
		case STAN:
			return stanField;
		case KANAL_DOSTEPU:
			return sourceField;
		case WALOR:
			return walorField;
		case OFERTA:
			return ofertaField;
		case OTP:
			return otpField;
		case POD:
			return podField2;
		case ILOSC:
			return iloscField;
		case ILOSC_Z_DYSP:
			return dispositionQuantityField;
		case ILOSC_ZREAL:
			return iloscZrealField;
		case LIMIT:
			return limitField;
		case LIMIT_AKTYWACJI:
			return limitActivationField;
		case LIMIT_PEG:
			return limitPegField;
		case ILOSC_UJAWNIANA:
			return disclosedQtyField;
		case ILOSC_MINIMALNA:
			return minimumQtyField;
		case DATA_SESJ:
			return sessionDateField;
		case WAZNOSC:
			return validityField;
		case CZAS_REJESTRACJI:
			return czasRejestracjiField;
		case WARTOSC_TRANSAKCJI:
			return wartoscTransakcjiField;
		case PROWIZJA:
			return commissionField;
		case GIELDA_RZ:
			// GIELDA_RZ pairs exchangeNameField with exchangeLabel in createLabel.
			return exchangeNameField;
		case KWOTA_BLOKADY:
			return kwotaBlokadyField;
		default:
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * pl.telleza.epromak.professional.client.gui.mvc.framework.columns.ColumnSelectionCallback
	 * #onPanelShown(javax.swing.JPanel)
	 */
	@Override
	public void addPanel(JPanel panel) {
		// Add, remove and update all do the same: the passed panel is ignored and the whole detail
		// panel is laid out again through the base relayout.
		relayout();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * pl.telleza.epromak.professional.client.gui.mvc.framework.columns.ColumnSelectionCallback
	 * #onPanelHidden(javax.swing.JPanel)
	 */
	@Override
	public void removePanel(JPanel panel) {
		relayout();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * pl.telleza.epromak.professional.client.gui.mvc.framework.columns.ColumnSelectionCallback
	 * #onPanelUpdated(javax.swing.JPanel)
	 */
	@Override
	public void updatePanel(JPanel panel) {
		relayout();

	}

	@Override
	public void onSelect(Object object) {
		// Casts the selection to OrderRow; any other object type throws ClassCastException, and a
		// null selection fails in fillFields.
		fillFields((OrderRow) object);
	}
}
