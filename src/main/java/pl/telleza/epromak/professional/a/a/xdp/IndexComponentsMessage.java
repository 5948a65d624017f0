/*
 * Parses a type 548 record of an expected 704 bytes. It holds a binary block of header numbers,
 * three index values, a component count and a microsecond value, followed by twenty fixed 32-byte
 * component slots and a trailer of short text codes. Each getter reads its bytes at a fixed offset
 * on first call and caches the result in a transient field. The per-component getters fill one
 * 20-entry array per column, slot by slot. toString walks every getter, including all twenty
 * slots.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import java.math.BigDecimal;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/**
 * #548 IndexComponentsMessage
 */
public class IndexComponentsMessage extends XdpMsg
{
  /**
   * A null cache means the field has not been read yet. After the first read the value is kept, so
   * later changes to the bytes are not seen.
   */
  private transient Long symbolIndex = null;
  private transient Long sourceTime = null;
  private transient Long sourceSeqNum = null;
  private transient Long systemId = null;
  private transient BigDecimal indexAdjustmentCoefficient = null;
  private transient BigDecimal levelCashPortfolio = null;
  private transient BigDecimal valueLastClosingIndex = null;
  private transient Integer numberOfComponents = null;
  private transient Integer sourceTimeMicroSecs = null;
  /**
   * Created with 20 entries on first use. Each slot is parsed on its own, so only the components
   * that are asked for get read.
   */
  private transient String[] instrumentISIN = null;
  private transient String[] instrumentAbbrevName = null;
  private transient String[] instrumentPacket = null;

  /**
   * Trailer text fields, read after the last component slot.
   */
  private transient String dateValidity = null;
  private transient String indexCurrency = null;
  private transient String indexStatusIndicator = null;
  private transient String indexPresSeq = null;
  private transient String modeIndexDissemination = null;
  private transient String productClassification = null;
  private transient String openingCalcFormula = null;
  private transient String TOIDissemination = null;
  private transient String spreadDissemination = null;
  private transient String tradingValuePublication = null;
  private transient String messageContinuation = null;

  /**
   * Decimal text of the symbol index, cached for getRemarks.
   */
  private transient String symbolIndexText = null;


  /**
   * Hands the bytes to XdpMsg, which may throw XdpException; parsing is left to the getters.
   */
  public IndexComponentsMessage(byte[] data) throws XdpException
  {
    super(data);
  }

  /**
   * MsgHeader
   */
  @Override
  public int getExpectedType()
  {return 548;}

  /**
   * MsgHeader
   */
  @Override
  public String getMsgName()
  {return "XdpMsg548";}

  /**
   * MsgHeader
   */
  @Override
  public int getExpectedSize()
  {return 704;}

