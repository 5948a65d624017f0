package pl.telleza.epromak.epmplus.api.dto.impl.rynki;

import java.io.Serializable;

/**
 * DTO reprezentuje giełdę.
 *
 */
public class GieldaDTO implements Serializable {

    /**
     * Identyfikator.
     */
    private static final long serialVersionUID = -1900655061337281988L;

    /**
     * Identyfikator giełdy.
     */
    private String identyfikatorGieldy;

    /**
     * Skrót giełdy.
     */
    private String skrotGieldy;

    /**
     * @return the identyfikatorGieldy
     */
    public String getIdentyfikatorGieldy() {
        return identyfikatorGieldy;
    }

    /**
     * @param identyfikatorGieldy the identyfikatorGieldy to set
     */
    public void setIdentyfikatorGieldy(String identyfikatorGieldy) {
        this.identyfikatorGieldy = identyfikatorGieldy;
    }

    /**
     * @return the skrotGieldy
     */
    public String getSkrotGieldy() {
        return skrotGieldy;
    }

    /**
     * @param skrotGieldy the skrotGieldy to set
     */
    public void setSkrotGieldy(String skrotGieldy) {
        this.skrotGieldy = skrotGieldy;
    }

    /**
     * Only the short name is returned, so lists and logs show skrotGieldy rather than the
     * identifier, and the result is null when skrotGieldy is unset.
     */
    @Override
    public String toString() {
        return skrotGieldy;
    }

    @Override
    public boolean equals(Object o) {
        // One exchange is one identifier, whichever copy of the DTO holds it.
        if (!(o instanceof GieldaDTO)) {
            return false;
        }
        String other = ((GieldaDTO) o).identyfikatorGieldy;
        return identyfikatorGieldy == null ? other == null : identyfikatorGieldy.equals(other);
    }

    @Override
    public int hashCode() {
        return identyfikatorGieldy == null ? 0 : identyfikatorGieldy.hashCode();
    }
}
