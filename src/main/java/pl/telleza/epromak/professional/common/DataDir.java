/*
 * Resolves, once when the class loads, the directory where data files are kept, creating it under
 * the user's home if needed.
 */
package pl.telleza.epromak.professional.common;

import java.io.File;

import pl.telleza.epromak.professional.util.Logf;

/**
 * Katalog danych.
 */
public class DataDir {
    /**
     * The logger must be declared before the path, because static fields are set in order and
     * resolving the path may log.
     */
    static Logf log = new Logf(DataDir.class);

    /**
     * Rozpoznaj sciezke do katalogu danych.
     */
    private static String resolveDataDir() {
        File dataDir = new File(System.getProperty("user.home") + File.separator + "epmProfessional.data");
        try {
            if (!dataDir.exists()) {
                dataDir.mkdir();
            }
        } catch (SecurityException ex) {
            log.error("Nie mozna utworzyc katalogu na dane.", ex);
        }
        // If mkdir failed, for example because a parent is missing or access is denied, the user's
        // home directory is used instead.
        if (dataDir.exists()) {
            return dataDir.getAbsolutePath();
        } else {
            return System.getProperty("user.home");
        }
    }

    public static final String path = resolveDataDir();
}
