/*
 * Builds lookup tables between instrument identifiers and their names from the in-memory database,
 * once, in the constructor. Descriptors are created while holding the memDb lock, and the maps and
 * name lists are filled after the lock is released. translate turns a long name, short name or
 * known identifier into an identifier; reverseTranslate maps an identifier back to its long name.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pl.telleza.epromak.professional.common.memdb.Instrument2;

public class FrameTitleRegistry {
	private final HashMap idToName;

	private final HashMap nameToId;

	private final HashMap idToDisplay;

	private final SortedStringList keyIndex;

	private final String[] sortedKeys;

	private String[] sortedNames;
	
	final WindowManager owner;

	public FrameTitleRegistry(final WindowManager owner) {
		this.owner = owner;
		idToName = new HashMap();
		nameToId = new HashMap();
		idToDisplay = new HashMap();
		keyIndex = new SortedStringList();
		sortedNames = new String[0];
		List allInsts = null;
		synchronized (owner.memDb) {
			final List ids = owner.memDb.getInstruments().filterKeysByNames((String[]) null);
			allInsts = new ArrayList(ids.size());

			for (int i = 0; i < ids.size(); i++) {
				final String id = (String) ids.get(i);
				final Instrument2 instrument =
					owner.memDb.getInstruments().getInstrument(id);

				// Identifiers whose instrument lookup returns null get no descriptor and no map
				// entries.
				if (null != instrument) {
					final SecurityDescriptor newVal =
						new SecurityDescriptor(id,
								instrument.shortName,
								instrument.exchangeCode,
								instrument.marketCode,
								instrument.groupName,
								instrument.currency,
								instrument.displayName,
								owner.memDb.getSessions().lookup(
										instrument.displayName));
					allInsts.add(newVal);
				}
			}
		}
		if (null != allInsts) {
			final ArrayList instr = new ArrayList();

			for (int i = 0; i < allInsts.size(); i++) {
				final SecurityDescriptor inst = (SecurityDescriptor) allInsts
				.get(i);
				// idToName is keyed by long name and nameToId by short name, and both yield
				// pseudoIsin; a repeated name keeps the last instrument's value.
				idToName.put(inst.longName, inst.pseudoIsin);
				nameToId.put(inst.shortName, inst.pseudoIsin);
				idToDisplay.put(inst.pseudoIsin, inst.longName);
				keyIndex.add(inst.longName);
				keyIndex.add(inst.shortName);
				instr.add(inst.longName);
			}

			// sortedNames holds long names only, in natural String order, while sortedKeys holds
			// long and short names as keyIndex returns them.
			Collections.sort(instr);
			this.sortedNames = (String[]) instr.toArray(new String[instr
				                                                      .size()]);
		}
		this.sortedKeys = keyIndex.toArray();
	}

	public String translate(final String key) {
		String outKey = null;
		// Example: a short name misses idToName, hits nameToId and returns its pseudoIsin; a
		// pseudoIsin itself comes back unchanged; anything else returns null.
		String retVal = (String) idToName.get(key);
		outKey = retVal;
		if (retVal != null) {
			return retVal;
		}

		retVal = (String) nameToId.get(key);
		outKey = retVal;
		if (retVal != null) {
			return retVal;
		}

		if (idToDisplay.containsKey(key)) {
			return key;
		}

		return outKey;
	}

	public String reverseTranslate(final String key) {
		return (String) idToDisplay.get(key);
	}

	/**
	 * Returns the stored array itself, so every caller shares it.
	 */
	public String[] getAllKeys() {
		return sortedKeys;
	}

	public String[] getSortedNames() {
		return sortedNames;
	}

}
