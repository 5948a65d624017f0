/*
 * Returns the fieldName of the Column given at construction and ignores the view passed in.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

class NameAccessFunction
    implements AccessFunction
{
    final Column definition;

    NameAccessFunction(Column symbol) {
        definition = symbol;
    }

    @Override
    public Object apply(MarketDataView view) {
        return definition.fieldName;
    }
}
