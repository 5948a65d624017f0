/*
 * A right-click menu for instrument rows of a bound table that opens chart, transaction, details,
 * day-trader and order windows for the row last reported. bindModel attaches the table model.
 * handleEvent then receives a row index, reads the row key and its position DTO, stores the
 * instrument code, exchange, portfolio and name, relabels the items with the row's symbol and
 * hides the exchange-specific items. actionPerformed matches the clicked item and asks the
 * WindowManager singleton to open a window from that stored state. Items marked associated also
 * register the new frame's window ID with the table model, so bindModel must come before them.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.apache.commons.lang.StringUtils;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWKasowyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWTerminowyDTO;
import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.NameLookupMode;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.TableModelCallback;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DelimitedList;
import pl.telleza.epromak.professional.common.memdb.Instrument2;

public class InstrumentPopupMenu extends JPopupMenu implements ActionListener, TableModelCallback {
  private JMenuItem          chartIntraSimpleItem;
  private JMenuItem          chartIntraCurrentItem;
  private JMenuItem          chartIntraMultiItem;
  private JMenuItem          chartIntraSimpleAssociatedItem;
  private JMenuItem          chartIntraCurrentAssociatedItem;
  private JMenuItem          chartIntraMultiAssociatedItem;
  private JMenuItem          chartDailyItem;
  private JMenuItem          chartDailyAssociatedItem;
  private JMenuItem          transactionsItem;
  private JMenuItem          transactionsAssociatedItem;
  private JMenuItem          detailsItem;
  private JMenuItem          details2Item;
  private JMenuItem          dayTraderAssociatedItem;
  private JMenuItem          dayTraderItem;
  private JMenuItem          newOrderItem;
  private JSeparator         separatorFirst;
  /**
   * Table this menu serves, set by bindModel; handleEvent reads rows from it and associated
   * actions register frames with it, so both fail while it is unset.
   */
  private BaseTableModel     tableModel;
  /**
   * Localized labels are static, so each construction reloads them from I18n and all instances
   * share the latest values; handleEvent prefixes them with the row symbol.
   */
  public static String       labelIntraSimple;
  public static String       labelIntraCurrent;
  public static String       labelIntraMulti;
  public static String       labelDaily;
  public static String       labelTransactions;
  public static String       labelTransactionsAssociated;
  public static String       labelOrderBook;
  public static String       labelOrderBookAssociated;
  public static String       labelDetails;
  public static String       labelDetails2;
  public static String       associatedSuffix;
  public static String       labelDayTraderAssociated;
  public static String       labelDayTrader;
  public static String       labelNewOrder;
  private final ArrayList    menuList             = new ArrayList();
  private boolean            selectionActive      = false;
  /**
   * Row state written by handleEvent and read by actionPerformed; instrumentCode stays null until
   * the first row is reported, and every action does nothing while it is null.
   */
  private String             instrumentCode;
  private String             exchange;
  private String             portfolio;
  /**
   * Non-empty entries of the MenusToHide property, one per line, gathered once in the constructor.
   */
  private final List         menusToHide;
  private String             instrumentName;
  private JSeparator         separatorSecond;
  private JSeparator         separatorThird;

  /**
   * Creates the items in a fixed order, each with this menu as its listener, so actionPerformed
   * tells them apart by event source; the labels here carry no symbol until handleEvent sets one.
   */
  public InstrumentPopupMenu() {
    labelIntraSimple = I18n.getMessage("M_SHOW_CHART_LABEL_INTRA_CURRENT_SIMPLE");
    labelIntraCurrent = I18n.getMessage("M_SHOW_CHART_LABEL_INTRA_CURRENT");
    labelIntraMulti = I18n.getMessage("M_SHOW_CHART_LABEL_INTRA_MULTI");
    labelDaily = I18n.getMessage("M_SHOW_CHART_LABEL_DAILY");
    labelTransactions = I18n.getMessage("M_SHOW_TRANSACTIONS");
    labelTransactionsAssociated = I18n.getMessage("M_SHOW_TRANSACTIONS_ASSOCIATED");
    labelOrderBook = I18n.getMessage("M_SHOW_ORDER_BOOK");
    labelOrderBookAssociated = I18n.getMessage("M_SHOW_ORDER_BOOK_ASSOCIATED");
    labelDetails = I18n.getMessage("M_SHOW_DETAILS");
    labelDetails2 = I18n.getMessage("M_SHOW_DETAILS2");
    associatedSuffix = " " + I18n.getMessage("M_ASSOCIATED"); // There's space on the beginning of line!!!
    labelDayTraderAssociated = I18n.getMessage("M_DAY_TRADER_ASSOCIATED");
    labelDayTrader = I18n.getMessage("M_DAY_TRADER");
    labelNewOrder = I18n.getMessage("M_NEW_ORDER");
    this.chartIntraSimpleItem = new JMenuItem(labelIntraSimple);
    this.chartIntraSimpleItem.addActionListener(this);
    add(this.chartIntraSimpleItem);
    this.chartIntraSimpleAssociatedItem = new JMenuItem(labelIntraSimple + associatedSuffix);
    this.chartIntraSimpleAssociatedItem.addActionListener(this);
    add(this.chartIntraSimpleAssociatedItem);

    this.chartIntraCurrentItem = new JMenuItem(labelIntraCurrent);
    this.chartIntraCurrentItem.addActionListener(this);
    add(this.chartIntraCurrentItem);
    this.chartIntraCurrentAssociatedItem = new JMenuItem(labelIntraCurrent + associatedSuffix);
    this.chartIntraCurrentAssociatedItem.addActionListener(this);
    add(this.chartIntraCurrentAssociatedItem);
    this.chartIntraMultiItem = new JMenuItem(labelIntraMulti);
    this.chartIntraMultiItem.addActionListener(this);
    add(this.chartIntraMultiItem);
    this.chartIntraMultiAssociatedItem = new JMenuItem(labelIntraMulti + associatedSuffix);
    this.chartIntraMultiAssociatedItem.addActionListener(this);
    add(this.chartIntraMultiAssociatedItem);
    this.chartDailyItem = new JMenuItem(labelDaily);
    this.chartDailyItem.addActionListener(this);
    add(this.chartDailyItem);
    this.chartDailyAssociatedItem = new JMenuItem(labelDaily + associatedSuffix);
    this.chartDailyAssociatedItem.addActionListener(this);
    add(this.chartDailyAssociatedItem);
    this.separatorSecond = new JSeparator();
    add(this.separatorSecond);
    this.transactionsItem = new JMenuItem(labelTransactions);
    this.transactionsItem.addActionListener(this);
    add(this.transactionsItem);
    // Transactions and the items after it use their own localized associated labels instead of
    // appending associatedSuffix.
    this.transactionsAssociatedItem = new JMenuItem(labelTransactionsAssociated);
    this.transactionsAssociatedItem.addActionListener(this);
    add(this.transactionsAssociatedItem);
    this.separatorFirst = new JSeparator();
    add(this.separatorFirst);
    this.detailsItem = new JMenuItem(labelDetails);
    this.detailsItem.addActionListener(this);
    add(this.detailsItem);
    this.details2Item = new JMenuItem(labelDetails2);
    this.details2Item.addActionListener(this);
    add(this.details2Item);
    this.separatorThird = new JSeparator();
    add(this.separatorThird);
    this.dayTraderAssociatedItem = new JMenuItem(labelDayTraderAssociated);
    this.dayTraderAssociatedItem.addActionListener(this);
    add(this.dayTraderAssociatedItem);
    this.dayTraderItem = new JMenuItem(labelDayTrader);
    this.dayTraderItem.addActionListener(this);
    add(this.dayTraderItem);
    this.separatorFirst = new JSeparator();
    add(this.separatorFirst);
    this.newOrderItem = new JMenuItem(labelNewOrder);
    this.newOrderItem.addActionListener(this);
    add(this.newOrderItem);

    // The property value is split on newlines and blank entries are dropped; when the property is
    // absent the list stays empty.
    this.menusToHide = new ArrayList();
    // menus to hide
    if (AppProperties.getWithDefault("MenusToHide", null) != null) {
      final DelimitedList menus = new DelimitedList("\n");
      menus.parse(AppProperties.getWithDefault("MenusToHide", null));
      for (int count = 0; count < menus.size(); count++) {
        final String menu = menus.get(count);
        if (menu != null && menu.length() > 0) {
          this.menusToHide.add(menu);
        }
      }
    }
  }

  @Override
  public void actionPerformed(final ActionEvent event) {
    // Every lookup is by name; the branches differ only in the window kind, the numeric and
    // boolean arguments, and whether the frame is registered.
    final NameLookupMode lookupMode = NameLookupMode.BY_NAME;
    if (event.getSource() == this.chartIntraSimpleItem) {
      if (this.instrumentCode != null) {
        // Plain and associated chart items pass the same number per chart kind (3 here, 0 for
        // current, 1 for multi, 2 for daily) and differ only in the fifth argument and the frame
        // registration.
        WindowManager.getInstance().openWindow(this.instrumentCode, lookupMode, 3,
            false, false, this.instrumentName);
      }
    } else if (event.getSource() == this.chartIntraSimpleAssociatedItem) {
      if (this.instrumentCode != null) {
        // Associated variant: opens with the fifth argument true and registers the returned
        // frame's window ID with the bound table model.
        final BaseFrame frame = WindowManager.getInstance().openWindow(this.instrumentCode, lookupMode, 3,
            false, true, this.instrumentName);
        this.tableModel.registerFrame(frame.getWindowID());
      }
    } else if (event.getSource() == this.chartIntraCurrentItem) {
      if (this.instrumentCode != null) {
        WindowManager.getInstance().openWindow(this.instrumentCode, lookupMode, 0,
            false, false, this.instrumentName);
      }
    } else if (event.getSource() == this.chartIntraCurrentAssociatedItem) {
      if (this.instrumentCode != null) {
        final BaseFrame frame = WindowManager.getInstance().openWindow(this.instrumentCode, lookupMode, 0,
            false, true, this.instrumentName);
        this.tableModel.registerFrame(frame.getWindowID());
      }
    } else if (event.getSource() == this.chartIntraMultiItem) {
      if (this.instrumentCode != null) {
        WindowManager.getInstance().openWindow(this.instrumentCode, lookupMode, 1,
            false, false, this.instrumentName);
      }
    } else if (event.getSource() == this.chartIntraMultiAssociatedItem) {
      if (this.instrumentCode != null) {
        final BaseFrame frame = WindowManager.getInstance().openWindow(this.instrumentCode, lookupMode, 1,
            false, true, this.instrumentName);
        this.tableModel.registerFrame(frame.getWindowID());
      }
    } else if (event.getSource() == this.chartDailyItem) {
      if (this.instrumentCode != null) {
        WindowManager.getInstance().openWindow(this.instrumentCode, lookupMode, 2,
            false, false, this.instrumentName);
      }
    } else if (event.getSource() == this.chartDailyAssociatedItem) {
      if (this.instrumentCode != null) {
        final BaseFrame frame = WindowManager.getInstance().openWindow(this.instrumentCode, lookupMode, 2,
            false, true, this.instrumentName);
        this.tableModel.registerFrame(frame.getWindowID());
      }
    } else if (event.getSource() == this.transactionsItem) {
      if (this.instrumentCode != null) {
        WindowManager.getInstance().openTransactionHistory(this.instrumentCode, lookupMode, false);
      }
    } else if (event.getSource() == this.transactionsAssociatedItem) {
      if (this.instrumentCode != null) {
        final BaseFrame frame = WindowManager.getInstance().openTransactionHistory(this.instrumentCode, lookupMode, true);
        this.tableModel.registerFrame(frame.getWindowID());
      }
    } else if (event.getSource() == this.detailsItem) {
      if (this.instrumentCode != null) {
        // Both details windows are always registered with the table model, although they have no
        // associated label.
        final BaseFrame frame = WindowManager.getInstance().openDetailsWindow(this.instrumentCode, lookupMode);
        this.tableModel.registerFrame(frame.getWindowID());
      }
    } else if (event.getSource() == this.details2Item) {
      if (this.instrumentCode != null) {
        final BaseFrame frame = WindowManager.getInstance().openDetails2Window(this.instrumentCode, lookupMode);
        this.tableModel.registerFrame(frame.getWindowID());
      }
    } else if (event.getSource() == this.dayTraderItem) {
      if (this.instrumentCode != null) {
        // Only the plain day-trader call passes the stored exchange; the associated variant below
        // uses the shorter overload.
        WindowManager.getInstance().openDayTraderFrame(this.instrumentCode, false, false, this.exchange);
      }
    } else if (event.getSource() == this.dayTraderAssociatedItem) {
      if (this.instrumentCode != null) {
        final BaseFrame frame = (BaseFrame)WindowManager.getInstance().openDayTraderFrame(this.instrumentCode, false, true);

        this.tableModel.registerFrame(frame.getWindowID());
      }
    } else if (event.getSource() == this.newOrderItem) {
      if (this.instrumentCode != null) {

        // The order frame receives the stored portfolio, which is null unless the row was a
        // StanPWTerminowyDTO, together with the row's exchange.
        final BaseFrame frame = (BaseFrame)WindowManager.getInstance().openBrowserFrame(this.instrumentCode, true,
            false, false, this.portfolio, this.exchange);
        this.tableModel.registerFrame(frame.getWindowID());
      }
    }
  }


  /**
   * Updates the menu items for the table row given as obj.
   */
  @Override
  public void handleEvent(final Object obj, final ConfigurableTable aTable) {
    // obj must be an Integer row index; the row key at that index becomes the instrument code that
    // is looked up in the in-memory database.
    final String localMarketCode = WindowManager.getInstance().getDefaultExchange();
    final int row = ((Integer)obj).intValue();
    this.instrumentCode = (String) this.tableModel.getRowKeyAt(row);

    final Instrument2 inst = WindowManager.getInstance().getMemDb().getInstruments().findInstrument(this.instrumentCode);

    // Portfolio is reset on every call, so a cash row never keeps the portfolio of an earlier
    // futures row; exchange is overwritten in both branches.
    this.portfolio = null;

    // Any row that is not a StanPWTerminowyDTO is cast to StanPWKasowyDTO, so the table must hold
    // only these two DTO types or a ClassCastException follows.
    if (this.tableModel.getItem(row) instanceof StanPWTerminowyDTO) {
      this.portfolio = ((StanPWTerminowyDTO) this.tableModel.getItem(row)).getPortfel();
      this.exchange = ((StanPWTerminowyDTO) this.tableModel.getItem(row)).getGielda();
    } else {
      this.exchange = ((StanPWKasowyDTO) this.tableModel.getItem(row)).getGielda();
    }

    // Symbol is the instrument's marketCode if non-empty, else (only when the instrument is
    // unknown) the DTO's skrot, else the instrument code; for example, a known instrument with an
    // empty marketCode falls through to the instrument code, while instrumentName still gets
    // inst.symbol.
    String symbol = null;
    this.instrumentName = null;
    if (inst != null) {
      if (!StringUtils.isEmpty(inst.marketCode)) {
        symbol = inst.marketCode;
      }
      this.instrumentName = inst.symbol;
    } else {
      // Wystapil blad i symbole instrumentu nie znajduja sie w bazie
      final Object item = this.tableModel.getItem(row);
      if (item instanceof StanPWTerminowyDTO) {
        symbol = ((StanPWTerminowyDTO) item).getSkrot();
      } else if (item instanceof  StanPWKasowyDTO) {
        symbol = ((StanPWKasowyDTO)item).getSkrot();
      }
    }
    if (symbol == null) {
      symbol = this.instrumentCode;
    }

    // Each label becomes the symbol, a colon, two spaces and the base label, so for code ABC the
    // intraday item reads "ABC:  " followed by that label.
    this.chartIntraSimpleItem.setText(symbol + ":  " + InstrumentPopupMenu.labelIntraSimple);
    this.chartIntraSimpleAssociatedItem.setText(symbol + ":  " + InstrumentPopupMenu.labelIntraSimple + InstrumentPopupMenu.associatedSuffix);
    this.chartIntraCurrentAssociatedItem.setText(symbol + ":  " + InstrumentPopupMenu.labelIntraSimple + InstrumentPopupMenu.associatedSuffix);
    this.chartIntraCurrentItem.setText(symbol + ":  " + InstrumentPopupMenu.labelIntraCurrent);
    this.chartIntraCurrentAssociatedItem.setText(symbol + ":  " + InstrumentPopupMenu.labelIntraCurrent + InstrumentPopupMenu.associatedSuffix);
    this.chartIntraMultiItem.setText(symbol + ":  " + InstrumentPopupMenu.labelIntraMulti);
    this.chartIntraMultiAssociatedItem.setText(symbol + ":  " + InstrumentPopupMenu.labelIntraMulti + InstrumentPopupMenu.associatedSuffix);
    this.chartDailyItem.setText(symbol + ":  " + InstrumentPopupMenu.labelDaily);
    this.chartDailyAssociatedItem.setText(symbol + ":  " + InstrumentPopupMenu.labelDaily + InstrumentPopupMenu.associatedSuffix);
    this.transactionsItem.setText(symbol + ":  " + InstrumentPopupMenu.labelTransactions);
    this.transactionsAssociatedItem.setText(symbol + ":  " + InstrumentPopupMenu.labelTransactionsAssociated);

    this.detailsItem.setText(symbol + ":  " + InstrumentPopupMenu.labelDetails);
    this.details2Item.setText(symbol + ":  " + InstrumentPopupMenu.labelDetails2);
    this.dayTraderAssociatedItem.setText(symbol + ":  " + InstrumentPopupMenu.labelDayTraderAssociated);
    this.dayTraderItem.setText(symbol + ":  " + InstrumentPopupMenu.labelDayTrader);
    this.newOrderItem.setText(symbol + ":  " + InstrumentPopupMenu.labelNewOrder);

    // Exchange-specific items show only when the row's exchange equals the default exchange; a
    // null exchange hides them.
    setMenuItemsVisible(localMarketCode.equals(this.exchange));

  }

  /**
   * Toggles the intraday chart items, both transaction items, both day-trader items and two
   * separators; the daily charts, both details items, new order and the remaining separators stay
   * visible for every exchange.
   */
  private void setMenuItemsVisible(final boolean visible) {
    this.chartIntraSimpleItem.setVisible(visible);
    this.chartIntraSimpleAssociatedItem.setVisible(visible);
    this.chartIntraCurrentAssociatedItem.setVisible(visible);
    this.chartIntraCurrentItem.setVisible(visible);
    this.chartIntraCurrentAssociatedItem.setVisible(visible);
    this.chartIntraMultiItem.setVisible(visible);
    this.chartIntraMultiAssociatedItem.setVisible(visible);
    this.separatorSecond.setVisible(visible);
    this.transactionsItem.setVisible(visible);
    this.transactionsAssociatedItem.setVisible(visible);
    this.separatorThird.setVisible(visible);
    this.dayTraderAssociatedItem.setVisible(visible);
    this.dayTraderItem.setVisible(visible);

  }

  /**
   * Binds this class to a table model.
   */
  @Override
  public void bindModel(final BaseTableModel aTableModel) {
    // Must be called before handleEvent or any associated action, since both use this model.
    this.tableModel = aTableModel;
  }

}
