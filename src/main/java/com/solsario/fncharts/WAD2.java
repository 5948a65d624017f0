/*
 * Unweighted Williams accumulation/distribution: it uses the same true-high and true-low moves as
 * the volume-weighted version, but adds each move to the running total unchanged. High, low and
 * close are required, and if any is missing outputs is null. Bar 0 is 0, and startIndices[0] is
 * fixed at 1 in both the constructor and updateStartIndices.
 */
package com.solsario.fncharts;

class WAD2 extends Indicator {

    public static IndicatorDescriptor getDefaultProperties() {
        return new IndicatorDescriptor("WAD2 - Williams Acc. Dist. (type 2)", defaultClass == null ? (defaultClass = classForName("com.solsario.fncharts.WAD2")) : defaultClass, 1, null, null);
    }

    public WAD2(IndicatorDescriptor indicatorproperties, ChartData chartdata) {
        super(indicatorproperties.getName(), indicatorproperties.getOutputCount(), indicatorproperties.getInitialParams(), indicatorproperties.getDoubleParams(), indicatorproperties.getColors(), indicatorproperties.getWidthIndices(), chartdata);
        startIndices[0] = 1;
    }

    protected final void updateStartIndices() {
        startIndices[0] = 1;
    }

    protected final void computeOutputs() {
        double[] ad = source.getHigh();
        double[] ad1 = source.getLow();
        double[] ad2 = source.getClose();
        if (ad == null || ad1 == null || ad2 == null) {
            outputs = null;
        } else {
            // High and low are read up to the close array's length, and the close series must hold
            // at least one bar, because index 0 is written before any loop runs.
            outputs = new double[outputCount][ad2.length];
            double[] ad3;
            (ad3 = new double[ad2.length])[0] = ad[0];
            for (int i = 1; i < ad3.length; i++)
                ad3[i] = Math.max(ad[i], ad2[i - 1]);

            // True low is the lesser of this bar's low and the previous close, and bar 0 uses its
            // own low.
            double[] ad4;
            (ad4 = new double[ad2.length])[0] = ad1[0];
            for (int j = 1; j < ad4.length; j++)
                ad4[j] = Math.min(ad1[j], ad2[j - 1]);

            double ad5[];
            (ad5 = new double[ad2.length])[0] = 0.0D;
            // Example: closes 10, 9, 9 with a bar-1 high of 9.5 give bar 1 a true high of max(9.5,
            // 10) = 10 and a move of 9 - 10 = -1. Bar 2 equals the previous close and adds 0, so
            // the total stays -1.
            for (int k = 1; k < ad3.length; k++)
                if (ad2[k] > ad2[k - 1])
                    ad5[k] = ad2[k] - ad4[k];
                else
                if (ad2[k] < ad2[k - 1])
                    ad5[k] = ad2[k] - ad3[k];
                else
                    ad5[k] = 0.0D;

            outputs[0][0] = 0.0D;
            for (int l = 1; l < outputs[0].length; l++)
                outputs[0][l] = ad5[l] + outputs[0][l - 1];

            IndicatorMath.fillLeading(outputs[0], startIndices[0], 0.0D);
        }
    }

    private static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    private static Class defaultClass;
}
