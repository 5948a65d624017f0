/*
 * Wizard step that picks which instrument identifier to use: a label above four vertically stacked
 * radio buttons in one ButtonGroup, with the name option preselected. isInputValid passes when any
 * button is selected, and selectedType maps the chosen button to a NameLookupMode.
 */
package pl.telleza.epromak.professional.client.gui;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.gui.WizardPanel;

public class SelectStockIdentifierTypePanel extends WizardPanel {
   private JRadioButton pseudoIsinButton = new JRadioButton(I18n.getMessage("SelectStockIdentifierTypePanel.pseudoIsin"));
   private JRadioButton isinButton = new JRadioButton(I18n.getMessage("SelectStockIdentifierTypePanel.isin"));
   private JRadioButton nameButton = new JRadioButton(I18n.getMessage("SelectStockIdentifierTypePanel.name"), true);
   private JRadioButton shortNameButton = new JRadioButton(I18n.getMessage("SelectStockIdentifierTypePanel.shortName"));
   private ButtonGroup group = new ButtonGroup();

   public SelectStockIdentifierTypePanel() {
      this.setLayout(new BoxLayout(this, 1));
      this.add(new JLabel(I18n.getMessage("SelectStockIdentifierTypePanel.instrumentsSign")));
      // Replaces the field-initialized group, so the buttons and isInputValid share this instance.
      this.group = new ButtonGroup();
      this.group.add(this.pseudoIsinButton);
      this.group.add(this.isinButton);
      this.group.add(this.nameButton);
      this.group.add(this.shortNameButton);
      this.add(this.pseudoIsinButton);
      this.add(this.isinButton);
      this.add(this.nameButton);
      this.add(this.shortNameButton);
   }

   @Override
   public boolean isInputValid() {
      return this.group.getSelection() != null;
   }

   @Override
   public String getErrorMessage() {
      return I18n.getMessage("SelectStockIdentifierTypePanel.errorMsg");
   }

   public NameLookupMode selectedType() {
      // The ISIN, short-name and name buttons map to BY_ISIN, BY_TICKER and BY_NAME. Anything
      // else, meaning the pseudo-ISIN button or no selection, gives BY_PSEUDO_ISIN.
      return this.isinButton.isSelected()?NameLookupMode.BY_ISIN:(this.shortNameButton.isSelected()?NameLookupMode.BY_TICKER:(this.nameButton.isSelected()?NameLookupMode.BY_NAME:NameLookupMode.BY_PSEUDO_ISIN));
   }
}
