package pl.telleza.epromak.epmplus.api.dto.enums;

/**
 * <p>Java class for TypBledu.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="TypBledu">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="M"/>
 *     &lt;enumeration value="S"/>
 *     &lt;enumeration value="K"/>
 *     &lt;enumeration value="Z"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
public enum TypBleduEnum
{

    M,

    S,

    K,

    Z;

    /**
     * Returns the name, so the constant names must stay equal to the schema values.
     */
    public String value()
    {
        return name();
    }

    /**
     * valueOf is case-sensitive: an unknown letter throws IllegalArgumentException and null throws
     * NullPointerException.
     */
    public static TypBleduEnum fromValue(String v)
    {
        return valueOf(v);
    }

}
