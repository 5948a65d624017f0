/*
 * Renders table header cells that may hold several lines; a line may end in || with L or R to
 * align it left or right, and is centred otherwise. Colours, borders, bold font, gradient and top
 * alignment come from the ChartStyles properties read at construction.
 * getTableCellRendererComponent must run before paint. It sets the font, the border and
 * borderWidth, splits the text into headerLines and alignments, sizes cellSize from the font
 * metrics and an optional RowCounter, and computes the gradient colours. paint then fills the
 * background, draws the border and each line, and cuts lines too wide for the cell.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.zlecenia.QuotesPopupTable;
import pl.telleza.epromak.professional.common.common.util.DelimitedList;

public class TableHeaderRenderer extends DefaultTableCellRenderer implements TableCellRenderer{
	/**
	 * Upper clamp for each RGB channel in shadeColor.
	 */
	protected int maxChannel = 255;
	/**
	 * Gradient endpoints set by shadeColor: baseColor is the header background and shadedColor its
	 * shifted copy.
	 */
	protected Color shadedColor, baseColor;
	/**
	 * Left inset of the current border, used as horizontal text padding; it is refreshed on each
	 * renderer call.
	 */
	private int borderWidth = 1;
	private String headerText;
	/**
	 * headerLines and alignments run in parallel, one entry per text line; in alignments, 0
	 * centres, 1 aligns left and 2 aligns right.
	 */
	private String headerLines[];
	private int alignments[];
	/**
	 * All three size getters return this one instance, so anyone holding it sees later size
	 * changes.
	 */
	private final Dimension cellSize = new Dimension(100, 20);
	private Color headerTextColor;
	private Color headerBgColor;
	private Properties settings;
	private boolean antiAliasing;
	private JTable table;
	
	/**
	 * When set, the header height uses the largest line count stored here rather than only this
	 * cell's count.
	 */
	private RowCounter rowCounter;
	
	private boolean headerGradient;
	private boolean oldGradient;
	/**
	 * Starts false and changes only through setLeftBorderEnabled.
	 */
	private boolean leftBorderEnabled;
	private boolean headerTopAligned;
	private Color gridColor;
	
	public TableHeaderRenderer() {
		setOpaque(true);
		settings = ChartStyles.getStyles();
		// Colours are hex RGB strings; a value that does not parse makes the constructor throw
		// NumberFormatException.
		headerBgColor = new Color(Integer.parseInt(settings.getProperty("HeadBgColor", "EBF3FD").trim(), 16));
		headerTextColor = new Color(Integer.parseInt(settings.getProperty("HeaderCharsColor", "FFFFFF").trim(), 16));
		antiAliasing = Boolean.parseBoolean(settings.getProperty("enableAntiAliasing", "false"));
		oldGradient = Boolean.parseBoolean(settings.getProperty("OldNotowaniaGradient", "false"));
		
		// A missing or empty enableTableHeaderGradient falls back to enableCellGradient.
		if(settings.getProperty("enableTableHeaderGradient") != null && !"".equals(settings.getProperty("enableTableHeaderGradient"))) {
			headerGradient = Boolean.parseBoolean(settings.getProperty("enableTableHeaderGradient", "false"));
		} else {
			headerGradient = Boolean.parseBoolean(settings.getProperty("enableCellGradient", "false"));
		}
		// gridColor stays null without this property, which selects the plain line border in the
		// renderer method.
		if(settings.getProperty("QuotesTableGridLinesColor") != null) {
			gridColor = new Color(Integer.parseInt(settings.getProperty("QuotesTableGridLinesColor", "FFFFFF").trim(), 16));
		}
		headerTopAligned = Boolean.parseBoolean(settings.getProperty("HeaderFontAlignTop", "false"));
		leftBorderEnabled = false;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
		if (table != null) {
			this.table = table;
			Font tableFont = table.getFont();
			Font currentFont = this.getFont();
			
			// Only the presence of BoldHeaderFont matters; its value is never read.
			if (settings.getProperty("BoldHeaderFont") != null) {
				Font boldFont = new Font(tableFont.getName(), Font.BOLD, tableFont.getSize());
				// bold is true only when the current font is already the bold variant, by reference
				// or by equals. In every other case the bold variant is set.
				boolean bold = !(boldFont != currentFont && (currentFont == null || !currentFont.equals(boldFont)));
				if (!bold) {
					this.setFont(boldFont);
				}
			} else {
				// The font is replaced only when it differs from the table's, by reference and by
				// equals.
				if (tableFont != currentFont && (currentFont == null || !currentFont.equals(tableFont))) {
					this.setFont(tableFont);
				}
			}
		}
		
		this.setForeground(UIManager.getColor("TableHeader.foreground"));
		// The background is parsed again from the settings on every call rather than taken from
		// headerBgColor.
		Color b = new Color(Integer.parseInt(settings.getProperty("HeadBgColor", "EBF3FD").trim(), 16));
		this.setBackground(b);
		if(gridColor != null) {
			// For models whose class name contains AlertDefinitionDialog, the border is not
			// changed here and keeps whatever was set before.
			if(!table.getModel().getClass().getName().contains("AlertDefinitionDialog")) {
				// The first column also draws a left edge, and the table gets a matching left
				// line, when left borders are enabled or the model is exactly TableModelAlerts or
				// TableModelTransactions. Other cells draw top, bottom and right only, so
				// neighbouring cells do not double their shared edge.
				if((column == 0 && leftBorderEnabled) || (column == 0 && 
						(table.getModel().getClass().equals(TableModelAlerts.class) || table.getModel().getClass().equals(TableModelTransactions.class)))) {
					table.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, gridColor));
					this.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1 , gridColor));
				} else {
					this.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1 , gridColor));
				}
			}
		} else {
			this.setBorder(BorderFactory.createLineBorder(new Color(Integer.parseInt(settings.getProperty("HeaderBroderColor", "666666").trim(), 16))));
		}
		// borderWidth follows the left inset: 1 for a matte border with a left edge or for the
		// line border, and 0 for a matte border without one.
		Border border = this.getBorder();
		if (border != null && border.getBorderInsets(this) != null) {
			this.borderWidth = this.getBorder().getBorderInsets(this).left;
		}
		// The value must be a String or null; null gives a single empty line.
		headerText = (String)value;
		parseText();
		Graphics graph = null;
		if (table != null) {
			// Sizing is skipped while the table has no Graphics, for example before it is
			// displayable, and cellSize then keeps its previous value.
			graph = table.getGraphics();
		}
		
		if (graph != null) {
			FontMetrics fontMetrics = graph.getFontMetrics(this.getFont());
			int maxStringWidth = 0;
			for (int i = 0; i < this.headerLines.length; ++i) {
				maxStringWidth = Math.max(maxStringWidth, fontMetrics.stringWidth(this.headerLines[i]));
			}
			// The width fits the widest line plus the border on both sides; lines of 40 and 62
			// pixels with borderWidth 1 give 64.
			this.cellSize.width = maxStringWidth + 2 * borderWidth;
			int m = this.headerLines.length;
			// The counter only grows: a cell with more lines raises it, and a cell with fewer
			// adopts the stored count, so headers using the same counter get the same height.
			if (rowCounter != null) {
				if (rowCounter.getCount() < m) {
					rowCounter.setCount(this.headerLines.length);
				} else {
					m = rowCounter.getCount();
				}
			}
			
			// Example with a font height of 15: one line gives 19, and three lines give 46.
			if (m <= 1) {
				this.cellSize.height = 4 + fontMetrics.getHeight();
			} else {
				this.cellSize.height = 1 + fontMetrics.getHeight() * m;
			}
		}
		// The newer style darkens the background by 15 per channel and the old style lightens it
		// by 16, both clamped to 0..255.
		if(this.headerGradient) {
			if(oldGradient) {
				shadeColor(this.headerBgColor, 16);
			} else {
				shadeColor(this.headerBgColor, -15);
			}
		}
		return this;
	}

	/**
	 * Splits the text on newlines and, for each line, keeps the first ||-separated piece, or an
	 * empty string when that piece is null or absent. Null text gives one empty line.
	 */
	public static String[] splitLines(String text){
		String[] result;
		if (text == null){
			result = new String[1];
			result[0] = "";
		} else {
			DelimitedList rows = new DelimitedList("\n");
			rows.split(text);
			String[] val = new String[rows.size()];
			for (int i=0; i<val.length; i++) {
				DelimitedList delimitedList = new DelimitedList("||");
				delimitedList.split(rows.get(i));
				if (delimitedList.size() == 1) {
					val[i] = delimitedList.getToken(0);
					if (val[i] == null) {
						val[i] = "";
					}
				} else if (delimitedList.size() >= 2) {
					val[i] = delimitedList.get(0); 
					if (val[i] == null) {
						val[i] = "";
					}
				} else {
					val[i] = "";
				}
			}
			result = val;
		}
		return result;
	}

	/**
	 * Walks the lines the same way as splitLines, so the indexes match headerLines. A second piece
	 * of L gives 1 and R gives 2; anything else, including no second piece, gives 0. Null text
	 * gives a single 0.
	 */
	private static int[] parseAlignments(String text){
		int[] result;
		if (text == null) {
			result = new int[1];
			result[0] = 0;
		} else {
			DelimitedList rows = new DelimitedList("\n");
			rows.split(text);
			int[] val = new int[rows.size()];
			for (int i=0; i<val.length; i++){
				DelimitedList delimitedList = new DelimitedList("||");
				delimitedList.split(rows.get(i));
				if (delimitedList.size() == 1) {
					val[i] = 0;
				} else if (delimitedList.size() >= 2) {
					if("L".equals(delimitedList.get(1))) {
						val[i] = 1;
					} else if("R".equals(delimitedList.get(1))) {
						val[i] = 2;
					} else {
						val[i] = 0;
					}
				} else { 
					val[i] = 0;
				}
			}
			result = val;
		}
		return result;
	}

	/**
	 * Both arrays are rebuilt from the same text, so their lengths stay equal, which paint relies
	 * on when it looks up alignments by line index.
	 */
	private void parseText(){
		if (this.headerText == null){
			this.headerLines = new String[1];
			this.headerLines[0] = "";
			this.alignments = new int[1];
			this.alignments[0] = 0;
		} else {
			DelimitedList headerLinesDelList = new DelimitedList("\n");
			headerLinesDelList.split(this.headerText);
			this.headerLines = splitLines(this.headerText);
			this.alignments = parseAlignments(this.headerText);
		}
	}

	/**
	 * Paints the whole cell itself instead of through the label UI: gradient or background, then
	 * the border, then each text line.
	 */
	public void paint(Graphics graph){
		int w = this.getWidth();
		int h = this.getHeight();
		
		if(antiAliasing) {
			Graphics2D g1 = (Graphics2D)graph;
			g1.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g1.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
		}
		
		// The gradient colours come from the last shadeColor call made by the renderer method.
		// With the gradient on, the fillRect below uses the gradient paint; otherwise it uses the
		// background colour.
		if(this.headerGradient) {
			Graphics2D g = (Graphics2D)graph;
			TableKind tk = null;
			boolean isConfigurableTable = false;
			if(table instanceof ColumnConfigTable) {
				tk = ((ColumnConfigTable)table).getTableType();
			} else if (table instanceof QuotesPopupTable){
				tk = ((QuotesPopupTable)table).getTableType();
			} else if (table instanceof ConfigurableTable) {
				isConfigurableTable = true;
			}
			
			GradientPaint grdnt;
			// The newer style switches from the base colour to the shaded colour within one pixel.
			// The switch is at y=10 for these table kinds, and for quotes or configurable tables
			// up to 20 pixels tall, and at y=20 for the rest. The old style blends over the full
			// height.
			if(tk != null && (TableKind.DETAILS.equals(tk)
					|| TableKind.ALERTY_TABLE.equals(tk)
					|| TableKind.HIST_TRANSAKCJI.equals(tk)
					|| TableKind.ZEST_NAJNOW_TRANSAKCJI.equals(tk)
					|| TableKind.SESSION_TIME_TABLE.equals(tk)
					|| TableKind.ARKUSZ_ZLECEN_TABLE.equals(tk)
					|| TableKind.TRANSAKCJE_TABLE.equals(tk)
					|| TableKind.ZLECENIA_TABLE.equals(tk)
					|| TableKind.POWIADOMIENIA_TABLE.equals(tk)
					|| (TableKind.QUOTES_TABLE.equals(tk) && h <=20))
					|| (isConfigurableTable && h <=20)) {
				if(oldGradient) {
					grdnt = new GradientPaint(0.0f, 0.0f, baseColor, 0, h, shadedColor);
				} else {
					grdnt = new GradientPaint(0.0f, 10.0f, baseColor, 0.0f, 11.0f, shadedColor);
				}
			} else {
				if(oldGradient) {
					grdnt = new GradientPaint(0.0f, 0.0f, baseColor, 0, h, shadedColor);
				} else {
					grdnt = new GradientPaint(0.0f, 20.0f, baseColor, 0.0f, 21.0f, shadedColor);
				}
			}
			
			g.setPaint(grdnt);
			// The old style fills a rectangle with zero corner arcs, then lets the label paint its
			// content over it with opacity turned off, and restores opacity afterwards.
			if(oldGradient) {
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g.setStroke(new BasicStroke(0.3f));
				g.fill(new RoundRectangle2D.Double(0, 0, this.getWidth() - 1, this.getHeight() - 1, 0, 0));
				this.setOpaque(false);
				super.paintComponent(graph);
				this.setOpaque(true);
			}
		} else {
			graph.setColor(this.getBackground());
		}

		// In every mode this fill covers the whole cell with the current paint or colour before
		// the border and text are drawn.
		graph.fillRect(0,0,w,h);
		if (this.getBorder() != null){
			this.getBorder().paintBorder(this, graph, 0, 0, w, h);
		}

		Color fg = this.getForeground();
		Font font = this.getFont();

		FontMetrics fontMetrics = graph.getFontMetrics(font);
		int lineHeight = fontMetrics.getHeight();
		int ascent = fontMetrics.getAscent();
		// The lines are centred vertically as a block; a height of 40 with two lines of height 15
		// gives startLine 5.
		int startLine = (h - lineHeight*this.headerLines.length)/2;
		
		// Top alignment does not apply to models whose class name contains AlertDefinitionDialog.
		if(headerTopAligned && !table.getModel().getClass().getName().contains("AlertDefinitionDialog")) {
			startLine = 0;
		}

		for (int i=0; i<headerLines.length; i++){
			if (headerLines[i] != null && headerLines[i].length() != 0){
				graph.setFont(font);
				graph.setColor(this.headerTextColor);
				// When the cell is at least as wide as the measured cellSize, every line fits and
				// is placed by its alignment. Lines are centred, placed left after the border, or
				// placed right before it; unknown codes draw at the left.
				if (w >= cellSize.width){
						switch (this.alignments[i]){
                    			case 0: 
                    				graph.drawString(this.headerLines[i],
                    					   (w - fontMetrics.stringWidth(this.headerLines[i]))/2,
                    					   startLine + ascent + i*lineHeight);
									break;
                    			case 1: 
                    				graph.drawString(this.headerLines[i],
                    					   borderWidth,
                    					   startLine + ascent + i*lineHeight);
									break;
                    			case 2: 
                    				graph.drawString(this.headerLines[i],
                    					   w - borderWidth - fontMetrics.stringWidth(this.headerLines[i]),
                    					   startLine + ascent + i*lineHeight);
									break;	
                    			default:
                    				graph.drawString(this.headerLines[i],
                    					   borderWidth,
                    					   startLine + ascent + i*lineHeight);
                    				break;
						}	//switch
                    } else {	//szersze niz widoczne
						// In a narrower cell, a line that still fits between the borders is drawn
						// unchanged by its alignment.
						int stringWidth = fontMetrics.stringWidth(this.headerLines[i]);
						if (stringWidth <= (w - 2*borderWidth)){
									switch (this.alignments[i]){
										case 0: 
											graph.drawString(this.headerLines[i],
												   (w - stringWidth)/2,
												   startLine + ascent + i*lineHeight);
						    				break;
										case 1: 
											graph.drawString(this.headerLines[i],
												   borderWidth,
												   startLine + ascent + i*lineHeight);
						    				break;
						    			case 2: 
						    				graph.drawString(this.headerLines[i],
						    					   w - borderWidth - stringWidth,
						    					   startLine + ascent + i*lineHeight);
											break;			
										default:
											graph.drawString(this.headerLines[i],
												   borderWidth,
												   startLine + ascent + i*lineHeight);
											break;
									}	//switch
						 } else {
							String ellided;
							int termLength = 0;
							// Otherwise the line is cut in proportion to the space left. Example:
							// a 20-character line, cellSize.width 100, w 60, an ellipsis 10 pixels
							// wide and borderWidth 1 give 20*48/100, so 9 characters plus the
							// ellipsis.
							if (cellSize.width != 0)
								termLength = (int)((float)(this.headerLines[i].length()*(w - fontMetrics.stringWidth("...") - 2*borderWidth)) / (float)cellSize.width);
							if (termLength <= 0){
								ellided = "...";
							} else {
								ellided = this.headerLines[i].substring(0, termLength) + "...";
							}
							graph.drawString(ellided, borderWidth, startLine + ascent + i*lineHeight);
						 }
               }
           }
       }
	}


	/**
	 * Shifts each channel by value and clamps the result to 0..maxChannel; for example, 235 + 16
	 * gives 251, and 250 + 16 is held at 255. The result goes to shadedColor and c to baseColor,
	 * for paint.
	 */
	public void shadeColor(Color c, int value){
		int red, blue, green;

		red = c.getRed() + value;
		green = c.getGreen() + value;
		blue = c.getBlue() + value;

		if (red > maxChannel) red = maxChannel;
		if (green > maxChannel) green = maxChannel;
		if (blue > maxChannel) blue = maxChannel;
		if (red < 0) red = 0;
		if (green < 0) green = 0;
		if (blue < 0) blue = 0;

		shadedColor = new Color(red, green, blue);
		baseColor = c;
	}

	public void update(Graphics graph){
		paint(graph);
	}

	/**
	 * All three size getters return the shared cellSize from the renderer method, so header layout
	 * follows the measured text.
	 */
	public Dimension getPreferredSize(){
		return cellSize;
	}

	public Dimension getMaximumSize(){
		return cellSize;
	}

	public Dimension getMinimumSize(){
		return cellSize;
	}

	/**
	 * invalidate and the repaint overloads do nothing, so the per-cell setFont, setBorder and
	 * similar calls queue no layout or repaint work.
	 */
	public void invalidate(){
	}

	public void repaint(){
	}

	public void repaint(long tm, int x, int y, int width, int height){
	}

	public void repaint(Rectangle r){
	}
	
	public void setRowCounter(RowCounter rowCounter) {
		this.rowCounter = rowCounter;
	}

	public void setLeftBorderEnabled(boolean leftBorderEnabled) {
		this.leftBorderEnabled = leftBorderEnabled;
	}
}
