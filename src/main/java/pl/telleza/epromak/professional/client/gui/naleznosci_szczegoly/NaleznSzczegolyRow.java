/*
 * Holds one table row. A day row is built from a date and a per-day DTO, copying its obtained and
 * free amounts. A total row has no date and carries amounts passed in directly.
 */
package pl.telleza.epromak.professional.client.gui.naleznosci_szczegoly;

import java.math.BigDecimal;
import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.NaleznosciNaDzienDTO;

public class NaleznSzczegolyRow {
	
	private Date date;
	private BigDecimal obtained , free;
	private boolean isTotal;
	private NaleznosciNaDzienDTO dto;
	
	public NaleznSzczegolyRow(Date date, NaleznosciNaDzienDTO dto) {
		super();
		this.date = date;
		this.dto = dto;
		// The DTO is dereferenced here, so it must not be null.
		this.obtained = this.dto.getUzyskane();
		this.free = this.dto.getWolne();
	}
	
	/**
	 * Arguments come in the order free, then obtained; NaleznosciCallback passes the
	 * free-receivables total first and the summed obtained amount second.
	 */
	public NaleznSzczegolyRow(BigDecimal free, BigDecimal obtained) {
		super();
		this.free = free;
		this.obtained = obtained;
		this.isTotal = true;
	}

	
	public Date getDate() {
		return date;
	}

	public BigDecimal getObtained() {
		return obtained;
	}

	public BigDecimal getFree() {
		return free;
	}

}
