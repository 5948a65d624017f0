/*
 * Copies every instrument's in-memory trades into the transakcje table, replacing the rows already
 * stored for that instrument and day. storeAll walks the store's keys. For each key whose name
 * passes the link's isin length check, it deletes that day's rows, inserts every entry of the
 * book, queues a record when the link has a writer, and commits when the link judges a commit due.
 * The two prepared statements are created lazily, reused across keys, and closed in a finally
 * block or before a reconnect.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.util.Logf;

public class TransactionDbWriter {

    static Logf log = new Logf(TransactionDbWriter.class);
    private final TransactionStore instruments;
    private final DatabaseLink link;
    private PreparedStatement insertStatement = null;
    private PreparedStatement deleteStatement = null;

    /**
     * Both collaborators are required; a null one fails at construction with NullPointerException.
     */
    TransactionDbWriter(TransactionStore instruments, DatabaseLink link) {
        if(instruments == null) {
            throw new NullPointerException("instrumenty");
        } else if(link == null) {
            throw new NullPointerException("dbLink");
        } else {
            this.instruments = instruments;
            this.link = link;
        }
    }

    /**
     * When the StoreTransactionsInDB property is false (default true), nothing is written and true
     * is returned. Returns false when any SQLException occurred, even if a retry then succeeded;
     * other exceptions are only logged and do not change the result.
     */
    public boolean storeAll() {
        if(!AppProperties.getBoolean("StoreTransactionsInDB", true)) {
            return true;
        } else {
            boolean failed = false;
            TransactionKey[] keys = this.instruments.getKeys();
            int retriedIndex = -1;

            try {
                for(int index = 0; index < keys.length; ++index) {
                    try {
                        if(this.link.fitsIsinLength(keys[index].name)) {
                            this.deleteDay(keys[index]);
                            this.link.commitIfDue();
                            TransactionBook book = this.instruments.getOrCreate(keys[index].name, keys[index].time);
                            TransactionEntry[] entries = book.toArray();

                            for(int entryIndex = 0; entryIndex < entries.length; ++entryIndex) {
                                this.insertTransaction(keys[index], entries[entryIndex]);
                            }

                            if(this.link.hasWriter()) {
                                this.link.queueEntry("NONE", "[transakcje]", keys[index].name + ",*," + new DateTime(keys[index].time));
                            }

                            this.link.commitIfDue();
                        }
                    } catch (SQLException e) {
                        failed = true;
                        log.error(e);
                        // If rollback fails, the connection is replaced; the statements are closed
                        // first because they were prepared on the old connection.
                        if(!this.link.rollback()) {
                            this.closeStatements();
                            this.link.closeConnection();
                            this.link.ensureConnected();
                            // retry the same instrument once on the new connection
                            if(retriedIndex != index) {
                                // Stepping index back makes the loop revisit the same key, e.g.
                                // key 3 fails, index becomes 2 and the loop raises it back to 3; a
                                // second failure on key 3 finds retriedIndex already equal and
                                // moves on.
                                retriedIndex = index;
                                --index;
                            }
                        }
                    } catch (Exception e) {
                        log.error(e);
                    }
                }
            } finally {
                this.closeStatements();
            }

            return !failed;
        }
    }

    private void closeStatements() {
        this.link.closeStatement(this.deleteStatement);
        this.deleteStatement = null;
        this.link.closeStatement(this.insertStatement);
        this.insertStatement = null;
    }

    /**
     * Removes every row for this key's name whose data equals the key's time, so rerunning
     * storeAll replaces that day instead of duplicating it.
     */
    private void deleteDay(TransactionKey key) throws SQLException {
        if(this.deleteStatement == null) {
            this.deleteStatement = this.link.prepare("DELETE FROM transakcje WHERE pseudo_isin=? AND data=?");
        }

        this.deleteStatement.setString(1, key.name);
        this.deleteStatement.setTimestamp(2, (new DateTime(key.time)).toTimestamp());
        this.deleteStatement.executeUpdate();
    }

    /**
     * A null entry is skipped. data holds the key's time and czas the entry's own time; a volume
     * of zero or less is written as SQL NULL of type 2, which is java.sql.Types.NUMERIC.
     */
    private void insertTransaction(TransactionKey key, TransactionEntry entry) throws SQLException {
        if(entry == null) {
            return;
        }

        if(this.insertStatement == null) {
            this.insertStatement = this.link.prepare("INSERT into transakcje(pseudo_isin,numer,data,czas,kurs,wolumen,obrot,lop) VALUES(?,?,?,?,?,?,?,?)");
        }

        this.insertStatement.setString(1, key.name);
        this.insertStatement.setLong(2, entry.number);
        this.insertStatement.setTimestamp(3, (new DateTime(key.time)).toTimestamp());
        this.insertStatement.setTimestamp(4, (new DateTime(entry.time)).toTimestamp());
        this.insertStatement.setDouble(5, entry.price);
        if(entry.volume > 0L) {
            this.insertStatement.setLong(6, entry.volume);
        } else {
            this.insertStatement.setNull(6, 2);
        }

        this.insertStatement.setDouble(7, entry.turnover);
        this.insertStatement.setLong(8, entry.lop);
        this.insertStatement.executeUpdate();
    }

}
