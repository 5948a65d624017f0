/*
 * Module constants: the display version, read from version.cfg when the class loads, and the
 * client type codes.
 */
package pl.telleza.epromak.professional.common;

import pl.telleza.epromak.professional.common.common.util.AppProperties;

public class ModuleInfo {
    public static final String PROTOCOL_VERSION = "1.0";
    static {
        AppProperties.loadFrom("version.cfg", false);
        // A missing VERSION key leaves the display version empty.
        DISPLAY_VERSION = AppProperties.getWithDefault("VERSION", "");
    }
    public static final String DISPLAY_VERSION;

    /**
     * Each type code is a single distinct bit, so codes can be combined with OR.
     */
    public static final int CLIENT_TYPE_TERMINAL = 0x1;
    public static final int CLIENT_TYPE_DB_UPDATER = 0x200000;
    public static final int CLIENT_TYPE_PROXY_SERVER = 0x400000;
    public static final int CLIENT_TYPE_SERVER = 0x800000;
}
