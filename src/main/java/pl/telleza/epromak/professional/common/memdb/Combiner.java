/*
 * Merges two operand values; rel carries the reference operand's isRatio.
 */
package pl.telleza.epromak.professional.common.memdb;

/**
 * Operacje arytmetyczne 
 */

interface Combiner {

  public abstract double combine(double x, double y, boolean rel);

}
