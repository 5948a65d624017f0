/*
 * Carries one company report notice: the ISIN, a short name, the publication date, a title, a
 * free-text report type and an enum report kind, plus a notification header.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.RodzajRaportuSpolkiEnum;

public class PowiadomienieEBIESPIMessagesDTO extends PowiadomienieRPCDTO {

	/**
	 * This matters only if an instance goes through Java serialization, where the fixed value
	 * keeps the stream version the same when fields change.
	 */
	private static final long serialVersionUID = 386428993804340128L;

	/**
	 * This class's own header field. The two overrides below read and write it, so calls to
	 * getPowiadomienieNaglowekDTO or setPowiadomienieNaglowekDTO use this field even when made
	 * through a PowiadomienieRPCDTO reference.
	 */
	private PowiadomienieNaglowekDTO powiadomienieNaglowekDTO;
	private String isin;
	private String skrot;
	private Date dataPublikacji;
	private String tytul;
	/**
	 * A plain String kept next to the enum rodzajRaportu. The two are set separately and never
	 * checked against each other.
	 */
	private String typRaportu;
	private RodzajRaportuSpolkiEnum rodzajRaportu;

	@Override
	public PowiadomienieNaglowekDTO getPowiadomienieNaglowekDTO() {
		return powiadomienieNaglowekDTO;
	}

	@Override
	public void setPowiadomienieNaglowekDTO(PowiadomienieNaglowekDTO powiadomienieNaglowekDTO) {
		this.powiadomienieNaglowekDTO = powiadomienieNaglowekDTO;
	}

	public String getIsin() {
		return isin;
	}

	public void setIsin(String isin) {
		this.isin = isin;
	}

	public String getSkrot() {
		return skrot;
	}

	public void setSkrot(String skrot) {
		this.skrot = skrot;
	}

	public Date getDataPublikacji() {
		return dataPublikacji;
	}

	public void setDataPublikacji(Date dataPublikacji) {
		this.dataPublikacji = dataPublikacji;
	}

	public String getTytul() {
		return tytul;
	}

	public void setTytul(String tytul) {
		this.tytul = tytul;
	}

	public String getTypRaportu() {
		return typRaportu;
	}

	public void setTypRaportu(String typRaportu) {
		this.typRaportu = typRaportu;
	}

	public RodzajRaportuSpolkiEnum getRodzajRaportu() {
		return rodzajRaportu;
	}

	public void setRodzajRaportu(RodzajRaportuSpolkiEnum rodzajRaportu) {
		this.rodzajRaportu = rodzajRaportu;
	}
}
