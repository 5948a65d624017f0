package com.solsario.fncharts;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

final class IndicatorManager
{
    private ChartData data;
    protected ChartExtras extra;
    private final IndicatorRegistry2 factory;
    private final ArrayList indicators;
    private IndicatorRegistry registry;
    private Hashtable enabledNames;
    private LocalizedStrings settings;
    private ColorScheme colorScheme;
    private PeriodMap periodMap;

    public final LocalizedStrings getSettings()
    {
        return settings;
    }

    public final void setColors(String s, Color acolor[])
    {
        colorScheme.setColors(s, acolor);
        // A TrendLine colour change also becomes the default for new trend line tools. Only the
        // first colour is used.
        if ("TrendLine".equals(s) && acolor != null && acolor.length > 0) {
            TrendLineTool.setDefaultColor(acolor[0]);
        }
    }

    public final void setColorScheme(ColorScheme ColorScheme)
    {
        // Copies into the existing scheme rather than replacing the field, and likewise for the
        // period map below.
        colorScheme.copyFrom(ColorScheme);
    }

    public final void setPeriodMap(PeriodMap PeriodMap)
    {
        periodMap.copyFrom(PeriodMap);
    }

    public final void setPeriods(String s, int ai[])
    {
        periodMap.setPeriods(s, ai);
    }

    public final Color[] getColors(String s)
    {
        return colorScheme.getColors(s);
    }

    public final int[] getPeriods(String s)
    {
        return periodMap.getPeriods(s);
    }

    public final ChartData getData()
    {
        return data;
    }

    public final String[] getIndicatorNames()
    {
        return registry.getNames();
    }

    public final void addIndicator(IndicatorDescriptor indicatorproperties)
    {
        Indicator indicator;
        // A null from the factory is ignored and the list is left unchanged.
        if ((indicator = IndicatorRegistry2.instantiate(indicatorproperties, data)) != null)
        {
            indicators.add(indicator);
        }
    }

    public final void addNamedIndicator(String s, String s1, String s2, String s3)
    {
        Indicator indicator;
        if ((indicator = factory.create(s, s1, s2, s3, data)) != null)
        {
            indicators.add(indicator);
        }
    }

    /**
     * The old indicator gets update(data, null) and stops observing data before the new one takes
     * its slot. If creation fails, nothing changes.
     */
    public final void replaceIndicator(int i, IndicatorDescriptor indicatorproperties)
    {
        Indicator indicator;
        if ((indicator = IndicatorRegistry2.instantiate(indicatorproperties, data)) != null)
        {
            Indicator indicator1;
            (indicator1 = (Indicator)indicators.get(i)).update(data, null);
            data.deleteObserver(indicator1);
            indicators.set(i, indicator);
        }
    }

    /**
     * Puts the indicator chosen in the indicator dialog at index i, or appends it when i is past
     * the end. A selection without an indicator removes the one at i.
     */
    public final void setIndicator(int i, IndicatorSelection selection)
    {
        if (selection.getDescriptor() == null)
        {
            removeIndicator(i);
            return;
        }
        Indicator indicator = factory.create(selection.getDescriptor().getName(), selection.getValues(),
                selection.getColors(), selection.getLineWidths(), data);
        if (indicator == null)
        {
            return;
        }
        if (i < indicators.size())
        {
            Indicator old = (Indicator)indicators.get(i);
            old.update(data, null);
            data.deleteObserver(old);
            indicators.set(i, indicator);
        } else
        {
            indicators.add(indicator);
        }
    }

    /**
     * Marks the indicator at index i for recalculation; false if there is none.
     */
    public final boolean updateRow(int i)
    {
        if (i < 0 || i >= indicators.size())
        {
            return false;
        }
        ((Indicator)indicators.get(i)).update(data, null);
        return true;
    }

    public final void enableIndicator(String s)
    {
        // The name is both key and value, so enabling it twice has no extra effect.
        enabledNames.put(s, s);
    }

    public final void clearEnabled()
    {
        enabledNames.clear();
    }

    public final void disableIndicator(String s)
    {
        enabledNames.remove(s);
    }

    /**
     * Every indicator is detached the same way as in removeIndicator before the list is cleared.
     */
    public final void removeAllIndicators()
    {
        for (int i = 0; i < indicators.size(); i++)
        {
            Indicator indicator;
            (indicator = (Indicator)indicators.get(i)).update(data, null);
            data.deleteObserver(indicator);
        }

        indicators.clear();
    }

