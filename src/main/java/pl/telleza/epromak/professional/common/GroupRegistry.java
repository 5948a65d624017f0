/*
 * Loads a classpath resource once, when the class is initialized, mapping each group code to a
 * comma-separated member list, and answers membership lookups against it. The ReadAllGroups
 * property chooses which of two resource names is read. Each "code=a,b,c" line is stored as a list
 * under its code, and a later line with the same code replaces an earlier one. findGroup does a
 * reverse lookup from a member to its group. The is* methods and getSymbols test or list the
 * members of one fixed group code.
 */
package pl.telleza.epromak.professional.common;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DelimitedList;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Loads filters from property file.<br>
 */
public class GroupRegistry {
	static Logf log = new Logf(GroupRegistry.class);

	/**
	 * Maps a group code to a List of member Strings. It is filled only by the static initializer
	 * and read by every static method below.
	 */
	private static final HashMap groups = new HashMap();

	// load all defined groups of instruments during GroupRegistry class load
	static {
		boolean loadAll = AppProperties.getBoolean("ReadAllGroups", false);
		String fileName = "grupy.props";
		if (loadAll) {
			fileName = "grupyAll.props";
		}
		loadGroups(fileName);
	}

	private static void loadGroups(String propFile) {
		InputStream str = null;
		BufferedReader reader = null;
		try {
			// The leading "/" resolves from the classpath root. A missing resource is raised as
			// FileNotFoundException, caught below as an IOException and logged, leaving the map
			// empty.
			str = GroupRegistry.class.getResourceAsStream("/" + propFile);
			if (str == null) {
				throw new FileNotFoundException(propFile);
			}

			// Decodes the resource as Cp1250, not the platform default.
			reader = new BufferedReader(new InputStreamReader(str, "Cp1250"));

			DelimitedList list = new DelimitedList("=");
			String line = null;
			while ((line = reader.readLine()) != null) {
				String trimmed = line.trim();
				if (trimmed.length() == 0 || trimmed.startsWith("#")) { // empty line or commented out line
					continue;
				}

				// The raw line, not the trimmed copy, is split on "=".
				list.parse(line);

				String group = list.get(0);
				String coma = list.get(1);

				if (group == null) continue;
				if (coma == null) {
					log.warn("resourceName=[" + propFile + "], groupName=[" + group + "], groups=[" + coma + "]");
					continue;
				}

				// For example, "notowania_fixing=A,B" stores ["A","B"]. A value made only of
				// commas splits to an empty array and is skipped.
				String[] items = coma.split(",");
				if (items == null || items.length <= 0) {
					continue;
				}

				groups.put(group, Arrays.asList(items));
			}
		} catch (IOException e) {
			log.error(e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Scans every group in HashMap order and returns the first exact match. A member listed under
	 * several codes may resolve to any of them, and a code that is not a QuotationGroup code
	 * yields a null group.
	 */
	public static GroupRef findGroup(String filter) {
		if (filter == null)
			return null;

		Iterator itr = groups.keySet().iterator();
		while (itr.hasNext()) {
			String groupName = (String)itr.next();
			List list = (List)groups.get(groupName);
			for (Iterator itr2 = list.iterator(); itr2.hasNext();) {
				String group = (String)itr2.next();
				if (group.equals(filter))
					return new GroupRef(group, QuotationGroup.fromCode(groupName));
			}
		}

		return null;
	}

	public static String[] getSymbols(int type) {

		// Types 0 to 3 select the continuous, fixing, base-instrument and bondspot lists; any
		// other value gives an empty array.
		switch (type) {
			case 0:
				return (String[])((List)(groups.get(QuotationGroup.CONTINUOUS.getCode()))).toArray(new String[((List)(groups.get(QuotationGroup.CONTINUOUS.getCode()))).size()]);
			case 1:
				return (String[])((List)(groups.get(QuotationGroup.FIXING.getCode()))).toArray(new String[((List)(groups.get(QuotationGroup.FIXING.getCode()))).size()]);
			case 2:
				return (String[])((List)(groups.get(QuotationGroup.BASE_INSTRUMENTS.getCode()))).toArray(new String[((List)(groups.get(QuotationGroup.BASE_INSTRUMENTS.getCode()))).size()]);
			case 3:
				return (String[])((List)(groups.get(QuotationGroup.BONDSPOT.getCode()))).toArray(new String[((List)(groups.get(QuotationGroup.BONDSPOT.getCode()))).size()]);
			default:
				return new String[] {};
		}

	}

	public static boolean isFixing(String filter) {
		// Membership is exact, case-sensitive equals on the stored strings.
		return ((List)(groups.get(QuotationGroup.FIXING.getCode()))).contains(filter);
	}

	public static boolean isContinuousOrBase(String filter) {
		return ((List)(groups.get(QuotationGroup.CONTINUOUS.getCode()))).contains(filter) || ((List)(groups.get(QuotationGroup.BASE_INSTRUMENTS.getCode()))).contains(filter) || ((List)(groups.get(QuotationGroup.BONDSPOT.getCode()))).contains(filter);
	}

	public static boolean isBaseInstrument(String filter) {
		return ((List)(groups.get(QuotationGroup.BASE_INSTRUMENTS.getCode()))).contains(filter);
	}

	public static boolean isOtherQuotation(String filter) {
		return ((List)(groups.get(QuotationGroup.OTHER_QUOTATION.getCode()))).contains(filter);
	}

	public static boolean isContinuousBond(String filter) {
		return ((List)(groups.get(QuotationGroup.CONTINUOUS_BONDS.getCode()))).contains(filter);
	}
}
