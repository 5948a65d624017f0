package pl.telleza.epromak.professional.client.gui.components;

import java.awt.Component;
import java.awt.Window;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Dialog;
import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Properties;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.mifid2.Mifid2InfoDialog;
import pl.telleza.epromak.professional.client.mifid2.Mifid2PropertiesImpl;
import pl.telleza.epromak.professional.client.mifid2.Mifid2QuestionDialog;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.util.Logf;

public class Dialogs {
  /**
   * Shared by all methods here; each call overwrites it with the icon it is about to show.
   */
  private static Icon icon;

  private static Logf logger = new Logf(Dialogs.class);

  /**
   * @param parent rodzic okna nie modalnego
   * @param message tresc wiadomosci
   * @param title tytul ramki
   * @param messageType typ ramki
   */
  public static void showMessage(Component parent, String message, String title, int messageType) {
    showMessage(parent, message, title, messageType, true);
  }

  /**
   * @param parent rodzic okna nie modalnego
   * @param message tresc wiadomosci
   * @param title tytul ramki
   * @param messageType typ ramki
   */
  public static void showMessage(Component parent, String message, String title, int messageType,
    boolean centerPosition) {
    // Known message types pick the matching look-and-feel icon. Any other type is logged and shown
    // with the error icon.
    switch (messageType) {
    case JOptionPane.ERROR_MESSAGE:
      icon = UIManager.getIcon("OptionPane.errorIcon");
      break;
    case JOptionPane.INFORMATION_MESSAGE:
      icon = UIManager.getIcon("OptionPane.informationIcon");
      break;
    case JOptionPane.WARNING_MESSAGE:
      icon = UIManager.getIcon("OptionPane.warningIcon");
      break;
    case JOptionPane.QUESTION_MESSAGE:
      icon = UIManager.getIcon("OptionPane.questionIcon");
      break;
    default:
      logger.info("Nieobsluzona messageType=" + messageType);
      icon = UIManager.getIcon("OptionPane.errorIcon");
    }

    MessageDialog msgBox = null;

    // A Window parent uses the owner-window constructor; any other component, null included, uses
    // the Component one.
    if (parent instanceof Window) {
      Window w = ((Window) parent);
      msgBox = new MessageDialog(message, w, icon, title);
    }
    else {
      msgBox = new MessageDialog(message, parent, icon, title);
    }

    msgBox.bringToFront();
    msgBox.setOwnerBlockingEnabled(centerPosition);
    msgBox.toFront();
    msgBox.setAlwaysOnTop(true);
    msgBox.setModal(true);
    // The dialog is modal, so this call blocks until the user closes it.
    msgBox.setVisible(true);

  }

  /**
   * @param parent rodzic okna nie modalnego
   * @param message tresc wiadomosci
   */
  public static void showInfo(Component parent, String message, boolean realToCenter) {
    icon = UIManager.getIcon("OptionPane.informationIcon");

    String title = I18n.getMessage("JOptionPaneEpm.informacja");

    MessageDialog msgBox = new MessageDialog(message, parent, icon, title);

    msgBox.refresh();
    msgBox.setOwnerBlockingEnabled(realToCenter);
    msgBox.toFront();
    msgBox.setAlwaysOnTop(true);
    msgBox.setModal(true);
    msgBox.setVisible(true);
  }

  /**
   * @param parent rodzic okna
   * @param message tresc wiadomosci
   * @param title Tytul okna
   */
  public static String showInput(Component parent, String message, String title, String initialValue) {
    icon = UIManager.getIcon("");
    MessageDialog msgBox = new MessageDialog(message, parent, icon, title, true, initialValue);

    ViewHelper.centerOnActiveFrame(msgBox);
    msgBox.bringToFront();
    msgBox.refresh();
    msgBox.setVisible(true);
    msgBox.setResizable(false);

    // Returns the typed text only when getResult() is non-null; otherwise it returns null.
    return msgBox.getResult() != null ? msgBox.getInputText() : null;
  }

