package pl.telleza.epromak.professional.client.gui.mvc.framework.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.table.TableCellRenderer;

import pl.telleza.epromak.professional.client.gui.ChartStyles;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.ValueTriple;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Abstract Class BaseCellRenderer - bazowy renderer komorki tabeli oparty o etykiete.
 */
public abstract class BaseCellRenderer extends JComponent implements TableCellRenderer {

    /**
     * Row colors are resolved once, on the first getRowColor call, and shared by all renderers and
     * editors. Later changes to colorProperties do not affect them.
     */
    private static Color oddRowColor;
    private static Color evenRowColor;
    /**
     * Loaded on first use, by getRowColor or by the first cell rendered.
     */
    protected static Properties colorProperties;
    private static Color selectedRowColor;

    /** czcionka tekstu */
    protected Font font;

    /** czy ostatni wiersz ma miec pogrubiona czcionke */
    protected boolean boldLastRow;
    protected Font boldFont;

    protected Color foreground;

    private JLabel label = new JLabel();

    // bordzior z gorna linia
    protected Border highlightBorder = BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY);

    // bordzior spacyjny
    protected Border paddingBorder = ViewHelper.createSideBorder();

    // czy jest bordzior
    protected boolean showBorder;

    /**
     * zmiana koloru co drugi wiersz
     */
    protected boolean stripeRows = true;

    /**
     * kolor wiersza przy zaznaczeniu rowniez dla calego niezaznaczonego wiersza
     */
    protected boolean highlightRows = true;

    // bez ustawiania koloru tla w kazdym wywolaniu
    protected boolean noBackground = false;

    // --------------------------------------------------------------------
    private static Logf logger = new Logf(BaseCellRenderer.class);

    // --------------------------------------------------------------------
    /**
     * Domyslna czcionka, ostatni wiersz bez pogrubienia.
     */
    public BaseCellRenderer() {
        this(false, null);
    }

    /**
     * Zadana czcionka, ostatni wiersz bez pogrubienia.
     */
    public BaseCellRenderer(Font font) {
        this(false, font);
    }

    /**
     * @param boldLastRow
     *            <code>true</code> zeby ostatni wiersz byl pogrubiony
     * @param font
     *            czcionka dla tekstu lub null dla domyslnej
     */
    public BaseCellRenderer(boolean boldLastRow, Font font) {
        // Opaque, so the background set for each row is actually painted.
        label.setOpaque(true);

        if (font == null) {
            this.font = label.getFont();
        } else { // uzyj specjalnej czcionki
            this.font = font;
            // czcionka bedzie potem zmieniana zaleznie od wiersza (np. na bold)
            label.setFont(this.font);
        }

        // boldFont below keeps the family and size of font and only switches to bold style.
        this.boldLastRow = boldLastRow;

        // tworz pogrubiona czcionke:
        boldFont = new Font(this.font.getName(), Font.BOLD, this.font.getSize());

        // zapamietaj kolor
        foreground = label.getForeground();
    }

    /**
     * Method getTableCellRendererComponent
     * 
     * @return Component
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,java.lang.Object,boolean,
     *      boolean, int, int)
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // One label is reused for every cell, so its foreground is reset from the saved value on
        // each call.
        label.setForeground(foreground);

        // Every value must be a ValueTriple: other types throw ClassCastException and a null value
        // fails at triple.value. Subclasses receive only triple.value.
        ValueTriple triple = (ValueTriple) value;
        // ustaw tekst
        label.setText(getCellText(table, triple.value, isSelected, hasFocus, row, column));

        // jak ma byc wyrownanie
        label.setHorizontalAlignment(getHorizontalAlignment(table, row, column));

        // ---------------------------------------------------------------------------------------
        // wczytaj style kolorow
        if (colorProperties == null) {
            colorProperties = ChartStyles.getStyles();
        }

        // jezeli niektore bloki maja byc domyslnie bez podswietlen
        if (!noBackground) {
            // ustaw kolor tla dla tego wiersza
            Color bg = getRowColor(row, isSelected, stripeRows, highlightRows);
            // With noBackground the label keeps whatever background the previous cell left.
            label.setBackground(bg);
        }

        // sprawdz czy jest ustawione inaczej wyswietlanie dla tej komorki
        Font f = getCellFont(label.getFont(), row, column, table);
        // A null from getCellFont means no per-cell override.
        if (f == null) { //jezeli nie bylo zmieniane wywolaj standardowa czcionke
            f = font;
        }
        // ostatni wiersz pogrubiony?
        if (boldLastRow) {
            // sprawdz czy to ten ostatni wiersz
            if (row >= table.getModel().getRowCount() - 1) {
                f = boldFont;
            }
        }
        label.setFont(f);

        // Borders are only ever set here, never cleared, on the shared label. When both flags are
        // on, the empty border wins because it is applied last.
        if (showBorder) {
            // tworz zlozony bordzior
            CompoundBorder cb = BorderFactory.createCompoundBorder(highlightBorder, paddingBorder);
            // ustaw
            label.setBorder(cb);
        }
        if (emptyBorder) {
            label.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        }
        return label;
    }

    /**
     * (možnost předefinování) Method getCellFont zwraca czcionke
     * 
     * @param font
     *            czcionka
     * @param row
     *            wiersz
     * @param column
     *            kolumna
     * @param table
     *            referencja do tabeli
     * 
     * @return Font
     */
    protected Font getCellFont(Font font, int row, int column, JTable table) {
        // Default: no per-cell font, which the caller treats as "use font".
        return null;
    }

    /**
     * Method getRowColor Pobiera kolor wiersza zaleznie od parametrow
     */
    public static Color getRowColor(int row, boolean isSelected, boolean stripeRows, boolean highlightRows) {
        // --------------------------------------------------------------------------
        // Kolory wierszy tabeli:
        if (colorProperties == null) {
            colorProperties = ChartStyles.getStyles();
        }
        if (oddRowColor == null) {
            // kolor tla wierszy nieparzystych
            int colorOdd = 0xD4D4D4;
            // Property values are hex digits without a prefix. A missing key falls back to the
            // default string.
            String strColorOdd = colorProperties.getProperty("OddRowBgColor", "D4D4D4");
            colorOdd = parseColor(strColorOdd, 16, colorOdd);

            oddRowColor = new Color(colorOdd);
        }

        if (evenRowColor == null) {
            // kolor tla wierszy parzystych
            int colorEven = 0xE5E5E5;
            String strColorEven = colorProperties.getProperty("EvenRowBgColor", "E5E5E5");
            colorEven = parseColor(strColorEven, 16, colorEven);

            evenRowColor = new Color(colorEven);
        }

        if (selectedRowColor == null) {
            //kolor wiersza zaznaczonego (cyjan)
            int colorSelected = 0x00FFFF;
            String strColorSelected = colorProperties.getProperty("SelectedRowColor", "00FFFF");
            colorSelected = parseColor(strColorSelected, 16, colorSelected);
            selectedRowColor = new Color(colorSelected);
        }

        // kolory na przemian
        Color bg = null;
        // Row 4 gets the even color and row 3 the odd one. stripeRows false forces the even color.
        // With highlightRows, selection overrides both.
        if (row % 2 == 0) {
            bg = evenRowColor;
        } else {
            bg = oddRowColor;
        }
        if (!stripeRows) {
            bg = evenRowColor;
        }
        if (highlightRows) {
            // ten zaznaczony wypelniony kolorem
            if (isSelected) {
                bg = selectedRowColor;
            }
        }
        return bg;
    }

    // --------------------------------------------------------------------
    /**
     * Method parseColor Konwersja stringa na liczbe - kolor.
     * <p/>
     * Przy bledzie zwraca wartosc domyslna.
     */
    private static int parseColor(String sValue, int ix, int defValue) {
        // Parses with radix ix, for example " E5E5E5 " becomes 0xE5E5E5 after trim. Null or an
        // unparsable value such as "#E5E5E5" returns defValue.
        int color = defValue;

        if (sValue != null) {
            sValue = sValue.trim();

            try {
                color = Integer.parseInt(sValue, ix);
            } catch (Throwable t) {
                System.err.println("Blad konwersji na int: sValue=[" + sValue + "]; " + t.getLocalizedMessage());
            }
        }
        return color;
    }

    // --------------------------------------------------------------------
    /**
     * Method getHorizontalAlignment pobiera wyrownanie w poziomie (mozna ustawiac dla poszczegolnych komorek)
     * 
     * @return int
     */
    protected abstract int getHorizontalAlignment(JTable table, int row, int column);

    protected abstract String getCellText(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column);

    private boolean emptyBorder = false;

    // --------------------------------------------------------------------
    /**
     * Method setEmptyBorder - wlacza pusta ramke z odstepem od lewej krawedzi.
     * 
     * @param emptyBorder
     *            <code>true</code> zeby uzyc pustej ramki
     */
    public void setEmptyBorder(boolean emptyBorder) {
        this.emptyBorder = emptyBorder;
    }

    // --------------------------------------------------------------------
    /*
     * Wylacza zmiane koloru co drugi wiersz, podswietlenie zaznaczenia i ustawianie tla; wlacza ramke.
     */
    public void disableRowColors() {
        // Unlike the editor variant, this also turns the top border on.
        highlightRows = false;
        showBorder = true;
        stripeRows = false;
        noBackground = true;
    }

}
