package pl.telleza.epromak.professional.client.gui;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;

/**
 * Simple rectangle extension class that produces coordinates for object centered in other rectangle
 * or on screen.
 */
public class CenteredRectangle extends Rectangle
{
    /**
     * Tworzy prostokąt ekranu pomniejszony o zadany margines
     *
     * @param border margines
     */
    public CenteredRectangle(int border)
    {
        // Uses the full screen size, so the result starts at the border offset from 0,0.
        this(Toolkit.getDefaultToolkit().getScreenSize(), border);
    }

    /**
     * Tworzy prostokąt obiektu z kontentu zadanego prostokąta,
     * zapewniając określony border wewnątrz wymiarów
     *
     * @param region parent rectangle
     * @param border margin with
     */
    public CenteredRectangle(Rectangle region, int border)
    {
        // if horizontal border too big decrease border size
        x = region.x + border;
        y = region.y + border;
        // Example: width 100 with border 10 gives x + 10 and width 80. Width 15 gives -5 here, and
        // the single-border fallback below yields 5.
        width = region.width - border * 2;
        if (width <= 0)
        {
            width = region.width - border;
        }
        // Width 8 with border 10 is still -2 after the fallback, so the rectangle takes the whole
        // region width from its left edge.
        if (width <= 0)
        {
            // if still too big start at 0
            x = region.x;
            width = region.width;
        }
        // do same for vertical
        height = region.height - border * 2;
        // The vertical fallback follows the same two steps, independently of the horizontal
        // result.
        if (height <= 0)
        {
            height = region.height - border;
        }
        if (height <= 0)
        {
            y = region.y;
            height = region.height;
        }
    }

    /**
     * Tworzy maximum prostokąta wymiarów wyśrodkowanego na regionie, zapewniając zachowanie margines spacing
     *
     * @param region      region parent rectangle
     * @param newDimension desired dimensions
     * @param border      margin width
     */
    public CenteredRectangle(Rectangle region, Dimension newDimension, int border)
    {
        // if horizontal border too big decrease border size
        x = region.x + border;
        y = region.y + border;
        width = region.width - border * 2;
        if (width <= 0)
        {
            width = region.width - border;
        }
        if (width <= 0)
        {
            // if still too big start at 0
            x = region.x;
            width = region.width;
        }
        // prevent from exceeding maximum
        if (width > newDimension.width)
        {
            // Example: desired width 300 in a region 800 wide gives width 300 and x = (800 - 300)
            // / 2 = 250.
            width = Math.min(region.width, newDimension.width);
            x = (region.width - width) / 2;
        }
        // do same for vertical
        height = region.height - border * 2;
        if (height <= 0)
        {
            height = region.height - border;
        }
        if (height <= 0)
        {
            y = region.y;
            height = region.height;
        }
        // prevent from exceeding maximum
        if (height > newDimension.height)
        {
            height = Math.min(region.height, newDimension.height);
            y = (region.height - height) / 2;
        }
    }

    /**
     * Tworzy prostokąt z parametrów ekranu zapewniając boder określanego margines
     *
     * @param newDimension parametrów ekranu
     * @param border       desired margin
     */
    public CenteredRectangle(Dimension newDimension, int border)
    {
        // if horizontal border too big decrease border size
        x = border;
        y = border;
        // Example: 1024x768 with border 20 gives origin 20,20 and size 984x728.
        width = newDimension.width - border * 2;
        if (width <= 0)
        {
            width = newDimension.width - border;
        }
        if (width <= 0)
        {
            // if still too big start at 0
            x = 0;
            width = newDimension.width;
        }
        // do same for vertical
        height = newDimension.height - border * 2;
        if (height <= 0)
        {
            height = newDimension.height - border;
        }
        if (height <= 0)
        {
            y = 0;
            height = newDimension.height;
        }
    }
}
