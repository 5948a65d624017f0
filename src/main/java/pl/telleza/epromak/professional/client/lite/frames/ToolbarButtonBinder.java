/*
 * Attaches action listeners to a frame's toolbar icon buttons according to the kind of table
 * shown. Quotes tables get a save-basket handler and a table-opening handler; order and
 * transaction tables get only the table-opening handler; other kinds are left alone. The creator
 * button's old listeners are cleared before each new one is added.
 */
package pl.telleza.epromak.professional.client.lite.frames;

import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.IconActionButton;
import pl.telleza.epromak.professional.client.gui.TableKind;
import pl.telleza.epromak.professional.client.lite.actions2.SaveBasketListener;
import pl.telleza.epromak.professional.client.lite.actions2.TableOpenListener;
import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;

public class ToolbarButtonBinder {
    public void bindIconButtons(BaseFrame frame,
                                 AppletFrameManager appletFrameManager,
                                 TableKind tableType) {
        // tableType must not be null, since a switch on a null enum throws NullPointerException.
        switch (tableType) {
            case QUOTES_TABLE:
                if (frame.getIcoButtonSave() != null) {
                    frame.getIcoButtonSave().addActionListener(new SaveBasketListener(appletFrameManager, frame));
                }
                if (frame.getIcoButtonCreator() != null) {
                    // The creator's listeners are cleared first, so each call leaves exactly one
                    // TableOpenListener. The save button is not cleared, so each call adds one
                    // more SaveBasketListener.
                    removeActionListeners(frame);
                    frame.getIcoButtonCreator().addActionListener(new TableOpenListener(frame, appletFrameManager));
                }
                break;
            case ZLECENIA_TABLE:
                // Here the creator button is used without a null check, so frames of these kinds
                // must have one.
                removeActionListeners(frame);
                frame.getIcoButtonCreator().addActionListener(new TableOpenListener(frame, appletFrameManager));
                break;
            case TRANSAKCJE_TABLE:
                removeActionListeners(frame);
                frame.getIcoButtonCreator().addActionListener(new TableOpenListener(frame, appletFrameManager));
                break;
            default:
                break;
        }
    }

    private void removeActionListeners(BaseFrame frame) {
        // Removes every listener on the creator button, including any not added by this class; a
        // null button or listener array is skipped.
        IconActionButton icoButtonCreator = frame.getIcoButtonCreator();
        if (icoButtonCreator != null && icoButtonCreator.getActionListeners() != null) {
            ActionListener[] as;
            as = icoButtonCreator.getActionListeners();
            for (ActionListener aa : as) {
                icoButtonCreator.removeActionListener(aa);
            }
        }
    }
}
