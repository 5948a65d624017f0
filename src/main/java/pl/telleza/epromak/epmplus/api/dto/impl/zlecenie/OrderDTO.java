/*
 * Carries one electronic order as a mutable bean on top of OrderBaseDTO, adding validity, pricing,
 * quantity, settlement and edit-control values. Each getter and setter here stores or returns the
 * given reference with no check or copy, so every field may be null and a Date argument stays
 * shared with the caller. The peg limit is not a field of this class: its accessors pass through
 * to the base class, and hashCode, equals and toString read it through getPegLimit(). Those three
 * methods cover the same 21 values, and hashCode and equals start from the base-class result, so a
 * field added here must be added to all three.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.zlecenie;

import java.math.BigDecimal;
import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSourceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.SpecialOrderTypeEnum;

/**
 * Obiekt reprezentujący wpisane zlecenie elektroniczne.
 *
 */
public class OrderDTO extends OrderBaseDTO {

    /**
     * Enum-typed like validityType and specialOrderType; equals compares these three by reference,
     * which works because each enum constant exists only once.
     */
    private OrderSourceTypeEnum source;
    private OrderValidityTypeEnum validityType;
    /**
     * validityDate and validityTime are held as two independent Date objects; since the setters
     * keep the caller's instance, changing that Date later also changes this order's equals and
     * hashCode results, which can strand it inside a HashSet or HashMap.
     */
    private Date validityDate;
    private Date validityTime;
    /**
     * BigDecimal fields are compared with BigDecimal.equals, which also compares scale: a
     * triggerPrice of 10.0 and one of 10.00 make two otherwise equal orders unequal, and their
     * hash codes differ too.
     */
    private BigDecimal triggerPrice;
    /**
     * Like the validity fields, a Date held by reference and compared to the millisecond.
     */
    private Date sessionDate;
    private BigDecimal amountDeposited;
    private String portfolio;
    /**
     * Compared with String.equals, so case and surrounding spaces count as differences.
     */
    private String initialOrderID;
    /**
     * In hashCode a null Integer and Integer 0 both add 0, yet equals treats null and 0 as
     * different; unequal objects may share a hash, so the two methods still agree.
     */
    private Integer quantityShown;
    private Integer minQuantity;
    /**
     * commission and tradeValue are only stored here; nothing in this class computes one from the
     * other or from the quantities.
     */
    private BigDecimal commission;
    private BigDecimal tradeValue;
    /**
     * Boolean wrapper with three states: TRUE, FALSE, and null when never set.
     */
    private Boolean confirmFlag;
    private SpecialOrderTypeEnum specialOrderType;
    /**
     * Read through isHistorical(), which returns the wrapper, so a null result must be checked
     * before use in a condition, or unboxing throws NullPointerException.
     */
    private Boolean historical;

    /**
     * Kept as a plain String; no code here checks its form or length.
     */
    private String settlementCurrency;

    /**
     * Parametr używany tylko w przypadku edycji. Zamiast użycia istniejących parametrów uniwersalnych
     * nadpisuje wszystkie atrybuty określone w liście parametrów uniwersalnych. Wymagane atrybuty
     * jak przy rejestracji.
     */
    private Boolean rewriteAllAttributes;

    /**
     * Parametr używany tylko w przypadku edycji. Zamiast użycia istniejących parametrów uniwersalnych
     * przeładowuje zlecenie przed wprowadzeniem modyfikacji.
     */
    private Boolean reloadOrder;

    /**
     * Należy uzupełnić, jeżeli w systemie jest wiele rachunków różnego typu.
     */
    private Integer account;

    public String getSettlementCurrency() {
        return settlementCurrency;
    }

    public void setSettlementCurrency(String settlementCurrency) {
        this.settlementCurrency = settlementCurrency;
    }

    /**
     * Pobranie źródła zlecenia
     * @return
     */
    public OrderSourceTypeEnum getSource() {
        return source;
    }

    /**
     * Ustawienie źródła zlecenia
     * @param source
     */
    public void setSource(OrderSourceTypeEnum source) {
        this.source = source;
    }

