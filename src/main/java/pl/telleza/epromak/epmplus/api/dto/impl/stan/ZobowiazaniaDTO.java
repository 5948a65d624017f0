/*
 * Groups a client's zobowiazania figures: five BigDecimal components and a suma, a list of per-day
 * OTP entries, and one separate zobowiazaniaOTPPrzeterminowane entry of the same type. Each entry
 * carries its own totals and a list of ZobowiazanieOTPDTO, so the data nests in three levels from
 * this class down to single order ids. All values pass through setters unchanged.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan;

import java.math.BigDecimal;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class ZobowiazaniaDTO extends BaseDTO {

    /**
     * Not derived from the razemWartoscNieoplacona totals of the per-day entries; the caller sets
     * it separately.
     */
    private BigDecimal razemNieoplaconeZobowiazaniaOTP;
    private BigDecimal depozytDoUzupelnienia;
    private BigDecimal zobowiazaniaKredytowe;
    private BigDecimal odsetkiKarne;
    private BigDecimal debet;
    /**
     * suma is set by the caller and not recomputed from the components above, so changing one
     * component does not update it.
     */
    private BigDecimal suma;
    
    /**
     * The list and the single entry share a type but are independent. Setting an entry as
     * przeterminowane neither removes it from nor checks it against the list. The list setter
     * keeps the reference it is given.
     */
    private List<ZobowiazaniaOTPNaDzienDTO> zobowiazaniaOTPNaDni;
    private ZobowiazaniaOTPNaDzienDTO zobowiazaniaOTPPrzeterminowane;
    
    public ZobowiazaniaOTPNaDzienDTO getZobowiazaniaOTPPrzeterminowane() {
		return zobowiazaniaOTPPrzeterminowane;
	}

	public void setZobowiazaniaOTPPrzeterminowane(ZobowiazaniaOTPNaDzienDTO zobowiazaniaOTPPrzeterminowane) {
		this.zobowiazaniaOTPPrzeterminowane = zobowiazaniaOTPPrzeterminowane;
	}

	public BigDecimal getRazemNieoplaconeZobowiazaniaOTP() {
        return razemNieoplaconeZobowiazaniaOTP;
    }

    public void setRazemNieoplaconeZobowiazaniaOTP(BigDecimal razemNieoplaconeZobowiazaniaOTP) {
        this.razemNieoplaconeZobowiazaniaOTP = razemNieoplaconeZobowiazaniaOTP;
    }

    public BigDecimal getDepozytDoUzupelnienia() {
        return depozytDoUzupelnienia;
    }

    public void setDepozytDoUzupelnienia(BigDecimal depozytDoUzupelnienia) {
        this.depozytDoUzupelnienia = depozytDoUzupelnienia;
    }

    public BigDecimal getZobowiazaniaKredytowe() {
        return zobowiazaniaKredytowe;
    }

    public void setZobowiazaniaKredytowe(BigDecimal zobowiazaniaKredytowe) {
        this.zobowiazaniaKredytowe = zobowiazaniaKredytowe;
    }

    public BigDecimal getOdsetkiKarne() {
        return odsetkiKarne;
    }

    public void setOdsetkiKarne(BigDecimal odsetkiKarne) {
        this.odsetkiKarne = odsetkiKarne;
    }

    public BigDecimal getDebet() {
        return debet;
    }

    public void setDebet(BigDecimal debet) {
        this.debet = debet;
    }

    public BigDecimal getSuma() {
        return suma;
    }

    public void setSuma(BigDecimal suma) {
        this.suma = suma;
    }

    public List<ZobowiazaniaOTPNaDzienDTO> getZobowiazaniaOTPNaDni() {
        return zobowiazaniaOTPNaDni;
    }

    public void setZobowiazaniaOTPNaDni(List<ZobowiazaniaOTPNaDzienDTO> zobowiazaniaOTPNaDni) {
        this.zobowiazaniaOTPNaDni = zobowiazaniaOTPNaDni;
    }
    
    


}
