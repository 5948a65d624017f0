/*
 * A dialog for building a named instrument set: the left list holds the available NamedPair items,
 * the right list holds the chosen ones, and Add and Remove move the selected entry between them.
 * The constructor lays out the components, splits the given items so that preselected ones start
 * on the right, and fills the name field. Each list shows its backing vector through
 * InstrumentList.setItems, which is called again after every change so the display is rebuilt. The
 * caller's listener receives OK and Cancel. The caller tells them apart with getOkButton and
 * getCancelButton and reads the result through getEnteredName, getSelectedItems and
 * getSelectedNames.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import pl.telleza.epromak.professional.client.gui.components.BaseDialog;
import pl.telleza.epromak.professional.client.gui.components.selection.NamedPair;
import pl.telleza.epromak.professional.client.utils.I18n;

public class InstrumentSelectionDialog extends BaseDialog implements ActionListener {

    JLabel         tabLabel       = new JLabel(I18n.getMessage("InstrumentyFinansowe.kreatorTabLabel"));
    JTextField     nameField      = new JTextField();
    JScrollPane    leftScrollPane = new JScrollPane();
    InstrumentList leftList       = new InstrumentList();
    JButton        addButton      = new JButton(I18n.getMessage("InstrumentyFinansowe.kreatorAddBtn"));
    JButton        removeButton   = new JButton(I18n.getMessage("InstrumentyFinansowe.kreatorRemoveBtn"));
    JScrollPane    rightScrollPane= new JScrollPane();
    InstrumentList rightList      = new InstrumentList();
    JButton        cancelButton   = new JButton(I18n.getMessage("InstrumentyFinansowe.kreatorCancelBtn"));
    JButton        okButton       = new JButton(I18n.getMessage("InstrumentyFinansowe.kreatorOkBtn"));
    /**
     * Backing vectors for the two lists; the list models hold these same vectors, so each change
     * is followed by setItems to install a new model.
     */
    private Vector leftItems = new Vector();
    private Vector rightItems = new Vector();
    
    /**
     * Layout sizes in pixels, read only when installWindowListener builds the layout in the
     * constructor, so changing them affects only dialogs created afterwards.
     */
    protected static int labelWidth  = 90;
    protected static int verticalGap = 10;
    protected static int listWidth   = 240;
    protected static int buttonWidth = 100;

    
    public InstrumentSelectionDialog(Window owner, 
                                     Collection items, 
                                     Collection selectedItems, 
                                     ActionListener listener, 
                                     String title,
                                     String name) {
        // Layout is built before the lists are filled, and installWindowListener also packs the
        // dialog.
        super(owner, title);
        installWindowListener();
        initLists(items, selectedItems, listener);
        nameField.setText(name);
        setResizable(false);
    }

    /**
     * Moves every selected item that equals an available one from left to right, keeping the order
     * of selectedItems; selected items missing from items are ignored, and selecting index 0 on an
     * empty left list selects nothing.
     */
    private void initLists(Collection items, Collection selectedItems, ActionListener listener) {
        if (items != null) {
            leftList.setItems(leftItems);
        }
        leftScrollPane.setViewportView(leftList);
        rightScrollPane.setViewportView(rightList);

        if (items != null) {
            leftItems.addAll(items);
            leftList.setItems(leftItems);
            leftList.setSelectedIndex(0);
            rightList.setItems(rightItems);
        }

        if (selectedItems != null) {
            for (NamedPair tmp : (Collection<NamedPair>) selectedItems) {
                // Matching relies on NamedPair equality, and remove takes out the first equal
                // element.
                if (leftItems.contains(tmp)) {
                    leftItems.remove(tmp);
                    rightItems.add(tmp);
                    rightList.setItems(rightItems);
                    leftList.setItems(leftItems);
                }
            }
        } else {
            // With no preselection there is nothing to remove yet; when selectedItems is non-null
            // the button stays enabled even if nothing matched, and a click with no right-hand
            // selection does nothing.
            removeButton.setEnabled(false);
        }

        // OK and Cancel are handled only by the caller's listener, so without one they do nothing.
        if (listener != null) {
            okButton.addActionListener(listener);
            cancelButton.addActionListener(listener);
        }

        addButton.addActionListener(this);
        removeButton.addActionListener(this);
    }

    /**
     * Builds the GroupLayout with the name row on top, the two lists at listWidth side by side
     * with the Add/Remove column between them, and Cancel and OK at buttonWidth aligned with the
     * right list; it then packs.
     */
    protected void installWindowListener() {
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);

        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(
                        layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(
                                layout.createParallelGroup(Alignment.LEADING, false)

                                        .addGroup(
                                                layout.createSequentialGroup()
                                                        .addComponent(leftScrollPane,
                                                                GroupLayout.PREFERRED_SIZE, listWidth,
                                                                GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED)
                                                        .addGroup(
                                                                layout.createParallelGroup(Alignment.LEADING).addComponent(addButton)
                                                                        .addComponent(removeButton))

                                                        .addGap(18, 18, Short.MAX_VALUE)
                                                        .addGroup(
                                                                layout.createParallelGroup(Alignment.LEADING, false)
                                                                        .addGroup(
                                                                                layout.createSequentialGroup()
                                                                                        .addComponent(cancelButton,
                                                                                                GroupLayout.PREFERRED_SIZE, buttonWidth,
                                                                                                GroupLayout.PREFERRED_SIZE).addGap(30, 30, 30)
                                                                                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE,
                                                                                                buttonWidth, GroupLayout.PREFERRED_SIZE))
                                                                        .addComponent(rightScrollPane, GroupLayout.PREFERRED_SIZE, listWidth,
                                                                                GroupLayout.PREFERRED_SIZE)))
                        .addGroup(
                                layout.createSequentialGroup()
                                        .addComponent(tabLabel, GroupLayout.PREFERRED_SIZE, labelWidth, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED).addComponent(nameField)))).addContainerGap(
                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Vertically the name row sits verticalGap above the lists, Add and Remove start 140
        // pixels down, the right list prefers 350 pixels, and OK and Cancel align to the bottom
        // edge.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addGroup(
                        layout.createParallelGroup(Alignment.BASELINE).addComponent(tabLabel).addComponent(nameField, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(verticalGap).addGroup(
                        layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(
                                        layout.createSequentialGroup().addPreferredGap(ComponentPlacement.UNRELATED)
                                                .addPreferredGap(ComponentPlacement.UNRELATED).addGroup(
                                                        layout.createParallelGroup(Alignment.LEADING, false)
                                                                .addGroup(
                                                                        layout.createSequentialGroup().addGap(140, 140, 140).addComponent(
                                                                                addButton).addPreferredGap(ComponentPlacement.RELATED)
                                                                                .addComponent(removeButton)).addComponent(rightScrollPane,
                                                                        GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                                                                .addComponent(leftScrollPane)).addGap(33, 51, Short.MAX_VALUE))
                                .addGroup(
                                        GroupLayout.Alignment.TRAILING,
                                        layout.createSequentialGroup().addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE).addGroup(
                                                layout.createParallelGroup(Alignment.BASELINE).addComponent(okButton).addComponent(cancelButton))
                                                .addContainerGap()))));


        pack();
    }

    /**
     * Replaces the available items with a copy of the given collection and empties the chosen
     * list; null leaves both unchanged, and the Add and Remove enabled states are not touched.
     */
    public void setAvailableItems(Collection items) {
        if (items != null) {
            leftItems = new Vector(items);
            leftList.setItems(leftItems);

            rightItems = new Vector();
            rightList.setItems(rightItems);
        }
    }

    /**
     * Chosen items in right-list order; the array is empty when nothing is chosen.
     */
    public NamedPair[] getSelectedItems() {
        return (NamedPair[]) rightItems.toArray(new NamedPair[0]);
    }

    /**
     * First values of the chosen pairs in right-list order, so pairs (A,x) and (B,y) give {A, B}.
     */
    public String[] getSelectedNames() {
        ArrayList codes = new ArrayList();
        for (NamedPair pair : (Vector<NamedPair>) rightItems) {
            codes.add(pair.getFirst());
        }
        return (String[]) codes.toArray(new String[0]);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Remove appends the selected right item to the end of the left list, not at its former
        // position.
        if (e.getSource() == removeButton) {
            int index = rightList.getSelectedIndex();
            if (index > -1) {
                leftItems.add(rightItems.get(index));
                leftList.setItems(leftItems);

                rightItems.remove(index);
                rightList.setItems(rightItems);

                // Select another item in rightList
                if (rightItems.size() > 0) {
                    // The selection stays at the same index, or moves to the new last item when
                    // the removed one was last: removing index 2 from [A,B,C] leaves [A,B] and
                    // selects index 1.
                    if (index >= rightItems.size()) {
                        rightList.setSelectedIndex(index - 1);
                    } else {
                        rightList.setSelectedIndex(index);
                    }
                } else {
                    // The right list is now empty, so Remove stays disabled until Add puts
                    // something back.
                    removeButton.setEnabled(false);
                }
            }

            // Add is re-enabled on every Remove click, even one that moved nothing.
            if (!addButton.isEnabled()) {
                addButton.setEnabled(true);
            }
        } else if (e.getSource() == addButton) {
            // Add mirrors Remove: the selected left item is appended to the right list, and the
            // left selection moves to the same index or to the new last item.
            int index = leftList.getSelectedIndex();
            if (index > -1) {
                rightItems.add(leftItems.get(index));
                rightList.setItems(rightItems);

                leftItems.remove(index);
                leftList.setItems(leftItems);

                // Select another item in leftList
                if (leftItems.size() > 0) {
                    if (index >= leftItems.size()) {
                        leftList.setSelectedIndex(index - 1);
                    } else {
                        leftList.setSelectedIndex(index);
                    }
                } else {
                    // The left list is empty, so Add stays disabled until Remove returns an item.
                    addButton.setEnabled(false);
                }
            }
            if (!removeButton.isEnabled()) {
                removeButton.setEnabled(true);
            }
        }
    }

    /**
     * Exposed so the caller's listener can tell OK from Cancel by event source.
     */
    public JButton getOkButton() {
        return okButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    /**
     * Current text of the name field, which starts as the name passed to the constructor.
     */
    public String getEnteredName() {
        return nameField.getText();
    }

}
