package pl.telleza.epromak.professional.client.gui;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.AccessControlException;
import java.security.AccessController;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.TableModel;
import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.extra.CustomFrame;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.zlecenia.CustomBaseModel;
import pl.telleza.epromak.professional.client.zlecenia.QuotesFrame;
import pl.telleza.epromak.professional.common.DataDir;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.memdb.Listener;
import pl.telleza.epromak.professional.util.Logf;

/**
 * WindowManager.
 * zarzadza oknami aplikacji oraz zapisem i odczytem ich konfiguracji.
 */
public final class WindowManager implements ComponentListener, WindowListener, InternalFrameListener, Listener {

    public static String activeKey;
    public static String appTitle;
    static Logf log = new Logf(WindowManager.class);

    /**
     * Keyed by file names such as "<id>.preferences".
     */
    final HashMap dataCache = new HashMap();

    /**
     * Path of the last layout zip read or written.
     */
    private String lastDesktopName = null;
    private Boolean cachedFlag = null;
    /**
     * Stays true until the first FrontFrameThread has been started.
     */
    private boolean autoPosition = true;
    public static boolean browserIeMode;

    private Properties tableFrameProperties(final QuotesFrame frame, final boolean autoPosition) {
        Properties props = new Properties();
        props.setProperty("Module", "CustomFrame");
        props.setProperty("Frame", frame.getClass().getName());
        props.setProperty("Type", frame.getType());
        props.setProperty("Headers", frame.getHeaders());
        props.setProperty("Fields", frame.getFields());
        // Properties.setProperty throws NullPointerException on a null value, so a missing
        // template is stored as "". Every getter passed straight in must return non-null.
        props.setProperty("TableName", (frame.getTitleTemplate() != null) ? frame.getTitleTemplate() : "");
        // For a maximized frame the restored bounds are saved, not the full desktop size, so
        // reopening restores the normal size.
        if (frame.isMaximum()) {
            props.setProperty("Bounds", rectangleToString(frame.getNormalBounds()));
        } else {
            props.setProperty("Bounds", rectangleToString(frame.getBounds()));
        }
        props.setProperty("ColumnOrder", intArrayToString(frame.getColumnOrder()));
        // Both keys are written together or not at all.
        if (frame.getStaticColumnsOrder() != null && frame.getColumnsOrder() != null) {
            props.setProperty("StaticColumnsOrder", intArrayToString(frame.getStaticColumnsOrder()));
            props.setProperty("DynamicColumnsOrder", intArrayToString(frame.getColumnsOrder()));
        }
        final int[] dynamicColumnsInvisible = frame.getDynamicColumnsInvisible();
        if (dynamicColumnsInvisible != null) {
            props.setProperty("DynamicColumnsInvisible", intArrayToString(dynamicColumnsInvisible));
        }
        final int[] staticColumnsInvisible = frame.getStaticColumnsInvisible();
        if (staticColumnsInvisible != null) {
            props.setProperty("StaticColumnsInvisible", intArrayToString(staticColumnsInvisible));
        }
        props.setProperty("StaticColumnSizes", intArrayToString(frame.getStaticColumnSizes()));
        props.setProperty("DynamicColumnSizes", intArrayToString(frame.getDynamicColumnSizes()));
        props.setProperty("HighlightChanges", String.valueOf(frame.getHighlight()));
        // czas podswietlenia zapisywany w sekundach
        props.setProperty("HighlightTime", String.valueOf(((CustomBaseModel) frame.getTablesEpm()[0].getModel()).getHighlightTime() / 1000L));
        // Only 0 maps to PAGE; every other value is saved as LINE.
        props.setProperty("AutoScrollType", (frame.getAutoScrollType() == 0 ? "PAGE" : "LINE"));
        props.setProperty("FontName", frame.getFontName());
        props.setProperty("FontSize", String.valueOf(frame.getFontSize()));
        props.setProperty("FontBold", String.valueOf(frame.isFontBold()));
        props.setProperty("AutoTableWidth", String.valueOf(frame.isAutoTableWidth()));
        final TableModel tableModel = frame.getTablesEpm()[0].getModel();
        if (tableModel instanceof TableModelAlerts) {
            final TableModelAlerts model = (TableModelAlerts) tableModel;
            props.setProperty("AutoScrollToNewAlerts", String.valueOf(((TableModelAlerts) model).updateRowKeys()));
        }
        return props;
    }

