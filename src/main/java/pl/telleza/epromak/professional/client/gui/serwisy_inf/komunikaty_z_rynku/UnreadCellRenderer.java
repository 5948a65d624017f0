/*
 * Draws message-table cells using the bold font it was built with and switches back to the table's
 * own font for rows whose header is marked as read. It looks up each row's header through the
 * owning MessageTable. The listeners set the read flag before they load a message.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.TextCellRenderer;

/**
 * Renderer tabeli komunikatow: przeczytane komunikaty wyswietlane sa zwykla czcionka tabeli.
 */
class UnreadCellRenderer extends TextCellRenderer {

    final MessageTable table;

    /**
     * @param table tabela komunikatow
     * @param formattingFont czcionka komunikatow nieprzeczytanych
     */
    UnreadCellRenderer(MessageTable table, Font formattingFont) {
        // The bold font passed here is the default for every cell, so unread rows need no extra
        // handling.
        super(formattingFont);
        this.table = table;
    }

    /**
     * Renderuje kolmny.
     *
     * @param jtable
     * @param value
     * @param isSelected
     * @param hasFocus
     * @param row
     * @param column
     */
    @Override
    public Component getTableCellRendererComponent(JTable jtable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component result = super.getTableCellRendererComponent(jtable, value, isSelected, hasFocus, row, column);
        // The row index is used as given to look up the header that belongs to that row.
        InfoKomunikatHeaderDTO message = (InfoKomunikatHeaderDTO) table.getRowObject(row);
        // Boolean.TRUE.equals treats a null flag as unread, so such rows stay bold.
        if (Boolean.TRUE.equals(message.getPrzeczytany())) {
            result.setFont(table.getFont());
        }
        return result;
    }
}
