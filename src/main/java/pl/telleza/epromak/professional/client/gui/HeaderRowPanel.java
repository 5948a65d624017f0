/*
 * Paints a vertical column of text rows, one per entry of cellTexts, using state inherited from
 * DetailsPanel. The middle row (index length/2 - 1) and the last row are painted like a table
 * header with a gradient. Other rows get a change-highlight background when recently updated. Text
 * is left- or right-aligned per leftAligned, with the last row centred. It is coloured by the sign
 * of the value where hasIcon is set, and cut short with "..." when the panel is too narrow.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PrinterGraphics;

import javax.swing.UIManager;

import pl.telleza.epromak.professional.common.common.util.FlaggedDouble;

public class HeaderRowPanel extends DetailsPanel
{
	/**
	 * The header colours are read from UIManager once, when the class loads, so a later
	 * look-and-feel change is not picked up.
	 */
	private static final Color headerBackground = UIManager.getColor("TableHeader.background");
	final private static Color headerForeground = UIManager.getColor("TableHeader.foreground");
	final private static Color separatorColor2  = new Color( 221, 221, 221 );

    public HeaderRowPanel()
    {
        properties = ChartStyles.getStyles();
        // The property is a hex string, trimmed and parsed in base 16, with the default "DDDDDD";
        // a non-hex value throws NumberFormatException from the constructor.
        evenRowColor = new Color( Integer.parseInt( properties.getProperty( "DetailsBackroubdColor", "DDDDDD" ).trim(), 16 ) );
        foregroundColor = headerForeground;
    }
    
	/**
	 * Metoda rozjaśnia podany kolor o ustalony poziom Grey
	 * @param color kolor nominalny
	 * @param biasGrey poziom jasności Grey
	 * @return kolor rozjaśniony o Grey
	 */
	public Color lighten2(Color color, int biasGrey) 
	{
		// Wyznacz wartości kolorów po rozjaśnieniu
		int newRed = Math.max( 0, color.getRed() + biasGrey );
		// Each channel is shifted by biasGrey and clamped to the range 0 to maxColorValue, so a
		// negative bias darkens. Example: with -15, a channel of 238 becomes 223 and a channel of
		// 10 becomes 0.
		int newGreen  = Math.max( 0, color.getGreen() + biasGrey );
		int newBlue   = Math.max( 0, color.getBlue() + biasGrey );
		if ( newRed > maxColorValue )
			newRed = maxColorValue;
		if ( newGreen > maxColorValue )
			newGreen = maxColorValue;
		if ( newBlue > maxColorValue )
			newBlue = maxColorValue;
		// Stwórz kolor rozjaśniony
		return new Color(newRed, newGreen, newBlue);
	}

    public void paint(Graphics g)
    {
        int panelWidth = getWidth();
        int panelHeight = getHeight();
        boolean isPrinting = g instanceof PrinterGraphics;
        // When printing, a white fill inside a 1-pixel margin is used, and selection, the
        // current-row frame and update highlighting are all skipped.
        if(isPrinting)
        {
            g.setColor(Color.white);
            g.fillRect(1, 1, panelWidth-2, panelHeight-2);
        } else
        {
            if(selected)
            {
                g.setColor(selectedRowBgColor);
            } else
            {
                g.setColor(evenRowColor);
            }
            g.fillRect(0, 0, panelWidth, panelHeight);
        }
        Color textColor = getForeground();
        Font currentFont = getFont();
        FontMetrics fontMetrics = g.getFontMetrics(currentFont);
        int rowHeight = fontMetrics.getHeight();
        // The current row is outlined only on screen, when isCurrentCell is set and currentRow is
        // not negative, at y = rowHeight * currentRow.
        if(!isPrinting && isCurrentCell && currentRow >= 0)
        {
            g.setColor(currentRowColor);
            g.drawRect(0, rowHeight * currentRow, panelWidth - 1, rowHeight - 1);
        }
        // The baseline of row i is ascent + i * rowHeight.
        int offsetY = fontMetrics.getAscent();
        for(int i = 0; i < cellTexts.length; i++)
        {
            if(!isPrinting)
            {
            	// Example: with 6 rows, rows 2 and 5 are painted as headers. With 1 row, row 0 is
            	// the last row and length/2 - 1 is -1.
            	if (i!=cellTexts.length-1 && i!=cellTexts.length/2-1) {
                    if(!isPrinting && isRecentlyUpdated(i))
                    {
                        g.setColor(getChangeBackground(i));
                        g.fillRect(1, 1 + rowHeight * i, panelWidth - 2, rowHeight - 2);
                    }
            	} else {
            		// wiersz ostatni i środkowy rysowane jak nagłówek tabeli
            		g.setColor(separatorColor2);
            		g.fillRect(0, rowHeight * i, panelWidth, rowHeight);
            		((Graphics2D)g).setPaint(new GradientPaint(0f, ((rowHeight * (i))+10), headerBackground, 0f, ((rowHeight * (i))+11), lighten2(headerBackground,-15) ) );
            		g.fillRect( 1, 1 + rowHeight * (i), panelWidth - 2, rowHeight - 2 );
        		}
            }
            if(cellTexts[i] != null && cellTexts[i].length() != 0)
            {
                g.setFont(currentFont);
                g.setColor(textColor);
                // A FlaggedDouble cellValue gives one value for every row, while an Object[] gives
                // one per row. Positive and negative values switch colour; zero keeps the text
                // colour.
                if(hasIcon[i])
                {
                    double d = 0.0D;
                    if(cellValue instanceof FlaggedDouble)
                    {
                        d = toDouble(cellValue);
                    } else
                    if((cellValue instanceof Object[]) && cellValue != null)
                    {
                        Object valueArray[] = (Object[])cellValue;
                        d = toDouble(valueArray[i]);
                    }
                    if(d > 0.0D)
                        g.setColor(positiveColor);
                    else
                    if(d < 0.0D)
                        g.setColor(negativeColor);
                }
                // cellSize.width is taken as the natural width of the text, so a panel at least
                // that wide draws every string in full.
                if(panelWidth >= cellSize.width)
                {
                    if (i==cellTexts.length-1) {
                    	// ostatni wiersz wyśrodkowany
                        g.drawString(cellTexts[i], (panelWidth -1 - fontMetrics.stringWidth(cellTexts[i]))/2, offsetY + i * rowHeight);
                    }
                    else if(leftAligned[i])
                       g.drawString(cellTexts[i], 1, offsetY + i * rowHeight);
                    else
                        g.drawString(cellTexts[i], panelWidth - 1 - fontMetrics.stringWidth(cellTexts[i]), offsetY + i * rowHeight);
                } else
                {
                    int stringLength = fontMetrics.stringWidth(cellTexts[i]);
                    if(stringLength <= panelWidth - 2)
                    {
                        if (i==cellTexts.length-1) {
                        	// ostatni wiersz wyśrodkowany
                            g.drawString(cellTexts[i], (panelWidth -1 - fontMetrics.stringWidth(cellTexts[i]))/2, offsetY + i * rowHeight);
                        } 
                        else if(leftAligned[i])
                            g.drawString(cellTexts[i], 1, offsetY + i * rowHeight);
                        else
                            g.drawString(cellTexts[i], panelWidth - 1 - stringLength, offsetY + i * rowHeight);
                    } else
                    {
                        String s = null;
                        int newLength = 0;
                        if(cellSize.width != 0)
                            newLength = (int)((float)(cellTexts[i].length() * (panelWidth - fontMetrics.stringWidth("...") - 2)) / (float)cellSize.width);
                        if(leftAligned[i])
                        {
                            if(newLength <= 0)
                                s = "...";
                            else
                                s = cellTexts[i].substring(0, newLength) + "...";
                            g.drawString(s, 1, offsetY + i * rowHeight);
                        } else
                        {
                            if(newLength <= 0)
                                s = "...";
                            else
                                s = "..." + cellTexts[i].substring(cellTexts[i].length() - newLength);
                            g.drawString(s, (panelWidth - 1) - fontMetrics.stringWidth(s), offsetY + i * rowHeight);
                        }
                    }
                }
            }
        }

    }
    
}