    private Properties detailsProperties(final DetailsFrame frame) {
        Properties props = new Properties();
        props.setProperty("Type", "Details");
        if (frame.isMaximum()) {
            props.setProperty("Bounds", rectangleToString(frame.getNormalBounds()));
        } else {
            props.setProperty("Bounds", rectangleToString(frame.getBounds()));
        }
        props.setProperty("MainSize", dimensionToString(frame.getPreferredViewSize()));
        props.setProperty("InfoColumnSizes", intArrayToString(frame.getMainColumnWidths()));
        props.setProperty("OfertyColumnSizes", intArrayToString(frame.getOfferColumnWidths()));
        props.setProperty("TransakcjeColumnSizes", intArrayToString(frame.getTransactionColumnWidths()));
        props.setProperty("PSEUDO_ISIN", frame.getCurrencyCode());
        props.setProperty("HighlightChanges", String.valueOf(frame.hasRates()));
        props.setProperty("HighlightTime", String.valueOf(frame.getRefreshSeconds()));
        props.setProperty("FontName", frame.getFontName());
        props.setProperty("FontSize", String.valueOf(frame.getFontSize()));
        props.setProperty("FontBold", String.valueOf(frame.isFontBold()));
        if (Edition.isLite()) {
            // String.valueOf turns a null title into the text "null", whereas getTitle() passed
            // directly, as in the other frame types, would throw.
            props.setProperty("TableName", String.valueOf(frame.getTitle()));
        }
        return props;
    }

    private Properties details2Properties(final DetailsWindow frame) {
        Properties props = new Properties();
        props.setProperty("Type", "Details2");
        if (frame.isMaximum()) {
            props.setProperty("Bounds", rectangleToString(frame.getNormalBounds()));
        } else {
            props.setProperty("Bounds", rectangleToString(frame.getBounds()));
        }
        props.setProperty("MainSize", dimensionToString(frame.getPreferredContentSize()));
        props.setProperty("InfoColumnSizes", intArrayToString(frame.getInfoColumnWidths()));
        props.setProperty("OfertyColumnSizes", intArrayToString(frame.getOffersColumnWidths()));
        props.setProperty("TransakcjeColumnSizes", intArrayToString(frame.getTransactionsColumnWidths()));
        props.setProperty("PSEUDO_ISIN", frame.getAccountNumber());
        props.setProperty("HighlightChanges", String.valueOf(frame.isAvailable()));
        props.setProperty("HighlightTime", String.valueOf(frame.getRefreshIntervalSeconds()));
        props.setProperty("FontName", frame.getFontName());
        props.setProperty("FontSize", String.valueOf(frame.getFontSize()));
        props.setProperty("FontBold", String.valueOf(frame.isFontBold()));
        if (Edition.isLite()) {
            props.setProperty("TableName", String.valueOf(frame.getTitle()));
        }
        return props;
    }

    private Properties orderBookProperties(final SellBuyOrderFrame frame) {
        Properties props = new Properties();
        props.setProperty("Type", "OrderBook");
        props.setProperty("Title", frame.getTitle());
        if (frame.isMaximum()) {
            props.setProperty("Bounds", rectangleToString(frame.getNormalBounds()));
        } else {
            props.setProperty("Bounds", rectangleToString(frame.getBounds()));
        }
        props.setProperty("DividerLocation", String.valueOf(frame.getDividerLocation()));
        props.setProperty("AutoTableWidth", String.valueOf(frame.isAutoResize()));
        props.setProperty("SellColumnOrder", intArrayToString(frame.getSellColumnWidths()));
        props.setProperty("SellColumnSizes", intArrayToString(frame.getSellColumnOrder()));
        props.setProperty("BuyColumnOrder", intArrayToString(frame.getBuyColumnWidths()));
        props.setProperty("BuyColumnSizes", intArrayToString(frame.getBuyColumnOrder()));
        props.setProperty("ISIN", frame.getTicker());
        props.setProperty("HighlightChanges", String.valueOf(frame.isEnabledFlag()));
        props.setProperty("HighlightTime", String.valueOf(frame.getRefreshIntervalSeconds()));
        props.setProperty("FontName", frame.getFontName());
        props.setProperty("FontSize", String.valueOf(frame.getFontSize()));
        props.setProperty("FontBold", String.valueOf(frame.isFontBold()));
        return props;
    }

