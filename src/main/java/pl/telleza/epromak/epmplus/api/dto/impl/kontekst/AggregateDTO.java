/*
 * Describes one ISIN set by its name, a free-text description and its MiFID class as an enum
 * value. It is a plain mutable bean with no validation, so any field may be null.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kontekst;

import pl.telleza.epromak.epmplus.api.dto.enums.MifidIsinSetClassEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class AggregateDTO  extends BaseDTO{

    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class shape, so
     * adding a field does not by itself break reading older streams.
     */
    private static final long serialVersionUID = 1L;

    private String isinSetName;
    private String description;
    private MifidIsinSetClassEnum mifidIsinSetClass;

    public String getIsinSetName() {
        return isinSetName;
    }

    public void setIsinSetName(String isinSetName) {
        this.isinSetName = isinSetName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public MifidIsinSetClassEnum getMifidIsinSetClass() {
        return mifidIsinSetClass;
    }

    public void setMifidIsinSetClass(MifidIsinSetClassEnum mifidIsinSetClass) {
        this.mifidIsinSetClass = mifidIsinSetClass;
    }

}
