package pl.telleza.epromak.professional.market.data;

import java.util.Calendar;

/**
 * Interfejs opisuje rekord czasowy
 */
public interface TimedRecord {

	/**
	 * Czas powstania rekordu
	 * 
	 * @return czas powstania
	 */
	public long getStartTime();

	/**
	 * Czas zakończenia rekordu
	 * 
	 * @return czas zakończenia
	 */
	public long getEndTime();

	/**
	 * Numer sekwencyjny rekordu w danym czasie
	 * 
	 * @return numer sekwencyjny
	 */
	public int getSequence();

	/**
	 * Typ komunikatu
	 * 
	 * @return typ komunikatu
	 */
	public int getMsgType();

	/**
	 * Data powstania rekordu
	 * 
	 * @return data powstania
	 */
	public Calendar getDate();
}
