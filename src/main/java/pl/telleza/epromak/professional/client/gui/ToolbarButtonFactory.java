/*
 * Builds the Swing toolbars, buttons and combo boxes for the application's internal frames and
 * sends their clicks into table and window operations. buildToolbar is the entry point. It picks a
 * button set from the frame's type and its tables. For ColumnConfigTable tables it calls
 * addTableButtons, wired to a WindowActionListener2. For ConfigurableTable tables it calls
 * addFinancialInstrumentButtons, wired to a ToolBarActionDispatcher that also becomes the
 * toolbar's controller. The create* helpers read each combo's and toggle's starting state from the
 * first table's model and attach listeners that hold the same tables. handleButtonAction maps a
 * clicked ActionButton's TableAction to work on the frame and tables, and it is synchronized on
 * the class. The public helpers at the end build standalone icon buttons for other panels.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.border.BevelBorder;

import org.apache.commons.lang.ArrayUtils;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.gui.daytrader.DayTraderFrame;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.InstrumentTablePanel;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.InstrumentyFinansoweFrame;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.InstrumentyFinansowePanel;
import pl.telleza.epromak.professional.client.gui.mvc.actions.ToolBarActionDispatcher;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.gui.mvc.order.OrderEntryView;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.IconCache;
import pl.telleza.epromak.professional.client.zlecenia.CustomBaseModel;
import pl.telleza.epromak.professional.client.zlecenia.QuotesPopupTable;
import pl.telleza.epromak.professional.common.DataDir;
import pl.telleza.epromak.professional.util.Logf;

public class ToolbarButtonFactory {

  /**
   * Subfolder under /icons, read once at class load from the ChartStyles "IconsFolder" property.
   * Only createRearrangeButton, createPinButton, addIconButtonNamed and addIconButton use it; the
   * table toolbar helpers load their icons straight from /icons.
   */
  private static final String iconsFolder = ChartStyles.getStyles().getProperty("IconsFolder", "");
  private static Logf logger = new Logf(ToolbarButtonFactory.class);

  /**
   * Static-only factory; the private constructor keeps it from being instantiated.
   */
  private ToolbarButtonFactory() {
    // Do nothing
  }

  /**
   * Flat icon button: no content fill, no painted border and no focus ring, so only the icon swap
   * on hover or press shows. The hover icon comes from IconCache, while the default icon is loaded
   * fresh through getResource. The page flag and windowsCount are handed unchanged to the
   * WindowActionListener that handles the click.
   */
  public static JButton createRearrangeButton(boolean page, int windowsCount) {
    JButton button = new JButton();
    ImageIcon over = IconCache.getInstance().getIcon("/icons/" + iconsFolder + "/dopasuj_obszar_over.png");
    ImageIcon def = new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/" + iconsFolder + "/dopasuj_obszar.png"));
    button.setRolloverIcon(over);
    button.setRolloverSelectedIcon(over);
    button.setPressedIcon(over);
    button.setIcon(def);
    button.setRolloverEnabled(true);
    button.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    button.setBorderPainted(false);
    button.setFocusPainted(false);
    button.setContentAreaFilled(false);
    button.setToolTipText(I18n.getMessage("EpmComponentFactory.rearangeWindowsToolTip"));
    button.addActionListener(new WindowActionListener(page, windowsCount));
    return button;
  }

  /**
   * Toggle button styled like the rearrange button. setRolloverSelectedIcon keeps the hover icon
   * while the toggle is selected and hovered. Clicks go to a TabDetachListener bound to tabPane.
   */
  public static JToggleButton createPinButton(final JPanel[] comps, final JTabbedPane tabPane) {
    JToggleButton button = new JToggleButton();
    ImageIcon def = IconCache.getInstance().getIcon("/icons/" + iconsFolder + "/pin.png");
    ImageIcon over = IconCache.getInstance().getIcon("/icons/" + iconsFolder + "/pin_over.png");
    button.setIcon(def);
    button.setPressedIcon(over);
    button.setRolloverIcon(over);
    button.setRolloverSelectedIcon(over);
    button.setRolloverEnabled(true);
    button.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    button.setBorderPainted(false);
    button.setFocusPainted(false);
    button.setContentAreaFilled(false);
    button.setToolTipText(I18n.getMessage("EpmComponentFactory.undockDesktopToolTip"));
    button.addActionListener(new TabDetachListener(tabPane));
    return button;
  }

  /**
   * Fills both toolbar rows for ColumnConfigTable frames; the call order is the display order. The
   * change-name button is added on every call, even when tables is null. Every other button needs
   * tables to be non-null with a non-null tables[0], and the TableKind of tables[0] alone decides
   * the set for the whole array. Some buttons are also recorded on the toolbar
   * (setDetailsProvider, setFilter, setPrimary*, setSecondary*, setThird*) or on the frame
   * (setIcoButtonCreator, setIcoButtonSave) so other code can reach them.
   */
  private static void addTableButtons(final BaseFrame frame, final ColumnConfigTable[] tables, final ToolBarScrollPanel toolBar, final WindowActionListener2 buttonListener) {

    final IconActionButton changeNameButton = new IconActionButton(I18n.getMessage("EpmComponentFactory.changeName"),
        "/icons/" + "zmiana_nazwy.png", TableAction.changeName, buttonListener);
    final ImageIcon changeNameOverIcon = new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/" + "zmiana_nazwy_over.png"));

    changeNameButton.setRolloverIcon(changeNameOverIcon);
    changeNameButton.setPressedIcon(changeNameOverIcon);
    toolBar.addToFirstToolBar(changeNameButton);

    if (tables != null) {
      final IconActionButton editFontButton = new IconActionButton(I18n.getMessage("EpmComponentFactory.editTableFont"),
          "/icons/" + "zmien_czcionke.png", TableAction.editTableFont, buttonListener);
      final ImageIcon editFontOverIcon = new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/" + "zmien_czcionke_over.png"));

      editFontButton.setRolloverIcon(editFontOverIcon);
      editFontButton.setPressedIcon(editFontOverIcon);
      toolBar.addToFirstToolBar(editFontButton);

      toolBar.addFirstSeparator();

      // Eight table kinds get the fit-columns button and the auto-width toggle; the other kinds
      // skip this pair and its separator.
      if (TableKind.QUOTES_TABLE.equals(tables[0].getTableType())
          || TableKind.TRANSAKCJE_TABLE.equals(tables[0].getTableType())
          || TableKind.ZLECENIA_TABLE.equals(tables[0].getTableType())
          || TableKind.ZEST_NAJNOW_TRANSAKCJI.equals(tables[0].getTableType())
          || TableKind.ARKUSZ_ZLECEN_TABLE.equals(tables[0].getTableType())
          || TableKind.HIST_TRANSAKCJI.equals(tables[0].getTableType())
          || TableKind.ALERTY_TABLE.equals(tables[0].getTableType())
          || TableKind.POWIADOMIENIA_TABLE.equals(tables[0].getTableType())) {
        final IconActionButton autoWidthButton = new IconActionButton(I18n.getMessage("EpmComponentFactory.fitColumnsToContents"),
            "/icons/" + "dopasuj_kol_zawart.png", TableAction.fitColumnsToContents, buttonListener);
        final ImageIcon autoWidthOverIcon = new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/" + "dopasuj_kol_zawart_over.png"));

        autoWidthButton.setRolloverIcon(autoWidthOverIcon);
        autoWidthButton.setPressedIcon(autoWidthOverIcon);
        toolBar.addToFirstToolBar(autoWidthButton);
        toolBar.setDetailsProvider(autoWidthButton);
        final ToggleActionButton autoResizeCheckBox = new ToggleActionButton(I18n.getMessage("EpmComponentFactory.autoTableWidth"),
            "/icons/" + "dopasuj_szer_do_okna.png", TableAction.autoTableWidth, false, buttonListener);
        final ImageIcon normalAutoResizeIcon = new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/"
            + "dopasuj_szer_do_okna_over.png"));
        autoResizeCheckBox.setRolloverIcon(normalAutoResizeIcon);
        autoResizeCheckBox.setPressedIcon(normalAutoResizeIcon);
        autoResizeCheckBox.setSelectedIcon(normalAutoResizeIcon);

        // The toggle mirrors the table's current mode: any resize mode other than AUTO_RESIZE_OFF
        // counts as on.
        if (tables[0].getAutoResizeMode() == JTable.AUTO_RESIZE_OFF) {
          autoResizeCheckBox.setSelected(false);
        } else {
          autoResizeCheckBox.setSelected(true);
        }
        toolBar.addToFirstToolBar(autoResizeCheckBox);
        toolBar.addFirstSeparator();
        toolBar.setFilter(autoResizeCheckBox);
      }
      // The combo is built before its toggle because createAutoScrollCheckBox hands the combo to
      // the toggle's AutoScrollListener.
      if (TableKind.QUOTES_TABLE.equals(tables[0].getTableType()) || TableKind.ARKUSZ_ZLECEN_TABLE.equals(tables[0].getTableType())
          || TableKind.HIST_TRANSAKCJI.equals(tables[0].getTableType())) {
        final JComboBox rdCombo = createAutoScrollCombo(frame, tables);
        final ToggleActionButton rdCheckBox = createAutoScrollCheckBox(frame, rdCombo, tables);
        toolBar.addToFirstToolBar(rdCheckBox);
        toolBar.addToFirstToolBar(rdCombo);
        toolBar.addFirstSeparator();
        toolBar.setPrimaryCombo(rdCombo);
        toolBar.setPrimaryModel(rdCheckBox);
      }
      // Only quotes tables get the highlight pair. createHighlightCheckBox enables or disables the
      // combo from the model's cacheEnabled flag, so the combo must exist first.
      if (TableKind.QUOTES_TABLE.equals(tables[0].getTableType())) {
        final JComboBox hmoCombo = createHighlightCombo(frame, tables);
        final ToggleActionButton hmoCheckBox = createHighlightCheckBox(frame, hmoCombo, tables);
        toolBar.addToFirstToolBar(hmoCheckBox);
        toolBar.addToFirstToolBar(hmoCombo);
        toolBar.addFirstSeparator();
        toolBar.setSecondaryModel(hmoCheckBox);
        toolBar.setSecondaryCombo(hmoCombo);
      }
      // The print button is built for these three kinds but added only outside the Lite edition.
      if (TableKind.QUOTES_TABLE.equals(tables[0].getTableType())
          || TableKind.TRANSAKCJE_TABLE.equals(tables[0].getTableType())
          || TableKind.ZLECENIA_TABLE.equals(tables[0].getTableType())) {
        final IconActionButton printDataButton = new IconActionButton(I18n.getMessage("EpmComponentFactory.printTable"),
            "/icons/" + "drukuj.png", TableAction.printTable, buttonListener);
        final ImageIcon printDataOverIcon = new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/" + "drukuj_over.png"));
        printDataButton.setRolloverIcon(printDataOverIcon);
        printDataButton.setPressedIcon(printDataOverIcon);
        if (!Edition.isLite()) {
          toolBar.addToFirstToolBar(printDataButton);
        }
      }
      // The save button is built for every kind but placed only for quotes, orders and
      // transactions outside Lite; otherwise it is dropped.
      final IconActionButton saveButton = new IconActionButton(I18n.getMessage("EpmComponentFactory.saveTable"),
          "/icons/" + "zapisz_ustawienia.png", TableAction.saveTable, buttonListener);
      final ImageIcon saveOverIcon = new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/" + "zapisz_ustawienia_over.png"));
      saveButton.setRolloverIcon(saveOverIcon);
      saveButton.setPressedIcon(saveOverIcon);
      if (TableKind.QUOTES_TABLE.equals(tables[0].getTableType()) || TableKind.ZLECENIA_TABLE.equals(tables[0].getTableType())
          || TableKind.TRANSAKCJE_TABLE.equals(tables[0].getTableType())) {
        if (!Edition.isLite()) {
          toolBar.addToFirstToolBar(saveButton);
          toolBar.addFirstSeparator();
        }
      }
      // Auto-sort is offered outside the Lite edition, or in Lite when WindowManager reports lite
      // mode.
      if (TableKind.QUOTES_TABLE.equals(tables[0].getTableType())) {
        if (!Edition.isLite() || WindowManager.getInstance().isLiteMode()) {
          final JComboBox autoSortCombo = createAutoSortCombo(frame, tables);
          final ToggleActionButton autoStortCheckBox = createAutoSortCheckBox(frame, autoSortCombo, tables);
          toolBar.addToFirstToolBar(autoStortCheckBox);
          toolBar.addToFirstToolBar(autoSortCombo);
          toolBar.addFirstSeparator();
          toolBar.setThirdCombo(autoSortCombo);
          toolBar.setThirdModel(autoStortCheckBox);
        }
      }
      // Quotes put the instrument-name combo on the second row, while latest-trades lists put it
      // on the first row and add a filter edit button after it. The line-count combo appears only
      // when tables[0] uses automatic row height, and createLineCountCombo reads tables[1], so
      // such tables come in pairs.
      if (TableKind.QUOTES_TABLE.equals(tables[0].getTableType())) {
        final JComboBox stockTypeCombo = createStockTypeCombo(frame, tables);
        toolBar.addToSecondToolBar(stockTypeCombo);
        if (tables[0].isAutoRowHeight()) {
          final JComboBox lineCombo = createLineCountCombo(frame, tables);
          toolBar.addToSecondToolBar(lineCombo);
        }
        toolBar.addSecondSeparator();
      } else if (TableKind.ZEST_NAJNOW_TRANSAKCJI.equals(tables[0].getTableType())) {
        final JComboBox stockTypeCombo = createStockTypeCombo(frame, tables);
        toolBar.addToFirstToolBar(stockTypeCombo);
        if (tables[0].isAutoRowHeight()) {
          final JComboBox lineCombo = createLineCountCombo(frame, tables);
          toolBar.addToFirstToolBar(lineCombo);
        }
        toolBar.addFirstSeparator();
        final IconActionButton editLatestTradesButton =
            createListEditButton(I18n.getMessage("Filter"), TableAction.editLatestTrades, buttonListener);
        toolBar.addToFirstToolBar(editLatestTradesButton);
      }
      // The same edit-columns button goes on the second row for quotes and on the first row for
      // orders and transactions. Under the same edition rule as auto-sort, the frame also records
      // it via setIcoButtonCreator.
      if (TableKind.QUOTES_TABLE.equals(tables[0].getTableType())) {
        final IconActionButton editVisibleColumnsButton = new IconActionButton(I18n
            .getMessage("EpmComponentFactory.editVisibleColumns"), "/icons/edytuj_liste_kol.png", TableAction.editVisibleColumns,
            buttonListener);
        final ImageIcon editVisibleColumnsOverIcon = new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/"
            + "edytuj_liste_kol_over.png"));

        editVisibleColumnsButton.setRolloverIcon(editVisibleColumnsOverIcon);
        editVisibleColumnsButton.setPressedIcon(editVisibleColumnsOverIcon);
        if (!Edition.isLite() || WindowManager.getInstance().isLiteMode()) {
          toolBar.addToSecondToolBar(editVisibleColumnsButton);
          frame.setIcoButtonCreator(editVisibleColumnsButton);
        }
      } else if (TableKind.ZLECENIA_TABLE.equals(tables[0].getTableType()) || TableKind.TRANSAKCJE_TABLE.equals(tables[0].getTableType())) {
        final IconActionButton editVisibleColumnsButton = new IconActionButton(I18n
            .getMessage("EpmComponentFactory.editVisibleColumns"), "/icons/edytuj_liste_kol.png", TableAction.editVisibleColumns,
            buttonListener);
        final ImageIcon editVisibleColumnsOverIcon = new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/"
            + "edytuj_liste_kol_over.png"));

        editVisibleColumnsButton.setRolloverIcon(editVisibleColumnsOverIcon);
        editVisibleColumnsButton.setPressedIcon(editVisibleColumnsOverIcon);
        if (!Edition.isLite() || WindowManager.getInstance().isLiteMode()) {
          toolBar.addToFirstToolBar(editVisibleColumnsButton);
          frame.setIcoButtonCreator(editVisibleColumnsButton);
        }
      }
      // Lite swaps in a different label for the instrument-list button and adds a save button that
      // the frame records through setIcoButtonSave.
      if (TableKind.QUOTES_TABLE.equals(tables[0].getTableType())) {
        String editInstrumentsTableText = I18n.getMessage("EpmComponentFactory.editTableInstruments");
        if (Edition.isLite()) {
          editInstrumentsTableText = I18n.getMessage("EpmComponentFactory.editTableInstrumentsLite");
        }
        final IconActionButton editInstrumentsButton =
            createListEditButton(editInstrumentsTableText, TableAction.editTableInstruments, buttonListener);

        toolBar.addToSecondToolBar(editInstrumentsButton);
        if (Edition.isLite()) {
          final String saveButtonTooltip = I18n.getMessage("LiteMsgProperiesEnum.saveButton");
          final IconActionButton exportSystemButton = new IconActionButton(saveButtonTooltip, "/icons/zapisz_koszyk.png",
              TableAction.saveTable);
          final ImageIcon saveIcon = new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/zapisz_koszyk.png"));
          exportSystemButton.setRolloverIcon(saveIcon);
          exportSystemButton.setPressedIcon(saveIcon);
          toolBar.addToSecondToolBar(exportSystemButton);
          frame.setIcoButtonSave(exportSystemButton);
        }
        toolBar.addSecondSeparator();
      }
      // Associated-windows popup is built for quotes but shown only outside Lite; its
      // WindowMenuPopupListener gets both the frame and the button.
      if (TableKind.QUOTES_TABLE.equals(tables[0].getTableType())) {
        final PopupIconButton widowListButton =
            new PopupIconButton(I18n.getMessage("EpmComponentFactory.associatedWindows"), "/icons/okna_zalezne.png",
                TableAction.associatedWindows, frame);

        widowListButton.addPopupMenuListener(new WindowMenuPopupListener(frame, widowListButton));
        final ImageIcon listIcon = new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/okna_zalezne_over.png"));
        widowListButton.setRolloverIcon(listIcon);
        widowListButton.setPressedIcon(listIcon);
        if (!Edition.isLite()) {
          toolBar.addToSecondToolBar(widowListButton);
          toolBar.addSecondSeparator();
        }
        final IconActionButton addInstrumentButton = new IconActionButton(I18n.getMessage("EpmComponentFactory.addInstrument"),
            "/icons/dodaj_papier.png", TableAction.addInstrument, buttonListener);
        final ImageIcon addIcon = new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/dodaj_papier_over.png"));
        addInstrumentButton.setRolloverIcon(addIcon);
        addInstrumentButton.setPressedIcon(addIcon);
        toolBar.addToSecondToolBar(addInstrumentButton);
        final IconActionButton removeInstrumentButton = new IconActionButton(I18n.getMessage("EpmComponentFactory.removeInstrument"),
            "/icons/usun_papier.png", TableAction.removeInstrument, buttonListener);
        final ImageIcon removeIcon = new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/usun_papier_over.png"));

        // Remove starts disabled with its own disabled icon. A ComponentEnabler wrapping it is
        // registered as the toolbar's selection listener.
        removeInstrumentButton.setEnabled(false);
        removeInstrumentButton.setDisabledIcon(new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/"
            + "usun_papier_wylaczona.png")));
        removeInstrumentButton.setRolloverIcon(removeIcon);
        removeInstrumentButton.setPressedIcon(removeIcon);
        toolBar.addToSecondToolBar(removeInstrumentButton);
        toolBar.setSelectionListener(new ComponentEnabler(removeInstrumentButton));
      }
    }
  }

  /**
   * Shared builder for buttons using the list-edit icon pair: instrument list, latest-trades
   * filter and tab editing.
   */
  private static IconActionButton createListEditButton(final String text, final TableAction action, final ActionListener buttonListener) {
    IconActionButton button = new IconActionButton(text, "/icons/edytuj_liste_papierow.png", action, buttonListener);
    final ImageIcon listIcon = new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/edytuj_liste_papierow_over.png"));
    button.setRolloverIcon(listIcon);
    button.setPressedIcon(listIcon);
    return button;
  }

  /**
   * Lays out the first row for ConfigurableTable frames with the same order as addTableButtons.
   * The print button here is added without an edition check. Tab create, delete and edit buttons,
   * plus the new-quotes-table button, are added only for InstrumentyFinansoweFrame and follow the
   * same edition rule as auto-sort.
   */
  private static void addFinancialInstrumentButtons(final BaseFrame frame, final ToolBarScrollPanel toolBar, final ToolBarActionDispatcher buttonListener) {
    final IconActionButton changeNameButton = new IconActionButton(I18n.getMessage("EpmComponentFactory.changeName"),
        "/icons/" + "zmiana_nazwy.png", TableAction.changeName, buttonListener);
    final ImageIcon changeNameOverIcon = new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/" + "zmiana_nazwy_over.png"));

    changeNameButton.setRolloverIcon(changeNameOverIcon);
    changeNameButton.setPressedIcon(changeNameOverIcon);
    toolBar.addToFirstToolBar(changeNameButton);

    final IconActionButton editFontButton = new IconActionButton(I18n.getMessage("EpmComponentFactory.editTableFont"),
        "/icons/" + "zmien_czcionke.png", TableAction.editTableFont, buttonListener);
    final ImageIcon editFontOverIcon = new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/" + "zmien_czcionke_over.png"));

    editFontButton.setRolloverIcon(editFontOverIcon);
    editFontButton.setPressedIcon(editFontOverIcon);
    toolBar.addToFirstToolBar(editFontButton);

    toolBar.addFirstSeparator();

    final IconActionButton autoWidthButton = new IconActionButton(I18n.getMessage("EpmComponentFactory.fitColumnsToContents"),
        "/icons/" + "dopasuj_kol_zawart.png", TableAction.fitColumnsToContents, buttonListener);
    final ImageIcon autoWidthOverIcon = new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/" + "dopasuj_kol_zawart_over.png"));

    autoWidthButton.setRolloverIcon(autoWidthOverIcon);
    autoWidthButton.setPressedIcon(autoWidthOverIcon);
    toolBar.addToFirstToolBar(autoWidthButton);
    toolBar.setDetailsProvider(autoWidthButton);

    final ToggleActionButton autoResizeCheckBox = new ToggleActionButton(I18n.getMessage("EpmComponentFactory.autoTableWidth"),
        "/icons/" + "dopasuj_szer_do_okna.png", TableAction.autoTableWidth, false, buttonListener);
    final ImageIcon normalAutoResizeIcon = new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/" + "dopasuj_szer_do_okna_over.png"));

    autoResizeCheckBox.setRolloverIcon(normalAutoResizeIcon);
    autoResizeCheckBox.setPressedIcon(normalAutoResizeIcon);
    autoResizeCheckBox.setSelectedIcon(normalAutoResizeIcon);

    // The auto-width toggle copies isAutoResize from the dispatcher's first table. With no
    // dispatcher or no tables it stays unselected.
    if (buttonListener != null && buttonListener.getTables() != null && buttonListener.getTables().length > 0) {
      autoResizeCheckBox.setSelected(buttonListener.getTables()[0].isAutoResize());
    }

    toolBar.addToFirstToolBar(autoResizeCheckBox);
    toolBar.addFirstSeparator();
    toolBar.setFilter(autoResizeCheckBox);

    final IconActionButton printDataButton = new IconActionButton(I18n.getMessage("EpmComponentFactory.printTable"),
        "/icons/" + "drukuj.png", TableAction.printTable, buttonListener);
    final ImageIcon printDataOverIcon = new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/" + "drukuj_over.png"));

    printDataButton.setRolloverIcon(printDataOverIcon);
    printDataButton.setPressedIcon(printDataOverIcon);
    toolBar.addToFirstToolBar(printDataButton);

    if (frame instanceof InstrumentyFinansoweFrame) {
      final IconActionButton createPanelButton = new IconActionButton(I18n.getMessage("InstruemntyFinansowe.kreatorToolTip"),
          "/icons/" + "dodaj_zakladke.png", TableAction.createZakladka, buttonListener);
      final ImageIcon createPanelOverIcon = new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/" + "dodaj_zakladke_over.png"));

      createPanelButton.setRolloverIcon(createPanelOverIcon);
      createPanelButton.setPressedIcon(createPanelOverIcon);
      if (!Edition.isLite() || WindowManager.getInstance().isLiteMode()) {
        toolBar.addToFirstToolBar(createPanelButton);
        frame.setIcoButtonCreator(createPanelButton);
      }

      final IconActionButton deletePanelButton = new IconActionButton(I18n.getMessage("InstrumentyFinansowe.kreatorDeleteToolTip"),
          "/icons/" + "usun_zakladke.png", TableAction.deleteZakladka, buttonListener);
      final ImageIcon deletePanelOverIcon = new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/" + "usun_zakladke_over.png"));

      deletePanelButton.setRolloverIcon(deletePanelOverIcon);
      deletePanelButton.setPressedIcon(deletePanelOverIcon);
      if (!Edition.isLite() || WindowManager.getInstance().isLiteMode()) {
        toolBar.addToFirstToolBar(deletePanelButton);
        frame.setIcoButtonCreator(deletePanelButton);
      }

      final IconActionButton editListButton = createListEditButton(I18n.getMessage("InstruemntyFinansowe.kreatorEditToolTip"),
          TableAction.editZakladka, buttonListener);

      if (!Edition.isLite() || WindowManager.getInstance().isLiteMode()) {
        toolBar.addToFirstToolBar(editListButton);
        frame.setIcoButtonCreator(editListButton);
      }
      // The frame's panel must be an InstrumentyFinansowePanel for this cast. Delete and edit
      // follow the selected tab's isActive. The TabEnableListener is registered only if the
      // selected tab is an InstrumentTablePanel when the toolbar is built; otherwise both buttons
      // keep their constructed enabled state and no listener tracks tab changes.
      JTabbedPane p = ((InstrumentyFinansowePanel) ((InstrumentyFinansoweFrame) frame).getPanel()).getTabbedPane();
      if (p.getSelectedComponent() instanceof InstrumentTablePanel) {
        InstrumentTablePanel panel = (InstrumentTablePanel) p.getSelectedComponent();
        deletePanelButton.setEnabled(panel.isActive());
        editListButton.setEnabled(panel.isActive());
        p.addChangeListener(new TabEnableListener(p, deletePanelButton, editListButton));
      }

      toolBar.addFirstSeparator();

      final IconActionButton newTableButton = new IconActionButton(I18n.getMessage("InstrumentyFinansowe.nowaTabelaNotowan"),
          "/icons/" + "tabela.png", TableAction.newQuotationsTable, buttonListener);
      final ImageIcon newTableOverIcon = new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/" + "tabela_over.png"));

      newTableButton.setRolloverIcon(newTableOverIcon);
      newTableButton.setPressedIcon(newTableOverIcon);
      if (!Edition.isLite() || WindowManager.getInstance().isLiteMode()) {
        toolBar.addToFirstToolBar(newTableButton);
        frame.setIcoButtonCreator(newTableButton);
      }
    }
  }

  /**
   * Chooses the button set. The ColumnConfigTable branch tests frame.getTablesEpm()[0], not
   * tables, and then casts the varargs array itself. That cast succeeds only if the caller's array
   * has a ColumnConfigTable[] (or ConfigurableTable[] in the second branch) runtime type, and
   * otherwise throws ClassCastException. The frame-type buttons below are added after any table
   * buttons, with a listener that holds no tables.
   */
  public static ToolBarScrollPanel buildToolbar(final BaseFrame frame, final JTable... tables) {
    ToolBarScrollPanel toolBar = new ToolBarScrollPanel();
    final ActionListener buttonListener = null;

    if (tables != null && tables.length > 0) {
      if (frame.getTablesEpm() != null && frame.getTablesEpm()[0] instanceof ColumnConfigTable) {
        addTableButtons(frame, (ColumnConfigTable[]) tables, toolBar, new WindowActionListener2(frame, (ColumnConfigTable[]) tables));
      } else if (tables[0] instanceof ConfigurableTable) {
        ToolBarActionDispatcher dispatcher = new ToolBarActionDispatcher((ConfigurableTable[]) tables, frame);
        toolBar.setController(dispatcher);
        addFinancialInstrumentButtons(frame, toolBar, dispatcher);
      }
    }
    if (frame instanceof DayTraderFrame) {
      final WindowActionListener2 buttonListener2 = new WindowActionListener2(frame, null);
      final IconActionButton configureButton = new IconActionButton(I18n.getMessage("EpmComponentFactory.configure"),
          "/icons/konfiguruj.png", TableAction.configure, buttonListener2);
      final ImageIcon configureButtonIcon = new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/" + "konfiguruj_over.png"));

      configureButton.setRolloverIcon(configureButtonIcon);
      configureButton.setPressedIcon(configureButtonIcon);
      toolBar.addToFirstToolBar(configureButton);
    } else if (frame instanceof OrderEntryView) {
      final WindowActionListener2 buttonListener2 = new WindowActionListener2(frame, null);
      final IconActionButton changeNameButton = new IconActionButton(I18n.getMessage("EpmComponentFactory.changeName"),
          "/icons/" + "zmiana_nazwy.png", TableAction.changeName, buttonListener2);
      final ImageIcon changeNameOverIcon = new ImageIcon(ToolbarButtonFactory.class.getResource("/icons/" + "zmiana_nazwy_over.png"));

      changeNameButton.setRolloverIcon(changeNameOverIcon);
      changeNameButton.setPressedIcon(changeNameOverIcon);
      toolBar.addToFirstToolBar(changeNameButton);
    }

    return toolBar;
  }

  /**
   * True only for two or more tables with a non-null second one: {t0} and {t0, null} both give
   * false.
   */
  static boolean isDualTable(final ColumnConfigTable... tables) {
    return hasTable(tables) && tables.length > 1 && (tables[1] != null);
  }

  /**
   * Runs on the class lock, so two toolbar actions never overlap. Events whose source is not an
   * ActionButton are ignored. changed records whether the action altered frame or table state; in
   * the Lite edition a change ends with AppletJs.callJs for the frame's applet and window id. The
   * labeled breaks behave like plain breaks.
   */
  static synchronized void handleButtonAction(final ActionEvent buttonEvent, final BaseFrame frame, final ColumnConfigTable... tables) {
    final boolean twoTables = isDualTable(tables);
    boolean changed = false;

    if (buttonEvent.getSource() instanceof ActionButton) {
      final ActionButton button = (ActionButton) buttonEvent.getSource();
      someJob: switch (button.getTableAction()) {
      case changeName:
        if (frame != null) {
          changed = WindowManager.getInstance().changeFrameTitle(frame);
          WindowManager.getInstance().updateStatusPanel();
        }
        break someJob;
      // Selected means AUTO_RESIZE_SUBSEQUENT_COLUMNS, unselected means AUTO_RESIZE_OFF. A
      // SellBuyOrderFrame applies and repaints the mode itself. When switching off, a second table
      // is still set to OFF directly, even for that frame type.
      case autoTableWidth:
        if ((tables != null) && (tables[0] != null)) {
          if (button.isSelected()) {
            if (frame instanceof SellBuyOrderFrame) {
              ((SellBuyOrderFrame) frame).setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
            } else {
              tables[0].setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
              if (twoTables) {
                tables[1].setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
              }
            }
          } else {
            if (frame instanceof SellBuyOrderFrame) {
              ((SellBuyOrderFrame) frame).setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            } else {
              tables[0].setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            }
            if (twoTables) {
              tables[1].setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            }
          }
          if (frame instanceof SellBuyOrderFrame) {
            ((SellBuyOrderFrame) frame).repaint();
          } else {
            tables[0].repaint();
            if (twoTables) {
              tables[1].repaint();
            }
          }
          changed = true;
        }
        break someJob;
      // Frame types with their own refresh method use it instead of autoSizeColumns on the first
      // table. A second table is auto-sized in every case.
      case fitColumnsToContents:
        if ((tables != null) && (tables[0] != null)) {
          if (frame instanceof DetailsFrame) {
            ((DetailsFrame) frame).refreshTables();
          } else if (frame instanceof DetailsWindow) {
            ((DetailsWindow) frame).refreshInfoTable();
          } else if (frame instanceof SellBuyOrderFrame) {
            ((SellBuyOrderFrame) frame).refreshColumns();
          } else {
            tables[0].autoSizeColumns();
          }
          if (twoTables) {
            tables[1].autoSizeColumns();
          }
          changed = true;
        }
        break someJob;
      case editTableFont:
        if ((tables != null) && (tables[0] != null)) {
          changed = WindowManager.getInstance().editFont(frame, tables);
        }
        break someJob;
      case editTableInstruments:
        if ((tables != null) && (tables[0] != null)) {
          changed = WindowManager.getInstance().editTableColumns((JInternalFrame) frame, tables);
        }
        break someJob;
      case editLatestTrades:
        if ((tables != null) && (tables[0] != null)) {
          changed = WindowManager.getInstance().openTableEditor(frame, tables);
        }
        break someJob;
      // Acts only on two-table frames whose first model is a CustomBaseModel or QuotesTableModel.
      // changed stays false, so Lite is not notified.
      case editVisibleColumns:
        if (isDualTable(tables)) {
          if (tables[0].getModel() instanceof CustomBaseModel) {
            WindowManager.getInstance().editTableColumns(frame, tables);
          }
          if (tables[0].getModel() instanceof QuotesTableModel) {
            WindowManager.getInstance().editTableColumns(frame, tables);
          }
        }
        break someJob;
      // Saves the frame's table to DataDir.path through WindowManager. changed stays false here
      // too.
      case saveTable:
        if ((tables != null) && (tables[0] != null)) {
          WindowManager.getInstance().saveTableToFile(frame, DataDir.path);
        }
        break someJob;
      case printTable:
        if (tables != null) {
          // Prints both tables as one by moving the second table's columns into the first. For
          // example, second {0,2} and first {1,3} print as {0,2,1,3}, with width arrays joined in
          // the same order. Each table then gets its own columns back, with widths restored after
          // the column set so they line up.
          if (twoTables) {
            int[] visColsBid = tables[1].getVisibleColumns();
            int[] visColsAsk = tables[0].getVisibleColumns();
            int[] visColsAllTmp = ArrayUtils.addAll(visColsBid, visColsAsk);
            int[] colWidthsBid = tables[1].getColumnWidths();
            int[] colWidthsAsk = tables[0].getColumnWidths();
            int[] colWidthsAll = ArrayUtils.addAll(colWidthsBid, colWidthsAsk);
            tables[1].setVisibleColumns(new int[] {});
            tables[0].setVisibleColumns(visColsAllTmp);
            tables[0].restoreColumnWidths(colWidthsAll);
            tables[0].printTable();
            tables[1].setVisibleColumns(visColsBid);
            tables[0].setVisibleColumns(visColsAsk);
            tables[0].restoreColumnWidths(colWidthsAsk);
          } else {
            tables[0].printTable();
          }
        }
        break someJob;
      case configure:
        // Needs a non-null frame; passes the current time and the frame's window id.
        WindowManager.getInstance().showDayTraderConfirm(System.currentTimeMillis(), frame.getWindowID());
        break someJob;
      case addInstrument:
        // Both tables must be QuotesPopupTables over a QuotesTableModel. The insertion point is
        // countDataRowsBefore applied to the selected view row. The chooser receives the long
        // names of every row whose pseudo ISIN is not "Separator". A choice other than null or
        // NO_NAME is inserted at that same model position, in the second table first and then the
        // first.
        if ((tables != null)) {
          int row = tables[0].getSelectedRow();
          int positionInModel = ((QuotesTableModel) tables[0].getModel()).countDataRowsBefore(row);
          if (row < 0) {
            int defaultPosition = 0;
          }
          List<String> notCheckFiles = new ArrayList<String>();
          SecurityDescriptor[] securityDescriptors = ((QuotesTableModel) tables[0].getModel()).getRows();
          if (securityDescriptors != null && securityDescriptors.length > 0) {
            for (SecurityDescriptor securityDescriptor : securityDescriptors) {
              if (!(securityDescriptor.getPseudoIsin().equals("Separator"))) {
                notCheckFiles.add(securityDescriptor.longName);
              }
            }
          }
          String stockSelected = null;
          stockSelected = WindowManager.getInstance().chooseStockName(frame, notCheckFiles);
          if (stockSelected != null && !QuotesTableModel.NO_NAME.equals(stockSelected)) {
            ((QuotesPopupTable) tables[1]).addRecord(positionInModel, stockSelected);
            ((QuotesPopupTable) tables[0]).addRecord(positionInModel, stockSelected);
            changed = true;
          }
        }
        break someJob;
      case removeInstrument:
        // The first table's selected rows are removed from both tables, the second table first.
        // The log line is written even when nothing was selected.
        if ((tables != null)) {
          int[] selectedRows = tables[0].getSelectedRows();
          if (selectedRows != null && selectedRows.length > 0) {
            ((QuotesPopupTable) tables[1]).removeRows(selectedRows);
            ((QuotesPopupTable) tables[0]).removeRows(selectedRows);
            changed = true;
          }
        }
        logger.info("Usunieto instrument");
        break someJob;
      default:
        break someJob;
      }
      if (changed && Edition.isLite()) {
        AppletJs.callJs(frame.getAppletLite(), frame.getIdOknaLite());
      }
    }
  }

  /**
   * Starting state comes from the model's cacheEnabled flag. When on, the button shows the hover
   * icon and carries hilightDisabled as its next action, and the combo is enabled. When off, it
   * shows offIcon with hilightEnabled next and hover/pressed icons, and the combo is disabled.
   * HilightToggleListener receives both icon/message pairs so it can flip between these states.
   */
  private static ToggleActionButton createHighlightCheckBox(final BaseFrame frame, final JComboBox hmoCombo, final ColumnConfigTable... tables) {
    final String onMsg = I18n.getMessage("EpmComponentFactory.hightLightOn");
    final String offMsg = I18n.getMessage("EpmComponentFactory.hightLightOff");
    final ImageIcon offIcon = IconCache.getInstance().getIcon("/icons/" + "podswietlenie_wylaczone.png");
    final ImageIcon overIcon = IconCache.getInstance().getIcon("/icons/" + "podswietlenie_over.png");
    final ToggleActionButton hmoCheckBox = new ToggleActionButton(onMsg, "/icons/" + "podswietlenie_wlaczone.png",
        TableAction.hilightEnabled, false);

    if (((QuotesTableBaseModel) tables[0].getModel()).cacheEnabled) {
      hmoCheckBox.setIcon(overIcon);
      hmoCheckBox.setToolTipText(onMsg);
      hmoCheckBox.setAction(TableAction.hilightDisabled);
      hmoCheckBox.setSelected(true);
      hmoCombo.setEnabled(true);
    } else {
      hmoCheckBox.setIcon(offIcon);
      hmoCheckBox.setToolTipText(offMsg);
      hmoCheckBox.setAction(TableAction.hilightEnabled);
      hmoCheckBox.setRolloverIcon(overIcon);
      hmoCheckBox.setPressedIcon(overIcon);
      hmoCheckBox.setSelected(false);
      hmoCombo.setEnabled(false);
    }
    hmoCheckBox.addActionListener(new HilightToggleListener(frame, tables, hmoCheckBox, overIcon, onMsg, hmoCombo, offIcon, offMsg));
    return hmoCheckBox;
  }

  /**
   * Each entry wraps one refreshPeriodsShort value in localized text. The entry is preselected
   * when the model's cacheExpiry equals that value times 1000; for example, 5 matches 5000. The
   * listener is attached after the selection, so the initial setSelectedIndex does not fire it.
   */
  private static JComboBox createHighlightCombo(BaseFrame frame, final ColumnConfigTable... tables) {
    final boolean twoTables = isDualTable(tables);

    final JComboBox comp = new JComboBox();
    comp.setFocusable(false);
    comp.setToolTipText(I18n.getMessage("EpmComponentFactory.hightLight"));
    RefreshIntervalListener refreshIntervalListener = new RefreshIntervalListener(tables, frame, twoTables);
    for (int i = 0; i < MainMenuBar.refreshPeriodsShort.length; i++) {
      comp.addItem(String.valueOf(I18n.getMessage("EpmComponentFactory.highlightBegin") + MainMenuBar.refreshPeriodsShort[i]) + I18n.getMessage("EpmComponentFactory.highlightEnd"));
    }
    for (int i = 0; i < MainMenuBar.refreshPeriodsShort.length; i++) {
      if (tables != null && ((QuotesTableBaseModel) tables[0].getModel()).cacheExpiry.getValue() == MainMenuBar.refreshPeriodsShort[i] * 1000) {
        comp.setSelectedIndex(i);
        break;
      }
    }
    comp.addItemListener(refreshIntervalListener);

    return comp;
  }

  /**
   * Routes the flag by frame type: Details frames and windows get setHighlightChanges,
   * SellBuyOrderFrame gets setSelectionEnabled, and other frames set cacheEnabled on each present
   * table model. The frame is repainted whenever it is non-null.
   */
  static void applyTableFlag(final BaseFrame frame, final boolean state, final ColumnConfigTable... tables) {
    final boolean twoTables = isDualTable(tables);
    if (frame instanceof DetailsFrame) {
      ((DetailsFrame) frame).setHighlightChanges(state);
    } else if (frame instanceof DetailsWindow) {
      ((DetailsWindow) frame).setHighlightChanges(state);
    } else if (frame instanceof SellBuyOrderFrame) {
      ((SellBuyOrderFrame) frame).setSelectionEnabled(state);
    } else {
      if (tables != null && tables[0] != null) {
        ((QuotesTableBaseModel) tables[0].getModel()).setCacheEnabled(state);
      }
      if (twoTables) {
        ((QuotesTableBaseModel) tables[1].getModel()).setCacheEnabled(state);
      }
    }
    if (frame != null) {
      frame.repaint();
    }
  }

  /**
   * True when at least one table is given and the first is non-null.
   */
  static boolean hasTable(final ColumnConfigTable... tables) {
    return tables != null && tables.length > 0 && tables[0] != null;
  }

  /**
   * Entries come from refreshPeriodsLong. A lastUpdate of 0 disables the combo; otherwise the
   * entry whose value times 1000 equals lastUpdate is selected, and with no break a later match
   * overrides an earlier one. The listener is attached afterwards, so setup does not trigger it.
   */
  private static JComboBox createAutoScrollCombo(final BaseFrame frame, final ColumnConfigTable... tables) {
    final JComboBox comp = new JComboBox();
    comp.setFocusable(false);
    comp.setToolTipText(I18n.getMessage("EpmComponentFactory.autoScroll"));
    RefreshSelectionListener refreshSelectionListener = new RefreshSelectionListener(tables, comp, frame);
    for (int i = 0; i < MainMenuBar.refreshPeriodsLong.length; i++) {
      comp.addItem(I18n.getMessage("EpmComponentFactory.autoScrollTimeBegin") + MainMenuBar.refreshPeriodsLong[i] + I18n.getMessage("EpmComponentFactory.autoScrollTimeEnd"));
    }
    if (tables[0] != null && ((QuotesTableModel) tables[0].getModel()).lastUpdate.getValue() == 0L) {
      comp.setEnabled(false);
    } else {
      for (int i = 0; i < MainMenuBar.refreshPeriodsLong.length; i++) {
        if (((QuotesTableModel) tables[0].getModel()).lastUpdate.getValue() == MainMenuBar.refreshPeriodsLong[i] * 1000) {
          comp.setSelectedIndex(i);
        }
      }
    }
    comp.addItemListener(refreshSelectionListener);

    return comp;
  }

  /**
   * Returns null for a missing resource instead of passing null to ImageIcon, whose URL
   * constructor would throw NullPointerException.
   */
  private static Icon loadIcon(final URL url) {
    ImageIcon result = null;

    if (url != null) {
      result = new ImageIcon(url);
    }
    return result;
  }

  /**
   * Three-state toggle built in the off appearance with autoScrollPage as its next action. When
   * lastUpdate is non-zero, counter 0 means page mode (page icon, selected, next autoScrollLine)
   * and counter 1 means line mode (line icon, unselected, next autoScrollOff). Any other counter
   * keeps the off appearance. AutoScrollListener gets every icon and message to move between the
   * states.
   */
  private static ToggleActionButton createAutoScrollCheckBox(final BaseFrame frame, final JComboBox rdCombo, final ColumnConfigTable... tables) {
    final String onMsg = I18n.getMessage("EpmComponentFactory.autoScrollPage");
    final String lineMsg = I18n.getMessage("EpmComponentFactory.autoScrollLine");
    final String offMsg = I18n.getMessage("EpmComponentFactory.autoScrollOff");
    final ImageIcon offIcon = IconCache.getInstance().getIcon("/icons/" + "przewin_wylaczony.png");
    final ImageIcon offOverIcon = IconCache.getInstance().getIcon("/icons/" + "przewin_wylaczony_over.png");
    final ImageIcon onIcon = IconCache.getInstance().getIcon("/icons/" + "przewin_caly_obszar.png");
    final ImageIcon lineIcon = IconCache.getInstance().getIcon("/icons/" + "przewin_wiersz.png");
    final ToggleActionButton rdCheckBox = new ToggleActionButton(offMsg, "/icons/" + "przewin_wylaczony.png", TableAction.autoScrollPage, false);

    rdCheckBox.setRolloverIcon(offOverIcon);

    if (((QuotesTableModel) tables[0].getModel()).lastUpdate.getValue() != 0L) {
      if (((QuotesTableModel) tables[0].getModel()).counter.value == 0) {
        rdCheckBox.setIcon(onIcon);
        rdCheckBox.setToolTipText(onMsg);
        rdCheckBox.setAction(TableAction.autoScrollLine);
        rdCheckBox.setSelected(true);
      } else if (((QuotesTableModel) tables[0].getModel()).counter.value == 1) {
        rdCheckBox.setIcon(lineIcon);
        rdCheckBox.setToolTipText(lineMsg);
        rdCheckBox.setAction(TableAction.autoScrollOff);
        rdCheckBox.setSelected(false);
      }
    }
    rdCheckBox.addActionListener(new AutoScrollListener(tables, rdCheckBox, lineMsg, rdCombo, onIcon, onMsg, lineIcon, offIcon, offMsg, frame));
    return rdCheckBox;
  }

  /**
   * Entries come from refreshPeriodsMinutes. The entry whose value times 1000 equals the refresh
   * task's getSortTime is preselected before the listener is attached.
   */
  private static JComboBox createAutoSortCombo(final BaseFrame frame, final ColumnConfigTable... tables) {
    JComboBox autoSortCombo = new JComboBox();

    autoSortCombo.setToolTipText(I18n.getMessage("EpmComponentFactory.autoSort"));
    SecondaryRefreshListener refreshLstuListener = new SecondaryRefreshListener(tables);
    for (int i = 0; i < MainMenuBar.refreshPeriodsMinutes.length; i++) {
      autoSortCombo.addItem(I18n.getMessage("EpmComponentFactory.autoSortTimeBegin") + MainMenuBar.refreshPeriodsMinutes[i]
          + I18n.getMessage("EpmComponentFactory.autoSortTimeEnd"));
    }
    for (int i = 0; i < MainMenuBar.refreshPeriodsMinutes.length; i++) {
      if (((QuotesTableModel) tables[0].getModel()).refreshTask.getSortTime() == MainMenuBar.refreshPeriodsMinutes[i] * 1000) {
        autoSortCombo.setSelectedIndex(i);
        break;
      }
    }
    autoSortCombo.addItemListener(refreshLstuListener);

    return autoSortCombo;
  }

  /**
   * Both icons go through loadIcon, so a missing file gives a null icon instead of an exception.
   * The next action stored on the button is the opposite of its current state; SortToggleListener
   * gets both states' icons and messages.
   */
  private static ToggleActionButton createAutoSortCheckBox(final BaseFrame frame, final JComboBox autoSortCombo, final ColumnConfigTable... tables) {
    final String onMsg = I18n.getMessage("EpmComponentFactory.autoSortOn");
    final String offMsg = I18n.getMessage("EpmComponentFactory.autoSortOff");
    final Icon offIcon = loadIcon(IconActionButton.class.getResource("/icons/" + "sortowanie_wylaczone.png"));
    final Icon onIcon = loadIcon(IconActionButton.class.getResource("/icons/" + "sortowanie_wylaczone_over.png"));
    final ToggleActionButton rdCheckBox = new ToggleActionButton(offMsg, "/icons/" + "sortowanie_wylaczone.png",
        TableAction.sortEnabled, false);

    // isAutoSortEnabled is the flag read here for auto-sort. When it is set, the button shows the on state
    // and the sort-period combo is enabled.
    if (((QuotesTableBaseModel) tables[0].getModel()).isAutoSortEnabled()) {
      rdCheckBox.setIcon(onIcon);
      rdCheckBox.setToolTipText(onMsg);
      rdCheckBox.setAction(TableAction.sortDisabled);
      rdCheckBox.setSelected(true);
      autoSortCombo.setEnabled(true);
    } else {
      rdCheckBox.setIcon(offIcon);
      rdCheckBox.setToolTipText(offMsg);
      rdCheckBox.setAction(TableAction.sortEnabled);
      rdCheckBox.setSelected(false);
      autoSortCombo.setEnabled(false);
    }
    rdCheckBox.addActionListener(new SortToggleListener(tables, rdCheckBox, onIcon, onMsg, autoSortCombo, frame, offIcon, offMsg));
    return rdCheckBox;
  }

  /**
   * Position i in names pairs with modes[i] from NameLookupMode.copyValues(), so the two orders
   * must match and at least four modes must exist. The listener is attached before the selection
   * loop here, so preselecting any entry other than the first fires StockTypeListener.
   */
  private static JComboBox createStockTypeCombo(final BaseFrame frame, final ColumnConfigTable... tables) {
    final JComboBox comp = new JComboBox();
    comp.setFocusable(false);
    comp.setToolTipText(I18n.getMessage("EpmComponentFactory.instrument"));
    final String[] names = { I18n.getMessage("EpmComponentFactory.stockTypeIsin"), I18n.getMessage("EpmComponentFactory.stockTypeShortName"),
        I18n.getMessage("EpmComponentFactory.stockTypeName"), I18n.getMessage("EpmComponentFactory.stockTypePesudIsin") };
    StockTypeListener stockTypeListener = new StockTypeListener(tables, names, frame);
    for (int i = 0; i < names.length; i++) {
      comp.addItem(names[i]);
    }
    comp.addItemListener(stockTypeListener);
    final NameLookupMode[] modes = NameLookupMode.copyValues();
    for (int i = 0; i < names.length; i++) {
      if (modes[i].equals(((QuotesTableModel) tables[0].getModel()).getSortMode())) {
        comp.setSelectedIndex(i);
        break;
      }
    }
    return comp;
  }

  /**
   * Offers depth levels 1 to 5. The model handed to RowHeightListener comes from the second table.
   */
  private static JComboBox createLineCountCombo(final BaseFrame frame, final ColumnConfigTable... tables) {
    final JComboBox comp = new JComboBox();
    comp.setFocusable(false);
    comp.setToolTipText(I18n.getMessage("EpmComponentFactory.lineCount"));
    final int lines = 5;
    final QuotesTableModel m = (QuotesTableModel) tables[1].getModel();
    final String[] names = new String[lines];
    boolean rowNumber = false;
    // JTable.getColumn throws IllegalArgumentException when no column has that identifier;
    // catching it is how rowNumber ends up false.
    try {
      if (tables[1] != null && tables[1].getColumn(PredefinedTable.rowNumberColumn) != null) {
        rowNumber = true;
      }
    } catch (Exception e) {
      // the row number column is not present in the table
    }

    // With a row-number column only even i is kept (i = 0, 2, 4), so the entries are "1", "3" and
    // "5"; without one, all five levels appear.
    for (int i = 0; i < names.length; i++) {
      names[i] = String.valueOf(i + 1);
      if (!rowNumber || (i % 2 == 0)) { // tylko parzyste - co drugi poziom 1,3,5,7,9...
        comp.addItem(names[i]);
      }
    }
    final RowHeightListener rowHeightListener = new RowHeightListener(tables, m, frame);
    // Without a row-number column, level L selects index L-1; for example, level 3 selects "3".
    // With one, level 5 selects index 2 ("5") and level 3 selects index 0 ("1"). Levels above 5
    // select the last entry.
    if (comp.getItemCount() > 0) {
      // select last item if displayed lines exceed comboItems max
      if (((QuotesTableModel) tables[0].getModel()).getDefaultLevel() <= lines) {
        int defaultLevel = ((QuotesTableModel) tables[0].getModel()).getDefaultLevel();
        if (!rowNumber) {
          comp.setSelectedIndex(defaultLevel - 1);
        } else if (defaultLevel > 1 && comp.getItemCount() >= defaultLevel - 3) {
          // tylko parzyste - co drugi poziom 1,3,5,7,9...
          comp.setSelectedIndex(defaultLevel - 3);
        } else {
          comp.setSelectedIndex(0);
        }
      } else {
        comp.setSelectedIndex(comp.getItemCount() - 1);
      }
    }
    comp.addItemListener(rowHeightListener);
    return comp;
  }

  /**
   * Plain text-and-icon button; each argument is applied unchanged, and the listener is the only
   * one added.
   */
  public static JButton createButton(final String name, final Icon icon, final Font f, final String tooltip, final Dimension dimension,
      final ActionListener listener) {
    final JButton button = new JButton(name);
    button.setIcon(icon);
    button.setFont(f);
    button.setToolTipText(tooltip);
    button.setPreferredSize(dimension);
    button.addActionListener(listener);
    return button;
  }

  /**
   * Unlike addIconButton, icon and iconOver are full resource paths with no iconsFolder prefix.
   * The button carries a null TableAction, so it relies entirely on the given listener.
   */
  public static void addButton(ToolBarScrollPanel toolbarPanel, String text, String icon, String iconOver, final ActionListener listener) {
    IconActionButton button = new IconActionButton(text, icon, null, listener);
    final ImageIcon iconO = new ImageIcon(ToolbarButtonFactory.class.getResource(iconOver));
    button.setRolloverIcon(iconO);
    button.setPressedIcon(iconO);
    toolbarPanel.addToFirstToolBar(button);
  }
  /**
   * Small flat button with a 27x21 preferred size and zero margin. It starts selected, so the
   * selected icon (the default one) shows until hover switches to iconOver. Both names are
   * resolved under iconsFolder. The name is set only when given, and the button is appended
   * through the panel's own layout.
   */
  public static void addIconButtonNamed(JComponent panel, String tooltip, String icon, String iconOver, ActionListener listener, String buttonName) {
    JButton button = new JButton();

    ImageIcon def = IconCache.getInstance().getIcon("/icons/" + iconsFolder + "/" + icon);
    ImageIcon over = IconCache.getInstance().getIcon("/icons/" + iconsFolder + "/" + iconOver);

    button.setContentAreaFilled(false);
    button.setBorderPainted(false);
    button.setRolloverIcon(over);
    button.setPressedIcon(over);
    button.setSelectedIcon(def);
    button.setRolloverSelectedIcon(over);
    button.setRolloverEnabled(true);
    button.setIcon(def);
    button.setFocusPainted(false);
    button.setSelected(true);
    button.setToolTipText(tooltip);
    button.setPreferredSize(new Dimension(27, 21));
    button.setMargin(new Insets(0, 0, 0, 0));
    if (buttonName != null) {
      button.setName(buttonName);
    }
    button.addActionListener(listener);

    panel.add(button);
  }

  /**
   * Same as addIconButtonNamed but leaves the component name unset.
   */
  public static void addIconButton(JComponent panel, String tooltip, String icon, String iconOver, ActionListener listener) {
    JButton button = new JButton();

    ImageIcon def = IconCache.getInstance().getIcon("/icons/" + iconsFolder + "/" + icon);
    ImageIcon over = IconCache.getInstance().getIcon("/icons/" + iconsFolder + "/" + iconOver);

    button.setContentAreaFilled(false);
    button.setBorderPainted(false);
    button.setRolloverIcon(over);
    button.setPressedIcon(over);
    button.setSelectedIcon(def);
    button.setRolloverSelectedIcon(over);
    button.setRolloverEnabled(true);
    button.setIcon(def);
    button.setFocusPainted(false);
    button.setSelected(true);
    button.setToolTipText(tooltip);
    button.setPreferredSize(new Dimension(27, 21));
    button.setMargin(new Insets(0, 0, 0, 0));
    button.addActionListener(listener);

    panel.add(button);
  }

}
