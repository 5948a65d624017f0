/*
 * Paints each table cell as one solid or gradient-filled rectangle. Its colour depends on whether
 * the row is selected, on the renderer's firstColumn flag, on row parity, and on whether the row's
 * instrument is of main type. Colours and switches are read once in the constructor.
 * getTableCellRendererComponent then stores the current cell's state in fields and returns this
 * same instance, which paintComponent reads. So each paint uses whatever the latest
 * getTableCellRendererComponent call stored.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Properties;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.memdb.universalAccess.IconButtonPanel;

/**
 * <P>
 * <pre>
 * Definicja wyglądu komórki tabeli kwotowań - kolor tła zależny od parzystości wiersza,
 * zaznaczenia oraz źródła danych instrumentu.
 * <pre>
 * </P>
 * 
 */
public class RowColorCellRenderer extends IconButtonPanel implements TableCellRenderer {

	/** Kolor zaznaczonego wiersza - zdefiniowany w konfiguracji.*/
	private Color selectedRowColor;
	
	/**
	 * Style properties taken from ChartStyles; every colour and switch below is parsed from them
	 * once, in the constructor.
	 */
	private Properties settings;

	/** Czy aktualnie wiersz jest zaznaczony */
	private boolean selected;

	/** Kolor wierszy nieparzystych - zdefiniowany w konfiguracji.*/
	private Color oddRowColor;

	/** Kolor wierszy parzystych - zdefiniowany w konfiguracji.*/
    private Color evenRowColor;

    /**
     * When false, getTableCellRendererComponent sets no colours and paintComponent uses fixed
     * solid colours instead of gradients.
     */
    private boolean cellGradientEnabled;

    /** Kolor kolumn statycznych - zdefiniowany w konfiguracji.*/
	private Color staticColumnColor;

	/**
	 * Base colour of the gradient, set by setBackgroundShaded.
	 */
	protected Color backgroundColor;

	/**
	 * backgroundColor with each channel shifted by the diff given to setBackgroundShaded.
	 */
	protected Color shadedColor;

	/**
	 * Upper clamp for each channel in brighten.
	 */
	protected int maxColorValue = 255;
	
	/** Czy włączone wygładzanie - zdefiniowana w konfiguracji.*/
	private boolean antiAliasing;
	
	/** Wygląd komórki dla pierwszych kolumn. */
	private boolean firstColumn;

	/**
	 * Raw hex text of the db-source colour, trimmed; an empty value turns the feature off.
	 */
	private String dbSourceColorText;

	protected Color dbSourceColor;

	/**
	 * True only when dbSourceColorText was non-empty and parsed.
	 */
	protected boolean hasDbSourceColor = false;

	/**
	 * Konstruktor wyglądu komórki tabeli kwotowań.
	 * 
	 * @param firstColumn Defines whether cell has first column dedicated render.
	 */
	public RowColorCellRenderer(boolean firstColumn) {
		super(OrderButtonType.BUTTON_BUY.getText());
		this.setName("Table.cellRenderer");
		this.firstColumn = firstColumn;

		this.settings = ChartStyles.getStyles();
		this.antiAliasing = Boolean.parseBoolean(settings.getProperty("enableAntiAliasing", "false"));
		// Hex text is parsed as base 16, so "FF8000" gives red 255, green 128, blue 0; text that
		// is not hex throws NumberFormatException out of the constructor.
		selectedRowColor = new Color(Integer.parseInt(settings.getProperty("SelectedRowColor","00FFFF").trim(), 16)); // 16 - base
		oddRowColor = new Color(Integer.parseInt(settings.getProperty("OddRowBgColor","D4D4D4").trim(), 16));
		evenRowColor = new Color(Integer.parseInt(settings.getProperty("EvenRowBgColor","E5E5E5").trim(), 16));
		staticColumnColor = new Color(Integer.parseInt(settings.getProperty("StaticColBgColor","5D86A8").trim(), 16));
        cellGradientEnabled = Boolean.parseBoolean(settings.getProperty("enableCellGradient", "false"));

		// An empty setting leaves hasDbSourceColor false, so rows never take dbSourceColor.
		this.dbSourceColorText = AppProperties.getWithDefault ("dbSourceIsinsColor", "").trim ();
		if (!dbSourceColorText.isEmpty ())
		{
			this.hasDbSourceColor = true;
			this.dbSourceColor = new Color (Integer.parseInt(dbSourceColorText, 16));
		}
	}

