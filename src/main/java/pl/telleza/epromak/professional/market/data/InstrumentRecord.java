package pl.telleza.epromak.professional.market.data;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Interfejs opisuje atrybuty instrumentu
 */
public interface InstrumentRecord extends TimedRecord {
	/**
	 * Identyfikator instrumentu
	 * 
	 * @return identyfikator instrumentu
	 */
	long getOpenTime();

	/**
	 * Czas zamknięcia
	 * 
	 * @return czas zamknięcia
	 */
	long getCloseTime();

	/**
	 * Cena
	 * 
	 * @return cena
	 */
	BigDecimal getPrice();

	/**
	 * @return Wielkość lota
	 */
	int getLotSize();

	/**
	 * Ilość miejsc dziesiętnych
	 * 
	 * @return ilość miejsc dziesiętnych
	 */
	int getDecimals();

	/**
	 * Symbol instrumentu
	 * 
	 * @return Symbol instrumentu
	 */
	String getSymbol();

	/**
	 * Unikatowy indeks instrumentu
	 * 
	 * @return ISIN
	 */
	String getIsin();

	/**
	 * Nazwa instrumentu
	 * 
	 * @return nazwa instrumentu
	 */
	String getName();

	/**
	 * Inna krótsza nazwa instrumentu
	 * 
	 * @return krótsza nazwa instrumentu
	 */
	String getShortName();

	/**
	 * Waluta
	 * 
	 * @return waluta
	 */
	String getCurrency();

	/**
	 * Nazwa giełdy
	 * 
	 * @return nazwa giełdy
	 */
	String getExchange();

	/**
	 * Segment giełdy
	 * 
	 * @return segment
	 */
	String getSegment();

	/**
	 * Wartość tiku
	 * 
	 * @return wartość tiku
	 */
	BigDecimal getTickSize();

	/**
	 * Minimalny wolumen
	 * 
	 * @return minimalny wolumen
	 */
	long getMinVolume();

	/**
	 * Maksymalny wolumen
	 * 
	 * @return maksymalny wolumen
	 */
	long getMaxVolume();

	/**
	 * Kategoria
	 * 
	 * @return kategoria
	 */
	String getCategory();

	/**
	 * Grupa
	 * 
	 * @return grupa
	 */
	String getGroup();
	
	/**
	 * Sekcja
	 * 
	 * @return sekcja
	 */
	String getSector();
	
	/**
	 * Godziny obrotu
	 * 
	 * @return godziny obrotu
	 */
	String getTradingHours();
	
	/**
	 * @return Rodzaj lota
	 */
	String getLotUnit();
	
	/**
	 * @return Klasa ryzyka
	 */
	String getRiskClass();
	
	/**
	 * @return margines
	 */
	BigDecimal getMargin();
	
	/**
	 * @return Uwagi
	 */
	String getRemarks();
	
	/**
	 * @return Właściciel
	 */
	String getOwner();
	
	/**
	 * Region
	 * 
	 * @return Region
	 */
	String getRegion();
	
	/**
	 * Tekstowy opis statusu
	 * 
	 * @return tekstowy opis statusu
	 */
	String getStatusText();
	
	/**
	 * Kod typu instrumentu
	 * 
	 * @return ogólne oznaczenie typów instrumentów
	 */
	String getTypeCode();
	
	/**
	 * Wydawca,
	 * 
	 * @return wydawca
	 */
	String getIssuer();
	
	/**
	 * Nazwa rynku
	 * 
	 * @return nazwa rynku
	 */
	String getBoard();
	
	/**
	 * Oznaczenie giełdy
	 * 
	 * @return oznaczenie giełdy
	 */
	String getMarket();
	
	/**
	 * Rozliczenie
	 * 
	 * @return rozliczenie
	 */
	String getSettlementCycle();
	
	/**
	 * @return Ilość udziałów/akcji na rynku
	 */
	BigInteger getSharesOutstanding();
	
	/**
	 * Symbol kraju
	 * 
	 * @return symbol kraju
	 */
	String getCountry();
	
	/**
	 * Oznaczenie instrumentu
	 * 
	 * @return oznaczenie instrumentu
	 */
	String getCode();
	
	/**
	 * Opis instrumentu
	 * 
	 * @return opis instrumentu
	 */
	String getDescription();
	
	/**
	 * Data i czas ostatniej modyfikacji
	 * 
	 * @return data i czas ostatniej modyfikacji
	 */
	long getLastModified();
}
