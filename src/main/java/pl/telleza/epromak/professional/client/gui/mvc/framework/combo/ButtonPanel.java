/*
 * Abstract Swing form panel that lays itself out with BorderLayout: a bar of buttons from
 * createButtons at the south, a subclass-built data panel in the centre framed by a titled border,
 * and, when buttonsEnabled is true, a header at the north with two fixed-size icon buttons and a
 * large title label. Everything is built in init, which calls the subclass hooks buildPanel,
 * createButtons, getTitle and getHeaderTitle. Any field that init or those hooks read, such as
 * buttonsOnTop or buttonsEnabled, must be set before init runs. A subclass can pass initNow false,
 * assign its fields, then call init itself. Button references sit in protected fields for
 * subclasses and are exposed through getters.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import pl.telleza.epromak.professional.client.gui.ChartStyles;
import pl.telleza.epromak.professional.client.gui.mvc.framework.layout.ComponentLayoutSwitcher;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.IconCache;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Panel ze srodkowym panelem, na ktory dodaje znane przyciski
 *
 * @see AbstractFormPanel
 */
public abstract class ButtonPanel extends AbstractFormPanel {
    private static final Logf log = new Logf(ButtonPanel.class);

    /**
     * Shared by every instance and filled lazily on the first getIconPath call, so the style
     * property is read once per class load.
     */
    private static String iconFolder;           //F. z ikonkami dla przyciskow
    protected JButton clearButton;
    protected JButton sendButton;
    protected JButton downloadButton;
    protected JButton confirmButton;
    protected JButton extraButton1;
    protected JButton extraButton2;
    protected JButton extraButton3;
    protected JPanel dataPanel;
    protected JPanel buttonPanel; //przycisk najczesciej w dolu, ale moze tez byc na gorze
    private JButton advancedRightButton;
    private JButton advancedLeftButton;
    /**
     * Raw list of JButton items last returned by createButtons; both button-panel builders
     * overwrite it, and the filters cast each element to JButton.
     */
    protected List buttons;
    /**
     * Only the constructors taking buttonsEnabled set this; the others leave it false, so no
     * header is built for them.
     */
    protected boolean buttonsEnabled;
    protected JPanel headerPanel;
    /**
     * Read by init to choose the flow-style builder, so it has to be assigned before init; with
     * initNow true the superclass constructor runs init before a subclass could set it.
     */
    protected boolean buttonsOnTop;
    protected JLabel headerLabel;
    private boolean editable;

    public ButtonPanel(Dimension dimension) {
        this(true, dimension);
    }

    @SuppressWarnings({"CallToOverridableMethodDuringConstructor"})
    public ButtonPanel() {
        this(true, null);
    }

    /**
     * With initNow false the panel stays empty until init is called, giving a subclass the chance
     * to set its own fields first.
     */
    @SuppressWarnings({"CallToOverridableMethodDuringConstructor"})
    public ButtonPanel(boolean initNow, Dimension dimension) {
        super(dimension);
        if (initNow)
            init();
    }

    public ButtonPanel(boolean buttonsEnabled) {
        this(buttonsEnabled, true);
    }

    /**
     * Uses the superclass no-argument constructor, so no dimension is passed on.
     */
    public ButtonPanel(boolean buttonsEnabled, boolean initNow) {

        this.buttonsEnabled = buttonsEnabled;
        if (initNow)
            init();
    }

    @SuppressWarnings({"CallToOverridableMethodDuringConstructor"})
    protected void init() {
        setLayout(new BorderLayout());

        // The button panel is built before the data panel, so createButtons runs first; a null
        // list from createButtons gives no button panel at all.
        if (buttonsOnTop)
            buttonPanel = createButtonPanelOnTop();
        else
            buttonPanel = createButtonPanel(); // Panel zawierający przyciski

        // Both builder variants are placed at the south edge; isButtonPanelVisible lets a subclass
        // build the buttons but keep them off screen.
        if (buttonPanel != null && isButtonPanelVisible()) // Jeżeli utworzono panel, dołączamy go do głównego panelu
            add(buttonPanel, BorderLayout.SOUTH);

        dataPanel = buildPanel(); // TODO nie wywoływać tutaj metody wirtualnej z konstruktora!!!

        // A subclass must return a panel from buildPanel; null stops construction with an
        // exception naming the concrete class.
        if (dataPanel == null) {
            throw new NullPointerException("Nie utworzono panelu danych w klasie: " + getClass().getName());
        }

        // setTitle writes a border onto dataPanel, so it can only run after buildPanel; a null
        // title leaves the data panel without a titled border.
        String title = getTitle(); // Pobieramy tytuł panelu
        if (title != null) {
            setTitle(title); // Ustawiamy tytuł jeżeli został wskazany
        }

        if (isButtonsEnabled()) {
            headerPanel = createHeaderPanel();
            add(headerPanel, BorderLayout.NORTH);
        }
        // Goes through addPanel so a subclass can place the data panel in a container other than
        // this one.
        addPanel(dataPanel, BorderLayout.CENTER);

        // Panels that also implement PanelContainer get a ComponentLayoutSwitcher listening to
        // their component events.
        if (this instanceof PanelContainer) {
            addComponentListener(new ComponentLayoutSwitcher((PanelContainer) this, this));
        }
    }

