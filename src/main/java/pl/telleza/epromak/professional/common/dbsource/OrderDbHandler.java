/*
 * Base for handlers that copy the in-memory best offers into the oferty table. writeOffers walks
 * both sides and every position of a snapshot and upserts one row for each. Subclasses then call
 * commit on success or handleError on SQLException. The update, insert and aux statements are
 * prepared on first use and kept until resetState closes them and clears the references.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.memdb.BookEntry;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.OrderBook;
import pl.telleza.epromak.professional.common.memdb.OrderBookSnapshot;

/**
 * Bazowy obietkt komunikatów z obsługa aktualizacji bazy ofert.
 */
public abstract class OrderDbHandler extends MessageHandler {

    /**
     * A null statement means it has not been prepared yet, or was released by resetState.
     */
    private PreparedStatement updateStmt = null;
    private PreparedStatement insertStmt = null;
    private PreparedStatement auxStmt = null;

    private final boolean storeInDb;

    protected OrderDbHandler(String channel, DatabaseLink store, MemDatabase state, CurrentDate today) {
        super(channel, store, state, today);	
        // Read once per handler, with true as the default; when false, writeOffers writes nothing.
        storeInDb = AppProperties.getBoolean("StoreOrdersInDB", true);
    }

    @Override
    public void resetState() {
        // Clearing each reference makes the next upsertOffer prepare fresh statements on the
        // store.
        if (store != null) {
            if (updateStmt != null)
                store.closeStatement(updateStmt);
            updateStmt = null;

            if (insertStmt != null)
                store.closeStatement(insertStmt);
            insertStmt = null;

            if (auxStmt != null)
                store.closeStatement(auxStmt);
            auxStmt = null;
        }
    }

    /**
     * Writing needs a store, the StoreOrdersInDB setting on, and a symbol whose length the store
     * accepts.
     */
    private boolean canStore(String isin) {
        return (store != null) && storeInDb && store.fitsIsinLength(isin);
    }

    public void commit() throws SQLException {
        if (store != null)
            store.commit();
    }

    /**
     * The rollback runs even when ex is null, and a rollback that returns false sets syncFailed.
     */
    public void handleError(SQLException ex) {
        if (store != null) {
            if (ex != null) {
                log.error(ex);
            }
            if ( ! store.rollback() )
                syncFailed = true;
        }
    }

    private void writeSide(String isin, int side, OrderBookSnapshot items) throws SQLException {
        // Every position from 0 to bestOffersCount-1 is written, whatever the snapshot holds
        // there.
        for (int i = 0; i < OrderBook.bestOffersCount; ++i) {
            upsertOffer(isin, i, items.getLevel(side, i));
        }
    }

    protected void writeOffers(String isin, OrderBookSnapshot snap) throws SQLException {
        if ( canStore(isin) ) {
            // Side 1 rows are written before side 2 rows, all before the caller's commit.
            writeSide(isin, 1, snap);
            writeSide(isin, 2, snap);
        }
    }

    /**
     * Tries an UPDATE keyed by side name, symbol and position, and inserts only when no row
     * matched; position 0 is stored as numer 1.
     */
    private void upsertOffer(String isin, int pos, BookEntry item) throws SQLException {
        int rows = 0;
        Timestamp dt = null;
        // A timestamp of zero or below is written as SQL NULL rather than as a date.
        if (item.getTimestamp() > 0)
            dt = new Timestamp(item.getTimestamp()); 

        if (updateStmt == null)
            updateStmt = store
            .prepare("UPDATE oferty SET czas=?,wolumen=?,liczba_zlecen=?,limit_kwota=?,limit_opis=? WHERE strona=? AND pseudo_isin=? AND numer=?");

        updateStmt.setTimestamp(1, dt);
        updateStmt.setLong(2, item.getVolume());
        updateStmt.setInt(3, item.getCount());
        updateStmt.setDouble(4, item.price);
        updateStmt.setString(5, item.getPriceKind());
        updateStmt.setString(6, OrderBook.sideName(item.side));
        updateStmt.setString(7, isin);
        updateStmt.setInt(8, pos + 1);
        // An update count of 0 means no row exists yet for this side, symbol and position, so the
        // same values are inserted instead.
        if (updateStmt.executeUpdate() == 0) {
            if (insertStmt == null)
                insertStmt = store
                .prepare("INSERT INTO oferty(strona,pseudo_isin,numer,czas,wolumen,liczba_zlecen,limit_kwota,limit_opis) VALUES(?,?,?,?,?,?,?,?)");

            insertStmt.setString(1, OrderBook.sideName(item.side));
            insertStmt.setString(2, isin);
            insertStmt.setInt(3, pos + 1);
            insertStmt.setTimestamp(4, dt);
            insertStmt.setLong(5, item.getVolume());
            insertStmt.setInt(6, item.getCount());
            insertStmt.setDouble(7, item.price);
            insertStmt.setString(8, item.getPriceKind());
            insertStmt.executeUpdate();
        }
    }
}
