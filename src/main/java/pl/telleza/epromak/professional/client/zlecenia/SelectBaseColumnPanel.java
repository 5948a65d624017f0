/*
 * Builds the two-list column chooser that the wizard panels share. Available columns sit on the
 * left and chosen columns on the right, with a stacked column of add, remove, up and down buttons
 * between them. Subclasses fill availableModel, selectedModel and fieldNames and then call
 * buildUi, which wraps the current models in new lists. After every button action, and after mouse
 * clicks, mouse releases and key releases on either list, the abstract updateButtons decides which
 * buttons are enabled. The chosen order is read back either as pipe-joined labels or as the codes
 * looked up in fieldNames.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.gui.WizardPanel;

/**
 * Panel do wyboru kolumn tabeli.
 * 
 */
public abstract class SelectBaseColumnPanel extends WizardPanel implements
        ActionListener, ListSelectionListener, ItemListener, KeyListener,
        MouseListener {

    /** Grupa klawiszy radiowych. */
    protected ButtonGroup modeGroup = new ButtonGroup();

    /** Przycisk dodający kolumny. */
    protected JButton addButton;

    /** Przycisk usuwający kolumny. */
    protected JButton removeButton;

    /** Przycisk przenoszący kolumny. */
    protected JButton upButton;

    /** Przycisk przenoszący kolumny. */
    protected JButton downButton;

    /** Lista dostępnych do wyboru kolumn. */
    protected JList availableList;

    /** Lista wybranych kolumn. */
    protected JList selectedList;

    /** Model listy dostępnych kolumn. */
    protected DefaultListModel availableModel;

    /** Model listy wybranych kolumn. */
    protected DefaultListModel selectedModel;

    /** Mapowanie widocznych nazw kolum i ich kodów. */
    protected Map fieldNames;

    /** Panel zawierający listy i przyciski. */
    protected JPanel listsPanel;

    /**
     * Raised by one for each entry moved to the chosen list and lowered by one for each entry
     * moved back. It starts at 0 whatever the models hold when buildUi runs.
     */
    protected int selectedCount = 0;

    /**
     * Rebuilds the whole panel from scratch, so it can run again after the models are replaced.
     * The models and fieldNames must already be set, because the new lists wrap whatever
     * availableModel and selectedModel refer to at this moment. The last step runs updateButtons
     * on the new lists.
     */
    protected void buildUi(String title) {

        if (listsPanel != null)
            remove(listsPanel);

        // Also clears the title label and spacer from an earlier build, so repeated calls do not
        // stack headers above the lists.
        removeAll();
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        add(new JLabel(title));
        add(Box.createRigidArea(new Dimension(0, 8)));

        listsPanel = new JPanel();
        listsPanel.setLayout(new BoxLayout(listsPanel, BoxLayout.X_AXIS));

        //
        // Lista dostępnych kolumn
        //

        availableList = new JList(availableModel);
        // Several rows, including rows that are not next to each other, can be picked, and one
        // press of add moves all of them.
        availableList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // valueChanged does nothing, so a selection change alone does not refresh the buttons; the
        // mouse and key listeners attached further down do that.
        availableList.getSelectionModel().addListSelectionListener(this);

        JScrollPane availableScroll = new JScrollPane(availableList);
        availableScroll.setPreferredSize(new Dimension(300, 265));

        JPanel availablePanel = new JPanel(new BorderLayout());
        availablePanel.add(new JLabel(
                I18n.getMessage("SelectBaseColumnPanel.availableColumns")),
                BorderLayout.NORTH);
        availablePanel.add(availableScroll, BorderLayout.CENTER);

        listsPanel.add(availablePanel);
        listsPanel.add(Box.createRigidArea(new Dimension(4, 0)));

        //
        // Panel przycisków
        //

        JPanel buttonPanel = new JPanel(new GridBagLayout());

        addButton = new JButton(
                I18n.getMessage("SelectBaseColumnPanel.add"));
        // gridx 0 with the default relative gridy puts each button below the previous one in a
        // single column. HORIZONTAL fill stretches all four buttons to the same width.
        GridBagConstraints addConstraints = new GridBagConstraints();
        addConstraints.gridx = 0;
        addConstraints.fill = GridBagConstraints.HORIZONTAL;
        addButton.addActionListener(this);
        buttonPanel.add(addButton, addConstraints);

        removeButton = new JButton(
                I18n.getMessage("SelectBaseColumnPanel.remove"));
        GridBagConstraints removeConstraints = new GridBagConstraints();
        removeConstraints.gridx = 0;
        removeConstraints.fill = GridBagConstraints.HORIZONTAL;
        removeButton.addActionListener(this);
        buttonPanel.add(removeButton, removeConstraints);

        upButton = new JButton(
                I18n.getMessage("SelectBaseColumnPanel.up"));
        // Up and down start disabled, and updateButtons at the end of buildUi sets their real
        // state.
        upButton.setEnabled(false);
        GridBagConstraints upConstraints = new GridBagConstraints();
        upConstraints.gridx = 0;
        upConstraints.fill = GridBagConstraints.HORIZONTAL;
        upButton.addActionListener(this);
        buttonPanel.add(upButton, upConstraints);

        downButton = new JButton(
                I18n.getMessage("SelectBaseColumnPanel.down"));
        downButton.setEnabled(false);
        GridBagConstraints downConstraints = new GridBagConstraints();
        downConstraints.gridx = 0;
        downConstraints.fill = GridBagConstraints.HORIZONTAL;
        downButton.addActionListener(this);
        buttonPanel.add(downButton, downConstraints);

        listsPanel.add(buttonPanel);
        listsPanel.add(Box.createRigidArea(new Dimension(4, 0)));

        //
        // Lista wybranych kolumn
        //

        selectedList = new JList(selectedModel);
        // Both lists send their mouse and key events back to this panel, so clicks and key
        // releases re-run updateButtons.
        selectedList.addKeyListener(this);
        selectedList.addMouseListener(this);
        availableList.addMouseListener(this);
        availableList.addKeyListener(this);

        selectedList
                .setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        selectedList.getSelectionModel().addListSelectionListener(this);

        JScrollPane selectedScroll = new JScrollPane(selectedList);
        selectedScroll.setPreferredSize(new Dimension(300, 250));

        JPanel selectedPanel = new JPanel(new BorderLayout());
        selectedPanel.add(new JLabel(
                I18n.getMessage("SelectBaseColumnPanel.selectedColums")),
                BorderLayout.NORTH);
        selectedPanel.add(selectedScroll, BorderLayout.CENTER);

        listsPanel.add(selectedPanel);

        listsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

        //
        // Finalizacja
        //

        add(listsPanel);

        updateButtons();
    }

    /**
     * Checks first whether any button of modeGroup is selected, then whether any available column
     * is selected. The middle message is a fixed Polish text, while the other two come from I18n
     * keys.
     */
    @Override
    public String getErrorMessage() {
        if (modeGroup.getSelection() == null) {
            return I18n.getMessage("SelectBaseColumnPanel.error1");
        } else if (availableList.getSelectedIndex() == -1) {
            return "Wybierz elementy do wyświetlenia w tabeli.";
        } else {
            return I18n.getMessage("SelectBaseColumnPanel.error2");
        }
    }

    /**
     * Tells the buttons apart by comparing the event source. Every path ends with updateButtons,
     * so the enabled states follow the new list contents.
     */
    public void actionPerformed(ActionEvent evt) {

        if (evt.getSource() == addButton) {

            // lista dostępnych kolumn
            int[] selectedIndices = availableList.getSelectedIndices();

            // ile elementów dodaliśmy
            int offset = 0;
            // The indices arrive in ascending order, and each earlier move shifts later rows up by
            // one, so offset is subtracted. With indices 1 and 3, row 1 moves and offset becomes
            // 1; the old row 3 is then found at 2.
            for (int i : selectedIndices) {
                int newIdx = i - offset;
                if (newIdx == -1)
                    continue;

                // An entry moves only while more than one is available, so a press never takes the
                // last remaining available column.
                if ( availableModel.size() > 1) {
                    // dodaj do listy wybranych
                    selectedModel.addElement(availableModel.get(newIdx));
                    // usuń z listy dostępnych
                    availableModel.remove(newIdx);
                    ++offset;
                    // ustaw selekcję na tym samym indeksie lub o 1 do góry
                    if (availableModel.size() != -1) {
                        // Selection goes to the row above the moved one, or stays at 0 when the
                        // first row moved, so repeated presses walk up the list.
                        availableList
                                .setSelectedIndex((newIdx != 0) ? newIdx - 1
                                        : newIdx);
                        ++selectedCount;
                    }
                }
            }
        }

        // Removal needs a selection on the chosen list. Entries whose label starts with Walor or
        // Papier are skipped, and the chosen list is never reduced below one entry.
        if (evt.getSource() == removeButton
                && selectedList.getSelectedIndex() != -1) {

            // lista wybranych kolumn
            int[] selectedIndices = selectedList.getSelectedIndices();

            // ile elementów usunęliśmy
            int offset = 0;
            for (int i : selectedIndices) {
                int newIdx = i - offset;
                if (newIdx == -1)
                    continue;

                if ( selectedModel.size() > 1 && 
                        !selectedModel.get(newIdx).toString().startsWith("Walor") &&
                        !selectedModel.get(newIdx).toString().startsWith("Papier")) {
                    // dodaj do listy dostępnych
                    availableModel.addElement(selectedModel.get(newIdx));
                    // usuń z listy wybranych
                    selectedModel.remove(newIdx);
                    ++offset;
                    // ustaw selekcję na tym samym indeksie lub o 1 do góry
                    if (selectedModel.size() != -1) {
                        selectedList
                                .setSelectedIndex((newIdx != 0) ? newIdx - 1
                                        : newIdx);
                        --selectedCount;
                    }
                }
            }
        }

        // Inserts a copy one row higher, then removes the original, which that insert has pushed
        // to index + 1. For index 3, the copy lands at 2, the old row 2 shifts to 3, and the
        // original at 4 is removed. Only the first selected row moves.
        if (evt.getSource() == upButton && selectedList.getSelectedIndex() != -1) {
            int index = selectedList.getSelectedIndex();
            selectedModel.add(index - 1, selectedModel.get(index));
            selectedModel.remove(index + 1);
            selectedList.setSelectedIndex(index - 1);
        }

        // Inserts a copy two rows lower, then removes the original. For index 1, [a, X, b, c]
        // becomes [a, X, b, X, c] and then [a, b, X, c], and the selection follows X to index 2.
        if (evt.getSource() == downButton && selectedList.getSelectedIndex() != -1) {
            int index = selectedList.getSelectedIndex();
            selectedModel.add(index + 2, selectedModel.get(index));
            selectedModel.remove(index);
            selectedList.setSelectedIndex(
                    (index + 1 == selectedModel.size()) ? index : index + 1);
        }
        
        updateButtons();
    }

    /**
     * Joins the chosen labels in their on-screen order with a pipe between them; Stan then Ilość
     * gives Stan|Ilość. An empty chosen list gives an empty string.
     */
    public String getSelectedColumns() {
        StringBuffer names = new StringBuffer(1024);
        for (int i = 0; i < selectedModel.getSize(); i++) {
            if (i > 0)
                names.append("|");
            names.append(selectedModel.get(i));
        }

        return names.toString();
    }

    /**
     * Uses the same order and separator as getSelectedColumns, but replaces each label with its
     * code from fieldNames. A label with no mapping is appended as the text null by StringBuffer.
     */
    public String getSelectedFieldNames() {
        StringBuffer names = new StringBuffer(1024);
        for (int i = 0; i < selectedModel.getSize(); i++) {
            if (i > 0)
                names.append("|");
            names.append(fieldNames.get(selectedModel.get(i)));
        }

        return names.toString();
    }

    public void valueChanged(ListSelectionEvent e) {
    }

    /**
     * Each subclass decides here which of the four buttons are enabled. It runs after buildUi,
     * after every button action and after mouse and key events on either list, so it must cope
     * with no selection.
     */
    protected abstract void updateButtons();

    public void itemStateChanged(ItemEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
        updateButtons();

    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
        updateButtons();
    }

    public void keyTyped(KeyEvent e) {
        // do nothing
    }

    /**
     * Refreshes the buttons after keys such as the arrows have moved the selection in either list.
     */
    public void keyReleased(KeyEvent e) {
        updateButtons();
    }

    public void keyPressed(KeyEvent e) {
        // do nothing
    }

}
