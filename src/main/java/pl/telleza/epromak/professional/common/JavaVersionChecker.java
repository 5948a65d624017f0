/*
 * Stops startup on an old Java runtime. It compares the running version string with the required
 * one and, if the running one is lower, ends the process with status 1. When gui is set, it first
 * shows the reason in an InfoFrame window.
 */
package pl.telleza.epromak.professional.common;

import java.lang.reflect.InvocationTargetException;

import pl.telleza.epromak.professional.util.Logf;

public class JavaVersionChecker {

    static Logf LOG = new Logf(JavaVersionChecker.class);

    /**
     * Exits the program when the running Java is older than the required version,
     * optionally showing a message window first.
     */
    @SuppressWarnings("unchecked")
    public static void checkJavaVersion(String requiredVersion, boolean gui) {
        String version = System.getProperty("java.version");
        String shortVersion = version;
        // Only the first three characters are compared, as text, so "1.8.0_292" becomes "1.8",
        // which sorts after "1.5" and passes.
        if (version.length() >= 3) {
            shortVersion = version.substring(0, 3);
        }
        try {
            if (shortVersion.compareTo(requiredVersion) < 0) {
                // The exception carries the message for the window and is caught just below, which
                // gives a single exit path.
                throw new RuntimeException("Znaleziona wersja Java (tm): " + version
                        + "\n" + "Ten program wymaga technologii Java 2 (tm), w wersji "
                        + requiredVersion + " lub nowszej.\n"
                        + "Oprogramowanie Java 2 (tm) mo\u017cna pobra\u0107 ze strony  http://www.java.com\n"
                        + "(Java i Java 2 s\u0105 znakami towarowymi firmy Sun Microsystems, Inc.)");
            }
        } catch (RuntimeException e) {
            if (gui) {
                LOG.error(e);
                try {
                    // InfoFrame is reached by reflection, and every failure while showing it is
                    // ignored, so the process still exits.
                    Class theClass = Class.forName("pl.telleza.epromak.professional.common.InfoFrame");
                    java.lang.reflect.Method theMethod =
                        theClass.getMethod("display", new Class[]
                            {String.class, String.class, String.class, long.class});
                    // display blocks for up to 60 s, or until the user closes the window.
                    theMethod.invoke(null,
                            new Object[]{"Uwaga", e.getMessage(), "OK", new Long(60000)});
                } catch (ClassNotFoundException cnfe) {
                } catch (NoSuchMethodException nsme) {
                } catch (IllegalAccessException iae) {
                } catch (InvocationTargetException ite) {
                } catch (RuntimeException re) {
                }
            }
            System.exit(1);
        }
    }
}
