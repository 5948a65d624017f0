/*
 * Pair fixed at construction, with getters only. The type is whatever the caller supplied, not
 * value.getClass(), so a null value passed with String.class still reports String.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.base;

import java.io.Serializable;

/**
 * One RPC method parameter together with its declared class. The server picks the overload from
 * the method name plus these classes, so a null value still carries its type. In JSON form
 * (InterfaceAdapterClient) it is written as {type, primitive, data}.
 */
public class EpmTypeWrapper implements Serializable {

    private Object value;
    private Class<?> type;

    public EpmTypeWrapper(Object value, Class<?> type) {
        this.value = value;
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public Class<?> getType() {
        return type;
    }
}