    public final boolean removeIndicator(int i)
    {
        // An index at or past the end returns false. A negative index makes ArrayList throw.
        if (i < indicators.size())
        {
            Indicator indicator;
            (indicator = (Indicator)indicators.remove(i)).update(data, null);
            data.deleteObserver(indicator);
            return true;
        }
        
        return false;
    }

    public final Indicator[] getEnabledIndicators()
    {
        // No enabled names yields null, not an empty array, so callers must check.
        if (enabledNames.size() == 0)
        {
            return null;
        } else
        {
            Indicator aindicator[] = new Indicator[enabledNames.size()];
            Enumeration enumeration = enabledNames.keys();
            // The order follows Hashtable enumeration, not the order of enabling.
            for (int i = 0; enumeration.hasMoreElements() && i < aindicator.length; i++)
            {
                aindicator[i] = registry.lookup((String)enumeration.nextElement());
            }

            return aindicator;
        }
    }

    public final Indicator getIndicator(String s)
    {
        return registry.lookup(s);
    }

    public final String[] getFactoryNames()
    {
        return factory.getNames();
    }

    public final IndicatorDescriptor[] getFactoryProperties()
    {
        return factory.getDescriptors();
    }

    public final Indicator[] getIndicators()
    {
        // Returns a new array. Changing it does not change the manager's list.
        return (Indicator[])indicators.toArray(new Indicator[indicators.size()]);
    }

    public IndicatorManager(LocalizedStrings LocalizedStrings, DataProvider FnChartsDataProvider, boolean flag)
    {
        settings = LocalizedStrings;
        // The manager owns its ChartData, built from these arguments.
        data = new ChartData(LocalizedStrings, FnChartsDataProvider, flag);
        registry = new IndicatorRegistry();
        enabledNames = new Hashtable();
        indicators = new ArrayList();
        factory = new IndicatorRegistry2();
        colorScheme = new ColorScheme();
        periodMap = new PeriodMap();
        extra = new ChartExtras();

        // Built-in indicators are registered under their toString names, each with a default
        // colour stored under that same name.
        Indicator indicator = new ParabolicSAR(ParabolicSAR.getDefaultProperties(), data);
        colorScheme.setDefaultColors(indicator.toString(), new Color[] { Color.red });
        registry.register(indicator);

        indicator = new DMA("DMA", data);
        colorScheme.setDefaultColors(indicator.toString(), new Color[] { Color.lightGray });
        registry.register(indicator);

        indicator = new PivotPoints("PivotPoints", data);
        colorScheme.setDefaultColors(indicator.toString(), new Color[] { Color.blue });
        registry.register(indicator);

        indicator = new BollingerBand("BOL", new int[] {9, 2}, data);
        colorScheme.setDefaultColors(indicator.toString(), new Color[] { Color.lightGray });
        registry.register(indicator);

        indicator = new WMA("WMA", new int[] {10}, data);
        colorScheme.setDefaultColors(indicator.toString(), new Color[] { Color.blue });
        registry.register(indicator);

        indicator = new ExponentialAverage("EMA1", new int[] {5}, data);
        colorScheme.setDefaultColors(indicator.toString(), new Color[] { Color.orange });
        registry.register(indicator);

        indicator = new ExponentialAverage("EMA2", new int[] {10}, data);
        colorScheme.setDefaultColors(indicator.toString(), new Color[] { Color.pink });
        registry.register(indicator);

        indicator = new ExponentialAverage("EMA3", new int[] {15}, data);
        colorScheme.setDefaultColors(indicator.toString(), new Color[] { Color.cyan });
        registry.register(indicator);

        indicator = new SimpleAverage("SMA1", new int[] {15}, data);
        colorScheme.setDefaultColors(indicator.toString(), new Color[] { Color.red });
        registry.register(indicator);

        indicator = new SimpleAverage("SMA2", new int[] {30}, data);
        colorScheme.setDefaultColors(indicator.toString(), new Color[] { Color.magenta });
        registry.register(indicator);

        indicator = new SimpleAverage("SMA3", new int[] {45}, data);
        colorScheme.setDefaultColors(indicator.toString(), new Color[] { Color.blue });
        registry.register(indicator);

        indicator = new SimpleAverage("SMA4", new int[] {60}, data);
        colorScheme.setDefaultColors(indicator.toString(), new Color[] { Color.green });
        registry.register(indicator);
        
        // Default colours for the general categories, keyed by plain names.
        colorScheme.setDefaultColors("Indicator", new Color[] {
            Color.red, Color.cyan, Color.blue });
        colorScheme.setDefaultColors("Price", new Color[] {
        Color.yellow });
        colorScheme.setDefaultColors("Volume",
        new Color[] {
            Color.green });
    }
}