    /**
     * Builds the north header: left and right advanced buttons with icons from the configured icon
     * folder, a light-gray bottom rule with 4-pixel padding, and the getHeaderTitle text in an
     * 18-point label placed in the bar's centre. The advanced buttons and the label are kept in
     * fields so subclasses can attach listeners or change the text later.
     */
    protected JPanel createHeaderPanel() {

        List rightButtons = new ArrayList();
        List leftButtons = new ArrayList();

        ImageIcon leftAdvancedIcon = IconCache.getInstance().
                getIcon(getIconPath("zaawansowaneLewy.png"));

        advancedLeftButton = createIconButton(leftAdvancedIcon);
        advancedLeftButton.setToolTipText(getAdvancedLeftTooltip());


        ImageIcon rightAdvancedIcon = IconCache.getInstance().
                getIcon(getIconPath("zaawansowanePrawy.png"));

        advancedRightButton = createIconButton(rightAdvancedIcon);
        advancedRightButton.setToolTipText(getAdvancedRightTooltip());

        leftButtons.add(advancedLeftButton);
        rightButtons.add(advancedRightButton);

        JPanel header = ViewHelper.createButtonBarWithSizing(leftButtons, null, rightButtons, false);
        header.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0, 0, 1, 0, Color.LIGHT_GRAY),
                BorderFactory.createEmptyBorder(4, 4, 4, 4)));

        String headerTitle = getHeaderTitle();
        JPanel updatePanel = new JPanel();
        headerLabel = new JLabel(headerTitle);
        ViewHelper.setFontSize(headerLabel, 18);
        updatePanel.add(headerLabel, BorderLayout.CENTER);
        header.add(updatePanel, BorderLayout.CENTER);


        return header;

    }

    /**
     * Returning null leaves the right advanced button without a tooltip; subclasses override this
     * to supply text.
     */
    protected String getAdvancedRightTooltip() {
        return null;
    }

    protected String getAdvancedLeftTooltip() {
        return null;
    }

    protected String getHeaderTitle() {
        return "";
    }

    /**
     * Pins minimum, preferred and maximum size to 60 by 40 so the header layout cannot stretch or
     * shrink the icon buttons.
     */
    private JButton createIconButton(ImageIcon icon) {
        JButton iconButton = new JButton(icon);
        Dimension dim = new Dimension(60, 40);
        iconButton.setMinimumSize(dim);
        iconButton.setPreferredSize(dim);
        iconButton.setMaximumSize(dim);
        return iconButton;
    }

    /**
     * Resolves a resource path under /icons/<folder>/; with no IconsFolder style property the
     * folder is telleza, so zaawansowaneLewy.png becomes /icons/telleza/zaawansowaneLewy.png.
     */
    protected String getIconPath(String iconFile) {
        if (iconFolder == null) {
            Properties props = ChartStyles.getStyles();
            iconFolder = props.getProperty("IconsFolder", "telleza");
        }
        return "/icons/" + iconFolder + "/" + iconFile;
    }

    /**
     * Ustawia tytul panelu
     */
    @SuppressWarnings({"OverridableMethodCallInConstructor"})
    protected void setTitle(String title) {
        // The title is padded with a space on each side, left-aligned and drawn on the border line
        // produced by createTitleBorder.
        TitledBorder border = BorderFactory.createTitledBorder(createTitleBorder(), " " + title + " ",
                TitledBorder.LEFT, TitledBorder.CENTER);
        dataPanel.setBorder(border);
    }

    /**
     * Dolaczamy panel do obsluzonego panelu.
     * Normalnie dodajemy do glownego. Bo dataPanel ma tytul.
     */
    protected void addPanel(JPanel dataPanel, String position) {
        // By default the target is this panel itself; the dataPanel parameter shadows the field,
        // so overrides should use the argument.
        this.add(dataPanel, position);
    }

    /**
     * Zwraca tytul panelu
     */
    protected abstract String getTitle();

    /**
     * The clear button is split off from the others: filterExcluded yields only it and goes first
     * in the call, while filterEnabled yields every other button and goes third.
     */
    protected JPanel createButtonPanel() {
        buttons = createButtons();
        if (buttons == null)
            return null;

        JPanel buttonPanel = ViewHelper.createButtonBar(filterExcluded(buttons), null, filterEnabled(buttons));
        buttonPanel.setBackground(Color.GREEN);
        return buttonPanel;
    }

    protected JPanel createButtonPanelOnTop() {
        buttons = createButtons();
        if (buttons == null)
            return null;
        // Unlike the bottom bar, the top variant passes the full list without splitting off the
        // clear button.
        return ViewHelper.createButtonFlow(buttons, true);
    }

    /**
     * Default frame for the title, with one-pixel top and bottom lines in a grey tone; subclasses
     * may override it to change the data panel frame.
     */
    protected Border createTitleBorder() {
        return BorderFactory.createMatteBorder(1, -1, 1, -1, new Color(0xA8A9AE));
    }

    /**
     * Returns a new list of every button except clearButton; a null input gives an empty list, and
     * any non-JButton element throws ClassCastException.
     */
    protected List filterEnabled(List buttons) {

        List enabledButtons = new ArrayList();

        if (buttons != null) {
            for (final Object button1 : buttons) {
                JButton button = (JButton) button1;
                if (isNotExcluded(button)) {
                    enabledButtons.add(button);
                }
            }
        }
        return enabledButtons;
    }

    /**
     * @return true, gdy button NIE jest wykluczony
     */
    private boolean isNotExcluded(JButton button) {
        // Only clearButton counts as excluded; while it is still null, nothing is excluded.
        boolean notExcluded = true;
        if (clearButton != null && button.equals(clearButton))
            notExcluded = false;
        return notExcluded;
    }

    /**
     * Complement of filterEnabled: the new list holds clearButton when the input contains it and
     * is empty otherwise.
     */
    protected List filterExcluded(List buttons) {
        List excludedButtons = new ArrayList();

        if (buttons != null) {
            for (final Object button1 : buttons) {
                JButton button = (JButton) button1;
                if (!isNotExcluded(button)) {
                    excludedButtons.add(button);
                }
            }
        }
        return excludedButtons;
    }

    /**
     * Tworzy listę przycisków (JButton) dla panelu
     */
    protected abstract List createButtons();

    protected abstract JPanel buildPanel();

    /**
     * Czy ma być panel przycisków
     */
    protected boolean isButtonPanelVisible() {
        return true;
    }

    /**
     * Factory for the standard clear button with localized text; the result is not stored here,
     * and only once it is assigned to clearButton is it treated as the split-off button.
     */
    protected JButton createClearButton() {
        return new JButton(I18n.getMessage("JPanelZPrzyciskami.clear"));
    }

    protected JButton createSendButton() {
        return new JButton(I18n.getMessage("JPanelZPrzyciskami.send"));
    }

    protected JButton createDownloadButton() {
        return new JButton(I18n.getMessage("JPanelZPrzyciskami.download"));
    }

    protected JButton createConfirmButton() {
        return new JButton(I18n.getMessage("JPanelZPrzyciskami.confirm"));
    }

    public JButton getClearButtonRef() {
        return clearButton;
    }

    public JButton getSendButton() {
        return sendButton;
    }

    public JButton getConfirmButton() {
        return confirmButton;
    }

    public JButton getExtraButton1() {
        return extraButton1;
    }

    public JButton getExtraButton2() {
        return extraButton2;
    }

    public JButton getDownloadButton() {
        return downloadButton;
    }

    public JPanel getDataPanel() {
        return dataPanel;
    }

    public JButton getExtraButton3() {
        return extraButton3;
    }

    public boolean isButtonsEnabled() {
        return buttonsEnabled;
    }

    public JPanel getHeaderPanel() {
        return headerPanel;
    }

    public JButton getAdvancedRightButton() {
        return advancedRightButton;
    }

    public JButton getAdvancedLeftButton() {
        return advancedLeftButton;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Only records the flag; within this class nothing reads it besides isEditable.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
