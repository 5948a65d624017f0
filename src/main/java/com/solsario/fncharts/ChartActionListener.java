package com.solsario.fncharts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterJob;

/**
 * Chart's ActionListener.
 */
final class ChartActionListener implements ActionListener {
  private final ChartPanel panel;

  /**
   * Constructor.
   * @param p Reference to ChartPanel instance.
   */
  ChartActionListener(ChartPanel p) {
    panel = p;
  }

  /**
   * Handles events from toolbar buttons for maximizing and printing chart.
   * Events from the load and save studies buttons are handled here also.
   * @param ae The action event.
   */
  public final void actionPerformed(ActionEvent ae) {
    // Ignore events while the panel is initializing...
    if (ChartPanel.isInitializing(panel)) {
      // This also drops events raised while loadStudiesFor runs, because that call is wrapped in
      // the initializing flag.
      return;
    }
    // Now perform regular button processing...
    if (ae.getSource() == ChartPanel.getMaximizeButton(panel)) {
      if (ChartPanel.getMaximizeButton(panel).isSelected()) {
        // Hiding the toolbar and symbol panels gives the chart the whole panel. invalidate then
        // validate forces the new layout.
        ChartPanel.getToolbarPanel(panel).setVisible(false);
        ChartPanel.getSymbolPanel(panel).setVisible(false);
        panel.invalidate();
        panel.validate();
      } else {
        ChartPanel.getToolbarPanel(panel).setVisible(true);
        // The symbol panel comes back only if symbol entry is meant to be visible.
        ChartPanel.getSymbolPanel(panel).setVisible(ChartPanel.isSymbolEntryVisible(panel));
        panel.invalidate();
        panel.validate();
      }

    } else if (ae.getSource() == ChartPanel.getPrintButton(panel)) {
      try {
        // The finally block undoes this on every path, including a SecurityException from
        // getPrinterJob.
        panel.beginBusy();
        panel.setStatusText(panel.chartModel.getSettings().lookup("msgPrintingChart"));
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(panel.chartView.getPrintable());
        // A false result means the dialog was cancelled. The status is cleared and nothing is
        // printed.
        if (job.printDialog()) {
          try {
            job.print();
            panel.setStatusText(panel.chartModel.getSettings().lookup(""));
          } catch (Exception e) {
            panel.setStatusText(panel.chartModel.getSettings().lookup("msgPrintError"));
            e.printStackTrace();
          }
        } else {
          panel.setStatusText(panel.chartModel.getSettings().lookup(""));
        }
      } catch (SecurityException se) {
        panel.setStatusText(panel.chartModel.getSettings().lookup("msgPrintError"));
        se.printStackTrace();
      } finally {
        panel.endBusy();
      }

    } else if (ae.getSource() == ChartPanel.getLoadStudiesButton(panel)) {
      // The flag makes both listeners ignore events fired while studies are loading.
      ChartPanel.setInitializing(panel, true);
      ChartPanel.loadStudiesFor(panel);
      ChartPanel.setInitializing(panel, false);

    } else if (ae.getSource() == ChartPanel.getSaveStudiesButton(panel)) {
      ChartPanel.saveStudiesNow(panel);
    }
  }

} // end of ChartActionListener class
