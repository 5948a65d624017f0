/*
 * Adds an Integer idZlecenia and a BigDecimal kwota to the inherited header, and stores and
 * returns both exactly as given.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import java.math.BigDecimal;

public class PowiadomieniePobranieDTO extends PowiadomienieRPCDTO {
	private Integer idZlecenia;
	/**
	 * BigDecimal is immutable, so sharing the caller's instance needs no copy. Null is stored as
	 * given.
	 */
	private BigDecimal kwota;

	/**
	 * These overrides keep the header in the one field declared in PowiadomienieRPCDTO.
	 */
	@Override
	public PowiadomienieNaglowekDTO getPowiadomienieNaglowekDTO() {
		return super.getPowiadomienieNaglowekDTO();
	}
	@Override
	public void setPowiadomienieNaglowekDTO(PowiadomienieNaglowekDTO powiadomienieNaglowekDTO) {
		// Because this writes through super, getNaglowek in the base class also returns the header
		// set here.
		super.setPowiadomienieNaglowekDTO(powiadomienieNaglowekDTO);
	}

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
		this.kwota 	= kwota;		
	}

}
