/*
 * Works out the session date for an instrument's group, using the system context reached through
 * WindowManager as the store. applySessionDates writes incoming group dates there and can raise
 * the overall session date. getGroupSessionDate maps a pseudoIsin to its group once and reads that
 * group's date, falling back to the overall date or the current time. It then writes the result
 * back under the group.
 */
package pl.telleza.epromak.professional.client.utils;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.common.memdb.Instrument2;

/**
 * Obsługa dat sesji w grupach.
 *
 */
public class SessionDates {

	private static final Log log = LogFactory.getLog(SessionDates.class);

	private static SessionDates instance = new SessionDates();

	/**
	 * Maps pseudoIsin to group name, not to dates; entries are never removed, so a later group
	 * change for an instrument goes unseen.
	 */
	private Map groupDateCache = new TreeMap();

	private SessionDates() {
		// singleton
	}

	public static SessionDates getInstance() {
		return instance;
	}

	/**
	 * Ustawia daty sesji dla grup.
	 */
	public void applySessionDates( final Map<String, Date> sessionDates) {
		// Unlike getGroupSessionDate, this does not check the context chain for null, so it must
		// run only once the system context exists.
		Map<String, Date> map = WindowManager.getInstance().getContext().getContext().getSystemContext().getDatySesjiDlaGrup();
		Date maxDataSesji = WindowManager.getInstance().getContext().getContext().getSystemContext().getDataSesji();
		for(Map.Entry<String, Date> e : sessionDates.entrySet()) {
			String groupName = e.getKey();
			if(groupName == null) {
				continue;
			}
			Date value = e.getValue();
			if(value == null) {
				continue;
			}
			map.put(groupName, value);
			// The overall date only moves forward, and only when one is already set: with an
			// overall day D, an incoming D+2 replaces it, while D-2 is stored for its group alone.
			if (maxDataSesji != null && value.compareTo(maxDataSesji) > 0 ) {
				maxDataSesji = value;
				WindowManager.getInstance().getContext().getContext().getSystemContext().setDataSesji(maxDataSesji);
			}
		}
	}

	/**
	 * Zwraca date sesji dla instrumentu o podanym pseudoIsin
	 */
	public Date getGroupSessionDate(String pseudoIsin) {
		if(pseudoIsin == null) {
			return null;
		}

		String groupName = (String)groupDateCache.get(pseudoIsin);

		if(groupName == null) {
			Instrument2 ci = WindowManager.getInstance().getMemDb().getInstruments().findInstrument(pseudoIsin);
			// An unknown instrument yields null, but a known one without a group throws
			// NullPointerException.
			if(ci == null) {
				log.debug("Brak instrumentu dla pseudIsin=[" + pseudoIsin + "]");
				return null;
			}
			groupName = ci.groupName;
			if(groupName == null) {
				log.debug("Brak grupy dla instrumentu o pseudoIsin=[" + pseudoIsin + "]");
				throw new NullPointerException("Brak grupy dla instrumentu o pseudoIsin=[" + pseudoIsin + "]");
			}
			groupDateCache.put(pseudoIsin, groupName);
		}

		Date sessionDate = null;

		if ( WindowManager.getInstance().getContext() != null) {
			if ( WindowManager.getInstance().getContext().getContext() != null) {
				if (WindowManager.getInstance().getContext().getContext().getSystemContext() != null) {
					sessionDate = WindowManager.getInstance().getContext().getContext().getSystemContext().getDataSesjiDlaGrupy(groupName);
				}
			}
		}

		if(sessionDate == null) {
			if ( WindowManager.getInstance().getContext() != null) {
				if ( WindowManager.getInstance().getContext().getContext() != null) {
					if (WindowManager.getInstance().getContext().getContext().getSystemContext() != null) {
						sessionDate = WindowManager.getInstance().context.getContext().getSystemContext().getDataSesji();
					}
				}
			}

			Date now = new Date();

			if (sessionDate != null) {
				// An overall date already in the past is replaced by the current moment, moved
				// forward past listed non-session days; a later overall date is used as is.
				if (now.getTime() > sessionDate.getTime()) {
					final List<Date> nonSessionDays = WindowManager.getInstance().context.getContext().getSystemContext().getDniNiesesyjne();
					sessionDate = skipNonSessionDays(nonSessionDays, now);
				}
			}
			else {
				sessionDate = new Date();
			}
		}

		// Stored for the group, so the next call for any instrument in it returns this value
		// without recomputing.
		if ( WindowManager.getInstance().getContext() != null) {
			if ( WindowManager.getInstance().getContext().getContext() != null) {
				if (WindowManager.getInstance().getContext().getContext().getSystemContext() != null) {
					WindowManager.getInstance().getContext().getContext().getSystemContext().setDataSesjiDlaGrupy(groupName, sessionDate);
				}
			}
		}

		return sessionDate;
	}

	public Date skipNonSessionDays(final List<Date> nonSessionDays, Date date) {

		// Steps forward one day at a time, keeping the time of day, until no listed day matches;
		// if today and tomorrow are both listed, the result is the day after tomorrow.
		Date minimalSessionDate = date;
		while(isNonSessionDay(nonSessionDays, minimalSessionDate)) {
			minimalSessionDate = DateUtils.addDays(minimalSessionDate, 1);
		}

		return minimalSessionDate;
	}

	/**
	 * isSameDay compares calendar days only, so time of day is ignored; a null list marks no day
	 * as off.
	 */
	private boolean isNonSessionDay(final List<Date> nonSessionDays, Date date) {
		boolean isDayOff = false;
		if (nonSessionDays != null) {
			Iterator iter = nonSessionDays.iterator();
			while(iter.hasNext()) {
				Date next = (Date) iter.next();
				if(DateUtils.isSameDay(next, date)) {
					isDayOff = true;
					break;
				}
			}
		}
		return isDayOff;
	}

}
