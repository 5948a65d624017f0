package pl.telleza.epromak.professional.client.gui;

import javax.swing.JOptionPane;
import javax.swing.JTree;

import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Drzewo definicji tabeli.
 */
public class TableDefinitionTree extends JTree {

    /**
     * Utworzenie drzewa definicji i przypisanie możliwości eksportu nazw komórek.
     */
    public TableDefinitionTree() {
        super();
        // Lets the selected node be dragged out as its definition text.
        setTransferHandler(new TableDefinitionTransferHandler());
    }

    /**
     * Pobranie definicji wybranej przez użytkownika (kliknięcie myszy), o ile wybór został dokonany.
     * 
     * @return Definicja wybrana w drzewie zmiennych lub null, jeśli nic nie zostało wybrane.
     */
    public String getSelectedDefinition() {
        // The last path element is the selected node. Without a selection an error dialog is shown
        // and null is returned, so callers must handle null.
        if (getSelectionPath() != null && getSelectionPath().getPath() != null) {
            Object[] items = getSelectionPath().getPath();
            int lastIndex = items.length - 1;
            TableDefinitionTreeModel model = (TableDefinitionTreeModel) getModel();
            String definition = model.getDefinitionText((TableTreeNode) items[lastIndex]);
            return definition;
        }
        Dialogs.showMessage(this, I18n.getMessage("DefinicjaTabeliTree.error"), I18n.getMessage("DefinicjaTabeliTree.errorTitle"),
                JOptionPane.ERROR_MESSAGE);
        return null;
    }

}
