/*
 * A Swing list whose contents are replaced as a whole by setItems, which wraps the given vector in
 * a new InstrumentListModel that reads the in-memory database.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe;

import java.util.Vector;

import javax.swing.JList;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

public class InstrumentList extends JList {
  final MemDatabase memDb = WindowManager.getInstance().getMemDb();
  public void setItems(final Vector items) {
    setModel(new InstrumentListModel(this, items));
  }

}
