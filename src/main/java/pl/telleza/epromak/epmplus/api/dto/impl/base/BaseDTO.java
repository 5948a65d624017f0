/*
 * Empty common supertype that makes every subclassing DTO Java-serializable.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.base;

import java.io.Serializable;

public class BaseDTO implements Serializable {
}
