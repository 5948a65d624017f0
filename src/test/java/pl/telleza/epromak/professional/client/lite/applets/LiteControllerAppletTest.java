/*
 * Drives LiteControllerApplet's static registry calls (rejestrujOknoAppletu, zmienIdOkna,
 * wyrejestrujOkno) against the ConnectionRegistry singleton and checks the lookups made through
 * PropertyUtils.findDialog. Detached windows go into the by-code map and docked ones into the
 * by-name map. The boolean passed to the rename and unregister calls picks which of the two maps
 * they act on. Because the registry is shared by the whole process, both maps are emptied after
 * every test.
 */
package pl.telleza.epromak.professional.client.lite.applets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import pl.telleza.epromak.professional.client.lite.config.PropertyUtils;
import pl.telleza.epromak.professional.client.lite.frames.ConnectionRegistry;
import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;

/**
 * The window registry the controller applet keeps for the page: each window a view applet opens is
 * registered there (detached ones by code, docked ones by name), and the page's calls that name a
 * window (zamknijOkno, getUstawieniaOkna, setNewBounds, insertTable) find it through findDialog.
 * The applets themselves need a display; this runs headless.
 */
class LiteControllerAppletTest {

    /**
     * The same singleton instance the applet's static methods write to, so the assertions see
     * exactly what those calls stored.
     */
    private final ConnectionRegistry registry = ConnectionRegistry.getInstance();

    @AfterEach
    void clear() {
        // Without this, entries left by one test would change another test's lookups and its
        // emptiness checks.
        registry.getItemsByCode().clear();
        registry.getItemsByName().clear();
    }

    private static AppletFrameManager window(boolean detached, String id) {
        // Creates the window object straight from its constructor, without an applet, so no
        // display is needed.
        return new AppletFrameManager(detached, id, "Type=Chart|n|", null, null);
    }

    @Test
    void openedWindowsAreFoundByThePagesIdsUntilUnregistered() {
        AppletFrameManager detached = window(true, "o1");
        AppletFrameManager docked = window(false, "v1");
        LiteControllerApplet.rejestrujOknoAppletu(detached);
        LiteControllerApplet.rejestrujOknoAppletu(docked);

        assertSame(detached, registry.getItemsByCode().get("o1"));
        assertSame(docked, registry.getItemsByName().get("v1"));
        PropertyUtils codec = new PropertyUtils();
        assertSame(detached, codec.findDialog("o1", registry));
        assertSame(docked, codec.findDialog("v1", registry));

        // The true flag targets the by-code map, where detached window o1 is held; after the
        // rename, the old id finds nothing.
        LiteControllerApplet.zmienIdOkna("o1", "o2", true);
        assertNull(codec.findDialog("o1", registry));
        assertSame(detached, codec.findDialog("o2", registry));

        LiteControllerApplet.wyrejestrujOkno("o2", true);
        LiteControllerApplet.wyrejestrujOkno("v1", false);
        // Both maps are empty only if each unregister removed its entry from the map its flag
        // named.
        assertTrue(registry.getItemsByCode().isEmpty());
        assertTrue(registry.getItemsByName().isEmpty());
    }

    @Test
    void aDetachedWindowWinsOverADockedOneOfTheSameId() {
        AppletFrameManager docked = window(false, "w");
        AppletFrameManager detached = window(true, "w");
        LiteControllerApplet.rejestrujOknoAppletu(docked);
        LiteControllerApplet.rejestrujOknoAppletu(detached);

        // Both maps hold "w", and findDialog returns the by-code entry even though the docked
        // window was registered first.
        assertSame(detached, new PropertyUtils().findDialog("w", registry));
    }

    @Test
    void renamingAnUnknownWindowFailsAndChangesNothing() {
        LiteControllerApplet.rejestrujOknoAppletu(window(false, "v1"));

        // An id that is not registered ends in a NullPointerException, and the by-name map still
        // holds only v1, so the failed rename neither added v2 nor removed anything.
        assertThrows(NullPointerException.class, () -> LiteControllerApplet.zmienIdOkna("v9", "v2", false));
        assertEquals(1, registry.getItemsByName().size());
        assertTrue(registry.getItemsByName().containsKey("v1"));
    }
}
