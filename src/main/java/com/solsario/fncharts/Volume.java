/*
 * Copies volume and open interest into two outputs. outputs is null only when both series are
 * absent. The volume output starts at bar 0. The open interest output starts at its first positive
 * value, which is found again on each computation.
 */
package com.solsario.fncharts;

class Volume extends Indicator {

    public static IndicatorDescriptor getDefaultProperties() {
        return new IndicatorDescriptor("VOL - Volume", defaultClass == null ? (defaultClass = classForName("com.solsario.fncharts.Volume")) : defaultClass, 2, null, null, new int[] {1, 0}, new String[] {"Volume", "Open Int."}, null, null);
    }

    public Volume(IndicatorDescriptor indicatorproperties, ChartData chartdata) {
        super(indicatorproperties.getName(), indicatorproperties.getOutputCount(), indicatorproperties.getInitialParams(), indicatorproperties.getDoubleParams(), indicatorproperties.getColors(), indicatorproperties.getWidthIndices(), chartdata);
        updateStartIndices();
    }

    protected final void updateStartIndices() {
        startIndices[0] = 0;
        startIndices[1] = 0;
    }

    protected final void computeOutputs() {
        double[] ad1 = source.getVolume();
        double[] ad = source.getOpenInterest();
        if (ad1 == null && ad == null) {
            outputs = null;
        } else {
            int i = 0;
            // If no open interest value is positive, i stays 0 and the series starts at bar 0.
            // Example: open interest 0, 0, 7, 9 gives a start index of 2.
            if (ad != null) {
                for (int j = 0; j < ad.length; j++)
                    if (ad[j] > 0.0D) {
                        i = j;
                        break;
                    }

            }
            startIndices[1] = i;
            // The length follows volume when it is present, otherwise open interest. Both series
            // are read at every k below that length, so a present second series must be at least
            // that long.
            outputs = new double[outputCount][ad1 != null ? ad1.length : ad.length];
            for (int k = 0; k < outputs[0].length; k++) {
                // either series may be missing; its output stays zero
                if (ad1 != null)
                    outputs[0][k] = ad1[k];
                if (ad != null)
                    outputs[1][k] = ad[k];
            }
            // Only the open interest output has its leading bars filled, from the start index
            // found above.
            IndicatorMath.fillLeading(outputs[1], startIndices[1], 0.0D);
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
