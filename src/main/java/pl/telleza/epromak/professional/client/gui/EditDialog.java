/*
 * Wraps an InstrumentTablePanel in a dialog with Cancel and OK buttons and centers it on screen.
 * OK asks the panel to validate and closes the dialog only when the input is valid, setting the
 * confirmed flag. Cancel and the window close box both go through onCancel, which closes without
 * setting it. Once the dialog has closed, the caller reads isConfirmed to decide whether to use
 * the panel's contents.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;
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

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.gui.components.BaseDialog;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.gui.components.WindowDecorationUtil;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Modal dialog hosting an InstrumentTablePanel. Confirmed is set only by OK with valid input.
 */
public class EditDialog extends BaseDialog implements ActionListener, WindowListener {
   private JButton okButton = new JButton();
   /**
    * Cancel gets its label when the field is initialized, while OK's label depends on the edition
    * and is set in the constructor.
    */
   private JButton cancelButton = new JButton(I18n.getMessage("SelectStocksDialog.cancelButton"));
   private JPanel buttonPanel = new JPanel();
   private InstrumentTablePanel stocksPanel;
   /**
    * Written only in onOk and never reset, so once an instance is confirmed it stays confirmed.
    */
   private boolean confirmed = false;

   /**
    * Same as the four-argument constructor with instrumentTable false, which only affects the OK
    * label in the lite edition.
    */
   public EditDialog(Frame dialogFrame, String title, InstrumentTablePanel panel) {
      this(dialogFrame, title, panel, false);
   }

   public EditDialog(Frame dialogFrame, String title, InstrumentTablePanel panel, boolean instrumentTable) {
      super(dialogFrame, title, true);
      if(panel == null) {
         // Thrown before any component is built, so a null panel never reaches the content pane.
         throw new NullPointerException("panel");
      } else {
         this.stocksPanel = panel;
         // The lite edition labels OK differently for the table and basket uses. Other editions
         // share one label.
         if (Edition.isLite()) {
            this.okButton.setText(I18n.getMessage(instrumentTable ? "SelectStocksDialog.okTableButtonLite" : "SelectStocksDialog.okBasketButtonLite"));
         } else {
            this.okButton.setText(I18n.getMessage("SelectStocksDialog.okButton"));
         }
         this.getContentPane().setLayout(new BorderLayout());
         // Cancel first, then OK. The first two arguments to createButtonBar are null, so these
         // closing buttons are the only ones supplied.
         List closingButtons = new ArrayList();
         closingButtons.add(this.cancelButton);
         closingButtons.add(this.okButton);
         this.buttonPanel = ViewHelper.createButtonBar((List)null, (List)null, closingButtons);
         this.getContentPane().add(this.buttonPanel, "South");
         this.getContentPane().add(panel, "Center");
         // Registers the dialog itself as the window listener and as the listener for both
         // buttons, so every event goes through actionPerformed and the window methods below.
         this.installListeners();
         // pack() runs only without the custom dialog decoration. setInitialSize is applied either
         // way, so the size it leaves is what the centering below uses.
         if (!WindowDecorationUtil.usesEpmDialogs()) {
             this.pack();
         }
         this.setInitialSize(824, 425);
         Dimension wndSize = this.getSize();
         Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
         // With 824x425 on a 1920x1080 screen, the dialog lands at (548, 327). Integer division
         // drops the half pixel.
         this.setLocation((screenSize.width - wndSize.width) / 2, (screenSize.height - wndSize.height) / 2);
      }
   }

   private void installListeners() {
      this.addWindowListener(this);
      this.okButton.addActionListener(this);
      this.cancelButton.addActionListener(this);
   }

   /**
    * Invalid input keeps the dialog open and leaves confirmed false.
    */
   private void onOk() {
      // Validation is left entirely to the panel, and its error message is read only when
      // validation fails.
      if(this.stocksPanel.isInputValid()) {
         this.confirmed = true;
         this.dispose();
      } else {
         this.showError(this.stocksPanel.getErrorMessage());
      }

   }

   /**
    * Leaves confirmed untouched, so after Cancel or a window close isConfirmed stays false.
    */
   private void onCancel() {
      this.dispose();
   }

   /**
    * Unlike the font dialog, no panel state is reset after the message.
    */
   private void showError(String message) {
      // Passes this dialog as the parent, so the message belongs to it while it stays open for
      // correction.
      Dialogs.showMessage(this, message, I18n.getMessage("SelectStocksDialog.settingsError"), 0);
   }

   public void actionPerformed(ActionEvent e) {
      // Any other event source is ignored, and only these two buttons register this listener.
      if(e.getSource() == this.okButton) {
         this.onOk();
      } else if(e.getSource() == this.cancelButton) {
         this.onCancel();
      }

   }

   /**
    * The empty bodies only satisfy WindowListener, because no other window events need handling.
    */
   public void windowActivated(WindowEvent e) {
   }

   public void windowClosed(WindowEvent e) {
   }

   /**
    * Sends the close box through onCancel, the same path the Cancel button takes.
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

   /**
    * Gives keyboard focus to the panel's tree once the window is first shown.
    */
   public void windowOpened(WindowEvent e) {
      this.stocksPanel.focusTree();
   }

   /**
    * True only after OK with input the panel accepted; read it after the dialog has returned.
    */
   public boolean isConfirmed() {
      return this.confirmed;
   }
}
