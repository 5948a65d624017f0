/*
 * Adds two values, ignoring the flag, but returns -1.0E40 whenever either side is at or below
 * -1.0E40.
 */
package pl.telleza.epromak.professional.common.memdb;

final class SumCombiner implements Combiner {
    @Override
    public double combine(double left, double right, boolean flag) {
        return left <= -1.0E40D?-1.0E40D:(right <= -1.0E40D?-1.0E40D:left + right);
    }
}
