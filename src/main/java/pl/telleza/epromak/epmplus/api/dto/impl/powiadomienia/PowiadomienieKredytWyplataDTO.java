/*
 * Reports a credit payout for an order: the tranche, the amount paid out, the fees and the
 * repayment date.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import java.math.BigDecimal;
import java.util.Date;

public class PowiadomienieKredytWyplataDTO extends PowiadomienieRPCDTO {

	private Integer idZlecenia;
	/**
	 * transza, wyplacono and oplaty are separate BigDecimals, and nothing here computes one from
	 * the others. For a tranche of 1000 with fees of 20, the paid-out amount must still be set
	 * explicitly.
	 */
	private BigDecimal transza;
	private BigDecimal wyplacono;
	private BigDecimal oplaty;
	private Date splata;

	public Integer getIdZlecenia() {
		return idZlecenia;
	}

	public void setIdZlecenia(Integer idZlecenia) {
		this.idZlecenia = idZlecenia;
	}

	public BigDecimal getTransza() {
		return transza;
	}

	public void setTransza(BigDecimal transza) {
		this.transza = transza;
	}

	public BigDecimal getWyplacono() {
		return wyplacono;
	}

	public void setWyplacono(BigDecimal wyplacono) {
		this.wyplacono = wyplacono;
	}

	public BigDecimal getOplaty() {
		return oplaty;
	}

	public void setOplaty(BigDecimal oplaty) {
		this.oplaty = oplaty;
	}

	public Date getSplata() {
		return splata;
	}

	public void setSplata(Date splata) {
		this.splata = splata;
	}

}
