/*
 * Carries one holding row for the SuperIKE list of StanPapierowyPortfelaDTO. It holds text
 * identifiers, three integer quantities, two BigDecimal amounts and two dates, all filled by
 * setters. Each value is read back unchanged, except the three quantities: their setters accept
 * BigDecimal and narrow it to Integer.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan;

import java.math.BigDecimal;
import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class StanPWSuperikeDTO extends BaseDTO{

    String kodIsin;
    String nazwaSkrocona;
    Integer saldo;
    Integer dostepne;
    Integer saldoBlokowane;
    
    BigDecimal wartoscAktualna;
    BigDecimal kurs;
    Date dataWykupu;
    Date dataWyceny;
    
	public String getKodIsin() {
		return kodIsin;
	}
	public void setKodIsin(String kodIsin) {
		this.kodIsin = kodIsin;
	}
	public String getNazwaSkrocona() {
		return nazwaSkrocona;
	}
	public void setNazwaSkrocona(String nazwaSkrocona) {
		this.nazwaSkrocona = nazwaSkrocona;
	}
	public Integer getSaldo() {
		return saldo;
	}
	/**
	 * intValue() drops any fraction toward zero and keeps only the low 32 bits of larger values,
	 * so 12.9 is stored as 12 and -3.7 as -3. A null argument throws NullPointerException instead
	 * of storing null.
	 */
	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo.intValue();
	}
	public Integer getDostepne() {
		return dostepne;
	}
	/**
	 * Same BigDecimal-to-Integer narrowing and null behaviour as setSaldo.
	 */
	public void setDostepne(BigDecimal dostepne) {
		this.dostepne = dostepne.intValue();
	}
	public Integer getSaldoBlokowane() {
		return saldoBlokowane;
	}
	/**
	 * Same narrowing as setSaldo; a blocked amount of 7.99 is kept as 7.
	 */
	public void setSaldoBlokowane(BigDecimal saldoBlokowane) {
		this.saldoBlokowane = saldoBlokowane.intValue();
	}
	public BigDecimal getWartoscAktualna() {
		return wartoscAktualna;
	}
	public void setWartoscAktualna(BigDecimal wartoscAktualna) {
		this.wartoscAktualna = wartoscAktualna;
	}
	public BigDecimal getKurs() {
		return kurs;
	}
	public void setKurs(BigDecimal kurs) {
		this.kurs = kurs;
	}
	public Date getDataWykupu() {
		return dataWykupu;
	}
	public void setDataWykupu(Date dataWykupu) {
		this.dataWykupu = dataWykupu;
	}
	public Date getDataWyceny() {
		return dataWyceny;
	}
	public void setDataWyceny(Date dataWyceny) {
		this.dataWyceny = dataWyceny;
	}
	
    
    
}
