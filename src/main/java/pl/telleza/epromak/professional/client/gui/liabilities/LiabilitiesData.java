/*
 * Holds one load of liability amounts for the dialog. LiabilitiesLoadTask fills every field from a
 * ZobowiazaniaDTO, LiabilitiesDialog copies the six amounts into its fields, and PayOtpAction
 * reads the kept DTO.
 */
package pl.telleza.epromak.professional.client.gui.liabilities;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.ZobowiazaniaDTO;

public class LiabilitiesData {
    private BigDecimal total;
    private BigDecimal unpaidOtp;
    /**
     * Null, zero or a negative value leaves the complete-deposit button disabled; only a positive
     * amount enables it.
     */
    private BigDecimal depositToComplete;
    private BigDecimal creditLiabilities;
    private BigDecimal penaltyInterest;
    private BigDecimal debt;
    /**
     * The whole DTO is kept because PayOtpAction builds its order id list from it, which the six
     * amounts alone do not carry. It stays null until a load has been applied.
     */
    private ZobowiazaniaDTO dto;

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getUnpaidOtp() {
        return unpaidOtp;
    }

    public void setUnpaidOtp(BigDecimal unpaidOtp) {
        this.unpaidOtp = unpaidOtp;
    }

    public BigDecimal getDepositToComplete() {
        return depositToComplete;
    }

    public void setDepositToComplete(BigDecimal depositToComplete) {
        this.depositToComplete = depositToComplete;
    }

    public BigDecimal getCreditLiabilities() {
        return creditLiabilities;
    }

    public void setCreditLiabilities(BigDecimal creditLiabilities) {
        this.creditLiabilities = creditLiabilities;
    }

    public BigDecimal getPenaltyInterest() {
        return penaltyInterest;
    }

    public void setPenaltyInterest(BigDecimal penaltyInterest) {
        this.penaltyInterest = penaltyInterest;
    }

    public BigDecimal getDebt() {
        return debt;
    }

    public void setDebt(BigDecimal debt) {
        this.debt = debt;
    }

    public ZobowiazaniaDTO getDto() {
        return dto;
    }

    public void setDto(ZobowiazaniaDTO dto) {
        this.dto = dto;
    }
}
