package pl.telleza.epromak.professional.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.telleza.epromak.professional.common.DataDir;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * A first start reads the bundled PredefinedDesktop.zip; saving the desktop then writes the
 * default desktop file and leaves PredefinedDesktop.zip alone. Needs a display (Xvfb).
 */
class DesktopSaveTest {

    static {
        if (System.getenv("DISPLAY") != null) {
            System.setProperty("java.awt.headless", "false");
        }
    }

    @TempDir
    static Path home;

    @Test
    void savingAfterThePredefinedDesktopWritesTheDefaultDesktopFile() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the main frame needs a display");
        System.setProperty("user.home", home.toString());
        WindowManager.initialize(new MemDatabase(), null);
        WindowManager wm = WindowManager.getInstance();
        SwingUtilities.invokeAndWait(() -> {
            wm.mainFrame = new JFrame();
            assertNotNull(wm.loadZipLayout(null, "PredefinedDesktop.zip"));
            wm.saveSettings(false);
        });
        File data = new File(DataDir.path);
        assertFalse(new File(data, "PredefinedDesktop.zip").exists());
        assertEquals(1, data.list((d, n) -> n.startsWith("epmProfessionalDesktop") && n.endsWith(".cfg.zip")).length);
    }
}
