/*
 * Decodes a 16-byte status message of type 231, which, unlike the other types here, carries no
 * symbol index. Its getters read the source time at 4, the sequence number at 8, a two-character
 * application id, an instance byte and a one-character retransmission flag, each once and then
 * from cache. There is no getRemarks override or messageKey here, so getRemarks returns whatever
 * XdpMsg gives.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

// XDP message type 231; each field is decoded from the raw buffer on first access and then cached.
public class XdpStatusMessage231 extends XdpMsg
{
  private transient Long sourceTime = null;

  /**
   * The source time is the first field read here, at offset 4, and it serves as this message's
   * close time.
   */
  @Override
  public long getCloseTime()
  {
    if (this.sourceTime == null) {
      this.sourceTime = Long.valueOf(readUnsignedInt(4));
    }
    return this.sourceTime.longValue();
  }
  private transient Long sourceSeqNum = null;

  /**
   * Returns sourceSeqNum from offset 8.
   */
  public long getSourceSeqNum() {
    if (this.sourceSeqNum == null) {
      this.sourceSeqNum = Long.valueOf(readUnsignedInt(8));
    }
    return this.sourceSeqNum.longValue();
  }
  private transient String applicationId = null;

  public String getApplicationId() {
    if (this.applicationId == null) {
      // Two characters at 12 and 13, so the instance number byte follows at 14.
      this.applicationId = readString(12, 2);
    }
    return this.applicationId;
  }
  private transient Short instanceNum = null;

  public short getInstanceNum() {
    if (this.instanceNum == null) {
      this.instanceNum = Short.valueOf(readUnsignedByte(14));
    }
    return this.instanceNum.shortValue();
  }
  private transient Character retransmissionIndicator = null;

  /**
   * Reads retransmissionIndicator at 15, the last byte of the 16-byte message.
   */
  public char getRetransmissionIndicator() {
    if (this.retransmissionIndicator == null) {
      this.retransmissionIndicator = Character.valueOf(readChar(15));
    }
    return this.retransmissionIndicator.charValue();
  }


                /**
                 * Only the byte-array constructor exists; fields are read on the first call of
                 * each getter.
                 */
                public XdpStatusMessage231(byte[] source)
                    throws XdpException
                  {
                    super(source);
                  }

                  @Override
                  public int getExpectedSize()
                  {
                    return 16;
                  }

                  @Override
                  public int getExpectedType()
                  {
                    return 231;
                  }

                  @Override
                  public String getMsgName()
                  {
                    return "XdpMsg231";
                  }

                /**
                 * Prints the base text and the five fields in buffer order, reading any that are
                 * not yet cached.
                 */
                @Override
                public String toString() {
            	StringBuilder sb = new StringBuilder(super.toString());
            	
                sb.append("MsgSize=").append(getSize()).append("|");
                sb.append("MsgType=").append(getMsgType()).append("|");
    			sb.append("SourceTime=").append(getCloseTime()).append('|');
    			sb.append("SourceSeqNum=").append(getSourceSeqNum()).append('|');
    			sb.append("ApplicationID=").append(getApplicationId()).append('|');
    			sb.append("InstanceNum=").append(getInstanceNum()).append('|');
    			sb.append("RetransmissionIndicator=").append(getRetransmissionIndicator()).append('|');
            	
                return sb.toString();
        }

}
