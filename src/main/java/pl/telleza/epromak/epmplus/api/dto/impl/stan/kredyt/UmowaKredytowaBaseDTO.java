/*
 * Holds the identifying fields of a credit agreement, id, type and designation, which
 * UmowaKredytowaDTO inherits; the accessors only read and assign them.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt;

import pl.telleza.epromak.epmplus.api.dto.enums.TypKredytuEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class UmowaKredytowaBaseDTO extends BaseDTO {
    private Integer id;
    private TypKredytuEnum typ;
    private String oznaczenieUmowy;

    public Integer getId() {
        return id;
    }

    /**
     * The parameter name differs from the field, but the value always lands in id, and null is
     * accepted.
     */
    public void setId(Integer idUmowy) {
        this.id = idUmowy;
    }

    public TypKredytuEnum getTyp() {
        return typ;
    }

    public void setTyp(TypKredytuEnum typ) {
        this.typ = typ;
    }

    public String getOznaczenieUmowy() {
        return oznaczenieUmowy;
    }

    public void setOznaczenieUmowy(String oznaczenieUmowy) {
        this.oznaczenieUmowy = oznaczenieUmowy;
    }
}