  /**
   * SymbolIndex
   */
  public long getSymbolIndex()
  {
    // The unsigned values at 4, 8, 12 and 16 lie four bytes apart, the same positions as in the
    // other index records here.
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
      // Offset 8 is labelled SourceTime in toString, though this override returns it as the close
      // time.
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
   * IndexAdjustmentCoefficient
   */
  public BigDecimal getIndexAdjustmentCoefficient()
  {
    if (indexAdjustmentCoefficient==null) {
      // The second argument is 36, 37 and 38 for these three values in turn and is passed through
      // unchanged. Keep each one paired with its own offset.
      indexAdjustmentCoefficient = readIntDecimal(20, 36);
    }
    return indexAdjustmentCoefficient;
  }

  /**
   * LevelCashPortfolio
   */
  public BigDecimal getLevelCashPortfolio()
  {
    if (levelCashPortfolio==null) {
      levelCashPortfolio = readIntDecimal(24, 37);
    }
    return levelCashPortfolio;
  }

  /**
   * ValueLastClosingIndex
   */
  public BigDecimal getValueLastClosingIndex()
  {
    if (valueLastClosingIndex==null) {
      valueLastClosingIndex = readIntDecimal(28, 38);
    }
    return valueLastClosingIndex;
  }

  /**
   * NumberOfComponents
   */
  public int getNumberOfComponents()
  {
    if (numberOfComponents==null) {
      // This two-byte count is reported on its own. Neither the slot getters nor toString consult
      // it when choosing which of the 20 slots to read.
      numberOfComponents = readUnsignedShort(32);
    }
    return numberOfComponents;
  }

  /**
   *  SourceTimeMicroSecs
   */
  public int getSourceTimeMicroSecs()
  {
    if (sourceTimeMicroSecs==null) {
      sourceTimeMicroSecs = readUnsignedShort(34);
    }
    return sourceTimeMicroSecs;
  }

  /**
   *  InstrumentISIN
   */
  public String getInstrumentISIN(int i)
  {
    if (instrumentISIN==null) {
      // Fixed at 20 slots; an i below 0 or above 19 throws ArrayIndexOutOfBoundsException before
      // any bytes are read.
      instrumentISIN = new String[ 20];
    }
    if (instrumentISIN[i]==null) {
      // Slot i starts at 5+34+i*32 = 39+32i, so slot 0 is at 39 and slot 19 at 647. The ISIN takes
      // 12 characters, the abbreviated name the next 10 (51+32i) and the packet the following 10
      // (61+32i), which fills the 32 bytes.
      instrumentISIN[i] = readString( (5+34+i*32),12 );
    }
    return instrumentISIN[i];
  }

  /**
   * InstrumentAbbrevName
   */
  public String getInstrumentAbbrevName(int i)
  {
    if (instrumentAbbrevName==null) {
      instrumentAbbrevName = new String[ 20];
                                  }
    if (instrumentAbbrevName[i]==null) {
      // For slot 0 this reads 51 to 60, ending just before the packet at 61.
      instrumentAbbrevName[i] = readString( (17+34+i*32),10 );
                                        }
    return instrumentAbbrevName[i];
                                          }

  /**
   * InstrumentPacket
   */
  public String getInstrumentPacket(int i)
  {
    if (instrumentPacket==null) {
      instrumentPacket = new String[ 20];
                                }
    if (instrumentPacket[i]==null) {
      // For slot 19 this reads 669 to 678; the next slot would begin at 679, where the trailer
      // starts.
      instrumentPacket[i] = readString( (27+34+i*32),10 );
                                      }
    return instrumentPacket[i];
                                        }

  /**
   * DateValidity
   */
  public String getDateValidity()
  {
    if (dateValidity==null) {
      // 645+34 gives 679, the first byte after twenty 32-byte slots starting at 39 (39+640). The
      // eight characters run to 686.
      dateValidity = readString( (645+34),8 );
                            }
    return dateValidity;
                                }

  /**
   * IndexCurrency
   */
  public String getIndexCurrency()
  {
    if (indexCurrency==null) {
      // Three characters at 687 to 689, right after the eight-character date.
      indexCurrency = readString( (653+34),3 );
                           }
    return indexCurrency;
                                }

  /**
   * IndexStatusIndicator
   */
  public String getIndexStatusIndicator()
  {
    if (indexStatusIndicator==null) {
      indexStatusIndicator = readString( (656+34),2 );
                                    }
    return indexStatusIndicator;
  }

  /**
   *  IndexPresSeq
   */
  public String getIndexPresSeq()
  {
    if (indexPresSeq==null) {
      // Two characters at 692, right after the two-character status at 690.
      indexPresSeq = readString( (658+34),2 );
                          }
    return indexPresSeq;
  }

  /**
   *  ModeIndexDissemination
   */
  public String getModeIndexDissemination()
  {
    if (modeIndexDissemination==null) {
      modeIndexDissemination = readString( (660+34),1 );
    }
    return modeIndexDissemination;
  }

  /**
   * ProductClassification
   */
  public String getProductClassification()
  {
    if (productClassification==null) {
      productClassification = readString( (661+34),1 );
    }
    return productClassification;
  }

  /**
   * OpeningCalcFormula
   */
  public String getOpeningCalcFormula()
  {
    if (openingCalcFormula==null) {
      openingCalcFormula = readString( (662+34),1 );
    }
    return openingCalcFormula;
  }

  /**
   *  TOIDissemination
   */
  public String getTOIDissemination()
  {
    if (TOIDissemination==null) {
      // 664+34 gives 698. The previous field sits at 696, and no getter here reads byte 697.
      TOIDissemination = readString( (664+34),1 );
    }
    return TOIDissemination;
  }

  /**
   * SpreadDissemination
   */
  public String getSpreadDissemination()
  {
    if (spreadDissemination==null) {
      spreadDissemination = readString( (665+34),1 );
    }
    return spreadDissemination;
  }

  /**
   * TradingValuePublication
   */
  public String getTradingValuePublication()
  {
    if (tradingValuePublication==null) {
      tradingValuePublication = readString( (666+34),1 );
    }
    return tradingValuePublication;
  }

  /**
   * MessageContinuation
   */
  public String getMessageContinuation()
  {
    if (messageContinuation==null) {
      // 667+34 gives 701, the last byte read; the expected size is 704.
      messageContinuation = readString( (667+34),1 );
    }
    return messageContinuation;
  }

  //--------------------------------------------------------


  @Override
  public String getRemarks()
  {
    // The first use calls getSymbolIndex, filling its cache too, and stores its decimal text.
    if (symbolIndexText==null) { symbolIndexText = String.valueOf(getSymbolIndex()); }
    return symbolIndexText;
  }

  @Override
  public String toString() {
    // Appends Name=value pairs separated by '|' after the parent's text. Getters called here parse
    // any field still unread.
    final StringBuilder msg = new StringBuilder(super.toString());
    msg.append("MsgSize=").append(getSize()).append("|");
    msg.append("MsgType=").append(getMsgType()).append("|");
    msg.append("SymbolIndex=").append(getSymbolIndex()).append('|');
    msg.append("SourceTime=").append(getCloseTime()).append('|');
    msg.append("SourceSeqNum=").append(getSourceSeqNum()).append('|');
    msg.append("SystemID=").append(getSystemId()).append('|');
    msg.append("IndexAdjustmentCoefficient=").append(getIndexAdjustmentCoefficient()).append('|');
    msg.append("LevelCashPortfolio=").append(getLevelCashPortfolio()).append('|');
    msg.append("ValueLastClosingIndex=").append(getValueLastClosingIndex()).append('|');
    msg.append("NumberOfComponents=").append(getNumberOfComponents()).append('|');
    msg.append("SourceTimeMicroSecs=").append(getSourceTimeMicroSecs()).append('|');
    msg.append("InstrumentISIN={");
    // All 20 slots are printed, comma-separated inside braces, whatever NumberOfComponents says,
    // so this reads and caches every slot.
    for (int i = 0; i < 20; i++)
    {
      if (i>0) { msg.append(','); }
      msg.append(getInstrumentISIN(i));
    }
    msg.append("}|");
    msg.append("InstrumentAbbrevName={");
    for (int i = 0; i < 20; i++)
    {
      if (i>0) { msg.append(','); }
      msg.append(getInstrumentAbbrevName(i));
    }
    msg.append("}|");
    msg.append("InstrumentPacket={");
    for (int i = 0; i < 20; i++)
    {
      if (i>0) { msg.append(','); }
      msg.append(getInstrumentPacket(i));
    }
    msg.append("}|");
    msg.append("DateValidity=").append(getDateValidity()).append('|');
    msg.append("IndexCurrency=").append(getIndexCurrency()).append('|');
    msg.append("IndexStatusIndicator=").append(getIndexStatusIndicator()).append('|');
    msg.append("IndexPresSeq=").append(getIndexPresSeq()).append('|');
    msg.append("ModeIndexDissemination=").append(getModeIndexDissemination()).append('|');
    msg.append("ProductClassification=").append(getProductClassification()).append('|');
    msg.append("OpeningCalcFormula=").append(getOpeningCalcFormula()).append('|');
    msg.append("TOIDissemination=").append(getTOIDissemination()).append('|');
    msg.append("SpreadDissemination=").append(getSpreadDissemination()).append('|');
    msg.append("TradingValuePublication=").append(getTradingValuePublication()).append('|');
    msg.append("MessageContinuation=").append(getMessageContinuation()).append('|');

    return msg.toString();
  }
}
