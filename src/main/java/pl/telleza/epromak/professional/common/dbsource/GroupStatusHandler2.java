/*
 * Keeps each quotation group's trading status current from instrument-state messages, first in the
 * shared in-memory session state and then, when enabled, in the status_grupy table. processMessage
 * takes the update time and the session date from the message calendar and updates the group cache
 * while holding a lock on the session state. It then upserts the row and queues a writer entry
 * before calling commitIfDue. The cache is changed before the database, so a failed SQL statement
 * still leaves memory updated; only a failed rollback sets syncFailed.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Calendar;

import pl.telleza.epromak.professional.a.a.xdp.InstrumentStateMessage;
import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.GroupRegistry;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.StatusGroup;
import pl.telleza.epromak.professional.common.memdb.StatusGrupyEnum;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Status grupy, obsługuje wiadomości {@link pl.telleza.epromak.professional.a.a.xdp.InstrumentStateMessage} typu 516.
 */
public class GroupStatusHandler2 extends MessageHandler {

    static Logf log = new Logf(GroupStatusHandler2.class);

    /**
     * Read once at construction from the StoreGroupStatusInDB property, defaulting to true; when
     * false only the in-memory state is updated.
     */
    private final boolean storeGroupStatusInDb;

    /**
     * Tworzy GroupStatusHandler2.
     */
    public GroupStatusHandler2(DatabaseLink databaseLink,
                               MemDatabase sessionState,
                               CurrentDate sessionDate) {
        super("XdpMsg516", databaseLink, sessionState, sessionDate);
        storeGroupStatusInDb = AppProperties.getBoolean("StoreGroupStatusInDB", true);
    }

    @Override
    public void processMessage(byte[] message, HandlerContext context) {
        InstrumentStateMessage msg = (InstrumentStateMessage) context.currentMessage;
        // One message calendar feeds both the update time and the session date; the two differ
        // only by the flag passed to DateTime.
        Calendar cal = msg.getDate();
        DateTime currentDate = new DateTime(cal, true);
        DateTime sessionDate = new DateTime(cal, false);
        String groupCode = msg.getInstrumentGroupCode();
        String status = msg.getClassState();
        // The message close time is what ends up as the cached group's version.
        long lastPrice = msg.getCloseTime();
        try {
            if (sessionState != null) {
                // The session tag and the group entry are both set inside this one lock on the
                // shared session state.
                synchronized (sessionState) {
                    sessionState.setDateAndTag(currentDate, String.valueOf(msg.getStartTime()));
                    updateGroupCache(groupCode, sessionDate, currentDate, status, lastPrice);
                }
            }
            // commitIfDue is reached only after the upsert and the optional queue entry have both
            // succeeded.
            if (store != null && storeGroupStatusInDb) {
                upsertGroupStatus(groupCode, sessionDate, currentDate, status);
                if (store.hasWriter()) {
                    store.queueEntry(messageId, "[status_grupy]", groupCode);
                }
                store.commitIfDue();
            }
        } catch (SQLException e) {
            // Reached when the upsert, the queueing or the commit throws; the cache update above
            // has already taken effect and is not undone.
            log.error(e);
            // Polecenie UPDATE się nie udało, ale mimo to następuje synchronizacja pamięciowej bazy danych.
            if (store == null || store.rollback()) {
                // Cofnięte zmiany w bazie danych, kontynuacja działania programu.
            } else {
                // Nie udało się wycofać zmian w bazie danych.
                syncFailed = true;
            }
        }
    }

    /**
     * Writes the row as an upsert: an UPDATE keyed by group code, then an INSERT only if no row
     * matched. For example, the first message for a group updates zero rows and inserts one, and
     * later messages for that group update it. The UPDATE statement is closed before the INSERT is
     * prepared.
     */
    private void upsertGroupStatus(String groupCode, DateTime sessionDate, DateTime currentDate,
                                   String status) throws SQLException {
        int rowCount = 0;
        PreparedStatement stmt = null;
        try {
            stmt = store.prepare("UPDATE status_grupy SET data_sesji=?,czas_akt=?,status=? WHERE grupa_notow=?");
            stmt.setTimestamp(1, sessionDate.toTimestamp());
            stmt.setTimestamp(2, currentDate.toTimestamp());
            stmt.setString(3, status);
            stmt.setString(4, groupCode);

            rowCount = stmt.executeUpdate();
        } finally {
            store.closeStatement(stmt);
        }
        if (rowCount == 0) {
            // Cleared so that if prepare fails, the finally block is not handed the first, already
            // closed statement again.
            stmt = null;
            try {
                stmt = store.prepare("INSERT INTO status_grupy(grupa_notow,data_sesji,czas_akt,status) VALUES(?,?,?,?)");
                stmt.setString(1, groupCode);
                stmt.setTimestamp(2, sessionDate.toTimestamp());
                stmt.setTimestamp(3, currentDate.toTimestamp());
                stmt.setString(4, status);
                stmt.executeUpdate();
            } finally {
                store.closeStatement(stmt);
            }
        }
    }

    /**
     * Builds the new entry from a copy of the cached one, or from a fresh object for an unknown
     * group, and stores it in its place, so this method never changes the stored object itself.
     */
    private void updateGroupCache(String groupCode, DateTime sessionDate, DateTime currentDate, String status,
                                  long lastPrice) {
        StatusGroup orig = sessionState.getSymbols().getStatusGroup(groupCode);
        StatusGroup statusGroup;
        if (orig == null) {
            statusGroup = new StatusGroup();
        } else {
            statusGroup = orig.copy();
        }

        statusGroup.sessionStart = sessionDate.asLong();
        statusGroup.updatedAt = currentDate.asLong();
        // Evaluated before status is overwritten below, so statusGroup.status is still the
        // previous state here. A fixing or continuous-bond group becomes active when it moves from
        // FIXING_NA_ZAMKNIECIE or DOGRYWKA_LATE into PREOPENING_NA_ZAMKNIECIE; nothing in this
        // method sets active back to false.
        if ((GroupRegistry.isFixing(groupCode) || GroupRegistry.isContinuousBond(groupCode))
                && (StatusGrupyEnum.FIXING_NA_ZAMKNIECIE == statusGroup.status
                    || StatusGrupyEnum.DOGRYWKA_LATE == statusGroup.status)
                && StatusGrupyEnum.PREOPENING_NA_ZAMKNIECIE == StatusGrupyEnum.fromGroupCode(status)) {
            statusGroup.active = true;
        }
        statusGroup.status = StatusGrupyEnum.fromGroupCode(status);
        statusGroup.version = lastPrice;

        sessionState.getSymbols().addStatusGroup(groupCode, statusGroup);

        sessionState.updateStatus(statusGroup.sessionStart, groupCode, statusGroup.status);
    }

    /*
     * (non-Javadoc)
     * @see pl.telleza.epromak.professional.common.dbsource.MessageHandler#isEnabled()
     */
    @Override
    protected boolean isEnabled() {
        return false;
    }

    /*
     * (non-Javadoc)
     * @see pl.telleza.epromak.professional.common.dbsource.MessageHandler#isSyncRequired()
     */
    @Override
    protected boolean isSyncRequired() {
        return true;
    }

    /*
     * (non-Javadoc)
     * @see pl.telleza.epromak.professional.common.dbsource.MessageHandler#resetState()
     */
    @Override
    public void resetState() {
        // No session state.
    }
}
