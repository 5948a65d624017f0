/*
 * Decodes a 36-byte binary message that carries a high and low collar price pair for one symbol
 * index, with its timing fields and a one-character collar type. Every getter reads its fixed
 * offset from the XdpMsg byte buffer once and caches the result in a transient field. Null in a
 * cache field means the value has not been read yet. getRemarks and toString build text from those
 * getters. The timestamp comes out through getCloseTime and the source sequence number through
 * getSequenceNo.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import java.math.BigDecimal;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

public class CollarUpdate
  extends XdpMsg
{
  /**
   * These are lazy caches keyed by null: each one is filled on the first call to its getter and
   * never reset.
   */
  private transient Long symbolIndex = null;
  private transient Long sourceSeqNum = null;
  private transient Long sourceTime = null;
  private transient BigDecimal highCollar = null;
  private transient BigDecimal lowCollar = null;
  private transient Long systemId = null;
  private transient Integer sourceTimeMicroSecs = null;
  private transient String collarType = null;
  private transient String text = null;
  
  public CollarUpdate(byte[] data)
    throws XdpException
  {
    super(data);
  }
  
  @Override
  public int getExpectedSize() {
    // The fields end before this size. The collar type is 1 byte at offset 32, so bytes 33 to 35
    // are not read by any getter.
    return 36;
  }
  
  @Override
  public int getExpectedType() {
    return 537;
  }
  
  @Override
  public String getMsgName() {
    return "XdpMsg537";
  }
  
  public long getSymbolIndex()
  {
    if (this.symbolIndex == null) {
      this.symbolIndex = Long.valueOf(readUnsignedInt(4));
    }
    return this.symbolIndex.longValue();
  }
  

  /**
   * The source sequence number is exposed under this name and read as an unsigned int at offset 8.
   */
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
   * Both collars are decoded with readIntDecimal from consecutive 4-byte slots at offsets 16 and
   * 20. Each call passes its own second argument, 30 for the high collar and 31 for the low one.
   */
  public BigDecimal getHighCollar()
  {
    if (this.highCollar == null) {
      this.highCollar = readIntDecimal(16, 30);
    }
    return this.highCollar;
  }
  

  public BigDecimal getLowCollar()
  {
    if (this.lowCollar == null) {
      this.lowCollar = readIntDecimal(20, 31);
    }
    return this.lowCollar;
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
  

  public String getCollarType()
  {
    if (this.collarType == null) {
      this.collarType = readString(32, 1);
    }
    return this.collarType;
  }
  


  /**
   * Remarks are the symbol index turned into decimal text, so index 1234 gives "1234". The text is
   * cached after the first call.
   */
  @Override
  public String getRemarks()
  {
    if (this.text == null) {
      this.text = String.valueOf(getSymbolIndex());
    }
    return this.text;
  }
  

  @Override
  public String toString()
  {
    // The base toString text comes first, then key=value pairs each closed by "|". Calling this
    // populates every cache in the object.
    StringBuilder builder = new StringBuilder(super.toString());
    builder.append("MsgSize=").append(getSize()).append("|");
    builder.append("MsgType=").append(getMsgType()).append("|");
    builder.append("SymbolIndex=").append(getSymbolIndex()).append('|');
    builder.append("SourceSeqNum=").append(getSequenceNo()).append('|');
    builder.append("SourceTime=").append(getCloseTime()).append('|');
    builder.append("HighCollar=").append(getHighCollar()).append('|');
    builder.append("LowCollar=").append(getLowCollar()).append('|');
    builder.append("SystemID=").append(getSystemId()).append('|');
    builder.append("SourceTimeMicroSecs=").append(getSourceTimeMicroSecs()).append('|');
    builder.append("CollarType=").append(getCollarType()).append('|');
    return builder.toString();
  }
}
