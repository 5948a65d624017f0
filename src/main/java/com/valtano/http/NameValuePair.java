package com.valtano.http;

import com.valtano.util.ByteUtil;
import java.util.Objects;
import java.io.Serializable;

/**
 * A name/value pair.
 */
public class NameValuePair implements Serializable {

    /**
     * The name.
     */
    private String name = null;

    /**
     * The value.
     */
    private String value = null;

    /**
     * Default constructor.
     */
    public NameValuePair() {

        // Both fields start null, so equals, hashCode and toString must all cope with nulls.
        this(null, null);
    }

    /**
     * Constructor.
     * @param name name
     * @param value value
     */
    public NameValuePair(String name, String value) {

        this.name = name;
        this.value = value;
    }

    /**
     * Sets the name.
     * @param name The name to set
     */
    public void setName(String name) {

        this.name = name;
    }

    /**
     * Returns the name.
     * @return String name The name
     */
    public String getName() {

        return this.name;
    }

    /**
     * Sets the value.
     * @param value The value to set
     */
    public void setValue(String value) {

        this.value = value;
    }

    /**
     * Returns the value.
     * @return String value The value
     */
    public String getValue() {

        return this.value;
    }

    public String toString() {

        StringBuffer buffer = new StringBuffer();
        buffer.append("name=").append(this.name);
        buffer.append(", ").append("value=").append(this.value);
        return buffer.toString();
    }

    /**
     * Pairs are equal when both name and value match, and either may be null on both sides.
     */
    public boolean equals(Object obj) {

        if (obj == null)
            return false;
        if (this == obj) {
            return true;
        }
        if (obj instanceof NameValuePair) {
            NameValuePair that = (NameValuePair)obj;
            return (Objects.equals(this.name, that.name) && Objects
                    .equals(this.value, that.value));
        }
        return false;
    }

    /**
     * Folds in name then value from a seed of 17; it must use the same fields as equals so that
     * equal pairs hash alike.
     */
    public int hashCode() {

        int hash = 17;
        hash = ByteUtil.hashCombine(hash, this.name);
        hash = ByteUtil.hashCombine(hash, this.value);
        return hash;
    }
}
