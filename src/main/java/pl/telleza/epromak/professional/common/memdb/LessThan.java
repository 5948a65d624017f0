/*
 * Strict a < b with no almostEqual tolerance, unlike LessOrEqual.
 */
package pl.telleza.epromak.professional.common.memdb;

final class LessThan implements Condition {

    @Override
	public boolean test(double a, double b) {
        return a < b;
    }
}
