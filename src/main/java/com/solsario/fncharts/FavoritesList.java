/*
 * Swing list of favourite symbols that forwards user selections to a CommandListener. The
 * adjusting flag is raised while the program itself changes the selection or removes items, so
 * valueChanged ignores those events and loadSymbols calls the listener directly. The model is
 * always a FavoritesListModel, cast wherever items are added, removed or looked up.
 */
package com.solsario.fncharts;

import java.util.List;

import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The list of favourite symbols. Choosing symbols in it hands them to the command listener: the
 * first chosen one as the primary symbol, the others (percent scale, several chosen) as further
 * symbols. Selections made by the program through setItems are not handed on.
 */
final class FavoritesList extends JList implements ListSelectionListener {

    private final CommandListener listener;
    /**
     * True only inside setItems and removeSelected; reset in finally so an exception cannot leave
     * user selections ignored.
     */
    private boolean adjusting;

    FavoritesList(CommandListener listener) {
        super(new FavoritesListModel());
        this.listener = listener;
        addListSelectionListener(this);
    }

    public final void valueChanged(ListSelectionEvent e) {
        // Intermediate events during a mouse drag are skipped; only the final selection is
        // forwarded.
        if (adjusting || e.getValueIsAdjusting()) return;
        final String[] selected = getSelectedItems();
        if (selected.length == 0) return;
        // Selected values come in increasing index order, so the primary symbol is the topmost
        // selected one: selecting rows 2, 5 and 7 sends row 2 with rows 5 and 7 as others, and a
        // single selection sends an empty array.
        final String[] others = new String[selected.length - 1];
        System.arraycopy(selected, 1, others, 0, others.length);
        listener.handleMessage(selected[0], others);
    }

    /**
     * Adds the symbol to the favourites, selects it with the others and loads them.
     */
    final void loadSymbols(String symbol, String[] others) {
        if (symbol != null) ((FavoritesListModel) getModel()).addSymbol(symbol);
        setItems(symbol, others);
        // Called directly because setItems suppresses the selection event; a null symbol is passed
        // on as is.
        listener.handleMessage(symbol, others);
    }

    /**
     * Selects symbol and the others found in the list, without loading anything.
     */
    final void setItems(String symbol, String[] others) {
        adjusting = true;
        try {
            clearSelection();
            final FavoritesListModel model = (FavoritesListModel) getModel();
            // A primary symbol not in the list leaves nothing selected for it.
            if (symbol != null && model.contains(symbol)) {
                final int i = model.indexOf(symbol);
                addSelectionInterval(i, i);
                ensureIndexIsVisible(i);
            }
            // Further symbols are selected only when the list allows more than one selection;
            // those with a negative index are skipped.
            if (others != null && isMultiSelect()) {
                for (int j = 0; j < others.length; j++) {
                    final int i = model.indexOf(others[j]);
                    if (i >= 0) addSelectionInterval(i, i);
                }
            }
        } finally {
            adjusting = false;
        }
    }

    final void addItem(String symbol) {
        ((FavoritesListModel) getModel()).addSymbol(symbol);
    }

    final void removeItem(String symbol) {
        ((FavoritesListModel) getModel()).removeSymbol(symbol);
    }

    /**
     * Removes the selected symbols from the favourites.
     */
    final void removeSelected() {
        // Copied before removing, since each removal changes the live selection.
        final String[] selected = getSelectedItems();
        adjusting = true;
        try {
            for (int i = 0; i < selected.length; i++) removeItem(selected[i]);
        } finally {
            adjusting = false;
        }
    }

    final String[] getSelectedItems() {
        final List values = getSelectedValuesList();
        return (String[]) values.toArray(new String[values.size()]);
    }

    final boolean isMultiSelect() {
        return getSelectionMode() != ListSelectionModel.SINGLE_SELECTION;
    }

    /**
     * Greys the list out while the chart is loading.
     */
    final void setLoading(boolean loading) {
        setEnabled(!loading);
    }
}
