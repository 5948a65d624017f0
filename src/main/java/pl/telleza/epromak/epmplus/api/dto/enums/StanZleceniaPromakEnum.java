package pl.telleza.epromak.epmplus.api.dto.enums;

/**
 * Enumerator reprezentujacy stan zlecenia w Promaku
 */
public enum StanZleceniaPromakEnum {
    /**
     * No data is attached to these constants; name() and valueOf() are the only conversions.
     */
    W,
    Z,
    Y,
    C,
    R,
    M,
    A,
    F,
    O,
    D,
    K,
    G,
    H,
    I,
    J,
    P,
    U;
}
