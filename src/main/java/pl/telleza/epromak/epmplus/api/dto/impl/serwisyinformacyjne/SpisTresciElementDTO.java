package pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

/**
 * Base of ArtykulDTO, so fields added here also appear on articles.
 */
public class SpisTresciElementDTO extends BaseDTO {

    private String tytulArtykulu;

    /**
     * The id and the publication date are plain strings; no number or date format is parsed or
     * checked here.
     */
    private String idArtykulu;

    private String dataWydania;

    /**
     * @return the tytulArtykulu
     */
    public String getTytulArtykulu() {
        return tytulArtykulu;
    }

    /**
     * @param tytulArtykulu the tytulArtykulu to set
     */
    public void setTytulArtykulu(String tytulArtykulu) {
        this.tytulArtykulu = tytulArtykulu;
    }

    /**
     * @return the idArtykulu
     */
    public String getIdArtykulu() {
        return idArtykulu;
    }

    /**
     * @param idArtykulu the idArtykulu to set
     */
    public void setIdArtykulu(String idArtykulu) {
        this.idArtykulu = idArtykulu;
    }

    /**
     * @return the dataWydania
     */
    public String getDataWydania() {
        return dataWydania;
    }

    /**
     * @param dataWydania the dataWydania to set
     */
    public void setDataWydania(String dataWydania) {
        this.dataWydania = dataWydania;
    }

}
