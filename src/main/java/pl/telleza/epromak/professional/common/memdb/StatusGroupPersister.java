/*
 * Mirrors the in-memory group statuses into the status_grupy table. Unless the
 * StoreGroupStatusInDB property is false, persist first deletes every row, then for each partition
 * name runs an UPDATE and falls back to an INSERT when no row matched. After each change it queues
 * an entry on the link when the link has a writer and lets the link commit when due. Prepared
 * statements are cached across partitions and closed when persist ends or the connection is reset.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.util.Logf;

public class StatusGroupPersister {
	
	/* log */
	static Logf log = new Logf(StatusGroupPersister.class);

	private final StatusGroupStore statusGrupyStore;
	private final DatabaseLink dbLink;

	private PreparedStatement updStatusGrupy = null;
	private PreparedStatement insStatusGrupy = null;

	StatusGroupPersister(StatusGroupStore statusGrupyStore, DatabaseLink dbLink) {
		if (statusGrupyStore == null)
			throw new NullPointerException("statusGrupy");
		if (dbLink == null)
			throw new NullPointerException("dbLink");
		
		this.statusGrupyStore = statusGrupyStore;
		this.dbLink = dbLink;
	}

	public boolean persist() {
		// With the property off nothing is written and the call reports success.
		if (!AppProperties.getBoolean("StoreGroupStatusInDB", true)) 
			return true;
		
		boolean error = false;
		
		// Names are taken once up front; a name whose entry is missing when it is saved is skipped
		// by saveGroup.
		String[] partition = statusGrupyStore.getNames();
		
		try {
			
			// Usuwanie zwartosci tablicy
			try {
				deleteAll();
			} catch (SQLException e) {
				error = true;
				log.error(e);
				// When rollback fails the cached statements are closed and nulled before the
				// connection is reopened, so saveGroup prepares fresh ones on the new connection.
				if (!dbLink.rollback()) {
					closeStatements();
					dbLink.closeConnection();
					dbLink.ensureConnected();
				}
			} catch (Exception e) {
				log.error(e);
			}
			
			// Wpis per partition
			for (int i = 0; i < partition.length; i++) {
				// After a reconnect the same partition is tried again once; after a successful rollback
				// the loop moves on to the next partition.
				boolean retried = false;
				while (true) {
					try {
						saveGroup(partition[i]);
						
						if (dbLink.hasWriter()) {
							dbLink.queueEntry("NONE", "[status_grupy]", partition[i]);
						}
						
						dbLink.commitIfDue();
						break;
					} catch (SQLException e) {
						// Any SQL failure marks the whole persist as failed, even when the retry
						// for that partition then succeeds.
						error = true;
						log.error(e);
						if (!dbLink.rollback()) {
							closeStatements();
							dbLink.closeConnection();
							dbLink.ensureConnected();
							if (!retried) {
								retried = true;
								continue;
							}
						}
						break;
					} catch (Exception e) {
						log.error(e);
						break;
					}
				}
			}
		} finally {
			// Closes and nulls the cached statements whether persist returns or throws.
			closeStatements();
		}
		
		return !error;
	}


	/**
	 * Deletes every row and queues "*" as the affected name when the link has a writer; the
	 * statement is closed even if execution fails.
	 */
	private void deleteAll() throws SQLException {
		Statement stmt = null;
		try {
			stmt = dbLink.createStatement();
			stmt.executeUpdate("DELETE FROM status_grupy");
			
			if (dbLink.hasWriter()) {
				dbLink.queueEntry("NONE", "[status_grupy]", "*");
			}
			
			dbLink.commitIfDue();
		} finally {
			dbLink.closeStatement(stmt);
		}
	}

	private void closeStatements() {
		dbLink.closeStatement(updStatusGrupy);
		updStatusGrupy = null;
		dbLink.closeStatement(insStatusGrupy);
		insStatusGrupy = null;
	}

	/**
	 * Each statement is prepared on first use and reused for later partitions until
	 * closeStatements clears it.
	 */
	private void saveGroup(String partition) throws SQLException {
		StatusGroup statusGrupy = statusGrupyStore.getStatusGroup(partition);
		if (statusGrupy==null)
			return;
		
		if (updStatusGrupy == null)
			updStatusGrupy = dbLink.prepare("UPDATE status_grupy SET data_sesji=?,czas_akt=?,status=? WHERE grupa_notow=?");
		// Only session start, update time and status code are stored; version and active stay in
		// memory.
		updStatusGrupy.setTimestamp(1, new DateTime(statusGrupy.sessionStart).toTimestamp());
		updStatusGrupy.setTimestamp(2, new DateTime(statusGrupy.updatedAt).toTimestamp());
		updStatusGrupy.setString(3, (statusGrupy.status != null ? statusGrupy.status.getGroupCode() : null));
		updStatusGrupy.setString(4, partition);
		
		// An update count of zero means no row exists for this partition, so the same values are
		// inserted; after a successful deleteAll every partition takes this path.
		if (updStatusGrupy.executeUpdate() == 0) {
			if (insStatusGrupy == null)
				insStatusGrupy = dbLink.prepare("INSERT INTO status_grupy(grupa_notow,data_sesji,czas_akt,status) VALUES(?,?,?,?)");
			insStatusGrupy.setString(1, partition);
			insStatusGrupy.setTimestamp(2, new DateTime(statusGrupy.sessionStart).toTimestamp());
			insStatusGrupy.setTimestamp(3, new DateTime(statusGrupy.updatedAt).toTimestamp());
			insStatusGrupy.setString(4, (statusGrupy.status != null ? statusGrupy.status.getGroupCode() : null));
			insStatusGrupy.executeUpdate();
		}
	}

}
