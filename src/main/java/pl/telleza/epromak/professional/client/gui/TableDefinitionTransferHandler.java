package pl.telleza.epromak.professional.client.gui;

import javax.swing.JComponent;

/**
 * Przenoszenie nazw zmiennych z drzewa definicji do innych komponentów. TableDefinitionTransferHandler wykorzystuje moduł Drag and Drop.
 */
class TableDefinitionTransferHandler extends StringTransferHandler {

    /**
     * Pobranie definicji wybranego węzła drzewa. Pobierana jest aktualnie wybrana zmienna lub wszystkie zmienne znajdujące się w wybranej grupie lub dziale.
     * 
     * @return Definicja wybranego węzła lub null.
     */
    @Override
    protected String getText(JComponent c) {
        TableDefinitionTree tree = (TableDefinitionTree) c;
        // The last element of the selection path is the dragged node. Its definition text, which
        // includes the codes of its children, is the drag payload.
        if (tree.getSelectionPath() == null) {
            return null;
        }
        Object[] items = tree.getSelectionPath().getPath();
        if (items == null) {
            return null;
        }
        int lastIndex = items.length - 1;
        TableDefinitionTreeModel model = (TableDefinitionTreeModel) tree.getModel();
        String text = model.getDefinitionText((TableTreeNode) items[lastIndex]);
        // Null text means nothing is exported.
        if (text == null) {
            return null;
        }
        return text;
    }

    /**
     * Nie używane.
     * 
     * @param target Nie używane.
     * @param text Nie używane.
     */
    @Override
    protected void setText(JComponent target, String text) {
    }

    /**
     * Zakończenie przenoszenia danych.
     * 
     * @param c Komponent źródłowy.
     * @param remove Czy dane zostały usunięte. Nie używane.
     */
    @Override
    protected void finishExport(JComponent c, boolean remove) {
    }
}
