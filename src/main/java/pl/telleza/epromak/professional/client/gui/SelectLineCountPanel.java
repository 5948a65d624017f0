/*
 * Wizard step that asks how many lines to use: a label above five vertically stacked radio buttons
 * in one ButtonGroup, with "three" preselected. isInputValid passes when the group has a
 * selection, and selectedCount turns the chosen button into a number from 1 to 5.
 */
package pl.telleza.epromak.professional.client.gui;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.gui.WizardPanel;

public class SelectLineCountPanel extends WizardPanel {
   private JRadioButton oneButton = new JRadioButton(I18n.getMessage("SelectLineCountPanel.oneRadio"));
   private JRadioButton twoButton = new JRadioButton(I18n.getMessage("SelectLineCountPanel.twoRadio"));
   private JRadioButton threeButton = new JRadioButton(I18n.getMessage("SelectLineCountPanel.threeRadio"), true);
   private JRadioButton fourButton = new JRadioButton(I18n.getMessage("SelectLineCountPanel.fourRadio"));
   private JRadioButton fiveButton = new JRadioButton(I18n.getMessage("SelectLineCountPanel.fiveRadio"));
   private ButtonGroup group = new ButtonGroup();

   public SelectLineCountPanel() {
      this.setLayout(new BoxLayout(this, 1));
      this.add(new JLabel(I18n.getMessage("SelectLineCountPanel.lineCount")));
      // Replaces the group created by the field initializer; all five buttons join this new group,
      // so isInputValid checks the right one.
      this.group = new ButtonGroup();
      this.group.add(this.oneButton);
      this.group.add(this.twoButton);
      this.group.add(this.threeButton);
      this.group.add(this.fourButton);
      this.group.add(this.fiveButton);
      this.add(this.oneButton);
      this.add(this.twoButton);
      this.add(this.threeButton);
      this.add(this.fourButton);
      this.add(this.fiveButton);
   }

   @Override
   public boolean isInputValid() {
      return this.group.getSelection() != null;
   }

   @Override
   public String getErrorMessage() {
      return I18n.getMessage("SelectLineCountPanel.errorMsg");
   }

   public int selectedCount() {
      // Checks the buttons from one to five and returns the first selected. For example, with the
      // fourth selected it returns 4; with none selected it falls back to 1.
      return this.oneButton.isSelected()?1:(this.twoButton.isSelected()?2:(this.threeButton.isSelected()?3:(this.fourButton.isSelected()?4:(this.fiveButton.isSelected()?5:1))));
   }
}
