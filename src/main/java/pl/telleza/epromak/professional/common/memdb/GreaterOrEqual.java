/*
 * True when AlertDefinition.almostEqual holds or a is strictly greater than b.
 */
package pl.telleza.epromak.professional.common.memdb;

final class GreaterOrEqual implements Condition {

    @Override
	public boolean test(double a, double b) {
        if (AlertDefinition.almostEqual(a, b))
            return true;
        return a > b;
    }
}
