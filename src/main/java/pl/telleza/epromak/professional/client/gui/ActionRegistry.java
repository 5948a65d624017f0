/*
 * Keeps two independent, thread-safe registries of AsyncFunction objects: general actions and
 * toolbar actions. Each is indexed by its name. Each registry pairs a HashMap for lookup by name
 * with an ArrayList that records names in the order they were first registered. Every method is
 * static synchronized, so all of them lock the same class monitor and the map and list of a
 * registry are always updated together.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rejestr akcji oraz akcji paska narzędzi, zachowujący kolejność rejestracji.
 */
public class ActionRegistry {

    /**
     * Maps a name to its action. This map decides whether a name is already taken, and actionNames
     * holds the same keys in registration order.
     */
    private static final HashMap actionsByName = new HashMap();

    private static final ArrayList actionNames = new ArrayList();

    private static final HashMap toolbarActionsByName = new HashMap();

    private static final ArrayList toolbarActionNames = new ArrayList();

    /**
     * Adds the action only if its name is new. A later action with the same name is ignored
     * silently, so the first registration wins and the order list gains no duplicate. A null
     * argument throws NullPointerException before any state changes.
     */
    public static synchronized void registerAction(AsyncFunction function) {
        if (function == null) {
            throw new NullPointerException("action");
        }
        if (!actionsByName.containsKey(function.name)) {
            actionNames.add(function.name);
            actionsByName.put(function.name, function);
        }
    }

    public static synchronized void registerToolbarAction(AsyncFunction function) {
        if (function == null) {
            throw new NullPointerException("action");
        }
        if (!toolbarActionsByName.containsKey(function.name)) {
            toolbarActionNames.add(function.name);
            toolbarActionsByName.put(function.name, function);
        }
    }

    /**
     * Returns null for a name that was never registered or was removed by clear.
     */
    public static synchronized AsyncFunction findAction(String name) {
        return (AsyncFunction) actionsByName.get(name);
    }

    public static synchronized AsyncFunction findToolbarAction(String name) {
        return (AsyncFunction) toolbarActionsByName.get(name);
    }

    /**
     * Returns a new array on each call, in registration order, so callers can iterate it while
     * other threads register more actions.
     */
    public static synchronized String[] getActionNames() {
        return (String[]) actionNames.toArray(new String[actionNames.size()]);
    }

    public static synchronized String[] getToolbarActionNames() {
        return (String[]) toolbarActionNames.toArray(new String[toolbarActionNames.size()]);
    }

    /**
     * Empties both registries, each map together with its order list, so that registered names can
     * be used again afterwards.
     */
    public static synchronized void clear() {
        actionsByName.clear();
        actionNames.clear();
        toolbarActionsByName.clear();
        toolbarActionNames.clear();
    }
}
