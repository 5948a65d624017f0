/*
 * Holds a list of book entries plus a flag and a level for each of two sides, and converts them to
 * and from one binary chunk layout. A chunk is a 16-byte header (entry count, day base time, two
 * flag bytes, two level bytes) followed by 28 bytes per entry, with timestamps stored as int
 * offsets from the base. Subclasses call bytesFrom and writeChunk for each slice of up to 1100
 * entries, and the message constructor decodes one chunk through parseChunk; both go through the
 * one shared cursor.
 */
package pl.telleza.epromak.professional.common.memdb;

import pl.telleza.epromak.professional.a.a.xdp.XdpSequencedMessage;
import pl.telleza.epromak.professional.util.Logf;

public class ExtDataBase
{
    private static final Logf log = new Logf(ExtDataBase.class);
    /**
     * getSourceIdText treats zero or a negative id as absent.
     */
    long sourceId;
    boolean primaryFlag;
    boolean secondaryFlag;
    byte primaryLevel;
    byte secondaryLevel;
    BookEntryList items;
    ByteCursor writer;
    
    public ExtDataBase(final long sourceId) {
        this.sourceId = 0L;
        this.primaryFlag = false;
        this.secondaryFlag = false;
        this.primaryLevel = 0;
        this.secondaryLevel = 0;
        this.items = new BookEntryList();
        this.writer = new ByteCursor();
        this.sourceId = sourceId;
    }
    
    /**
     * Decodes everything from the packet's data offset to the end of its buffer as one chunk; a
     * malformed buffer makes parseChunk throw.
     */
    public ExtDataBase(final XdpSequencedMessage pkt) {
        this.sourceId = 0L;
        this.primaryFlag = false;
        this.secondaryFlag = false;
        this.primaryLevel = 0;
        this.secondaryLevel = 0;
        this.items = new BookEntryList();
        this.writer = new ByteCursor();
        this.sourceId = pkt.getIndex();
        final byte[] buffer = pkt.getBuffer();
        final int offset = pkt.getDataOffset();
        final int length = buffer.length - offset;
        this.parseChunk(buffer, offset, length);
    }
    
    public void add(final BookEntry bi) {
        this.items.add(bi);
    }
    
    /**
     * Side 1 selects the primary value and every other side id selects the secondary one; the
     * level accessors use the same mapping.
     */
    public void setFlag(final int sideId, final boolean flag) {
        if (sideId == 1) {
            this.primaryFlag = flag;
        }
        else {
            this.secondaryFlag = flag;
        }
    }
    
    public void setLevel(final int sideId, final int level) {
        if (sideId == 1) {
            // Narrowed to a byte, so a level of 200 is stored as -56.
            this.primaryLevel = (byte)level;
        }
        else {
            this.secondaryLevel = (byte)level;
        }
    }
    
    public boolean getFlag(final int sideId) {
        return (sideId == 1) ? this.primaryFlag : this.secondaryFlag;
    }
    
    public byte getLevel(final int sideId) {
        return (sideId == 1) ? this.primaryLevel : this.secondaryLevel;
    }
    
    /**
     * Levels are ignored here: a set flag with no entries still counts as non-empty and produces a
     * header-only chunk.
     */
    public boolean isEmpty() {
        return !this.primaryFlag && !this.secondaryFlag && this.items.size() == 0;
    }
    
    public int size() {
        return this.items.size();
    }
    
    public BookEntry get(final int idx) {
        return (BookEntry)this.items.get(idx);
    }
    
    public void clear() {
        if (this.items.size() > 0) {
            this.items.clear();
        }
        this.writer.reset();
        this.secondaryFlag = false;
        this.primaryFlag = false;
        this.secondaryLevel = 0;
        this.primaryLevel = 0;
    }
    
    /**
     * Header plus 28 bytes per entry for the slice starting at pos: with 1500 entries,
     * bytesFrom(1100) is 16 + 400 * 28 = 11216.
     */
    public int bytesFrom(final int pos) {
        return 16 + Math.min(this.items.size() - pos, 1100) * 28;
    }
    
