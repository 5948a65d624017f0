/*
 * Mutable bean describing a time range: explicit start and stop dates, a count with an OkresyEnum
 * period, a WyborEnum and a boolean flag. Nothing here ties the fields together; each is set on
 * its own. Every object field defaults to null.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.common;

import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.OkresyEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.WyborEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class ZakresDTO extends BaseDTO {

    private Date dataStart;
    private Date dataStop;
    private WyborEnum wybor;
    /**
     * Boxed Integer, so null means unset, distinct from zero.
     */
    private Integer ilosc;
    private OkresyEnum okres;
    /**
     * Primitive boolean, so unlike the other fields it defaults to false rather than null.
     */
    private boolean zezwalajNaBiezace;

    public Integer getIlosc() {
        return ilosc;
    }

    public void setIlosc(Integer ilosc) {
        this.ilosc = ilosc;
    }

    public OkresyEnum getOkres() {
        return okres;
    }

    public void setOkres(OkresyEnum okres) {
        this.okres = okres;
    }

    public Date getDataStart() {
        return dataStart;
    }

    /**
     * Stores the Date reference itself, so mutating the passed Date afterwards changes this range
     * too.
     */
    public void setDataStart(Date dataStart) {
        this.dataStart = dataStart;
    }

    public Date getDataStop() {
        return dataStop;
    }

    public void setDataStop(Date dataStop) {
        this.dataStop = dataStop;
    }

    public WyborEnum getWybor() {
        return wybor;
    }

    public void setWybor(WyborEnum wybor) {
        this.wybor = wybor;
    }

    /**
     * @return the zezwalajNaBiezace
     */
    public boolean isZezwalajNaBiezace() {
        return zezwalajNaBiezace;
    }

    /**
     * @param zezwalajNaBiezace
     *            the zezwalajNaBiezace to set
     */
    public void setZezwalajNaBiezace(boolean zezwalajNaBiezace) {
        this.zezwalajNaBiezace = zezwalajNaBiezace;
    }

}
