/*
 * Text document for the cell editor that beeps instead of inserting when the text contains either
 * separator. The whole insert is refused, so a pasted string with one separator inserts nothing.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class SeparatorFilterDocument extends PlainDocument {
  final TextCellEditor editor;

  SeparatorFilterDocument(TextCellEditor editor) {
    super();
    this.editor = editor;
  }

  public void insertString(int offset, String string, AttributeSet attributeSet) throws BadLocationException {
    // separatory ';' i '|' sa niedozwolone
    if (string.indexOf(59) != -1 || string.indexOf(124) != -1) {
      Toolkit.getDefaultToolkit().beep();
    } else {
      super.insertString(offset, string, attributeSet);
    }

  }
}
