/*
 * Extends the base trade with links to its order and security and with per-order state. Like its
 * parent it is a bean of getters and setters with no checks. Its toString wraps the parent's text
 * and adds only the order id, security and portfolio.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.zlecenie;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;

/**
 * A trade of the account as pushed (MessageObject.transaction) and as listed by findTransakcje:
 * the base trade data plus the order it belongs to, the security, portfolio, DP (OTP) flag and
 * unpaid DP amount, and the currency conversion price.
 */
public class TradeDTO extends TradeBaseDTO {

    private SecurityBaseDTO security;
    private String portfolio;
    private Integer orderId;
    private OrderSideEnum orderSide;
    /**
     * Status and type are free strings, unlike orderSide, so this class enforces no fixed set of
     * values for them.
     */
    private String orderStatus;
    private String orderType;
    /**
     * Boolean wrapper: null means the flag was not supplied, which differs from false, and
     * unboxing a null value throws NullPointerException.
     */
    private Boolean dp;
    /**
     * Nothing links this amount to dp, so it holds whatever was set regardless of the flag.
     */
    private BigDecimal unpaidDpAmount;
    /**
     * Not derived from price, value or the currencies here; it holds only what the setter was
     * given.
     */
    private BigDecimal conversionPrice;

    public SecurityBaseDTO getSecurity() {
        return security;
    }

    public void setSecurity(SecurityBaseDTO security) {
        this.security = security;
    }

    public String getPortfolio() {
        return portfolio;
    }

    public void setPortfolio(String portfolio) {
        this.portfolio = portfolio;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public OrderSideEnum getOrderSide() {
        return orderSide;
    }

    public void setOrderSide(OrderSideEnum orderSide) {
        this.orderSide = orderSide;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public Boolean getDp() {
        return dp;
    }

    public void setDp(Boolean dp) {
        this.dp = dp;
    }

    public BigDecimal getUnpaidDpAmount() {
        return unpaidDpAmount;
    }

    public void setUnpaidDpAmount(BigDecimal unpaidDpAmount) {
        this.unpaidDpAmount = unpaidDpAmount;
    }

    public BigDecimal getConversionPrice() {
        return conversionPrice;
    }

    public void setConversionPrice(BigDecimal conversionPrice) {
        this.conversionPrice = conversionPrice;
    }

    @Override
    public String toString() {
        // Output has the form TradeDTO [TradeBaseDTO [...], orderId=.., security=..,
        // portfolio=..]; security prints through its own toString, and side, status, type, dp and
        // the amounts are omitted.
        return "TradeDTO [" + super.toString() + ", orderId=" + orderId + ", security=" + security
                + ", portfolio=" + portfolio + "]";
    }
}
