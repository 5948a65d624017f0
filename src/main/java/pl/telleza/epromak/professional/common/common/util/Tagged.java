package pl.telleza.epromak.professional.common.common.util;

/** Immutable. Keeps the value with a tag. */
final public class Tagged {
  public final Object value;
  public final boolean flag;

  public Tagged(Object value, boolean flag) {
    this.value = value;
    this.flag = flag;
  }

  /**
   * Equality and hash use only the value. The flag is ignored, so two objects that differ only in
   * the flag are equal.
   */
  public boolean equals(Object otherObject) {
    if (otherObject == null) return false;
    if (this == otherObject) return true;
    if (!(otherObject instanceof Tagged)) return false;
    Object otherValue = ((Tagged)otherObject).value;
    boolean eq;
    if (value != null) eq = value.equals(otherValue);
    else eq = otherValue == null;
    return eq;
  }

  public int hashCode() {
    return value != null ? value.hashCode() : 0;
  }
  
  /** Returns the value's toString() or empty string on null. */
  public String toString() {
    return value != null ? value.toString() : "";
  }
}
