/*
 * Builds the bank transfer form shown inside a ButtonPanel: a bank account picker, a title text
 * area, an available-cash row with an amount field, and clear and send buttons. The overridden
 * hooks createButtons and buildPanel create the buttons and the SpringLayout form. The getters
 * expose the widgets, which are null until buildPanel has run. Whether the user may edit the title
 * comes from an application parameter read while the form is built.
 */
package pl.telleza.epromak.professional.client.gui.banktransfer;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.gui.AppendableLabel;
import pl.telleza.epromak.professional.client.gui.NumericField;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.DecimalFieldButton;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ButtonPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.PopupComboBox;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ItemListModel;
import pl.telleza.epromak.professional.client.utils.I18n;

public class BankTransferPanel extends ButtonPanel
{
  private PopupComboBox accountCombo;
  private JTextArea titleArea;
  private DecimalFieldButton cashButton;
  private AppendableLabel availableCashField;
  private NumericField amountInput;
  private AppendableLabel transferAmountField;

  /**
   * Supplies no title text for this panel.
   */
  @Override
  protected String getTitle()
  {
    return null;
  }

  @Override
  protected List createButtons()
  {
    // The buttons are stored in the inherited fields as well as in the returned list, so they stay
    // reachable after the list is handed back.
    this.sendButton = createSendButton();
    this.extraButton2 = createClearButton();

    // List order puts the clear button before the send button.
    List list = new ArrayList();
    list.add(this.extraButton2);
    list.add(this.sendButton);

    return list; }

  @Override
  protected JPanel buildPanel() {
    JPanel mainPanel = new JPanel();

    // Sets the size on this panel, not on mainPanel, so the outer panel asks for 600 by 250
    // pixels.
    setPreferredSize(new Dimension(600, 250));

    SpringLayout layout = new SpringLayout();
    mainPanel.setLayout(layout);
    // Vertical gap in pixels between rows; the left inset of the first label is the literal 5.
    int g = 10;

    JLabel accountLbl = new JLabel(I18n.getMessage("PrzelZewnPanel.account"));
    mainPanel.add(accountLbl);
    layout.putConstraint("North", accountLbl, g, "North", mainPanel);
    layout.putConstraint("West", accountLbl, 5, "West", mainPanel);

    // The combo starts over an empty ItemListModel and nothing here adds accounts. At most four
    // rows show in the popup, and because it is not editable the user can only pick an entry.
    this.accountCombo = new PopupComboBox(new ItemListModel());
    this.accountCombo.setMaximumRowCount(4);
    this.accountCombo.setEditable(false);
    this.accountCombo.setRenderer(new BankAccountRenderer(this));
    mainPanel.add(this.accountCombo);
    layout.putConstraint("VerticalCenter", this.accountCombo, 0, "VerticalCenter", accountLbl);
    // Both edges hang off the panel's west edge, so the combo spans x = 150 to 410 and stays 260
    // pixels wide however wide the panel grows.
    layout.putConstraint("West", this.accountCombo, 150, "West", mainPanel);
    layout.putConstraint("East", this.accountCombo, 410, "West", mainPanel);

    JLabel titleLbl = new JLabel(I18n.getMessage("PrzelZewnPanel.transferTitle"));
    mainPanel.add(titleLbl);
    layout.putConstraint("North", titleLbl, g, "South", accountLbl);
    layout.putConstraint("West", titleLbl, 0, "West", accountLbl);

    this.titleArea = new JTextArea();
    JScrollPane scroll = new JScrollPane(this.titleArea);
    mainPanel.add(scroll);

    // Each step of this chain is dereferenced, so the window manager's context must already be set
    // up when buildPanel runs, or the call throws a NullPointerException.
    boolean czyTytulPrzelewuModyf = WindowManager.getInstance().context.getContext().getSystemContext().getParametryAplikacji().isCzyTytulPrzelewuModyf();

    this.titleArea.setEditable(czyTytulPrzelewuModyf);
    // Only an editable title gets a white background; a read-only area keeps its default look.
    if (czyTytulPrzelewuModyf) {
      this.titleArea.setBackground(Color.white);
    }

    // Wraps long titles at word boundaries, so the scroll pane grows downward instead of scrolling
    // sideways.
    this.titleArea.setLineWrap(true);
    this.titleArea.setWrapStyleWord(true);
    layout.putConstraint("North", scroll, 0, "North", titleLbl);
    // The top aligns with the title label. The bottom stops 34 pixels above the panel's bottom to
    // leave room for the cash row. The left edge lines up with the combo at x = 150 and the right
    // edge sits 5 pixels from the panel edge, so the text area takes up any extra space.
    layout.putConstraint("South", scroll, -34, "South", mainPanel);
    layout.putConstraint("West", scroll, 0, "West", this.accountCombo);
    layout.putConstraint("East", scroll, -5, "East", mainPanel);

    this.availableCashField = new AppendableLabel(I18n.getMessage("PrzelZewnPanel.avalalaibleCash"));
    mainPanel.add(this.availableCashField);
    // The cash row sits 10 pixels below the text area, so it moves down as the panel grows taller.
    layout.putConstraint("North", this.availableCashField, g, "South", scroll);
    layout.putConstraint("West", this.availableCashField, 0, "West", titleLbl);

    // Spans x = 150 to 290 and is centred vertically on the available-cash label.
    this.cashButton = new DecimalFieldButton(null, false);
    mainPanel.add(this.cashButton);
    layout.putConstraint("VerticalCenter", this.cashButton, 0, "VerticalCenter", this.availableCashField);
    layout.putConstraint("West", this.cashButton, 0, "West", this.accountCombo);
    layout.putConstraint("East", this.cashButton, 290, "West", mainPanel);

    this.transferAmountField = new AppendableLabel(I18n.getMessage("PrzelZewnPanel.amountTransfer"));
    mainPanel.add(this.transferAmountField);
    // Shares its top with the available-cash label and spans from 250 to 10 pixels left of the
    // panel's east edge, so it stays anchored to the right side.
    layout.putConstraint("North", this.transferAmountField, 0, "North", this.availableCashField);
    layout.putConstraint("West", this.transferAmountField, -250, "East", mainPanel);
    layout.putConstraint("East", this.transferAmountField, -10, "East", mainPanel);

    this.amountInput = new NumericField(true);
    mainPanel.add(this.amountInput);
    // 4 is SwingConstants.RIGHT, so the digits are right-aligned; setPrecision(2) asks the field
    // for two decimal places.
    this.amountInput.setHorizontalAlignment(4);
    this.amountInput.setPrecision(2);
    layout.putConstraint("VerticalCenter", this.amountInput, 0, "VerticalCenter", this.availableCashField);
    // Because the scroll pane ends 5 pixels from the panel edge, the field covers east − 115 to
    // east − 5, which is 110 pixels wide.
    layout.putConstraint("West", this.amountInput, -110, "East", scroll);
    layout.putConstraint("East", this.amountInput, 0, "East", scroll);

    return mainPanel;
  }

  /**
   * This and the other getters return null until buildPanel has created the widgets.
   */
  public PopupComboBox getAccountCombo() {
    return this.accountCombo;
  }

  public JTextArea getTitleArea() {
    return this.titleArea;
  }

  public DecimalFieldButton getCashButton() {
    return this.cashButton;
  }

  public AppendableLabel getAvailableCashField() {
    return this.availableCashField;
  }

  public NumericField getAmountInput() {
    return this.amountInput;
  }

  public AppendableLabel getTransferAmountField() {
    return this.transferAmountField;
  }
}
