/*
 * Describes one market message pushed as an RPC notification: its id, creation time, the code and
 * name of the security it concerns, message type, pinned flag, author, tags, access channel,
 * priority and operation type. Every field is a nullable object with a plain getter and setter, so
 * a missing value reads as null.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.TypKomunikatuRynkowegoEnum;

public class PowiadomienieKomunikatRynkowyDTO extends PowiadomienieRPCDTO {

	/**
	 * Like any serialVersionUID, it fixes the stream version only if instances are
	 * Java-serialized.
	 */
	private static final long serialVersionUID = 386428993804340128L;

	private Integer idKomunikatu;
	private Date dataUtworzenia;
	private String papierKod;
	private String papierNazwa;
	private TypKomunikatuRynkowegoEnum typKomunikatu;
	private Boolean przypiety;
	private String autor;
	/**
	 * Tags and access channel are single Strings, and this class does not split either into
	 * separate values.
	 */
	private String tagiKomunikatu;
	private String kanalDostepu;
	private Integer priorytet;
	/**
	 * The operation type is a free String, unlike typKomunikatu, which is an enum, so any value is
	 * accepted here.
	 */
	private String typOpercji;

	public String getTypOpercji() {
		return typOpercji;
	}

	public void setTypOpercji(String typOpercji) {
		this.typOpercji = typOpercji;
	}

	public Integer getPriorytet() {
		return priorytet;
	}

	public void setPriorytet(Integer priorytet) {
		this.priorytet = priorytet;
	}

	public Integer getIdKomunikatu() {
		return idKomunikatu;
	}

	public void setIdKomunikatu(Integer idKomunikatu) {
		this.idKomunikatu = idKomunikatu;
	}

	public Date getDataUtworzenia() {
		return dataUtworzenia;
	}

	public void setDataUtworzenia(Date dataUtworzenia) {
		this.dataUtworzenia = dataUtworzenia;
	}

	public String getPapierKod() {
		return papierKod;
	}

	public void setPapierKod(String papierKod) {
		this.papierKod = papierKod;
	}

	public String getPapierNazwa() {
		return papierNazwa;
	}

	public void setPapierNazwa(String papierNazwa) {
		this.papierNazwa = papierNazwa;
	}

	public TypKomunikatuRynkowegoEnum getTypKomunikatu() {
		return typKomunikatu;
	}

	public void setTypKomunikatu(TypKomunikatuRynkowegoEnum typKomunikatu) {
		this.typKomunikatu = typKomunikatu;
	}

	/**
	 * Returns the boxed flag as stored, so it may be null, and unboxing it then throws
	 * NullPointerException.
	 */
	public Boolean isPrzypiety() {
		return przypiety;
	}

	public void setPrzypiety(Boolean przypiety) {
		this.przypiety = przypiety;
	}

	public String getAutor() {
		return autor;
	}

	public void setAutor(String autor) {
		this.autor = autor;
	}

	public String getTagiKomunikatu() {
		return tagiKomunikatu;
	}

	public void setTagiKomunikatu(String tagiKomunikatu) {
		this.tagiKomunikatu = tagiKomunikatu;
	}

	public String getKanalDostepu() {
		return kanalDostepu;
	}

	public void setKanalDostepu(String kanalDostepu) {
		this.kanalDostepu = kanalDostepu;
	}

}
