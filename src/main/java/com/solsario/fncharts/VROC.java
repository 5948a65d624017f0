/*
 * Volume rate of change: each output is the percent change of volume against the bar values[0]
 * bars earlier, with a default period of 12 from getDefaultProperties. startIndices[0] equals the
 * period, and fillLeading fills the bars before it.
 */
package com.solsario.fncharts;

class VROC extends Indicator {

    public static IndicatorDescriptor getDefaultProperties() {
        // defaultClass is loaded on the first call and reused afterwards. A missing class surfaces
        // as NoClassDefFoundError.
        return new IndicatorDescriptor("VROC - Volume Rate of Change", defaultClass == null ? (defaultClass = classForName("com.solsario.fncharts.VROC")) : defaultClass, 1, new int[] {12}, new double[] {0.0});
    }

    public VROC(IndicatorDescriptor indicatorproperties, ChartData chartdata) {
        super(indicatorproperties.getName(), indicatorproperties.getOutputCount(), indicatorproperties.getInitialParams(), indicatorproperties.getDoubleParams(), indicatorproperties.getColors(), indicatorproperties.getWidthIndices(), chartdata);
        updateStartIndices();
    }

    protected final void updateStartIndices() {
        startIndices[0] = values[0];
    }

    protected final void computeOutputs() {
        double[] ad;
        if ((ad = source.getVolume()) == null) {
            outputs = null;
        } else {
            // Example with period 2 and volumes 100, 50, 150: bar 2 gives (150 / 100 - 1) * 100 =
            // 50. An earlier volume of zero or less gives 100 instead of a division.
            outputs = new double[outputCount][ad.length];
            for (int i = values[0]; i < outputs[0].length; i++) {
                if (ad[i - values[0]] > 0.0D) {
                    outputs[0][i] = (ad[i] / ad[i - values[0]] - 1.0D) * 100D;
                } else {
                    outputs[0][i] = 100D;
                }
            }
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
