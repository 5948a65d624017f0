/*
 * Equality delegated to AlertDefinition.almostEqual rather than exact comparison.
 */
package pl.telleza.epromak.professional.common.memdb;

final class EqualTo implements Condition {
    @Override
	public boolean test(double a, double b) {
        return AlertDefinition.almostEqual(a, b);
    }
}
