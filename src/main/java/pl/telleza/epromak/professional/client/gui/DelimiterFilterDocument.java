/*
 * Backs the grid cell editor's text field and refuses insertions carrying the separators used by
 * the grid serializers.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class DelimiterFilterDocument extends PlainDocument {

	final TextCellEditor2 owner;


	DelimiterFilterDocument(TextCellEditor2 owner) {
		this.owner = owner;
	}
	

	// ';' and '|' are reserved as grid delimiters and are rejected with a beep
	public void insertString(int offset,
							 String str,
							 AttributeSet attrSet)
		throws BadLocationException {
		// Rejection is all or nothing: pasting "a;b" inserts nothing, not "ab".
		if ( str.indexOf(';') == -1 &&
			 str.indexOf('|') == -1 ) {
			super.insertString(offset, str, attrSet);
		} else {
			Toolkit.getDefaultToolkit().beep();
		}
	}
}
