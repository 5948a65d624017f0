/*
 * Decodes a 36-byte binary message that gives an index price, its variation and a volume for one
 * symbol index, together with timing and system fields. Each getter reads a fixed offset from the
 * XdpMsg byte buffer once and then keeps the value in a transient cache, where null means not yet
 * read. The price comes out through getPrice and the timestamp through getCloseTime. getRemarks
 * and toString are built only from these getters.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import java.math.BigDecimal;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

public class IndexPriceUpdate
  extends XdpMsg
{
  /**
   * Each cache stays null until its getter runs once and then holds the decoded value for the life
   * of the object.
   */
  private transient Long symbolIndex = null;
  private transient Long sourceSeqNum = null;
  private transient Long sourceTime = null;
  private transient BigDecimal imPrice = null;
  private transient BigDecimal variation = null;
  private transient Long systemId = null;
  private transient Integer sourceTimeMicroSecs = null;
  private transient Long imVolume = null;
  private transient String text = null;
  
  public IndexPriceUpdate(byte[] data)
    throws XdpException
  {
    super(data);
  }
  
  @Override
  public int getExpectedSize() {
    // The last field, the volume, is an unsigned int at offset 32, so it ends at exactly 36 bytes.
    return 36;
  }
  
  @Override
  public int getExpectedType() {
    return 530;
  }
  
  @Override
  public String getMsgName() {
    return "XdpMsg530";
  }
  
  public long getSymbolIndex()
  {
    if (this.symbolIndex == null) {
      this.symbolIndex = Long.valueOf(readUnsignedInt(4));
    }
    return this.symbolIndex.longValue();
  }
  

  public long getSequenceNo()
  {
    if (this.sourceSeqNum == null) {
      this.sourceSeqNum = Long.valueOf(readUnsignedInt(8));
    }
    return this.sourceSeqNum.longValue();
  }
  

  @Override
  public long getCloseTime()
  {
    if (this.sourceTime == null) {
      this.sourceTime = Long.valueOf(readUnsignedInt(12));
    }
    return this.sourceTime.longValue();
  }
  

  /**
   * The price is decoded with readIntDecimal from offset 16, with 30 as the second argument.
   */
  public BigDecimal getPrice()
  {
    if (this.imPrice == null) {
      this.imPrice = readIntDecimal(16, 30);
    }
    return this.imPrice;
  }
  

  /**
   * The variation uses readLongDecimal, not readIntDecimal as the price does, and reads from
   * offset 20 with 31 as the second argument.
   */
  public BigDecimal getVariation()
  {
    if (this.variation == null) {
      this.variation = readLongDecimal(20, 31);
    }
    return this.variation;
  }
  

  public long getSystemId()
  {
    if (this.systemId == null) {
      this.systemId = Long.valueOf(readUnsignedInt(24));
    }
    return this.systemId.longValue();
  }
  

  public int getSourceTimeMicroSecs()
  {
    if (this.sourceTimeMicroSecs == null) {
      this.sourceTimeMicroSecs = Integer.valueOf(readUnsignedShort(28));
    }
    return this.sourceTimeMicroSecs.intValue();
  }
  

  /**
   * The volume is the final 4-byte unsigned field, at offset 32.
   */
  public long getImVolume()
  {
    if (this.imVolume == null) {
      this.imVolume = Long.valueOf(readUnsignedInt(32));
    }
    return this.imVolume.longValue();
  }
  
  /**
   * Returns the symbol index as decimal text, built once and cached, for example 57 becomes "57".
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
    // Every getter is invoked here, so printing the message also fills all of its caches.
    StringBuilder builder = new StringBuilder(super.toString());
    builder.append("MsgSize=").append(getSize()).append("|");
    builder.append("MsgType=").append(getMsgType()).append("|");
    builder.append("SymbolIndex=").append(getSymbolIndex()).append('|');
    builder.append("SourceSeqNum=").append(getSequenceNo()).append('|');
    builder.append("SourceTime=").append(getCloseTime()).append('|');
    builder.append("IMPrice=").append(getPrice()).append('|');
    builder.append("Variation=").append(getVariation()).append('|');
    builder.append("SystemID=").append(getSystemId()).append('|');
    builder.append("SourceTimeMicroSecs=").append(getSourceTimeMicroSecs()).append('|');
    builder.append("IMVolume=").append(getImVolume()).append('|');
    return builder.toString();
  }
}
