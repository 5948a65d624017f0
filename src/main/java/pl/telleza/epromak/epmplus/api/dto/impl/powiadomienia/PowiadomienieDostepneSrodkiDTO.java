/*
 * Reports funds for an order inside an RPC notification: the order id, a foreign account string,
 * the balance and the available funds.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import java.math.BigDecimal;

public class PowiadomienieDostepneSrodkiDTO extends PowiadomienieRPCDTO {

	private Integer idZlecenia;
	private String rachunekObcy;
	/**
	 * saldo and dostepneSrodki are separate BigDecimals. Nothing here derives one from the other
	 * or checks that they agree.
	 */
	private BigDecimal saldo;
	private BigDecimal dostepneSrodki;

	public Integer getIdZlecenia() {
		return idZlecenia;
	}

	public void setIdZlecenia(Integer idZlecenia) {
		this.idZlecenia = idZlecenia;
	}

	public String getRachunekObcy() {
		return rachunekObcy;
	}

	public void setRachunekObcy(String rachunekObcy) {
		this.rachunekObcy = rachunekObcy;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public BigDecimal getDostepneSrodki() {
		return dostepneSrodki;
	}

	public void setDostepneSrodki(BigDecimal dostepneSrodki) {
		this.dostepneSrodki = dostepneSrodki;
	}
}
