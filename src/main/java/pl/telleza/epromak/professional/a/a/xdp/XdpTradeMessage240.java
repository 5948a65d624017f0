/*
 * Decodes the 276-byte trade message of type 240 and also serves it as a PriceRecord, so generic
 * price code reads trade fields through getAsk, getLast, getBid, getVwap and getTicker. Those
 * overrides return the fields toString labels HighestPrice, LowestPrice, Price, Quantity and
 * TradingDateTime. getSequenceNo returns the trade id rather than the source sequence number.
 * Numbers and short codes fill the bytes below 64; from 64 on come text fields for timestamps,
 * instrument codes, decimal amounts and MMT codes. Every getter caches its first read in a
 * transient field, and toString walks all of them in buffer order.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import java.math.BigDecimal;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;
import pl.telleza.epromak.professional.market.data.PriceRecord;

// XDP message type 240; each field is decoded from the raw buffer on first access and then cached.
public class XdpTradeMessage240 extends XdpMsg
  implements PriceRecord
{
  /**
   * Read through getSymbolIndex both by callers and by getRemarks.
   */
  private transient Long symbolIndex = null;

  public long getSymbolIndex()
  {
    if (this.symbolIndex == null) {
      this.symbolIndex = Long.valueOf(readUnsignedInt(4));
    }
    return this.symbolIndex.longValue();
  }
  private transient Long sourceTime = null;

  /**
   * The overridden close time is the source time at offset 8.
   */
  @Override
  public long getCloseTime() {
    if (this.sourceTime == null) {
      this.sourceTime = Long.valueOf(readUnsignedInt(8));
    }
    return this.sourceTime.longValue();
  }
  private transient Long tradeIdNumber = null;

  /**
   * Returns tradeIdNumber from offset 12. sourceSeqNum comes from getSourceSeqNum at offset 20.
   */
  @Override
  public long getSequenceNo() {
    if (this.tradeIdNumber == null) {
      this.tradeIdNumber = Long.valueOf(readUnsignedInt(12));
    }
    return this.tradeIdNumber.longValue();
  }
  private transient String venueOfExecution = null;

  /**
   * Four characters at 16 to 19, between the trade id at 12 and the source sequence number at 20.
   */
  public String getVenueOfExecution() {
    if (this.venueOfExecution == null) {
      this.venueOfExecution = readString(16, 4);
    }
    return this.venueOfExecution;
  }
  private transient Long sourceSeqNum = null;

  /**
   * Returns sourceSeqNum from offset 20.
   */
  public long getSourceSeqNum() {
    if (this.sourceSeqNum == null) {
      this.sourceSeqNum = Long.valueOf(readUnsignedInt(20));
    }
    return this.sourceSeqNum.longValue();
  }
  private transient String priceNotation = null;

  /**
   * Returns priceNotation, 4 characters at 24-27.
   */
  public String getPriceNotation() {
    if (this.priceNotation == null) {
      this.priceNotation = readString(24, 4);
    }
    return this.priceNotation;
  }
  private transient String transactionToBeCleared = null;

  /**
   * Four characters at 28 to 31, ending where the cumulative quantity starts at 32.
   */
  public String getTransactionToBeCleared() {
    if (this.transactionToBeCleared == null) {
      this.transactionToBeCleared = readString(28, 4);
    }
    return this.transactionToBeCleared;
  }
  private transient Long cumulativeQuantity = null;

  public long getCumulativeQuantity() {
    if (this.cumulativeQuantity == null) {
      this.cumulativeQuantity = Long.valueOf(readUnsignedInt(32));
    }
    return this.cumulativeQuantity.longValue();
  }
  /**
   * Cache for the four bytes at 36 that toString labels HighestPrice; PriceRecord callers reach it
   * as the ask.
   */
  private transient BigDecimal highestPrice = null;

  @Override
  public BigDecimal getAsk() {
    if (this.highestPrice == null) {
      this.highestPrice = readIntDecimal(36, 63);
    }
    return this.highestPrice;
  }
  private transient BigDecimal lowestPrice = null;

  /**
   * Reads the lowest price at 40 with the same readIntDecimal arguments as getAsk except the
   * offset; PriceRecord callers see it as the last price.
   */
  @Override
  public BigDecimal getLast() {
    if (this.lowestPrice == null) {
      this.lowestPrice = readIntDecimal(40, 63);
    }
    return this.lowestPrice;
  }
  private transient BigDecimal variationLastPrice = null;

  /**
   * The only field here read through readLongDecimal; the system id follows it at 48.
   */
  public BigDecimal getVariationLastPrice() {
    if (this.variationLastPrice == null) {
      this.variationLastPrice = readLongDecimal(44, 62);
    }
    return this.variationLastPrice;
  }
  private transient Long systemId = null;

  public long getSystemId() {
    if (this.systemId == null) {
      this.systemId = Long.valueOf(readUnsignedInt(48));
    }
    return this.systemId.longValue();
  }
  private transient Integer sourceTimeMicroSecs = null;

  /**
   * Two bytes at 52, so the three-character currency starts at 54 and the five one-character
   * fields fill 57 through 61.
   */
  public int getSourceTimeMicroSecs() {
    if (this.sourceTimeMicroSecs == null) {
      this.sourceTimeMicroSecs = Integer.valueOf(readUnsignedShort(52));
    }
    return this.sourceTimeMicroSecs.intValue();
  }
  private transient String priceCurrency = null;

  public String getPriceCurrency() {
    if (this.priceCurrency == null) {
      this.priceCurrency = readString(54, 3);
    }
    return this.priceCurrency;
  }
  private transient String lastTradeIndicator = null;

  public String getLastTradeIndicator() {
    if (this.lastTradeIndicator == null) {
      this.lastTradeIndicator = readString(57, 1);
    }
    return this.lastTradeIndicator;
  }
  private transient String typeOfTrade = null;

  public String getTypeOfTrade() {
    if (this.typeOfTrade == null) {
      this.typeOfTrade = readString(58, 1);
    }
    return this.typeOfTrade;
  }
  private transient String tradeOrigin = null;

  public String getTradeOrigin() {
    if (this.tradeOrigin == null) {
      this.tradeOrigin = readString(59, 1);
    }
    return this.tradeOrigin;
  }
  private transient String tickDirection = null;

  public String getTickDirection() {
    if (this.tickDirection == null) {
      this.tickDirection = readString(60, 1);
    }
    return this.tickDirection;
  }
  private transient String openingTradeIndicator = null;

  public String getOpeningTradeIndicator() {
    if (this.openingTradeIndicator == null) {
      this.openingTradeIndicator = readString(61, 1);
    }
    return this.openingTradeIndicator;
  }
  private transient String tradingDateTime = null;

  /**
   * Through PriceRecord, getTicker yields the 27-character trading date-time text at 64 to 90; the
   * publication date-time follows at 64 + 27 = 91.
   */
  @Override
  public String getTicker() {
    if (this.tradingDateTime == null) {
      this.tradingDateTime = readString(64, 27);
    }
    return this.tradingDateTime;
  }
  private transient String publicationDateTime = null;

  public String getPublicationDateTime() {
    if (this.publicationDateTime == null) {
      this.publicationDateTime = readString(91, 27);
    }
    return this.publicationDateTime;
  }
  private transient String instrumentIdCodeType = null;

  public String getInstrumentIdCodeType() {
    if (this.instrumentIdCodeType == null) {
      // Four characters at 118, which is 91 + 27, so the 12-character instrument code starts at
      // 122 and ends at 133.
      this.instrumentIdCodeType = readString(118, 4);
    }
    return this.instrumentIdCodeType;
  }
  private transient String instrumentIdCode = null;

  public String getInstrumentIdCode() {
    if (this.instrumentIdCode == null) {
      this.instrumentIdCode = readString(122, 12);
    }
    return this.instrumentIdCode;
  }
  private transient BigDecimal price = null;

  /**
   * The three decimal text fields are 20 characters each, at 134, 154 and 174, and are parsed by
   * readDecimalString; getBid returns the one toString labels Price.
   */
  @Override
  public BigDecimal getBid() {
    if (this.price == null) {
      // If readDecimalString returns null, the cache stays null and the next call parses the text
      // again.
      this.price = readDecimalString(134, 20);
    }
    return this.price;
  }
  private transient BigDecimal quantity = null;

  /**
   * getVwap returns the Quantity text field at 154 as a BigDecimal.
   */
  @Override
  public BigDecimal getVwap() {
    if (this.quantity == null) {
      this.quantity = readDecimalString(154, 20);
    }
    return this.quantity;
  }
  private transient BigDecimal notionalAmount = null;

  public BigDecimal getNotionalAmount() {
    if (this.notionalAmount == null) {
      this.notionalAmount = readDecimalString(174, 20);
    }
    return this.notionalAmount;
  }
  private transient String notionalCurrency = null;

  public String getNotionalCurrency() {
    if (this.notionalCurrency == null) {
      // Three characters at 194 to 196; the transaction id code read at 198 is 52 characters long
      // and ends at 249.
      this.notionalCurrency = readString(194, 3);
    }
    return this.notionalCurrency;
  }
  private transient String transactionIdCode = null;

  public String getTransactionIdCode() {
    if (this.transactionIdCode == null) {
      this.transactionIdCode = readString(198, 52);
    }
    return this.transactionIdCode;
  }
  private transient String mmtMarketMechanism = null;

  public String getMmtMarketMechanism() {
    if (this.mmtMarketMechanism == null) {
      // The MMT codes start at 250 with two single characters, then six four-character codes from
      // 252, the last ending at 252 + 6 × 4 = 276, the declared size.
      this.mmtMarketMechanism = readString(250, 1);
    }
    return this.mmtMarketMechanism;
  }
  private transient String mmtTradingMode = null;

  public String getMmtTradingMode() {
    if (this.mmtTradingMode == null) {
      this.mmtTradingMode = readString(251, 1);
    }
    return this.mmtTradingMode;
  }
  private transient String mmtAlgorithmicIndicator = null;

  public String getMmtAlgorithmicIndicator() {
    if (this.mmtAlgorithmicIndicator == null) {
      this.mmtAlgorithmicIndicator = readString(252, 4);
    }
    return this.mmtAlgorithmicIndicator;
  }
  private transient String mmtModificationIndicator = null;

  public String getMmtModificationIndicator() {
    if (this.mmtModificationIndicator == null) {
      this.mmtModificationIndicator = readString(256, 4);
    }
    return this.mmtModificationIndicator;
  }
  private transient String mmtNegociationIndicator = null;

  public String getMmtNegociationIndicator() {
    if (this.mmtNegociationIndicator == null) {
      this.mmtNegociationIndicator = readString(260, 4);
    }
    return this.mmtNegociationIndicator;
  }
  private transient String mmtSpecialDividendIndicator = null;

  public String getMmtSpecialDividendIndicator() {
    if (this.mmtSpecialDividendIndicator == null) {
      this.mmtSpecialDividendIndicator = readString(264, 4);
    }
    return this.mmtSpecialDividendIndicator;
  }
  private transient String mmtContributionToPrice = null;

  public String getMmtContributionToPrice() {
    if (this.mmtContributionToPrice == null) {
      this.mmtContributionToPrice = readString(268, 4);
    }
    return this.mmtContributionToPrice;
  }
  private transient String mmtBenchmarkIndicator = null;

  public String getMmtBenchmarkIndicator() {
    if (this.mmtBenchmarkIndicator == null) {
      this.mmtBenchmarkIndicator = readString(272, 4);
    }
    return this.mmtBenchmarkIndicator;
  }
			private transient String messageKey = null;


			  /**
			   * Only a byte-array constructor exists; no field is decoded here.
			   */
			  public XdpTradeMessage240(byte[] source)
			    throws XdpException
			  {
			    super(source);
			  }

			  /**
			   * Declared byte size; the benchmark indicator at 272 plus four characters reaches
			   * exactly 276.
			   */
			  @Override
			  public int getExpectedSize()
			  {
			    return 276;
			  }

			  @Override
			  public int getExpectedType()
			  {
			    return 240;
			  }

			  @Override
			  public String getMsgName()
			  {
			    return "XdpMsg240";
			  }

			  @Override
			  public String getRemarks()
			  {
			    // Built once from the symbol index, e.g. 7 gives "7", and then returned without
			    // going back to the buffer.
			    if (this.messageKey == null) {
			      this.messageKey = String.valueOf(getSymbolIndex());
			    }
			    return this.messageKey;
			  }
			  /**
			   * Labels follow the buffer layout rather than the getter names: TradeIDNumber comes
			   * from getSequenceNo, HighestPrice from getAsk, Price from getBid, and so on. Each
			   * call fills that field's cache.
			   */
			  @Override
			  public String toString() {
			    	StringBuilder sb = new StringBuilder(super.toString());
			    	
			        sb.append("MsgSize=").append(getSize()).append("|");
			        sb.append("MsgType=").append(getMsgType()).append("|");
			        sb.append("SymbolIndex=").append(getSymbolIndex()).append('|');
					sb.append("SourceTime=").append(getCloseTime()).append('|');
					// Printed as TradeIDNumber because getSequenceNo returns the id at offset 12;
					// the source sequence number from offset 20 is printed separately two entries
					// later.
					sb.append("TradeIDNumber=").append(getSequenceNo()).append('|');
					sb.append("VenueOfExecution=").append(getVenueOfExecution()).append('|');
					sb.append("SourceSeqNum=").append(getSourceSeqNum()).append('|');
					sb.append("PriceNotation=").append(getPriceNotation()).append('|');
					sb.append("TransactionToBeCleared=").append(getTransactionToBeCleared()).append('|');
					sb.append("CumulativeQuantity=").append(getCumulativeQuantity()).append('|');
					sb.append("HighestPrice=").append(getAsk()).append('|');
					sb.append("LowestPrice=").append(getLast()).append('|');
					sb.append("VariationLastPrice=").append(getVariationLastPrice()).append('|');
					sb.append("SystemID=").append(getSystemId()).append('|');
					sb.append("SourceTimeMicroSecs=").append(getSourceTimeMicroSecs()).append('|');
					sb.append("PriceCurrency=").append(getPriceCurrency()).append('|');
					sb.append("LastTradeIndicator=").append(getLastTradeIndicator()).append('|');
					sb.append("TypeOfTrade=").append(getTypeOfTrade()).append('|');
					sb.append("TradeOrigin=").append(getTradeOrigin()).append('|');
					sb.append("TickDirection=").append(getTickDirection()).append('|');
					sb.append("OpeningTradeIndicator=").append(getOpeningTradeIndicator()).append('|');
					sb.append("TradingDateTime=").append(getTicker()).append('|');
					sb.append("PublicationDateTime=").append(getPublicationDateTime()).append('|');
					sb.append("InstrumentIdCodeType=").append(getInstrumentIdCodeType()).append('|');
					sb.append("InstrumentIdCode=").append(getInstrumentIdCode()).append('|');
					sb.append("Price=").append(getBid()).append('|');
					sb.append("Quantity=").append(getVwap()).append('|');
					sb.append("NotionalAmount=").append(getNotionalAmount()).append('|');
					sb.append("NotionalCurrency=").append(getNotionalCurrency()).append('|');
					sb.append("TransactionIDCode=").append(getTransactionIdCode()).append('|');
					sb.append("MMTMarketMechanism=").append(getMmtMarketMechanism()).append('|');
					sb.append("MMTTradingMode=").append(getMmtTradingMode()).append('|');
					sb.append("MMTAlgorithmicIndicator=").append(getMmtAlgorithmicIndicator()).append('|');
					sb.append("MMTModificationIndicator=").append(getMmtModificationIndicator()).append('|');
					sb.append("MMTNegociationIndicator=").append(getMmtNegociationIndicator()).append('|');
					sb.append("MMTSpecialDividendIndicator=").append(getMmtSpecialDividendIndicator()).append('|');
					sb.append("MMTContributionToPrice=").append(getMmtContributionToPrice()).append('|');
					sb.append("MMTBenchmarkIndicator=").append(getMmtBenchmarkIndicator()).append('|');
			    	
			        return sb.toString();
			}
}
