/*
 * Shows a modal dialog where the user types or picks an instrument in an editable combo filled
 * from stockList. OK or Enter stores the typed text in result when it is non-empty. Cancel or
 * Escape leaves result null. The caller reads getResult after the modal call returns. The
 * constructor centres the dialog in the given area, then moves it to stay inside the parent frame,
 * the selected internal frame's content pane, or the screen.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import pl.telleza.epromak.professional.client.gui.components.BaseDialog;
import pl.telleza.epromak.professional.client.gui.components.WindowDecorationUtil;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Dialog, umożliwiający podanie Instrumentu
 */
public class EnterStockDialog extends BaseDialog
    implements ActionListener, KeyListener, WindowListener
{

    /**
     * xPosition, yPosition, windowWidth and windowHeight describe the area the dialog is centred
     * in; stockList fills the combo.
     */
    public EnterStockDialog(JFrame parent, String title, String message, int xPosition, int yPosition, int windowWidth, int windowHeight, String stockList[])
    {
        super(parent, title, true);
        result = null;
        // 2 is DISPOSE_ON_CLOSE; closing with the window button skips finish, so result stays
        // null.
        setDefaultCloseOperation(2);
        getContentPane().setLayout(new BorderLayout());
        contentPanel = new JPanel(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(4, 0, 0, 0));
        JPanel namePanel = new JPanel(new FlowLayout(1));
        combo = new NumericComboBox();
        // The key listener goes on the combo's editor component, because that is where typed keys,
        // Enter and Escape arrive.
        combo.getEditor().getEditorComponent().addKeyListener(this);
        combo.setPreferredSize(new Dimension(130, 25));
        combo.setModel(new ComboListModel(stockList));
        // -1 leaves no list item selected.
        combo.setSelectedIndex(-1);
        namePanel.add(new JLabel(message));
        namePanel.add(combo);
        contentPanel.add(namePanel, "North");
        okButton = new JButton(I18n.getMessage("EnterStockDialog.ok"));
        okButton.addActionListener(this);
        JButton cancelButton = new JButton(I18n.getMessage("EnterStockDialog.cancel"));
        cancelButton.addActionListener(this);
        // The buttons are passed to the button bar with Cancel before OK.
        List buttons = new ArrayList();
        buttons.add(cancelButton);
        buttons.add(okButton);
        JPanel buttonPanel = ViewHelper.createButtonBar(null, null, buttons);
        contentPanel.add(buttonPanel, "South");
        getContentPane().add(contentPanel, "Center");
        setResizable(false);
        if(WindowDecorationUtil.usesEpmDialogs())
            setInitialSize(230, 125);
        else
            pack();
        // Centres the dialog in the given area. Example: an area at x=100 that is 400 wide, with a
        // dialog 230 wide, gives 100 + 85 = 185.
        int dialogX = xPosition + (windowWidth - getWidth()) / 2;
        int dialogY = yPosition + (windowHeight - getHeight()) / 2;
        // These 600x400 limits stay only when there is no parent and no showing selected internal
        // frame.
        int maxX = 600;
        int maxY = 400;
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        if(parent != null)
        {
            Point parentLocation = parent.getLocationOnScreen();
            maxX = Math.min(screenSize.width, parentLocation.x + parent.getWidth());
            maxY = Math.min(screenSize.height, parentLocation.y + parent.getHeight());
        } else
        {
            JInternalFrame internalFrame = WindowManager.getInstance().getSelectedFrame();
            if(internalFrame != null)
            {
                Component internalPanel = internalFrame.getContentPane();
                if(internalPanel != null && internalPanel.isShowing())
                {
                    Point padding = internalPanel.getLocationOnScreen();
                    maxX = Math.min(screenSize.width, padding.x + internalPanel.getWidth());
                    maxY = Math.min(screenSize.height, padding.y + internalPanel.getHeight());
                }
            }
        }
        // Overflow past the right or bottom limit is shifted back, then clamped at 0, so the left
        // or top edge wins when the dialog is larger than the limit. Example: x 500, width 230,
        // maxX 600 gives an overflow of 130, so x becomes 370.
        if(dialogX + getWidth() > maxX)
            dialogX -= (dialogX + getWidth()) - maxX;
        if(dialogX < 0)
            dialogX = 0;
        if(dialogY + getHeight() > maxY)
            dialogY -= (dialogY + getHeight()) - maxY;
        if(dialogY < 0)
            dialogY = 0;
        setLocation(dialogX, dialogY);
    }

    private void finish(boolean wasOk)
    {
        if(wasOk)
        {
            // Reads the editor text, not the selected item, so free text is accepted; the editor
            // component is cast to JTextField.
            String inputText = ((JTextField)combo.getEditor().getEditorComponent()).getText();
            if(inputText != null && inputText.length() > 0)
                result = inputText;
            else
                result = null;
        } else
        {
            result = null;
        }
        dispose();
    }

    public void actionPerformed(ActionEvent e)
    {
        // Any source other than the OK button, including Cancel, counts as a cancel.
        if(e.getSource() == okButton)
            finish(true);
        else
            finish(false);
    }

    public String getResult()
    {
        return result;
    }

    public void keyPressed(KeyEvent evt)
    {
        int keycode = evt.getKeyCode();
        // 10 is KeyEvent.VK_ENTER, which confirms, and 27 is VK_ESCAPE, which cancels.
        if(keycode == 10)
        {
            finish(true);
        } else
        {
            if(keycode == 27)
                finish(false);
        }
    }

    public void keyReleased(KeyEvent keyevent)
    {
    }

    public void keyTyped(KeyEvent keyevent)
    {
    }

    public void windowActivated(WindowEvent windowevent)
    {
        combo.requestFocus();
    }

    public void windowClosed(WindowEvent windowevent)
    {
    }

    public void windowClosing(WindowEvent windowevent)
    {
    }

    public void windowDeactivated(WindowEvent windowevent)
    {
    }

    public void windowDeiconified(WindowEvent windowevent)
    {
    }

    public void windowIconified(WindowEvent windowevent)
    {
    }

    public void windowOpened(WindowEvent windowevent)
    {
    }

    protected void onInit()
    {
        // Focus goes to the combo so the user can type at once.
        combo.requestFocusInWindow();
    }

    protected final NumericComboBox combo;
    protected JButton okButton;
    /**
     * This stays null unless OK or Enter is used with non-empty text.
     */
    protected String result;
    protected JPanel contentPanel;
}
