/*
 * Details pane for a selected transaction: it adds read-only, right-aligned czasZawarcia, walor,
 * oferta, ilosc, kurs, wartosc and prowizja fields to the inherited ones and fills all of them
 * from a TransakcjeRecordHolder. createLabel and createComponent give the layout the label and
 * component for each TableTreeNode column. The add, remove and update callbacks from column
 * selection all trigger a relayout. A selection arrives through onSelect or fillFields, and
 * onClear empties the owned fields after the inherited ones.
 */
package pl.telleza.epromak.professional.client.transakcje_new_framework;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import pl.telleza.epromak.professional.client.gui.TableTreeNode;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje.TransakcjeRecordHolder;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.MasterDetailPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.columns.ColumnSelectionCallback;
import pl.telleza.epromak.professional.client.utils.DateUtils2;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

/**
 * @see TransakcjeController
 */
public class TransakcjeDetailsPanel
		extends pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje.TransakcjeDetailsPanel
		implements ColumnSelectionCallback {

  private JLabel czasZawarciaLabel;
  private JLabel walorLabel;
  private JLabel ofertaLabel;
  private JLabel iloscLabel;
  private JLabel kursLabel;
  private JLabel wartoscLabel;
  private JLabel prowizjaLabel;


  private JFormattedTextField czasZawarciaField;
  private JFormattedTextField walorField;
  private JFormattedTextField ofertaField;
  private JFormattedTextField iloscField;
  private JFormattedTextField kursField;
  private JFormattedTextField wartoscField;
  private JFormattedTextField prowizjaField;


  /**
   * Plain titles for the three labels that get a currency suffix; fillFields rebuilds those labels
   * from these titles each time, not from their current text.
   */
  private String kursTitle = TableTreeNode.KURS.getDisplayName();
  private String wartoscTitle = I18n.getMessage("SzczegolyZleceniaPanelTransakcje.wartosc");
  private String prowizjaTitle = TableTreeNode.PROWIZJA.getDisplayName();

	public TransakcjeDetailsPanel() {
		super();
		initComponents();
	}

	public TransakcjeDetailsPanel(MasterDetailPanel masterDetailPanel) {
		super(masterDetailPanel);
		initComponents();
	}

	/**
	 * Every field is non-editable and non-focusable, so the panel only displays values and
	 * keyboard focus traversal skips it.
	 */
	private void initComponents() {
		// inicjalizacja wszystkich komponentow

		czasZawarciaLabel = new JLabel(TableTreeNode.CZAS_ZAWARCIA.getDisplayName());
		czasZawarciaField = new JFormattedTextField();
		czasZawarciaField.setHorizontalAlignment(SwingConstants.RIGHT);
		czasZawarciaField.setEditable(false);
		czasZawarciaField.setFocusable(false);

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

		// The kurs label starts from kursTitle; fillFields later replaces its text with a suffixed
		// version.
		kursLabel = new JLabel(kursTitle);
		kursField = new JFormattedTextField();
		kursField.setHorizontalAlignment(SwingConstants.RIGHT);
		kursField.setEditable(false);
		kursField.setFocusable(false);

		wartoscLabel = new JLabel(I18n.getMessage("SzczegolyZleceniaPanelTransakcje.wartosc"));
		wartoscField = new JFormattedTextField();
		wartoscField.setHorizontalAlignment(SwingConstants.RIGHT);
		wartoscField.setEditable(false);
		wartoscField.setFocusable(false);
		
	    prowizjaLabel = new JLabel(TableTreeNode.PROWIZJA.getDisplayName());
	    prowizjaField = new JFormattedTextField();
	    prowizjaField.setHorizontalAlignment(SwingConstants.RIGHT);
	    prowizjaField.setEditable(false);
	    prowizjaField.setFocusable(false);
	}

	@Override
	public void fillFields(TransakcjeRecordHolder holder) {
		// The inherited fields are filled first; this method then fills only the fields this
		// subclass adds.
		super.fillFields(holder);
		// Forces two decimal places using the default locale's separator, e.g. 1234.5 becomes
		// 1234.50 and 7 becomes 7.00.
		DecimalFormat f = new DecimalFormat("#.00");

		// Each field shows an empty string when its record value is null; the time comes from
		// czasWprowadzenia formatted by DateUtils2.dateTimeFormat.
		String czasZawarciaStr = holder.getRecord().czasWprowadzenia != null ? DateUtils2.dateTimeFormat
				.format(holder.getRecord().czasWprowadzenia) : "";
		String walorStr = holder.getRecord().walor != null ? holder.getRecord().walor.toString() : "";
		String ofertaStr = holder.getRecord().oferta != null ? holder.getRecord().oferta.toString() : "";
		String iloscStr = holder.getRecord().ilosc != null ? holder.getRecord().ilosc.toString() : "";
		String kursStr = holder.getRecord().kurs != null ? f.format(holder.getRecord().kurs) : "";
		String wartoscStr = holder.getRecord().wartosc != null ? f.format(holder.getRecord().wartosc) : "";
		String prowizjaStr = holder.getRecord().prowizja != null ? f.format(holder.getRecord().prowizja) : "";

		// walorObject may be null; then the labels are shown without a currency suffix.
		String currencyCode = holder.getRecord().walorObject != null
				? holder.getRecord().walorObject.getQuotationCurrency() : null;
		
		// All three money labels share one currency code, taken from the quotation currency of the
		// record's walorObject.
		String kursLabelText = StockExchangeUtils.appendBracketedSuffix(kursTitle, currencyCode);
		kursLabel.setText(kursLabelText);

		wartoscLabel.setText(StockExchangeUtils.appendBracketedSuffix(wartoscTitle, currencyCode));
		
		prowizjaLabel.setText(StockExchangeUtils.appendBracketedSuffix(prowizjaTitle, currencyCode));

		czasZawarciaField.setText(czasZawarciaStr);
		walorField.setText(walorStr);
		ofertaField.setText(ofertaStr);
		iloscField.setText(iloscStr);
		kursField.setText(kursStr);
		wartoscField.setText(wartoscStr);
		prowizjaField.setText(prowizjaStr);

	}

	@Override
	public void onClear() {
		// setText(null) empties each field; the labels keep whatever suffix the last filled record
		// gave them.
		super.onClear();
		czasZawarciaField.setText(null);
		walorField.setText(null);
		ofertaField.setText(null);
		iloscField.setText(null);
		kursField.setText(null);
		wartoscField.setText(null);
		prowizjaField.setText(null);
	}

	@Override
	public JLabel createLabel(TableTreeNode field) {
		// Every column of TransakcjeTableHolder's model has a case here, and any other node gets
		// null. The NR_TRANSAKCJI, ID_ZLECECNIA, KWOTA_NIEOPLACONA, DATA_ROZLICZENIOWA, GIELDA_RZ
		// and KURS_PRZEWALUTOWANIA labels are inherited fields.
		switch (field) {
		case NR_TRANSAKCJI:
			return this.numerNotyLabel;
		case ID_ZLECECNIA:
			return this.idZleceniaLabel;
		case CZAS_ZAWARCIA:
			return this.czasZawarciaLabel;
		case WALOR:
			return this.walorLabel;
		case OFERTA:
			return this.ofertaLabel;
		case ILOSC:
			return this.iloscLabel;
		case KURS:
			return this.kursLabel;
		case WARTOSC:
			return this.wartoscLabel;
		case PROWIZJA:
			return this.prowizjaLabel;
		case KWOTA_NIEOPLACONA:
			return this.kwotaNieoplaconaLabel;
		case DATA_ROZLICZENIOWA:
			return this.dataRozliczeniaLabel;
    case GIELDA_RZ:
      return this.stockExchangeLabel;
    case KURS_PRZEWALUTOWANIA:
      return this.kursPrzewalutowaniaLabel;
		default:
			return null;
		}
	}

	@Override
	public Component createComponent(TableTreeNode field) {
		// Must stay in step with createLabel: a node yields its label there and its component
		// here, and unknown nodes give null in both.
		switch (field) {
		case NR_TRANSAKCJI:
			return this.numerNoty;
		case ID_ZLECECNIA:
			return this.idZlecenia;
		case CZAS_ZAWARCIA:
			return this.czasZawarciaField;
		case WALOR:
			return this.walorField;
		case OFERTA:
			return this.ofertaField;
		case ILOSC:
			return this.iloscField;
		case KURS:
			return this.kursField;
		case WARTOSC:
			return this.wartoscField;
		case PROWIZJA:
			return this.prowizjaField;
		case KWOTA_NIEOPLACONA:
			return this.kwotaNieoplaconaOTP;
		case DATA_ROZLICZENIOWA:
			return this.dataRozliczenia;
    case GIELDA_RZ:
      return this.stockExchange;
    case KURS_PRZEWALUTOWANIA:
      return this.kursPrzewalutowania;
		default:
			return null;
		}
	}

	@Override
	public void addPanel(JPanel panel) {
		relayout();
	}

	@Override
	public void removePanel(JPanel panel) {
		relayout();
	}

	@Override
	public void updatePanel(JPanel panel) {
		relayout();
	}

  @Override
  public void onSelect(Object object) {
    fillFields((TransakcjeRecordHolder) object);
  }

}
