/*
 * Maps currency pairs to the number of decimal places in their prices, read from comma-separated
 * property lists; e.g. a pair listed under minKrok.0.0001 gets 4.
 */
package pl.telleza.epromak.professional.common.b;

import java.util.HashMap;
import java.util.Map;

import pl.telleza.epromak.professional.common.common.util.AppProperties;

public class PriceStepTable {
    private Map stepByPair;

    public PriceStepTable() {
        this.stepByPair = new HashMap();
        // Registered in this order, so a pair listed under several keys keeps the last, finest
        // step.
        register("minKrok.0.001", Integer.valueOf(3));
        register("minKrok.0.0001", Integer.valueOf(4));
        register("minKrok.0.00001", Integer.valueOf(5));
    }

    private void register(String key, Integer priceStep) {
        String[] pairs = AppProperties.getStringArray(key, "");
        if (pairs != null) {
            for (int i = 0; i < pairs.length; i++) {
                this.stepByPair.put(pairs[i].trim(), priceStep);
            }
        }
    }

    /**
     * Any unlisted pair, null included, falls back to two decimal places.
     */
    public int getStep(String pair) {
        return this.stepByPair.containsKey(pair) ? ((Integer) this.stepByPair.get(pair)).intValue() : 2;
    }
}
