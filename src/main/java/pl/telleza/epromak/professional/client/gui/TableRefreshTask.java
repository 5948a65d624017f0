/*
 * Reloads a TableModelAlerts when run: clears its alert flag, rebuilds the rows, notifies
 * listeners, sends a RowChangeEvent when autoScrollToLatest is set, and stamps updateMarker.
 */
package pl.telleza.epromak.professional.client.gui;

class TableRefreshTask implements Runnable {
  final TableModelAlerts table;

  TableRefreshTask(TableModelAlerts table) {
    this.table = table;
  }

  @Override
  public void run() {
    table.alertRowPresent = false;
    table.refreshRows();
    table.fireTableDataChanged();
    if(table.autoScrollToLatest)
      table.fireTableChanged(new RowChangeEvent(table, 2));
    table.updateMarker.setTime(System.currentTimeMillis());
  }
}
