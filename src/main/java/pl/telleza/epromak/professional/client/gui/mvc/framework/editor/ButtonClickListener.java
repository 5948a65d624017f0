package pl.telleza.epromak.professional.client.gui.mvc.framework.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Konczy edycje komorki po kliknieciu przycisku.
 */
class ButtonClickListener implements ActionListener {
    final ButtonCellEditor editor;

    /**
     * @param editor
     *            edytor, ktorego edycja ma zostac zakonczona
     */
    ButtonClickListener(ButtonCellEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        // Stopping the edit makes the table store getCellEditorValue, the label, and remove the
        // editor panel.
        editor.stopCellEditing();
    }
}
