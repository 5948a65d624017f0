package pl.telleza.epromak.epmplus.api.dto.enums;

/**
 * <p>
 * Java class for TypBledu.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 *
 * <pre>
 * {@code
 * <simpleType name="TypBledu">
 *   <restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     <enumeration value="M"/>
 *     <enumeration value="S"/>
 *     <enumeration value="K"/>
 *     <enumeration value="Z"/>
 *   </restriction>
 * </simpleType>
 * }
 * </pre>
 *
 */
public enum TypBleduPowiadomieniaEnum {

    /**
     * Same letters as TypBleduEnum but a distinct type, so values are not interchangeable.
     */
    M,

    S,

    K,

    Z;

    public String value() {
        return name();
    }

    /**
     * Case-sensitive; unknown input throws IllegalArgumentException, null throws
     * NullPointerException.
     */
    public static TypBleduPowiadomieniaEnum fromValue(String v) {
        return valueOf(v);
    }

}
