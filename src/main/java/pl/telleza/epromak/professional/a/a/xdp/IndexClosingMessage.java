/*
 * Parses a type 547 record of an expected 104 bytes from a received byte array, giving each field
 * its own getter. Each getter reads the bytes at a fixed offset on its first call and keeps the
 * result in a matching transient field. Header numbers sit at offsets 4 to 16, index values and
 * percentage changes follow in four-byte steps from 20 to 60, a two-byte microsecond count sits at
 * 64, and text fields run from 69 to 102. getRemarks and toString are built from these getters, so
 * one call to toString fills every cache.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import java.math.BigDecimal;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/*
#547
*/
public class IndexClosingMessage extends XdpMsg
{
  /**
   * Each cache below starts null, and null means the field has not been read yet. Boxed types are
   * used so that null can be told apart from a parsed zero. Being transient, these caches are left
   * out of Java serialization.
   */
  private transient Long symbolIndex = null;
  private transient Long sourceTime = null;
  private transient Long sourceSeqNum = null;
  private transient Long systemId = null;
  private transient BigDecimal closingIndexValue = null;
  private transient BigDecimal indOpeningPortfolio = null;
  private transient BigDecimal openingIndexValue = null;
  private transient BigDecimal sessionHigh = null;
  private transient BigDecimal sessionLow = null;
  private transient BigDecimal pctChgHighIndexValPrevSession = null;
  private transient BigDecimal pctChgLowIndexValPrevSession = null;
  private transient BigDecimal pctChangeIndexValPrevSession = null;
  private transient BigDecimal pctChangeIndexValPrevYear = null;
  private transient BigDecimal capitalisationPortfolio = null;
  private transient BigDecimal indexAdjustmentCoefficient = null;
  private transient Integer sourceTimeMicroSecs = null;
  private transient String timeClosing = null;
  private transient String timeOpening = null;
  private transient String timeFullOpening = null;
  private transient String timeHigh = null;
  private transient String timeLow = null;
  private transient String markerHigh = null;
  private transient String markerLow = null;
  private transient String markerClosingPrevSession = null;
  private transient String markerClosingPrevYear = null;

  /**
   * Caches the decimal text of the symbol index for getRemarks; for example, index 1234 becomes
   * "1234".
   */
  private transient String symbolIndexText = null;



  /**
   * The byte array goes straight to the XdpMsg constructor, which may throw XdpException. No field
   * is parsed here; each is read on first access.
   */
  public IndexClosingMessage(byte[] data) throws XdpException
  {
    super(data);
  }

  /**
   * MsgHeader
   */
  @Override
  public int getExpectedType()
  {return 547;}

  /**
   * MsgHeader
   */
  @Override
  public String getMsgName()
  {return "XdpMsg547";}

  /**
   * MsgHeader
   */
  @Override
  public int getExpectedSize()
  {return 104;}

  /**
   * SymbolIndex
   */
  public long getSymbolIndex()
  {
    // The first call reads the unsigned value starting at offset 4, and later calls return the
    // cached one. A value is not re-read if the underlying bytes change after it was cached.
    if (symbolIndex==null) { this.symbolIndex = readUnsignedInt(4); }
    return this.symbolIndex;
  }

  /**
   *  SourceTime
   */
  @Override
  public long getCloseTime()
  {
    // Reads the value at offset 8, which toString labels SourceTime; this override returns it as
    // the message's close time.
    if (sourceTime==null) {
      this.sourceTime = readUnsignedInt(8);
    }
    return this.sourceTime;
  }

  /**
   *  SourceSeqNum
   */
  public long getSourceSeqNum()
  {
    if (sourceSeqNum==null) {
      // These unsigned integers lie four bytes apart, at offsets 4, 8, 12 and 16.
      sourceSeqNum = readUnsignedInt(12);
    }
    return sourceSeqNum;
  }

  /**
   * SystemId
   */
  public long getSystemId()
  {
    if (systemId==null) {
      systemId = readUnsignedInt(16);
    }
    return systemId;
  }

  /**
   * ClosingIndexValue
   */
  public BigDecimal getClosingIndexValue()
  {
    if (closingIndexValue==null) {
      // The offset comes first and the second argument is passed as given. It is 66 for the five
      // index values here, but 67 for the capitalisation and 68 for the coefficient, so keep each
      // pairing intact when adding or moving a field.
      closingIndexValue = readIntDecimal(20, 66);
    }
    return closingIndexValue;
  }

