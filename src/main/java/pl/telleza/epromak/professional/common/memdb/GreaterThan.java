/*
 * Strict a > b with no almostEqual tolerance, unlike GreaterOrEqual.
 */
package pl.telleza.epromak.professional.common.memdb;

final class GreaterThan implements Condition {
    @Override
	public boolean test(double a, double b) {
        return a > b;
    }
}
