package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import javax.swing.JTable;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;

/**
 * Wiąże kontrolkę typu Table z kontrolką typu AbstractLayoutPanel. Informuje AbstactLayoutPanel co użytkownik
 * zaselekcjonował w kontrolce table.
 */
public class TableSelectionBinder {
    /**
     * Each call adds another listener, so binding the same table twice makes the panel receive
     * every selection twice.
     */
    public static void bindSelection(JTable table, AbstractLayoutPanel target){

        table.getSelectionModel().addListSelectionListener(new TableSelectionListener(table, target));
    }
}
