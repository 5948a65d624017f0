/*
 * Holds a 544-byte instrument record in an XdpMsg buffer and exposes it through InstrumentRecord.
 * It can be built from raw bytes, from a sender id, or by copying an InstrumentDefinition. Each
 * getter reads a fixed offset once and caches the value in a transient field. Each setter first
 * calls checkWritable, then updates that same cache and writes the bytes, so reads after a write
 * return the new value without decoding. Many getters are named for InstrumentRecord but sit over
 * differently named fields. For example, getOpenTime reads the slot that setSymbolIndex writes.
 * InstrumentRecord methods with no slot here return null or 0.
 */
package pl.telleza.epromak.professional.xdp.trade;

import java.math.BigDecimal;
import java.math.BigInteger;

import pl.telleza.epromak.professional.market.data.InstrumentRecord;
import pl.telleza.epromak.professional.a.a.xdp.InstrumentDefinition;
import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

public class InstrumentSummary
  extends XdpMsg
  implements InstrumentRecord
{
  /**
   * The getters and setters share these caches. A null value means "read from the buffer on next
   * access", and because the fields are transient, serialization does not keep them.
   */
  private transient Long symbolIndex = null;
  private transient Long sourceTime = null;
  private transient BigDecimal lastAdjPrice = null;
  private transient Integer stockExchangeCode = null;
  private transient Integer typeOfInstrument = null;
  private transient String eventDate = null;
  private transient String instrumentName = null;
  private transient String tradingCurrency = null;
  private transient String instrumentGroupCode = null;
  private transient String instrumentCode = null;
  private transient String mic = null;
  private transient String micList = null;
  private transient String mnemo = null;
  private transient String tradingCode = null;
  private transient String marketSegment = null;
  private transient BigDecimal multiplier = null;
  private transient String notionalAmount = null;
  
  private transient String text = null;
  
  /**
   * Copies a definition field by field. The last write to each slot comes from the
   * InstrumentRecord getter that later reads that slot, so within the field widths getPrice() here
   * returns message.getPrice(), getName() returns message.getName(), and so on.
   */
  public InstrumentSummary(InstrumentDefinition message) {
    copyHeaderInto(message);
    // Stamps this class's own type, 11556, at offset 2 of the buffer.
    writeUnsignedShort(2, getExpectedType());
    setSize(getSize());
    setSymbolIndex(message.getOpenTime());
    setSourceTime(message.getCloseTime());
    setLastAdjPrice(message.getPrice());
    setStockExchangeCode(message.getLotSize());
    setTypeOfInstrument(message.getDecimals());
    setEventDate(message.getSymbol());
    setInstrumentName(message.getIsin());
    // This first write to offset 132 is replaced by the setTradingCode call below. The value that
    // stays is the one from message.getLotUnit().
    setTradingCode(message.getName());
    setInstrumentGroupCode(message.getSegment());
    setInstrumentCode(message.getSector());
    setMic(message.getOwner());
    setMicList(message.getRegion());
    setNotionalAmount(message.getStatusText());
    setMnemo(message.getTradingHours());
    setTradingCode(message.getLotUnit());
    setMarketSegment(message.getRiskClass());
    setMultiplier(message.getMargin());
    // The name goes into the 3-character slot at 72 that getName reads, so the name from the
    // definition comes back here limited to that width.
    setTradingCurrency(message.getName());
  }
  
  public InstrumentSummary(byte[] data) throws XdpException {
    super(data);
  }
  
  public InstrumentSummary(int sender) {
    super(sender);
  }
  
  @Override
  public int getExpectedSize() {
    return 544;
  }
  
  @Override
  public int getExpectedType() {
    return 11556;
  }
  
  @Override
  public String getMsgName() {
    return "XdpMsg11556";
  }
  
  /**
   * Returns the unsigned int at offset 4, the slot that setSymbolIndex writes. getRemarks and
   * toString also use it as the symbol index.
   */
  @Override
  public long getOpenTime()
  {
    if (this.symbolIndex == null) {
      this.symbolIndex = Long.valueOf(readUnsignedInt(4));
    }
    return this.symbolIndex.longValue();
  }
  
  /**
   * This is the setter pattern used throughout the class. checkWritable runs before the cache or
   * the buffer is touched, and then the cache and the bytes are updated together so that the
   * getter does not need to decode again.
   */
  public void setSymbolIndex(long value) {
    checkWritable();
    this.symbolIndex = Long.valueOf(value);
    writeUnsignedInt(4, value);
  }
  


  @Override
  public long getCloseTime()
  {
    if (this.sourceTime == null) {
      this.sourceTime = Long.valueOf(readUnsignedInt(12));
    }
    return this.sourceTime.longValue();
  }
  
  public void setSourceTime(long value) {
    checkWritable();
    this.sourceTime = Long.valueOf(value);
    writeUnsignedInt(12, value);
  }
  


  @Override
  public BigDecimal getPrice()
  {
    if (this.lastAdjPrice == null) {
      this.lastAdjPrice = readIntDecimal(16, 119);
    }
    return this.lastAdjPrice;
  }
  
  /**
   * If value is null the cache stays empty, so the next getPrice decodes whatever
   * writeScaledDecimal left at offset 16.
   */
  public void setLastAdjPrice(BigDecimal value) {
    checkWritable();
    this.lastAdjPrice = value;
    writeScaledDecimal(16, 119, value);
  }
  


  @Override
  public int getLotSize()
  {
    if (this.stockExchangeCode == null) {
      this.stockExchangeCode = Integer.valueOf(readUnsignedShort(20));
    }
    return this.stockExchangeCode.intValue();
  }
  
  public void setStockExchangeCode(int value) {
    checkWritable();
    this.stockExchangeCode = Integer.valueOf(value);
    writeUnsignedShort(20, value);
  }
  


  @Override
  public int getDecimals()
  {
    if (this.typeOfInstrument == null) {
      this.typeOfInstrument = Integer.valueOf(readUnsignedShort(22));
    }
    return this.typeOfInstrument.intValue();
  }
  
  public void setTypeOfInstrument(int value) {
    checkWritable();
    this.typeOfInstrument = Integer.valueOf(value);
    writeUnsignedShort(22, value);
  }
  


  @Override
  public String getSymbol()
  {
    if (this.eventDate == null) {
      this.eventDate = readString(24, 8);
    }
    return this.eventDate;
  }
  
  public void setEventDate(String value) {
    checkWritable();
    this.eventDate = value;
    writeString(24, 8, value);
  }
  


  @Override
  public String getIsin()
  {
    if (this.instrumentName == null) {
      this.instrumentName = readString(32, 40);
    }
    return this.instrumentName;
  }
  
  public void setInstrumentName(String value) {
    checkWritable();
    this.instrumentName = value;
    writeString(32, 40, value);
  }
  


  /**
   * Reads the 3-character slot at offset 72, which setTradingCurrency fills.
   */
  @Override
  public String getName()
  {
    if (this.tradingCurrency == null) {
      this.tradingCurrency = readString(72, 3);
    }
    return this.tradingCurrency;
  }
  
  public void setTradingCurrency(String value) {
    checkWritable();
    this.tradingCurrency = value;
    writeString(72, 3, value);
  }
  


  @Override
  public String getSegment()
  {
    if (this.instrumentGroupCode == null) {
      this.instrumentGroupCode = readString(75, 3);
    }
    return this.instrumentGroupCode;
  }
  
  public void setInstrumentGroupCode(String value) {
    checkWritable();
    this.instrumentGroupCode = value;
    writeString(75, 3, value);
  }
  


  @Override
  public String getSector()
  {
    if (this.instrumentCode == null) {
      this.instrumentCode = readString(78, 12);
    }
    return this.instrumentCode;
  }
  
  public void setInstrumentCode(String value) {
    checkWritable();
    this.instrumentCode = value;
    writeString(78, 12, value);
  }
  


  @Override
  public String getOwner()
  {
    if (this.mic == null) {
      this.mic = readString(91, 4);
    }
    return this.mic;
  }
  
  public void setMic(String value) {
    checkWritable();
    this.mic = value;
    writeString(91, 4, value);
  }
  


  @Override
  public String getRegion()
  {
    if (this.micList == null) {
      this.micList = readString(95, 24);
    }
    return this.micList;
  }
  
  public void setMicList(String value) {
    checkWritable();
    this.micList = value;
    writeString(95, 24, value);
  }
  


  /**
   * This slot sits at 151 to 170, after the decimal at 147. It is the last field in the layout
   * even though its getter appears earlier.
   */
  @Override
  public String getStatusText()
  {
    if (this.notionalAmount == null) {
      this.notionalAmount = readString(151, 20);
    }
    return this.notionalAmount;
  }
  
  public void setNotionalAmount(String value) {
    checkWritable();
    this.notionalAmount = value;
    writeString(151, 20, value);
  }
  


  @Override
  public String getTradingHours()
  {
    if (this.mnemo == null) {
      this.mnemo = readString(120, 12);
    }
    return this.mnemo;
  }
  
  public void setMnemo(String value) {
    checkWritable();
    this.mnemo = value;
    writeString(120, 12, value);
  }
  


  @Override
  public String getLotUnit()
  {
    if (this.tradingCode == null) {
      this.tradingCode = readString(132, 12);
    }
    return this.tradingCode;
  }
  
  public void setTradingCode(String value) {
    checkWritable();
    this.tradingCode = value;
    writeString(132, 12, value);
  }
  


  @Override
  public String getRiskClass()
  {
    if (this.marketSegment == null) {
      this.marketSegment = readString(144, 2);
    }
    return this.marketSegment;
  }
  
  public void setMarketSegment(String value) {
    checkWritable();
    this.marketSegment = value;
    writeString(144, 2, value);
  }
  


  /**
   * Decodes the 4-byte slot at 147, just after the 2-character slot at 144, using 146 as
   * readIntDecimal's second argument. setMultiplier passes the same pair to writeScaledDecimal.
   */
  @Override
  public BigDecimal getMargin()
  {
    if (this.multiplier == null) {
      this.multiplier = readIntDecimal(147, 146);
    }
    return this.multiplier;
  }
  
  public void setMultiplier(BigDecimal value) {
    checkWritable();
    this.multiplier = value;
    writeScaledDecimal(147, 146, value);
  }
  
  /**
   * This and the following InstrumentRecord members have no slot in this layout and return a
   * constant null or 0 on every call.
   */
  @Override
  public String getShortName()
  {
    return null;
  }
  
  @Override
  public String getCurrency()
  {
    return null;
  }
  
  @Override
  public String getExchange()
  {
    return null;
  }
  
  @Override
  public BigDecimal getTickSize()
  {
    return null;
  }
  
  @Override
  public long getMinVolume()
  {
    return 0L;
  }
  
  @Override
  public long getMaxVolume()
  {
    return 0L;
  }
  
  @Override
  public String getDescription()
  {
    return null;
  }
  
  @Override
  public String getGroup()
  {
    return null;
  }
  
  /**
   * Returns the value at offset 4 as decimal text, cached on first use, so 9001 gives "9001".
   */
  @Override
  public String getRemarks() {
    if (this.text == null) {
      this.text = String.valueOf(getOpenTime());
    }
    return this.text;
  }
  

  @Override
  public String toString()
  {
    // The labels are field names, not the getter names. For example, "EventDate" prints
    // getSymbol() and "MIC" prints getOwner(). InstrumentCategory, ExpiryDate, StrikePrice,
    // OptionType, DeliveryType and ExerciseType print the constant null stubs, and the two
    // quantity fields print 0.
    StringBuilder builder = new StringBuilder(super.toString());
    builder.append("MsgSize=").append(getSize()).append("|");
    builder.append("MsgType=").append(getMsgType()).append("|");
    builder.append("SymbolIndex=").append(getOpenTime()).append('|');
    builder.append("SourceTime=").append(getCloseTime()).append('|');
    builder.append("LastAdjPrice=").append(getPrice()).append('|');
    builder.append("StockExchangeCode=").append(getLotSize()).append('|');
    builder.append("TypeOfInstrument=").append(getDecimals()).append('|');
    builder.append("EventDate=").append(getSymbol()).append('|');
    builder.append("InstrumentName=").append(getIsin()).append('|');
    builder.append("TradingCurrency=").append(getName()).append('|');
    builder.append("InstrumentGroupCode=").append(getSegment()).append('|');
    
    builder.append("InstrumentCategory=").append(getGroup()).append('|');
    builder.append("InstrumentCode=").append(getSector()).append('|');
    builder.append("ExpiryDate=").append(getDescription()).append('|');
    
    builder.append("MIC=").append(getOwner()).append('|');
    builder.append("MICList=").append(getRegion()).append('|');
    builder.append("NotionalAmount=").append(getStatusText()).append('|');
    builder.append("Mnemo=").append(getTradingHours()).append('|');
    builder.append("TradingCode=").append(getLotUnit()).append('|');
    builder.append("StrikePrice=").append(getTickSize()).append('|');
    builder.append("MarketSegment=").append(getRiskClass()).append('|');
    builder.append("OptionType=").append(getShortName()).append('|');
    builder.append("DeliveryType=").append(getCurrency()).append('|');
    builder.append("ExerciseType=").append(getExchange()).append('|');
    builder.append("MinQuantity=").append(getMinVolume()).append('|');
    builder.append("MaxQuantity=").append(getMaxVolume()).append('|');
    builder.append("Multiplier=").append(getMargin()).append('|');
    return builder.toString();
  }
  
  /**
   * These InstrumentRecord members also return null or 0 for every instance, whatever the buffer
   * contains.
   */
  @Override
  public String getTypeCode()
  {
    return null;
  }
  
  @Override
  public String getCategory()
  {
    return null;
  }
  
  @Override
  public String getIssuer()
  {
    return null;
  }
  
  @Override
  public BigInteger getSharesOutstanding()
  {
    return null;
  }
  
  @Override
  public String getCountry()
  {
    return null;
  }
  
  @Override
  public String getMarket()
  {
    return null;
  }
  
  @Override
  public String getSettlementCycle()
  {
    return null;
  }
  
  @Override
  public String getCode()
  {
    return null;
  }
  
  @Override
  public String getBoard()
  {
    return null;
  }
  
  @Override
  public long getLastModified()
  {
    return 0L;
  }
}
