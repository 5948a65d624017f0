/*
 * Decodes a 52-byte two-sided quote of type 140. It holds a symbol, sequence and time block, then
 * ask and bid prices and sizes, order counts and a few one-byte fields. All cache fields are
 * grouped at the top of the class. Each getter checks only its own field for null, reads its
 * offset once and returns the cached value afterwards. getRemarks keeps a separate key derived
 * from the symbol index, and toString walks every getter, so printing a quote also fills all
 * caches.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import java.math.BigDecimal;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

// XDP message type 140; each field is decoded from the raw buffer on first access and then cached.
public class XdpQuoteMessage140 extends XdpMsg
{
  /**
   * null in any of these marks a field not yet read; there are no setters, so once filled each
   * keeps its value for the life of the object.
   */
  private transient Long symbolIndex = null;
  private transient Long sourceSeqNum = null;
  private transient Long sourceTime = null;
  private transient BigDecimal askPrice = null;
  /**
   * askSize is a BigDecimal while bidSize is a Long, so the two sizes come back in different types
   * even though both are read with readUnsignedInt.
   */
  private transient BigDecimal askSize = null;
  private transient BigDecimal bidPrice = null;
  private transient Long bidSize = null;
  private transient Long systemId = null;
  private transient Integer numberAskOrders = null;
  private transient Integer numberBidOrders = null;
  private transient Integer sourceTimeMicroSecs = null;
  /**
   * One-byte fields are held as Short and returned as short.
   */
  private transient Short typeOfAskPrice = null;
  private transient Short typeOfBidPrice = null;
  private transient String quoteCondition = null;
  private transient Short quoteNumber = null;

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

  /**
   * Serves the base close time from the source time at offset 12.
   */
  @Override
  public long getCloseTime()
  {
    if (this.sourceTime == null) {
      this.sourceTime = Long.valueOf(readUnsignedInt(12));
    }
    return this.sourceTime.longValue();
  }

  public BigDecimal getAskPrice()
  {
    if (this.askPrice == null) {
      // Ask and bid prices use the same readIntDecimal call and differ only in offset, 20 here and
      // 28 for the bid.
      this.askPrice = readIntDecimal(20, 50);
    }
    return this.askPrice;
  }

  /**
   * Returns askSize from offset 24.
   */
  public BigDecimal getAskSize()
  {
    if (this.askSize == null) {
      // BigDecimal.valueOf on a long gives scale 0, e.g. a raw 500 becomes 500 with no fraction
      // digits.
      this.askSize = BigDecimal.valueOf(readUnsignedInt(24));
    }
    return this.askSize;
  }

  /**
   * Returns bidPrice from offset 28.
   */
  public BigDecimal getBidPrice()
  {
    if (this.bidPrice == null) {
      this.bidPrice = readIntDecimal(28, 50);
    }
    return this.bidPrice;
  }

  public long getBidSize()
  {
    if (this.bidSize == null) {
      this.bidSize = Long.valueOf(readUnsignedInt(32));
    }
    return this.bidSize.longValue();
  }

  public long getSystemId()
  {
    if (this.systemId == null) {
      this.systemId = Long.valueOf(readUnsignedInt(36));
    }
    return this.systemId.longValue();
  }

  public int getNumberAskOrders()
  {
    // The ask order count at 40 and the bid count at 42 are two bytes each.
    if (this.numberAskOrders == null) {
      this.numberAskOrders = Integer.valueOf(readUnsignedShort(40));
    }
    return this.numberAskOrders.intValue();
  }

  public int getNumberBidOrders()
  {
    if (this.numberBidOrders == null) {
      this.numberBidOrders = Integer.valueOf(readUnsignedShort(42));
    }
    return this.numberBidOrders.intValue();
  }

  public int getSourceTimeMicroSecs()
  {
    if (this.sourceTimeMicroSecs == null) {
      this.sourceTimeMicroSecs = Integer.valueOf(readUnsignedShort(44));
    }
    return this.sourceTimeMicroSecs.intValue();
  }

  public short getTypeOfAskPrice()
  {
    if (this.typeOfAskPrice == null) {
      // Bytes 46 and 47 hold the ask and bid price types, each read as a single unsigned byte.
      this.typeOfAskPrice = Short.valueOf(readUnsignedByte(46));
    }
    return this.typeOfAskPrice.shortValue();
  }

  public short getTypeOfBidPrice()
  {
    if (this.typeOfBidPrice == null) {
      this.typeOfBidPrice = Short.valueOf(readUnsignedByte(47));
    }
    return this.typeOfBidPrice.shortValue();
  }

  public String getQuoteCondition()
  {
    if (this.quoteCondition == null) {
      // Returned as a one-character String, while the neighbouring bytes 47 and 49 are read as
      // numbers.
      this.quoteCondition = readString(48, 1);
    }
    return this.quoteCondition;
  }

  public short getQuoteNumber()
  {
    if (this.quoteNumber == null) {
      this.quoteNumber = Short.valueOf(readUnsignedByte(49));
    }
    return this.quoteNumber.shortValue();
  }

private transient String messageKey = null;

				/**
				 * Only a byte-array constructor exists; no field is decoded here.
				 */
				public XdpQuoteMessage140(byte[] source)
				    throws XdpException
				  {
				    super(source);
				  }

				  /**
				   * Declared byte size; quoteNumber at 49 is the highest offset any getter reads.
				   */
				  @Override
				  public int getExpectedSize()
				  {
				    return 52;
				  }

				  @Override
				  public int getExpectedType()
				  {
				    return 140;
				  }

				  @Override
				  public String getMsgName()
				  {
				    return "XdpMsg140";
				  }

				  @Override
				  public String getRemarks()
				  {
				    // Cached apart from symbolIndex and built from getSymbolIndex on first call, so
				    // an index of 1234 gives "1234".
				    if (this.messageKey == null) {
				      this.messageKey = String.valueOf(getSymbolIndex());
				    }
				    return this.messageKey;
				  }
				@Override
				public String toString() {
					// Base text followed by Name=value| pairs in buffer order; AskSize prints as a
					// plain integer because of its zero scale.
					StringBuilder sb = new StringBuilder(super.toString());

					sb.append("MsgSize=").append(getSize()).append("|");
					sb.append("MsgType=").append(getMsgType()).append("|");
					sb.append("SymbolIndex=").append(getSymbolIndex()).append('|');
					sb.append("SourceSeqNum=").append(getSequenceNo()).append('|');
					sb.append("SourceTime=").append(getCloseTime()).append('|');
					sb.append("AskPrice=").append(getAskPrice()).append('|');
					sb.append("AskSize=").append(getAskSize()).append('|');
					sb.append("BidPrice=").append(getBidPrice()).append('|');
					sb.append("BidSize=").append(getBidSize()).append('|');
					sb.append("SystemID=").append(getSystemId()).append('|');
					sb.append("NumberAskOrders=").append(getNumberAskOrders()).append('|');
					sb.append("NumberBidOrders=").append(getNumberBidOrders()).append('|');
					sb.append("SourceTimeMicroSecs=").append(getSourceTimeMicroSecs()).append('|');
					sb.append("TypeOfAskPrice=").append(getTypeOfAskPrice()).append('|');
					sb.append("TypeOfBidPrice=").append(getTypeOfBidPrice()).append('|');
					sb.append("QuoteCondition=").append(getQuoteCondition()).append('|');
					sb.append("QuoteNumber=").append(getQuoteNumber()).append('|');

					return sb.toString();
				}
}