    /**
     * Waznosc w Dacie
     * @return
     */
    public Date getValidityDate() {
        return validityDate;
    }

    /**
     * Waznosc w Czasie
     * @return
     */
    public Date getValidityTime() {
        return validityTime;
    }

    /**
     * Ustawienie Waznosc w Dacie
     * @param validityDate
     */
    public void setValidityDate(Date validityDate) {
        this.validityDate = validityDate;
    }

    /**
     * Ustawienie Waznosc w Czasie
     * @param validityTime
     */
    public void setValidityTime(Date validityTime) {
        this.validityTime = validityTime;
    }

    public BigDecimal getTriggerPrice() {
        return triggerPrice;
    }

    public void setTriggerPrice(BigDecimal triggerPrice) {
        this.triggerPrice = triggerPrice;
    }

    /**
     * The peg limit is the one field of the base class; a second field of the same name here would
     * make the JSON (Gson) reading of pushed orders fail.
     */
    @Override
    public BigDecimal getPegLimit() {
        return super.getPegLimit();
    }

    /**
     * Writes the single base-class value, so what is set here is what the getter above and the
     * base class's own code see.
     */
    public void setPegLimit(BigDecimal pegLimit) {
        super.setPegLimit(pegLimit);
    }

    /**
     * Data sesji zlecenia
     * @return
     */
    public Date getSessionDate() {
        return sessionDate;
    }

    /**
     * Ustawienie Data sesji
     * @param sessionDate
     */
    public void setSessionDate(Date sessionDate) {
        this.sessionDate = sessionDate;
    }

    public BigDecimal getAmountDeposited() {
        return amountDeposited;
    }

    public void setAmountDeposited(BigDecimal amountDeposited) {
        this.amountDeposited = amountDeposited;
    }

    /**
     * Portfel zlecenia.
     * @return
     */
    public String getPortfolio() {
        return portfolio;
    }

    public void setPortfolio(String portfolio) {
        this.portfolio = portfolio;
    }

    /**
     * Identyfikator zlecenia pierwotnego
     * @return
     */
    public String getInitialOrderID() {
        return initialOrderID;
    }

    /**
     * Ustawienie identyfikatora zlecenia pierwotnego
     * @param initialOrderID
     */
    public void setInitialOrderID(String initialOrderID) {
        this.initialOrderID = initialOrderID;
    }

    /**
     * Ilosc ujawniana
     * @return
     */
    public Integer getQuantityShown() {
        return quantityShown;
    }

    public void setQuantityShown(Integer quantityShown) {
        this.quantityShown = quantityShown;
    }

    public Integer getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(Integer minQuantity) {
        this.minQuantity = minQuantity;
    }

    /**
     * Prowizja
     * @return
     */
    public BigDecimal getCommission() {
        return commission;
    }

    /**
     * Ustawienie Prowizja
     * @param commission
     */
    public void setCommission(BigDecimal commission) {
        this.commission = commission;
    }

    public BigDecimal getTradeValue() {
        return tradeValue;
    }

    public void setTradeValue(BigDecimal tradeValue) {
        this.tradeValue = tradeValue;
    }

    /**
     * Ważność zlecenia
     */
    public OrderValidityTypeEnum getValidityType() {
        return validityType;
    }

    /**
     * Ustawienie Ważności zlecenia
     * @param validityType
     */
    public void setValidityType(OrderValidityTypeEnum validityType) {
        this.validityType = validityType;
    }

    public Boolean getConfirmFlag() {
        return confirmFlag;
    }

