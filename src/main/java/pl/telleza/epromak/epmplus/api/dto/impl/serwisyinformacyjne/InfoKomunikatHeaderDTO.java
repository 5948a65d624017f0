package pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne;

import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.TypKomunikatuRynkowegoEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypOperacjiKomunikatuRynkowegoDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

/**
 * Header of a market message. ListInfoKomunikatHeaderDTO carries this type, and InfoKomunikatDTO
 * adds the content.
 */
public class InfoKomunikatHeaderDTO extends BaseDTO {

    private Integer komunikatId;

    private Integer nrWersji;

    /**
     * java.util.Date is mutable and returned by reference, so changing a returned date alters this
     * object too.
     */
    private Date dataKomunikatu;

    private String walorNazwa;

    private String walorKod;

    private String naglowek;

    private String autor;

    private TypKomunikatuRynkowegoEnum typKomunikatu;

    /**
     * Flags are Boolean wrappers with three states: true, false and null when unset. Unboxing a
     * null throws NullPointerException.
     */
    private Boolean przypiecie;

    private Boolean przeczytany;

    /**
     * Integer that may be null; no range is checked here.
     */
    private Integer priorytet;

    private Date dataZakonczenia;

    private Boolean currentDate;

    private TypOperacjiKomunikatuRynkowegoDTO typOperacji;

    /**
     * @return the komunikatId
     */
    public Integer getKomunikatId() {
        return komunikatId;
    }

    /**
     * @return the nrWersji
     */
    public Integer getNrWersji() {
        return nrWersji;
    }

    /**
     * @return the dataKomunikatu
     */
    public Date getDataKomunikatu() {
        return dataKomunikatu;
    }

    /**
     * @return the naglowek
     */
    public String getNaglowek() {
        return naglowek;
    }

    /**
     * @param idKomunikatu the komunikatId to set
     */
    public void setKomunikatId(Integer idKomunikatu) {
        this.komunikatId = idKomunikatu;
    }

    /**
     * @param nrWersji the nrWersji to set
     */
    public void setNrWersji(Integer nrWersji) {
        this.nrWersji = nrWersji;
    }

    /**
     * @param dataKomunikatu the dataKomunikatu to set
     */
    public void setDataKomunikatu(Date dataKomunikatu) {
        this.dataKomunikatu = dataKomunikatu;
    }

    /**
     * @param naglowek the naglowek to set
     */
    public void setNaglowek(String naglowek) {
        this.naglowek = naglowek;
    }

    /**
     * @return the walorNazwa
     */
    public String getWalorNazwa() {
        return walorNazwa;
    }

    /**
     * @param walorNazwa the walorNazwa to set
     */
    public void setWalorNazwa(String walorNazwa) {
        this.walorNazwa = walorNazwa;
    }

    /**
     * @return the typKomunikatu
     */
    public TypKomunikatuRynkowegoEnum getTypKomunikatu() {
        return typKomunikatu;
    }

    /**
     * @param typKomunikatu the typKomunikatu to set
     */
    public void setTypKomunikatu(TypKomunikatuRynkowegoEnum typKomunikatu) {
        this.typKomunikatu = typKomunikatu;
    }

    /**
     * @return the walorKod
     */
    public String getWalorKod() {
        return walorKod;
    }

    /**
     * @param walorKod the walorKod to set
     */
    public void setWalorKod(String walorKod) {
        this.walorKod = walorKod;
    }

    /**
     * @return the autor
     */
    public String getAutor() {
        return autor;
    }

    /**
     * @param autor
     *            the autor to set
     */
    public void setAutor(String autor) {
        this.autor = autor;
    }

    /**
     * @return the przypiecie
     */
    public Boolean getPrzypiecie() {
        return przypiecie;
    }

    /**
     * @param przypiecie
     *            the przypiecie to set
     */
    public void setPrzypiecie(Boolean przypiecie) {
        this.przypiecie = przypiecie;
    }

    /**
     * @return the priorytet
     */
    public Integer getPriorytet() {
        return priorytet;
    }

    /**
     * @param priorytet
     *            the priorytet to set
     */
    public void setPriorytet(Integer priorytet) {
        this.priorytet = priorytet;
    }

    /**
     * @return the dataZakonczenia
     */
    public Date getDataZakonczenia() {
        return dataZakonczenia;
    }

    /**
     * @param dataZakonczenia
     *            the dataZakonczenia to set
     */
    public void setDataZakonczenia(Date dataZakonczenia) {
        this.dataZakonczenia = dataZakonczenia;
    }

    /**
     * @return the przeczytany
     */
    public Boolean getPrzeczytany() {
        return przeczytany;
    }

    /**
     * @param przeczytany
     *            the przeczytany to set
     */
    public void setPrzeczytany(Boolean przeczytany) {
        this.przeczytany = przeczytany;
    }

    /**
     * Uses the is prefix with a Boolean wrapper. The JavaBeans is-getter convention covers only
     * primitive boolean, so renaming or retyping this changes how bean-based tools see the
     * property.
     */
    public Boolean isCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(Boolean currentDate) {
        this.currentDate = currentDate;
    }

    /**
     * @return the typOperacji
     */
    public TypOperacjiKomunikatuRynkowegoDTO getTypOperacji() {
        return typOperacji;
    }

    /**
     * @param typOperacji
     *            the typOperacji to set
     */
    public void setTypOperacji(TypOperacjiKomunikatuRynkowegoDTO typOperacji) {
        this.typOperacji = typOperacji;
    }

}
