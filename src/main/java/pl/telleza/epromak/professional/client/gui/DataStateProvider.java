/*
 * Answers batched data requests from the quote source. getData returns one formatted string per
 * requested symbol, in the same positions, and uses the field registry to find how to read each
 * value.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.common.extra.DataState;
import pl.telleza.epromak.professional.common.memdb.ValueFormatter;
import pl.telleza.epromak.professional.common.memdb.universalAccess.Column;
import pl.telleza.epromak.professional.common.memdb.universalAccess.FieldRegistry;
import pl.telleza.epromak.professional.common.memdb.universalAccess.QuoteAccess;

class DataStateProvider implements DataState {

  private final QuoteAccess dataSource;

  DataStateProvider(final QuoteAccess dataSource) {
    this.dataSource = dataSource;
  }

  @Override
  public String[] getData(final String[] symbols) {
    if (symbols == null) {
      return null;
    }

    String[] retval = null;
    retval = new String[symbols.length];

    for (int i = 0; i < symbols.length; i++) {
      // The session-date symbol is answered directly from the source rather than through the field
      // registry.
      if ("DATA_SESJI".equals(symbols[i])) {
        retval[i] = ValueFormatter.format2(dataSource.getSessionDate());
        continue;
      }

      final Column fld = FieldRegistry.getField(symbols[i]);

      // Unknown symbols and fields without an accessor give a null slot instead of an error, so
      // the result length always matches the input.
      if (fld == null || fld.accessor == null) {
        retval[i] = null;
        continue;
      }

      retval[i] = ValueFormatter.format2(fld.accessor.apply(dataSource));
    }

    return retval;
  }
}
