/*
 * Swing window for entering an IPO order. update loads the paper list into the combo box and fills
 * every field from IpoData. fillFormBasic and updateConfirmButton are lighter refreshes used by
 * the listeners. readForm copies the widgets back into the model, and updateConfirmButton decides
 * whether the price is editable and whether sending is allowed. Two flags from the application
 * parameters control the info label and the calculator, and they can be re-read at runtime.
 */
package pl.telleza.epromak.professional.client.gui.ipo;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.List;
import java.util.Properties;

import javax.swing.JPanel;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierIpoDTO;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormWindow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.DateUtils2;
import pl.telleza.epromak.professional.client.utils.DecimalUtils;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.common.common.util.DecimalUtil;
import pl.telleza.epromak.professional.common.memdb.ValueFormatter;
import pl.telleza.epromak.professional.util.Logf;

public class IpoView extends AbstractFormWindow {
  private static final Logf log = new Logf(IpoView.class);
  private boolean enaleznosciInfo;
  private boolean kalkulatorDostepny;
  /**
   * createView reads the two flags when building the panel, so they are assigned before initialize
   * runs.
   */
  public IpoView(long Id, int index, Properties properties, boolean maximized, boolean nNaleznosciInfo, boolean kalkulatorDostepny) {
    super(Id, index, I18n.getMessage("ZlecenieIpoView.title"), properties, maximized, true, false);
    this.enaleznosciInfo = nNaleznosciInfo;
    this.kalkulatorDostepny = kalkulatorDostepny;
    attachToolbar();
    setRefreshable(false);
    setMaximizable(true);
    getToolbarButton().setVisible(false);
    initialize(properties);
  }
  @Override
  public void revalidateWgKontekstu(ClientContext context) {
    enaleznosciInfo = context.getContext().getSystemContext().getParametryAplikacji().isNEnaleznosciInfo();
    kalkulatorDostepny = context.getContext().getSystemContext().getParametryAplikacji().isKalkulatorIPODostepny();
    getPanel().setNaleznosciInfo(enaleznosciInfo);
    getPanel().setCalculatorAvailable(kalkulatorDostepny);
    getPanel().layoutPanel(getPanel().getDataPanel());
    getPanel().getCalculatorButton().setVisible(kalkulatorDostepny);
  }
  @Override
  public Dimension preferredSize() {
    return null;
  }
  @Override
  public IpoPanel getPanel() {
    return (IpoPanel) super.getPanel();
  }
  protected IpoPanel createView() {
    return new IpoPanel(enaleznosciInfo, kalkulatorDostepny);
  }
  @Override
  protected void update(Object model) {
    setPapers((IpoData) model);
    fillForm((IpoData) model);
  }
  /**
   * Quantity, price and checkbox are always set. Every paper-dependent field is written only when
   * a paper is selected, so with no paper those fields keep their previous text.
   */
  protected void fillForm(IpoData model) {
    getPanel().getQuantityField().setNumberValue(model.getQuantity());
    getPanel().getPriceField().setValue(model.getPrice());
    getPanel().getConfirmCheckBox().setSelected(model.isEnabled());
    if (model.getPaper() != null) {
      int scaleGornyL = DecimalUtil.effectiveScale(model.getPaper().getLimitGorny());
      int scaleDolnyL = DecimalUtil.effectiveScale(model.getPaper().getLimitDolny());
      // The price is shown with the larger of the two limit scales. For example, with limits 10.5
      // and 12.25, the scales are 1 and 2, so a price of 11 appears at scale 2. This replaces the
      // value set at the start of the method.
      final int limitsScale = scaleDolnyL > scaleGornyL ? scaleDolnyL : scaleGornyL;
      getPanel().getPriceMaxField().setText(ValueFormatter.format2(DecimalUtils.scaleTo(model.getPaper().getLimitGorny(), scaleGornyL)));
      getPanel().getPriceMinField().setText(ValueFormatter.format2(DecimalUtils.scaleTo(model.getPaper().getLimitDolny(), scaleDolnyL)));
      getPanel().getPriceField().setText(ValueFormatter.format2(DecimalUtils.scaleTo(model.getPrice(), limitsScale)));
      // A null getMoznaAnulowac is treated as false, which selects the no-cancellation label and
      // an empty date.
      if (isTrue(model.getPaper().getMoznaAnulowac())) {
        getPanel().getCancelDateLabel().setText(I18n.getMessage("ZlecenieIpoPanel.dataAnulowaniaZleceniaDo"));
        getPanel().getCancelDateValue().setText(DateUtils2.formatDate(model.getPaper().getDataWaznosciAnulowania()));
      }
      else {
        getPanel().getCancelDateLabel().setText(I18n.getMessage("ZlecenieIpoPanel.zakazAnulowania"));
        getPanel().getCancelDateValue().setText("");
      }
      getPanel().getSessionDateField().setText(DateUtils2.formatDate(model.getPaper().getDataSesji()));
      getPanel().getSubmitDateValue().setText(DateUtils2.formatDate(model.getPaper().getDataStop()) + ", " + DateUtils2.formatTime(model.getPaper().getCzasStop()));
      getPanel().getValidityDateField().setText(DateUtils2.formatDate(model.getPaper().getDataWaznosci()));
      getPanel().getQuantityMaxField().setNumberValue(model.getPaper().getIloscMaksymalna());
      getPanel().getQuantityMinField().setNumberValue(model.getPaper().getIloscMinimalna());
      // Only -1, 0, 1, 2 and 999 map to messages. Any other value just logs a warning and leaves
      // the label's previous text, and a null value skips the label entirely.
      if (model.getPaper().getNaleznosc() != null) {
        switch (model.getPaper().getNaleznosc()) {
          case -1:
            getPanel().getNaleznosciInfoLabel().setText(I18n.getMessage("ZlecenieIpoPanel.nalInfoBrakMozliwosci"));
            break;
          case 0:
            getPanel().getNaleznosciInfoLabel().setText(I18n.getMessage("ZlecenieIpoPanel.nalInfoBiezacy"));
            break;
          case 1:
            getPanel().getNaleznosciInfoLabel().setText(I18n.getMessage("ZlecenieIpoPanel.nalInfoBiezacyNastepny"));
            break;
          case 2:
            getPanel().getNaleznosciInfoLabel().setText(I18n.getMessage("ZlecenieIpoPanel.nalInfoBiezacy2Nastepny2"));
            break;
          case 999:
            getPanel().getNaleznosciInfoLabel().setText(I18n.getMessage("ZlecenieIpoPanel.nalInfoBezOgraniczen"));
            break;
          default:
            log.warn("Nieobsluzony typ naleznosci: naleznosc=" + model.getPaper().getNaleznosc());
        }
      }
      getPanel().getNotice().setText(model.getPaper().getOpis());
      getPanel().getPriceLabel().setText(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("ZlecenieIpoPanel.cena"), model.getPaper().getWaluta()));
      getPanel().getPriceMinLabel().setText(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("ZlecenieIpoPanel.cenaMin"), model.getPaper().getWaluta()));
      getPanel().getPriceMaxLabel().setText(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("ZlecenieIpoPanel.cenaMax"), model.getPaper().getWaluta()));
      getPanel().getCurrencyField().setText(model.getPaper().getWaluta());
    }
  }
  /**
   * Null-safe unboxing: only Boolean.TRUE yields true.
   */
  private boolean isTrue(Boolean arg0) {
    boolean result = false;
    if (arg0 != null && arg0.booleanValue()) {
      result = true;
    }
    return result;
  }
  /**
   * Refreshes only the three user-entered fields, leaving the paper details untouched.
   */
  public void fillFormBasic(IpoData model) {
    getPanel().getQuantityField().setNumberValue(model.getQuantity());
    getPanel().getPriceField().setValue(model.getPrice());
    getPanel().getConfirmCheckBox().setSelected(model.isEnabled());
  }
  /**
   * The price field is editable only when a paper is selected and it has no getCena price. A paper
   * with a fixed price locks the field, and no paper also locks it.
   */
  public void updateConfirmButton(IpoData model) {
    boolean editable = false;
    if (model.getPaper() != null && model.getPaper().getCena() == null) {
      editable = true;
    }
    ViewHelper.setEditableAndFocusable(getPanel().getPriceField(), editable);
    boolean enabled = true;
    if (model.getPaper() == null) {
      enabled = false;
    }
    if (model.getPaper() != null) {
      if (model.getPrice() == null) {
        enabled = false;
      }
      else {
        // A null limit is not checked. A price equal to a limit is accepted, because only values
        // strictly below the lower limit or above the upper limit fail.
        if (model.getPaper().getLimitDolny() != null) {
          if (model.getPrice().compareTo(model.getPaper().getLimitDolny()) < 0) {
            enabled = false;
          }
        }
        if (model.getPaper().getLimitGorny() != null && model.getPrice().compareTo(model.getPaper().getLimitGorny()) > 0) {
          enabled = false;
        }
      }
    }
    // The quantity must be above zero. Minimum and maximum apply only when they are positive: with
    // a minimum of 10 and a maximum of 0, a quantity of 5 disables sending, while 500 passes.
    if (!isPositive(model.getQuantity())) {
      enabled = false;
    }
    else if (model.getPaper() != null) {
      if (isPositive(model.getPaper().getIloscMinimalna()) && model.getQuantity().intValue() < model.getPaper().getIloscMinimalna().intValue()) {
        enabled = false;
      }
      if (isPositive(model.getPaper().getIloscMaksymalna()) && model.getQuantity().intValue() > model.getPaper().getIloscMaksymalna().intValue()) {
        enabled = false;
      }
    }
    // Even with valid values, the confirmation flag must be set, so every rule above must pass for
    // the button to be enabled.
    if (!model.isEnabled()) {
      enabled = false;
    }
    getPanel().getSendButton().setEnabled(enabled);
  }
  /**
   * Null-safe check: null, zero and negative values all give false.
   */
  private boolean isPositive(Integer arg0) {
    boolean result = false;
    if (arg0 != null && arg0.intValue() > 0) {
      result = true;
    }
    return result;
  }
  public void readForm(IpoData model) {
    model.setPaper((PapierIpoDTO) getPanel().getPaperCombo().getSelectedItem());
    // Whitespace is stripped before parsing, so grouped text such as "1 250.50" becomes 1250.50.
    // Empty or non-numeric text makes the BigDecimal constructor throw NumberFormatException.
    model.setPrice(new BigDecimal(getPanel().getPriceField().getText().replaceAll("\\s", "")));
    model.setQuantity(getPanel().getQuantityField().getInteger());
    model.setEnabled(getPanel().getConfirmCheckBox().isSelected());
  }
  @Override
  protected JPanel createPanel() {
    return createView();
  }
  @Override
  public void loadProperties(Properties properties) {
    restoreBounds(properties);
  }
  @Override
  public Properties buildProperties() {
    Properties properties = new Properties();
    saveProperties(properties, "ZlecenieIPO");
    return properties;
  }
  @Override
  public void endAction(Object model) {
	updateConfirmButton((IpoData) model);
  }
  public void setPapers(IpoData model) {
    // The combo box is emptied first so repeated updates do not duplicate entries. A null list
    // leaves it empty, and the unchecked cast assumes the list holds only PapierIpoDTO.
    getPanel().getPaperCombo().getTypedModel().removeAllElements();
    if (model.getPapers() != null) {
      for (PapierIpoDTO papier : (List<PapierIpoDTO>) model.getPapers()) {
        getPanel().getPaperCombo().getTypedModel().addElement(papier);
      }
    }
  }
  @Override
  public void build() {
  }
  public void saveForm(Object model) {
	readForm((IpoData) model);
  }
}
