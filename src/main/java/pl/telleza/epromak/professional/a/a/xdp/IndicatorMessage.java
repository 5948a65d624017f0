/*
 * Parses a type 550 record of an expected 8 bytes whose single field is a one-character indicator
 * at offset 4, cached after its first read.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/*
#550
*/
public class IndicatorMessage extends XdpMsg
{
  private transient String indicator = null;

  public IndicatorMessage(byte[] data) throws XdpException
  {
    super(data);
  }

  /**
   * MsgHeader
   */
  @Override
  public int getExpectedType()
  {return 550;}

  /**
   * MsgHeader
   */
  @Override
  public String getMsgName()
  {return "XdpMsg550";}

  /**
   * MsgHeader
   */
  @Override
  public int getExpectedSize()
  {return 8;}

  /**
   * Indicator
   */
  public String getIndicator()
  {
    // The first call reads one character at offset 4, and later calls return the cached String,
    // which toString prints as Indicator=value|.
    if (indicator==null) { this.indicator = readString( 4,1); }
    return this.indicator;
  }

  @Override
  public String toString() {
    final StringBuilder msg = new StringBuilder(super.toString());
    msg.append("MsgSize=").append(getSize()).append("|");
    msg.append("MsgType=").append(getMsgType()).append("|");
    msg.append("Indicator=").append(getIndicator()).append('|');
    return msg.toString();
  }
}
