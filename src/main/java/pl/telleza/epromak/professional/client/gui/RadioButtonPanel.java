/*
 * Shows one mutually exclusive radio button per predefined table, titled from that table, in a
 * two-column grid that grows by rows. Button i stands for list element i, so the index-based
 * getters return that table's columns, extra columns, model class and version.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 *
 * Rozszerzony panel <code>JPanel</code>, z radioguzikami <code>JRadioButton</code>
 */
public class RadioButtonPanel extends JPanel {
    private List tables;
    private ButtonGroup group;
    private JRadioButton[] buttons;

    public RadioButtonPanel(List list) {
        super();
        buttons = new JRadioButton[list.size()];
        tables = list;

        group = new ButtonGroup();
        setLayout(new GridLayout(0, 2));

        for (int i = 0; i < list.size(); i++) {
            JRadioButton button = new JRadioButton(((PredefinedTable)list.get(i)).getTitle());
            group.add(button);
            add(button);
            buttons[i] = button;
        }

        // The first button starts selected; an empty list leaves none selected.
        if ((buttons != null) && (buttons.length > 0)) {
            buttons[0].setSelected(true);
        }
    }

    /**
     * The same listener goes on every button, so it can tell them apart only by the event source,
     * for example against getButtons().
     */
    public void addListener(ActionListener actionListener) {
        for (int i = 0; i < tables.size(); i++) {
            buttons[i].addActionListener(actionListener);
        }
    }

    public JRadioButton[] getButtons() {
        return buttons;
    }

    public String getLabel(int i) {
        return ((PredefinedTable)tables.get(i)).getColumns();
    }

    public String getTooltip(int i) {
        return ((PredefinedTable)tables.get(i)).getExtraColumns();
    }

    public Class getValueType(int i) {
        return ((PredefinedTable)tables.get(i)).getModelClass();
    }

    public int getCode(int i) {
        return ((PredefinedTable)tables.get(i)).getVersion();
    }
}
