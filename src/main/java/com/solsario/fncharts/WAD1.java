/*
 * Volume-weighted Williams accumulation/distribution. For each bar after the first, the close is
 * compared with the previous close to pick a move. That move is multiplied by the bar's volume and
 * added to a running total. High, low, close and volume are all required, and if any is missing
 * outputs is null. Bar 0 is 0, and startIndices[0] is fixed at 1.
 */
package com.solsario.fncharts;

class WAD1 extends Indicator {

    public static IndicatorDescriptor getDefaultProperties() {
        return new IndicatorDescriptor("WAD1 - Williams Acc. Dist. (type 1)", defaultClass == null ? (defaultClass = classForName("com.solsario.fncharts.WAD1")) : defaultClass, 1, null, null);
    }

    public WAD1(IndicatorDescriptor indicatorproperties, ChartData chartdata) {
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
        double[] ad3 = source.getVolume();
        if (ad == null || ad1 == null || ad2 == null || ad3 == null) {
            outputs = null;
        } else {
            // Every array is read up to the close array's length, so high, low and volume must be
            // at least as long. The close series must also hold at least one bar, because index 0
            // is written before any loop runs.
            outputs = new double[outputCount][ad2.length];
            // True high is the greater of this bar's high and the previous close. Bar 0 has no
            // previous close, so it uses its own high and low.
            double[] ad4;
            (ad4 = new double[ad2.length])[0] = ad[0];
            for (int i = 1; i < ad4.length; i++)
                ad4[i] = Math.max(ad[i], ad2[i - 1]);

            double[] ad5;
            (ad5 = new double[ad2.length])[0] = ad1[0];
            for (int j = 1; j < ad5.length; j++)
                ad5[j] = Math.min(ad1[j], ad2[j - 1]);

            double ad6[];
            (ad6 = new double[ad2.length])[0] = 0.0D;
            // Example: previous close 10, close 12 and low 11 give a true low of 10 and a move of
            // 12 - 10 = 2, which adds 1000 to the total at a volume of 500. A lower close
            // subtracts the true high instead, and an equal close adds nothing.
            for (int k = 1; k < ad4.length; k++)
                if (ad2[k] > ad2[k - 1])
                    ad6[k] = ad2[k] - ad5[k];
                else
                if (ad2[k] < ad2[k - 1])
                    ad6[k] = ad2[k] - ad4[k];
                else
                    ad6[k] = 0.0D;

            outputs[0][0] = 0.0D;
            for (int l = 1; l < outputs[0].length; l++)
                outputs[0][l] = ad6[l] * ad3[l] + outputs[0][l - 1];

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
