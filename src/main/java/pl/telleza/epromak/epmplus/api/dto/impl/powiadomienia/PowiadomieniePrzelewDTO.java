/*
 * Carries an id, an amount and two String values on top of the inherited header, in plain getter
 * and setter pairs that store input unchanged.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import java.math.BigDecimal;

public class PowiadomieniePrzelewDTO extends PowiadomienieRPCDTO {
	private Integer idZlecenia;
	private BigDecimal kwota;
	/**
	 * kontoMa and waluta are free-form Strings with no format or length check, so empty or null
	 * values are kept as they are.
	 */
	private String kontoMa;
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
		this.kwota 	= kwota;		
	}
	
	public String getKontoMa() {
		return kontoMa;
	}

	public void setKontoMa(String kontoMa) {
		this.kontoMa 	= kontoMa;		
	}

    public String getWaluta() {
        return waluta;
    }

    public void setWaluta(String waluta) {
        this.waluta = waluta;
    }
}
