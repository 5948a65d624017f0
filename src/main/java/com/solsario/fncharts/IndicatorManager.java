/*
 * Holds the chart's ChartData and the indicators computed from it. A fixed set of built-in
 * indicators is registered at construction and switched on by name through enabledNames.
 * Separately, an ordered list holds indicators built from descriptors or names. Colors and line
 * widths per name live in a ColorScheme and a PeriodMap that are filled in place and never
 * replaced. Every path that drops an indicator from the list first calls update(data, null) on it
 * and then removes it as an observer of data.
 */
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
    private PeriodMap lineWidthMap;

    public final LocalizedStrings getSettings()
    {
        return settings;
    }

    public final void setColors(String name, Color colors[])
    {
        colorScheme.setColors(name, colors);
        // Colors stored for "TrendLine" also set the trend-line tool's default color to the first
        // entry. A null or empty array leaves that default unchanged.
        if ("TrendLine".equals(name) && colors != null && colors.length > 0) {
            TrendLineTool.setDefaultColor(colors[0]);
        }
    }

    public final void setColorScheme(ColorScheme scheme)
    {
        // Copies into the existing scheme rather than replacing the field, and likewise for the
        // line width map below.
        colorScheme.copyFrom(scheme);
    }

    public final void setLineWidthMap(PeriodMap map)
    {
        lineWidthMap.copyFrom(map);
    }

    public final void setLineWidths(String name, int widths[])
    {
        lineWidthMap.setLineWidths(name, widths);
    }

    public final Color[] getColors(String name)
    {
        return colorScheme.getColors(name);
    }

    public final int[] getLineWidths(String name)
    {
        return lineWidthMap.getLineWidths(name);
    }

    public final ChartData getData()
    {
        return data;
    }

    public final String[] getIndicatorNames()
    {
        return registry.getNames();
    }

    public final void addIndicator(IndicatorDescriptor descriptor)
    {
        Indicator indicator;
        // A descriptor that yields no indicator is ignored, and the list stays as it was.
        if ((indicator = IndicatorRegistry2.instantiate(descriptor, data)) != null)
        {
            indicators.add(indicator);
        }
    }

    public final void addNamedIndicator(String name, String values, String colors, String levels)
    {
        Indicator indicator;
        if ((indicator = factory.create(name, values, colors, levels, data)) != null)
        {
            indicators.add(indicator);
        }
    }

    /**
     * Unlike setIndicator, this method does no bounds check, so i must be an existing index or get
     * throws IndexOutOfBoundsException.
     */
    public final void replaceIndicator(int i, IndicatorDescriptor descriptor)
    {
        Indicator indicator;
        if ((indicator = IndicatorRegistry2.instantiate(descriptor, data)) != null)
        {
            // The old indicator is detached only after its replacement was built, so a failed
            // build leaves slot i untouched.
            Indicator old;
            (old = (Indicator)indicators.get(i)).update(data, null);
            data.deleteObserver(old);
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
        // An i past the end appends, so the requested index is not kept: with two indicators,
        // setIndicator(5, ...) puts the new one at index 2.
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

    public final void enableIndicator(String name)
    {
        // The name is both key and value, so enabling a name twice keeps one entry. Enabled names
        // are resolved through the registry, not through the indicators list.
        enabledNames.put(name, name);
    }

    public final void clearEnabled()
    {
        enabledNames.clear();
    }

    public final void disableIndicator(String name)
    {
        enabledNames.remove(name);
    }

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
        // An i at or past the size returns false with nothing changed. A negative i passes this
        // test and makes remove throw.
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
        // Returns null, not an empty array, when nothing is enabled. The order follows the
        // Hashtable's key enumeration, not the order in which names were enabled. Each slot holds
        // whatever registry.lookup returns for its name.
        if (enabledNames.size() == 0)
        {
            return null;
        } else
        {
            Indicator enabled[] = new Indicator[enabledNames.size()];
            Enumeration enumeration = enabledNames.keys();
            for (int i = 0; enumeration.hasMoreElements() && i < enabled.length; i++)
            {
                enabled[i] = registry.lookup((String)enumeration.nextElement());
            }

            return enabled;
        }
    }

    public final Indicator getIndicator(String name)
    {
        return registry.lookup(name);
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
        // The returned array is a snapshot, so later adds and removes do not change it.
        return (Indicator[])indicators.toArray(new Indicator[indicators.size()]);
    }

    public IndicatorManager(LocalizedStrings strings, DataProvider provider, boolean sessionAligned)
    {
        settings = strings;
        // The ChartData is created here, and every indicator this manager builds, built-in or
        // added later, is computed from this one instance.
        data = new ChartData(strings, provider, sessionAligned);
        registry = new IndicatorRegistry();
        enabledNames = new Hashtable();
        indicators = new ArrayList();
        factory = new IndicatorRegistry2();
        colorScheme = new ColorScheme();
        lineWidthMap = new PeriodMap();
        extra = new ChartExtras();

        // Default colors are keyed by each indicator's toString(), so setColors and getColors must
        // use that same string to reach them.
        Indicator indicator = new ParabolicSAR(ParabolicSAR.getDefaultProperties(), data);
        colorScheme.setDefaultColors(indicator.toString(), new Color[] { Color.red });
        registry.register(indicator);

        indicator = new DMA("DMA", data);
        colorScheme.setDefaultColors(indicator.toString(), new Color[] { Color.lightGray });
        registry.register(indicator);

        indicator = new PivotPoints("PivotPoints", data);
        colorScheme.setDefaultColors(indicator.toString(), new Color[] { Color.blue });
        registry.register(indicator);

        // Each int array gives that indicator's initial parameter values; BOL takes two and the
        // others take one each.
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
        
        // "Indicator", "Price" and "Volume" get default colors although no indicator of that name
        // is registered.
        colorScheme.setDefaultColors("Indicator", new Color[] {
            Color.red, Color.cyan, Color.blue });
        colorScheme.setDefaultColors("Price", new Color[] {
        Color.yellow });
        colorScheme.setDefaultColors("Volume",
        new Color[] {
            Color.green });
    }
}