  /**
   * Metoda wyswietlajaca boks z opcjami w naszym stylu
   * @param parent rodzic okna (moze byc null)
   * @param msgBody tresc wiadomosci
   * @param title tytul ramki
   * @param definedDialogVals typ zestawu opcji
   * @param nMsgType typ wiadomosci
   * @param icon1 nieuzywany
   * @param valsArr opcje do wyboru
   * @param defVal opcja domyslna
   */
  public static int showOptionDialog(Component parent, // can be null
    String msgBody,
    String title,
    int definedDialogVals,
    int nMsgType,
    Object icon1, // not used
    Object valsArr[],
    Object defVal
    ) {
    // Stays -1 when the dialog reports no recognised choice.
    int retVal = -1;

    // The EPM style covers only YES_NO and YES_NO_CANCEL. Every other option type, and every type
    // when EPM dialogs are off, falls back to JOptionPane on the main frame rather than on parent.
    // The null icon makes JOptionPane use the default icon for nMsgType.
    if (WindowDecorationUtil.usesEpmDialogs()) {
      switch (definedDialogVals) {
      case JOptionPane.YES_NO_OPTION:
        retVal = showConfirmDialog(parent, msgBody, title, definedDialogVals, nMsgType, icon1, valsArr, defVal);

        break;

      case JOptionPane.YES_NO_CANCEL_OPTION:
        retVal = showYesNoDialog(parent, msgBody, title, definedDialogVals, nMsgType, icon1, valsArr, defVal);

        break;

      default:
        // domyslny w starym stylu
        retVal =
          JOptionPane.showOptionDialog(WindowManager.getInstance()
                                                    .getMainFrame(), msgBody, title, definedDialogVals, nMsgType,
            null, valsArr, defVal);
      }

      // przywrocenie ramki rodzica na wierzch
      if (parent != null && parent instanceof JFrame) {
        ((JFrame) parent).toFront();
      }
    } else {
      // domyslny w starym stylu
      retVal =
        JOptionPane.showOptionDialog(WindowManager.getInstance()
                                                  .getMainFrame(), msgBody, title, definedDialogVals, nMsgType,
          null, valsArr, defVal);
    }

    return retVal;
  }

  /**
   * Wyswietl dialog z 3 zaznaczalnymi opcjami.
   */
  private static int showYesNoDialog(Component parentVal, // can be null
    String msgBody,
    String title,
    int definedDialogVals,
    int nMsgType,
    Object icon1, // not used
    Object valsArr[],
    Object defVal
    ) {
    int retVal = -1;

    icon = UIManager.getIcon("OptionPane.questionIcon");
    
    QuestionDialog dialog = new QuestionDialog(msgBody, parentVal, icon, title, true);
    
    // A default is set only when defVal equals valsArr[0] (yes) or valsArr[1] (no). If defVal is
    // non-null and does not match the first entry, valsArr needs at least two entries.
    if (defVal != null) {
      if (defVal.equals(valsArr[0])) {
        dialog.setDefaultToYes();
      }
      else if (defVal.equals(valsArr[1])) {
        dialog.setDefaultToNo();
      }
    }
    
    dialog.setAlwaysOnTop(true);
    dialog.setModal(true);
    dialog.setVisible(true);
    

    // The flags are checked in this order and the first true one wins: isNoPressed gives NO,
    // isYesPressed gives YES, isNoPressed again gives CANCEL. With none set the result stays -1.
    if (dialog.isNoPressed()) {
      retVal = JOptionPane.NO_OPTION;
    }
    else if (dialog.isYesPressed()) {
      retVal = JOptionPane.YES_OPTION;
    }
    else if (dialog.isNoPressed()) {
      retVal = JOptionPane.CANCEL_OPTION;
    }

    return retVal;
  }

  /**
   * Wyswietl dialog z 2 zaznaczalnymi opcjami.
   */
  private static int showConfirmDialog(Component parent, // can be null
    String msgBody,
    String title,
    int definedDialogVals,
    int nMsgType,
    Object icon1, // not used
    Object valsArr[],
    Object defVal
    ) {
    int retVal = -1;

    icon = UIManager.getIcon("OptionPane.questionIcon");

    // Unlike showYesNoDialog, this uses the constructor without the fifth argument.
    QuestionDialog dialog = new QuestionDialog(msgBody, parent, icon, title);
    if (defVal != null) {
      if (defVal.equals(valsArr[0])) {
        dialog.setDefaultToYes();
      }
      else if (defVal.equals(valsArr[1])) {
        dialog.setDefaultToNo();
      }
    }

    dialog.setAlwaysOnTop(true);
    dialog.setModal(true);
    dialog.setVisible(true);

    // isNoPressed maps to NO and isYesPressed to YES; otherwise the result stays -1, which a caller
    // comparing against 0 treats as not confirmed.
    if (dialog.isNoPressed()) {
      retVal = JOptionPane.NO_OPTION;
    }
    else if (dialog.isYesPressed()) {
      retVal = JOptionPane.YES_OPTION;
    }

    return retVal;
  }
  
  public static void showMifid2Dialog(IMifid2Dialog dialog, IMifid2Properties properties) {
    // properties must be a Mifid2PropertiesImpl, otherwise this cast throws.
    Mifid2PropertiesImpl p = (Mifid2PropertiesImpl) properties;
    Mifid2QuestionDialog d = new Mifid2QuestionDialog(p, p.getComponent(), dialog);
    
    // The content is built before the dialog is shown.
    d.buildContent();
    showModal(d);    
  }
  
  public static void showMifid2Alternative(IMifid2Dialog dialog, IMifid2Properties properties) {
    Mifid2PropertiesImpl p = (Mifid2PropertiesImpl) properties;
    Mifid2InfoDialog d = new Mifid2InfoDialog(p, p.getComponent(), dialog);
    
    d.buildContent();
    showModal(d); 
  }
  
  private static void showModal(BaseDialog dialog) {
    dialog.toFront();
    dialog.setAlwaysOnTop(true);
    dialog.setModal(true);
    // The dialog is modal, so this blocks until it is closed.
    dialog.setVisible(true);
  }
}
