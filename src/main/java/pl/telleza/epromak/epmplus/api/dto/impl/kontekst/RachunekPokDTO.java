/*
 * A two-part key of Integer pok and Integer rachunek, with value-based equals and hashCode so it
 * can index maps such as the account map in UserContextDTO.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kontekst;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class RachunekPokDTO extends BaseDTO {

	private Integer pok;
	private Integer rachunek;

	public RachunekPokDTO() {
	}
	
	public RachunekPokDTO(Integer pok, Integer rachunek) {
		this.pok = pok;
		this.rachunek = rachunek;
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
	
	/**
	 * Both getName and getSkrot render only the rachunek number, and a null rachunek yields the
	 * text "null"; pok never appears.
	 */
	public String getName(){
		return String.valueOf(rachunek);
	}
	
	public String getSkrot(){
		return String.valueOf(rachunek);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Null fields count as 0; e.g. pok=2, rachunek=7 gives 31*1+2=33, then 31*33+7=1030.
		result = prime * result + ((pok == null) ? 0 : pok.hashCode());
		result = prime * result + ((rachunek == null) ? 0 : rachunek.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison means a subclass instance never equals a RachunekPokDTO with the
		// same numbers.
		if (getClass() != obj.getClass())
			return false;
		RachunekPokDTO other = (RachunekPokDTO) obj;
		if (pok == null) {
			if (other.pok != null)
				return false;
		} else if (!pok.equals(other.pok))
			return false;
		if (rachunek == null) {
			if (other.rachunek != null)
				return false;
		} else if (!rachunek.equals(other.rachunek))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "RachunekPokDTO [pok=" + pok + ", rachunek=" + rachunek + "]";
	}
	
	
}
