/*
 * Handles the favorites menu items: remove the selected favorite, clear all favorites, or clear
 * the selection. It picks the action by comparing the event source with the menu items the panel
 * holds.
 */
package com.solsario.fncharts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToolbarActionListener2 implements ActionListener {

    private final ChartPanel panel;

    ToolbarActionListener2(final ChartPanel panel) {
        this.panel = panel;
    }

    /**
     * {@inheritDoc}
     *
     * @see ActionListener#actionPerformed(ActionEvent)
     */
    public final void actionPerformed(final ActionEvent e) {

        // Menu events are ignored while the panel is initializing.
        if (ChartPanel.isInitializing(panel)) {
            return;
        }
        if (e.getSource() == ChartPanel.getRemoveFavoriteItem(panel)) {
            ChartPanel.getFavoritesList(panel).removeSelected();
        } else if (e.getSource() == ChartPanel.getClearFavoritesItem(panel)) {
            ((FavoritesListModel)ChartPanel.getFavoritesList(panel).getModel()).removeAllFavorites();
            // After all favorites are removed from the model, the list is also given an empty item
            // array.
            ChartPanel.getFavoritesList(panel).setItems(null, new String[0]);
        } else if (e.getSource() == ChartPanel.getClearSelectionItem(panel)) {
            // Clearing the selection only passes an empty item array to the list and does not
            // touch the favorites model.
            ChartPanel.getFavoritesList(panel).setItems(null, new String[0]);
        }
    }
}
