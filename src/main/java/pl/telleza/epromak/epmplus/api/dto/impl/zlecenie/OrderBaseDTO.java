/*
 * Holds a snapshot of one order: security, side, price type, two status enums, quantities, limit
 * and peg prices, value, registration time, error text and several Boolean flags. It also supplies
 * value-based equals and hashCode and a readable toString. equals and hashCode read the same
 * eighteen fields, which keeps them consistent: objects that are equal always hash alike. pegLimit
 * is held and exposed but is read by none of equals, hashCode or toString. All fields are wrapper
 * or reference types, so any of them may be null.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.zlecenie;

import java.math.BigDecimal;
import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderStatusEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.StanZleceniaPromakEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;

public class OrderBaseDTO extends BaseDTO {
    private SecurityBaseDTO security;
    private PriceTypeEnum priceType;
    private OrderSideEnum orderSide;
    private StanZleceniaPromakEnum promakOrderStatus;
    private Integer orderId;
    private OrderStatusEnum status;
    /**
     * As a Boolean wrapper, dp has three states, and null, TRUE and FALSE are told apart by equals
     * and hashCode.
     */
    private Boolean dp;
    /**
     * The three quantities are independent Integers; no code here checks, for example, that
     * quantityExecuted stays at or below quantityOnTheOrder.
     */
    private Integer quantityBeforeReduction;
    private Integer quantityOnTheOrder;
    private Integer quantityExecuted;
    private BigDecimal limitPrice;
    private BigDecimal pegLimit;
    private Date registrationTime;
    private String errorMsg;
    private BigDecimal value;
    private Boolean isIpoCancellationAllowed;
    private Boolean ipo;
    private Boolean tenderOffer;
    private Boolean intervention;
    
    public SecurityBaseDTO getSecurity() {
        return security;
    }

    public void setSecurity(SecurityBaseDTO security) {
        this.security = security;
    }

    public PriceTypeEnum getPriceType() {
        return priceType;
    }

    public void setPriceType(PriceTypeEnum priceType) {
        this.priceType = priceType;
    }

    public OrderSideEnum getOrderSide() {
        return orderSide;
    }

    public void setOrderSide(OrderSideEnum orderSide) {
        this.orderSide = orderSide;
    }

    public StanZleceniaPromakEnum getPromakOrderStatus() {
        return promakOrderStatus;
    }

    public void setPromakOrderStatus(StanZleceniaPromakEnum promakOrderStatus) {
        this.promakOrderStatus = promakOrderStatus;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public OrderStatusEnum getStatus() {
        return status;
    }

    public void setStatus(OrderStatusEnum stan) {
        this.status = stan;
    }

    /**
     * Returns the wrapper, so if (dto.isDp()) throws NullPointerException when dp was never set.
     */
    public Boolean isDp() {
        return dp;
    }

    public void setDp(Boolean dp) {
        this.dp = dp;
    }

    public Integer getQuantityBeforeReduction() {
        return quantityBeforeReduction;
    }

    public void setQuantityBeforeReduction(Integer quantityBeforeReduction) {
        this.quantityBeforeReduction = quantityBeforeReduction;
    }

    public Integer getQuantityOnTheOrder() {
        return quantityOnTheOrder;
    }

    public void setQuantityOnTheOrder(Integer quantityOnTheOrder) {
        this.quantityOnTheOrder = quantityOnTheOrder;
    }

    public Integer getQuantityExecuted() {
        return quantityExecuted;
    }

    public void setQuantityExecuted(Integer quantityExecuted) {
        this.quantityExecuted = quantityExecuted;
    }

    public BigDecimal getLimitPrice() {
        return limitPrice;
    }

    public void setPegLimit(BigDecimal pegLimit) {
        this.pegLimit = pegLimit;
    }
    
    public BigDecimal getPegLimit() {
        return pegLimit;
    }

    public void setLimitPrice(BigDecimal limitPrice) {
        this.limitPrice = limitPrice;
    }

    public Date getRegistrationTime() {
        return registrationTime;
    }

    public void setRegistrationTime(Date registrationTime) {
        this.registrationTime = registrationTime;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public Boolean getIsIpoCancellationAllowed() {
        return isIpoCancellationAllowed;
    }

    public void setIsIpoCancellationAllowed(Boolean isIpoCancellationAllowed) {
        this.isIpoCancellationAllowed = isIpoCancellationAllowed;
    }
    
    public Boolean getIpo() {
        return ipo;
    }
    public void setIpo(Boolean ipo) {
        this.ipo = ipo;
    }
    public Boolean getTenderOffer() {
        return tenderOffer;
    }
    public void setTenderOffer(Boolean tenderOffer) {
        this.tenderOffer = tenderOffer;
    }
    public Boolean getIntervention() {
        return intervention;
    }
    public void setIntervention(Boolean intervention) {
        this.intervention = intervention;
    }
    /**
     * Starts at 1 and, for each field in a fixed order, multiplies the running result by 31 and
     * adds that field's hash, using 0 for null; int overflow simply wraps. With every field null
     * the steps yield 31 to the 18th power wrapped to int. Any setter call on these fields can
     * change the result. An instance must not be mutated while it sits in a HashSet or serves as a
     * HashMap key, or it will no longer be found.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((errorMsg == null) ? 0 : errorMsg.hashCode());
        result = prime * result + ((registrationTime == null) ? 0 : registrationTime.hashCode());
        result = prime * result + ((orderId == null) ? 0 : orderId.hashCode());
        result = prime * result + ((quantityBeforeReduction == null) ? 0 : quantityBeforeReduction.hashCode());
        result = prime * result + ((quantityOnTheOrder == null) ? 0 : quantityOnTheOrder.hashCode());
        result = prime * result + ((quantityExecuted == null) ? 0 : quantityExecuted.hashCode());
        result = prime * result + ((intervention == null) ? 0 : intervention.hashCode());
        result = prime * result + ((ipo == null) ? 0 : ipo.hashCode());
        result = prime * result + ((limitPrice == null) ? 0 : limitPrice.hashCode());
        result = prime * result + ((isIpoCancellationAllowed == null) ? 0 : isIpoCancellationAllowed.hashCode());
        result = prime * result + ((dp == null) ? 0 : dp.hashCode());
        result = prime * result + ((tenderOffer == null) ? 0 : tenderOffer.hashCode());
        // Enum hashCode is identity-based, so this part of the result is stable within one JVM run
        // but may differ between runs.
        result = prime * result + ((status == null) ? 0 : status.hashCode());
        result = prime * result + ((promakOrderStatus == null) ? 0 : promakOrderStatus.hashCode());
        result = prime * result + ((priceType == null) ? 0 : priceType.hashCode());
        result = prime * result + ((orderSide == null) ? 0 : orderSide.hashCode());
        // The outcome depends on SecurityBaseDTO.hashCode, which must agree with its equals for
        // this method to stay consistent with equals below.
        result = prime * result + ((security == null) ? 0 : security.hashCode());
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        return result;
    }
    /**
     * Compares field by field in the same order as hashCode and returns false at the first
     * difference. Two nulls count as equal, and a null against a non-null counts as different.
     * super.equals is not called, so only the fields checked here decide the result.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // This is an exact class match rather than instanceof, so a subclass instance never equals
        // a plain OrderBaseDTO even with identical fields, which keeps equals symmetric.
        if (getClass() != obj.getClass())
            return false;
        OrderBaseDTO other = (OrderBaseDTO) obj;
        if (errorMsg == null) {
            if (other.errorMsg != null)
                return false;
        } else if (!errorMsg.equals(other.errorMsg))
            return false;
        // Date.equals compares millisecond times, so two distinct Date objects for the same
        // instant are equal.
        if (registrationTime == null) {
            if (other.registrationTime != null)
                return false;
        } else if (!registrationTime.equals(other.registrationTime))
            return false;
        if (orderId == null) {
            if (other.orderId != null)
                return false;
        } else if (!orderId.equals(other.orderId))
            return false;
        if (quantityBeforeReduction == null) {
            if (other.quantityBeforeReduction != null)
                return false;
        } else if (!quantityBeforeReduction.equals(other.quantityBeforeReduction))
            return false;
        if (quantityOnTheOrder == null) {
            if (other.quantityOnTheOrder != null)
                return false;
        } else if (!quantityOnTheOrder.equals(other.quantityOnTheOrder))
            return false;
        if (quantityExecuted == null) {
            if (other.quantityExecuted != null)
                return false;
        } else if (!quantityExecuted.equals(other.quantityExecuted))
            return false;
        if (intervention == null) {
            if (other.intervention != null)
                return false;
        } else if (!intervention.equals(other.intervention))
            return false;
        if (ipo == null) {
            if (other.ipo != null)
                return false;
        } else if (!ipo.equals(other.ipo))
            return false;
        // BigDecimal.equals includes scale: a limit of 5.0 and one of 5.00 make two orders
        // unequal, matching BigDecimal.hashCode above.
        if (limitPrice == null) {
            if (other.limitPrice != null)
                return false;
        } else if (!limitPrice.equals(other.limitPrice))
            return false;
        if (isIpoCancellationAllowed == null) {
            if (other.isIpoCancellationAllowed != null)
                return false;
        } else if (!isIpoCancellationAllowed.equals(other.isIpoCancellationAllowed))
            return false;
        if (dp == null) {
            if (other.dp != null)
                return false;
        } else if (!dp.equals(other.dp))
            return false;
        if (tenderOffer == null) {
            if (other.tenderOffer != null)
                return false;
        } else if (!tenderOffer.equals(other.tenderOffer))
            return false;
        // Each enum constant has exactly one instance, so == is a correct comparison here and also
        // treats two nulls as equal.
        if (status != other.status)
            return false;
        if (promakOrderStatus != other.promakOrderStatus)
            return false;
        if (priceType != other.priceType)
            return false;
        if (orderSide != other.orderSide)
            return false;
        // A non-null security is compared through SecurityBaseDTO.equals.
        if (security == null) {
            if (other.security != null)
                return false;
        } else if (!security.equals(other.security))
            return false;
        // value follows the same scale-sensitive BigDecimal rule as limitPrice.
        if (value == null) {
            if (other.value != null)
                return false;
        } else if (!value.equals(other.value))
            return false;
        return true;
    }
    /**
     * Builds one line for logs using its own labels rather than the field names. For example, the
     * prefix reads ZlecenieBaseDTO, dp prints as otp, quantityBeforeReduction as iloscNaDyspozycji
     * and errorMsg as bladWARSET. Null fields print as the text null, and security is rendered
     * through its own toString.
     */
    @Override
    public String toString() {
        return "ZlecenieBaseDTO [walor=" + security + ", typLimitu=" + priceType + ", typOferty=" + orderSide + ", stanPromak=" + promakOrderStatus
                + ", idZlecenia=" + orderId + ", stan=" + status + ", otp=" + dp + ", iloscNaDyspozycji="
                + quantityBeforeReduction + ", iloscNaZleceniu=" + quantityOnTheOrder + ", iloscZrealizowana="
                + quantityExecuted + ", limit=" + limitPrice + ", czasRejestracji=" + registrationTime + ", bladWARSET="
                + errorMsg + ", wartosc=" + value + ", moznaAnulowacIpo=" + isIpoCancellationAllowed + ", ipo=" + ipo + ", podWezwanie="
                + tenderOffer + ", interwencja=" + intervention + "]";
    }
    
}
