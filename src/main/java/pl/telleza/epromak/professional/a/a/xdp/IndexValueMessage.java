/*
 * Parses a type 546 record of an expected 112 bytes. It carries index values, percentage and point
 * changes, a trading value, instrument counts and one-character markers. Each getter reads its
 * field at a fixed offset on its first call and caches it in a transient field, so a value costs
 * one read however often it is asked for. Numbers occupy offsets 4 to 89 and text fields 91 to
 * 111. getRemarks and toString are built from these getters.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import java.math.BigDecimal;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/*
 * #546
 */
public class IndexValueMessage extends XdpMsg
{
  /**
   * Boxed types let null mean "not yet read", distinct from a parsed zero. Once set, a cache is
   * not refreshed from the bytes.
   */
  private transient Long symbolIndex = null;
  private transient Long sourceTime = null;
  private transient Long sourceSeqNum = null;
  private transient Long systemId = null;
  private transient BigDecimal indexLevel = null;
  private transient BigDecimal sessionHigh = null;
  private transient BigDecimal sessionLow = null;
  private transient BigDecimal indIndexOpeningPortfolio = null;
  private transient BigDecimal percentChangeTOI = null;
  private transient BigDecimal pctChangeIndexValPrevSession = null;
  private transient BigDecimal pctChangeIndexValPrevYear = null;
  private transient BigDecimal TOI = null;
  private transient BigDecimal pointChange = null;
  private transient BigDecimal valueTrading = null;
  private transient BigDecimal indexValueAsk = null;
  private transient BigDecimal indexValueSell = null;
  private transient BigDecimal midSpreadIndex = null;
  private transient BigDecimal differenceCentralSpread = null;
  private transient Integer numOfActiveInstruments = null;
  private transient Integer numOfInstrOfDecreasingQt = null;
  private transient Integer numOfInstrOfIncreasingQt = null;
  private transient Integer numOfInstrOfUnchangedQt = null;
  private transient Integer sourceTimeMicroSecs = null;
  private transient String timeFirstHigh = null;
  private transient String timeFirstLow = null;
  private transient String indexStatusIndicator = null;
  private transient String indexLevelCode = null;
  private transient String markerPercentChangeTOI = null;
  private transient String markerPctChgIndexValPrevSess = null;
  private transient String markerPctChgIndexValPrevYear = null;
  private transient String markerPointChange = null;
  private transient String markerDifferenceCentralSpread = null;
  private transient String disseminationFrequencyMarker = null;

  /**
   * Decimal text of the symbol index, kept for getRemarks.
   */
  private transient String symbolIndexText = null;


  /**
   * Passes the bytes to XdpMsg, which may throw XdpException; fields are parsed only on demand.
   */
  public IndexValueMessage(byte[] data) throws XdpException
  {
    super(data);
  }

  /**
   * MsgHeader
   */
  @Override
  public int getExpectedType()
  {return 546;}

  /**
   * MsgHeader
   */
  @Override
  public String getMsgName()
  {return "XdpMsg546";}

  /**
   * MsgHeader
   */
  @Override
  public int getExpectedSize()
  {return 112;}

  /**
   * SymbolIndex
   */
  public long getSymbolIndex()
  {
    // The unsigned values sit at 4, 8, 12 and 16, four bytes apart. The first call reads the
    // value, and later calls return the cache.
    if (symbolIndex==null) { this.symbolIndex = readUnsignedInt(4); }
    return this.symbolIndex;
  }

