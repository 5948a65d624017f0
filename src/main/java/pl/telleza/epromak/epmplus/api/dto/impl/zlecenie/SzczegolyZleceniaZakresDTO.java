/*
 * Holds an Integer idZlecenia, a nullable Boolean historyczne and a String gielda exactly as set.
 * It extends no other type, so nothing beyond these three values and Object's members is carried.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.zlecenie;

public class SzczegolyZleceniaZakresDTO {

    private Integer idZlecenia;
    private Boolean historyczne;
    private String gielda;

    public Integer getIdZlecenia() {
        return idZlecenia;
    }

    public void setIdZlecenia(Integer idZlecenia) {
        this.idZlecenia = idZlecenia;
    }

    public Boolean isHistoryczne() {
        return historyczne;
    }

    public void setHistoryczne(Boolean historyczne) {
        this.historyczne = historyczne;
    }

    public String getGielda() {
        return gielda;
    }

    public void setGielda(String gielda) {
        this.gielda = gielda;
    }

}
