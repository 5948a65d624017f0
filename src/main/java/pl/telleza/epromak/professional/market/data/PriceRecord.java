package pl.telleza.epromak.professional.market.data;

import java.math.BigDecimal;

/**
 * Interfejs opisuje rekord ceny
 */
public interface PriceRecord extends TimedRecord {

	/**
	 * Globalny numer sekwencji rekordu
	 * 
	 * @return globalny numer sekwencji
	 */
	public long getSequenceNo();

	/**
	 * Najlepsza cena kupna
	 * 
	 * @return najlepsza cena kupna
	 */
	public BigDecimal getBid();

	/**
	 * Najlepsza cena sprzedaży
	 * 
	 * @return Najlepsza cena sprzedaży
	 */
	public BigDecimal getAsk();

	/**
	 * Ostatnia cena
	 * 
	 * @return ostatnia cena
	 */
	public BigDecimal getLast();

	/**
	 * Średnia ważona wolumenem
	 * 
	 * @return średnia ważona wolumenem
	 */
	public BigDecimal getVwap();

	/**
	 * Symbol notowań
	 * 
	 * @return symbol notowań
	 */
	public String getTicker();
}
