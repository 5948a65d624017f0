/*
 * A list model that shows each NamedPair in the vector as the instrument's market code when the
 * owner's in-memory database finds the pair's first value, and otherwise as the pair's second
 * value. The vector is held by reference, so the size and contents follow the caller's later
 * changes.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe;

import java.util.Vector;

import javax.swing.AbstractListModel;

import pl.telleza.epromak.professional.client.gui.components.selection.NamedPair;

class InstrumentListModel extends AbstractListModel {
  final Vector items;
  final InstrumentList owner;

  InstrumentListModel(final InstrumentList owner, final Vector items) {
    super();
    this.owner = owner;
    this.items = items;
  }

  @Override
  public int getSize() {
    return this.items.size();
  }

  @Override
  public Object getElementAt(final int index) {
    if (this.owner.memDb.getInstruments().findInstrument(((NamedPair) this.items.elementAt(index)).getFirst()) != null) {
      return this.owner.memDb.getInstruments().findInstrument(((NamedPair) this.items.elementAt(index)).getFirst()).marketCode;
    } else
      return ((NamedPair) this.items.elementAt(index)).getSecond();
  }

}
