/*
 * Describes one table column. It holds a required field name and a display name that falls back to
 * that field name. It also holds optional field types and an accessor; when no accessor is given,
 * the accessor is a NameAccessFunction built from this column.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

public class Column {
    public final String fieldName;
    public final String displayName;
    /**
     * Kept private so callers get a clone through getFieldTypes; a null array stays null.
     */
    private final Class[] fieldTypes;
    public final AccessFunction accessor;

    public Column(String fieldName, String displayName, Class[] fieldTypes, AccessFunction accessor) {
        if (fieldName == null) {
            throw new NullPointerException("fieldName");
        }
        this.fieldName = fieldName;
        this.displayName = displayName != null ? displayName : fieldName;
        this.fieldTypes = fieldTypes;
        this.accessor = accessor != null ? accessor : new NameAccessFunction(this);
    }

    public Class[] getFieldTypes() {
        if (fieldTypes == null) {
            return null;
        }
        return fieldTypes.clone();
    }

}
