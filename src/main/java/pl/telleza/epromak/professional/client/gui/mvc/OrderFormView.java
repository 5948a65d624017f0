/*
 * Defines the order-entry form as the order controller and its listeners see it. Listeners read
 * values through the typed field getters, move focus and open popups on the returned Swing
 * components, and report problems through the show methods. The default methods give a second set
 * of names for the same widgets and messages, each one delegating to an abstract method, so an
 * implementation only has to supply the abstract members.
 */
package pl.telleza.epromak.professional.client.gui.mvc;

import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.ZakresRNZDlaWaloruEnum;
import pl.telleza.epromak.professional.client.gui.AppendableLabel;
import pl.telleza.epromak.professional.client.gui.DateField;
import pl.telleza.epromak.professional.client.gui.NumericComboBox;
import pl.telleza.epromak.professional.client.gui.NumericField;
import pl.telleza.epromak.professional.client.gui.TimeField;
import pl.telleza.epromak.professional.client.gui.components.ItemWidthComboBox;
import pl.telleza.epromak.professional.client.gui.mvc.order.OrderEntryController;

/**
 * The getters are expected to return the same live components on every call, because listeners
 * compare event sources against them by identity, as in src == getCalculatorButton().
 */
public interface OrderFormView {

   OrderEntryController getOrderController();

   void setEnabled(boolean b);

   JPanel getPanel();

   /**
    * Shows the given text as an invalid-data message, and is also the target of
    * showRequiredFieldError.
    */
   void showInvalidDataError(final String text);

   void setAdvancedVisible(boolean b );

   OrderSideEnum getOrderSide();

   void showInvalidValueError(String key, String value);

   /**
    * The flag controls whether the buy/sell choice is cleared as well; the no-argument clearForm
    * below is declared separately and leaves that choice to the implementation.
    */
   void clearForm(boolean clearSide);

   void showInvalidAmountError(String key, BigDecimal bigDecimalValue);

   void showInvalidPriceError(String key, BigDecimal bigDecimalValue);

   void repack(boolean keepWidth);

   void showDateTooLateError(String key, String limitName, Date limit);

   void showValueChangedWarning(BigDecimal from, BigDecimal to);

   void showDateRangeError(String key, Date fromDate, Date toDate);

   void showInvalidQuantityError(String key, Integer value);

   void showError(String text);

   /**
    * The first argument is the name of the property to observe, passed through as a property name
    * despite being called sessionDate.
    */
   void addPropertyChangeListener(String sessionDate, PropertyChangeListener propertyChangeListener);

   void showValueRangeError(BigDecimal from, BigDecimal to);

   /**
    * Buy and sell radios are the form's order-side choice; getBuyButton, getSellButton and
    * getDirectionModel all resolve to these two.
    */
   JRadioButton getBuyRadio();

   JRadioButton getSellRadio();

   JButton getOrdersButton();

   JButton getSaveButton();

   JButton getClearButton();

   JButton getBrowseButton();

   JButton getCalculatorButton();

   JButton getSubmitButton();

   ItemWidthComboBox getPaperTypeCombo();

   AppendableLabel getPriceLimitLabel();

   NumericComboBox getExchangeCombo();

   /**
    * Settlement in the system currency; its text is the system currency code.
    */
   JRadioButton getSystemCurrencyButton();

   /**
    * Settlement in the quote currency; its text is set to the paper's currency.
    */
   JRadioButton getQuoteCurrencyButton();

   NumericComboBox getSecurityCombo();

   AppendableLabel getActivationLimitLabel();

   NumericComboBox getPriceLimitCombo();

   // NumericField
   // ----------------------------------------------------------------------------------------------

   NumericField getDisclosedQuantityField();

   NumericField getQuantityField();

   NumericField getMinQuantityField();

   NumericField getActivationLimitField();

   NumericField getPegLimitField();

   // DateField
   // -------------------------------------------------------------------------------------------------

   DateField getValidityDateField();

   DateField getSessionDateField();

   /**
    * The validity-type combo's value is read by the field listeners and cast to
    * OrderValidityTypeEnum.
    */
   NumericComboBox getValidityTypeCombo();

   AppendableLabel getPegLimitLabel();

   JComboBox getWalletCombo();

   JCheckBox getOtpCheckBox();

   JCheckBox getConfirmCheckBox();

   TimeField getValidityTimeField();

   // Names the order controller and the window manager use for the same widgets and messages.
   // ----------------------------------------------------------------------------------------------

   default JPanel getFormPanel() { return getPanel(); }

   /**
    * Alias of getBuyRadio for callers that use the button name.
    */
   default JRadioButton getBuyButton() { return getBuyRadio(); }

   default JRadioButton getSellButton() { return getSellRadio(); }

   /**
    * Model of the sell radio: selected for a sell order.
    */
   default ButtonModel getDirectionModel() { return getSellRadio().getModel(); }

   /**
    * Shown only when settlement in another currency (RNZ) is enabled.
    */
   JComponent getRnzComponent();

   void clearForm();

   /**
    * Marks whether the user has edited the form since it was filled.
    */
   void setChanged(boolean changed);

   /**
    * A new order: the fields the modification locks are opened again.
    */
   void applyRnzScope(ZakresRNZDlaWaloruEnum scope);

   /**
    * A modification: side, instrument, session, wallet and currency are locked.
    */
   void applyRnzScopeForModification(ZakresRNZDlaWaloruEnum scope);

   /**
    * Each of these defaults forwards unchanged arguments, so the message text comes entirely from
    * the target method.
    */
   default void showRequiredFieldError(String fieldName) { showInvalidDataError(fieldName); }

   default void showQuantityLimitError(String fieldName, Integer limit) { showInvalidQuantityError(fieldName, limit); }

   default void showMinimumLimitError(String fieldName, BigDecimal limit) { showInvalidAmountError(fieldName, limit); }

   /**
    * Routes a maximum-limit message to the invalid-price dialog, with the field name as key and
    * the limit as value.
    */
   default void showMaximumLimitError(String fieldName, BigDecimal limit) { showInvalidPriceError(fieldName, limit); }

   default void showPricePrecisionWarning(BigDecimal entered, BigDecimal rounded) { showValueChangedWarning(entered, rounded); }

   /**
    * Passes entered and rounded as the from and to pair of the range message.
    */
   default void showActivationPrecisionWarning(BigDecimal entered, BigDecimal rounded) { showValueRangeError(entered, rounded); }

}
