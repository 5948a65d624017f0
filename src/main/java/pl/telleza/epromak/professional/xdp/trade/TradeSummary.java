/*
 * Holds a 276-byte trade summary in an XdpMsg buffer and exposes it as a PriceRecord. It can be
 * decoded from bytes, created empty for a sender, or copied from an XdpTradeMessage240. Getters
 * decode a fixed offset once into a transient cache. Setters call checkWritable and then refresh
 * both the cache and the bytes. Two price slots at 36 and 40 hold binary decimals, while price and
 * quantity are stored as 20-character decimal text at 134 and 154. The PriceRecord names map onto
 * these slots: getAsk reads the highest price, getLast the lowest, getBid the price and getVwap
 * the quantity.
 */
package pl.telleza.epromak.professional.xdp.trade;

import java.math.BigDecimal;

import pl.telleza.epromak.professional.a.a.xdp.XdpTradeMessage240;
import pl.telleza.epromak.professional.market.data.PriceRecord;
import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

public class TradeSummary
  extends XdpMsg
  implements PriceRecord
{
  /**
   * Lazy caches shared by the getters and setters. A null entry makes the next getter decode from
   * the buffer.
   */
  private transient Long symbolIndex = null;
  private transient Long sourceTime = null;
  private transient Long tradeIdNumber = null;
  private transient Long sourceSeqNum = null;
  private transient BigDecimal price = null;
  private transient BigDecimal quantity = null;
  private transient BigDecimal highestPrice = null;
  private transient BigDecimal lowestPrice = null;
  private transient String text = null;
  
  /**
   * Each source getter feeds the setter whose slot the PriceRecord getter of the same name reads
   * back. For example, message.getAsk() is written at 36 and returned by getAsk(), so the summary
   * reports the same values as the source message.
   */
  public TradeSummary(XdpTradeMessage240 message) {
    copyHeaderInto(message);
    writeUnsignedShort(2, getExpectedType());
    setSize(getSize());
    setSymbolIndex(message.getSymbolIndex());
    setSourceTime(message.getCloseTime());
    setTradeIdNumber(message.getSequenceNo());
    setSourceSeqNum(message.getSourceSeqNum());
    setHighestPrice(message.getAsk());
    setLowestPrice(message.getLast());
    setPrice(message.getBid());
    setQuantity(message.getVwap());
    // This writes the bid to offset 134 a second time with the same value, so the slot ends up
    // holding the bid.
    setPrice(message.getBid());
  }
  
  public TradeSummary(byte[] data) throws XdpException {
    super(data);
  }
  
  public TradeSummary(int sender) {
    super(sender);
  }
  
  @Override
  public int getExpectedSize() {
    // Quantity, the last field read, takes 20 characters from 154 and ends at 174, well inside
    // this size.
    return 276;
  }
  
  @Override
  public int getExpectedType() {
    return 11240;
  }
  
  @Override
  public String getMsgName() {
    return "XdpMsg11240";
  }
  
  public long getSymbolIndex()
  {
    if (this.symbolIndex == null) {
      this.symbolIndex = Long.valueOf(readUnsignedInt(4));
    }
    return this.symbolIndex.longValue();
  }
  
  public void setSymbolIndex(long value) {
    checkWritable();
    this.symbolIndex = Long.valueOf(value);
    writeUnsignedInt(4, value);
  }
  


  @Override
  public long getCloseTime()
  {
    if (this.sourceTime == null) {
      this.sourceTime = Long.valueOf(readUnsignedInt(8));
    }
    return this.sourceTime.longValue();
  }
  
  public void setSourceTime(long value) {
    checkWritable();
    this.sourceTime = Long.valueOf(value);
    writeUnsignedInt(8, value);
  }
  


  /**
   * Returns the unsigned int at offset 12, the slot setTradeIdNumber fills.
   */
  @Override
  public long getSequenceNo()
  {
    if (this.tradeIdNumber == null) {
      this.tradeIdNumber = Long.valueOf(readUnsignedInt(12));
    }
    return this.tradeIdNumber.longValue();
  }
  
  public void setTradeIdNumber(long value) {
    checkWritable();
    this.tradeIdNumber = Long.valueOf(value);
    writeUnsignedInt(12, value);
  }
  


  /**
   * Offset 20 follows the value at 12. Bytes 16 to 19 are not read by any getter.
   */
  public long getSourceSeqNum()
  {
    if (this.sourceSeqNum == null) {
      this.sourceSeqNum = Long.valueOf(readUnsignedInt(20));
    }
    return this.sourceSeqNum.longValue();
  }
  
  public void setSourceSeqNum(long value) {
    checkWritable();
    this.sourceSeqNum = Long.valueOf(value);
    writeUnsignedInt(20, value);
  }
  


  /**
   * getAsk and getLast decode 4-byte slots at 36 and 40, both with 63 as the second argument. The
   * matching setters use writeScaledDecimal with the same pair.
   */
  @Override
  public BigDecimal getAsk()
  {
    if (this.highestPrice == null) {
      this.highestPrice = readIntDecimal(36, 63);
    }
    return this.highestPrice;
  }
  
  public void setHighestPrice(BigDecimal value) {
    checkWritable();
    this.highestPrice = value;
    writeScaledDecimal(36, 63, value);
  }
  


  @Override
  public BigDecimal getLast()
  {
    if (this.lowestPrice == null) {
      this.lowestPrice = readIntDecimal(40, 63);
    }
    return this.lowestPrice;
  }
  
  public void setLowestPrice(BigDecimal value) {
    checkWritable();
    this.lowestPrice = value;
    writeScaledDecimal(40, 63, value);
  }
  


  /**
   * The price is kept as decimal text in a 20-character field, read with readDecimalString rather
   * than a binary decoder.
   */
  @Override
  public BigDecimal getBid()
  {
    if (this.price == null) {
      this.price = readDecimalString(134, 20);
    }
    return this.price;
  }
  
  /**
   * If value is null the cache remains empty, so getBid decodes whatever writeDecimalString stored
   * at 134.
   */
  public void setPrice(BigDecimal value) {
    checkWritable();
    this.price = value;
    writeDecimalString(134, 20, value);
  }
  


  @Override
  public BigDecimal getVwap()
  {
    if (this.quantity == null) {
      this.quantity = readDecimalString(154, 20);
    }
    return this.quantity;
  }
  
  public void setQuantity(BigDecimal value) {
    checkWritable();
    this.quantity = value;
    writeDecimalString(154, 20, value);
  }
  
  /**
   * Caches the symbol index as decimal text, for example 42 becomes "42".
   */
  @Override
  public String getRemarks() {
    if (this.text == null) {
      this.text = String.valueOf(getSymbolIndex());
    }
    return this.text;
  }
  

  @Override
  public String toString()
  {
    // Every cache gets filled as a side effect, because each getter is called once while the text
    // is built.
    StringBuilder builder = new StringBuilder(super.toString());
    builder.append("MsgSize=").append(getSize()).append("|");
    builder.append("MsgType=").append(getMsgType()).append("|");
    builder.append("SymbolIndex=").append(getSymbolIndex()).append('|');
    builder.append("SourceTime=").append(getCloseTime()).append('|');
    builder.append("TradeIDNumber=").append(getSequenceNo()).append('|');
    builder.append("SourceSeqNum=").append(getSourceSeqNum()).append('|');
    builder.append("HighestPrice=").append(getAsk()).append('|');
    builder.append("LowestPrice=").append(getLast()).append('|');
    builder.append("Price=").append(getBid()).append('|');
    builder.append("Quantity=").append(getVwap()).append('|');
    return builder.toString();
  }
  


  /**
   * No ticker is stored in this layout, so this always returns null.
   */
  @Override
  public String getTicker()
  {
    return null;
  }
}