    private Properties papProperties(final PapMessagesFrame frame) {
        Properties props = new Properties();
        props.setProperty("Type", "PAP");
        // Location is stored separately from Bounds, under lowercase keys.
        props.setProperty("locationY", String.valueOf(frame.getLocation().y));
        props.setProperty("locationX", String.valueOf(frame.getLocation().x));
        props.setProperty("Title", frame.getTitle());
        if (frame.isMaximum()) {
            props.setProperty("Bounds", rectangleToString(frame.getNormalBounds()));
        } else {
            props.setProperty("Bounds", rectangleToString(frame.getBounds()));
        }
        props.setProperty("MainSize", dimensionToString(frame.getSplitPaneSize()));
        props.setProperty("ColumnOrder", intArrayToString(frame.getColumnOrder()));
        props.setProperty("ColumnSizes", intArrayToString(frame.getColumnWidths()));
        props.setProperty("FontName", frame.getFontName());
        props.setProperty("FontSize", String.valueOf(frame.getFontSize()));
        props.setProperty("FontBold", String.valueOf(frame.isFontBold()));

        return props;
    }

    private Properties customFrameProperties(final CustomFrame frame) {
        Properties props = new Properties();
        // The class name follows the "CustomFrame:" prefix so the frame class can be told apart by
        // the Type value alone.
        props.setProperty("Type", "CustomFrame:" + frame.getClass().getName());
        props.setProperty("Title", frame.getTitle());
        if (frame.isMaximum()) {
            props.setProperty("Bounds", rectangleToString(frame.getNormalBounds()));
        } else {
            props.setProperty("Bounds", rectangleToString(frame.getBounds()));
        }
        return props;
    }

    /**
     * Produces "k1,v1;k2,v2" in map iteration order, and null gives "". Nothing is escaped, so
     * keys and values must contain neither ',' nor ';' to stay splittable.
     */
    private String mapToString(final Map map) {
        if (map == null) {
            return "";
        }
        final StringBuffer sb = new StringBuffer(2048);
        for (final Iterator iterator = map.entrySet().iterator(); iterator.hasNext();) {
            final Map.Entry entry = (Map.Entry) iterator.next();
            sb.append(entry.getKey());
            sb.append(',');
            sb.append(entry.getValue());
            if (iterator.hasNext()) {
                sb.append(';');
            }
        }
        return sb.toString();
    }

