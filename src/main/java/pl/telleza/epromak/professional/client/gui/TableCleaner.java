/*
 * Releases SelectTableTypePanel's shared preview table: removes it as its own key listener, drops
 * its transfer handler and clears the field.
 */
package pl.telleza.epromak.professional.client.gui;

final class TableCleaner implements Runnable {
  @Override
  public void run() {
    if(SelectTableTypePanel.previewTable != null) {
      SelectTableTypePanel.previewTable.removeKeyListener(SelectTableTypePanel.previewTable);
      SelectTableTypePanel.previewTable.setTransferHandler(null);
      SelectTableTypePanel.previewTable = null;
    }
  }
}
