/*
 * Adds three plain fields to PowiadomienieRPCDTO; they are set and read without checks.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import java.math.BigDecimal;

/**
 * Internal transfer notification (PRZEL_WEW_DSP): order id, amount and currency.
 */
public class PowiadomieniePrzelewWewnetrznyDTO extends PowiadomienieRPCDTO {
	private Integer idZlecenia;
	/**
	 * Interpreted in the currency held in waluta; null until set.
	 */
	private BigDecimal kwota;
	private String waluta;

	public Integer getIdZlecenia() {
		return idZlecenia;
	}

	public void setIdZlecenia(Integer idZlecenia) {
		this.idZlecenia = idZlecenia;
	}

	public BigDecimal getKwota() {
		return kwota;
	}

	public void setKwota(BigDecimal kwota) {
		this.kwota = kwota;
	}

	public String getWaluta() {
		return waluta;
	}

	public void setWaluta(String waluta) {
		this.waluta = waluta;
	}

}
