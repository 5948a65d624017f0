/*
 * Condition that rejects every pair of values, ignoring both arguments.
 */
package pl.telleza.epromak.professional.common.memdb;

final class AlwaysFalse implements Condition {

    @Override
	public boolean test(double a, double b) {
        return false;
    }
}
