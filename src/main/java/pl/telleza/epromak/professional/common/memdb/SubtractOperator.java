/*
 * Subtracts b from a, or, with ratio set, returns the relative change (a - b) / b; for example,
 * 110 and 100 give 0.1.
 */
package pl.telleza.epromak.professional.common.memdb;

final class SubtractOperator implements Combiner {
    // values at or below -1E40 mark a missing value
    @Override
	public double combine(double a, double b, boolean ratio) {
        if ((a <= -1E40) || (b <= -1E40))
        {
            // Both inputs -1E41, or both -1E42, count as equal and give 0.
            if (a == -1E41)
            {
                if (b == -1E41)
                    return 0;
            }
            if (a == -1E42)
            {
                if (b == -1E42)
                    return 0;
            }
            return -1E40;
        }
        else if (ratio)
        {
            // With a zero base, 0 against 0 is no change, and any other a gives the marker.
            if (b == 0)
            {
                if (a == 0)
                    return 0.0;
                return -1E40;
            }
            return (a - b) / b;
        }
        else return a - b;
    }
}