	/**
	 * Ustawia kolory tła komórki dla danego wiersza.
	 * */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
	    selected = isSelected;

		String isinBuffer = null;
		// Only a QuotesTableModel supplies a row key; with any other model isinBuffer stays null
		// and the row is never treated as a db source.
		if (table.getModel() instanceof QuotesTableModel) {
			isinBuffer = ((QuotesTableModel) table.getModel()).getRowKey(row);
		}

		boolean isDbSource = false;
		if (WindowManager.getInstance().getMemDb() != null &&
				isinBuffer != null && WindowManager.getInstance().getMemDb().getInstruments().getInstrument(isinBuffer) != null)
		{
			isDbSource = WindowManager.getInstance().getMemDb().getInstruments().getInstrument(isinBuffer).isMainType();
		}

		// The parity and db-source branches only apply to renderers built with firstColumn true;
		// other renderers always get the static column colour darkened by 15.
		if (cellGradientEnabled)
		{
			if (!firstColumn) {
				this.setBackgroundShaded (staticColumnColor, -15);
			} else {
				// Set colors to even-odd rows. It doesn't matter whether row is selected.
				if (row%2==0) {
					// A db-source instrument overrides parity, so even and odd rows look the same
					// once both flags hold.
					if(isDbSource && hasDbSourceColor)
						this.setBackgroundShaded (dbSourceColor, 10);
					else
						this.setBackgroundShaded (evenRowColor, 10);
				} else {
					if(isDbSource && hasDbSourceColor)
						this.setBackgroundShaded (dbSourceColor, 10);
					else
						this.setBackgroundShaded (oddRowColor, 10);
				}
			}
		}

		return this;
	}

	public void setBackgroundShaded (Color bg, int diff) {
		this.backgroundColor = bg;
		this.shadedColor = brighten (bg, diff);
	}

	/**
	 * Adds diff to each channel, then clamps to 0..maxColorValue. For example, (250,100,5) with
	 * +10 gives (255,110,15), and with -15 gives (235,85,0).
	 */
	private Color brighten(Color base, int diff) {
		int r = base.getRed()+diff;
		int g = base.getGreen()+diff;
		int b = base.getBlue()+diff;

		if (r>maxColorValue) { r = maxColorValue;}
		if (g>maxColorValue) { g = maxColorValue;}
		if (b>maxColorValue) { b = maxColorValue;}

		if (r<0) { r = 0;}
		if (g<0) { g = 0;}
		if (b<0) { b = 0;}

		return new Color (r, g, b);
	}

	@Override
	protected void paintComponent(Graphics g) {
	    Graphics2D g2d = (Graphics2D) g;

		// A selected cell gets only the flat selection colour: the superclass paint, anti-aliasing
		// and gradients are all skipped before the fill below.
		if (selected) {
			g.setColor(selectedRowColor);

		} else {
		    super.paintComponent(g);
		    if (this.antiAliasing){
		        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		    }

            if (cellGradientEnabled) {
                final GradientPaint gp;
            if (firstColumn) {
                // Vertical gradient from shadedColor at the top edge to backgroundColor at the
                // bottom edge.
                gp = new GradientPaint (0, 0, shadedColor, 0, this.getHeight(), backgroundColor);
            } else {
                // An acyclic GradientPaint with its points at y 10 and 11 gives backgroundColor
                // above y 10 and shadedColor below y 11, which is a two-band split.
                gp = new GradientPaint (0, 10, backgroundColor, 0, 11, shadedColor);
            }
            g2d.setPaint(gp);
            } else {
                if (firstColumn) {
                    g2d.setColor(staticColumnColor);
                } else {
                    g2d.setColor(evenRowColor);
                }
            }
		}

        // Fills the whole cell with the paint or colour chosen above.
        g2d.fillRect(0, 0,getWidth(), getHeight());
	}

}
