/*
 * Carries three MifidClassificationEnum values, a general one plus the RD and KID variants, each
 * set on its own. As a mutable bean with no defaults, any of the three may be null, so readers
 * must handle an unset classification rather than assume a default enum constant.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kontekst;

import pl.telleza.epromak.epmplus.api.dto.enums.MifidClassificationEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

/**
 * DTO agregujący dane potrzebne do MIFIDRatingu
 */
public class MifidRatingDTO extends BaseDTO {
    /**
     * A fixed serialVersionUID; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    private MifidClassificationEnum mifidClassification;
    private MifidClassificationEnum mifidClassificationRD;
    private MifidClassificationEnum mifidClassificationKID;

    public MifidClassificationEnum getMifidClassification() {
        return mifidClassification;
    }

    public void setMifidClassification(MifidClassificationEnum mifidClassification) {
        this.mifidClassification = mifidClassification;
    }

    public MifidClassificationEnum getMifidClassificationRD() {
        return mifidClassificationRD;
    }

    public void setMifidClassificationRD(MifidClassificationEnum mifidClassificationRD) {
        this.mifidClassificationRD = mifidClassificationRD;
    }

    public MifidClassificationEnum getMifidClassificationKID() {
        return mifidClassificationKID;
    }

    public void setMifidClassificationKID(MifidClassificationEnum mifidClassificationKID) {
        this.mifidClassificationKID = mifidClassificationKID;
    }
}
