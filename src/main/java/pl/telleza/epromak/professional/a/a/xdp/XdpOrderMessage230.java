/*
 * Wraps one type-230 order message and, unlike the other message types here, lets its symbol index
 * be rewritten. One constructor wraps received bytes and may throw XdpException; the other takes
 * an int sender and passes it to XdpMsg. Reads are lazy: each getter fills its transient cache on
 * its first call and returns that value afterwards. setSymbolIndex writes both the symbolIndex
 * cache and the buffer. getRemarks keeps its own key built from the symbol index, so the order of
 * setSymbolIndex and getRemarks decides which index the remark shows.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import java.math.BigDecimal;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

// XDP message type 230; each field is decoded from the raw buffer on first access and then cached.
public class XdpOrderMessage230 extends XdpMsg
{
  /**
   * Shared by getSymbolIndex and setSymbolIndex; after a set it already holds the new value, so
   * the getter does not read offset 4 again.
   */
  private transient Long symbolIndex = null;

  public long getSymbolIndex()
  {
    if (this.symbolIndex == null) {
      this.symbolIndex = Long.valueOf(readUnsignedInt(4));
    }
    return this.symbolIndex.longValue();
  }

  /**
   * checkWritable runs before the cache or the buffer changes, so if it throws, both keep their
   * old value. The cache and the buffer are then set together so that getSymbolIndex agrees with the
   * bytes. messageKey is not reset here, so call this before getRemarks.
   */
  public void setSymbolIndex(long symbolIndex)
  {
    checkWritable();
    this.symbolIndex = Long.valueOf(symbolIndex);
    writeUnsignedInt(4, symbolIndex);
  }

  /**
   * In this layout the source time is at 8 and the sequence number at 12, the reverse of type 142,
   * so the offsets cannot be copied between the two types.
   */
  private transient Long sourceTime = null;

  private transient Long sourceSeqNum = null;

  public long getSequenceNo()
  {
    if (this.sourceSeqNum == null) {
      this.sourceSeqNum = Long.valueOf(readUnsignedInt(12));
    }
    return this.sourceSeqNum.longValue();
  }

  /**
   * Serves the base close time from the source time at offset 8.
   */
  @Override
  public long getCloseTime()
  {
    if (this.sourceTime == null) {
      this.sourceTime = Long.valueOf(readUnsignedInt(8));
    }
    return this.sourceTime.longValue();
  }

  private transient BigDecimal price = null;
  public BigDecimal getPrice()
  {
    if (this.price == null) {
      // Reads the four bytes at 16, just before the aggregated volume at 20; a null result would
      // leave the cache empty, and the next call would read again.
      this.price = readIntDecimal(16, 47);
    }
    return this.price;
  }
  private transient Long aggregatedVolume = null;

  /**
   * Returns aggregatedVolume from offset 20.
   */
  public long getAggregatedVolume() {
    if (this.aggregatedVolume == null) {
      this.aggregatedVolume = Long.valueOf(readUnsignedInt(20));
    }
    return this.aggregatedVolume.longValue();
  }
  private transient Long volume = null;

  /**
   * Reads volume at offset 24.
   */
  public long getVolume() {
    if (this.volume == null) {
      this.volume = Long.valueOf(readUnsignedInt(24));
    }
    return this.volume.longValue();
  }
  private transient Long linkId = null;

  public long getLinkId() {
    if (this.linkId == null) {
      this.linkId = Long.valueOf(readUnsignedInt(28));
    }
    return this.linkId.longValue();
  }
  private transient Long orderId = null;

  public long getOrderId() {
    if (this.orderId == null) {
      this.orderId = Long.valueOf(readUnsignedInt(32));
    }
    return this.orderId.longValue();
  }
  private transient Long systemId = null;

  public long getSystemId() {
    if (this.systemId == null) {
      this.systemId = Long.valueOf(readUnsignedInt(36));
    }
    return this.systemId.longValue();
  }
  private transient Integer sourceTimeMicroSecs = null;

  public int getSourceTimeMicroSecs() {
    if (this.sourceTimeMicroSecs == null) {
      // Two-byte fields: the microsecond part at 40 and the order count at 42, each read as an
      // unsigned short and widened to int.
      this.sourceTimeMicroSecs = Integer.valueOf(readUnsignedShort(40));
    }
    return this.sourceTimeMicroSecs.intValue();
  }
  private transient Integer numberOrders = null;

  public int getNumberOrders() {
    if (this.numberOrders == null) {
      this.numberOrders = Integer.valueOf(readUnsignedShort(42));
    }
    return this.numberOrders.intValue();
  }
  /**
   * Single-byte flags are cached as Character, so null can still mean not yet read while the
   * getter returns a primitive char.
   */
  private transient Character side = null;

  public char getSide() {
    if (this.side == null) {
      // side, orderType and actionType take the consecutive bytes 44, 45 and 46.
      this.side = Character.valueOf(readChar(44));
    }
    return this.side.charValue();
  }
  private transient Character orderType = null;

  public char getOrderType() {
    if (this.orderType == null) {
      this.orderType = Character.valueOf(readChar(45));
    }
    return this.orderType.charValue();
  }
  private transient Character actionType = null;

  public char getActionType() {
    if (this.actionType == null) {
      this.actionType = Character.valueOf(readChar(46));
    }
    return this.actionType.charValue();
  }
  private transient Long orderDate = null;

  public long getOrderDate() {
    if (this.orderDate == null) {
      // The date and time fields at 48, 52 and 56 are returned as raw four-byte numbers; no date
      // parsing happens here.
      this.orderDate = Long.valueOf(readUnsignedInt(48));
    }
    return this.orderDate.longValue();
  }
  private transient Long orderPriorityDate = null;

  public long getOrderPriorityDate() {
    if (this.orderPriorityDate == null) {
      this.orderPriorityDate = Long.valueOf(readUnsignedInt(52));
    }
    return this.orderPriorityDate.longValue();
  }
  private transient Long orderPriorityTime = null;

  public long getOrderPriorityTime() {
    if (this.orderPriorityTime == null) {
      this.orderPriorityTime = Long.valueOf(readUnsignedInt(56));
    }
    return this.orderPriorityTime.longValue();
  }
  private transient Integer orderPriorityMicroSecs = null;

  public int getOrderPriorityMicroSecs() {
    if (this.orderPriorityMicroSecs == null) {
      // The highest offset any getter reads; two bytes at 60 end at 62.
      this.orderPriorityMicroSecs = Integer.valueOf(readUnsignedShort(60));
    }
    return this.orderPriorityMicroSecs.intValue();
  }
				private transient String messageKey = null;

								  /**
								   * Wraps received bytes; nothing is decoded until a getter runs.
								   */
								  public XdpOrderMessage230(byte[] source)
								    throws XdpException
								  {
								    super(source);
								  }

								  /**
								   * Builds the message from an int sender instead of bytes; unlike
								   * the byte-array constructor it declares no XdpException.
								   */
								  public XdpOrderMessage230(int sender)
								  {
								    super(sender);
								  }

								  /**
								   * Declared byte size of the type-230 layout.
								   */
								  @Override
								  public int getExpectedSize()
								  {
								    return 64;
								  }

								  @Override
								  public int getExpectedType()
								  {
								    return 230;
								  }

								  @Override
								  public String getMsgName()
								  {
								    return "XdpMsg230";
								  }

								  @Override
								  public String getRemarks()
								  {
								    // Reads through getSymbolIndex, so setSymbolIndex(99) followed
								    // by the first getRemarks call yields "99".
								    if (this.messageKey == null) {
								      this.messageKey = String.valueOf(getSymbolIndex());
								    }
								    return this.messageKey;
								  }
								  /**
								   * Prints fields in buffer order, so SourceTime at 8 comes before
								   * SourceSeqNum at 12; each getter it calls fills its cache.
								   */
								  @Override
								  public String toString() {
						            	StringBuilder sb = new StringBuilder(super.toString());
						            	
						                sb.append("MsgSize=").append(getSize()).append("|");
						                sb.append("MsgType=").append(getMsgType()).append("|");
						                sb.append("SymbolIndex=").append(getSymbolIndex()).append('|');
						    			sb.append("SourceTime=").append(getCloseTime()).append('|');
						    			sb.append("SourceSeqNum=").append(getSequenceNo()).append('|');
						    			sb.append("Price=").append(getPrice()).append('|');
						    			sb.append("AggregatedVolume=").append(getAggregatedVolume()).append('|');
						    			sb.append("Volume=").append(getVolume()).append('|');
						    			sb.append("LinkID=").append(getLinkId()).append('|');
						    			sb.append("OrderID=").append(getOrderId()).append('|');
						    			sb.append("SystemID=").append(getSystemId()).append('|');
						    			sb.append("SourceTimeMicroSecs=").append(getSourceTimeMicroSecs()).append('|');
						    			sb.append("NumberOrders=").append(getNumberOrders()).append('|');
						    			// Side, OrderType and ActionType are chars, so each prints
						    			// as a single character.
						    			sb.append("Side=").append(getSide()).append('|');
						    			sb.append("OrderType=").append(getOrderType()).append('|');
						    			sb.append("ActionType=").append(getActionType()).append('|');
						    			sb.append("OrderDate=").append(getOrderDate()).append('|');
						    			sb.append("OrderPriorityDate=").append(getOrderPriorityDate()).append('|');
						    			sb.append("OrderPriorityTime=").append(getOrderPriorityTime()).append('|');
						    			sb.append("OrderPriorityMicroSecs=").append(getOrderPriorityMicroSecs()).append('|');
						            	
						                return sb.toString();
						  }
}
