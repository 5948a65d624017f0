/*
 * Holds an id, a quantity, a SecurityBaseDTO and a String kontoMa beside the inherited header, as
 * unvalidated getter and setter pairs.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;

public class PowiadomienieTransferPWDTO extends PowiadomienieRPCDTO {
	private Integer 		 idZlecenia;
	private Integer 		 ilosc;
	private SecurityBaseDTO walor;
	/**
	 * kontoMa is stored as any String, including empty or null. The SecurityBaseDTO above is kept
	 * by reference, not copied.
	 */
	private String 			 kontoMa;

    public Integer getIdZlecenia() {
        return idZlecenia;
    }
    public void setIdZlecenia(Integer idZlecenia) {
        this.idZlecenia = idZlecenia;
    }
    public Integer getIlosc() {
        return ilosc;
    }
    public void setIlosc(Integer ilosc) {
        this.ilosc = ilosc;
    }
    public SecurityBaseDTO getWalor() {
        return walor;
    }
    public void setWalor(SecurityBaseDTO walor) {
        this.walor = walor;
    }
    public String getKontoMa() {
        return kontoMa;
    }
    public void setKontoMa(String kontoMa) {
        this.kontoMa = kontoMa;
    }
}
