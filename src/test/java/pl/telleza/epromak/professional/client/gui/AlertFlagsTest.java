/*
 * Edits a stored alert through AlertDefinitionDialog the way WindowManager.selectRecord does. It
 * then checks the flags in the saved subscription string and the tick in the alerts menu. The
 * static block turns headless mode off when DISPLAY is set, and the test is skipped without one.
 * All Swing work runs on the event thread through invokeAndWait.
 */
package pl.telleza.epromak.professional.client.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.memdb.AlertDefinition;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * An alert saved "Aktywny" and "Wielokrotny" keeps both flags through Edytuj and OK, and the
 * alerts menu ticks it "Aktywny". The dialog needs a display (Xvfb); skipped headless.
 */
class AlertFlagsTest {

    static {
        // This sits in the static initialiser so it takes effect before anything asks
        // GraphicsEnvironment whether it is headless.
        if (System.getenv("DISPLAY") != null) {
            System.setProperty("java.awt.headless", "false");
        }
    }

    @Test
    void editedAlertKeepsItsFlagsAndTheMenuShowsItActive() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the dialog needs a display");
        // WindowManager is a single instance shared by the tests in this JVM, so it is only
        // created if no earlier test did.
        if (!WindowManager.isCreated()) {
            WindowManager.initialize(new MemDatabase(), null);
        }
        MemDatabase db = WindowManager.getInstance().memDb;
        // Clears the subscriptions left by other tests, so the alert added next is at index 0.
        db.eventWriter.clearSubscriptions();
        db.eventWriter.subscribe("KURS AKTUALNY,,,>,10~~~up~~~true~~~~~~false");

        // as WindowManager.selectRecord edits alert 0: the dialog, OK, then resubscribe
        SwingUtilities.invokeAndWait(() -> {
            AlertDefinitionDialog dialog = new AlertDefinitionDialog(null, db.eventWriter.getSubscriptionName(0),
                new FrameTitleRegistry(WindowManager.getInstance()), null);
            // OK is pressed without changes, so the saved string must carry the same flags the
            // dialog read in.
            okButton(dialog).doClick();
            db.eventWriter.resubscribe(0, dialog.getResult(), null);
        });
        String saved = db.eventWriter.getSubscriptionName(0);
        assertTrue(AlertDefinition.extractEnabledFlag(saved), saved);
        assertFalse(AlertDefinition.extractRepeatFlag(saved), saved);

        // An array, so the lambda running on the event thread can hand its result back.
        boolean[] ticked = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            MainMenuBar bar = new MainMenuBar(new FrameRegistration[0], false);
            bar.rebuildAlertMenu();
            // Searches every top-level menu for the alert's ActiveEditDeleteMenu. Its first item
            // is the check box that shows whether the alert is active.
            for (Component m : bar.getUpperBar().getComponents()) {
                for (Component k : m instanceof JMenu ? ((JMenu) m).getMenuComponents() : new Component[0]) {
                    if (k instanceof ActiveEditDeleteMenu) {
                        ticked[0] = ((JCheckBoxMenuItem) ((JMenu) k).getItem(0)).isSelected();
                    }
                }
            }
        });
        assertTrue(ticked[0]);
    }

    /**
     * Depth-first search for the button whose text is the localised OK label. Returns null if
     * there is none.
     */
    private static JButton okButton(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof JButton && I18n.getMessage("AlertDefinitionDialog.okButton").equals(((JButton) k).getText())) {
                return (JButton) k;
            }
            // For the subtree that holds the button the recursive call runs twice: once to test
            // for it and once to return it.
            if (k instanceof Container && okButton((Container) k) != null) {
                return okButton((Container) k);
            }
        }
        return null;
    }
}