  /**
   * IndOpeningPortfolio
   */
  public BigDecimal getIndOpeningPortfolio()
  {
    if (indOpeningPortfolio==null) {
      indOpeningPortfolio = readIntDecimal(24, 66);
    }
    return indOpeningPortfolio;
  }

  /**
   * OpeningIndexValue
   */
  public BigDecimal getOpeningIndexValue()
  {
    if (openingIndexValue==null) {
      openingIndexValue = readIntDecimal(28, 66);
    }
    return openingIndexValue;
  }

  /**
   * SessionHigh
   */
  public BigDecimal getSessionHigh()
  {
    if (sessionHigh==null) {
      sessionHigh = readIntDecimal(32, 66);
    }
    return sessionHigh;
  }

  /**
   * SessionLow
   */
  public BigDecimal getSessionLow()
  {
    if (sessionLow==null) {
      sessionLow = readIntDecimal(36, 66);
    }
    return sessionLow;
  }

  /**
   * PctChgHighIndexValPrevSession
   */
  public BigDecimal getPctChgHighIndexValPrevSession()
  {
    if (pctChgHighIndexValPrevSession==null) {
      // The four percentage changes go through readDecimalWithScale with 3, not readIntDecimal
      // like the index values around them.
      pctChgHighIndexValPrevSession = readDecimalWithScale(40, 3);
    }
    return pctChgHighIndexValPrevSession;
  }

  /**
   * PctChgLowIndexValPrevSession
   */
  public BigDecimal getPctChgLowIndexValPrevSession()
  {
    if (pctChgLowIndexValPrevSession==null) {
      pctChgLowIndexValPrevSession = readDecimalWithScale(44, 3);
    }
    return pctChgLowIndexValPrevSession;
  }

  /**
   * PctChangeIndexValPrevSession
   */
  public BigDecimal getPctChangeIndexValPrevSession()
  {
    if (pctChangeIndexValPrevSession==null) {
      pctChangeIndexValPrevSession = readDecimalWithScale(48, 3);
    }
    return pctChangeIndexValPrevSession;
  }

  /**
   * PctChangeIndexValPrevYear
   */
  public BigDecimal getPctChangeIndexValPrevYear()
  {
    if (pctChangeIndexValPrevYear==null) {
      pctChangeIndexValPrevYear = readDecimalWithScale(52, 3);
    }
    return pctChangeIndexValPrevYear;
  }

  /**
   * CapitalisationPortfolio
   */
  public BigDecimal getCapitalisationPortfolio()
  {
    if (capitalisationPortfolio==null) {
      // Uses 67 as the second argument, not the 66 of the index values above.
      capitalisationPortfolio = readIntDecimal(56, 67);
    }
    return capitalisationPortfolio;
  }

  /**
   * IndexAdjustmentCoefficient
   */
  public BigDecimal getIndexAdjustmentCoefficient()
  {
    if (indexAdjustmentCoefficient==null) {
      // Offset 60 is the last four-byte slot before the two-byte value at 64.
      indexAdjustmentCoefficient = readIntDecimal(60, 68);
    }
    return indexAdjustmentCoefficient;
  }

  /**
   *  SourceTimeMicroSecs
   */
  public int getSourceTimeMicroSecs()
  {
    if (sourceTimeMicroSecs==null) {
      // Read as an unsigned short into an Integer. Offsets 64 and 65 come before the first text
      // field at 69.
      sourceTimeMicroSecs = readUnsignedShort(64);
    }
    return sourceTimeMicroSecs;
  }

  /**
   *  TimeClosing
   */
  public String getTimeClosing()
  {
    if (timeClosing==null) {
      // 21+48 gives offset 69, and the six characters span 69 to 74. TimeOpening therefore starts
      // right after, at 75, and each later time field moves on by six: 81, 87 and 93.
      timeClosing = readString((21+48),6);
    }
    return timeClosing;
  }

  /**
   * TimeOpening
   */
  public String getTimeOpening()
  {
    if (timeOpening==null) {
      timeOpening = readString((27+48),6);
    }
    return timeOpening;
  }

  /**
   * TimeFullOpening
   */
  public String getTimeFullOpening()
  {
    if (timeFullOpening==null) {
      timeFullOpening = readString((33+48),6);
    }
    return timeFullOpening;
  }

