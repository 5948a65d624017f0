/*
 * Lays out the launch form with SpringLayout. It holds read-only agreement and loan type text
 * fields, decimal fields for the loan amount and available credit, a thin separator, and the
 * tranche amount field with a Max button to its left. The three amount labels carry the currency
 * code. The inherited button bar gets Clear and Confirm. The agreement field is the anchor column:
 * every value field copies its west and east edges, so resizing the dialog widens them all
 * together.
 */
package pl.telleza.epromak.professional.client.gui.loan2;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.gui.AppendableLabel;
import pl.telleza.epromak.professional.client.gui.components.DecimalFieldButton;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ButtonPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.I18n;

public class LoanLaunchPanel extends ButtonPanel {

    private JFormattedTextField agreementField;

    private JFormattedTextField loanTypeField;

    private DecimalFieldButton loanAmountButton;

    private DecimalFieldButton availableButton;

    private DecimalFieldButton trancheButton;

    private JButton maxButton;

    private String currency;

    /**
     * buildPanel appends currency to the three amount labels, and the field is assigned here
     * before init() is called.
     */
    public LoanLaunchPanel(String currencyCode) {
        super(false, null);
        this.currency = currencyCode;
        init();
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected List createButtons() {
        // Both buttons are stored in inherited fields that the controller and window reach through
        // getExtraButton2 and getDownloadButton. The list holds Clear first, then Confirm.
        downloadButton = createConfirmButton();
        extraButton2 = createClearButton();

        List buttons = new ArrayList();
        buttons.add(extraButton2);
        buttons.add(downloadButton);
        return buttons;
    }

    @Override
    protected JPanel buildPanel() {
        JPanel content = new JPanel();
        SpringLayout layout = new SpringLayout();
        content.setLayout(layout);

        JLabel agreementLabel = new JLabel(
                I18n.getMessage("UruchomKredytPanel.signAgreement"));
        content.add(agreementLabel);
        // The first row is pinned 10 px below the panel's top and 5 px from its left. Each later
        // label hangs off the label above it by the inherited gap.
        layout.putConstraint(SpringLayout.NORTH, agreementLabel, 10,
                SpringLayout.NORTH, content);
        layout.putConstraint(SpringLayout.WEST, agreementLabel, 5,
                SpringLayout.WEST, content);

        agreementField = new JFormattedTextField();
        agreementField.setEditable(false);
        content.add(agreementField);
        // Value fields are centred vertically on their label rather than top-aligned, so each row
        // lines up even when the field is taller than the label.
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, agreementField, 0,
                SpringLayout.VERTICAL_CENTER, agreementLabel);
        // The agreement field starts 160 px right of its label's east edge and stretches to 5 px
        // before the panel's right edge. This defines the column that every other value field
        // copies.
        layout.putConstraint(SpringLayout.WEST, agreementField, 160,
                SpringLayout.EAST, agreementLabel);
        layout.putConstraint(SpringLayout.EAST, agreementField, -5,
                SpringLayout.EAST, content);

        JLabel typeLabel = new JLabel(
                I18n.getMessage("UruchomKredytPanel.loanType"));
        content.add(typeLabel);
        layout.putConstraint(SpringLayout.NORTH, typeLabel, gap,
                SpringLayout.SOUTH, agreementLabel);
        // Labels copy the first label's west edge, keeping one left-aligned label column.
        layout.putConstraint(SpringLayout.WEST, typeLabel, 0,
                SpringLayout.WEST, agreementLabel);

        loanTypeField = new JFormattedTextField();
        loanTypeField.setEditable(false);
        content.add(loanTypeField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, loanTypeField, 0,
                SpringLayout.VERTICAL_CENTER, typeLabel);
        layout.putConstraint(SpringLayout.WEST, loanTypeField, 0,
                SpringLayout.WEST, agreementField);
        layout.putConstraint(SpringLayout.EAST, loanTypeField, 0,
                SpringLayout.EAST, agreementField);

        AppendableLabel loanAmountLabel = new AppendableLabel(
                I18n.getMessage("UruchomKredytPanel.loanAmount"));
        loanAmountLabel.appendTagged(currency);
        content.add(loanAmountLabel);
        layout.putConstraint(SpringLayout.NORTH, loanAmountLabel, gap,
                SpringLayout.SOUTH, typeLabel);
        layout.putConstraint(SpringLayout.WEST, loanAmountLabel, 0,
                SpringLayout.WEST, typeLabel);

        loanAmountButton = new DecimalFieldButton(null, false, true);
        content.add(loanAmountButton);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, loanAmountButton, 0,
                SpringLayout.VERTICAL_CENTER, loanAmountLabel);
        layout.putConstraint(SpringLayout.WEST, loanAmountButton, 0,
                SpringLayout.WEST, agreementField);
        layout.putConstraint(SpringLayout.EAST, loanAmountButton, 0,
                SpringLayout.EAST, agreementField);

