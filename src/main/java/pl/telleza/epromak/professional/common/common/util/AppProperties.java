/*
 * Holds one process-wide Properties table. It is filled by replacing it, by merging another table
 * with prefixes stripped, or by loading a file from disk or the classpath. Typed getters read it,
 * trim values and fall back to defaults. Each fill also copies the connect and read timeouts into
 * JVM system properties and, unless a load asks not to, logs every entry.
 */
package pl.telleza.epromak.professional.common.common.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import pl.telleza.epromak.professional.util.Logf;

public final class AppProperties {
	static Logf log = new Logf(AppProperties.class);
	private static Properties properties = new Properties();
	/**
	 * Name given to the last loadFrom, kept even if loading failed; init and initWithPrefixes
	 * clear it.
	 */
	private static String sourcePath = null;

	private AppProperties() {
	}

	/**
	 * Copies the two sun.net default timeouts into system properties, using 40000 ms when a key is
	 * absent or set to -1.
	 */
	private static void applyNetTimeouts() {
		String p = properties.getProperty("sun.net.client.defaultConnectTimeout", "-1");
		if ("-1".equals(p))
			System.setProperty("sun.net.client.defaultConnectTimeout", String.valueOf(40000));
        else
        	System.setProperty("sun.net.client.defaultConnectTimeout", p);
		p = properties.getProperty("sun.net.client.defaultReadTimeout", "-1");
		if ("-1".equals(p))
			System.setProperty("sun.net.client.defaultReadTimeout", String.valueOf(40000));
        else
        	System.setProperty("sun.net.client.defaultReadTimeout", p);
	}

	/**
	 * Replaces the whole table with the given one, so entries loaded earlier are dropped.
	 */
	public static void init(Properties props) {
		if (props == null) {
			throw new NullPointerException("properties");
		}
		properties = props;
		applyNetTimeouts();
		sourcePath = null;
		logAll();
	}

	/**
	 * Merges into the current table. A String key that starts with a prefix is stored without it,
	 * e.g. srv.port under prefix srv. becomes port. Only the first matching prefix applies, and
	 * other keys are copied unchanged.
	 */
	public static synchronized void initWithPrefixes(Properties props, String[] prefixes) {
		if (props == null) {
			throw new NullPointerException("properties");
		}
		if (prefixes == null) prefixes = new String[0];
		Enumeration i = props.keys();
		while (i.hasMoreElements()) {
			Object o = i.nextElement();
			boolean added = false;
			if (o instanceof String) {
				String key = (String)o;
				for (int p = 0; p < prefixes.length; ++p) {
					String prefix = prefixes[p];
					if (prefix != null && key.startsWith(prefix)) {
						properties.put(key.substring(prefix.length()), props.get(o));
						added = true;
						break;
					}
				}
			}
			if (!added) properties.put(o, props.get(o));
		}
		applyNetTimeouts();
		sourcePath = null;
		logAll();
	}

	private static synchronized void logAll() {
		log.info("Properties init:");
		for (Iterator i = properties.keySet().iterator(); i.hasNext();) {
			Object p = i.next();
			logProperty(p.toString());
		}
	}

	public static void logProperty(String key) {
		String property = properties.getProperty(key);
		log.info(key + "=" + property);
	}

	/** Loads properties from a file either from classpath or FS. */
	public static void loadFile(String fileName) {
		loadFrom(fileName, true);
	}

	/**
	 * Tries the file system path first, then the classpath resource with a leading slash. Loaded
	 * entries are added over the existing ones. A missing or unreadable source is only logged, and
	 * the timeouts are still applied.
	 */
	public static synchronized void loadFrom(String fileName, boolean logAllLoaded) {
		sourcePath = fileName;
		BufferedInputStream in = null;
		try {
			File f = new File(fileName);
			if (f.exists() && f.canRead()) {
				in = new BufferedInputStream(new FileInputStream(f));
			} else {
				InputStream stream = AppProperties.class.getResourceAsStream("/" + fileName);
				if (stream != null) {
					in = new BufferedInputStream(stream);
				}
			}
			if (in == null) {
				throw new FileNotFoundException(fileName);
			}
			properties.load(in);
			applyNetTimeouts();
		} catch (IOException e) {
			applyNetTimeouts();
			log.error(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		if (logAllLoaded) logAll();
	}

	public static void setProperty(String name, String value) {
		properties.setProperty(name, value);
	}

	/**
	 * Returns the trimmed value, or the trimmed default when the key is absent.
	 */
	public static synchronized String getWithDefault(String key, String defValue) {
		String val = properties.getProperty(key, defValue);
		if (val != null)
			val = val.trim();
		return val;
	}

	public static String getString(String key, String defValue) {
		return getWithDefault(key, defValue);
	}

	public static synchronized String getTrimmed(String key) {
		String val = properties.getProperty(key);
		if (val != null)
			val = val.trim();
		return val;
	}

	/**
	 * Returns null, not an empty array, for a missing or blank value; the parts are split on
	 * commas without trimming.
	 */
	public static String[] getStringArray(String key, String defValue) {
		String value = getWithDefault(key, defValue);
		String[] array = null;
		if (value != null && value.length() > 0) {
			array = value.split(",");
		}
		return array;
	}

	/**
	 * A value that does not parse falls back to the default.
	 */
	public static long getLong(String key, long defValue) {
		long value = defValue;
		try {
			value = Long.parseLong(getWithDefault(key, Long.toString(defValue)));
		} catch (NumberFormatException e) {
		}
		return value;
	}

	public static int getInt(String key, int defValue) {
		int value = defValue;
		try {
			value = Integer.parseInt(getWithDefault(key, Integer.toString(defValue)));
		} catch (NumberFormatException e) {
		}
		return value;
	}
	
	/**
	 * Null when the key is missing or not an int, since parseInt of null also throws
	 * NumberFormatException.
	 */
	public static Integer getInteger(String key) {
		Integer r = null;
		try {
			r = Integer.parseInt(getTrimmed(key));
		} catch (NumberFormatException e) {
		}
		return r;
	}

	/**
	 * Only true, in any letter case, gives true; any other present value gives false, not the
	 * default.
	 */
	public static boolean getBoolean(String key, boolean defValue) {
		boolean value = defValue;
		try {
			value = Boolean.valueOf(getWithDefault(key, String.valueOf(defValue))).booleanValue();
		} catch (NumberFormatException e) {
		}
		return value;
	}

	public static String getSourcePath() {
		return sourcePath;
	}
	
	/**
	 * Shallow copy: later puts into either table do not show in the other.
	 */
	public static Properties copyProperties() {
		return (Properties)properties.clone();
	}
}
