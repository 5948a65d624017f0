/*
 * Gives read access to one type-142 message held as raw bytes. The constructor only passes the
 * bytes to XdpMsg, and each getter reads its own fixed offset the first time it runs. The getters
 * share no state with each other, so they can be called in any order. Each keeps its decoded value
 * in its own transient field, where null means not yet read. getRemarks keeps a separate key
 * derived from the symbol index, and toString calls every getter, so printing a message fills all
 * caches; there are no setters, so cached values stay as first read.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import java.math.BigDecimal;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

// XDP message type 142; each field is decoded from the raw buffer on first access and then cached.
public class XdpIoiMessage142 extends XdpMsg {
  /**
   * Cache for the four-byte value at offset 4; getRemarks reaches it only through getSymbolIndex,
   * so the remark is built from this same value.
   */
  private transient Long symbolIndex = null;

  public long getSymbolIndex() {
    if (this.symbolIndex == null) {
      this.symbolIndex = Long.valueOf(readUnsignedInt(4));
    }
    return this.symbolIndex.longValue();
  }
  private transient Long sourceSeqNum = null;

  /**
   * The sequence number sits at 8, between the symbol index at 4 and the source time at 12, each
   * read as four bytes.
   */
  public long getSequenceNo() {
    if (this.sourceSeqNum == null) {
      this.sourceSeqNum = Long.valueOf(readUnsignedInt(8));
    }
    return this.sourceSeqNum.longValue();
  }
  private transient Long sourceTime = null;

  /**
   * The base close time is served from the source time at 12, so generic code calling getCloseTime
   * on this message gets its source time.
   */
  @Override
  public long getCloseTime() {
    if (this.sourceTime == null) {
      this.sourceTime = Long.valueOf(readUnsignedInt(12));
    }
    return this.sourceTime.longValue();
  }
  private transient Long ioiUtpId = null;

  /**
   * Returns the ioiUtpId field at offset 16. The decimal price for this type comes from
   * getPrice at offset 24.
   */
  public long getIoiUtpId() {
    if (this.ioiUtpId == null) {
      this.ioiUtpId = Long.valueOf(readUnsignedInt(16));
    }
    return this.ioiUtpId.longValue();
  }
  private transient Long ioiQty = null;

  /**
   * Returns ioiQty from offset 20.
   */
  public long getIoiQty() {
    if (this.ioiQty == null) {
      this.ioiQty = Long.valueOf(readUnsignedInt(20));
    }
    return this.ioiQty.longValue();
  }
  /**
   * Holds the object returned by readIntDecimal; because null marks a field not yet read, a null
   * result would not be kept and the next getPrice call would read offset 24 again.
   */
  private transient BigDecimal price = null;

  /**
   * Returns price from offset 24.
   */
  public BigDecimal getPrice() {
    if (this.price == null) {
      this.price = readIntDecimal(24, 38);
    }
    return this.price;
  }
  private transient Long validityTime = null;

  public long getValidityTime() {
    if (this.validityTime == null) {
      this.validityTime = Long.valueOf(readUnsignedInt(28));
    }
    return this.validityTime.longValue();
  }
  private transient Long systemId = null;

  public long getSystemId() {
    if (this.systemId == null) {
      this.systemId = Long.valueOf(readUnsignedInt(32));
    }
    return this.systemId.longValue();
  }
  private transient Integer sourceTimeMicroSecs = null;

  /**
   * The microsecond part at 36 is two bytes, read as an unsigned short and widened to int.
   */
  public int getSourceTimeMicroSecs() {
    if (this.sourceTimeMicroSecs == null) {
      this.sourceTimeMicroSecs = Integer.valueOf(readUnsignedShort(36));
    }
    return this.sourceTimeMicroSecs.intValue();
  }
  private transient String ioiTransType = null;

  public String getIoiTransType() {
    if (this.ioiTransType == null) {
      // A one-character string at 39; the string fields after it lie back to back, e.g. firmId
      // covers 40 to 50, so side starts at 40 + 11 = 51.
      this.ioiTransType = readString(39, 1);
    }
    return this.ioiTransType;
  }
  private transient String firmId = null;

  public String getFirmId() {
    if (this.firmId == null) {
      this.firmId = readString(40, 11);
    }
    return this.firmId;
  }
  private transient String side = null;

  public String getSide() {
    if (this.side == null) {
      this.side = readString(51, 1);
    }
    return this.side;
  }
  private transient String settlementDate = null;

  public String getSettlementDate() {
    if (this.settlementDate == null) {
      this.settlementDate = readString(52, 8);
    }
    return this.settlementDate;
  }
  private transient String text = null;

  public String getText() {
    if (this.text == null) {
      // 100 characters from 60 through 159, which puts tradeType at 160.
      this.text = readString(60, 100);
    }
    return this.text;
  }
  private transient String tradeType = null;

  public String getTradeType() {
    if (this.tradeType == null) {
      this.tradeType = readString(160, 1);
    }
    return this.tradeType;
  }

   /**
    * Remark cache kept apart from symbolIndex; once set it is returned as is.
    */
   private transient String messageKey = null;

										/**
										 * No field is decoded here; the bytes go to XdpMsg and
										 * each getter reads its offset on its first call.
										 */
										public XdpIoiMessage142(byte[] source)
										   throws XdpException
										 {
										   super(source);
										 }

										 /**
										  * Declared byte size of this layout; tradeType at 160 is
										  * the highest offset any getter here reads.
										  */
										 @Override
										 public int getExpectedSize()
										 {
										   return 164;
										 }

										 @Override
										 public int getExpectedType()
										 {
										   return 142;
										 }

										 @Override
										 public String getMsgName()
										 {
										   return "XdpMsg142";
										 }

										 @Override
										 public String getRemarks()
										 {
										   // Built once from the symbol index, e.g. an index of 42
										   // gives the remark "42".
										   if (this.messageKey == null) {
										     this.messageKey = String.valueOf(getSymbolIndex());
										   }
										   return this.messageKey;
										 }
										/**
										 * Appends Name=value and '|' for every field after the
										 * base text; each getter call fills its cache, so after
										 * one toString every later getter returns a cached value.
										 */
										@Override
										public String toString() {
											StringBuilder sb = new StringBuilder(super.toString());

											sb.append("MsgSize=").append(getSize()).append("|");
											sb.append("MsgType=").append(getMsgType()).append("|");
											sb.append("SymbolIndex=").append(getSymbolIndex()).append('|');
											sb.append("SourceSeqNum=").append(getSequenceNo()).append('|');
											// SourceTime comes from getCloseTime because that
											// override is what reads offset 12.
											sb.append("SourceTime=").append(getCloseTime()).append('|');
											sb.append("IOIUTPID=").append(getIoiUtpId()).append('|');
											sb.append("IOIQty=").append(getIoiQty()).append('|');
											sb.append("Price=").append(getPrice()).append('|');
											sb.append("ValidityTime=").append(getValidityTime()).append('|');
											sb.append("SystemID=").append(getSystemId()).append('|');
											sb.append("SourceTimeMicroSecs=").append(getSourceTimeMicroSecs()).append('|');
											sb.append("IOITransType=").append(getIoiTransType()).append('|');
											sb.append("FirmID=").append(getFirmId()).append('|');
											sb.append("Side=").append(getSide()).append('|');
											sb.append("SettlementDate=").append(getSettlementDate()).append('|');
											sb.append("Text=").append(getText()).append('|');
											sb.append("TradeType=").append(getTradeType()).append('|');

											return sb.toString();
										}
}
