/*
 * Context popup for the orders table, with repeat, modify and cancel items. The caller first calls
 * prepare with the table and the clicked row. prepare stores the table and that row's record,
 * enables the items that the record's state allows, and sets the flag that isApplicable returns.
 * actionPerformed then acts on the stored record for repeat and modify, and on the table's current
 * selection for cancel. In the Lite edition each action goes to a JavaScript function through
 * AppletJs.callJsSafe. Otherwise it opens an OrderEntryView frame, or asks for confirmation and
 * starts a CancelOrdersThread. Calling actionPerformed before prepare has stored a table does
 * nothing.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import java.applet.Applet;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderStatusEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.StanZleceniaPromakEnum;
import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.context.Zlecenia;
import pl.telleza.epromak.professional.client.gui.ColumnConfigTable;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.gui.mvc.order.OrderEntryView;
import pl.telleza.epromak.professional.client.lite.config.PropertyUtils;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DelimitedList;

public class OrderPopupMenu extends JPopupMenu implements ActionListener, ContextPopup {

    private JLabel headerLabel;
    private JMenuItem repeatItem;
    private JMenuItem modifyItem;
    private JMenuItem cancelItem;
    private JPopupMenu.Separator separator;

    /**
     * Empty list, built with the menu.
     */
    private final ArrayList buffer = new ArrayList();

    /**
     * Record of the row passed to the last prepare call; repeat and modify read its idZlecenia.
     */
    Zlecenia.Record record;
    /**
     * Set by prepare and read through isApplicable; stays false until prepare finds a record.
     */
    private boolean applicable = false;
    /**
     * Table given to the last prepare call; null makes actionPerformed do nothing.
     */
    private ColumnConfigTable table;

    private static String spacer = " ";

    /**
     * The three item texts are static, so every new menu reloads them from I18n and they hold the
     * latest instance's messages.
     */
    private static String repeatText;

    private static String modifyText;

    private static String cancelText;

    private final List hiddenMenus;
    private Applet applet;

    /**
     * Builds the items in menu order: separator, repeat, modify, cancel, with this menu as the
     * listener of each.
     */
    public OrderPopupMenu(Applet applet) {
        repeatText = I18n.getMessage("ZleceniaPopupMenu.REPAEAT");
        modifyText = I18n.getMessage("ZleceniaPopupMenu.MODYF");
        cancelText = I18n.getMessage("ZleceniaPopupMenu.CANCEL");
        this.applet = applet;

        headerLabel = new JLabel(spacer);
        separator = new Separator();
        add(separator);
        repeatItem = new JMenuItem(repeatText);
        repeatItem.addActionListener(this);
        add(repeatItem);
        modifyItem = new JMenuItem(modifyText);
        modifyItem.addActionListener(this);
        add(modifyItem);
        cancelItem = new JMenuItem(cancelText);
        cancelItem.addActionListener(this);
        add(cancelItem);
        // hiddenMenus holds each non-empty line of the MenusToHide property, e.g. "a\n\nb" gives
        // [a, b]; when the property is absent the list stays empty.
        hiddenMenus = new ArrayList();
        if (AppProperties.getWithDefault("MenusToHide", null) != null) {
            DelimitedList list = new DelimitedList("\n");
            list.split(AppProperties.getWithDefault("MenusToHide", null));
            for (int i = 0; i < list.getCount(); i++) {
                String s = list.getToken(i);
                if (s != null && s.length() > 0) hiddenMenus.add(s);
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Without a table from prepare there is no record or selection to act on.
        if (table == null) {
            return;
        }

        if (event.getSource() == repeatItem) {
            // Acts on the order prepare found under the click; the selection may be gone by now.
            int zlecenieId = record.idZlecenia.getValue();

            // Lite passes only the order id to the page script; the full client opens a new
            // internal frame and fills it from that order when the frame is an OrderEntryView.
            if (Edition.isLite()) {
                AppletJs.callJsSafe(applet, "powtorzZlecenie", zlecenieId);
            } else {
                JInternalFrame frame = WindowManager.getInstance().openFrame(null, false, true);
                if (frame != null && (frame instanceof OrderEntryView)) {
                    ((OrderEntryView) frame).getOrderController().loadOrderData(zlecenieId);
                }
            }
        } else if (event.getSource() == modifyItem) {
            // Same route as repeat, but the frame is titled with the order id and loaded as a
            // modification of the existing order.
            int zlecenieId = record.idZlecenia.getValue();

            if (Edition.isLite()) {
                AppletJs.callJsSafe(applet, "modyfikujZlecenie", zlecenieId);
            } else {
                JInternalFrame frame = WindowManager.getInstance().openFrame(null, false, true);
                frame.setTitle(I18n.getMessage("ZleceniaPopupMenu.orderModyf") + zlecenieId);
                if (frame != null && (frame instanceof OrderEntryView)) {
                    ((OrderEntryView) frame).getOrderController().loadModifiedOrderData(zlecenieId);
                }
            }
        } else if (event.getSource() == cancelItem) {
            // Cancel reads the selection at click time rather than record, so every selected row
            // is included, e.g. rows 2 and 5 give two ids from ZleceniaModel.getIdAt.
            int[] selectedRows = table.getSelectedRows();
            List zleceniaNumbers = new ArrayList();
            for (int i = 0; i < selectedRows.length; i++) {
                zleceniaNumbers.add(((ZleceniaModel) table.getModel()).getIdAt(selectedRows[i]));
            }

            if (Edition.isLite()) {
                // Lite hands all ids to the script as one string joined by PropertyUtils.joinList.
                AppletJs.callJsSafe(applet, "anulujZlecenia", PropertyUtils.joinList(zleceniaNumbers));
            } else {
                Object[] options = {I18n.getMessage("ZleceniaPopupMenu.yes"), I18n.getMessage("ZleceniaPopupMenu.no")};
                String confirmMsg;
                // A single order is named in the question by its id; several orders get a general
                // message.
                if (selectedRows.length == 1) {
                    confirmMsg = I18n.getMessage("ZleceniaPopupMenu.confirmMsg") + zleceniaNumbers.get(0) + "?";
                } else {
                    confirmMsg = I18n.getMessage("ZleceniaPopupMenu.cancelConfirm");
                }
                int answer = Dialogs.showOptionDialog(WindowManager.getInstance().getMainFrame(), confirmMsg, I18n.getMessage("ZleceniaPopupMenu.orderCancelTitle"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
                // 0 is the index of the first option, the yes label; any other answer starts
                // nothing.
                if (answer == 0) {
                    // The remote cancel runs on its own thread, so the click handler returns
                    // without waiting for the service.
                    new CancelOrdersThread(this, zleceniaNumbers).start();
                }
            }
        }
    }

    @Override
    public void prepare(ColumnConfigTable table, int selectedRow) {
        // The table is stored even when null, so a later click is ignored rather than acting on an
        // old table.
        this.table = table;
        applicable = false;
        if (table == null) {
            return;
        }

        // All items start disabled, so settings from the previous popup never carry over.
        modifyItem.setEnabled(false);
        repeatItem.setEnabled(false);
        cancelItem.setEnabled(false);

        ZleceniaModel model = (ZleceniaModel) table.getModel();
        // record can be null for a row with no record; the menu is then not applicable.
        record = (Zlecenia.Record) model.getRecordAt(selectedRow);

        repeatItem.setEnabled(true);

        if (record != null) {
            // Zero or one selected row: the item settings come from the clicked record.
            if (table.getSelectedRowCount() <= 1) {
                headerLabel.setText(I18n.getMessage("ZleceniaPopupMenu.orderIdMsg") + record.idZlecenia.toString());

                // Only a record for which both isInterwencyjne and isPodwezwanie are true skips
                // every check below, leaving only repeat on.
                if (!record.isInterwencyjne || !record.isPodwezwanie()) {
                    // In these four states modify is allowed except for IPO orders, and cancel is
                    // allowed except for IPO orders that isMoznaAnulowacIpo rejects.
                    if (OrderStatusEnum.SENT.equals(record.getStanEnum())
                            || OrderStatusEnum.ON_MARKET.equals(record.getStanEnum())
                            || OrderStatusEnum.PARTIALLY_EXECUTED.equals(record.getStanEnum())
                            || OrderStatusEnum.INSERTED.equals(record.getStanEnum())) {

                        if (!record.isIpo()) {
                            modifyItem.setEnabled(true);
                        }

                        if (!record.isIpo() || record.isMoznaAnulowacIpo()) {
                            cancelItem.setEnabled(true);
                        }
                    }
                    // BOOKED allows cancel only, under the same IPO rule.
                    if (OrderStatusEnum.BOOKED.equals(record.getStanEnum())) {
                        if (!record.isIpo() || record.isMoznaAnulowacIpo()) {
                            cancelItem.setEnabled(true);
                        }
                    }

                    if (StanZleceniaPromakEnum.I == record.stanZleceniaPromak) {
                        modifyItem.setEnabled(true);
                        cancelItem.setEnabled(true);
                    }

                    // This check runs last and overrides every earlier choice for modify, e.g. an
                    // ON_MARKET non-IPO order on a non-default exchange gets cancel only.
                    if (StockExchangeUtils.isNonDefaultExchange(record.walorObject)) {
                        modifyItem.setEnabled(false);
                    }
                }
            } else {
                // Cancel is offered only if every selected order can be cancelled
                int[] selectedRows = table.getSelectedRows();
                repeatItem.setEnabled(false);
                // The first failing row returns at once with cancel still off. applicable is set
                // true, so the menu still shows, with every item disabled. record is left pointing
                // at the last row checked.
                for (int selRow : selectedRows) {
                    if (selRow > -1) {
                        if (model.getRecordAt(selRow) != null) {
                            record = (Zlecenia.Record) model.getRecordAt(selRow);
                        } else {
                            applicable = true;
                            return;
                        }

                        // Here a single isInterwencyjne or isPodwezwanie flag is enough to block
                        // cancel, which is stricter than the single-row rule.
                        if (record.isInterwencyjne || record.isPodwezwanie()
                                || (record.isIpo() && !record.isMoznaAnulowacIpo())) {
                            applicable = true;
                            return;
                        } else {
                            // The accepted states are the single-row ones combined: the four
                            // active states, BOOKED, or Promak state I.
                            if (OrderStatusEnum.SENT.equals(record.getStanEnum())
                                    || OrderStatusEnum.ON_MARKET.equals(record.getStanEnum())
                                    || OrderStatusEnum.PARTIALLY_EXECUTED.equals(record.getStanEnum())
                                    || OrderStatusEnum.INSERTED.equals(record.getStanEnum())
                                    || OrderStatusEnum.BOOKED.equals(record.getStanEnum())
                                    || StanZleceniaPromakEnum.I == record.stanZleceniaPromak) {
                            } else {
                                applicable = true;
                                return;
                            }
                        }
                    } else {
                        applicable = true;
                        return;
                    }
                }
                // Reached only when every selected row passed the checks.
                cancelItem.setEnabled(true);
            }
            // Both the single-row and the multi-row paths end here, so the menu shows whenever the
            // clicked row had a record.
            applicable = true;
        } else {
            applicable = false;
        }
    }

    @Override
    public boolean isApplicable() {
        return applicable;
    }
}
