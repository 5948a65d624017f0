/*
 * Packs record entries, with their side flags and levels, into Msg11230 packets of up to 1100
 * entries using the base class chunk layout; the array is returned typed as the general message
 * type.
 */
package pl.telleza.epromak.professional.common.memdb;

import pl.telleza.epromak.professional.xdp.XdpMsg;
import pl.telleza.epromak.professional.a.a.xdp.Msg11230;

public class RecordExtData extends ExtDataBase
{
    public RecordExtData(final long sourceId) {
        super(sourceId);
    }
    
    public RecordExtData(final Msg11230 pkt) {
        super(pkt);
    }
    
    public XdpMsg[] toChunkRecords(final XdpMsg xdr) {
        if (this.isEmpty()) {
            return null;
        }
        final int size = this.items.size();
        // Rounds up, so 1101 entries need 2 packets. When the only content is a set flag, size 0
        // still yields one packet holding just the header.
        final Msg11230[] chunks = new Msg11230[(size - 1) / 1100 + 1];
        int position = 0;
        int index = 0;
        try {
            while (position < size || size == 0) {
                final Msg11230 pkt = new Msg11230(this.sourceId, this.bytesFrom(position), xdr);
                pkt.setSenderId(xdr.getSequence());
                this.writeChunk(position, pkt.getBuffer(), pkt.getDataOffset());
                chunks[index++] = pkt;
                position += 1100;
                if (size == 0) {
                    break;
                }
            }
        }
        catch (Exception ex) {
            // An exception from any packet yields null, not a partial array.
            return null;
        }
        return chunks;
    }
}
