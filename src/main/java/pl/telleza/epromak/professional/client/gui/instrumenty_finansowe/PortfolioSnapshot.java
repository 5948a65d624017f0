/*
 * Mutable holder for one loaded portfolio view: the three paper lists, their total value and the
 * window title. The controller fills it and the panel reads it through applyContext.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe;

import java.math.BigDecimal;
import java.util.List;

public class PortfolioSnapshot {
    
    private List cashMarketPapers;
    private List termMarketPapers;
    private List ikePapers;
    /**
     * The total starts at zero, so getTotalValue is non-null before the first load, while the
     * lists and title start null.
     */
    private BigDecimal totalValue = new BigDecimal(0);
    private String title;

    public BigDecimal getTotalValue() {
        return totalValue;
    }

    public List getCashMarketPapers() {
        return cashMarketPapers;
    }

    public void setCashMarketPapers(List cashMarketPapers) {
        this.cashMarketPapers = cashMarketPapers;
    }

    public List getTermMarketPapers() {
        return termMarketPapers;
    }

    public void setTermMarketPapers(List termMarketPapers) {
        this.termMarketPapers = termMarketPapers;
    }

    public void setTotalValue(BigDecimal totalValue) {
        this.totalValue = totalValue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List getIkePapers() {
        return ikePapers;
    }

    public void setIkePapers(List ikePapers) {
        this.ikePapers = ikePapers;
    }

}
