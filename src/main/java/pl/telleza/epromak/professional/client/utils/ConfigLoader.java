/*
 * Reads key-value configuration files into one Properties table that every ConfigLoader instance
 * shares, because the field is static. Constructors build a path under conf/ and load it at once.
 * Later loads add to the keys of earlier ones or overwrite them, and copyInto passes the
 * accumulated values to a caller's table.
 */
package pl.telleza.epromak.professional.client.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Definicja obiektu ladujacego parametry z pliku konfiguracyjnego
 *
 */
public class ConfigLoader {
    private String configDir = "conf/";

	private static Properties properties = new Properties();

	static Logf log = new Logf(ConfigLoader.class);

	/**
	 * Wczytuje konfiguracje fncharts o podanej nazwie
	 *
	 * @param name
	 *            nazwa pliku do wczytania (bez prefixu i sufixu)
	 */
	public ConfigLoader(String name) {
		// For name "quotes" this reads conf/fncharts_quotes.cfg.
		load(configDir + "fncharts_" + name + ".cfg");
	}

	/**
	 * Wczytywanie konfiguracji o nazwe z prefixem
	 */
	public ConfigLoader(String prefix, String name) {
		load(configDir + prefix + "_" + name + ".cfg");
	}

	/**
	 * Funkcja wczytuje parametry
	 */
	public void load(String file) {
		loadFile(file, true);
	}

	/**
	 * Funkcja wczytuje parametry, mozna sterowac czy maja byc wypisane po
	 */
	public void loadFile(String file, boolean logParams) {
		configDir = file;

		BufferedInputStream is = null;

		try {
			File f = new File(file);
			// The file system is tried first; only a missing or unreadable file is looked up as a
			// classpath resource, with a leading slash so it resolves from the root.
			if (f.exists() && f.canRead()) {
				is = new BufferedInputStream(new FileInputStream(f));
			} else {
				InputStream r = AppProperties.class.getResourceAsStream("/" + file);
				if(r != null)
					is = new BufferedInputStream(r);
			}
			// A file found in neither place is only logged; the caller gets no exception and the
			// table keeps its earlier contents.
			if (is != null)
				properties.load(is);
			else
				throw new FileNotFoundException(file);
		} catch (IOException e) {
			log.error(e);
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e2) {
			}
		}
		if (logParams) {
			logAllProperties();
		}

	}

	private void logAllProperties() {
		log.info("FnCharts properties init:");
		for (Object key : properties.keySet()) {
			logProperty(key.toString());
		}
	}

	public void logProperty(String key) {
		log.info(key + "=" + properties.getProperty(key));
	}

	/**
	 * Copies every key into props, replacing equal keys, and returns that same props object.
	 */
	public Properties copyInto(Properties props) {
		Enumeration en = properties.propertyNames();
		while (en.hasMoreElements()) {
			Object key = en.nextElement();
			props.put(key, properties.get(key));
		}
		return props;
	}
}
