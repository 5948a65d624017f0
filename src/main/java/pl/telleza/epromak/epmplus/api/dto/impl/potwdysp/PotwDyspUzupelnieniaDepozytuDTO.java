/*
 * Extends PotwDyspDTO, so the inherited iddyspozycji sits next to its own three fields: a
 * BigDecimal kwotaUzupelnienia and the strings portfel and tytul, all null until set.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.potwdysp;

import java.math.BigDecimal;

public class PotwDyspUzupelnieniaDepozytuDTO extends PotwDyspDTO {

	private BigDecimal kwotaUzupelnienia;
	private String portfel;
	private String tytul;

	/**
	 * Returns null until set; BigDecimal keeps the amount exact, with no rounding.
	 */
	public BigDecimal getKwotaUzupelnienia() {
		return kwotaUzupelnienia;
	}

	public void setKwotaUzupelnienia(BigDecimal kwotaUzupelnienia) {
		this.kwotaUzupelnienia = kwotaUzupelnienia;
	}

	public String getPortfel() {
		return portfel;
	}

	public void setPortfel(String portfel) {
		this.portfel = portfel;
	}

	public String getTytul() {
		return tytul;
	}

	public void setTytul(String tytul) {
		this.tytul = tytul;
	}

	
}
