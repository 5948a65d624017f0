/*
 * Base for records carrying an unsigned index at offset 4. It is built either from received bytes,
 * where the index is read at once, or from a type, index and content size, where the index is
 * written.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

public abstract class XdpSequencedMessage extends XdpMsg
{
  private long index =0;

  private String indexText = null;

  protected XdpSequencedMessage(int type, long index, int contentSize, XdpMsg refMsg)
  {
    // The size is the content size plus 8; for example, 16 content bytes give 24.
    super(type, 8 + contentSize);
    setIndex(index);
    copyHeaderInto(refMsg);
  }


  public XdpSequencedMessage(byte[] data) throws XdpException
  {
    super(data);
    getIndex();
  }


  public int getDataOffset()
  {return 24;}

  @Override
  public int getExpectedSize()
  {
    // Derived from the actual buffer; for example, 40 bytes give 24.
    return buffer.length - 16;
  }

  public long getIndex()
  {
    // read lazily while no positive index is known yet
    if (index<=0) {
      index = readUnsignedInt(4);
      indexText = (index>0)? Long.toString(index) : null;
    }
    return index;
  }

  private void setIndex(long v)
  {
    index=v;
    writeUnsignedInt(4,index);
    indexText= (index>0)? Long.toString(index) : null;
  }

  @Override
  public String getRemarks()
  {
    getIndex();
    return indexText;
  }

}