  /**
   *  SourceTime
   */
  @Override
  public long getCloseTime()
  {
    if (sourceTime==null) {
      // This override is named for the close time but reads offset 8, which toString prints as
      // SourceTime.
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
   * IndexLevel
   */
  public BigDecimal getIndexLevel()
  {
    if (indexLevel==null) {
      // Every readIntDecimal here passes 90 as its second argument, from IndexLevel at 20 to
      // DifferenceCentralSpread at 76. Keep that value when adding a field of this kind.
      indexLevel = readIntDecimal(20, 90);
    }
    return indexLevel;
  }

  /**
   * SessionHigh
   */
  public BigDecimal getSessionHigh()
  {
    if (sessionHigh==null) {
      // SessionHigh and SessionLow sit at 24 and 28, right after the level at 20. In the closing
      // record the same names are at 32 and 36, so offsets are not shared between record types.
      sessionHigh = readIntDecimal(24, 90);
    }
    return sessionHigh;
  }

  /**
   * SessionLow
   */
  public BigDecimal getSessionLow()
  {
    if (sessionLow==null) {
      sessionLow = readIntDecimal(28, 90);
    }
    return sessionLow;
  }

  /**
   * IndIndexOpeningPortfolio
   */
  public BigDecimal getIndIndexOpeningPortfolio()
  {
    if (indIndexOpeningPortfolio==null) {
      indIndexOpeningPortfolio = readIntDecimal(32, 90);
    }
    return indIndexOpeningPortfolio;
  }

  /**
   * PercentChangeTOI
   */
  public BigDecimal getPercentChangeTOI()
  {
    if (percentChangeTOI==null) {
      // Unlike the percentage fields of the closing record, which use readDecimalWithScale with 3,
      // the percentage changes here go through readIntDecimal like the index levels.
      percentChangeTOI = readIntDecimal(36, 90);
    }
    return percentChangeTOI;
  }

  /**
   * PctChangeIndexValPrevSession
   */
  public BigDecimal getPctChangeIndexValPrevSession()
  {
    if (pctChangeIndexValPrevSession==null) {
      // Offsets 36, 40 and 44 hold the three percentage changes, in the order toString prints
      // them.
      pctChangeIndexValPrevSession = readIntDecimal(40, 90);
    }
    return pctChangeIndexValPrevSession;
  }

  /**
   * PctChangeIndexValPrevYear
   */
  public BigDecimal getPctChangeIndexValPrevYear()
  {
    if (pctChangeIndexValPrevYear==null) {
      pctChangeIndexValPrevYear = readIntDecimal(44, 90);
    }
    return pctChangeIndexValPrevYear;
  }

  /**
   * TOI
   */
  public BigDecimal getTOI()
  {
    if (TOI==null) {
      TOI = readIntDecimal(48, 90);
    }
    return TOI;
  }

  /**
   * PointChange
   */
  public BigDecimal getPointChange()
  {
    if (pointChange==null) {
      pointChange = readIntDecimal(52, 90);
    }
    return pointChange;
  }

  /**
   * ValueTrading
   */
  public BigDecimal getValueTrading()
  {
    if (valueTrading==null) {
      // This is the only readScaledDecimal in the record. The next field starts at 64, so eight
      // bytes, 56 to 63, are set aside for it where the others get four.
      valueTrading = readScaledDecimal(56, 90);
    }
    return valueTrading;
  }

  /**
   * IndexValueAsk
   */
  public BigDecimal getIndexValueAsk()
  {
    if (indexValueAsk==null) {
      // Four-byte steps resume at 64, after the wider trading value.
      indexValueAsk = readIntDecimal(64, 90);
    }
    return indexValueAsk;
  }

  /**
   *  IndexValueSell
   */
  public BigDecimal getIndexValueSell()
  {
    if (indexValueSell==null) {
      // IndexValueSell at 68 follows IndexValueAsk at 64, and MidSpreadIndex at 72 and
      // DifferenceCentralSpread at 76 complete the four-byte slots.
      indexValueSell = readIntDecimal(68, 90);
    }
    return indexValueSell;
  }

  /**
   *  MidSpreadIndex
   */
  public BigDecimal getMidSpreadIndex()
  {
    if (midSpreadIndex==null) {
      midSpreadIndex = readIntDecimal(72, 90);
    }
    return midSpreadIndex;
  }

  /**
   * DifferenceCentralSpread
   */
  public BigDecimal getDifferenceCentralSpread()
  {
    if (differenceCentralSpread==null) {
      // Offset 76 is the last four-byte slot before the counts at 80.
      differenceCentralSpread = readIntDecimal(76, 90);
    }
    return differenceCentralSpread;
  }

  /**
   * NumOfActiveInstruments
   */
  public int getNumOfActiveInstruments()
  {
    if (numOfActiveInstruments==null) {
      // Five unsigned shorts follow at 80, 82, 84, 86 and 88, two bytes apart, ending at 89.
      numOfActiveInstruments = readUnsignedShort(80);
    }
    return numOfActiveInstruments;
  }

  /**
   * NumOfInstrOfDecreasingQt
   */
  public int getNumOfInstrOfDecreasingQt()
  {
    if (numOfInstrOfDecreasingQt==null) {
      // The decreasing, increasing and unchanged counts are read independently. Nothing here
      // checks them against NumOfActiveInstruments.
      numOfInstrOfDecreasingQt = readUnsignedShort(82);
    }
    return numOfInstrOfDecreasingQt;
  }

  /**
   * NumOfInstrOfIncreasingQt
   */
  public int getNumOfInstrOfIncreasingQt()
  {
    if (numOfInstrOfIncreasingQt==null) {
      numOfInstrOfIncreasingQt = readUnsignedShort(84);
    }
    return numOfInstrOfIncreasingQt;
  }

  /**
   *  NumOfInstrOfUnchangedQt
   */
  public int getNumOfInstrOfUnchangedQt()
  {
    if (numOfInstrOfUnchangedQt==null) {
      numOfInstrOfUnchangedQt = readUnsignedShort(86);
    }
    return numOfInstrOfUnchangedQt;
  }

  /**
   *  SourceTimeMicroSecs
   */
  public int getSourceTimeMicroSecs()
  {
    if (sourceTimeMicroSecs==null) {
      // This is the last binary field; the text fields begin at 91.
      sourceTimeMicroSecs = readUnsignedShort(88);
    }
    return sourceTimeMicroSecs;
  }

  /**
   * TimeFirstHigh
   */
  public String getTimeFirstHigh()
  {
    if (timeFirstHigh==null) {
      // 24+67 gives 91, and the six characters run to 96, so TimeFirstLow starts at 97 (30+67).
      timeFirstHigh = readString((24+67),6);
    }
    return timeFirstHigh;
  }

  /**
   * TimeFirstLow
   */
  public String getTimeFirstLow()
  {
    if (timeFirstLow==null) {
      timeFirstLow = readString((30+67),6);
    }
    return timeFirstLow;
  }

  /**
   * IndexStatusIndicator
   */
  public String getIndexStatusIndicator()
  {
    if (indexStatusIndicator==null) {
      // Two characters at 103 and 104, followed by IndexLevelCode at 105.
      indexStatusIndicator = readString((36+67),2);
    }
    return indexStatusIndicator;
  }

  /**
   * IndexLevelCode
   */
  public String getIndexLevelCode()
  {
    if (indexLevelCode==null) {
      // One character at 105, between the two-character status and the markers.
      indexLevelCode = readString((38+67),1);
    }
    return indexLevelCode;
  }

  /**
   * MarkerPercentChangeTOI
   */
  public String getMarkerPercentChangeTOI()
  {
    if (markerPercentChangeTOI==null) {
      // The single-character markers run from 39+67=106 to 44+67=111.
      markerPercentChangeTOI = readString((39+67),1);
    }
    return markerPercentChangeTOI;
  }

  /**
   * MarkerPctChgIndexValPrevSess
   */
  public String getMarkerPctChgIndexValPrevSess()
  {
    if (markerPctChgIndexValPrevSess==null) {
      markerPctChgIndexValPrevSess = readString((40+67),1);
    }
    return markerPctChgIndexValPrevSess;
  }

  /**
   * MarkerPctChgIndexValPrevYear
   */
  public String getMarkerPctChgIndexValPrevYear()
  {
    if (markerPctChgIndexValPrevYear==null) {
      markerPctChgIndexValPrevYear = readString((41+67),1);
    }
    return markerPctChgIndexValPrevYear;
  }

  /**
   * MarkerPointChange
   */
  public String getMarkerPointChange()
  {
    if (markerPointChange==null) {
      markerPointChange = readString((42+67),1);
    }
    return markerPointChange;
  }

  /**
   * MarkerDifferenceCentralSpread
   */
  public String getMarkerDifferenceCentralSpread()
  {
    if (markerDifferenceCentralSpread==null) {
      markerDifferenceCentralSpread = readString((43+67),1);
    }
    return markerDifferenceCentralSpread;
  }

  /**
   * DisseminationFrequencyMarker
   */
  public String getDisseminationFrequencyMarker()
  {
    if (disseminationFrequencyMarker==null) {
      // 44+67 gives 111, the last byte any getter reads, inside the 112-byte expected size.
      disseminationFrequencyMarker = readString((44+67),1);
    }
    return disseminationFrequencyMarker;
  }
  //--------------------------------------------------------

  @Override
  public String getRemarks()
  {
    // Derived from getSymbolIndex on first call, which caches the number as well; for example,
    // index 42 gives "42".
    if (symbolIndexText==null) { symbolIndexText = String.valueOf(getSymbolIndex()); }
    return symbolIndexText;
  }

  @Override
  public String toString() {
    // Appends Name=value| pairs after the parent's text, in offset order.
    final StringBuilder msg = new StringBuilder(super.toString());
    // MsgSize and MsgType come from inherited getters, not from fields of this class.
    msg.append("MsgSize=").append(getSize()).append("|");
    msg.append("MsgType=").append(getMsgType()).append("|");
    // Each getter called here reads its field if it is still null, so after toString every cache
    // is set.
    msg.append("SymbolIndex=").append(getSymbolIndex()).append('|');
    msg.append("SourceTime=").append(getCloseTime()).append('|');
    msg.append("SourceSeqNum=").append(getSourceSeqNum()).append('|');
    msg.append("SystemID=").append(getSystemId()).append('|');
    msg.append("IndexLevel=").append(getIndexLevel()).append('|');
    msg.append("SessionHigh=").append(getSessionHigh()).append('|');
    msg.append("SessionLow=").append(getSessionLow()).append('|');
    msg.append("IndIndexOpeningPortfolio=").append(getIndIndexOpeningPortfolio()).append('|');
    msg.append("PercentChangeTOI=").append(getPercentChangeTOI()).append('|');
    msg.append("PctChangeIndexValPrevSession=").append(getPctChangeIndexValPrevSession()).append('|');
    msg.append("PctChangeIndexValPrevYear=").append(getPctChangeIndexValPrevYear()).append('|');
    msg.append("TOI=").append(getTOI()).append('|');
    msg.append("PointChange=").append(getPointChange()).append('|');
    msg.append("ValueTrading=").append(getValueTrading()).append('|');
    msg.append("IndexValueAsk=").append(getIndexValueAsk()).append('|');
    msg.append("IndexValueSell=").append(getIndexValueSell()).append('|');
    msg.append("MidSpreadIndex=").append(getMidSpreadIndex()).append('|');
    msg.append("DifferenceCentralSpread=").append(getDifferenceCentralSpread()).append('|');
    msg.append("NumOfActiveInstruments=").append(getNumOfActiveInstruments()).append('|');
    msg.append("NumOfInstrOfDecreasingQt=").append(getNumOfInstrOfDecreasingQt()).append('|');
    msg.append("NumOfInstrOfIncreasingQt=").append(getNumOfInstrOfIncreasingQt()).append('|');
    msg.append("NumOfInstrOfUnchangedQt=").append(getNumOfInstrOfUnchangedQt()).append('|');
    msg.append("SourceTimeMicroSecs=").append(getSourceTimeMicroSecs()).append('|');
    msg.append("TimeFirstHigh=").append(getTimeFirstHigh()).append('|');
    msg.append("TimeFirstLow=").append(getTimeFirstLow()).append('|');
    msg.append("IndexStatusIndicator=").append(getIndexStatusIndicator()).append('|');
    msg.append("IndexLevelCode=").append(getIndexLevelCode()).append('|');
    msg.append("MarkerPercentChangeTOI=").append(getMarkerPercentChangeTOI()).append('|');
    msg.append("MarkerPctChgIndexValPrevSess=").append(getMarkerPctChgIndexValPrevSess()).append('|');
    msg.append("MarkerPctChgIndexValPrevYear=").append(getMarkerPctChgIndexValPrevYear()).append('|');
    msg.append("MarkerPointChange=").append(getMarkerPointChange()).append('|');
    msg.append("MarkerDifferenceCentralSpread=").append(getMarkerDifferenceCentralSpread()).append('|');
    msg.append("DisseminationFrequencyMarker=").append(getDisseminationFrequencyMarker()).append('|');
    return msg.toString();
  }
}
