/*
 * Copies every quote held in a QuoteCache into the notowania_ciagle table, one row per ISIN and
 * session date. writeAll walks the cache keys and calls writeQuote for each key whose ISIN fits
 * the database column, then queues a log entry and lets DatabaseLink commit when due. writeQuote
 * tries an UPDATE first and INSERTs only when no row matched. Both prepared statements are created
 * lazily on first use, reused across keys, and closed at the end of writeAll or after a lost
 * connection, so they are never held between runs.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.util.Logf;

public class QuoteDbWriter {

    static Logf logger = new Logf(QuoteDbWriter.class);

    private final QuoteCache source;
    private final InstrumentRegistry instruments;
    private final DatabaseLink dbLink;

    private PreparedStatement updateStatement = null;
    private PreparedStatement insertStatement = null;

    QuoteDbWriter(QuoteCache notowaniaCiagle, InstrumentRegistry dane, DatabaseLink dbLink) {
        if (notowaniaCiagle == null)
            throw new NullPointerException("notowaniaCiagle");
        if (dbLink == null)
            throw new NullPointerException("dbLink");
        this.source = notowaniaCiagle;
        this.instruments = dane;
        this.dbLink = dbLink;
    }

    /**
     * Returns false if any key raised an SQLException, even one that later succeeded on retry;
     * other exceptions are only logged and leave the result true. A key whose ISIN does not fit
     * the column is skipped without a log entry.
     */
    public boolean writeAll() {
        boolean success = true;
        QuoteKey[] kluczeNotowan = this.source.getKeys();
        // Holds the index of the key last retried after a reconnect; -1 matches no index, so the
        // first failure of any key is retried.
        int retriedIndex = -1;
        try {
            for (int i = 0; i < kluczeNotowan.length; i++) {
            	try {
					if ( dbLink.fitsIsinLength( kluczeNotowan[i].isin ) ) {
						this.writeQuote(kluczeNotowan[i]);
						
						// The queued entry names the ISIN and the session time of the key just
						// written.
						if ( this.dbLink.hasWriter() ) {
							this.dbLink.queueEntry("NONE", "[notowania_ciagle]", kluczeNotowan[i].isin
									+ "," + new DateTime(kluczeNotowan[i].time));
						}
						// Called after each written key, so the link decides during the loop when
						// to commit.
						dbLink.commitIfDue();
					}
					
				} catch (SQLException e) {
					// Any SQL failure marks the whole run as failed, but the loop continues with
					// the remaining keys.
					success = false;
					logger.error( e );
					// Jeśli nie możemy wycofać to znaczy że problemem jest połączenie z bazą (zerwane na przykład)
					if ( !dbLink.rollback() ) {	// Rozłączenie, zamykanie kursorów
						// Statements tied to the dropped connection are closed and nulled first,
						// so writeQuote prepares fresh ones on the reconnected link.
						closeStatements();
						dbLink.closeConnection();
						dbLink.ensureConnected();
						// Cancels the loop increment so the same key is written again, once, after
						// reconnecting.
						if (retriedIndex != i) {
							retriedIndex = i;
							i--;	// Cofamy licznik bo mamy zamiar powtórzyć pętlę
						}
					}
				} catch (Exception e) {
					logger.error(e);
				}
            }
        }
        finally {
            // Runs even if the loop throws, so statements never outlive one writeAll call.
            this.closeStatements();
        }
        return success;
    }

    /**
     * Nulling both fields after closing is what makes writeQuote prepare the statements again on
     * their next use.
     */
    private void closeStatements() {
        this.dbLink.closeStatement(this.updateStatement);
        this.updateStatement = null;
        this.dbLink.closeStatement(this.insertStatement);
        this.insertStatement = null;
    }

    /**
     * Updates the row for the key's ISIN and session date, inserting it when the update matched no
     * row, and does nothing when the cache holds no data for the key. Values that
     * MemDatabase.isNonPositive flags are bound as SQL NULL. The registry lookup runs before the
     * data null check, so it happens for every key, even one with nothing to write.
     */
    private void writeQuote(QuoteKey key) throws SQLException {
    	QuoteData data = this.source.getQuote(key);
    	// For an instrument of the main type with a positive open rate, the four rate parameters
    	// after the high one take the open rate instead of their own value, as long as their own
    	// value passes the NULL check.
    	boolean rateIsThreePlace = this.instruments.getInstrument(key.isin).isMainType();
    	if (data == null)
    		return;
    	
        if (this.updateStatement == null) {
            String statementSql = "UPDATE notowania_ciagle SET czas_akt=?,kurs_odn=?,tko=?,otwarcie=?,minimum=?,maksimum=?,zamkniecie=?,wolumen=?,obrot=?,kurs_rozl=?,widelki_dolne=?,widelki_gorne=?,powod_zawieszenia=?,status=?,powod_zm_statusu=?,zakaz_zlec=?,strona_zlec=? WHERE pseudo_isin=? AND data_sesji=?";
            this.updateStatement = this.dbLink.prepare(statementSql);
        }
        // Setting timestamp and rates in update statement
        if (MemDatabase.isNonPositive(data.timestamp))
            this.updateStatement.setNull(1, Types.TIMESTAMP);
        else
            this.updateStatement.setTimestamp(1, new DateTime(data.timestamp).toTimestamp());
        
        if (MemDatabase.isNonPositive(data.open))
            this.updateStatement.setNull(2, Types.DOUBLE);
        else
            this.updateStatement.setDouble(2, data.open);
        
        if (MemDatabase.isNonPositive(data.high))
            this.updateStatement.setNull(3, Types.DOUBLE);
        else
            this.updateStatement.setDouble(3, data.high);
        
        // Example: low 11.9 and open 12.3 on a main-type instrument binds 12.3; low 0 binds NULL
        // even though open is positive, because the NULL check comes first.
        if (MemDatabase.isNonPositive(data.low))
            this.updateStatement.setNull(4, Types.DOUBLE);
        else if ( rateIsThreePlace && data.open > 0 )
            this.updateStatement.setDouble(4, data.open);
        else
            this.updateStatement.setDouble(4, data.low);
        
        if (MemDatabase.isNonPositive(data.close))
            this.updateStatement.setNull(5, Types.DOUBLE);
        else if ( rateIsThreePlace && data.open > 0 )
            this.updateStatement.setDouble(5, data.open);
        else
            this.updateStatement.setDouble(5, data.close);
        
        if (MemDatabase.isNonPositive(data.bid))
            this.updateStatement.setNull(6, Types.DOUBLE);
        else if ( rateIsThreePlace && data.open > 0 )
            this.updateStatement.setDouble(6, data.open);
        else
            this.updateStatement.setDouble(6, data.bid);
        
        if (MemDatabase.isNonPositive(data.ask))
            this.updateStatement.setNull(7, Types.DOUBLE);
        else if ( rateIsThreePlace && data.open > 0 )
            this.updateStatement.setDouble(7, data.open);
        else
            this.updateStatement.setDouble(7, data.ask);

        // Parameters 8 and 9 have no NULL case, so zero trades or a zero average are written as 0.
        this.updateStatement.setLong(8, data.trades);
        logger.info("Obrot " +data.average + " " +key.isin);
        this.updateStatement.setDouble(9, data.average);
        if (MemDatabase.isNonPositive(data.settlementRate))
            this.updateStatement.setNull(10, Types.DOUBLE);
        else
            this.updateStatement.setDouble(10, data.settlementRate);
        if (MemDatabase.isNonPositive(data.spreadLower))
            this.updateStatement.setNull(11, Types.DOUBLE);
        else
            this.updateStatement.setDouble(11, data.spreadLower);
        if (MemDatabase.isNonPositive(data.spreadUpper))
            this.updateStatement.setNull(12, Types.DOUBLE);
        else
            this.updateStatement.setDouble(12, data.spreadUpper);
        this.updateStatement.setString(13, data.suspensionReason);
        this.updateStatement.setString(14, data.instrumentStatus != null ? data.instrumentStatus.getStatusCode() : null);
        this.updateStatement.setString(15, data.statusChangeReason);
        this.updateStatement.setString(16, data.orderBlock);
        this.updateStatement.setString(17, data.orderSide);
        // ISIN and date in WHERE clause
        this.updateStatement.setString(18, key.isin);
        // Together with the ISIN bound above, the key time selects the row; the same pair leads
        // the INSERT below when no row matches.
        this.updateStatement.setTimestamp(19, (new DateTime(key.time)).toTimestamp());
        // Write quotes to database
        int result = this.updateStatement.executeUpdate();
        // Debug trace for the single ISIN named by the xdpMsgDebugIsin property; the logged value
        // repeats the choice made for parameter 7, zamkniecie.
        if(AppProperties.getTrimmed("xdpMsgDebugIsin") != null && key.isin.equals(AppProperties.getTrimmed("xdpMsgDebugIsin"))) {
        	StringBuffer buff = new StringBuffer();
        	buff.append("XDP_ NCDBWritter - UPDATE notowania_ciagle result: ").append(result)
        	.append(",set property czas_akt: ").append(new DateTime(data.timestamp))
        	.append(", property zamkniecie:");
        	if (MemDatabase.isNonPositive(data.ask))
        		buff.append("no value");
        	else if (rateIsThreePlace && data.open > 0 )
                  	buff.append(data.open);
        	else
                  	buff.append(data.ask);
        	logger.info(buff);
        }
        // Zero updated rows means no row exists yet for this ISIN and date.
        if (result == 0) {
            if (this.insertStatement == null) {
                String statementSql = "INSERT INTO notowania_ciagle(pseudo_isin,data_sesji,czas_akt,kurs_odn,tko,otwarcie,minimum,maksimum,zamkniecie,wolumen,obrot,kurs_rozl,widelki_dolne,widelki_gorne,powod_zawieszenia,status,powod_zm_statusu,zakaz_zlec,strona_zlec) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                this.insertStatement = this.dbLink.prepare(statementSql);
            }
            // Setting ISIN and date
            this.insertStatement.setString(1, key.isin);
            // The INSERT binds the same values as the UPDATE, shifted by two because ISIN and date
            // come first, so any change to one statement's value rules must be repeated in the
            // other.
            this.insertStatement.setTimestamp(2, (new DateTime(key.time)).toTimestamp());
            // Setting timestamp and rates
            if (MemDatabase.isNonPositive(data.timestamp))
                this.insertStatement.setNull(3, Types.TIMESTAMP);
            else
                this.insertStatement.setTimestamp(3, new DateTime(data.timestamp).toTimestamp());
            if (MemDatabase.isNonPositive(data.open))
                this.insertStatement.setNull(4, Types.DOUBLE);
            else
                this.insertStatement.setDouble(4, data.open);
            if (MemDatabase.isNonPositive(data.high))
                this.insertStatement.setNull(5, Types.DOUBLE);
            else
                this.insertStatement.setDouble(5, data.high);
            if (MemDatabase.isNonPositive(data.low))
                this.insertStatement.setNull(6, Types.DOUBLE);
            else if ( rateIsThreePlace && data.open > 0 )
                this.insertStatement.setDouble(6, data.open);
            else
            	this.insertStatement.setDouble(6, data.low);
            if (MemDatabase.isNonPositive(data.close))
                this.insertStatement.setNull(7, Types.DOUBLE);
            else if ( rateIsThreePlace && data.open > 0 )
                this.insertStatement.setDouble(7, data.open);
            else
                this.insertStatement.setDouble(7, data.close);
            if (MemDatabase.isNonPositive(data.bid))
                this.insertStatement.setNull(8, Types.DOUBLE);
            else if ( rateIsThreePlace && data.open > 0 )
                this.insertStatement.setDouble(8, data.open);
            else
                this.insertStatement.setDouble(8, data.bid);
            if (MemDatabase.isNonPositive(data.ask))
                this.insertStatement.setNull(9, Types.DOUBLE);
            else if ( rateIsThreePlace && data.open > 0 )
                this.insertStatement.setDouble(9, data.open);
            else 
            	this.insertStatement.setDouble(9, data.ask);
            this.insertStatement.setLong(10, data.trades);
            this.insertStatement.setDouble(11, data.average);
            if (MemDatabase.isNonPositive(data.settlementRate))
                this.insertStatement.setNull(12, Types.DOUBLE);
            else
                this.insertStatement.setDouble(12, data.settlementRate);
            if (MemDatabase.isNonPositive(data.spreadLower))
                this.insertStatement.setNull(13, Types.DOUBLE);
            else
                this.insertStatement.setDouble(13, data.spreadLower);
            if (MemDatabase.isNonPositive(data.spreadUpper))
                this.insertStatement.setNull(14, Types.DOUBLE);
            else
                this.insertStatement.setDouble(14, data.spreadUpper);
            this.insertStatement.setString(15, data.suspensionReason);
            this.insertStatement.setString(16, data.instrumentStatus != null ? data.instrumentStatus.getStatusCode() : null);
            this.insertStatement.setString(17, data.statusChangeReason);
            this.insertStatement.setString(18, data.orderBlock);
            this.insertStatement.setString(19, data.orderSide);

            // INSERT into db
            this.insertStatement.executeUpdate();
            if(AppProperties.getTrimmed("xdpMsgDebugIsin") != null && key.isin.equals(AppProperties.getTrimmed("xdpMsgDebugIsin"))) {
            	StringBuffer buff = new StringBuffer();
            	buff.append("XDP_ NCDBWritter - INSERT notowania_ciagle result: ").append(result)
            	.append(",set property czas_akt: ").append(new DateTime(data.timestamp))
            	.append(", property zamkniecie:");
            	if (MemDatabase.isNonPositive(data.ask))
            		buff.append("no value");
            	else if (rateIsThreePlace && data.open > 0 )
                      	buff.append(data.open);
            	else
                      	buff.append(data.ask);
            	logger.info(buff);
            }
        }
    }
}
