/*
 * Holds the state of one protective order beside the inherited header, as eight String and Integer
 * fields with plain accessors. No method parses the String fields or checks the ids, so values
 * keep exactly the form the sender gave.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

public class PowiadomienieZlecenieOchronneDTO extends PowiadomienieRPCDTO {
	/**
	 * historyczne is kept as a String, not a boolean, so callers compare it as text. Null and
	 * empty are both possible.
	 */
	private String historyczne;
	private Integer idDysp;
	private Integer idZlecSpec;
	private Integer ilosc;
	private String kodPapier;
	/**
	 * nrRach is an Integer that may be null, and unboxing it to int then throws
	 * NullPointerException.
	 */
	private Integer nrRach;
	private String opcjeZlecOchr;
	/**
	 * stan is unconstrained text, and no enum restricts which states can be stored.
	 */
	private String stan;
	
	public String getHistoryczne() {
		return historyczne;
	}
	public void setHistoryczne(String historyczne) {
		this.historyczne = historyczne;
	}
	public Integer getIdDysp() {
		return idDysp;
	}
	public void setIdDysp(Integer idDysp) {
		this.idDysp = idDysp;
	}
	public Integer getIdZlecSpec() {
		return idZlecSpec;
	}
	public void setIdZlecSpec(Integer idZlecSpec) {
		this.idZlecSpec = idZlecSpec;
	}
	public Integer getIlosc() {
		return ilosc;
	}
	public void setIlosc(Integer ilosc) {
		this.ilosc = ilosc;
	}
	public String getKodPapier() {
		return kodPapier;
	}
	public void setKodPapier(String kodPapier) {
		this.kodPapier = kodPapier;
	}
	public Integer getNrRach() {
		return nrRach;
	}
	public void setNrRach(Integer nrRach) {
		this.nrRach = nrRach;
	}
	public String getOpcjeZlecOchr() {
		return opcjeZlecOchr;
	}
	public void setOpcjeZlecOchr(String opcjeZlecOchr) {
		this.opcjeZlecOchr = opcjeZlecOchr;
	}
	public String getStan() {
		return stan;
	}
	public void setStan(String stan) {
		this.stan = stan;
	}
}
