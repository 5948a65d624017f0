/*
 * Tests a current value against a reference value for Rule.
 */
package pl.telleza.epromak.professional.common.memdb;

/**
 * Operacje porownania
 */

interface Condition {

  boolean test(double cur, double ref);
  
}
