/*
 * Carries three BigDecimal amounts together with the portfel and waluta strings as plain mutable
 * state. Each setter stores its argument as given and each getter returns it, with no checks or
 * computation.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class DepozytZabezpieczajacyDTO extends BaseDTO {

	/**
	 * Every amount starts as null and stays null until set, so readers must handle null before
	 * doing BigDecimal arithmetic.
	 */
	private BigDecimal depozytOgolem;
	private BigDecimal doUzupelnienia;
	private String portfel;
	private BigDecimal saldoDepozytuWstepnegoFinansowego;
	private String waluta;

	public BigDecimal getDepozytOgolem() {
		return depozytOgolem;
	}

	public void setDepozytOgolem(BigDecimal depozytOgolem) {
		this.depozytOgolem = depozytOgolem;
	}

	public BigDecimal getDoUzupelnienia() {
		return doUzupelnienia;
	}

	public void setDoUzupelnienia(BigDecimal doUzupelnienia) {
		this.doUzupelnienia = doUzupelnienia;
	}

	public String getPortfel() {
		return portfel;
	}

	public void setPortfel(String portfel) {
		this.portfel = portfel;
	}

	public BigDecimal getSaldoDepozytuWstepnegoFinansowego() {
		return saldoDepozytuWstepnegoFinansowego;
	}

	public void setSaldoDepozytuWstepnegoFinansowego(BigDecimal saldoDepozytuWstepnegoFinansowego) {
		this.saldoDepozytuWstepnegoFinansowego = saldoDepozytuWstepnegoFinansowego;
	}

	public String getWaluta() {
		return waluta;
	}

	public void setWaluta(String waluta) {
		this.waluta = waluta;
	}
	
}
