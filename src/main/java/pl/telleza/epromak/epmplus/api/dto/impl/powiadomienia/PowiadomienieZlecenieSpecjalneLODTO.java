/*
 * Holds an order id, three dates, two more ids, an order count, a name, an account number and a
 * state beside the inherited header. Every member is a plain getter and setter pair with no
 * validation or derivation.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import java.util.Date;

public class PowiadomienieZlecenieSpecjalneLODTO extends PowiadomienieRPCDTO {
	private Integer idZleceniaMaklerskiego;
	/**
	 * These Dates are stored by reference, so a caller that later mutates one changes this object
	 * too. Nothing checks that activation, registration and expiry come in any order.
	 */
	private Date dataAktywacji;
	private Date dataRejestracji;
	private Date dataWaznosci;
	/**
	 * idDysp, idZlecSpec, nrRach and stan mirror the same-named fields of
	 * PowiadomienieZlecenieOchronneDTO, but the two classes share no code, so a change to one type
	 * does not reach the other.
	 */
	private Integer idDysp;
	private Integer idZlecSpec;
	/**
	 * liczbaZlec is not checked for zero, negative values or null.
	 */
	private Integer liczbaZlec;
	private String nazwa;
	private Integer nrRach;
	private String stan;
	
	public Integer getIdZleceniaMaklerskiego() {
		return idZleceniaMaklerskiego;
	}
	public void setIdZleceniaMaklerskiego(Integer idZleceniaMaklerskiego) {
		this.idZleceniaMaklerskiego = idZleceniaMaklerskiego;
	}
	public Date getDataAktywacji() {
		return dataAktywacji;
	}
	public void setDataAktywacji(Date dataAktywacji) {
		this.dataAktywacji = dataAktywacji;
	}
	public Date getDataRejestracji() {
		return dataRejestracji;
	}
	public void setDataRejestracji(Date dataRejestracji) {
		this.dataRejestracji = dataRejestracji;
	}
	public Date getDataWaznosci() {
		return dataWaznosci;
	}
	public void setDataWaznosci(Date dataWaznosci) {
		this.dataWaznosci = dataWaznosci;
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
	public Integer getLiczbaZlec() {
		return liczbaZlec;
	}
	public void setLiczbaZlec(Integer liczbaZlec) {
		this.liczbaZlec = liczbaZlec;
	}
	public String getNazwa() {
		return nazwa;
	}
	public void setNazwa(String nazwa) {
		this.nazwa = nazwa;
	}
	public Integer getNrRach() {
		return nrRach;
	}
	public void setNrRach(Integer nrRach) {
		this.nrRach = nrRach;
	}
	public String getStan() {
		return stan;
	}
	public void setStan(String stan) {
		this.stan = stan;
	}
}
