/*
 * Holds one day's OTP entries: dzienRozliczenia, two BigDecimal totals and the list of
 * ZobowiazanieOTPDTO items. Unlike the other DTOs here, it defines equality, hashing and a text
 * form over exactly these four fields. Two instances with equal contents therefore compare equal.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class ZobowiazaniaOTPNaDzienDTO extends BaseDTO {

    private Date dzienRozliczenia;
    private BigDecimal razemWartoscNieoplacona;
    private BigDecimal razemWartoscZobowiazania;
    private List<ZobowiazanieOTPDTO> zobowiazania;

    public Date getDzienRozliczenia() {
        return dzienRozliczenia;
    }

    public void setDzienRozliczenia(Date dzienRozliczenia) {
        this.dzienRozliczenia = dzienRozliczenia;
    }

    public BigDecimal getRazemWartoscNieoplacona() {
        return razemWartoscNieoplacona;
    }

    public void setRazemWartoscNieoplacona(BigDecimal razemWartoscNieoplacona) {
        this.razemWartoscNieoplacona = razemWartoscNieoplacona;
    }

    public BigDecimal getRazemWartoscZobowiazania() {
        return razemWartoscZobowiazania;
    }

    public void setRazemWartoscZobowiazania(BigDecimal razemWartoscZobowiazania) {
        this.razemWartoscZobowiazania = razemWartoscZobowiazania;
    }

    public List<ZobowiazanieOTPDTO> getZobowiazania() {
        return zobowiazania;
    }

    public void setZobowiazania(List<ZobowiazanieOTPDTO> zobowiazania) {
        this.zobowiazania = zobowiazania;
    }

	/**
	 * Starts at 1, then for each field multiplies by 31 and adds that field's hash, counting null
	 * as 0. With all four fields null the result is 31^4 = 923521. The hash reads mutable fields,
	 * so changing a value after using the object as a HashSet element or HashMap key leaves it
	 * filed under the old hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((dzienRozliczenia == null) ? 0 : dzienRozliczenia.hashCode());
		result = prime * result + ((razemWartoscNieoplacona == null) ? 0 : razemWartoscNieoplacona.hashCode());
		result = prime * result + ((razemWartoscZobowiazania == null) ? 0 : razemWartoscZobowiazania.hashCode());
		result = prime * result + ((zobowiazania == null) ? 0 : zobowiazania.hashCode());
		return result;
	}

	/**
	 * Requires the exact same runtime class, so a subclass instance never equals this one.
	 * BigDecimal.equals also compares scale, so 1.0 and 1.00 are unequal here, which matches
	 * hashCode. The list comparison goes element by element and depends on how ZobowiazanieOTPDTO
	 * defines equals.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ZobowiazaniaOTPNaDzienDTO other = (ZobowiazaniaOTPNaDzienDTO) obj;
		if (dzienRozliczenia == null) {
			if (other.dzienRozliczenia != null)
				return false;
		} else if (!dzienRozliczenia.equals(other.dzienRozliczenia))
			return false;
		if (razemWartoscNieoplacona == null) {
			if (other.razemWartoscNieoplacona != null)
				return false;
		} else if (!razemWartoscNieoplacona.equals(other.razemWartoscNieoplacona))
			return false;
		if (razemWartoscZobowiazania == null) {
			if (other.razemWartoscZobowiazania != null)
				return false;
		} else if (!razemWartoscZobowiazania.equals(other.razemWartoscZobowiazania))
			return false;
		if (zobowiazania == null) {
			if (other.zobowiazania != null)
				return false;
		} else if (!zobowiazania.equals(other.zobowiazania))
			return false;
		return true;
	}

	/**
	 * Prints the list through List.toString, which calls each element's toString in turn.
	 */
	@Override
	public String toString() {
		return "ZobowiazaniaOTPNaDzienDTO [dzienRozliczenia=" + dzienRozliczenia + ", razemWartoscNieoplacona="
				+ razemWartoscNieoplacona + ", razemWartoscZobowiazania=" + razemWartoscZobowiazania + ", zobowiazania="
				+ zobowiazania + "]";
	}
    
    
}
