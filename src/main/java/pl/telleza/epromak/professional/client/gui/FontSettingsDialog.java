/*
 * Shows a modal dialog that puts a caller-supplied FontSelectPanel in the centre and a Cancel/OK
 * button bar at the bottom, sized 924×515 and centred on the screen. When the window opens, it
 * makes the panel visible and records the panel's font size, name and bold flag. OK checks the
 * panel's input and marks the dialog confirmed only if at least one of those three values differs
 * from the record. Cancel and closing the window both clear the flag and dispose, so a caller
 * shows the dialog and then reads isConfirmed.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import pl.telleza.epromak.professional.client.gui.components.BaseDialog;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.I18n;

public class FontSettingsDialog extends BaseDialog implements ActionListener, WindowListener {
   private JButton okButton = new JButton(I18n.getMessage("SelectFontDialog.okButton"));
   private JButton cancelButton = new JButton(I18n.getMessage("SelectFontDialog.cancelButton"));
   private JPanel buttonPanel = new JPanel();
   private FontSelectPanel settingsPanel;
   /**
    * Stays false unless OK is pressed on valid input that changed at least one recorded value.
    */
   private boolean confirmed = false;
   private int savedFontSize;
   private String savedFontName;
   private boolean savedBold;

   public FontSettingsDialog(Frame owner, String title, FontSelectPanel panel) {
      super(owner, title, true);
      if(panel == null) {
         throw new NullPointerException("panel");
      } else {
         this.settingsPanel = panel;
         this.getContentPane().setLayout(new BorderLayout());
         List closingButtons = new ArrayList();
         closingButtons.add(this.cancelButton);
         closingButtons.add(this.okButton);
         // Only closing buttons are passed, so Cancel and OK are the only buttons in the bar, in
         // that order.
         this.buttonPanel = ViewHelper.createButtonBar((List)null, (List)null, closingButtons);
         this.getContentPane().add(this.buttonPanel, "South");
         this.setModal(true);
         this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
         this.getContentPane().add(panel, "Center");
         this.installListeners();
         this.setSize(924, 515);
         Dimension wndSize = this.getSize();
         Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
         // Centres the window: on a 1920×1080 screen the 924×515 window goes to (498, 282),
         // because (1920−924)/2 = 498 and (1080−515)/2 = 282 with integer division.
         this.setLocation((screenSize.width - wndSize.width) / 2, (screenSize.height - wndSize.height) / 2);
      }
   }

   private void installListeners() {
      this.addWindowListener(this);
      this.okButton.addActionListener(this);
      this.cancelButton.addActionListener(this);
   }

   /**
    * Called from windowOpened, before the user can edit anything, so onOk compares against the
    * settings the dialog opened with.
    */
   private void captureSettings() {
      this.savedFontSize = this.settingsPanel.getFontSize();
      this.savedFontName = this.settingsPanel.getFontName();
      this.savedBold = this.settingsPanel.isBold2();
   }

   private void onOk() {
      if(this.settingsPanel.isInputValid()) {
         // If size, name and bold all equal the recorded values (for example 12, the same name,
         // not bold), confirmed stays false and isConfirmed reports false even though OK was
         // pressed.
         if(!(this.savedBold == this.settingsPanel.isBold2() && this.savedFontSize == this.settingsPanel.getFontSize() && this.savedFontName.equals(this.settingsPanel.getFontName()))) {
            this.confirmed = true;
         }

         this.dispose();
      } else {
         // Invalid input keeps the dialog open. showError also resets the panel, so the user
         // continues from the reset values.
         this.showError(this.settingsPanel.getErrorMessage());
      }

   }

   private void onCancel() {
      this.confirmed = false;
      this.dispose();
   }

   private void showError(String message) {
      Dialogs.showMessage(this, message, I18n.getMessage("SelectFontDialog.settingsError"), 0);
      this.settingsPanel.resetSettings();
   }

   public void actionPerformed(ActionEvent e) {
      if(e.getSource() == this.okButton) {
         this.onOk();
      } else if(e.getSource() == this.cancelButton) {
         this.onCancel();
      }

   }

   public void windowActivated(WindowEvent e) {
   }

   public void windowClosed(WindowEvent e) {
   }

   /**
    * Closing through the window frame is treated exactly like Cancel.
    */
   public void windowClosing(WindowEvent e) {
      this.onCancel();
   }

   public void windowDeactivated(WindowEvent e) {
   }

   public void windowDeiconified(WindowEvent e) {
   }

   public void windowIconified(WindowEvent e) {
   }

   public void windowOpened(WindowEvent e) {
      this.settingsPanel.setVisible(true);
      this.captureSettings();
   }

   public boolean isConfirmed() {
      return this.confirmed;
   }
}
