/*
 * Builds and runs the main window's menu bar, with nearly all of its content taken from
 * application properties and the WindowManager singleton when the constructor runs. Two
 * FlaggedMenuBars sit in a two-row panel inside a JLayeredPane: the upper row holds the menus and
 * the lower row holds the virtual-desktop tabs. A tools panel is laid over both rows with
 * SpringLayout. Most items send their clicks to actionPerformed, which picks a WindowManager call
 * by comparing the event source with each item, then empties the windows menu. That menu is
 * rebuilt each time it opens. Connection status changes become icon updaters that are queued on
 * the event dispatch thread, and any menu whose text is listed in MenusToHide is hidden once the
 * whole bar is built.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekPokDTO;
import pl.telleza.epromak.professional.client.action.ResetPropertiesAction;
import pl.telleza.epromak.professional.client.context.ConnectionStatus;
import pl.telleza.epromak.professional.client.gui.components.ConfirmingComboBox;
import pl.telleza.epromak.professional.client.gui.components.ItemWidthComboBox;
import pl.telleza.epromak.professional.client.gui.powiadomienia.PowiadomieniaController;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.zlecenia.QuotesFrame;
import pl.telleza.epromak.professional.client.zlecenia_new_framework.OrdersController;
import pl.telleza.epromak.professional.client.transakcje_new_framework.TransakcjeController;
import pl.telleza.epromak.professional.common.DataDir;
import pl.telleza.epromak.professional.common.GroupRegistry;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DelimitedList;
import pl.telleza.epromak.professional.common.memdb.AlertDefinition;
import pl.telleza.epromak.professional.util.Logf;

public class MainMenuBar extends JMenuBar implements ActionListener, MouseListener, MouseMotionListener, MenuListener {
    Logf log = new Logf(MainMenuBar.class);
    /**
     * Read once, when the object is created; it only decides whether statisticsItem is added to
     * the quotes menu.
     */
    boolean statisticsActive = AppProperties.getBoolean("StatisticsActive", false);
    /**
     * Six empty panels that serve as the desktop tabs' contents, created only when there is more
     * than one virtual desktop; refreshState checks for null before it touches the tabs.
     */
    private JPanel[] tabPanels = null;
    /**
     * One radio item per virtual desktop, null when there is a single desktop; refreshState and
     * updateTabTitles index it by desktop number, so its length must equal WindowManager's
     * desktopCount.
     */
    JRadioButtonMenuItem[] desktopMenuItems = null;

    private JMenuItem emptyTableItem;
    private JMenuItem ownTableItem;
    private JMenuItem openDesktopItem;
    private JMenuItem saveDesktopAsItem;
    private JMenuItem saveDesktopItem;

    private JMenuItem closeFrameItem;
    /**
     * Parallel to predefinedTableItems: entry i holds the label, table name and market groups for
     * item i; both stay null unless at least one PredefinedNewTableMenuN property passes
     * validation.
     */
    LocalizedMenuEntry[] predefinedTables;
    JMenuItem[] predefinedTableItems;
    private JMenuItem quotesTableCreatorItem;
    private JMenuItem transactionsTableCreatorItem;
    private JMenuItem statisticsItem;
    private JMenuItem ordersTableCreatorItem;
    private JMenuItem restoreSettingsItem;
    private JMenuItem restoreAltItem;
    private JMenuItem financialResourcesItem;
    private JMenuItem ordersHistoryItem;
    private JMenuItem instrumentsItem;
    private JMenuItem servicesInfoItem;
    private JMenuItem receivedTimeItem;
    private JMenuItem newTransactionSetItem;
    private JMenuItem newsItem;

    static final int[] refreshPeriodsShort = {2, 3, 4, 5, 6, 7, 8, 9, 10, 15, 20, 30};
    static final int[] refreshPeriodsLong = {2, 3, 4, 5, 6, 7, 8, 9, 10, 15, 20, 30, 40, 50, 60};
    static final int[] refreshPeriodsMinutes = {5, 10, 15, 20, 30, 40, 50, 60};

    private JMenuItem virtualDesktopNameItem;
    private JMenuItem restoreDefaultDesktopItem;
    private JMenuItem restorePredefinedItem;
    private JMenuItem serviceBarToggleItem;
    private JMenuItem closeAppItem;

    private JMenu alertsMenu;
    private JMenuItem newAlertItem;
    private JMenuItem deleteAlertsItem;
    private JMenuItem deleteMessagesItem;
    private JMenuItem newMessageTableItem;
    private JMenuItem messagesItem;
    private JCheckBoxMenuItem clearHighlightItem;
    private JCheckBoxMenuItem soundSignalItem;

    private JButton logoutButton;
    private JPanel topPanel;
    private FlaggedMenuBar lowerBar;
    private FlaggedMenuBar upperBar;
    private JMenu windowListMenu;
    private JMenu windowsMenu;
    /**
     * The internal frame last passed to setCurrentFrame; rebuildWindowMenu shows its entry in
     * bold.
     */
    JInternalFrame currentFrame = null;

    /**
     * Tables of the current frame. For QuotesTablePanel and QuotesFrame the whole array is
     * replaced by the frame's own array; for the other frame types only slot 0 is set, and slot 0
     * is the one refreshState and the alert actions read.
     */
    private ColumnConfigTable[] currentTables = new ColumnConfigTable[2];
    /**
     * Rows of {title String, JInternalFrame, Boolean isCurrent} built by rebuildWindowMenu and
     * sorted with RowComparator; row i matches windowItems[i], and both are null again after
     * clearWindowMenu.
     */
    Object[][] windowEntries = null;
    private WindowActionsMenu[] windowItems = null;
    JFrame mainFrame = null;

    /**
     * One submenu per alert subscription, in the order memDb returns their names; rebuildAlertMenu
     * removes and disposes the old ones before it creates new ones.
     */
    private ActiveEditDeleteMenu[] alertItems = null;

    private JTabbedPane desktopTabs;
    /**
     * One item per key of WindowManager's settings map; each item's text is the key that
     * actionPerformed passes to showTableByKey.
     */
    private JMenuItem[] dynamicItems;

    private JMenu extrasMenu = null;
    /**
     * Only the keys are used, as a set of menu texts to hide; every value stored is null, and
     * hideMenuElements tests membership with containsKey.
     */
    private final Map hiddenMenuNames;
    JToggleButton statusToggle;
    /**
     * Loaded only when the constructor's transactMenu flag is true, so they stay null in
     * quote-only mode.
     */
    ImageIcon redIcon, greenIcon, yellowIcon;
    private JLayeredPane layeredPane;
    private JToggleButton viewToggle;
    private JButton extraButton;
    /**
     * Created when the field is initialised, so the constructor's null check always passes; it
     * lies over topPanel in the layered pane, and updateLayout moves it.
     */
    private JPanel toolsPanel = new JPanel();
    private SpringLayout springLayout;
    private JMenu investmentMenu;
    private JMenuItem newOrderItem;
    private JMenuItem dayTraderOrderItem;
    private JMenuItem newOrderIpoItem;
    private JMenuItem currentOrdersItem;
    private JMenuItem currentTransactionsItem;
    /**
     * Subfolder below /icons from which the logout button's two images are loaded.
     */
    private String iconsFolder = ChartStyles.getStyles().getProperty("IconsFolder", "");
    /**
     * Final, so it is assigned in the constructor only after FakeTransactionalMode has been read,
     * because that flag is passed to the combo.
     */
    final ConfirmingComboBox accountComboBox;
    final JTextField accountTextField = new JTextField();

    /**
     * When true, onStatusChanged always shows the synchronised icon, and the account combo keeps
     * its skip-confirm setting after the first selection.
     */
    private boolean fakeTransactionalMode = false;
    private JButton plFlagButton;
    private JButton enFlagButton;

    /**
     * Same as updateLayout(false): the tools panel goes back to the front of its layer without
     * moving. Every mouse event on the desktop tabs ends here.
     */
    public void refresh() {
        updateLayout(false);
    }


    /**
     * With updateControls true, this moves the tools panel to just right of the sixth tab (index
     * 5) and 5 px below it. For example, a tab with bounds x=300, width=80, y=2, height=20 gives
     * west 380 and north 27. It needs desktopTabs with at least six tabs, so call it with true
     * only when there are several desktops.
     */
    public void updateLayout(boolean updateControls) {
        if (updateControls) {
            Rectangle bnds = desktopTabs.getBoundsAt(5);
            int lastXPos = bnds.x + bnds.width;
            // The panel is taken out of the pane, its constraints are changed, and it is added
            // back, so it is laid out again with the new SpringLayout values.
            layeredPane.remove(toolsPanel);
            springLayout.putConstraint(SpringLayout.WEST, toolsPanel, lastXPos, SpringLayout.WEST, layeredPane);
            springLayout.putConstraint(SpringLayout.NORTH, toolsPanel, bnds.y + bnds.height + 5, SpringLayout.NORTH, layeredPane);
            layeredPane.add(toolsPanel);
        }
        // Within layer 0, position 0 is the front, so the tools panel is painted over topPanel,
        // which was added at position 1.
        layeredPane.setLayer(toolsPanel, 0, 0);
    }

    /**
     * Builds the menus in a fixed order: desktop, quotes, investment account, alerts, windows,
     * extras and help, then the account and status controls. The last steps must stay last:
     * refreshState syncs the selections, hideMenuElements needs every menu to exist already, and
     * setFormsBlocked needs investmentMenu. transactMenu decides which trading items, account
     * controls and status icons are created.
     */
    protected MainMenuBar(FrameRegistration[] registrations, boolean transactMenu) {
        super();
        setOpaque(true);
        hiddenMenuNames = new HashMap();
        // MenusToHide is a newline-separated list of menu or item texts; blank lines are skipped.
        // The names are only applied at the end of construction, when hideMenuElements walks the
        // finished menus.
        if (AppProperties.getWithDefault("MenusToHide", null) != null) {
            DelimitedList l = new DelimitedList("\n");
            l.parse(AppProperties.getWithDefault("MenusToHide", null));
            for (int i = 0; i < l.size(); i++) {
                String s = l.get(i);
                if (s != null && s.length() > 0) {
                    hiddenMenuNames.put(s, null);
                }
            }
        }
        // Must be read before accountComboBox is created, because the combo takes the flag as an
        // argument.
        fakeTransactionalMode = AppProperties.getBoolean("FakeTransactionalMode", false);

        accountComboBox = new ConfirmingComboBox(fakeTransactionalMode);
        topPanel = new JPanel();
        // Two rows and one column: upperBar above lowerBar, each given half the panel's height.
        topPanel.setLayout(new GridLayout(2, 1, 0, 0));
        upperBar = new FlaggedMenuBar();
        upperBar.setFlagged(true);
        upperBar.setOpaque(true);
        upperBar.setBorderPainted(false);
        upperBar.setBorder(null);
        layeredPane = new JLayeredPane();
        this.addPropertyChangeListener(new PreferredSizeListener(this));
        springLayout = new SpringLayout();
        layeredPane.setLayout(springLayout);

        topPanel.add(upperBar);

        lowerBar = new FlaggedMenuBar();
        lowerBar.setBorderPainted(false);
        lowerBar.setBorder(null);
        lowerBar.setOpaque(true);
        lowerBar.setFlagged(false);
        topPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        topPanel.add(lowerBar);

        // topPanel is pinned to all four sides of the layered pane, so it fills it and takes on
        // the pane's size.
        springLayout.putConstraint(SpringLayout.WEST, topPanel, 0, SpringLayout.WEST, layeredPane);
        springLayout.putConstraint(SpringLayout.NORTH, topPanel, 0, SpringLayout.NORTH, layeredPane);
        springLayout.putConstraint(SpringLayout.EAST, topPanel, 0, SpringLayout.EAST, layeredPane);
        springLayout.putConstraint(SpringLayout.SOUTH, topPanel, 0, SpringLayout.SOUTH, layeredPane);


        layeredPane.add(topPanel, 1);

        // The tools panel starts at the pane's top-left corner; updateTabTitles later calls
        // updateLayout(true) to place it beside the tabs.
        if (toolsPanel != null) {
            springLayout.putConstraint(SpringLayout.WEST, toolsPanel, 0, SpringLayout.WEST, layeredPane);
            springLayout.putConstraint(SpringLayout.NORTH, toolsPanel, 0, SpringLayout.NORTH, layeredPane);
            layeredPane.add(toolsPanel, 0);
        }
        // The menu bar's only direct child at this point is the layered pane; the extras menu, if
        // any, is added beside it later.
        this.add(layeredPane);

        JMenu desktopMenu = new JMenu(I18n.getMessage("MainMenuBar.desktop"));

        desktopMenu.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        // Radio items exist only with more than one desktop. Item i gets Ctrl plus the digit key
        // i+1, so the third desktop (i=2) is bound to Ctrl+3.
        if (WindowManager.getInstance().desktopCount > 1) {
            desktopMenuItems = new JRadioButtonMenuItem[WindowManager.getInstance().desktopCount];

            TabSwitchAction tabaction = new TabSwitchAction(this);
            // The button group keeps at most one desktop item selected; refreshState selects the
            // current desktop's item.
            ButtonGroup desktopButtonGroup = new ButtonGroup();
            for (int i = 0; i < desktopMenuItems.length; i++) {
                desktopMenuItems[i] = new JRadioButtonMenuItem(I18n.getMessage("MainMenuBar.virtualDesktop")
                        + (i + 1), false);
                desktopMenuItems[i].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1 + i,
                        KeyEvent.CTRL_MASK));
                desktopButtonGroup.add(desktopMenuItems[i]);
                desktopMenuItems[i].addActionListener(tabaction);
                desktopMenu.add(desktopMenuItems[i]);
            }
        }



        if (WindowManager.getInstance().desktopCount > 1) {
            virtualDesktopNameItem = new JMenuItem(I18n.getMessage("MainMenuBar.virtualDesktopNameChange"));
            virtualDesktopNameItem.addActionListener(this);
            desktopMenu.add(virtualDesktopNameItem);
        }
        desktopMenu.addSeparator();

        openDesktopItem = new JMenuItem(I18n.getMessage("MainMenuBar.openDesktop"));
        openDesktopItem.addActionListener(this);
        desktopMenu.add(openDesktopItem);

        saveDesktopAsItem = new JMenuItem(I18n.getMessage("MainMenuBar.saveDesktopAs"));
        saveDesktopAsItem.addActionListener(this);
        desktopMenu.add(saveDesktopAsItem);
        desktopMenu.addSeparator();

        saveDesktopItem = new JMenuItem(I18n.getMessage("MainMenuBar.saveDesktop"));
        saveDesktopItem.addActionListener(this);
        desktopMenu.add(saveDesktopItem);

        restoreDefaultDesktopItem = new JMenuItem(I18n.getMessage("MainMenuBar.restoreDefaultVirtualDesktop"));
        restoreDefaultDesktopItem.addActionListener(this);
        desktopMenu.add(restoreDefaultDesktopItem);

        desktopMenu.addSeparator();

        restorePredefinedItem = new JMenuItem(I18n.getMessage("MainMenuBar.restorePredefinedDesktop"));
        restorePredefinedItem.addActionListener(this);
        desktopMenu.add(restorePredefinedItem);

        desktopMenu.addSeparator();
        // The show/hide service-bar item exists only when serwisyInformacyjnePasek is true;
        // otherwise serviceBarToggleItem stays null and never matches in actionPerformed.
        if (AppProperties.getBoolean("serwisyInformacyjnePasek", false)) {
            serviceBarToggleItem = new JMenuItem(I18n.getMessage("MainMenuBar.pokazUkryjPasekSerwisow"));
            serviceBarToggleItem.addActionListener(this);
            desktopMenu.add(serviceBarToggleItem);
            desktopMenu.addSeparator();
        }
        closeAppItem = new JMenuItem(I18n.getMessage("MainMenuBar.closeApp"));
        closeAppItem.addActionListener(this);
        desktopMenu.add(closeAppItem);

        upperBar.add(desktopMenu);

        // Exactly six tabs are made whatever desktopCount is, and updateLayout reads the bounds of
        // tab index 5, so it depends on this count.
        if (WindowManager.getInstance().desktopCount > 1) {
            ButtonGroup group = new ButtonGroup();
            desktopTabs = new JTabbedPane();
            tabPanels = new JPanel[6];
            for (int i = 0; i < 6; i++) {
                tabPanels[i] = new JPanel();
                // Mouse listeners on both the tab panels and the tab pane send every move and
                // click to refresh, and a mouse release switches to the selected tab's desktop.
                tabPanels[i].addMouseListener(this);
                tabPanels[i].addMouseMotionListener(this);
                tabPanels[i].setFocusable(false);
                tabPanels[i].setOpaque(true);
                desktopTabs.add(tabPanels[i]);
            }

            desktopTabs.addMouseListener(this);
            desktopTabs.addMouseMotionListener(this);
            lowerBar.add(desktopTabs);
        }

        JMenu quotesMenu = new JMenu(I18n.getMessage("MainMenuBar.quotes"));

        // The empty-table item is always created so that actionPerformed can compare against it,
        // but it only appears in the menu when transactMenu is true.
        emptyTableItem = new JMenuItem(I18n.getMessage("MainMenuBar.emptyTable"));
        emptyTableItem.addActionListener(this);

        if (transactMenu) {
            quotesMenu.add(emptyTableItem);

            ownTableItem = new JMenuItem(I18n.getMessage("MainMenuBar.ownTable"));
            ownTableItem.addActionListener(new ResetPropertiesAction());
        }
        quotesMenu.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        quotesMenu.addSeparator();


        // Definitions are read from PredefinedNewTableMenu1, 2, 3 and so on until the first
        // missing number. For example, with 1, 2 and 4 defined and 3 missing, entry 4 is never
        // read.
        if (AppProperties.getWithDefault("PredefinedNewTableMenu1", null) != null) {

            int i = 1;
            ArrayList defs = new ArrayList();

            while (AppProperties.getWithDefault("PredefinedNewTableMenu" + i, null) != null) {
                DelimitedList l = new DelimitedList(";");
                l.parse(AppProperties.getWithDefault("PredefinedNewTableMenu" + i, ""));
                // The value is "label;table;groups". It is skipped if any of the three fields
                // is empty or the window manager has no table with the second field's name.
                if (l.size() >= 3 && l.get(0) != null && l.get(0).length() > 0
                        && l.get(1) != null && l.get(1).length() > 0
                        && l.get(2) != null && l.get(2).length() > 0
                        && WindowManager.getInstance().hasTable(l.get(1))) {
                    String[] instruments = null;
                    // "all" expands to the market group codes of quotation groups 2, 0 and 1, in that order.
                    if ("all".equals(l.get(2))) {
                        ArrayList arr = new ArrayList(100);
                        arr.addAll(Arrays.asList(GroupRegistry.getSymbols(2)));
                        arr.addAll(Arrays.asList(GroupRegistry.getSymbols(0)));
                        arr.addAll(Arrays.asList(GroupRegistry.getSymbols(1)));
                        instruments = (String[]) arr.toArray(new String[arr.size()]);
                    } else {
                        // Otherwise the third field is a comma list of market group codes, e.g.
                        // "Label;T1;01,F1" gives the groups {"01", "F1"}.
                        DelimitedList insl = new DelimitedList(",");
                        insl.parse(l.get(2));
                        instruments = insl.getTokens();
                    }
                    // Each entry that passes validation becomes one LocalizedMenuEntry of label,
                    // table name and market group codes.
                    defs.add(new LocalizedMenuEntry(l.get(0), l.get(1), instruments));
                }
                i++;
            }
            // Definitions that fail validation are dropped without notice; when none pass, neither
            // the items nor their trailing separator are added.
            if (defs.size() > 0) {
                predefinedTables = (LocalizedMenuEntry[]) defs.toArray(new LocalizedMenuEntry[defs.size()]);
                predefinedTableItems = new JMenuItem[defs.size()];
                for (i = 0; i < predefinedTables.length; i++) {
                    predefinedTableItems[i] = new JMenuItem(predefinedTables[i].label);
                }
                // A single MenuBarListener serves every predefined table item.
                MenuBarListener listener = new MenuBarListener(this);
                for (i = 0; i < predefinedTableItems.length; i++) {
                    predefinedTableItems[i].addActionListener(listener);
                    quotesMenu.add(predefinedTableItems[i]);
                }
                quotesMenu.addSeparator();
            }

        }

        quotesTableCreatorItem = new JMenuItem(I18n.getMessage("MainMenuBar.quotesTableCreator"));
        quotesTableCreatorItem.addActionListener(this);
        quotesMenu.add(quotesTableCreatorItem);

        restoreSettingsItem = new JMenuItem(I18n.getMessage("MainMenuBar.restoreSavedSettings"));
        restoreSettingsItem.addActionListener(this);
        quotesMenu.add(restoreSettingsItem);

        if (AppProperties.getBoolean("SessionTimeTableWindow", false)) {
            receivedTimeItem = new JMenuItem(I18n.getMessage("MainMenuBar.receivedTime"));
            receivedTimeItem.addActionListener(this);
            quotesMenu.add(receivedTimeItem);
        }
        newTransactionSetItem = new JMenuItem(I18n.getMessage("MainMenuBar.newTransactionSet"));
        newTransactionSetItem.addActionListener(this);
        quotesMenu.add(newTransactionSetItem);

        newsItem = new JMenuItem(I18n.getMessage("MainMenuBar.news"));
        newsItem.addActionListener(this);
        quotesMenu.add(newsItem);
        // Always added, but visible only when EnablePAPMessages is true; hideMenuElements can
        // still hide it by its text.
        newsItem.setVisible(AppProperties.getBoolean("EnablePAPMessages", false));


        // One item is added per key of the settings map, in the order that map's key set iterates,
        // and the array is sized to the key count so the counter fills it exactly.
        if (WindowManager.getInstance().getSettings() != null) {
            Map settings = WindowManager.getInstance().getSettings();
            dynamicItems = new JMenuItem[settings.keySet().size()];
            int i = 0;
            for (Iterator iterator = settings.keySet().iterator(); iterator.hasNext(); ) {
                String s = (String) iterator.next();
                dynamicItems[i] = new JMenuItem(s);
                dynamicItems[i].addActionListener(this);
                quotesMenu.add(dynamicItems[i++]);
            }
        }
        // Created even when statistics are off, so the identity check in actionPerformed does not
        // depend on the flag; it is only added to the menu when statisticsActive is true.
        statisticsItem = new JMenuItem(I18n.getMessage("MainMenuBar.statistics"));
        statisticsItem.addActionListener(this);
        if (statisticsActive) {
            quotesMenu.add(statisticsItem);
        }
        upperBar.add(quotesMenu);

        investmentMenu = new JMenu(I18n.getMessage("MainMenuBar.investmentAccount"));
        investmentMenu.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));

        // The menu is always built, because setFormsBlocked uses it at the end of the constructor,
        // but it is hidden when transactMenu is false.
        investmentMenu.setVisible(transactMenu);

        newOrderItem = new JMenuItem(I18n.getMessage("MainMenuBar.newOrder"));
        newOrderItem.addActionListener(this);
        investmentMenu.add(newOrderItem);
        dayTraderOrderItem = new JMenuItem(I18n.getMessage("MainMenuBar.dayTraderNewOrger"));
        dayTraderOrderItem.addActionListener(this);
        investmentMenu.add(dayTraderOrderItem);
        if (transactMenu) {
            newOrderIpoItem = new JMenuItem(I18n.getMessage("MainMenuBar.newOrderIpo"));
            newOrderIpoItem.addActionListener(new OpenWindowAction2(this));
            investmentMenu.add(newOrderIpoItem);
        }

        investmentMenu.addSeparator();
        currentOrdersItem = new JMenuItem(I18n.getMessage("MainMenuBar.currentOrdersOnline"));
        currentOrdersItem.addActionListener(this);
        investmentMenu.add(currentOrdersItem);
        currentTransactionsItem = new JMenuItem(I18n.getMessage("MainMenuBar.currentTransactionsOnline"));
        currentTransactionsItem.addActionListener(this);
        investmentMenu.add(currentTransactionsItem);

        // The orders and transactions table creators appear only when EnableTableWizards is true,
        // and even then they are hidden outside transact mode.
        if (AppProperties.getBoolean("EnableTableWizards", false)) {
            investmentMenu.addSeparator();

            ordersTableCreatorItem = new JMenuItem(I18n.getMessage("MainMenuBar.ordersTableCreator"));
            ordersTableCreatorItem.addActionListener(this);
            investmentMenu.add(ordersTableCreatorItem);
            ordersTableCreatorItem.setVisible(transactMenu);

            transactionsTableCreatorItem = new JMenuItem(I18n.getMessage("MainMenuBar.transactionsTableCreator"));
            transactionsTableCreatorItem.addActionListener(this);
            transactionsTableCreatorItem.setVisible(transactMenu);
            investmentMenu.add(transactionsTableCreatorItem);
        }

        // The financial resources, orders history and instruments items exist only in transact
        // mode and have their own listeners, so actionPerformed never sees them.
        if (transactMenu) {
            investmentMenu.add(new JSeparator());
            financialResourcesItem = new JMenuItem(I18n.getMessage("MainMEnuBar.financialResources"));
            financialResourcesItem.addActionListener(new ShowDesktopAction(this));
            investmentMenu.add(financialResourcesItem);
        }


        if (transactMenu) {
            ordersHistoryItem = new JMenuItem(I18n.getMessage("MainMEnuBar.ordersHistory"));
            ordersHistoryItem.addActionListener(new AccountHistoryListener(this));
            investmentMenu.add(ordersHistoryItem);
            instrumentsItem = new JMenuItem(I18n.getMessage("MainMenuBar.instrumenyFin"));
            instrumentsItem.addActionListener(new FinancialInstrumentsListener(this));
            investmentMenu.add(instrumentsItem);
        }

        investmentMenu.add(new JSeparator());
        messagesItem = new JMenuItem(I18n.getMessage("MainMenuBar.messages"));
        messagesItem.addActionListener(this);
        messagesItem.setVisible(transactMenu);
        investmentMenu.add(messagesItem);

        // Always created, but added only when serwisyInformacyjne is true.
        servicesInfoItem = new JMenuItem(I18n.getMessage("MainMenuBar.serwisyInf"));
        servicesInfoItem.addActionListener(new ServiceInfoListener(this));
        if (AppProperties.getBoolean("serwisyInformacyjne", false)) {
            investmentMenu.add(servicesInfoItem);
        }

        upperBar.add(investmentMenu);

        alertsMenu = new JMenu(I18n.getMessage("MainMenuBar.alerts"));

        alertsMenu.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));

        newMessageTableItem = new JMenuItem(I18n.getMessage("MainMenuBar.newMessageTable"));
        newMessageTableItem.addActionListener(this);
        alertsMenu.add(newMessageTableItem);
        deleteMessagesItem = new JMenuItem(I18n.getMessage("MainMenuBar.deleteMessages"));
        deleteMessagesItem.addActionListener(this);
        alertsMenu.add(deleteMessagesItem);
        alertsMenu.addSeparator();
        newAlertItem = new JMenuItem(I18n.getMessage("MainMenuBar.newAlertDefine"));
        newAlertItem.addActionListener(this);
        alertsMenu.add(newAlertItem);
        deleteAlertsItem = new JMenuItem(I18n.getMessage("MainMenuBar.deleteAlerts"));
        // Stays disabled until rebuildAlertMenu finds at least one alert subscription.
        deleteAlertsItem.setEnabled(false);
        deleteAlertsItem.addActionListener(this);
        alertsMenu.add(deleteAlertsItem);
        alertsMenu.addSeparator();
        // The check state starts from isBeepOnAlerts(), and refreshState() keeps it in sync with the
        // manager.
        soundSignalItem = new JCheckBoxMenuItem(I18n.getMessage("MainMenuBar.soundSignalOn"), WindowManager.getInstance().isBeepOnAlerts());
        soundSignalItem.addActionListener(this);
        alertsMenu.add(soundSignalItem);
        alertsMenu.addSeparator();
        upperBar.add(alertsMenu);

        windowsMenu = new JMenu(I18n.getMessage("MainMenuBar.windows"));

        windowsMenu.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));

        // The windows menu is left empty here; menuSelected fills it when it opens, and
        // actionPerformed empties it again after each handled action.
        windowsMenu.addMenuListener(this);
        // window menu is displayed only when requested (see the above call for addMenuListener)
        upperBar.add(windowsMenu);

        // end of windows menu

        if (registrations.length > 0) {
            for (int i = 0; i < registrations.length; i++) {
                FrameRegistration registration = registrations[i];
                if (registration.mainMenuEntry() != null && registration.mainMenuEntry().length() > 0) {
                    if (extrasMenu == null) {
                        // The title comes from ExtrasMenuName, or from the localized default when
                        // that property is missing.
                        extrasMenu = new JMenu(AppProperties.getWithDefault("ExtrasMenuName", I18n.getMessage("MainMenuBar.ExtrasMenuDefaultName")));
                    }
                    DelimitedList l = new DelimitedList("//");
                    l.parse(registration.mainMenuEntry());
                    addMenuEntry(extrasMenu, l, 0, registration);
                }
            }
        }


        // Each registered toolbar action name becomes an extras item whose ContextActionListener
        // is given that name.
        String[] actionNames = ActionRegistry.getToolbarActionNames();
        if (actionNames != null && actionNames.length > 0) {
            if (extrasMenu == null) {
                extrasMenu = new JMenu(AppProperties.getWithDefault("ExtrasMenuName", I18n.getMessage("MainMenuBar.ExtrasMenuDefaultName")));
            }
            for (int i = 0; i < actionNames.length; i++) {
                String s = actionNames[i];
                JMenuItem i1 = new JMenuItem(s);
                i1.addActionListener(new ContextActionListener(this, s));
                extrasMenu.add(i1);
            }
        }

        // The extras menu is added to this outer bar, not to upperBar, so hideMenuElements(this)
        // is the call that covers it.
        if (extrasMenu != null) {
            this.add(extrasMenu);
        }


        JMenu helpMenu = new JMenu(I18n.getMessage("MainMenuBar.help"));
        helpMenu.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        JMenuItem manual = new JMenuItem(I18n.getMessage("MainMenuBar.manual"));
        manual.addActionListener(new UsersGuideAction(this));
        helpMenu.add(manual);
        JMenuItem about = new JMenuItem(I18n.getMessage("MainMenuBar.about"));
        about.addActionListener(new AboutAction(this));
        helpMenu.addSeparator();
        helpMenu.add(about);
        upperBar.add(helpMenu);

        logoutButton = new JButton();

        // The rollover and normal images are always set, but the button is styled, wired and shown
        // only in transact mode without EpmPlusServiceProxy.
        logoutButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/icons/" + iconsFolder + "/logout_over.png")));
        logoutButton.setIcon(new ImageIcon(this.getClass().getResource("/icons/" + iconsFolder + "/logout.png")));
        boolean isEpmProxy = AppProperties.getBoolean("EpmPlusServiceProxy", false);

        if (transactMenu && !isEpmProxy) {
            logoutButton.setBorderPainted(false);
            logoutButton.setFocusPainted(false);
            logoutButton.setContentAreaFilled(false);
            logoutButton.addActionListener(new OpenWindowAction(this));
        }

        toolsPanel.setLayout(new BoxLayout(toolsPanel, BoxLayout.X_AXIS));


        toolsPanel.setOpaque(false);

        // Receives tabPanels and desktopTabs, which are both null when there is only one desktop.
        viewToggle = ToolbarButtonFactory.createPinButton(tabPanels, desktopTabs);
        toolsPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        toolsPanel.add(viewToggle);
        toolsPanel.add(Box.createRigidArea(new Dimension(5, 0)));

        extraButton = ToolbarButtonFactory.createRearrangeButton(false, -1);
        toolsPanel.add(extraButton);

        // A fixed 200 px gap followed by glue pushes the account panel, status toggle and logout
        // button to the right end of upperBar.
        upperBar.add(Box.createRigidArea(new Dimension(200, 0)));

        upperBar.add(Box.createHorizontalGlue());

        if (AppProperties.getBoolean("AccountChangeDisabled", false)) {
            accountComboBox.setEnabled(false);
        }

        if (transactMenu) {
            JPanel rachunekPanel = new JPanel();
            rachunekPanel.setOpaque(false);
            rachunekPanel.setMinimumSize(new Dimension(420, 25));
            JLabel rachunekLabel = new JLabel(I18n.getMessage("MainMenuBar.account"));
            rachunekLabel.setForeground(UIManager.getColor("MenuBar:Menu[Enabled].textForeground"));
            accountComboBox.setPreferredSize(new Dimension(100, 20));
            accountComboBox.setSize(150, 20);
            accountTextField.setPreferredSize(new Dimension(100, 25));
            accountTextField.setSize(150, 25);

            rachunekPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
            // One combo entry per account whose getRachunekPok() is not null, showing its account
            // number and the two owner names; accounts without it are skipped.
            Map accounts = WindowManager.getInstance().getAccounts();
            for (Iterator it = accounts.keySet().iterator(); it.hasNext(); ) {
                RachunekPokDTO key = (RachunekPokDTO) it.next();
                if (((RachunekDTO) accounts.get(key)).getRachunekPok() != null) {
                    accountComboBox.addItem(new SortableQuoteRow(((RachunekDTO) accounts.get(key)).getRachunekPok().getRachunek(),
                            ((RachunekDTO) accounts.get(key)).getNazwa1Wlasciciela(),
                            ((RachunekDTO) accounts.get(key)).getNazwa2Wlasciciela()));
                }
            }

            // The initial selection is made with skipConfirm set to true, and the flag is then put
            // back to the fakeTransactionalMode value given to the combo.
            accountComboBox.setSkipConfirm(true);
            for (int i = 0; i < accountComboBox.getItemCount(); i++) {
                // The first entry whose key matches WindowManager's selected account id is
                // selected; with no match, the combo keeps its default selection.
                if (((SortableQuoteRow) accountComboBox.getEntryAt(i)).getKey() == WindowManager.getInstance().getSelectedAccountId()) {
                    accountComboBox.setSelectedIndex(i);
                    break;
                }
            }
            accountComboBox.setSkipConfirm(fakeTransactionalMode);

            plFlagButton = new JButton();
            plFlagButton.setIcon(new ImageIcon(this.getClass().getResource("/icons/plFlag.png")));
            plFlagButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            plFlagButton.setToolTipText(I18n.getMessage("MainMenuBar.plFlag"));
            plFlagButton.setFocusPainted(false);
            plFlagButton.setContentAreaFilled(false);
            plFlagButton.setPreferredSize(new Dimension(22, 16));
            // The flag buttons get their language actions only while WindowManager is not active;
            // otherwise they are shown but do nothing when clicked.
            if (!WindowManager.getInstance().isActive()) plFlagButton.addActionListener(new LanguagePlAction(this));

            enFlagButton = new JButton();
            enFlagButton.setIcon(new ImageIcon(this.getClass().getResource("/icons/enFlag.png")));
            enFlagButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            enFlagButton.setToolTipText(I18n.getMessage("MainMenuBar.enFlag"));
            enFlagButton.setFocusPainted(false);
            enFlagButton.setContentAreaFilled(false);
            enFlagButton.setPreferredSize(new Dimension(22, 16));
            if (!WindowManager.getInstance().isActive()) enFlagButton.addActionListener(new LanguageEnAction(this));

            rachunekPanel.add(plFlagButton);
            rachunekPanel.add(Box.createRigidArea(new Dimension(0, 16)));
            rachunekPanel.add(enFlagButton);
            rachunekPanel.add(Box.createRigidArea(new Dimension(0, 16)));
            rachunekPanel.add(rachunekLabel);

            // The editable combo is shown only before WindowManager is initialised and while it is
            // inactive; otherwise the read-only text field shows the RachunekWybrany property.
            if (!WindowManager.getInstance().isInitialized2() && !WindowManager.getInstance().isActive()) {
                accountComboBox.setVisible(true);
                accountTextField.setVisible(false);
                rachunekPanel.add(accountComboBox);
            } else {
                accountComboBox.setVisible(false);
                accountTextField.setEditable(false);
                accountTextField.setFocusable(false);
                accountTextField.setVisible(true);
                rachunekPanel.add(accountTextField);
                accountTextField.setText(AppProperties.getWithDefault("RachunekWybrany", ""));
            }
            upperBar.add(rachunekPanel);

            // The status toggle and its three icons exist only in transact mode, which is also the
            // only mode in which the constructor queues the offline icon.
            statusToggle = new JToggleButton();
            redIcon = new ImageIcon(this.getClass().getResource("/icons/red.png"));
            greenIcon = new ImageIcon(this.getClass().getResource("/icons/green.png"));
            yellowIcon = new ImageIcon(this.getClass().getResource("/icons/yellow.png"));


            statusToggle.setBorderPainted(false);
            statusToggle.setFocusPainted(false);
            statusToggle.setContentAreaFilled(false);

            upperBar.add(statusToggle);
        }

        if (transactMenu && !isEpmProxy) {
            upperBar.add(logoutButton);
        }

        // The desktop tab, radio item and sound check box are synced first. hideMenuElements then
        // runs on both bars, because the built-in menus live in upperBar while the extras menu
        // sits directly on this bar.
        refreshState();
        hideMenuElements(this);
        hideMenuElements(upperBar);
        if (transactMenu) {
            showOfflineState();
        }

        // A forex account starts with the investment menu disabled.
        setFormsBlocked(WindowManager.getInstance().isForexAccount());
    }

    /**
     * Passes the URL to the platform browser through java.awt.Desktop; a URL that is not a valid
     * URI throws URISyntaxException before anything opens.
     */
    protected void openBrowser(URL reference) throws IOException, URISyntaxException {
        Desktop.getDesktop().browse(reference.toURI());
    }

    /**
     * In fake transactional mode every status, null included, shows the synchronised icon.
     * Otherwise CONNECTED and STILL_SYNCHRONIZING show the message, CONNECTED_SYNCHRONIZED shows
     * the synchronised icon, and null or any other status shows offline. Each branch only queues a
     * runnable with SwingUtilities.invokeLater, so the icon changes later, on the event dispatch
     * thread.
     */
    public void onStatusChanged(ConnectionStatus status, String message) {
        if (!(status == null) && !fakeTransactionalMode) {
            switch (status) {
                case CONNECTED:
                case STILL_SYNCHRONIZING:
                    showStatusMessage(message);
                    break;
                case CONNECTED_SYNCHRONIZED:
                    showSynchronizedState();
                    break;
                default:
                    showOfflineState();
                    break;
            }
        } else {
            if (fakeTransactionalMode)
                showSynchronizedState();
            else
                showOfflineState();
        }
    }

    private void showOfflineState() {
        SwingUtilities.invokeLater(new NoConnectionIconUpdater(this));
    }

    private void showSynchronizedState() {
        SwingUtilities.invokeLater(new SynchronizedIconUpdater(this));
    }

    private void showStatusMessage(String message) {
        SwingUtilities.invokeLater(new SynchronizingIconUpdater(this, message));
    }

    /**
     * Recursive walk over the path segments: every segment before the last becomes a submenu,
     * reused when one with the same text already exists, and the last becomes an item that runs
     * the registration, or a separator when it reads "SEPARATOR". A level past the end returns at
     * once, and a null middle segment ends the walk without adding anything.
     */
    private void addMenuEntry(JMenu parentMenu, DelimitedList entryName, int level, FrameRegistration menuEntry) {
        if (level >= entryName.size()) return;
        if (level < entryName.size() - 1) {
            String sub = entryName.get(level);
            if (sub != null) {
                JMenu subMenu = findSubMenu(parentMenu, sub);
                if (subMenu == null) {
                    subMenu = new JMenu(sub);
                    parentMenu.add(subMenu);
                }
                addMenuEntry(subMenu, entryName, level + 1, menuEntry);
            }
        } else {
            String leaf = entryName.get(level);
            if ("SEPARATOR".equals(leaf)) {
                parentMenu.addSeparator();
            } else {
                JMenuItem menuItem = new JMenuItem(leaf);
                menuItem.addActionListener(new ActionRunner(this, menuEntry));
                parentMenu.add(menuItem);
            }
        }
    }

    /**
     * Searches only the direct children of parent and returns the first JMenu whose text equals
     * the name; nested submenus are not searched, and null arguments return null.
     */
    private JMenu findSubMenu(JMenu parent, String subMenuName) {
        if (parent != null && subMenuName != null) {
            Component[] comps = parent.getMenuComponents();
            if (comps != null) {
                for (int i = 0; i < comps.length; i++) {
                    if (comps[i] instanceof JMenu) {
                        if (subMenuName.equals(((JMenu) comps[i]).getText())) {
                            return (JMenu) comps[i];
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Records the focused frame and takes its tables. Quote tables replace the whole currentTables
     * array, while details, order and PAP frames set only slot 0, and other frame types leave the
     * tables unchanged. A null frame clears only slot 0. The displayed state is then refreshed.
     */
    public void setCurrentFrame(JInternalFrame f) {
        this.currentFrame = f;
        if (f != null) {
            if (f instanceof QuotesTablePanel) {
                currentTables = ((QuotesTablePanel) f).getTables4();
            } else if (f instanceof DetailsFrame) {
                currentTables[0] = ((DetailsFrame) f).getMainTable();
            } else if (f instanceof DetailsWindow) {
                currentTables[0] = ((DetailsWindow) f).getInfoTable();
            } else if (f instanceof SellBuyOrderFrame) {
                currentTables[0] = ((SellBuyOrderFrame) f).getTopTable();
            } else if (f instanceof PapMessagesFrame) {
                currentTables[0] = ((PapMessagesFrame) f).getTable();
            } else if (f instanceof QuotesFrame) {
                currentTables = ((QuotesFrame) f).getTablesEpm();
            }
        } else {
            if (this.currentTables != null)
                currentTables[0] = null;
        }
        refreshState();
    }

    /**
     * Syncs the selected tab, the selected desktop radio item and the sound check box with
     * WindowManager, then calls refresh. getCurrentDesktop must be a valid index into
     * desktopMenuItems when that array exists.
     */
    public void refreshState() {
        if (tabPanels != null && desktopTabs != null) {
            desktopTabs.setSelectedIndex(WindowManager.getInstance().getCurrentDesktop());
        }
        if (desktopMenuItems != null) {
            desktopMenuItems[WindowManager.getInstance().getCurrentDesktop()].setSelected(true);
        }
        soundSignalItem.setSelected(WindowManager.getInstance().isBeepOnAlerts());

        if (currentFrame != null && currentTables != null && currentTables[0] != null) {
            currentFrame.getTitle();
            if (currentFrame instanceof QuotesTablePanel) {
                ((QuotesTablePanel) currentFrame).getTitleWithPlaceholders();
            }
        }
        refresh();
    }

    /**
     * Depth-first walk over the menu tree that hides any element whose text is in hiddenMenuNames.
     * A JMenu's sub-element is its popup menu, which has a null name but is still walked, so its
     * items are reached. windowsMenu and windowListMenu are neither walked nor tested, so they can
     * never be hidden this way.
     */
    private void hideMenuElements(MenuElement parent) {
        MenuElement[] children = parent.getSubElements();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                if (!(children[i].getComponent() == windowsMenu) && !(children[i].getComponent() == windowListMenu)) {
                    hideMenuElements(children[i]);
                }
            }
        }
        String name = null;
        Component comp = parent.getComponent();
        if (comp instanceof JMenu) {
            name = ((JMenu) comp).getText();
        } else if (comp instanceof JMenuItem) {
            name = ((JMenuItem) comp).getText();
        }
        if (hiddenMenuNames.containsKey(name)) {
            comp.setVisible(false);
        }
    }

    /**
     * Finds the clicked item by reference equality. Items that were never created are null and so
     * never match a real source. Dynamic settings items are checked last, by looping over the
     * array. Whatever matched, the windows menu is emptied afterwards.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == closeFrameItem) {
            if (currentFrame != null) {
                WindowManager.getInstance().changeFrameTitle(currentFrame);
                refreshState();
            }
        } else if (e.getSource() == quotesTableCreatorItem) {
            WindowManager.getInstance().createQuotesMenuTable();
        } else if (e.getSource() == ordersTableCreatorItem) {
            WindowManager.getInstance().openOrdersTable();
        } else if (e.getSource() == transactionsTableCreatorItem) {
            WindowManager.getInstance().openTransactionsTable();
        } else if (e.getSource() == messagesItem) {
            PowiadomieniaController controller = new PowiadomieniaController(WindowManager.getInstance().getContext());
            WindowManager.getInstance().openController(controller, false);
        } else if (e.getSource() == restoreSettingsItem || e.getSource() == restoreAltItem) {
            // Both the restore-settings item and restoreAltItem open saved tables from
            // DataDir.path onto the current desktop.
            WindowManager.getInstance().openTableFromFile(DataDir.path, WindowManager.getInstance().getCurrentDesktop());
        } else if (e.getSource() == currentOrdersItem) {
            OrdersController controller = new OrdersController(WindowManager.getInstance().getContext());
            WindowManager.getInstance().openController(controller, false);
            // With ZleceniaDevMode set, the extended and standard order tables open as well as the
            // orders controller; the transactions branch below does the same for transactions.
            if (AppProperties.getBoolean("ZleceniaDevMode",false)) {
                WindowManager.getInstance().openOrdersExtendedTable();
                WindowManager.getInstance().openOrdersStandardTable();
            }
        } else if (e.getSource() == currentTransactionsItem) {
            TransakcjeController controller = new TransakcjeController(WindowManager.getInstance().getContext());
            WindowManager.getInstance().openController(controller, false);
            if (AppProperties.getBoolean("ZleceniaDevMode",false)) {
                WindowManager.getInstance().openTransactionsExtendedTable();
                WindowManager.getInstance().openTransactionsStandardTable();
            }
        } else if (e.getSource() == openDesktopItem) {
            WindowManager.getInstance().openDesktopFile();
        } else if (e.getSource() == saveDesktopAsItem) {
            WindowManager.getInstance().saveDesktopToFile();
        } else if (e.getSource() == emptyTableItem) {
            WindowManager.getInstance().openQuotesTable();
        } else if (e.getSource() == statisticsItem) {
            WindowManager.getInstance().openSessionStatsFrame();
        } else if (e.getSource() == saveDesktopItem) {
            WindowManager.getInstance().askAndSaveSettings(true, false, false);
        } else if (e.getSource() == newTransactionSetItem) {
            WindowManager.getInstance().createBasket();
        } else if (e.getSource() == receivedTimeItem) {
            WindowManager.getInstance().openSessionTimeTable();
        } else if (e.getSource() == newsItem) {
            WindowManager.getInstance().openPapNews();
        } else if (e.getSource() == restorePredefinedItem) {
            WindowManager.getInstance().restoreDesktop();
        } else if (e.getSource() == restoreDefaultDesktopItem) {
            WindowManager.getInstance().restoreDefaultDesktop();
        } else if (e.getSource() == virtualDesktopNameItem) {
            WindowManager.getInstance().addRecord();
        } else if (e.getSource() == serviceBarToggleItem) {
            WindowManager.getInstance().refreshServicePanel();
        } else if (e.getSource() == closeAppItem) {
            WindowManager.getInstance().exitProgram(true);
        } else if (e.getSource() == newMessageTableItem) {
            WindowManager.getInstance().reopenAlerts();
        } else if (e.getSource() == clearHighlightItem) {
            if (currentTables[0].getModel() instanceof TableModelAlerts) {
                ((TableModelAlerts) currentTables[0].getModel()).setAutoScrollToLatest(false);
            }

        } else if (e.getSource() == soundSignalItem) {
            // The check box has already changed state when this event arrives, so its new state is
            // what gets stored as the beep setting.
            WindowManager.getInstance().setBeepOnAlerts(soundSignalItem.isSelected());

        } else if (e.getSource() == newAlertItem) {
            // A new alert is started with type -1, and the alert submenus are then rebuilt so they
            // show the current subscriptions.
            WindowManager.getInstance().selectRecordByType(-1);
            rebuildAlertMenu();

        } else if (e.getSource() == deleteAlertsItem) {
            // The alert menu is rebuilt only if the user confirms deleting all alerts.
            boolean ok = WindowManager.getInstance().confirmDeleteAllAlerts();
            if (ok)
                rebuildAlertMenu();

        } else if (e.getSource() == deleteMessagesItem) {
            WindowManager.getInstance().memDb.alerts.clearAll();

        } else if (e.getSource() == newOrderItem) {
            WindowManager.getInstance().openFrame(null, false, false);

        } else if (e.getSource() == dayTraderOrderItem) {
            WindowManager.getInstance().openDayTraderFrame(null, false, false);

        } else if (dynamicItems != null && dynamicItems.length > 0) {
            for (int i = 0; i < dynamicItems.length; i++) {
                if (e.getSource() == dynamicItems[i]) {
                    WindowManager.getInstance().showTableByKey(dynamicItems[i].getText());
                    break;
                }
            }
        }
        clearWindowMenu();
    }

    public void menuCanceled(MenuEvent e) {
    }

    public void menuDeselected(MenuEvent e) {
    }

    /**
     * Disposes each window submenu, drops both arrays and removes every component from
     * windowsMenu, so windowEntries is null until the next rebuild. It is called before each
     * rebuild and after every action.
     */
    public void clearWindowMenu() {
        if (windowItems != null) {
            for (int i = 0; i < windowItems.length; i++) {
                windowItems[i].dispose();
                windowItems[i] = null;
            }
        }
        windowItems = null;
        windowEntries = null;
        windowsMenu.removeAll();
    }

    /**
     * Runs each time the windows menu opens, so its list always reflects the frames visible at
     * that moment.
     */
    public void menuSelected(MenuEvent e) {
        rebuildWindowMenu();
    }

    /**
     * Replaces only the per-alert submenus and leaves the fixed items above them in place. Each
     * new submenu gets the localized prefix plus the name taken from the subscription string, its
     * index i and its enabled flag. Delete-all is enabled exactly when at least one alert exists.
     */
    public void rebuildAlertMenu() {
        if (alertItems != null) {
            for (int i = 0; i < alertItems.length; i++) {
                alertsMenu.remove(alertItems[i]);
                alertItems[i].dispose();
                alertItems[i] = null;
            }
            alertItems = null;
        }
        String[] alerts = WindowManager.getInstance().memDb.alerts.getSubscriptionNames();
        alertItems = new ActiveEditDeleteMenu[alerts.length];
        for (int i = 0; i < alerts.length; i++) {
            alertItems[i] = new ActiveEditDeleteMenu(this,
                    I18n.getMessage("MainMEnuBar.alert") + AlertDefinition.extractName(alerts[i]), i,
                    AlertDefinition.extractEnabledFlag(alerts[i]));
            alertsMenu.add(alertItems[i]);
        }
        deleteAlertsItem.setEnabled((alertItems != null && alertItems.length > 0));
    }


    /**
     * Tab and radio titles come from WindowManager's desktop names; a missing or null name falls
     * back to the 1-based number. For example, the names {"Work", null} across six tabs give
     * "Work", "2", "3", "4", "5" and "6". Because the tab widths change, the tools panel is then
     * placed again. It needs desktopTabs and desktopMenuItems, so it applies only with several
     * desktops.
     */
    public void updateTabTitles() {
        String[] t = WindowManager.getInstance().getDesktopNames();
        desktopTabs.setSelectedIndex(WindowManager.getInstance().getCurrentDesktop());
        for (int i = 0; i < desktopTabs.getComponentCount(); i++) {
            if (i < t.length && t[i] != null) {
                desktopTabs.setTitleAt(i, t[i]);

            } else {
                desktopTabs.setTitleAt(i, String.valueOf(i + 1));
            }
        }

        for (int i = 0; i < desktopMenuItems.length; i++) {
            if (i < t.length && t[i] != null) {
                desktopMenuItems[i].setText(I18n.getMessage("MainMenuBar.virtualDesktop") + t[i]);

            } else {
                desktopMenuItems[i].setText(I18n.getMessage("MainMenuBar.virtualDesktop") + (i + 1));
            }
        }
        updateLayout(true);
    }


    public FlaggedMenuBar getUpperBar() {
        return upperBar;
    }

    /**
     * Rebuilds the windows menu from WindowManager's visible frames. QuotesTablePanel frames use
     * their placeholder titles. The rows are sorted with RowComparator, and submenu i is created
     * with the sorted index i, so the row order and the item order match. The last constructor
     * argument is false for details, details-window and order frames, and the current frame's
     * entry is set in bold.
     */
    private void rebuildWindowMenu() {
        clearWindowMenu();


        List frames = WindowManager.getInstance().getVisibleFrames();
        windowEntries = new Object[frames.size()][3];
        for (int i = 0; i < frames.size(); i++) {
            JInternalFrame frm = (JInternalFrame) frames.get(i);
            if (frm instanceof QuotesTablePanel) {
                windowEntries[i][0] = ((QuotesTablePanel) frm).getTitleWithPlaceholders();
            } else {
                windowEntries[i][0] = frm.getTitle();
            }

            windowEntries[i][1] = frm;
            windowEntries[i][2] = (frm == currentFrame) ? Boolean.TRUE : Boolean.FALSE;
        }
        Arrays.sort(windowEntries, new RowComparator(this));
        windowItems = new WindowActionsMenu[windowEntries.length];
        for (int i = 0; i < windowEntries.length; i++) {
            windowItems[i] = new WindowActionsMenu(this, (String) windowEntries[i][0], i,
                    !(windowEntries[i][1] instanceof DetailsFrame) && !(windowEntries[i][1] instanceof DetailsWindow) && !(windowEntries[i][1] instanceof SellBuyOrderFrame));
            if ((Boolean) windowEntries[i][2]) {
                Font f1 = windowItems[i].getFont();
                f1 = new Font(f1.getName(), Font.BOLD, f1.getSize());
                windowItems[i].setFont(f1);
            }
            windowsMenu.add(windowItems[i]);
        }


        if (windowListMenu != null) {
            if (currentFrame != null && currentFrame instanceof QuotesTablePanel) {
                long[] open = ((QuotesTablePanel) currentFrame).getOpenWindows();
                for (int i = 0; i < windowEntries.length; i++) {
                    if (windowEntries[i][1] instanceof ChartFrame ||
                            windowEntries[i][1] instanceof DetailsFrame ||
                            windowEntries[i][1] instanceof DetailsWindow
                            ) {
                        long id = ((BaseFrame) windowEntries[i][1]).getWindowID();
                        boolean f = false;
                        for (int j = 0; j < open.length; j++) {
                            if (open[j] == id) {
                                f = true;
                                break;
                            }
                        }

                        JCheckBoxMenuItem item = new JCheckBoxMenuItem((String) windowEntries[i][0], f);
                        if ((Boolean) windowEntries[i][2]) {
                            Font font = item.getFont();
                            item.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
                        }
                        item.addActionListener(new FrameCheckListener(this, i));
                        windowListMenu.add(item);
                    }
                }
            }
        }
    }

    /**
     * Sets fixed preferred heights of 30 px for each bar, 65 px for the panel that stacks them and
     * 60 px for this menu bar, all with the given width.
     */
    public void setBarWidth(int width) {
        upperBar.setPreferredSize(new Dimension(width, 30));
        lowerBar.setPreferredSize(new Dimension(width, 30));
        topPanel.setPreferredSize(new Dimension(width, 65));
        this.setPreferredSize(new Dimension(width, 60));
    }

    public void mouseClicked(MouseEvent e) {
        refresh();
    }

    public void mousePressed(MouseEvent e) {
        refresh();
    }

    /**
     * Releasing the mouse on the tabs updates the frame z-orders, shows the desktop of the
     * now-selected tab, schedules a layout save and then brings the tools panel to the front
     * again.
     */
    public void mouseReleased(MouseEvent e) {
        WindowManager.getInstance().updateZOrders();
        WindowManager.getInstance().showDesktop(desktopTabs.getSelectedIndex(), false);
        WindowManager.getInstance().scheduleLayoutSave();
        refresh();
    }

    public void mouseEntered(MouseEvent e) {
        refresh();
    }

    public void mouseExited(MouseEvent e) {
        refresh();
    }

    public void mouseDragged(MouseEvent e) {
        refresh();
    }

    public void mouseMoved(MouseEvent e) {
        refresh();
    }

    /**
     * Each call rebuilds the windows menu and disposes the previous submenus, so the returned rows
     * and the menu items stay index-aligned.
     */
    public Object[][] getWindowEntries() {
        rebuildWindowMenu();
        return windowEntries;
    }

    public ItemWidthComboBox getAccountCombo() {
        return accountComboBox;
    }

    public JTextField getAccountTextField() {
        return accountTextField;
    }

    /**
     * Passing true disables the investment menu and draws its title in light grey; passing false
     * enables it again with the look-and-feel's menu text colour.
     */
    public void setFormsBlocked(boolean enabled) {
        if (enabled) {
            investmentMenu.setEnabled(false);
            investmentMenu.setForeground(Color.LIGHT_GRAY);
        } else {
            investmentMenu.setEnabled(true);
            investmentMenu.setForeground(UIManager.getColor("MenuBar:Menu[Enabled].textForeground"));
        }
    }


    /**
     * When the text field is missing or hidden, or the id is null, nothing is set; an error is
     * logged only if WindowManager is initialised or active. Otherwise SetTextRunnable is queued
     * on the event dispatch thread with the id.
     */
    public synchronized void setAccountText(Integer rachunekId) {
        if (accountTextField == null || !accountTextField.isVisible() || rachunekId == null) {
            if (WindowManager.getInstance().isInitialized2() || WindowManager.getInstance().isActive()) {
                log.error("MainMenuBar - setRachunekTextFieldValue - nie ustawiono wartosci dla rachunekTextField");
            }
        } else {
            SwingUtilities.invokeLater(new SetTextRunnable(this, rachunekId));
        }
    }

    public void checkSystemContext() {
        if (WindowManager.isCreated() && WindowManager.getInstance().context != null &&
                WindowManager.getInstance().context.getContext() != null &&
                WindowManager.getInstance().context.getContext().getSystemContext() != null &&
                WindowManager.getInstance().context.getContext().getSystemContext().getParametryAplikacji() != null) {
        }
    }

    /**
     * The width is raised to at least 1000 px before it is applied; for example, a request for 800
     * px lays the bar out 1000 px wide.
     */
    public void setBounds(int x, int y, int width, int height) {
        if (width < 1000) {
            width = 1000;
        }
        super.setBounds(x, y, width, height);
    }

    public JToggleButton getViewToggle() {
        return viewToggle;
    }
}
