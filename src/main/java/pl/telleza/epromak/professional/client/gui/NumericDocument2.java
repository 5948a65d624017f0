/*
 * Swing document used by an editable JComboBox's editor, so typed text is checked and completed
 * against the combo's items. The constructor registers listeners, and bindEditor attaches key and
 * focus handlers to the editor's text field and makes this document its content. Each insertString
 * first goes through validateInsert, which may test the number and insert it directly. Otherwise
 * insertAndSync inserts the text, selects the first item that starts with it and shows that item
 * with the completed tail selected. While suspended is set, edits arriving during a model change
 * are ignored.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.NumberFormatter;
import javax.swing.text.PlainDocument;

import pl.telleza.epromak.professional.client.utils.PriceRounding;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Pomiedzy addActionListener(), addPropertyChangeListener() i KeyEvent/FocusEvent
 * Document.insertString() manipuluje na caret position tak zeby nie pozostawił wartości poza selectedItem.
 */
public class NumericDocument2 extends PlainDocument
{
    private static final Logf log = new Logf(NumericDocument2.class);

    private final JComboBox comboBox;
    /**
     * Taken once from the combo in the constructor; findMatch and selectItem work on this
     * reference.
     */
    ComboBoxModel model;
    JTextComponent editorField;

    private final boolean numeric;
    boolean suspended = false; // true w czasie modyfikowania zawartości model
    boolean updating;

    /**
     * When true, removing text only moves the caret instead of deleting it.
     */
    boolean caretAware = false;

    /**
     * When set, a caretAware remove moves the caret one position further left than the requested
     * offset.
     */
    private boolean skipFirst;

    private KeyListener keyHandler;
    private FocusListener focusHandler;

    /**
     * One-String constructor of the class given to the three-argument constructor, used only to
     * test whether the candidate text parses. While it is null, validateInsert skips all numeric
     * checks.
     */
    Constructor valueConstructor;
    NumberFormatter formatter;

    /**
     * Maximum number of decimal places validateInsert accepts. The default of 2 matches the
     * twoDecimalFormat that numeric documents start with.
     */
    private int scale = 2;

    /**
     * When non-null, PriceRounding.getScale picks the scale from this list for each typed value.
     */
    private List allowedValues;

    public NumericDocument2(JComboBox comboBox, boolean numeric)
    {
        if (numeric)
        {
            formatter = new NumberFormatter();
            DecimalFormat df = NumberFormats.twoDecimalFormat;
            formatter.setFormat(df);
        }
        this.comboBox = comboBox;
        this.numeric = numeric;
        model = comboBox.getModel();

        // Listeners are attached before bindEditor. The initial text goes in through replaceText,
        // which calls the superclass methods and so bypasses validation and matching.
        comboBox.addActionListener(new ComboActionListener(this));
        comboBox.addPropertyChangeListener(new ComboPropertyListener(this));

        keyHandler = new ComboKeyAdapter(this, comboBox);
        focusHandler = new ComboEditorFocusHandler(this, comboBox);

        bindEditor(comboBox.getEditor());

        Object item = comboBox.getSelectedItem();
        if (item != null)
        {
            replaceText(item.toString());
        }
        // moveCaret(0) leaves the whole initial text selected, so the first keystroke replaces it.
        moveCaret(0);
    }


