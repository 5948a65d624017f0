/*
 * Splits a batch of book entries into Msg11140 packets of at most 1100 entries each, using the
 * inherited size calculation and chunk writer, and stamps every packet with the sequence of the
 * given message as its sender id.
 */
package pl.telleza.epromak.professional.common.memdb;

import pl.telleza.epromak.professional.xdp.XdpMsg;
import pl.telleza.epromak.professional.a.a.xdp.Msg11140;

public class BatchExtData extends ExtDataBase
{
    public BatchExtData(final long sourceId) {
        super(sourceId);
    }
    
    public BatchExtData(final Msg11140 msg) {
        super(msg);
    }
    
    public Msg11140[] toChunks(final XdpMsg xdr) {
        if (this.isEmpty()) {
            return null;
        }
        final int size = this.items.size();
        // The array size rounds up: 2500 entries give 3 chunks (1100, 1100, 300). Data with flags
        // but no entries still gets one header-only chunk, since (0 - 1) / 1100 is 0.
        final Msg11140[] chunks = new Msg11140[(size - 1) / 1100 + 1];
        int position = 0;
        int index = 0;
        try {
            while (position < size || size == 0) {
                final Msg11140 pkt = new Msg11140(this.sourceId, this.bytesFrom(position), xdr);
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
            // A failure on any packet discards the ones already built.
            return null;
        }
        return chunks;
    }
}
