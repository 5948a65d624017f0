/*
 * Plain holder for one exchange's session calendar; both fields are null until their setters run,
 * and nothing here checks them.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kontekst;

import java.util.Date;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

/**
 * Session parameters of one exchange: its current session date and its non-session days.
 * SystemContextDTO keeps one per exchange id; getParametrySesjiGieldowejDlaGieldy returns one.
 */
public class ParametrySesjiGieldowejDTO extends BaseDTO {

    private Date dataSesji;
    /**
     * The getter returns this stored list itself, not a copy, so a caller that adds or removes
     * days changes this object.
     */
    private List<Date> dniNiesesyjne;

    public Date getDataSesji() {
        return dataSesji;
    }

    public void setDataSesji(Date dataSesji) {
        this.dataSesji = dataSesji;
    }

    public List<Date> getDniNiesesyjne() {
        return dniNiesesyjne;
    }

    public void setDniNiesesyjne(List<Date> dniNiesesyjne) {
        this.dniNiesesyjne = dniNiesesyjne;
    }
}