    public NumericDocument2(JComboBox comboBox, boolean numeric, Class cls)
    {
        this(comboBox, numeric);
        try
        {
            // If the lookup fails, the exception is printed and valueConstructor stays null, which
            // turns the numeric checks off.
            valueConstructor = cls.getConstructor(new Class[]{String.class});
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Makes the combo editable, then builds a document with numeric set to false. No reference is
     * kept here because bindEditor installs the instance as the editor field's document.
     */
    public static void enableNumeric(JComboBox comboBox)
    {
        comboBox.setEditable(true);
        new NumericDocument2(comboBox, false);
    }

    /**
     * Handlers are taken off the previous field before being added to the new one, so the old
     * field stops reacting. A null editor only removes them.
     */
    void bindEditor(ComboBoxEditor editor)
    {
        if (editorField != null)
        {
            editorField.removeKeyListener(keyHandler);
            editorField.removeFocusListener(focusHandler);
        }
        if (editor != null)
        {
            editorField = (JTextComponent)editor.getEditorComponent();
            editorField.addKeyListener(keyHandler);
            editorField.addFocusListener(focusHandler);

            editorField.setDocument(this);
        }
    }

    @Override
    public void remove(int offs, int len) throws BadLocationException
    {
        if (this.suspended)
        {
            return;
        }
        // In caretAware mode no text is deleted. The caret moves to offs, one less when skipFirst
        // is set and offs > 0, and the text from there to the end is selected; a remove at offset
        // 0 beeps.
        if (this.caretAware)
        {
            if (offs > 0)
            {
                if (this.skipFirst)
                {
                    offs--;
                }
            }
            else
            {
                this.comboBox.getToolkit().beep();
            }
            moveCaret(offs);
        }
        else
        {
            super.remove(offs, len);
        }
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
    {
        if (this.suspended)
        {
            return;
        }
        // A result of -1 means validateInsert has already inserted or rejected the text. Any other
        // value is the offset where insertAndSync inserts.
        int offsetToUse = validateInsert(offs, str, a);
        if (offsetToUse >= 0)
        {
            insertAndSync(offsetToUse, str, a);
        }
    }

    private int validateInsert(int offs, String str, AttributeSet a)
    {
        // The candidate is the text as it would read after the insert, with commas turned into
        // dots, so "1,5" is tested as "1.5".
        if (this.numeric && this.valueConstructor != null)
        {
            try
            {
                String pre = getText(0, offs);
                String postInsert = this.editorField.getText().substring(offs);
                String test = (pre + str + postInsert).replace(",", ".");
                // A leading minus skips the numeric checks and goes to the matching insert at
                // the typed offset.
                if (test.startsWith("-"))
                {
                    return offs;
                }

                // newInstance throws when the value class rejects the text, and that goes to the
                // catch below.
                this.valueConstructor.newInstance(new Object[]{test});

                BigDecimal inputValue = new BigDecimal(test);
                if (null != this.allowedValues)
                {
                    int foundScale = PriceRounding.getScale(this.allowedValues, inputValue);
                    if (foundScale >= 0 && this.scale != foundScale)
                    {
                        this.setScale(foundScale);
                    }
                }
                // With scale 2, "1.234" has a stripped scale of 3 and is refused, while "1.230"
                // strips to 1.23 and passes.
                if (inputValue.stripTrailingZeros().scale() > this.scale)
                {
                    return -1;
                }

                // An accepted number is inserted here and -1 is returned, so it skips model
                // matching.
                super.insertString(offs, str, a);
                return -1;
            }
            catch (Exception ex)
            {
                // Text that fails to parse goes on to matching at the typed offset, except a lone
                // comma or dot, which is dropped.
                if (!str.equals(",") && !str.equals("."))
                {
                    return offs;
                }

                return -1;
            }
        }

        return offs;
    }

    /**
     * Example: items "ABC" and "XYZ", "ABC" selected, text "A". Typing "B" at 1 gives "AB", which
     * matches, so the text becomes "ABC" with "C" selected. Typing "Q" instead finds no match, so
     * "ABC" is restored with "BC" selected.
     */
    private void insertAndSync(int offset, String str, AttributeSet attr) throws BadLocationException
    {
        super.insertString(offset, str, attr);
        Object match = findMatch(getText(0, getLength())); // szuka pasujacego elementu w modelu
        if (match != null)
        {
            selectItem(match); // select the matching item in the model
        }
        else
        {
            // With no match, the current selection is restored, or the first item when nothing is
            // selected. offset is moved back so the caret returns to where typing began.
            match = this.comboBox.getSelectedItem();
            if (match == null && this.comboBox.getModel().getSize() > 0)
            {
                match = this.comboBox.getItemAt(0);
            }
            offset -= str.length();
            this.comboBox.getToolkit().beep();
        }

        if (match != null)
        {
            replaceText(match.toString());
            moveCaret(offset + str.length());
        }
    }

    /**
     * Uses the superclass methods, so the replacement is not blocked by suspended or caretAware
     * and is not matched again. A BadLocationException becomes an unchecked RuntimeException.
     */
    void replaceText(String s)
    {
        try
        {
            super.remove(0, getLength());
            super.insertString(0, s, null);
        }
        catch (BadLocationException e)
        {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * The caret goes to the end and is then dragged back to offset, selecting the tail, so the
     * next typed character replaces it.
     */
    void moveCaret(int offset)
    {
        this.editorField.setCaretPosition(getLength());
        this.editorField.moveCaretPosition(offset);
    }

    /**
     * suspended is raised around setSelectedItem so that edits this document receives during the
     * change are ignored.
     */
    private void selectItem(Object match)
    {
        this.suspended = true;
        this.model.setSelectedItem(match);
        this.suspended = false;
    }

    /**
     * The current selection wins while it still fits the pattern. Otherwise the first element in
     * model order whose text starts with the pattern, ignoring case, is returned; an empty pattern
     * matches any non-null item.
     */
    private Object findMatch(String pattern)
    {
        Object selected = this.model.getSelectedItem();
        if ((selected != null) && (startsWithIgnoreCase(selected.toString(), pattern)))
        {
            return selected;
        }

        int size = this.model.getSize();
        for (int i = 0; i < size; i++)
        {
            Object element = this.model.getElementAt(i);
            if (element != null && startsWithIgnoreCase(element.toString(), pattern))
            {
                return element;
            }
        }

        return null;
    }

    private boolean startsWithIgnoreCase(String str1, String str2)
    {
        return str1.toUpperCase().startsWith(str2.toUpperCase());
    }

    /**
     * Values 0 to 6 also switch the formatter's DecimalFormat; any other value changes only the
     * stored scale.
     */
    public void setScale(int i)
    {
        this.scale = i;
        switch (i)
        {
            case 0:
                formatter.setFormat(NumberFormats.wholeNumberFormat);
                break;
            case 1:
                formatter.setFormat(NumberFormats.oneDecimalFormat);
                break;
            case 2:
                formatter.setFormat(NumberFormats.twoDecimalFormat);
                break;
            case 3:
                formatter.setFormat(NumberFormats.threeDecimalFormat);
                break;
            case 4:
                formatter.setFormat(NumberFormats.fourDecimalFormat);
                break;
            case 5:
                formatter.setFormat(NumberFormats.fiveDecimalFormat);
                break;
            case 6:
                formatter.setFormat(NumberFormats.sixDecimalFormat);
                break;
        }
    }

    public NumberFormatter getFormatter()
    {
        return formatter;
    }

    /**
     * A null list clears the stored list and widens the scale to 6 decimals. A non-null list is
     * kept as given, and the scale is then chosen for each typed value.
     */
    public void setAllowedValues(List values)
    {
        if (null == values)
        {
            setScale(6);
            this.allowedValues = null;
        }
        else
        {
            this.allowedValues = values;
        }
    }
}
