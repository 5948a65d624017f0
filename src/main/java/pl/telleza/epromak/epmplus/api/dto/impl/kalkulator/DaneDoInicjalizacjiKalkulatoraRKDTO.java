/*
 * Extends the base initialisation holder with a validity date, time and type, a pwKredytowany flag
 * and a settlement currency. It redeclares gielda, idZleceniaBrokerskiego, kodPW and portfel and
 * overrides both the getter and setter of each. Values passed through these methods land in this
 * class's fields, and the base class's same-named private fields stay null.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kalkulator;

import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;

public class DaneDoInicjalizacjiKalkulatoraRKDTO extends DaneDoInicjalizacjiKalkulatoraBaseDTO{

	private Date dataWaznosci;
	private Date czasWaznosci;
	private String gielda;
	private Integer idZleceniaBrokerskiego;
	private String kodPW;
	private OrderValidityTypeEnum typWaznosciZlecenia;
	private String portfel;
	/**
	 * Primitive, so it reads false until set, unlike the nullable wrapper fields around it.
	 */
	private boolean pwKredytowany;
	private String walutaRozliczenia;

	
	/**
	 * The getter and setter of each redeclared field must stay overridden as a pair; overriding
	 * only one would write to one field and read from the other.
	 */
	@Override
	public void setIdZleceniaBrokerskiego(Integer id) {
		this.idZleceniaBrokerskiego = id;		
	}
	
	@Override
	public void setKodPW(String kodPW) {
		this.kodPW = kodPW;		
	}
	
	@Override
	public Integer getIdZleceniaBrokerskiego() {
		return idZleceniaBrokerskiego;
	}
	@Override
	public String getKodPW() {
		return kodPW;
	}
	public Date getDataWaznosci() {
		return dataWaznosci;
	}
	@Override
	public String getGielda() {
		return gielda;
	}
	public void setDataWaznosci(Date dataWaznosci) {
		this.dataWaznosci = dataWaznosci;
	}
	@Override
	public void setGielda(String gielda) {
		this.gielda = gielda;
		
	}

	@Override
	public String getPortfel() {
		return portfel;
	}

	public OrderValidityTypeEnum getTypWaznosciZlecenia() {
		return typWaznosciZlecenia;
	}

	public void setTypWaznosciZlecenia(OrderValidityTypeEnum typWaznosciZlecenia) {
		this.typWaznosciZlecenia = typWaznosciZlecenia;
	}

	@Override
	public void setPortfel(String portfel) {
		this.portfel = portfel;
	}

	public boolean isPwKredytowany() {
		return pwKredytowany;
	}

	public void setPwKredytowany(boolean pwKredytowany) {
		this.pwKredytowany = pwKredytowany;
	}

	public Date getCzasWaznosci() {
		return czasWaznosci;
	}

	public void setCzasWaznosci(Date czasWaznosci) {
		this.czasWaznosci = czasWaznosci;
	}
	
	public String getWalutaRozliczenia() {
		return walutaRozliczenia;
	}

	public void setWalutaRozliczenia(String walutaRozliczenia) {
		this.walutaRozliczenia = walutaRozliczenia;
	}

		
}
