package pl.telleza.epromak.professional.client.gui;

import javax.swing.JInternalFrame;

import pl.telleza.epromak.professional.client.zlecenia.QuotesFrame;

/**
 * Sizes the second quotes frame to match the first. Both frames must be QuotesFrame instances, or
 * run() throws ClassCastException.
 */
class FrameSyncTask implements Runnable {

  final WindowManager owner;
  final boolean singleMode;
  final BaseFrame secondFrame;

  final BaseFrame firstFrame;

  FrameSyncTask(final WindowManager owner, final BaseFrame firstFrame, final BaseFrame secondFrame, final boolean singleMode) {
    this.owner = owner;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.singleMode = singleMode;
  }

  @Override
  public void run() {
    final QuotesFrame f1 = (QuotesFrame) firstFrame;
    final QuotesFrame f2 = (QuotesFrame) secondFrame;

    f1.getQuotesTable();

    // Single mode fits only the order frame. Otherwise the column widths of both table pairs are
    // copied first and the frame sizes are synced afterwards.
    if (this.singleMode) {
      this.owner.fitOrderFrameToTable(f2, f1);
    } else {
      owner.copyColumnWidths(f1.getQuotesTable(), f2.getQuotesTable());

      owner.copyColumnWidths(f1.getQuotesTable1(), f2.getQuotesTable1());

      owner.syncFrameSize((JInternalFrame) f1, (JInternalFrame) f2);
    }
  }
}