  /**
   * TimeHigh
   */
  public String getTimeHigh()
  {
    if (timeHigh==null) {
      timeHigh = readString((39+48),6);
    }
    return timeHigh;
  }

  /**
   *  TimeLow
   */
  public String getTimeLow()
  {
    if (timeLow==null) {
      timeLow = readString((45+48),6);
    }
    return timeLow;
  }

  /**
   * MarkerHigh
   */
  public String getMarkerHigh()
  {
    if (markerHigh==null) {
      // The markers are single characters at 51+48=99 through 54+48=102, the last bytes read
      // before the 104-byte expected size ends.
      markerHigh = readString((51+48),1);
    }
    return markerHigh;
  }

  /**
   * MarkerLow
   */
  public String getMarkerLow()
  {
    if (markerLow==null) {
      markerLow = readString((52+48),1);
    }
    return markerLow;
  }

  /**
   *  MarkerClosingPrevSession
   */
  public String getMarkerClosingPrevSession()
  {
    if (markerClosingPrevSession==null) {
      markerClosingPrevSession = readString((53+48),1);
    }
    return markerClosingPrevSession;
  }

  /**
   * MarkerClosingPrevYear
   */
  public String getMarkerClosingPrevYear()
  {
    if (markerClosingPrevYear==null) {
      markerClosingPrevYear = readString((54+48),1);
    }
    return markerClosingPrevYear;
  }


  //------------------------

  @Override
  public String getRemarks()
  {
    // Built from getSymbolIndex on first use, which fills that cache too; later calls return the
    // same String object.
    if (symbolIndexText==null) { symbolIndexText = String.valueOf(getSymbolIndex()); }
    return symbolIndexText;
  }

  @Override
  public String toString() {
    // Starts from the parent's text, then appends each field as Name=value followed by '|', in
    // offset order. Each getter called here parses and caches any field not yet read.
    final StringBuilder msg = new StringBuilder(super.toString());
    // MsgSize and MsgType come from inherited getters, not from fields of this class.
    msg.append("MsgSize=").append(getSize()).append("|");
    msg.append("MsgType=").append(getMsgType()).append("|");
    msg.append("SymbolIndex=").append(getSymbolIndex()).append('|');
    msg.append("SourceTime=").append(getCloseTime()).append('|');
    msg.append("SourceSeqNum=").append(getSourceSeqNum()).append('|');
    msg.append("SystemID=").append(getSystemId()).append('|');
    msg.append("ClosingIndexValue=").append(getClosingIndexValue()).append('|');
    msg.append("IndOpeningPortfolio=").append(getIndOpeningPortfolio()).append('|');
    msg.append("OpeningIndexValue=").append(getOpeningIndexValue()).append('|');
    msg.append("SessionHigh=").append(getSessionHigh()).append('|');
    msg.append("SessionLow=").append(getSessionLow()).append('|');
    msg.append("PctChgHighIndexValPrevSession=").append(getPctChgHighIndexValPrevSession()).append('|');
    msg.append("PctChgLowIndexValPrevSession=").append(getPctChgLowIndexValPrevSession()).append('|');
    msg.append("PctChangeIndexValPrevSession=").append(getPctChangeIndexValPrevSession()).append('|');
    msg.append("PctChangeIndexValPrevYear=").append(getPctChangeIndexValPrevYear()).append('|');
    msg.append("CapitalisationPortfolio=").append(getCapitalisationPortfolio()).append('|');
    msg.append("IndexAdjustmentCoefficient=").append(getIndexAdjustmentCoefficient()).append('|');
    msg.append("SourceTimeMicroSecs=").append(getSourceTimeMicroSecs()).append('|');
    msg.append("TimeClosing=").append(getTimeClosing()).append('|');
    msg.append("TimeOpening=").append(getTimeOpening()).append('|');
    msg.append("TimeFullOpening=").append(getTimeFullOpening()).append('|');
    msg.append("TimeHigh=").append(getTimeHigh()).append('|');
    msg.append("TimeLow=").append(getTimeLow()).append('|');
    msg.append("MarkerHigh=").append(getMarkerHigh()).append('|');
    msg.append("MarkerLow=").append(getMarkerLow()).append('|');
    msg.append("MarkerClosingPrevSession=").append(getMarkerClosingPrevSession()).append('|');
    msg.append("MarkerClosingPrevYear=").append(getMarkerClosingPrevYear()).append('|');
    return msg.toString();
  }
}
