/*
 * Static predicates that decide whether a loan may have a tranche released and whether it may be
 * repaid. They combine the loan's amounts, type and kind with application parameters read through
 * WindowManager. After its first check, isLoanAvailable can only narrow the result.
 */
package pl.telleza.epromak.professional.client.gui.kredyty_szczegoly;

import java.math.BigDecimal;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.enums.TypKredytuEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypWlasnosciRachunkuEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.UmowaKredytowaDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;

public class KredytButtonRules
{
    public static boolean isLoanAvailable(UmowaKredytowaDTO loan)
    {
        // loan must not be null. For example, a getDostepnyKredyt of 500 passes this step, while 0
        // or null leaves the result false.
        boolean isLoanAvailable = false;
        
        if (loan.getDostepnyKredyt() != null 
                && loan.getDostepnyKredyt().compareTo(BigDecimal.ZERO) > 0)
        {
            isLoanAvailable = true;
        }
        
        if (isLoanAvailable)
        {
            isLoanAvailable = isTypeAllowed(loan);
        }
        
        // This runs whatever the earlier result was and can only turn it false. When the parameter
        // is set and the selected account's ownership type is P, release is refused.
        if (WindowManager.getInstance().getContext().getContext().
                getSystemContext().getParametryAplikacji().isWylaczUruchomienieKredytuDlaPelnomocnika() && 
                TypWlasnosciRachunkuEnum.P.equals(WindowManager.getInstance().getContext().getContext().
                        getUserContext().getWybranyRachunek().getTypWlasnosci()))
        {
            isLoanAvailable = false;
        }
        
        // The global tranche-release switch is applied last, so turning it off refuses release for
        // every loan.
        if (isLoanAvailable)
        {
            isLoanAvailable = WindowManager.getInstance().context.getContext().getSystemContext().
                    getParametryAplikacji().isWlaczUruchomienieTranszyKredytu();
        }
        
        return isLoanAvailable;
    }

    
    private static boolean isTypeAllowed(UmowaKredytowaDTO loan)
    {
        List<String> wlaczUruchomienieTranszyDlaRodzajowKredytow = WindowManager.getInstance().getContext().getContext().
                getSystemContext().getParametryAplikacji().getWlaczUruchomienieTranszyDlaRodzajowKredytow();
        // A null or empty list, or a loan with no kind, skips filtering and keeps the flag true.
        boolean isTypeAllowed = true;
        
        if (wlaczUruchomienieTranszyDlaRodzajowKredytow != null 
                && !wlaczUruchomienieTranszyDlaRodzajowKredytow.isEmpty() 
                && loan != null 
                && loan.getRodzajKredytu() != null 
                && !"".equals(loan.getRodzajKredytu()))
        {
            isTypeAllowed = false;
            for (String rodzajKredytu : wlaczUruchomienieTranszyDlaRodzajowKredytow)
            {
                // A blank entry allows every kind. Other entries match after trimming and ignoring
                // case, so the list [" X1", "Y2"] accepts kind "x1".
                if ("".equals(rodzajKredytu.trim()))
                {
                    isTypeAllowed = true;
                    break;
                }
                else
                {
                    if (loan.getRodzajKredytu().equalsIgnoreCase(rodzajKredytu.trim()))
                    {
                        isTypeAllowed = true;
                        break;
                    }
                }
            }
        }
        
        // compareTo returns 1 only when the value is greater, so this also demands a positive
        // available amount, plus a type of A, C, L or K.
        return (loan != null && loan.getDostepnyKredyt().compareTo(BigDecimal.ZERO) == 1 && (loan.getTyp().
                equals(TypKredytuEnum.A) || loan.getTyp().equals(TypKredytuEnum.C) 
                || loan.getTyp().equals(TypKredytuEnum.L) || loan.getTyp().equals(TypKredytuEnum.K))
                && isTypeAllowed);
    }
    
    
    public static boolean isRepaymentAllowed(UmowaKredytowaDTO loan)
    {
        boolean isRepaymentAllowed = false;
        
        // Either a positive getZaangazowanie or a positive getSaldoKontaDebetoweKredyt is enough.
        // For example, 0 and 120.00 gives true before the repayment switch is applied.
        if (loan.getZaangazowanie() != null && loan.getZaangazowanie().compareTo(BigDecimal.ZERO) > 0)
        {
            isRepaymentAllowed = true;
        }
        
        if (loan.getSaldoKontaDebetoweKredyt() != null && loan.getSaldoKontaDebetoweKredyt().compareTo(BigDecimal.ZERO) > 0)
        {
            isRepaymentAllowed = true;
        }
        
        if (isRepaymentAllowed)
        {
            isRepaymentAllowed = WindowManager.getInstance().context.getContext().getSystemContext().
                    getParametryAplikacji().isWlaczSplateKredytu();
        }
        
        return isRepaymentAllowed;
    }
}
