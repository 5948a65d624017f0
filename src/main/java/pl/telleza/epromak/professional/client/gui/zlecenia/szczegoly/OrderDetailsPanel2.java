/*
 * A read-only Swing panel that shows one order's details in three label-and-field columns placed
 * with a SpringLayout, plus a hidden error area beneath the first column. buildPanel creates every
 * component and stores the fields, and other code fills them through the getters. showErrorMessage
 * shows or hides the error area and grows or resets the owning OrderDetailsDialog to match.
 * applyCurrencyLabels appends unit or currency suffixes to some label texts from an
 * SzczegolyZleceniaDTO. The exchange row is laid out only when foreign exchanges are enabled at
 * build time, and the error area's position depends on that row.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly;

import java.awt.Color;
import java.awt.Dimension;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;

import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.SzczegolyZleceniaDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ButtonPanel;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.PricePointUtils;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class OrderDetailsPanel2
  extends ButtonPanel
{
  /**
   * All the fields below are null until buildPanel runs, which creates, adds, locks and places
   * each of them.
   */
  JFormattedTextField orderIdField;
  JFormattedTextField dispositionIdField;
  JFormattedTextField stateField;
  JFormattedTextField sessionDateField;
  JFormattedTextField validUntilField;
  JFormattedTextField clockTimeField;
  JFormattedTextField channelField;
  JFormattedTextField securityField;
  JFormattedTextField offerField;
  JFormattedTextField otpField;
  JFormattedTextField priceLimitField;
  JFormattedTextField pegLimitField;
  JFormattedTextField activationLimitField;
  JFormattedTextField blockedAmountField;
  JFormattedTextField quantityField;
  JFormattedTextField dispositionQuantityField;
  JFormattedTextField realizedQuantityField;
  JFormattedTextField disclosedQuantityField;
  JFormattedTextField minimumQuantityField;
  /**
   * activationLimitDetailField is shown in the row labelled by deferredAmountLabel, not the
   * activation limit row.
   */
  JFormattedTextField activationLimitDetailField;
  /**
   * blockedAmountDetailField is shown in the row labelled by settlementCurrencyLabel.
   */
  JFormattedTextField blockedAmountDetailField;
  /**
   * Always created, but added to the panel only when
   * StockExchangeUtils.isForeignExchangesEnabled() is true at build time.
   */
  JFormattedTextField exchangeField;
  /**
   * The error label and text area start hidden; showErrorMessage toggles them and sets their text.
   */
  JLabel errorLabel;
  JTextArea errorTextArea;
  /**
   * Localized prefix that showErrorMessage puts before the bracketed market name in errorLabel.
   */
  String errorTextPrefix;
  /**
   * Hold the localized texts the price-limit and activation-limit labels start with;
   * applyCurrencyLabels changes the labels' current text, not these strings.
   */
  String priceLimitLabelText;
  String activationLimitLabelText;
  /**
   * Kept as fields, unlike most labels, because applyCurrencyLabels rewrites their text after the
   * panel is built.
   */
  JLabel priceLimitLabel;
  JLabel activationLimitLabel;
  JLabel pegLimitLabel;
  JLabel blockedAmountLabel;
  JLabel deferredAmountLabel;
  
  @Override
  protected String getTitle()
  {
    return null;
  }
  
  @Override
  protected List createButtons()
  {
    return null;
  }
  
  @Override
  protected JPanel buildPanel()
  {
    // Vertical gap in pixels between one label's bottom and the next label's top in every column;
    // the 15 used for the first column's West offset is a separate literal.
    int space = 15;
    JPanel panel = new JPanel();
    SpringLayout panelSpringLayout = new SpringLayout();
    panel.setLayout(panelSpringLayout);
    
    // Fields of the first column; the next two groups fill the second and third columns.
    this.orderIdField = new JFormattedTextField();
    this.dispositionIdField = new JFormattedTextField();
    this.stateField = new JFormattedTextField();
    this.sessionDateField = new JFormattedTextField();
    this.validUntilField = new JFormattedTextField();
    this.clockTimeField = new JFormattedTextField();
    this.channelField = new JFormattedTextField();
    
    this.securityField = new JFormattedTextField();
    this.offerField = new JFormattedTextField();
    this.otpField = new JFormattedTextField();
    this.priceLimitField = new JFormattedTextField();
    this.pegLimitField = new JFormattedTextField();
    this.activationLimitField = new JFormattedTextField();
    this.blockedAmountField = new JFormattedTextField();
    
    this.quantityField = new JFormattedTextField();
    this.dispositionQuantityField = new JFormattedTextField();
    this.realizedQuantityField = new JFormattedTextField();
    this.disclosedQuantityField = new JFormattedTextField();
    this.minimumQuantityField = new JFormattedTextField();
    this.activationLimitDetailField = new JFormattedTextField();
    this.blockedAmountDetailField = new JFormattedTextField();
    
    // Read once here, so a later change of locale does not change the prefix of the error label.
    this.errorTextPrefix = I18n.getMessage("HistRachunkuSzczegolyPanelAtrybuty.blad");
    this.errorLabel = new JLabel();
    this.errorTextArea = new JTextArea();
    // With alignment 0.0, the text area aligns by its top edge when a layout uses Y alignment.
    this.errorTextArea.setAlignmentY(0.0F);
    // One-pixel light grey border so the read-only error text stands apart from the panel
    // background.
    this.errorTextArea.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.LIGHT_GRAY));
    // Wrapping at word boundaries lets a long message grow the area downward, because its width is
    // fixed by the West and East constraints set near the end of buildPanel.
    this.errorTextArea.setWrapStyleWord(true);
    this.errorTextArea.setLineWrap(true);
    
    JLabel orderIdLabel = new JLabel(I18n.getMessage("HistRachunkuSzczegolyPanelAtrybuty.idZleceniaLabel"));
    JLabel dispositionIdLabel = new JLabel(I18n.getMessage("HistRachunkuSzczegolyPanelAtrybuty.idDyspozycjiLabel"));
    JLabel stateLabel = new JLabel(I18n.getMessage("HistRachunkuSzczegolyPanelAtrybuty.stanLabel"));
    JLabel sessionLabel = new JLabel(I18n.getMessage("HistRachunkuSzczegolyPanelAtrybuty.dataSesjiLabel"));
    JLabel validUntilLabel = new JLabel(I18n.getMessage("HistRachunkuSzczegolyPanelAtrybuty.waznosLabel"));
    JLabel clockTimeLabel = new JLabel(I18n.getMessage("HistRachunkuSzczegolyPanelAtrybuty.czasRejLabel"));
    JLabel channelLabel = new JLabel(I18n.getMessage("HistRachunkuSzczegolyPanelAtrybuty.kanalDostepuLabel"));
    
    JLabel securityLabel = new JLabel(I18n.getMessage("HistRachunkuSzczegolyPanelAtrybuty.walorLabel"));
    JLabel offerLabel = new JLabel(I18n.getMessage("HistRachunkuSzczegolyPanelAtrybuty.ofertaLabel"));
    JLabel otpLabel = new JLabel(I18n.getMessage("HistRachunkuSzczegolyPanelAtrybuty.otpLabel"));
    
    // Texts are read into fields first so the labels and the stored strings start with the same
    // localized text.
    this.priceLimitLabelText = I18n.getMessage("HistRachunkuSzczegolyPanelAtrybuty.limitCenyLabel");
    this.activationLimitLabelText = I18n.getMessage("HistRachunkuSzczegolyPanelAtrybuty.limitAktywacjiLabel");
    
    this.priceLimitLabel = new JLabel(this.priceLimitLabelText);
    this.activationLimitLabel = new JLabel(this.activationLimitLabelText);
    
    this.pegLimitLabel = new JLabel(I18n.getMessage("HistRachunkuSzczegolyPanelAtrybuty.limitPegLabel"));
    this.blockedAmountLabel = new JLabel(I18n.getMessage("HistRachunkuSzczegolyPanelAtrybuty.kwotaBlokadyLabel"));
    
    this.exchangeField = new JFormattedTextField();
    JLabel exchangeLabel = new JLabel(I18n.getMessage("HistRachunkuSzczegolyPanelAtrybuty.gielda"));
    
    JLabel quantityLabel = new JLabel(I18n.getMessage("HistRachunkuSzczegolyPanelAtrybuty.iloscLabel"));
    JLabel dispositionQuantityLabel = new JLabel(I18n.getMessage("HistRachunkuSzczegolyPanelAtrybuty.iloscDyspozycjiLabel"));
    JLabel realizedQuantityLabel = new JLabel(I18n.getMessage("HistRachunkuSzczegolyPanelAtrybuty.iloscZrealizowanaLabel"));
    JLabel disclosedQuantityLabel = new JLabel(I18n.getMessage("HistRachunkuSzczegolyPanelAtrybuty.iloscUjawnianaLabel"));
    JLabel minimumQuantityLabel = new JLabel(I18n.getMessage("HistRachunkuSzczegolyPanelAtrybuty.iloscMinimalnaLabel"));
    this.deferredAmountLabel = new JLabel(I18n.getMessage("HistRachunkuSzczegolyPanelAtrybuty.kwotaOdroczeniaLabel"));
    // This label heads the last third-column row, whose field is blockedAmountDetailField.
    JLabel settlementCurrencyLabel = new JLabel(I18n.getMessage("HistRachunkuSzczegolyPanelAtrybuty.podLabel"));
    
    // Order of adding does not decide position; SpringLayout places each component only from the
    // constraints added below.
    panel.add(orderIdLabel);
    panel.add(dispositionIdLabel);
    panel.add(stateLabel);
    panel.add(sessionLabel);
    panel.add(validUntilLabel);
    panel.add(clockTimeLabel);
    panel.add(channelLabel);
    
    panel.add(this.orderIdField);
    panel.add(this.dispositionIdField);
    panel.add(this.stateField);
    panel.add(this.sessionDateField);
    panel.add(this.validUntilField);
    panel.add(this.clockTimeField);
    panel.add(this.channelField);
    
    panel.add(securityLabel);
    panel.add(offerLabel);
    panel.add(otpLabel);
    panel.add(this.priceLimitLabel);
    panel.add(this.pegLimitLabel);
    panel.add(this.activationLimitLabel);
    panel.add(this.blockedAmountLabel);
    
    panel.add(this.securityField);
    panel.add(this.offerField);
    panel.add(this.otpField);
    panel.add(this.priceLimitField);
    panel.add(this.pegLimitField);
    panel.add(this.activationLimitField);
    panel.add(this.blockedAmountField);
    
    panel.add(quantityLabel);
    panel.add(dispositionQuantityLabel);
    panel.add(realizedQuantityLabel);
    panel.add(disclosedQuantityLabel);
    panel.add(minimumQuantityLabel);
    panel.add(this.deferredAmountLabel);
    panel.add(settlementCurrencyLabel);
    
    panel.add(this.quantityField);
    panel.add(this.dispositionQuantityField);
    panel.add(this.realizedQuantityField);
    panel.add(this.disclosedQuantityField);
    panel.add(this.minimumQuantityField);
    panel.add(this.activationLimitDetailField);
    panel.add(this.blockedAmountDetailField);
    
    // Every field is read-only because the panel only displays order data.
    this.orderIdField.setEditable(false);
    this.dispositionIdField.setEditable(false);
    this.stateField.setEditable(false);
    this.sessionDateField.setEditable(false);
    this.validUntilField.setEditable(false);
    this.clockTimeField.setEditable(false);
    this.channelField.setEditable(false);
    
    this.securityField.setEditable(false);
    this.offerField.setEditable(false);
    this.otpField.setEditable(false);
    this.priceLimitField.setEditable(false);
    this.pegLimitField.setEditable(false);
    this.activationLimitField.setEditable(false);
    this.blockedAmountField.setEditable(false);
    
    this.quantityField.setEditable(false);
    this.dispositionQuantityField.setEditable(false);
    this.realizedQuantityField.setEditable(false);
    this.disclosedQuantityField.setEditable(false);
    this.minimumQuantityField.setEditable(false);
    this.activationLimitDetailField.setEditable(false);
    this.blockedAmountDetailField.setEditable(false);
    
    this.errorTextArea.setEditable(false);
    
    // Non-focusable fields are skipped by keyboard traversal and cannot take the caret.
    this.orderIdField.setFocusable(false);
    this.dispositionIdField.setFocusable(false);
    this.stateField.setFocusable(false);
    this.sessionDateField.setFocusable(false);
    this.validUntilField.setFocusable(false);
    this.clockTimeField.setFocusable(false);
    this.channelField.setFocusable(false);
    
    this.securityField.setFocusable(false);
    this.offerField.setFocusable(false);
    this.otpField.setFocusable(false);
    this.priceLimitField.setFocusable(false);
    this.pegLimitField.setFocusable(false);
    this.activationLimitField.setFocusable(false);
    this.blockedAmountField.setFocusable(false);
    
    this.quantityField.setFocusable(false);
    this.dispositionQuantityField.setFocusable(false);
    this.realizedQuantityField.setFocusable(false);
    this.disclosedQuantityField.setFocusable(false);
    this.minimumQuantityField.setFocusable(false);
    this.activationLimitDetailField.setFocusable(false);
    this.blockedAmountDetailField.setFocusable(false);
    
    this.errorTextArea.setFocusable(false);
    
    // First column: labels start 15 px from the panel's left edge, and each other label copies
    // orderIdLabel's West edge.
    panelSpringLayout.putConstraint("West", orderIdLabel, 15, "West", panel);
    panelSpringLayout.putConstraint("West", dispositionIdLabel, 0, "West", orderIdLabel);
    panelSpringLayout.putConstraint("West", stateLabel, 0, "West", orderIdLabel);
    panelSpringLayout.putConstraint("West", sessionLabel, 0, "West", orderIdLabel);
    panelSpringLayout.putConstraint("West", validUntilLabel, 0, "West", orderIdLabel);
    panelSpringLayout.putConstraint("West", clockTimeLabel, 0, "West", orderIdLabel);
    panelSpringLayout.putConstraint("West", channelLabel, 0, "West", orderIdLabel);
    
    // Each label's top sits space px below the previous label's bottom, so the row positions
    // follow the label heights; the first row's top is at y = 15.
    panelSpringLayout.putConstraint("North", orderIdLabel, space, "North", panel);
    panelSpringLayout.putConstraint("North", dispositionIdLabel, space, "South", orderIdLabel);
    panelSpringLayout.putConstraint("North", stateLabel, space, "South", dispositionIdLabel);
    panelSpringLayout.putConstraint("North", sessionLabel, space, "South", stateLabel);
    panelSpringLayout.putConstraint("North", validUntilLabel, space, "South", sessionLabel);
    panelSpringLayout.putConstraint("North", clockTimeLabel, space, "South", validUntilLabel);
    panelSpringLayout.putConstraint("North", channelLabel, space, "South", clockTimeLabel);
    
    // The first column's fields start at x = 140, which leaves up to 125 px for labels that begin
    // at x = 15.
    panelSpringLayout.putConstraint("West", this.orderIdField, 140, "West", panel);
    panelSpringLayout.putConstraint("West", this.dispositionIdField, 0, "West", this.orderIdField);
    panelSpringLayout.putConstraint("West", this.stateField, 0, "West", this.orderIdField);
    panelSpringLayout.putConstraint("West", this.sessionDateField, 0, "West", this.orderIdField);
    panelSpringLayout.putConstraint("West", this.validUntilField, 0, "West", this.orderIdField);
    panelSpringLayout.putConstraint("West", this.clockTimeField, 0, "West", this.orderIdField);
    panelSpringLayout.putConstraint("West", this.channelField, 0, "West", this.orderIdField);
    
    // Centring each field on its label keeps the row aligned even when the field is taller than
    // the label.
    panelSpringLayout.putConstraint("VerticalCenter", this.orderIdField, 0, "VerticalCenter", orderIdLabel);
    panelSpringLayout.putConstraint("VerticalCenter", this.dispositionIdField, 0, "VerticalCenter", dispositionIdLabel);
    panelSpringLayout.putConstraint("VerticalCenter", this.stateField, 0, "VerticalCenter", stateLabel);
    panelSpringLayout.putConstraint("VerticalCenter", this.sessionDateField, 0, "VerticalCenter", sessionLabel);
    panelSpringLayout.putConstraint("VerticalCenter", this.validUntilField, 0, "VerticalCenter", validUntilLabel);
    panelSpringLayout.putConstraint("VerticalCenter", this.clockTimeField, 0, "VerticalCenter", clockTimeLabel);
    panelSpringLayout.putConstraint("VerticalCenter", this.channelField, 0, "VerticalCenter", channelLabel);
    
    // Fixes orderIdField's width at 150 px, so its East edge is at x = 290; the other first-column
    // fields copy that East edge, and with the shared West edge they get the same width.
    panelSpringLayout.putConstraint("East", this.orderIdField, 150, "West", this.orderIdField);
    panelSpringLayout.putConstraint("East", this.dispositionIdField, 0, "East", this.orderIdField);
    
    panelSpringLayout.putConstraint("West", this.dispositionIdField, 0, "West", this.orderIdField);
    panelSpringLayout.putConstraint("East", this.stateField, 0, "East", this.orderIdField);
    panelSpringLayout.putConstraint("West", this.stateField, 0, "West", this.orderIdField);
    panelSpringLayout.putConstraint("East", this.sessionDateField, 0, "East", this.orderIdField);
    panelSpringLayout.putConstraint("West", this.sessionDateField, 0, "West", this.orderIdField);
    panelSpringLayout.putConstraint("East", this.validUntilField, 0, "East", this.orderIdField);
    panelSpringLayout.putConstraint("West", this.validUntilField, 0, "West", this.orderIdField);
    panelSpringLayout.putConstraint("East", this.clockTimeField, 0, "East", this.orderIdField);
    panelSpringLayout.putConstraint("West", this.clockTimeField, 0, "West", this.orderIdField);
    panelSpringLayout.putConstraint("East", this.channelField, 0, "East", this.orderIdField);
    panelSpringLayout.putConstraint("West", this.channelField, 0, "West", this.orderIdField);
    // Ties exchangeField's width to the column even though its West edge is set only inside the
    // foreign-exchange branch below.
    panelSpringLayout.putConstraint("East", this.exchangeField, 0, "East", this.orderIdField);
    
    // Second column: labels start 25 px right of the first column's fields, which is x = 290 + 25
    // = 315.
    panelSpringLayout.putConstraint("West", securityLabel, 25, "East", this.orderIdField);
    panelSpringLayout.putConstraint("West", offerLabel, 0, "West", securityLabel);
    panelSpringLayout.putConstraint("West", otpLabel, 0, "West", securityLabel);
    panelSpringLayout.putConstraint("West", this.priceLimitLabel, 0, "West", securityLabel);
    panelSpringLayout.putConstraint("West", this.pegLimitLabel, 0, "West", securityLabel);
    panelSpringLayout.putConstraint("West", this.activationLimitLabel, 0, "West", securityLabel);
    panelSpringLayout.putConstraint("West", this.blockedAmountLabel, 0, "West", securityLabel);
    
    // Aligning securityLabel's top with orderIdLabel's top makes the second column's rows start
    // level with the first.
    panelSpringLayout.putConstraint("North", securityLabel, 0, "North", orderIdLabel);
    panelSpringLayout.putConstraint("North", offerLabel, space, "South", securityLabel);
    panelSpringLayout.putConstraint("North", otpLabel, space, "South", offerLabel);
    panelSpringLayout.putConstraint("North", this.priceLimitLabel, space, "South", otpLabel);
    panelSpringLayout.putConstraint("North", this.pegLimitLabel, space, "South", this.priceLimitLabel);
    panelSpringLayout.putConstraint("North", this.activationLimitLabel, space, "South", this.pegLimitLabel);
    panelSpringLayout.putConstraint("North", this.blockedAmountLabel, space, "South", this.activationLimitLabel);
    
    // Second-column fields start 140 px right of their labels, at x = 315 + 140 = 455.
    panelSpringLayout.putConstraint("West", this.securityField, 140, "West", securityLabel);
    panelSpringLayout.putConstraint("West", this.offerField, 0, "West", this.securityField);
    panelSpringLayout.putConstraint("West", this.otpField, 0, "West", this.securityField);
    panelSpringLayout.putConstraint("West", this.priceLimitField, 0, "West", this.securityField);
    panelSpringLayout.putConstraint("West", this.pegLimitField, 0, "West", this.securityField);
    panelSpringLayout.putConstraint("West", this.activationLimitField, 0, "West", this.securityField);
    panelSpringLayout.putConstraint("West", this.blockedAmountField, 0, "West", this.securityField);
    
    panelSpringLayout.putConstraint("VerticalCenter", this.securityField, 0, "VerticalCenter", securityLabel);
    panelSpringLayout.putConstraint("VerticalCenter", this.offerField, 0, "VerticalCenter", offerLabel);
    panelSpringLayout.putConstraint("VerticalCenter", this.otpField, 0, "VerticalCenter", otpLabel);
    panelSpringLayout.putConstraint("VerticalCenter", this.priceLimitField, 0, "VerticalCenter", this.priceLimitLabel);
    panelSpringLayout.putConstraint("VerticalCenter", this.pegLimitField, 0, "VerticalCenter", this.pegLimitLabel);
    panelSpringLayout.putConstraint("VerticalCenter", this.activationLimitField, 0, "VerticalCenter", this.activationLimitLabel);
    panelSpringLayout.putConstraint("VerticalCenter", this.blockedAmountField, 0, "VerticalCenter", this.blockedAmountLabel);
    
    // Width 150 again, so the second column's fields end at x = 605.
    panelSpringLayout.putConstraint("East", this.securityField, 150, "West", this.securityField);
    panelSpringLayout.putConstraint("East", this.offerField, 0, "East", this.securityField);
    panelSpringLayout.putConstraint("West", this.offerField, 0, "West", this.securityField);
    panelSpringLayout.putConstraint("East", this.otpField, 0, "East", this.securityField);
    panelSpringLayout.putConstraint("West", this.otpField, 0, "West", this.securityField);
    panelSpringLayout.putConstraint("East", this.priceLimitField, 0, "East", this.securityField);
    panelSpringLayout.putConstraint("West", this.priceLimitField, 0, "West", this.securityField);
    panelSpringLayout.putConstraint("East", this.pegLimitField, 0, "East", this.securityField);
    panelSpringLayout.putConstraint("West", this.pegLimitField, 0, "West", this.securityField);
    panelSpringLayout.putConstraint("East", this.activationLimitField, 0, "East", this.securityField);
    panelSpringLayout.putConstraint("West", this.activationLimitField, 0, "West", this.securityField);
    panelSpringLayout.putConstraint("East", this.blockedAmountField, 0, "East", this.securityField);
    panelSpringLayout.putConstraint("West", this.blockedAmountField, 0, "West", this.securityField);
    
    // Third column: labels start at x = 605 + 25 = 630.
    panelSpringLayout.putConstraint("West", quantityLabel, 25, "East", this.securityField);
    panelSpringLayout.putConstraint("West", dispositionQuantityLabel, 0, "West", quantityLabel);
    panelSpringLayout.putConstraint("West", realizedQuantityLabel, 0, "West", quantityLabel);
    panelSpringLayout.putConstraint("West", disclosedQuantityLabel, 0, "West", quantityLabel);
    panelSpringLayout.putConstraint("West", minimumQuantityLabel, 0, "West", quantityLabel);
    
    // deferredAmountLabel and settlementCurrencyLabel continue the third column's label stack as
    // its sixth and seventh rows.
    panelSpringLayout.putConstraint("West", this.deferredAmountLabel, 0, "West", quantityLabel);
    panelSpringLayout.putConstraint("West", settlementCurrencyLabel, 0, "West", quantityLabel);
    
    // The third column's top matches orderIdLabel, and its labels chain downward with the same
    // space gap.
    panelSpringLayout.putConstraint("North", quantityLabel, 0, "North", orderIdLabel);
    panelSpringLayout.putConstraint("North", dispositionQuantityLabel, space, "South", quantityLabel);
    panelSpringLayout.putConstraint("North", realizedQuantityLabel, space, "South", dispositionQuantityLabel);
    panelSpringLayout.putConstraint("North", disclosedQuantityLabel, space, "South", realizedQuantityLabel);
    panelSpringLayout.putConstraint("North", minimumQuantityLabel, space, "South", disclosedQuantityLabel);
    
    panelSpringLayout.putConstraint("North", this.deferredAmountLabel, space, "South", minimumQuantityLabel);
    panelSpringLayout.putConstraint("North", settlementCurrencyLabel, space, "South", this.deferredAmountLabel);
    
    // Third-column fields start at x = 630 + 140 = 770 and, after the width below, end at x = 920.
    panelSpringLayout.putConstraint("West", this.quantityField, 140, "West", quantityLabel);
    panelSpringLayout.putConstraint("West", this.dispositionQuantityField, 0, "West", this.quantityField);
    panelSpringLayout.putConstraint("West", this.realizedQuantityField, 0, "West", this.quantityField);
    panelSpringLayout.putConstraint("West", this.disclosedQuantityField, 0, "West", this.quantityField);
    panelSpringLayout.putConstraint("West", this.minimumQuantityField, 0, "West", this.quantityField);
    
    panelSpringLayout.putConstraint("West", this.activationLimitDetailField, 0, "West", this.quantityField);
    panelSpringLayout.putConstraint("West", this.blockedAmountDetailField, 0, "West", this.quantityField);
    
    // Third-column fields centre on the second column's labels (securityLabel, offerLabel and so
    // on), not on their own labels. Rows line up only while both label stacks have matching
    // heights.
    panelSpringLayout.putConstraint("VerticalCenter", this.quantityField, 0, "VerticalCenter", securityLabel);
    panelSpringLayout.putConstraint("VerticalCenter", this.dispositionQuantityField, 0, "VerticalCenter", offerLabel);
    panelSpringLayout.putConstraint("VerticalCenter", this.realizedQuantityField, 0, "VerticalCenter", otpLabel);
    panelSpringLayout.putConstraint("VerticalCenter", this.disclosedQuantityField, 0, "VerticalCenter", this.priceLimitLabel);
    panelSpringLayout.putConstraint("VerticalCenter", this.minimumQuantityField, 0, "VerticalCenter", this.pegLimitLabel);
    
    // These two rows follow the same rule, tying the detail fields to the activation-limit and
    // blocked-amount labels of the middle column.
    panelSpringLayout.putConstraint("VerticalCenter", this.activationLimitDetailField, 0, "VerticalCenter", this.activationLimitLabel);
    panelSpringLayout.putConstraint("VerticalCenter", this.blockedAmountDetailField, 0, "VerticalCenter", this.blockedAmountLabel);
    
    // Same 150 px width as the other columns, shared by each third-column field.
    panelSpringLayout.putConstraint("East", this.quantityField, 150, "West", this.quantityField);
    panelSpringLayout.putConstraint("East", this.dispositionQuantityField, 0, "East", this.quantityField);
    panelSpringLayout.putConstraint("West", this.dispositionQuantityField, 0, "West", this.quantityField);
    panelSpringLayout.putConstraint("East", this.realizedQuantityField, 0, "East", this.quantityField);
    panelSpringLayout.putConstraint("West", this.realizedQuantityField, 0, "West", this.quantityField);
    panelSpringLayout.putConstraint("East", this.disclosedQuantityField, 0, "East", this.quantityField);
    panelSpringLayout.putConstraint("West", this.disclosedQuantityField, 0, "West", this.quantityField);
    panelSpringLayout.putConstraint("East", this.minimumQuantityField, 0, "East", this.quantityField);
    panelSpringLayout.putConstraint("West", this.minimumQuantityField, 0, "West", this.quantityField);
    
    panelSpringLayout.putConstraint("East", this.activationLimitDetailField, 0, "East", this.quantityField);
    panelSpringLayout.putConstraint("West", this.activationLimitDetailField, 0, "West", this.quantityField);
    panelSpringLayout.putConstraint("East", this.blockedAmountDetailField, 0, "East", this.quantityField);
    panelSpringLayout.putConstraint("West", this.blockedAmountDetailField, 0, "West", this.quantityField);
    
    // Read once while the panel is built; the flag decides both whether the exchange row appears
    // and where the error area is anchored.
    boolean isExchangeFieldShown = StockExchangeUtils.isForeignExchangesEnabled();
    if (isExchangeFieldShown) {
      panel.add(exchangeLabel);
      panel.add(this.exchangeField);
      
      this.exchangeField.setEditable(false);
      this.exchangeField.setFocusable(false);
      
      // The exchange row goes directly under channelLabel, as an eighth row of the first column.
      panelSpringLayout.putConstraint("West", exchangeLabel, 0, "West", orderIdLabel);
      panelSpringLayout.putConstraint("North", exchangeLabel, space, "South", channelLabel);
      
      panelSpringLayout.putConstraint("West", this.exchangeField, 0, "West", this.orderIdField);
      panelSpringLayout.putConstraint("VerticalCenter", this.exchangeField, 0, "VerticalCenter", exchangeLabel);
      
      panelSpringLayout.putConstraint("West", this.exchangeField, 0, "West", this.orderIdField);
    }
    // The error components are always added and laid out but start hidden, so showErrorMessage
    // only has to toggle visibility and resize the dialog.
    panel.add(this.errorLabel);
    panel.add(this.errorTextArea);
    this.errorLabel.setVisible(false);
    this.errorTextArea.setVisible(false);
    
    // Anchors the error label under the last first-column row: exchangeLabel when that row exists,
    // channelLabel otherwise. Anchoring to exchangeLabel when it was not added would tie the label
    // to an unplaced component.
    panelSpringLayout.putConstraint("West", this.errorLabel, 0, "West", isExchangeFieldShown ? exchangeLabel : channelLabel);
    // The 10 px gaps here and on the next line match the two 10 px additions in showErrorMessage's
    // height calculation.
    panelSpringLayout.putConstraint("North", this.errorLabel, 10, "South", isExchangeFieldShown ? exchangeLabel : channelLabel);
    panelSpringLayout.putConstraint("North", this.errorTextArea, 10, "South", this.errorLabel);
    panelSpringLayout.putConstraint("West", this.errorTextArea, 0, "West", this.errorLabel);
    // A negative offset puts the text area's right edge 5 px inside the panel's right edge, so its
    // width follows the panel and word wrapping follows that width.
    panelSpringLayout.putConstraint("East", this.errorTextArea, -5, "East", panel);
    
    return panel;
  }
  
  /**
   * Each getter returns a field created in buildPanel; getExchangeField returns a component even
   * when the exchange row was not added to the panel.
   */
  public JFormattedTextField getOrderIdField()
  {
    return this.orderIdField;
  }
  
  public JFormattedTextField getDispositionIdField()
  {
    return this.dispositionIdField;
  }
  
  public JFormattedTextField getStateField()
  {
    return this.stateField;
  }
  
  public JFormattedTextField getSessionDateField()
  {
    return this.sessionDateField;
  }
  
  public JFormattedTextField getValidUntilField()
  {
    return this.validUntilField;
  }
  
  public JFormattedTextField getClockTimeField()
  {
    return this.clockTimeField;
  }
  
  public JFormattedTextField getChannelField()
  {
    return this.channelField;
  }
  
  public JFormattedTextField getSecurityField()
  {
    return this.securityField;
  }
  
  public JFormattedTextField getOfferField()
  {
    return this.offerField;
  }
  
  public JFormattedTextField getOtpField()
  {
    return this.otpField;
  }
  
  public JFormattedTextField getPriceLimitField()
  {
    return this.priceLimitField;
  }
  
  public JFormattedTextField getPegLimitField()
  {
    return this.pegLimitField;
  }
  
  public JFormattedTextField getActivationLimitField()
  {
    return this.activationLimitField;
  }
  
  public JFormattedTextField getBlockedAmountField()
  {
    return this.blockedAmountField;
  }
  
  public JFormattedTextField getQuantityField()
  {
    return this.quantityField;
  }
  
  public JFormattedTextField getDispositionQuantityField()
  {
    return this.dispositionQuantityField;
  }
  
  public JFormattedTextField getRealizedQuantityField()
  {
    return this.realizedQuantityField;
  }
  
  public JFormattedTextField getDisclosedQuantityField()
  {
    return this.disclosedQuantityField;
  }
  
  public JFormattedTextField getMinimumQuantityField()
  {
    return this.minimumQuantityField;
  }
  
  public JFormattedTextField getActivationLimitDetailField()
  {
    return this.activationLimitDetailField;
  }
  
  public JFormattedTextField getBlockedAmountDetailField()
  {
    return this.blockedAmountDetailField;
  }
  
  public JFormattedTextField getExchangeField()
  {
    return this.exchangeField;
  }
  
  /**
   * Shows the error area when both errorMessage and orderDetailsDialog are non-null, and clears it
   * otherwise. The clearing branch calls methods on orderDetailsDialog, so callers need to pass a
   * dialog there as well.
   */
  public void showErrorMessage(String errorMessage, String market, OrderDetailsDialog orderDetailsDialog)
  {
    if ((errorMessage != null) && (orderDetailsDialog != null))
    {
      // The text must be set before the preferred sizes are measured below, because the text
      // area's preferred height depends on its wrapped content.
      this.errorTextArea.setText(errorMessage);
      // A null or empty market falls back to the application's default exchange, and to "" when no
      // WindowManager exists or it returns null. For example, with market null and no window
      // manager, the label reads the prefix followed by " []".
      if ((market == null) || ((market != null) && (market.equals(""))))
      {
        String domyslnaGielda = "";
        if (WindowManager.isCreated()) {
          domyslnaGielda = WindowManager.getInstance().getContext().getContext().getSystemContext().getDomyslnaGielda();
        }
        market = domyslnaGielda == null ? "" : domyslnaGielda;
      }
      // The label reads the localized prefix, a space and the market name in square brackets.
      this.errorLabel.setText(this.errorTextPrefix + " [" + market + "]");
      // The dialog grows only on the first show; while the area is already visible, a new message
      // replaces the text without enlarging the dialog again.
      if (!this.errorTextArea.isVisible())
      {
        // The added height is the label's preferred height, plus the text area's preferred height,
        // plus the two 10 px gaps from the layout constraints. For example, label 16 and area 48
        // add 16 + 48 + 10 + 10 = 84 px.
        Dimension size = orderDetailsDialog.getSize();
        size.height += this.errorLabel.getPreferredSize().height;
        size.height += this.errorTextArea.getPreferredSize().height;
        size.height += 10;
        size.height += 10;
        orderDetailsDialog.setSize(size);
      }
      // Visibility is set after the resize, so the check above still sees the area's state from
      // before this call.
      this.errorTextArea.setVisible(true);
      this.errorLabel.setVisible(true);
    }
    else
    {
      // Clearing the text, hiding both components and restoring the dialog's default size undoes
      // any growth from earlier calls, however many messages were shown.
      this.errorTextArea.setText(null);
      this.errorLabel.setVisible(false);
      this.errorTextArea.setVisible(false);
      orderDetailsDialog.setSize(orderDetailsDialog.getDefaultSize());
    }
  }
  
  /**
   * Appends bracketed units to label texts, using the security's price unit for price-like labels
   * and the order's settlement currency for amount labels. The order and its security are
   * dereferenced directly, so neither may be null.
   */
  public void applyCurrencyLabels(SzczegolyZleceniaDTO order)
  {
    // The price unit comes from the security's type and quotation currency together with the
    // application setting for showing price units on derivatives. The method's name says it can
    // return null, and that null is passed on as the suffix.
    String priceUnit = PricePointUtils.displayUnitOrNull(order.getSecurity().getPWType(), order
      .getSecurity().getQuotationCurrency(), WindowManager.getInstance()
      .getContext().getContext().getSystemContext()
      .getParametryAplikacji().getIsShowPriceUnitForDerivates());
    // The price-limit label gets the unit only for LIMIT orders; for other price types it keeps
    // its current text.
    if (order.getPriceType() == PriceTypeEnum.LIMIT) {
      this.priceLimitLabel.setText(
        StockExchangeUtils.appendBracketedSuffix(this.priceLimitLabel.getText(), priceUnit).toString());
    }
    // Each suffix is appended to the label's current text, not to the stored original, so calling
    // this again on the same panel appends another suffix.
    this.activationLimitLabel.setText(StockExchangeUtils.appendBracketedSuffix(this.activationLimitLabel.
      getText(), priceUnit).toString());
    
    // The deferred-amount label takes the settlement currency, as does the blocked-amount label
    // below, because both show amounts rather than prices.
    this.deferredAmountLabel.setText(StockExchangeUtils.appendBracketedSuffix(this.deferredAmountLabel.
      getText(), order.getSettlementCurrency()).toString());
    
    // The peg-limit label uses the same price unit as the activation limit, whatever the price
    // type.
    this.pegLimitLabel.setText(StockExchangeUtils.appendBracketedSuffix(this.pegLimitLabel.getText(), priceUnit)
      .toString());
    // The blocked-amount label takes the settlement currency as its bracketed suffix, like the
    // deferred-amount label above.
    this.blockedAmountLabel.setText(StockExchangeUtils.appendBracketedSuffix(this.blockedAmountLabel.getText(), 
      order.getSettlementCurrency()).toString());
  }
}