    private String stringArrayToString(final String[] array) {
        if (array == null || array.length == 0) {
            return "";
        }
        final StringBuffer sb = new StringBuffer(4096);
        for (int ii = 0; ii < array.length; ++ii) {
            sb.append(array[ii]);
            if (ii != array.length - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    /**
     * {3,1,2} gives "3,1,2". Null and empty both give "", so they cannot be told apart when read
     * back.
     */
    public String intArrayToString(final int[] array) {
        if (array == null || array.length == 0) {
            return "";
        }
        final StringBuffer sb = new StringBuffer(4096);
        for (int ii = 0; ii < array.length; ++ii) {
            sb.append(array[ii]);
            if (ii != array.length - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    /**
     * Every element must be a String, otherwise the cast throws ClassCastException.
     */
    public String listToString(final List list) {
        if (list == null || list.size() == 0) {
            return "";
        }
        final StringBuffer sb = new StringBuffer(4096);
        for (int ii = 0; ii < list.size(); ++ii) {
            sb.append((String) list.get(ii));
            if (ii != list.size() - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    private String longArrayToString(final long[] array) {
        if (array == null || array.length == 0) {
            return "";
        }
        final StringBuffer sb = new StringBuffer(4096);
        for (int ii = 0; ii < array.length; ++ii) {
            sb.append(array[ii]);
            if (ii != array.length - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    /**
     * Format is "x,y,width,height", e.g. "10,20,300,200". A null rectangle throws.
     */
    public String rectangleToString(final Rectangle rect) {
        final StringBuffer sb = new StringBuffer(128);
        sb.append(rect.x);
        sb.append(',');
        sb.append(rect.y);
        sb.append(',');
        sb.append(rect.width);
        sb.append(',');
        sb.append(rect.height);
        return sb.toString();
    }

    /**
     * Format is "width,height", e.g. "800,600".
     */
    private String dimensionToString(final Dimension dimension) {
        final StringBuffer sb = new StringBuffer(128);
        sb.append(dimension.width);
        sb.append(',');
        sb.append(dimension.height);
        return sb.toString();
    }

    @Override

    public void windowDeactivated(final WindowEvent e) {
        // watek uruchamiany tylko raz
        if (browserIeMode) {
            // browserIeMode is static and may change later. If it is false on the first
            // deactivation, the thread can still start on a later one.
            if (autoPosition) {
                final FrontFrameThread ff = new FrontFrameThread(this);
                ff.start();
                autoPosition = false;
            }
        }
    }


    @Override

    public void windowDeiconified(final WindowEvent e) {
        scheduleLayoutSave();
    }

    @Override

    public void windowIconified(final WindowEvent e) {
        scheduleLayoutSave();
    }

    @Override

    public void windowOpened(final WindowEvent e) {
        scheduleLayoutSave();
    }

    private static Properties loadPropertiesFile(final String path, final String filename) {
        final File file = (path != null) ? new File(path + filename) : new File(resolveConfigPath(filename));
        final Properties xx = new Properties();
        BufferedInputStream bb = null;
        try {
            if (file.exists() && file.canRead()) {
                bb = new BufferedInputStream(new FileInputStream(file));
            } else if (path == null) {
                final InputStream is = WindowManager.class.getResourceAsStream("/" + filename);
                if (is != null) {
                    bb = new BufferedInputStream(is);
                }
            }
            if (bb == null) {
                throw new FileNotFoundException(filename);
            }
            xx.load(bb);
            bb.close();
        } catch (final FileNotFoundException ex) { // plik moze nie istniec
            return null;
        } catch (final IOException ex) {
            log.error(ex);
            return null;
        } catch (final AccessControlException ex) {
            log.error(ex);
            return null;
        } catch (final IllegalArgumentException ex) {
            log.error(ex);
            return null;
        } finally {
            if (bb != null) {
                try {
                    bb.close();
                } catch (final IOException ex) {
                }
            }
        }
        return xx;
    }

    /**
     * Returns null when nothing can be read or on an I/O error. path is concatenated directly with
     * filename, so it must end with a separator. The classpath fallback is used only when path is
     * null.
     */
    final HashMap loadZipLayout(final String path, final String filename) {
        final File file = (path != null) ? new File(path + filename) : new File(resolveConfigPath(filename));
        ZipInputStream aa = null;
        try {
            if (file.exists() && file.canRead()) {
                aa = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)));
            } else if (path == null) {
                final InputStream is = WindowManager.class.getResourceAsStream("/" + filename);
                if (is != null) {
                    aa = new ZipInputStream(new BufferedInputStream(is));
                }
            }
            if (aa == null) {
                throw new FileNotFoundException(filename);
            }
            return readZipEntries(aa);
        } catch (final FileNotFoundException ex) { // plik moze nie istniec
            return null;
        } catch (final IOException ex) {
            log.error(ex);
            return null;
        } finally {
            if (aa != null) {
                try {
                    // Recorded whenever a stream was opened, even if reading then failed; when the
                    // data came from the classpath resource, this is still the absolute path of
                    // the missing file.
                    lastDesktopName = file.getAbsolutePath();
                    aa.close();
                } catch (final IOException ex) {
                }
            }
        }
    }

    public static HashMap readZipEntries(final ZipInputStream aa) throws IOException {
        final HashMap xx = new HashMap();
        ZipEntry entry = null;
        Properties config;
        // The name suffix decides the value type: ".properties" gives Properties, ".bin" gives
        // byte[], anything else gives a UTF-8 String. Keys keep the full entry name, and a later
        // entry with the same name replaces an earlier one.
        while ((entry = aa.getNextEntry()) != null) {
            if (entry.getName().endsWith(".properties")) {
                config = new Properties();
                // Properties.load stops at the end of the current entry, because ZipInputStream
                // reports that as end of stream, and it leaves the stream open for the next entry.
                config.load(aa);
                xx.put(entry.getName(), config);
            } else if (entry.getName().endsWith(".bin")) {
                final ByteArrayOutputStream bb = new ByteArrayOutputStream(4096);
                int buf = 0;
                while ((buf = aa.read()) != -1) {
                    bb.write(buf);
                }
                final byte[] data = bb.toByteArray();
                // Empty ".bin" and text entries are dropped, while an empty ".properties" entry is
                // still kept as an empty Properties.
                if (data != null && data.length > 0) {
                    xx.put(entry.getName(), data);
                }
            } else {
                final ByteArrayOutputStream bb = new ByteArrayOutputStream(4096);
                int buf = 0;
                while ((buf = aa.read()) != -1) {
                    bb.write(buf);
                }
                final byte[] data = bb.toByteArray();
                if (data != null && data.length > 0) {
                    xx.put(entry.getName(), new String(data, "UTF8"));
                }
            }
            aa.closeEntry();
        }
        return xx;
    }

    /**
     * Mirrors readZipEntries, so a value survives a round trip only if its key suffix matches its
     * type. A value of any other type leaves an empty entry, and the file at path is overwritten.
     */
    private boolean writeZipEntries(final String path, final HashMap xx) {
        ZipOutputStream aa = null;
        try {
            aa = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(path)));
            for (final Iterator it = xx.entrySet().iterator(); it.hasNext();) {
                final Map.Entry me = (Map.Entry) it.next();
                final String entryName = (String) me.getKey();
                final ZipEntry entry = new ZipEntry(entryName);
                aa.putNextEntry(entry);
                final Object obj = me.getValue();
                if (obj instanceof Properties) {
                    final Properties config = (Properties) obj;
                    // store flushes but does not close the stream, so the zip stays open for the
                    // following entries.
                    config.store(aa, I18n.getMessage("WindowManager.savePropertiesToPathInfo"));
                } else if (obj instanceof String) {
                    aa.write(obj.toString().getBytes("UTF8"));
                } else if (obj instanceof byte[]) {
                    final byte[] data = (byte[]) obj;
                    aa.write(data);
                }
                aa.closeEntry();
            }
            // Updated only after every entry has been written.
            lastDesktopName = path;
            return true;
        } catch (final IOException ex) {
            log.error(ex);
            return false;
        } finally {
            if (aa != null) {
                try {
                    aa.close();
                } catch (final IOException ex) {
                }
            }
        }
    }

    /**
     * Overwrites the file. Properties.store writes ISO-8859-1 with escapes and a localized header
     * comment.
     */
    private static boolean savePropertiesFile(final String path, final Properties xx) {
        BufferedOutputStream bb = null;
        try {
            bb = new BufferedOutputStream(new FileOutputStream(path));
            xx.store(bb, I18n.getMessage("WindowManager.savePropertiesToPathInfo"));
            bb.close();
            return true;
        } catch (final IOException ex) {
            log.error(ex);
            return false;
        } finally {
            if (bb != null) {
                try {
                    bb.close();
                } catch (final IOException ex) {
                }
            }
        }
    }

    /**
     * Always saves under DataDir, while loadZipLayout can also read from an explicit path.
     */
    private boolean saveZipLayout(final String filename, final HashMap xx) {
        final String path = resolveConfigPath(filename);
        return writeZipEntries(path, xx);
    }

    // identyfikatory uzupelniane zerami do 13 cyfr, minus zastapiony znakiem '_'
    private static String propertiesFileName(final long subInstanceId) {
        // Only ids of 10^12 or less in magnitude get the padded form; larger ones print as plain
        // Long text with the minus kept, e.g. -2000000000000 gives "-2000000000000.properties",
        // while -42 gives "_0000000000042.properties".
        if (Math.abs(subInstanceId) > 1000000000000L) {
            return subInstanceId + ".properties";
        }
        // A fresh formatter per call keeps this static method free of shared mutable formatter
        // state.
        final DecimalFormat df = new DecimalFormat();
        df.setGroupingUsed(false);
        df.setNegativePrefix("_");
        df.setMinimumFractionDigits(0);
        df.setMaximumFractionDigits(0);
        df.setMaximumIntegerDigits(20);
        df.setMinimumIntegerDigits(13);
        return df.format(subInstanceId) + ".properties";
    }

    /**
     * Unlike propertiesFileName, there is no padding and the minus is kept: -42 gives
     * "-42.preferences".
     */
    private static String preferencesFileName(final long subInstanceId) {
        return subInstanceId + ".preferences";
    }

    private static String binFileName(final long subInstanceId) {
        return subInstanceId + ".bin";
    }

    /**
     * The name depends on the screen size, so each resolution keeps its own layout. A prefix "a
     * b.c" at 1920x1080 gives "a_b_cepmProfessionalDesktop1920x1080.cfg.zip".
     */
    private String defaultDesktopFileName() {
        final Dimension sdim = Toolkit.getDefaultToolkit().getScreenSize();
        final String resolution = sdim.width + "x" + sdim.height;
        final String prefix = AppProperties.getWithDefault("DefaultDesktopFilePrefix", "").replace(' ', '_').
                replace('\t', '_').replace('.', '_').replace('/', '_').replace('\\', '_');
        return prefix + "epmProfessionalDesktop" + resolution + ".cfg.zip";
    }

    public static String resolveConfigPath(final String filename) {
        // No normalization: filename is appended after one separator as given.
        final String path = DataDir.path + File.separator + filename;
        return path;
    }

    /**
     * The cache is filled only by storePreference, never by reads, so each miss reads the file
     * again. Lines are joined without separators, so line breaks are lost. Returns null when
     * neither file nor resource exists or reading fails.
     */
    public String readPreferences(final long subInstanceId) {
        final String obj = (String) dataCache.get(preferencesFileName(subInstanceId));
        if (obj != null) {
            return obj;
        }

        final String filename = preferencesFileName(subInstanceId);
        BufferedReader reader = null;
        final File file = new File(resolveConfigPath(filename));
        try {
            if (file.exists() && file.canRead()) {
                // Both readers use the platform default charset.
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            } else {
                final InputStream is = WindowManager.class.getResourceAsStream("/" + filename);
                if (is != null) {
                    reader = new BufferedReader(new InputStreamReader(is));
                }
            }
            if (reader == null) {
                throw new FileNotFoundException(filename);
            }
            final StringBuffer sb = new StringBuffer(4096);
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (final IOException ex) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException ex) {
                }
            }
        }
    }

    /**
     * Always returns true. The file is written only in the Lite edition; otherwise the content
     * lives only in dataCache of this instance.
     */
    public boolean storePreference(final String content, final long subInstanceId) {
        dataCache.put(preferencesFileName(subInstanceId), content);
        if (Edition.isLite()) {
            storePreferenceFile(preferencesFileName(subInstanceId), content);
        }
        return true;
    }

    private void storePreferenceFile(final String fileName, final String content) {
        final String path = resolveConfigPath(fileName);
        // doPrivileged makes the write be checked against this code's permissions rather than
        // those of its callers.
        AccessController.doPrivileged(new SystemPropertySetter(this, path, content));
    }

    static boolean writeTextFile(final String path, final String content) {
        BufferedOutputStream bb = null;
        try {
            bb = new BufferedOutputStream(new FileOutputStream(path));
            // getBytes() uses the platform default charset.
            bb.write(content.getBytes());
            bb.flush();
            bb.close();
            return true;
        } catch (final IOException ex) {
            log.error(ex);
            return false;
        } finally {
            if (bb != null) {
                try {
                    bb.close();
                } catch (final IOException ex) {
                }
            }
        }
    }

    /**
     * layoutId "L1" with key 7 gives "L1___7.studies", and a null layoutId gives
     * "null___7.studies".
     */
    private String studiesFileName(final String layoutId, final int key) {
        return "" + layoutId + "___" + key + ".studies";
    }
}