    void writeChunk(int pos, final byte[] buffer, final int offset) {
        final int count = Math.min(this.items.size() - pos, 1100);
        this.writer.wrap(buffer, offset);
        long base = 0L;
        if (count > 0) {
            final BookEntry item = (BookEntry)this.items.get(0);
            final long time = item.getTimestamp();
            // The base is the first list entry's timestamp rounded down to a multiple of
            // 86,400,000 ms, and each entry stores its timestamp minus this base as an int. An
            // empty slice uses base 0.
            base = time - time % 86400000L;
        }
        this.writer.writeInt(count);
        this.writer.writeLong(base);
        // Flags are true only in the chunk starting at position 0, while levels are written into
        // every chunk.
        this.writer.writeBoolean(pos == 0 && this.primaryFlag);
        this.writer.writeBoolean(pos == 0 && this.secondaryFlag);
        final ByteCursor writer = this.writer;
        final int position = this.writer.position;
        writer.position = position + 1;
        buffer[position] = this.primaryLevel;
        final ByteCursor writer2 = this.writer;
        final int position2 = this.writer.position;
        writer2.position = position2 + 1;
        buffer[position2] = this.secondaryLevel;
        for (int i = 0; i < count; ++i) {
            final BookEntry item = (BookEntry)this.items.get(pos++);
            final ByteCursor writer3 = this.writer;
            final int position3 = this.writer.position;
            writer3.position = position3 + 1;
            buffer[position3] = item.side;
            final ByteCursor writer4 = this.writer;
            // Three bytes after the side are skipped to fill the entry to 28 bytes: 1 + 3 + 8
            // price + 4 count + 4 volume + 4 time + 4 scale.
            writer4.position += 3;
            this.writer.writeDouble(item.price);
            this.writer.writeInt(item.getCount());
            this.writer.writeLowInt(item.getVolume());
            this.writer.writeInt((int)(item.getTimestamp() - base));
            this.writer.writeInt(item.scale);
        }
        this.writer.reset();
    }
    
    private void parseChunk(final byte[] buffer, final int offset, final int length) {
        // Rejects buffers shorter than the header or whose body is not a whole number of 28-byte
        // entries, before anything is read.
        if (buffer == null || offset < 0 || length < 0 || offset + length > buffer.length || length < 16 || (length - 16) % 28 != 0) {
            throw new RuntimeException("ExtData: nieprawidłowy bufor! len=" + length + "; off=" + offset + "; NAG_SIZE=" + 16 + "; POZ_SIZ=" + 28);
        }
        this.writer.wrap(buffer, offset);
        this.items.clear();
        final int size = this.writer.readInt();
        final long base = this.writer.readLong();
        this.primaryFlag = this.writer.readBoolean();
        this.secondaryFlag = this.writer.readBoolean();
        this.primaryLevel = buffer[this.writer.position++];
        this.secondaryLevel = buffer[this.writer.position++];
        // The header count must match the length: a 72-byte chunk holds 2 entries, so a header
        // count of 3 fails here, after the flags and levels have already been assigned.
        if (length != 16 + size * 28) {
            throw new RuntimeException("ExtData: nieprawidłowa długość bufora!");
        }
        for (int i = 0; i < size; ++i) {
            final byte side = buffer[this.writer.position++];
            final ByteCursor writer = this.writer;
            writer.position += 3;
            final double price = this.writer.readDouble();
            final int count = this.writer.readInt();
            final long volume = this.writer.readLowInt();
            // Restores the absolute time by adding the stored offset back to the header base.
            final long timestamp = base + this.writer.readInt();
            final int scale = this.writer.readInt();
            this.items.add(new BookEntry(side, price, volume, count, timestamp, scale));
        }
    }
    
    public long getSourceId() {
        return this.sourceId;
    }
    
    public String getSourceIdText() {
        return (this.sourceId > 0L) ? Long.toString(this.sourceId) : null;
    }
    
    public int itemCount() {
        return this.items.size();
    }
    
    /**
     * Returns the live list, so changes made through it affect later encoding.
     */
    public BookEntryList getItems() {
        return this.items;
    }
}
