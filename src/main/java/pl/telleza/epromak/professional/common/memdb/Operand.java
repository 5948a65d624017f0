/*
 * Computes one number from a Quote; each Rule uses three operands.
 */
package pl.telleza.epromak.professional.common.memdb;

abstract class Operand {

  public abstract double evaluate(final Quote q);

  public boolean isRatio() {
    return false;
  }
  
  public abstract int getType();
  
}
