/*
 * Divides a by b, ignoring ratio; a zero divisor (even 0/0) or any input at or below -1E40 yields
 * -1E40.
 */
package pl.telleza.epromak.professional.common.memdb;

final class DivideOperator implements Combiner {

    @Override
	public double combine(double a, double b, boolean ratio) {
        if (b == 0) return -1E40;
        else if ((a <= -1E40) || (b <= -1E40))
        {
            // Both inputs -1E41, or both -1E42, give 1.
            if (a == -1E41)
            {
                if (b == -1E41)
                    return 1;
            }
            if (a == -1E42)
            {
                if (b == -1E42)
                    return 1;
            }
            return -1E40;
        }
        else return a / b;
    }
}
