/*
 * Keeps a set of field entries keyed by id, together with a list of the same entries sorted by
 * label, and saves or loads them as a snapshot section. The section is one count line followed by
 * one id, label and position line per entry, written in insertion order. Adding an id that is
 * already present is ignored, so on load the first row for an id wins.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AvailableFields {
    /**
     * The insertion order of this map fixes the row order in write; the ordered list holds the
     * same entries sorted by label.
     */
    private Map byKey = new LinkedHashMap();
    private List ordered = new ArrayList();

    public void add(String fieldId, String fieldLabel, int position) {
        if (!byKey.containsKey(fieldId)) {
            FieldEntry entry = new FieldEntry(fieldId, fieldLabel, position);
            byKey.put(fieldId, entry);
            ordered.add(entry);
            // The list is re-sorted on every add. Position is stored on the entry but plays no
            // part in the sort.
            Collections.sort(ordered, new FieldNameComparator(this));
        }
    }

    /**
     * Returns the internal list itself, so callers see later adds and any change they make alters
     * this object.
     */
    public List getOrdered() {
        return ordered;
    }

    public String lookup(String fieldId) {
        FieldEntry entry = (FieldEntry) byKey.get(fieldId);
        if (entry != null) {
            return entry.getLabel();
        }
        return null;
    }

    public synchronized void write(SnapshotWriter writer) throws IOException {
        // The count is written first because read uses it to decide how many three-field rows to
        // consume.
        writer.writeFields(FieldCodec.formatInt(byKey.size()));
        for (FieldEntry entry : (Collection<FieldEntry>) byKey.values()) {
            writer.writeFields(FieldCodec.asString(entry.getId()), FieldCodec.asString(entry.getLabel()), FieldCodec.formatInt(entry.getPosition()));
        }
    }

    public static AvailableFields read(SnapshotReader reader) throws IOException {
        AvailableFields result = new AvailableFields();
        reader.setSectionName("DostepneGieldy");
        // Expects a one-field count line; each following row must have exactly three fields.
        reader.readChecked(1);
        int count = reader.getNonNegativeInt(0);
        for (int i = 0; i < count; i++) {
            reader.readChecked(3);
            result.add(reader.getString(0), reader.getString(1), reader.getInt(2));
        }
        return result;
    }
}
