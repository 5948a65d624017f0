/*
 * Decodes one fixed-layout binary message of 144 bytes that reports a phase number and a list of
 * class state entries for an instrument group. Each getter reads its field from the byte buffer
 * held by XdpMsg on first use and then keeps it in a transient field, so later calls do not touch
 * the bytes again. The message has four scalar header fields, a three-character group code and
 * fifteen repeated 8-byte slots. Each slot holds a 4-character time followed by a 4-character
 * state. toString walks every getter, so calling it fills every cache.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

public class ClassStateUpdate
  extends XdpMsg
{
  /**
   * The caches start as null, and null means the field has not been read yet. Because they are
   * transient, Java serialization skips them, and after deserialization the next getter call reads
   * the bytes again.
   */
  private transient Long sourceSeqNum = null;
  private transient Long sourceTime = null;
  private transient Long systemId = null;
  private transient Integer sourceTimeMicroSecs = null;
  private transient String instrumentGroupCode = null;
  private transient Integer classPhaseNumber = null;
  private transient String[] classStateTime = null;
  private transient String[] classState = null;
  
  public ClassStateUpdate(byte[] data) throws XdpException {
    super(data);
  }
  
  @Override
  public int getExpectedSize() {
    // The layout ends exactly at this size. The last repeated slot, index 14, puts its time at 24
    // + 14 * 8 = 136 and its state at 140, and that 4-byte state ends at 144.
    return 144;
  }
  
  @Override
  public int getExpectedType() {
    return 539;
  }
  
  @Override
  public String getMsgName() {
    return "XdpMsg539";
  }
  
  /**
   * Reads the unsigned int at offset 4 once and then answers from the cache.
   */
  public long getSourceSeqNum()
  {
    if (this.sourceSeqNum == null) {
      this.sourceSeqNum = Long.valueOf(readUnsignedInt(4));
    }
    return this.sourceSeqNum.longValue();
  }
  

  @Override
  public long getCloseTime()
  {
    if (this.sourceTime == null) {
      this.sourceTime = Long.valueOf(readUnsignedInt(8));
    }
    return this.sourceTime.longValue();
  }
  

  public long getSystemId()
  {
    if (this.systemId == null) {
      this.systemId = Long.valueOf(readUnsignedInt(12));
    }
    return this.systemId.longValue();
  }
  

  public int getSourceTimeMicroSecs()
  {
    if (this.sourceTimeMicroSecs == null) {
      this.sourceTimeMicroSecs = Integer.valueOf(readUnsignedShort(16));
    }
    return this.sourceTimeMicroSecs.intValue();
  }
  

  public String getInstrumentGroupCode()
  {
    if (this.instrumentGroupCode == null) {
      this.instrumentGroupCode = readString(18, 3);
    }
    return this.instrumentGroupCode;
  }
  

  public int getClassPhaseNumber()
  {
    if (this.classPhaseNumber == null) {
      this.classPhaseNumber = Integer.valueOf(readUnsignedShort(22));
    }
    return this.classPhaseNumber.intValue();
  }
  


  /**
   * The fifteen entries are cached one by one in an array that is created on first access. Only
   * the requested index is read from the buffer. For example, index 2 reads 4 characters at 24 + 2
   * * 8 = 40. An index outside 0..14 fails with ArrayIndexOutOfBoundsException on the cache array
   * before any bytes are read.
   */
  public String getClassStateTime(int index)
  {
    if (this.classStateTime == null) {
      this.classStateTime = new String[15];
    }
    if (this.classStateTime[index] == null)
      this.classStateTime[index] = readString(24 + index * 8, 4);
    return this.classStateTime[index];
  }
  


  /**
   * This is the state half of the same 8-byte slot and sits 4 bytes after its time. Index 2 reads
   * offset 44, and index 0 reads 28.
   */
  public String getClassState(int index)
  {
    if (this.classState == null) {
      this.classState = new String[15];
    }
    if (this.classState[index] == null)
      this.classState[index] = readString(28 + index * 8, 4);
    return this.classState[index];
  }
  

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder(super.toString());
    builder.append("MsgSize=").append(getSize()).append("|");
    builder.append("MsgType=").append(getMsgType()).append("|");
    builder.append("SourceSeqNum=").append(getSourceSeqNum()).append('|');
    builder.append("SourceTime=").append(getCloseTime()).append('|');
    builder.append("SystemID=").append(getSystemId()).append('|');
    builder.append("SourceTimeMicroSecs=").append(getSourceTimeMicroSecs()).append('|');
    builder.append("InstrumentGroupCode=").append(getInstrumentGroupCode()).append('|');
    builder.append("ClassPhaseNumber=").append(getClassPhaseNumber()).append('|');
    builder.append("ClassStateTime={");
    // Both loops use the same fixed count of 15 as the cache arrays. They print each list
    // comma-separated inside braces, for example "ClassStateTime={a,b,...}|".
    for (int i = 0; i < 15; i++) {
      if (i > 0) {
        builder.append(',');
      }
      builder.append(getClassStateTime(i));
    }
    
    builder.append("}|");
    builder.append("ClassState={");
    for (int i = 0; i < 15; i++) {
      if (i > 0) {
        builder.append(',');
      }
      builder.append(getClassState(i));
    }
    
    builder.append("}|");
    return builder.toString();
  }
}
