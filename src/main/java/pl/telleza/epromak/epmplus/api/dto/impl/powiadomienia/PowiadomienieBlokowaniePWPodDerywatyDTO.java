package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;

public class PowiadomienieBlokowaniePWPodDerywatyDTO extends PowiadomienieRPCDTO {

	private SecurityBaseDTO walor;
	/**
	 * Wrapper type, so null means not set.
	 */
	private Integer iloscZapisu;
	private Integer idZlecenia;

	/**
	 * Both accessor pairs go through the one header field of PowiadomienieRPCDTO, so a header set
	 * through either name is returned by both (a second field here would break the Gson reading
	 * of pushed notifications).
	 */
	@Override
	public PowiadomienieNaglowekDTO getPowiadomienieNaglowekDTO() {
		return super.getPowiadomienieNaglowekDTO();
	}

	@Override
	public void setPowiadomienieNaglowekDTO(PowiadomienieNaglowekDTO powiadomienieNaglowekDTO) {
		super.setPowiadomienieNaglowekDTO(powiadomienieNaglowekDTO);
	}

	@Override
	public PowiadomienieNaglowekDTO getNaglowek() {
		return super.getNaglowek();
	}

	@Override
	public void setNaglowek(PowiadomienieNaglowekDTO naglowek) {
		super.setNaglowek(naglowek);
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