    /**
     * Flaga potwierdzenia zlecenia
     *
     * @param confirmFlag
     */
    public void setConfirmFlag(Boolean confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    public SpecialOrderTypeEnum getSpecialOrderType() {
        return specialOrderType;
    }

    public void setSpecialOrderType(SpecialOrderTypeEnum specialOrderType) {
        this.specialOrderType = specialOrderType;
    }

    /**
     * Zlecenie oznaczone jako historyczne
     */
    public Boolean isHistorical() {
        return historical;
    }

    /**
     * Ustawienie oznaczenia zlecenia jako historyczne
     * @param historical
     */
    public void setHistorical(Boolean historical) {
        this.historical = historical;
    }

    public Boolean getRewriteAllAttributes() {
        return rewriteAllAttributes;
    }

    public void setRewriteAllAttributes(Boolean rewriteAllAttributes) {
        this.rewriteAllAttributes = rewriteAllAttributes;
    }

    public Boolean getReloadOrder() {
        return reloadOrder;
    }

    public void setReloadOrder(Boolean reloadOrder) {
        this.reloadOrder = reloadOrder;
    }

    public Integer getAccount() {
        return account;
    }

    public void setAccount(Integer account) {
        this.account = account;
    }

    @Override
    public int hashCode() {
        // Folds each value into result as 31 * result + valueHash, starting from super.hashCode(),
        // with null counting as 0 and int overflow wrapping around silently; if every field here
        // is null, the result is super.hashCode() multiplied by 31 twenty-one times in int
        // arithmetic.
        final int prime = 31;
        // Starting from the base-class hash keeps hashCode in step with equals, which also
        // consults the base class first.
        int result = super.hashCode();
        result = prime * result + ((account == null) ? 0 : account.hashCode());
        result = prime * result + ((amountDeposited == null) ? 0 : amountDeposited.hashCode());
        result = prime * result + ((commission == null) ? 0 : commission.hashCode());
        result = prime * result + ((confirmFlag == null) ? 0 : confirmFlag.hashCode());
        result = prime * result + ((historical == null) ? 0 : historical.hashCode());
        result = prime * result + ((initialOrderID == null) ? 0 : initialOrderID.hashCode());
        result = prime * result + ((minQuantity == null) ? 0 : minQuantity.hashCode());
        // The peg limit is read through the getter because the value lives in the base class.
        result = prime * result + ((getPegLimit() == null) ? 0 : getPegLimit().hashCode());
        result = prime * result + ((portfolio == null) ? 0 : portfolio.hashCode());
        result = prime * result + ((quantityShown == null) ? 0 : quantityShown.hashCode());
        result = prime * result + ((reloadOrder == null) ? 0 : reloadOrder.hashCode());
        result = prime * result + ((rewriteAllAttributes == null) ? 0 : rewriteAllAttributes.hashCode());
        result = prime * result + ((sessionDate == null) ? 0 : sessionDate.hashCode());
        result = prime * result + ((settlementCurrency == null) ? 0 : settlementCurrency.hashCode());
        // Enum hashCode is Object's identity hash, so with source, specialOrderType or
        // validityType set, the result can differ from one JVM run to the next and is only
        // meaningful within one run.
        result = prime * result + ((source == null) ? 0 : source.hashCode());
        result = prime * result + ((specialOrderType == null) ? 0 : specialOrderType.hashCode());
        result = prime * result + ((tradeValue == null) ? 0 : tradeValue.hashCode());
        result = prime * result + ((triggerPrice == null) ? 0 : triggerPrice.hashCode());
        result = prime * result + ((validityDate == null) ? 0 : validityDate.hashCode());
        result = prime * result + ((validityTime == null) ? 0 : validityTime.hashCode());
        result = prime * result + ((validityType == null) ? 0 : validityType.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity shortcut: the same instance is equal to itself without comparing any fields.
        if (this == obj)
            return true;
        // Base-class fields decide first; the fields of this class are compared only if the base
        // class reports equality.
        if (!super.equals(obj))
            return false;
        // Exact class match, so an instance of a subclass never equals a plain OrderDTO even with
        // the same values; it also guarantees that the cast below succeeds.
        if (getClass() != obj.getClass())
            return false;
        OrderDTO other = (OrderDTO) obj;
        // Each nullable field uses the same three-way test: both null counts as equal, exactly one
        // null as unequal, and otherwise the field's own equals decides.
        if (account == null) {
            if (other.account != null)
                return false;
        } else if (!account.equals(other.account))
            return false;
        if (amountDeposited == null) {
            if (other.amountDeposited != null)
                return false;
        } else if (!amountDeposited.equals(other.amountDeposited))
            return false;
        if (commission == null) {
            if (other.commission != null)
                return false;
        } else if (!commission.equals(other.commission))
            return false;
        if (confirmFlag == null) {
            if (other.confirmFlag != null)
                return false;
        } else if (!confirmFlag.equals(other.confirmFlag))
            return false;
        if (historical == null) {
            if (other.historical != null)
                return false;
        } else if (!historical.equals(other.historical))
            return false;
        if (initialOrderID == null) {
            if (other.initialOrderID != null)
                return false;
        } else if (!initialOrderID.equals(other.initialOrderID))
            return false;
        if (minQuantity == null) {
            if (other.minQuantity != null)
                return false;
        } else if (!minQuantity.equals(other.minQuantity))
            return false;
        // Compared through the getters on both objects, since the value lives in the base class.
        if (getPegLimit() == null) {
            if (other.getPegLimit() != null)
                return false;
        } else if (!getPegLimit().equals(other.getPegLimit()))
            return false;
        if (portfolio == null) {
            if (other.portfolio != null)
                return false;
        } else if (!portfolio.equals(other.portfolio))
            return false;
        if (quantityShown == null) {
            if (other.quantityShown != null)
                return false;
        } else if (!quantityShown.equals(other.quantityShown))
            return false;
        if (reloadOrder == null) {
            if (other.reloadOrder != null)
                return false;
        } else if (!reloadOrder.equals(other.reloadOrder))
            return false;
        if (rewriteAllAttributes == null) {
            if (other.rewriteAllAttributes != null)
                return false;
        } else if (!rewriteAllAttributes.equals(other.rewriteAllAttributes))
            return false;
        if (sessionDate == null) {
            if (other.sessionDate != null)
                return false;
        } else if (!sessionDate.equals(other.sessionDate))
            return false;
        if (settlementCurrency == null) {
            if (other.settlementCurrency != null)
                return false;
        } else if (!settlementCurrency.equals(other.settlementCurrency))
            return false;
        // Enum fields use reference comparison, which also treats two nulls as equal.
        if (source != other.source)
            return false;
        if (specialOrderType != other.specialOrderType)
            return false;
        if (tradeValue == null) {
            if (other.tradeValue != null)
                return false;
        } else if (!tradeValue.equals(other.tradeValue))
            return false;
        if (triggerPrice == null) {
            if (other.triggerPrice != null)
                return false;
        } else if (!triggerPrice.equals(other.triggerPrice))
            return false;
        // Date.equals compares millisecond values, so two dates on the same day but with different
        // times are unequal.
        if (validityDate == null) {
            if (other.validityDate != null)
                return false;
        } else if (!validityDate.equals(other.validityDate))
            return false;
        if (validityTime == null) {
            if (other.validityTime != null)
                return false;
        } else if (!validityTime.equals(other.validityTime))
            return false;
        if (validityType != other.validityType)
            return false;
        // Reached only when every one of the 21 values has matched.
        return true;
    }

    @Override
    public String toString() {
        // Prints only the fields of this class plus the peg limit and leaves out the rest of the
        // base class, so it does not describe the whole object.
        return "OrderDTO [source=" + source + ", validityType=" + validityType + ", validityDate=" + validityDate
            + ", validityTime=" + validityTime + ", triggerPrice=" + triggerPrice + ", pegLimit=" + getPegLimit()
            + ", sessionDate=" + sessionDate + ", amountDeposited=" + amountDeposited + ", portfolio=" + portfolio
            + ", initialOrderID=" + initialOrderID + ", quantityShown=" + quantityShown + ", minQuantity=" + minQuantity
            + ", commission=" + commission + ", tradeValue=" + tradeValue + ", confirmFlag=" + confirmFlag
            + ", specialOrderType=" + specialOrderType + ", historical=" + historical + ", settlementCurrency="
            + settlementCurrency + ", rewriteAllAttributes=" + rewriteAllAttributes + ", reloadOrder=" + reloadOrder
            + ", account=" + account + "]";
    }
}
