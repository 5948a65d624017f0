/*
 * Multiplies a by b, ignoring ratio; any input at or below -1E40 yields -1E40.
 */
package pl.telleza.epromak.professional.common.memdb;

final class MultiplyOperator implements Combiner {

    @Override
	public double combine(double a, double b, boolean ratio) {
        if ((a <= -1E40) || (b <= -1E40))
                return -1E40;
        return a * b;
    }
}
