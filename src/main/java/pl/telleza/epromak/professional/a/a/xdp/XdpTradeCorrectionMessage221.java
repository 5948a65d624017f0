/*
 * Decodes a 28-byte trade-correction message of type 221 that points to an earlier trade by its
 * trade id. Its six getters read four-byte values at offsets 4 through 20 and a two-byte
 * microsecond part at 24, caching each on first use. getRemarks and toString build only on those
 * getters, so the remark is the symbol index as text and printing fills every cache.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

// XDP message type 221; each field is decoded from the raw buffer on first access and then cached.
public class XdpTradeCorrectionMessage221 extends XdpMsg
{
  private transient Long symbolIndex = null;
  private transient Long sourceTime = null;
  private transient Long sourceSeqNum = null;
  /**
   * Holds the trade id at 16 of the trade this message corrects; in type 240 the trade id is read
   * at offset 12 through getSequenceNo.
   */
  private transient Long originalTradeIdNumber = null;
  private transient Long systemId = null;
  private transient Integer sourceTimeMicroSecs = null;

  public long getSymbolIndex()
  {
    if (this.symbolIndex == null) {
      this.symbolIndex = Long.valueOf(readUnsignedInt(4));
    }
    return this.symbolIndex.longValue();
  }

  /**
   * The source time at 8 comes before the sequence number at 12, the same order as in type 230.
   */
  @Override
  public long getCloseTime()
  {
    if (this.sourceTime == null) {
      this.sourceTime = Long.valueOf(readUnsignedInt(8));
    }
    return this.sourceTime.longValue();
  }

  public long getSequenceNo()
  {
    if (this.sourceSeqNum == null) {
      this.sourceSeqNum = Long.valueOf(readUnsignedInt(12));
    }
    return this.sourceSeqNum.longValue();
  }

  public long getOriginalTradeIdNumber()
  {
    if (this.originalTradeIdNumber == null) {
      this.originalTradeIdNumber = Long.valueOf(readUnsignedInt(16));
    }
    return this.originalTradeIdNumber.longValue();
  }

  /**
   * Returns systemId from offset 20.
   */
  public long getSystemId()
  {
    if (this.systemId == null) {
      this.systemId = Long.valueOf(readUnsignedInt(20));
    }
    return this.systemId.longValue();
  }

  /**
   * Returns sourceTimeMicroSecs from offset 24.
   */
  public int getSourceTimeMicroSecs()
  {
    if (this.sourceTimeMicroSecs == null) {
      this.sourceTimeMicroSecs = Integer.valueOf(readUnsignedShort(24));
    }
    return this.sourceTimeMicroSecs.intValue();
  }
				/**
				 * Remark cache kept apart from symbolIndex.
				 */
				private transient String messageKey = null;

														/**
														 * Wraps received bytes; nothing is decoded until a
														 * getter runs.
														 */
														public XdpTradeCorrectionMessage221(byte[] source)
														    throws XdpException
														  {
														    super(source);
														  }

														  /**
														   * Declared byte size; the last field, two bytes at
														   * 24, is the highest offset read.
														   */
														  @Override
														  public int getExpectedSize()
														  {
														    return 28;
														  }

														  @Override
														  public int getExpectedType()
														  {
														    return 221;
														  }

														  @Override
														  public String getMsgName()
														  {
														    return "XdpMsg221";
														  }

														  @Override
														  public String getRemarks()
														  {
														    // Built once, e.g. symbol index 5 yields "5"; later
														    // calls return this string without reading the
														    // buffer.
														    if (this.messageKey == null) {
														      this.messageKey = String.valueOf(getSymbolIndex());
														    }
														    return this.messageKey;
														  }
														/**
														 * Base text followed by six Name=value| pairs in
														 * buffer order, with each getter filling its cache.
														 */
														@Override
														public String toString() {
												            	StringBuilder sb = new StringBuilder(super.toString());
												            	
												                sb.append("MsgSize=").append(getSize()).append("|");
												                sb.append("MsgType=").append(getMsgType()).append("|");
												                sb.append("SymbolIndex=").append(getSymbolIndex()).append('|');
												    			sb.append("SourceTime=").append(getCloseTime()).append('|');
												    			sb.append("SourceSeqNum=").append(getSequenceNo()).append('|');
												    			sb.append("OriginalTradeIDNumber=").append(getOriginalTradeIdNumber()).append('|');
												    			sb.append("SystemID=").append(getSystemId()).append('|');
												    			sb.append("SourceTimeMicroSecs=").append(getSourceTimeMicroSecs()).append('|');
												            	
												                return sb.toString();
												}
}
