/*
 * Detail panel that displays one loan's getOznaczenieUmowy text and its
 * getSaldoKontaDebetoweKredyt amount. onSelect casts the selected object to UmowaKredytowaDTO and
 * passes it to showRecord.
 */
package pl.telleza.epromak.professional.client.gui.kredyty_szczegoly;

import javax.swing.JFormattedTextField;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.UmowaKredytowaDTO;
import pl.telleza.epromak.professional.client.gui.components.DecimalFieldButton;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;

public class LoanInfoPanel extends AbstractLayoutPanel
{
    private JFormattedTextField designationField = new JFormattedTextField();
    /**
     * Created with null and false arguments; only its text field is used, to hold the debit
     * balance amount.
     */
    private DecimalFieldButton debitBalanceButton = new DecimalFieldButton(null, false);
    
    
    public void showRecord(UmowaKredytowaDTO loan)
    {
        designationField.setText(loan.getOznaczenieUmowy());
        debitBalanceButton.getTextField().setAmount(loan.getSaldoKontaDebetoweKredyt());
    }

    
    @Override
    public void onSelect(Object data)
    {
        showRecord((UmowaKredytowaDTO) data);
    }
}
