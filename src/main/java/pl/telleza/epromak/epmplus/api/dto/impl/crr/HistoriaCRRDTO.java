/*
 * Serializable row bean holding a SecurityBaseDTO, three BigDecimal amounts, a portfel string, a
 * Date and a currency. toString lists all seven fields. The security part prints via
 * SecurityBaseDTO.toString, which is not overridden there, so it shows the default
 * class-name-and-hash form.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.crr;

import java.math.BigDecimal;
import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;

public class HistoriaCRRDTO extends BaseDTO {

    private static final long serialVersionUID = -5228407734184005306L;
    private SecurityBaseDTO walorDTO;
    /**
     * Held separately from zystStrata; the bean stores both as given and derives neither from the
     * other.
     */
    private BigDecimal zyskStrataNaPortfel;
    private BigDecimal kursRozliczeniowy;
    private String portfel;
    private BigDecimal zystStrata;
    private Date dataWyciagu;
    private String waluta;

    /**
     * String concatenation renders null fields as "null", and BigDecimal's own toString may use
     * exponent notation, such as 1E+3.
     */
    @Override
    public String toString() {
        return "HistoriaCRRDTO [walorDTO=" + walorDTO + ", zyskStrataNaPortfel=" + zyskStrataNaPortfel
                + ", kursRozliczeniowy=" + kursRozliczeniowy + ", portfel=" + portfel + ", zystStrata=" + zystStrata
                + ", dataWyciagu=" + dataWyciagu + ", waluta=" + waluta + "]";
    }

    public String getWaluta() {
        return waluta;
    }

    public void setWaluta(String waluta) {
        this.waluta = waluta;
    }

    public BigDecimal getZyskStrataNaPortfel() {
        return zyskStrataNaPortfel;
    }

    public void setZyskStrataNaPortfel(BigDecimal zyskStrataNaPortfel) {
        this.zyskStrataNaPortfel = zyskStrataNaPortfel;
    }

    public SecurityBaseDTO getWalorDTO() {
        return walorDTO;
    }

    /**
     * Stores the reference given, so the row and the caller share one SecurityBaseDTO instance.
     */
    public void setWalorDTO(SecurityBaseDTO walor) {
        this.walorDTO = walor;
    }

    public Date getDataWyciagu() {
        return dataWyciagu;
    }

    public void setDataWyciagu(Date dataWyciagu) {
        this.dataWyciagu = dataWyciagu;
    }

    public BigDecimal getKursRozliczeniowy() {
        return kursRozliczeniowy;
    }

    public void setKursRozliczeniowy(BigDecimal kursRozliczeniowy) {
        this.kursRozliczeniowy = kursRozliczeniowy;
    }

    public String getPortfel() {
        return portfel;
    }

    public void setPortfel(String portfel) {
        this.portfel = portfel;
    }

    public BigDecimal getZystStrata() {
        return zystStrata;
    }

    public void setZystStrata(BigDecimal zystStrata) {
        this.zystStrata = zystStrata;
    }
}
