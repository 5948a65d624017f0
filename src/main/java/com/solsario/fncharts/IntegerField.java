/*
 * Filters typed or pasted text through a custom PlainDocument whose insertString drops unwanted
 * characters and truncates to the room left. setText raises settingText around the superclass call
 * so its inserts bypass the filter.
 */
package com.solsario.fncharts;

import java.awt.Dimension;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field where the user can type at most maxLength characters, only digits when digitsOnly
 * is set; text given to setText is taken whole. The four-argument form also sets the column count (-1: maxLength) and, with fixedSize, keeps the
 * field at its preferred size inside a toolbar.
 */
final class IntegerField extends JTextField {

    private final boolean fixedSize;
    /**
     * True only during setText; the document reads it to let the whole text through.
     */
    private boolean settingText;

    IntegerField(int maxLength, boolean digitsOnly) {
        this(maxLength, digitsOnly, -1, false);
    }

    IntegerField(final int maxLength, final boolean digitsOnly, int columns, boolean fixedSize) {
        super(columns < 0 ? maxLength : columns);
        this.fixedSize = fixedSize;
        setDocument(new PlainDocument() {
            public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
                if (str == null) return;
                // Text set in code may hold non-digits or exceed maxLength.
                if (settingText) {
                    super.insertString(offs, str, a);
                    return;
                }
                final StringBuffer sb = new StringBuffer(str.length());
                for (int i = 0; i < str.length(); i++) {
                    final char c = str.charAt(i);
                    // Without digitsOnly every character is kept and only the length limit
                    // applies.
                    if (!digitsOnly || Character.isDigit(c)) sb.append(c);
                }
                // Example: maxLength 3 and text "12"; pasting "a45" with digitsOnly keeps "45",
                // and only "4" fits.
                int room = maxLength - getLength();
                // A full field drops the insert without any message.
                if (room <= 0) return;
                super.insertString(offs, sb.length() > room ? sb.substring(0, room) : sb.toString(), a);
            }
        });
    }

    public void setText(String t) {
        settingText = true;
        try {
            super.setText(t);
        } finally {
            // Cleared in finally even if the superclass throws, so later typing is filtered again.
            settingText = false;
        }
    }

    public Dimension getMaximumSize() {
        // With fixedSize, layouts that respect the maximum size cannot stretch the field beyond
        // its preferred size.
        return fixedSize ? getPreferredSize() : super.getMaximumSize();
    }
}