        AppendableLabel availableLabel = new AppendableLabel(
                I18n.getMessage("UruchomKredytPanel.loanAvalalaible"));
        availableLabel.appendTagged(currency);
        content.add(availableLabel);
        layout.putConstraint(SpringLayout.NORTH, availableLabel, gap,
                SpringLayout.SOUTH, loanAmountLabel);
        layout.putConstraint(SpringLayout.WEST, availableLabel, 0,
                SpringLayout.WEST, typeLabel);

        availableButton = new DecimalFieldButton(null, false, true);
        content.add(availableButton);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, availableButton, 0,
                SpringLayout.VERTICAL_CENTER, availableLabel);
        layout.putConstraint(SpringLayout.WEST, availableButton, 0,
                SpringLayout.WEST, agreementField);
        layout.putConstraint(SpringLayout.EAST, availableButton, 0,
                SpringLayout.EAST, agreementField);

        // The untitled panel's north edge is gap below the available label and its south edge is
        // gap + 1 below it, so it is exactly 1 px tall. For example, with gap 5 it spans +5 to +6.
        // It works as a horizontal rule, 5 px in from each side.
        JPanel title2 = ViewHelper.createTitledPanel((String) null);
        content.add(title2);
        layout.putConstraint(SpringLayout.NORTH, title2, gap,
                SpringLayout.SOUTH, availableLabel);
        layout.putConstraint(SpringLayout.SOUTH, title2, gap + 1,
                SpringLayout.SOUTH, availableLabel);
        layout.putConstraint(SpringLayout.WEST, title2, 5, SpringLayout.WEST,
                content);
        layout.putConstraint(SpringLayout.EAST, title2, -5, SpringLayout.EAST,
                content);

        AppendableLabel trancheLabel = new AppendableLabel(
                I18n.getMessage("UruchomKredytPanel.trancheAmount"));
        trancheLabel.appendTagged(currency);
        content.add(trancheLabel);
        // gap + 4 adds extra space below the separator before the tranche row.
        layout.putConstraint(SpringLayout.NORTH, trancheLabel, gap + 4,
                SpringLayout.SOUTH, title2);
        layout.putConstraint(SpringLayout.WEST, trancheLabel, 0,
                SpringLayout.WEST, typeLabel);

        maxButton = new JButton(I18n.getMessage("UruchomKredytPanel.max"));
        content.add(maxButton);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, maxButton, 0,
                SpringLayout.VERTICAL_CENTER, trancheLabel);
        // Max is placed from 65 px to 5 px before the value column's west edge, making it 60 px
        // wide, with a 5 px margin before the tranche field.
        layout.putConstraint(SpringLayout.WEST, maxButton, -65,
                SpringLayout.WEST, agreementField);
        layout.putConstraint(SpringLayout.EAST, maxButton, -5,
                SpringLayout.WEST, agreementField);

        // Unlike the two amount fields above, this one is built with the second flag true. It is
        // the only field whose text field the controller listens to and the actions lock or
        // unlock.
        trancheButton = new DecimalFieldButton(null, true, true);

        content.add(trancheButton);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, trancheButton, 0,
                SpringLayout.VERTICAL_CENTER, trancheLabel);
        layout.putConstraint(SpringLayout.WEST, trancheButton, 0,
                SpringLayout.WEST, agreementField);
        layout.putConstraint(SpringLayout.EAST, trancheButton, 0,
                SpringLayout.EAST, agreementField);

        return content;
    }

    /**
     * The getters return the live components. The window fills them from the agreement, and the
     * actions enable or lock them.
     */
    public JFormattedTextField getAgreementField() {
        return agreementField;
    }

    public JFormattedTextField getLoanTypeField() {
        return loanTypeField;
    }

    public DecimalFieldButton getLoanAmountButton() {
        return loanAmountButton;
    }

    public DecimalFieldButton getAvailableButton() {
        return availableButton;
    }

    public DecimalFieldButton getTrancheButton() {
        return trancheButton;
    }

    public JButton getMaxButton() {
        return maxButton;
    }

}
