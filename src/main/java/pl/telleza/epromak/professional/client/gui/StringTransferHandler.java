/*
 * Swing transfer handler that moves plain strings; subclasses supply getText for export, setText
 * for import and finishExport for cleanup. On export the text is wrapped in a StringSelection and
 * both copy and move are allowed. On import, any transfer that offers the string flavor is
 * accepted.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Klasa bazowa dla transfer handlerów, które w zasadzie nic innego nie robią poza
 * eksportem i importem Stringa.
 */
public abstract class StringTransferHandler extends TransferHandler {
  protected abstract String getText(JComponent c);

  protected abstract void setText(JComponent c, String data);

  protected abstract void finishExport(JComponent c, boolean wasMoved);

  @Override
  protected Transferable createTransferable(JComponent c) {
    return new StringSelection(getText(c));
  }

  @Override
  public int getSourceActions(JComponent c) {
    return COPY_OR_MOVE;
  }

  @Override
  public boolean importData(JComponent c, Transferable t) {
    if(canImport(c, t.getTransferDataFlavors())) {
      // Read and I/O failures are swallowed and show up only as a false return, and the component
      // is left unchanged.
      try {
        String data = (String) t.getTransferData(DataFlavor.stringFlavor);
        setText(c, data);
        return true;
      }
      catch(UnsupportedFlavorException ignore) {
      }
      catch(IOException ignore) {
      }
    }
    return false;
  }

  @Override
  protected void exportDone(JComponent c, Transferable data, int action) {
    // Only a completed move passes true, so a subclass can remove the source text just then;
    // copies and other actions pass false.
    finishExport(c, action == MOVE);
  }

  @Override
  public boolean canImport(JComponent c, DataFlavor[] flavors) {
    for(int i = 0; i < flavors.length; i++) {
      if(DataFlavor.stringFlavor.equals(flavors[i])) {
        return true;
      }
    }
    return false;
  }
}
