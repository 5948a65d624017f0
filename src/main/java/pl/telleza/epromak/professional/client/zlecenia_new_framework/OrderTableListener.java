/*
 * Keeps the modify, cancel and repeat buttons of the orders window in step with the table. The
 * constructor captures the buttons, the table and its model from the controller's window once.
 * Both selection changes and table-model changes go through valueChanged. valueChanged disables
 * all three buttons, then lets EnumFormatter enable them based on the selected row's key.
 */
package pl.telleza.epromak.professional.client.zlecenia_new_framework;

import javax.swing.JButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.utils.EnumFormatter;

public class OrderTableListener implements ListSelectionListener, TableModelListener
{
    private JButton modifyButton;
    private JButton cancelButton;
    private JButton repeatButton;
    private OrdersController controller;
    private ConfigurableTable table;
    private BaseTableModel tableModel;
    private Object selected;

	public OrderTableListener(OrdersController controller)
    {
        this.controller = controller;
        modifyButton = ((ZleceniaPanel2)((ZleceniaWindow)controller.getViewFrame()).getPanel()).getModifyButton();
        cancelButton = ((ZleceniaPanel2)((ZleceniaWindow)controller.getViewFrame()).getPanel()).getClearButtonRef();
        repeatButton = ((ZleceniaPanel2)((ZleceniaWindow)controller.getViewFrame()).getPanel()).getRepeatButton();
        table = (ConfigurableTable)((ZleceniaPanel2)((ZleceniaWindow)controller.getViewFrame()).getPanel()).getTable();
        tableModel = table.getTableModel();
    }

    
    @Override
    public void valueChanged(ListSelectionEvent e)
    {
        // Disabling first means an empty table or no selection (row -1) leaves all three buttons
        // off.
        repeatButton.setEnabled(false);
        modifyButton.setEnabled(false);
        cancelButton.setEnabled(false);
        int row = table.getSelectedRow();

        if (tableModel.getRowCount() > 0 && row >= 0)
        {
            selected = tableModel.getRowKeyAt(row);
            EnumFormatter.applyState(selected, table, repeatButton, modifyButton, cancelButton);
        }
    }

    
    @Override
    public void tableChanged(TableModelEvent e)
    {
        // valueChanged does not read its event argument, so null is passed. A change to the rows
        // re-evaluates the buttons for whatever row is selected now.
        valueChanged(null);
    }
}
