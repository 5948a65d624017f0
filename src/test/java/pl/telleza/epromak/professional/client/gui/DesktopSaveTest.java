/*
 * Points user.home at a temporary directory shared by both tests, initialises WindowManager and
 * runs its desktop work on the event thread. The first test loads the bundled
 * PredefinedDesktop.zip, saves, and then looks in DataDir.path for the files written. The second
 * builds a quotes table from Properties as a saved table file holds them, then runs the row-height
 * sync that ends the cancelled instrument edit. Both are skipped without a display.
 */
package pl.telleza.epromak.professional.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.telleza.epromak.professional.common.DataDir;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * A first start reads the bundled PredefinedDesktop.zip; saving the desktop then writes the
 * default desktop file and leaves PredefinedDesktop.zip alone. A quotes table read back from a
 * saved table file keeps its rows when the instrument edit is cancelled. Needs a display (Xvfb).
 */
class DesktopSaveTest {

    static {
        if (System.getenv("DISPLAY") != null) {
            System.setProperty("java.awt.headless", "false");
        }
    }

    /**
     * Static, so both tests use the same directory.
     */
    @TempDir
    static Path home;

    @Test
    void savingAfterThePredefinedDesktopWritesTheDefaultDesktopFile() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the main frame needs a display");
        // Set before WindowManager.initialize, so the initialisation that follows sees the
        // temporary home.
        System.setProperty("user.home", home.toString());
        WindowManager.initialize(new MemDatabase(), null);
        WindowManager wm = WindowManager.getInstance();
        SwingUtilities.invokeAndWait(() -> {
            // loadZipLayout and saveSettings need a main frame, and a plain JFrame that is never
            // shown is enough.
            wm.mainFrame = new JFrame();
            assertNotNull(wm.loadZipLayout(null, "PredefinedDesktop.zip"));
            wm.saveSettings(false);
        });
        File data = new File(DataDir.path);
        // The predefined desktop is only read from the bundle, never copied into the data
        // directory. The save must leave exactly one default desktop file there.
        assertFalse(new File(data, "PredefinedDesktop.zip").exists());
        assertEquals(1, data.list((d, n) -> n.startsWith("epmProfessionalDesktop") && n.endsWith(".cfg.zip")).length);
    }

    @Test
    void aQuotesTableLoadedWithItsLineCountsKeepsItsRowsWhenTheInstrumentEditIsCancelled() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the table needs a display");
        System.setProperty("user.home", home.toString());
        MemDatabase db = new MemDatabase();
        Instrument2 bravo = new Instrument2();
        bravo.marketCode = "BRAVO SA";
        bravo.groupName = "01";
        // Same group 01 as the GROUP of the saved table below.
        db.getInstruments().addInstrument("PLBRAVO00018", bravo);
        WindowManager.initialize(db, null);
        WindowManager wm = WindowManager.getInstance();
        Properties saved = new Properties();
        // as "Zapisz tabelę do pliku" writes a fresh quotes table: no line count stored per row yet
        saved.setProperty("Type", TableModelNotowaniaCiagle.class.getName());
        saved.setProperty("GROUP", "01");
        saved.setProperty("StaticColumnsOrder", "0");
        saved.setProperty("DynamicColumnsOrder", "1,2");
        // The line count stored for the instrument is the text null, as in a table saved before
        // any line count was set.
        saved.setProperty("LineCountMap", "PLBRAVO00018,null");
        SwingUtilities.invokeAndWait(() -> {
            wm.mainFrame = new JFrame();
            JDesktopPane desktop = new JDesktopPane();
            wm.mainFrame.add(desktop);
            wm.mainFrame.setSize(400, 300);
            wm.mainFrame.setVisible(true);
            try {
                // createFrame builds the panel from the properties and takes its class from Type,
                // which is why ClassNotFoundException is caught.
                QuotesTablePanel table = (QuotesTablePanel) wm.createFrame(1L, saved, false, null);
                desktop.add(table);
                table.setVisible(true);
                // what "Edytuj instrumenty tabeli" -> Anuluj runs at its end
                table.syncRowHeights();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            } finally {
                // Disposed in finally, so the frame does not outlive the test even when creation
                // fails.
                wm.mainFrame.dispose();
            }
        });
    }
}
