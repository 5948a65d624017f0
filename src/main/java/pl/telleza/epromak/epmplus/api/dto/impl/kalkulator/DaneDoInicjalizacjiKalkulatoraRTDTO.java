/*
 * Holds a session date, broker order id, security code and portfolio with plain accessors. It
 * extends BaseDTO directly rather than the shared initialisation base. Its fields have package
 * access, so classes in this package can read or change them without the setters.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kalkulator;

import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class DaneDoInicjalizacjiKalkulatoraRTDTO extends BaseDTO{

	
	Date dataSesji;
	Integer idZleceniaBrokerskiego;
	String kodPW;
	String portfel;
	
	public Date getDataSesji() {
		return dataSesji;
	}
	public void setDataSesji(Date dataSesji) {
		this.dataSesji = dataSesji;
	}
	public Integer getIdZleceniaBrokerskiego() {
		return idZleceniaBrokerskiego;
	}
	public void setIdZleceniaBrokerskiego(Integer idZleceniaBrokerskiego) {
		this.idZleceniaBrokerskiego = idZleceniaBrokerskiego;
	}
	public String getKodPW() {
		return kodPW;
	}
	public void setKodPW(String kodPW) {
		this.kodPW = kodPW;
	}
	public String getPortfel() {
		return portfel;
	}
	public void setPortfel(String portfel) {
		this.portfel = portfel;
	}
	
	
}
