/*
 * Plain container for seven values (pok, rachunek, kodPW, gielda, idZleceniaBrokerskiego,
 * dataSesji and portfel), each with a getter and setter and no checks.
 * DaneDoInicjalizacjiKalkulatoraRKDTO overrides the accessors for kodPW, gielda,
 * idZleceniaBrokerskiego and portfel and keeps those values in its own fields. On such instances,
 * only pok, rachunek and dataSesji are actually stored here.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kalkulator;

import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class DaneDoInicjalizacjiKalkulatoraBaseDTO extends BaseDTO{
	private Integer pok;
	private Integer rachunek;
	private String kodPW;
	private String gielda;
	private Integer idZleceniaBrokerskiego;
	private Date dataSesji ;
	private String portfel;
	
	public String getPortfel() {
		return portfel;
	}
	public void setPortfel(String portfel) {
		this.portfel = portfel;
	}
	public Integer getPok() {
		return pok;
	}
	public void setPok(Integer pok) {
		this.pok = pok;
	}
	public Integer getRachunek() {
		return rachunek;
	}
	public void setRachunek(Integer rachunek) {
		this.rachunek = rachunek;
	}
	public String getKodPW() {
		return kodPW;
	}
	public void setKodPW(String kodPW) {
		this.kodPW = kodPW;
	}
	public String getGielda() {
		return gielda;
	}
	public void setGielda(String gielda) {
		this.gielda = gielda;
	}
	public Integer getIdZleceniaBrokerskiego() {
		return idZleceniaBrokerskiego;
	}
	public void setIdZleceniaBrokerskiego(Integer idZleceniaBrokerskiego) {
		this.idZleceniaBrokerskiego = idZleceniaBrokerskiego;
	}
	public Date getDataSesji() {
		return dataSesji;
	}
	public void setDataSesji(Date dataSesji) {
		this.dataSesji = dataSesji;
	}	
}
