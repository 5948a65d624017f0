package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;

public class PowiadomienieBlokowaniePWPodDerywatyDTO extends PowiadomienieRPCDTO {

	private PowiadomienieNaglowekDTO naglowek;
	private SecurityBaseDTO walor;
	/**
	 * Wrapper type, so null means not set.
	 */
	private Integer iloscZapisu;
	private Integer idZlecenia;

	/**
	 * Both overridden accessor pairs go through this class's own naglowek field. A header set
	 * through either name is returned by both.
	 */
	@Override
	public PowiadomienieNaglowekDTO getPowiadomienieNaglowekDTO() {
		return naglowek;
	}

	@Override
	public void setPowiadomienieNaglowekDTO(PowiadomienieNaglowekDTO powiadomienieNaglowekDTO) {
		this.naglowek = powiadomienieNaglowekDTO;
	}

	@Override
	public PowiadomienieNaglowekDTO getNaglowek() {
		return naglowek;
	}

	@Override
	public void setNaglowek(PowiadomienieNaglowekDTO naglowek) {
		this.naglowek = naglowek;
	}

	public SecurityBaseDTO getWalor() {
		return walor;
	}

	public void setWalor(SecurityBaseDTO walor) {
		this.walor = walor;
	}

	public Integer getIloscZapisu() {
		return iloscZapisu;
	}

	public void setIloscZapisu(Integer iloscZapisu) {
		this.iloscZapisu = iloscZapisu;
	}

	public Integer getIdZlecenia() {
		return idZlecenia;
	}

	public void setIdZlecenia(Integer idZlecenia) {
		this.idZlecenia = idZlecenia;
	}

}
