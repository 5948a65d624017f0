/*
 * Abstract Swing field that pairs a text field with a popup icon button. Subclasses decide how
 * values are formatted into the text and parsed back from it, and which text field and popup
 * listener are used. Children are placed with fixed bounds, because a JComponent has no layout
 * manager by default, in either a table-cell size or a form size. getValue and setValue convert
 * through the subclass hooks, and addMenuItem fills the button's popup with formatted values.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.event.PopupMenuListener;

import pl.telleza.epromak.professional.client.utils.I18n;

public abstract class DatePickerField extends JComponent {

    /**
     * Initialised after the JComponent constructor and before this constructor's body, while
     * subclass fields are still unset, so createTextField must not rely on subclass state;
     * createPopupListener, called in the body, has the same limit.
     */
    private JTextField textField = createTextField();

    private final PopupIconButton dateButton;

    private static int gap = 2;

    public DatePickerField(BaseFrame parent, boolean cell) {

        dateButton = new PopupIconButton(I18n.getMessage("ButtonField.selectDate"), "/icons/okna_zalezne.png",
                TableAction.configure, parent, createPopupListener());
        textField.setMargin(new Insets(0, 0, 0, 0));
        textField.setBackground(Color.white);

        dateButton.setMargin(new Insets(0, 0, 0, 0));

        // The button is added first so it sits above the text field where their bounds overlap,
        // such as x 75 to 105 in the cell layout.
        add(dateButton);
        add(textField);

        if (cell) {

            setBounds(0, 0, 110, 30);
            setPreferredSize(new Dimension(110, 30));
            textField.setBounds(0, 0, 105, 30);
            dateButton.setBounds(75, 0, 30, 28);

        } else {

            setBounds(0, 0, 130, 28);
            setPreferredSize(new Dimension(130, 28));
            textField.setBounds(0, 0, 130, 28 + gap);
            // With a 16-pixel icon the button starts at 130 - 16 - 2 = 112.
            dateButton.setBounds(130 - dateButton.getIcon().getIconWidth() - gap, 0, 28, 28);
        }
    }

    public DatePickerField() {
        this(null, true);
    }

    public Object getValue() {
        try {
            return parseValue(textField.getText());
        } catch (Exception e) {
            return null;
        }
    }

    public void setValue(Object filter) {
        String value = formatValue(filter);
        textField.setText(value);
    }

    public void addButtonListener(ActionListener listener) {
        dateButton.addActionListener(listener);
    }

    @Override
    public void addKeyListener(KeyListener listener) {
        textField.addKeyListener(listener);
    }

    public JTextField getTextField(){
    	return textField;
    }
    
    /**
     * Konwertuje wartość {@link Object} na {@link String}, która zostanie umieszczona
     * w polu tekstowym.
     * @param value
     * @return
     */
    protected abstract String formatValue(Object value);

    /**
     * Konwertuje wartość {@link String}, wpisana przez użytkownika w polu tekstowym na
     * wartość {@link Object}.
     * @param value
     * @return
     */
    protected abstract Object parseValue(String value);

    protected abstract JTextField createTextField();

    protected abstract PopupMenuListener createPopupListener();

    protected void addMenuItem(Object value, ActionListener listener) {
        JMenuItem item = new JMenuItem(formatValue(value));
        item.addActionListener(listener);
        dateButton.getPopupMenu().add(item);
    }

    @Override
    public void setEnabled(boolean enabled) {
        dateButton.setEnabled(enabled);
        textField.setEnabled(enabled);
    }

    protected void setButtonToolTip(String s){
    	dateButton.setToolTipText(s);
    }
}
