/*
 * Builds a wizard page for composing an instrument watch list. A category tree on the left drives
 * a candidate list in the middle, and Add and Delete buttons move entries between that list and a
 * selected list on the right. CategorySelectionListener replaces the shared selection model on
 * each tree click and pushes it into categoryTable. The radio buttons choose how instruments are
 * displayed, and refreshSelection rebuilds the same source in the new mode. applyInstruments and
 * applyInstrumentsToWindow preload the selected list from stored symbols and indices, and the
 * getters read the result back as key arrays.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionListener;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.Listener;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Acts as listener for its own controls: ActionListener for Add and Delete, ItemListener for the
 * four radio buttons, ListSelectionListener for both lists, and Listener for change events from
 * the MemDatabase.
 */
public class InstrumentTablePanel extends WizardPage
        implements ActionListener, ItemListener, ListSelectionListener, Listener
{
    static Logf log = new Logf(InstrumentTablePanel.class);

    /**
     * Reports whether no instrument keys match a category, holding the database's monitor while it
     * reads. For the MWIG40, WIG30 and WIG50 codes the category is replaced by that index's part
     * codes, so an index counts as empty only when none of its parts is found. Any other category
     * is looked up by its own name. A null result and an empty list both count as empty.
     */
    final boolean isIndexEmpty(String category)
    {
        synchronized(this.state)
        {
            String[] codes = new String[] {category};
            if (StockIndex.MWIG40.getCode().equals(category))
                codes = StockIndex.MWIG40.getParts();
            else if (StockIndex.WIG30.getCode().equals(category))
                codes = StockIndex.WIG30.getParts();
            else if (StockIndex.WIG50.getCode().equals(category))
                codes = StockIndex.WIG50.getParts();
            
            List res = state.getInstruments().filterKeysByNames(codes);
            if (res == null)
                return true;
            if (res.size() == 0)
                return true;
            return false;
        }
    }

    /**
     * Supplies instruments and sessions; the constructor rejects null and registers this panel as
     * a listener on it.
     */
    protected MemDatabase state;
    private JRadioButton isinButton = new JRadioButton(I18n.getMessage("AtrybutyTabeliPanelExt.isinRadioButton"));
    private JRadioButton pseudoIsinButton = new JRadioButton(I18n.getMessage("AtrybutyTabeliPanelExt.pseudoIsinRadioButton"));
    private JRadioButton tradeNameButton = new JRadioButton(I18n.getMessage("AtrybutyTabeliPanelExt.tradeNameRadioButton"));
    private JRadioButton shortNameButton = new JRadioButton(I18n.getMessage("AtrybutyTabeliPanelExt.shortNameRadioButton"));
    private ButtonGroup radioGroup = new ButtonGroup();
    private JButton addButton;
    private JButton deleteButton;
    protected JTree tree;
    protected ListPanel categoryTable;
    /**
     * Right-hand list of chosen entries; every method that reads or changes its entries casts its
     * model to WatchListModel.
     */
    JList selectedList = new JList(new WatchListModel());
    /**
     * Candidate model shown in categoryTable; null until a tree click or applyInstruments sets it,
     * and replaced by a new model whenever the category or the display mode changes.
     */
    protected InstrumentListModel selection = null;

    private JLabel instrumentLabel;
    private JLabel sortLabel;
    private JCheckBox sortCheckBox;
    private JTextField basketNameField;
    private JLabel basketNameLabel;

    /**
     * lite comes from the constructor and extendedMode from Edition.isLite(); when both are true
     * the basket name row is shown and the radio buttons and sort controls are hidden, otherwise
     * the reverse.
     */
    private boolean lite;
    private boolean extendedMode; 

    /**
     * Delegates with lite set to false.
     */
    public InstrumentTablePanel(MemDatabase state)
    {
        this(state, false);
    }

    /**
     * Components are first added under a BoxLayout, which is then replaced by a GroupLayout that
     * places the same components. Listeners are attached before updateButtons, so both buttons
     * reflect the lists' initial selection.
     */
    public InstrumentTablePanel(MemDatabase currentState, boolean lite)
    {
        super();
        // Rejects a null database before this panel registers with it.
        if (currentState == null)
            throw new NullPointerException("state");
        state = currentState;
        extendedMode = Edition.isLite();
        this.lite = lite;
        // Registers this panel so the database can deliver change events to onItems.
        state.addListener(this);

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        basketNameField = new JTextField();
        basketNameLabel = new JLabel(I18n.getMessage("InstrumentyTabeliPanel.basketNameLabel"));
        
        JLabel tableContentCategoryLabel = new JLabel(I18n.getMessage(this.lite ? "InstrumentyTabeliPanel.tableContentCategoryLite" : "InstrumentyTabeliPanel.tableContentCategory"));
        add(tableContentCategoryLabel);

        // The four buttons share one group, so at most one is selected; none starts selected,
        // which getSelectedType covers by falling back to the current model's mode.
        radioGroup = new ButtonGroup();
        radioGroup.add(isinButton);
        radioGroup.add(pseudoIsinButton);
        radioGroup.add(tradeNameButton);
        radioGroup.add(shortNameButton);
        add(basketNameLabel);
        add(basketNameField);
        // The basket name row is visible only when both extendedMode and lite are true.
        basketNameLabel.setVisible(extendedMode && this.lite);
        basketNameField.setVisible(extendedMode && this.lite);
        add(Box.createRigidArea(new Dimension(0, 4)));

        instrumentLabel = new JLabel(I18n.getMessage("InstrumentyTabeliPanel.instrument"));
        add(instrumentLabel);
        add(isinButton);
        add(pseudoIsinButton);
        add(tradeNameButton);
        add(shortNameButton);

        // Each toggle reaches itemStateChanged; switching from one button to another notifies both
        // the deselected and the selected button, so one switch can run the rebuild twice.
        isinButton.addItemListener(this);
        pseudoIsinButton.addItemListener(this);
        tradeNameButton.addItemListener(this);
        shortNameButton.addItemListener(this);
        instrumentLabel.setVisible(!extendedMode || !this.lite);
        isinButton.setVisible(!extendedMode || !this.lite);
        pseudoIsinButton.setVisible(!extendedMode || !this.lite);
        tradeNameButton.setVisible(!extendedMode || !this.lite);
        shortNameButton.setVisible(!extendedMode || !this.lite);
        
        add(Box.createRigidArea(new Dimension(0, 4)));
        add(Box.createRigidArea(new Dimension(0, 8)));

        // initTrees must run before the candidate table is built; selection is still null here, so
        // the table starts with no model until a tree click or applyInstruments supplies one.
        initTrees();
        categoryTable = new ListPanel(selection);
        categoryTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // This panel listens on the selection models of both lists, so updateButtons runs on every
        // selection change.
        categoryTable.getSelectionModel().addListSelectionListener(this);
        JScrollPane listOneScrollPane = new JScrollPane(tree);
        JScrollPane listThreeScrollPane = new JScrollPane(categoryTable);
        listThreeScrollPane.setPreferredSize(new Dimension(300, 265));

        listOneScrollPane.setPreferredSize(new Dimension(300, 265));
        
        sortLabel = new JLabel(I18n.getMessage("InstrumentyTabeliPanel.sort"));
        sortCheckBox = new JCheckBox();
        // Sorting starts checked; isSortSelected and setSortSelected read and change this
        // checkbox.
        sortCheckBox.setSelected(true);
        add(sortCheckBox);
        
        sortLabel.setVisible(!extendedMode || !this.lite);
        sortCheckBox.setVisible(!extendedMode || !this.lite);
        
        addButton = new JButton(I18n.getMessage("InstrumentyTabeliPanel.add"));
        GridBagConstraints addButtonGridBagConstraints = new GridBagConstraints();
        addButtonGridBagConstraints.gridx = 0;
        addButtonGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        addButton.addActionListener(this);

        deleteButton = new JButton(I18n.getMessage("InstrumentyTabeliPanel.delete"));
        GridBagConstraints deleteButtonGridBagConstraints = new GridBagConstraints();
        deleteButtonGridBagConstraints.gridx = 0;
        deleteButtonGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        deleteButton.addActionListener(this);
        selectedList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        selectedList.getSelectionModel().addListSelectionListener(this);
        JScrollPane selectedScrollPane = new JScrollPane(selectedList);

        selectedScrollPane.setPreferredSize(new Dimension(300, 250));

        // Runs after both lists exist because it reads their selected indices.
        updateButtons();
        
        // Horizontally, the basket, radio and sort rows each start with a 181-pixel label column
        // and sit above one row holding the tree, the candidate list, the Add and Delete buttons
        // and the selected list, in that order.
        GroupLayout groupLayout = new GroupLayout(this);
        this.setLayout(groupLayout);
        groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)                
                .addGroup(groupLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(groupLayout.createSequentialGroup()
                                .addComponent(basketNameLabel, GroupLayout.PREFERRED_SIZE, 181, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(basketNameField))
                            .addGroup(groupLayout.createSequentialGroup()
                                .addComponent(instrumentLabel, GroupLayout.PREFERRED_SIZE, 181, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)                                        
                                .addComponent(tradeNameButton)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(isinButton)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(pseudoIsinButton)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(shortNameButton))
                            .addGroup(groupLayout.createSequentialGroup()
                                .addComponent(sortLabel, GroupLayout.PREFERRED_SIZE, 181, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(sortCheckBox))
                            .addGroup(groupLayout.createSequentialGroup()
                                    .addComponent(listOneScrollPane, GroupLayout.PREFERRED_SIZE, 219, GroupLayout.PREFERRED_SIZE)
                                    .addGap(24, 24, 24)
                                    .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                            .addComponent(listThreeScrollPane, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE))
                                    .addGap(18, 18, 18)
                                    .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                            .addComponent(addButton)
                                            .addComponent(deleteButton))
                                    .addGap(18, 18, 18)
                                    .addComponent(selectedScrollPane, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)                                 
                                    ))
                        .addContainerGap(21, Short.MAX_VALUE)));              
        
        // Vertically, the three control rows are separated by 10-pixel gaps; the Add button starts
        // 61 pixels down from the top of the list row, and the candidate and selected lists are
        // offset by 5 and 3 pixels.
        groupLayout.setVerticalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(basketNameLabel)
                            .addComponent(basketNameField))
                        .addGap(10)
                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(instrumentLabel)
                            .addComponent(tradeNameButton)
                             .addComponent(isinButton)
                             .addComponent(pseudoIsinButton)
                             .addComponent(shortNameButton))
                        .addGap(10)
                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(sortLabel)
                            .addComponent(sortCheckBox))
                        .addGap(10)
                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(groupLayout.createSequentialGroup()
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addGroup(groupLayout.createSequentialGroup()
                                                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addGroup(groupLayout.createSequentialGroup()
                                                                        .addGap(61, 61, 61)
                                                                        .addComponent(addButton)
                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                        .addComponent(deleteButton))
                                                                .addGroup(groupLayout.createSequentialGroup()
                                                                        .addGap(5, 5, 5)
                                                                        .addComponent(listThreeScrollPane, GroupLayout.PREFERRED_SIZE, 271, GroupLayout.PREFERRED_SIZE)))                                                      
                                                        )
                                                .addComponent(listOneScrollPane, GroupLayout.PREFERRED_SIZE, 276, GroupLayout.PREFERRED_SIZE))
                                        ).addGroup(groupLayout.createSequentialGroup()
                                                .addGap(3, 3, 3)
                                                .addComponent(selectedScrollPane, GroupLayout.PREFERRED_SIZE, 275, GroupLayout.PREFERRED_SIZE)
                                                ))
                                .addGap(15, 15, 15))
                );
    }

    /**
     * Builds the tree, installs the model from createTreeModel and attaches the listener from
     * createTreeListener; both factories are protected, so a subclass can supply another model or
     * another selection handler.
     */
    private void initTrees()
    {
        createTree();
        MapTreeModel treeModel = createTreeModel();
        tree.setModel(treeModel);
        TreeSelectionListener selectionListener =
                createTreeListener();
        tree.addTreeSelectionListener(selectionListener);
    }

    private void createTree()
    {
        tree = new JTree();
        // The root stays visible; CategorySelectionListener treats a one-element path, the root
        // itself, as a request for the unfiltered list.
        tree.setRootVisible(true);
        tree.setCellRenderer(new CategoryCellRenderer(this));
    }

    protected MapTreeModel createTreeModel()
    {
        MapTreeModel retValue = CategoryTreeModelFactory.create(state);
        return retValue;
    }

    protected TreeSelectionListener createTreeListener()
    {
        TreeSelectionListener retValue = new CategorySelectionListener(this);
        return retValue;
    }

    /**
     * Builds a SecurityDescriptor for a ticker and returns null for a null ticker. If the database
     * has no such instrument, the ticker fills the first four fields and the rest are empty
     * strings, so an unknown symbol still appears in the list. Otherwise the fields come from the
     * instrument, and the last one is the session looked up by its display name.
     */
    final SecurityDescriptor createInstrumentItem(String ticker)
    {
        if (ticker != null)
        {
            Instrument2 ins =
                    state.getInstruments().findInstrument(ticker);
            if (ins == null)
                return new SecurityDescriptor(ticker, ticker, ticker, ticker,
                        "", "", "", "");
            else
                return new SecurityDescriptor(ticker,
                	ins.shortName, ins.exchangeCode, ins.marketCode,
                	ins.groupName, ins.currency, ins.displayName,
                	state.getSessions().lookup(ins.displayName));
        }
        else
            return null;
    }

    /**
     * Valid when the selected list holds at least one entry; when the basket row is shown, the
     * basket name must also be non-empty.
     */
    public boolean isInputValid()
    {
        if (extendedMode && lite)
            return selectedList.getModel().getSize() > 0 && basketNameField != null && !basketNameField.getText().isEmpty(); 
        else
            return selectedList.getModel().getSize() > 0;
    }

    /**
     * Returns the first problem found, in this order: no tree selection, no candidate selected, an
     * empty basket name in basket mode, and otherwise a combined message. Lite panels get the Lite
     * message variants, and the selected list is not consulted.
     */
    public String getErrorMessage()
    {
        if (tree.getSelectionPath() == null)
            return I18n.getMessage(this.lite ? "InstrumentyTabeliPanel.categoryErrorMsgLite" : "InstrumentyTabeliPanel.categoryErrorMsg");
        else if (categoryTable.getSelectedIndex() == -1)
            return I18n.getMessage(lite ? "InstrumentyTabeliPanel.elementsErrorMsgLite" : "InstrumentyTabeliPanel.elementsErrorMsg");
        else if(basketNameField != null && basketNameField.getText().isEmpty() && extendedMode && lite)
            return I18n.getMessage("InstrumentyTabeliPanel.nazwaErrorMsg");
        else
            return I18n.getMessage(lite ? "InstrumentyTabeliPanel.catElemErrorMsgLite" : "InstrumentyTabeliPanel.catElemErrorMsg");
    }

    @Override
    public void itemStateChanged(ItemEvent ev)
    {
            // Only the four radio buttons trigger a rebuild, and focus returns to the candidate
            // list afterwards.
            if (    ev.getSource() == isinButton
                 || ev.getSource() == pseudoIsinButton
                 || ev.getSource() == tradeNameButton
                 || ev.getSource() == shortNameButton)
            {
                refreshSelection();
                categoryTable.requestFocus();
            }
    }

    // display mode: 1 ISIN, 2 short name, 3 trade name, 4 pseudo-ISIN
    protected int getSelectedType()
    {
        // -1 comes back only when no button is selected and no model exists yet. With a model but
        // no button, its mode is reused if positive, otherwise 3; for example, mode 0 gives 3.
        int idx = -1;
        if (isinButton.isSelected())
                idx = 1;
        else if (pseudoIsinButton.isSelected())
                idx = 4;
        else if (tradeNameButton.isSelected())
                idx = 3;
        else if (shortNameButton.isSelected())
                idx = 2;
        else if (selection != null)
            idx = selection.mode > 0 ? selection.mode : 3;
        return idx;
    }

    /**
     * Selecting a button here fires itemStateChanged, which rebuilds the candidate list if one
     * exists; a mode that matches none of the four leaves the buttons unchanged.
     */
    public void selectRadioFor(NameLookupMode mode)
    {
        if (NameLookupMode.BY_ISIN.equals(mode))
            isinButton.setSelected(true);
        if (NameLookupMode.BY_TICKER.equals(mode))
            shortNameButton.setSelected(true);
        if (NameLookupMode.BY_NAME.equals(mode))
            this.tradeNameButton.setSelected(true);
        if (NameLookupMode.BY_PSEUDO_ISIN.equals(mode))
            this.pseudoIsinButton.setSelected(true);
    }

    /**
     * Rebuilds the candidate model from the source recorded in the current one, in the current
     * display mode, then loads it, shows it and scrolls to the top. Sources are checked in this
     * order: a symbolSource group (always mode 0), a symbol list, an index code, a positive group
     * id, and otherwise the unfiltered list.
     */
    private void refreshSelection()
    {
        // selection is null until a tree click or applyInstruments sets it, and then there is
        // nothing to rebuild.
        if (selection == null)
            return;

        int idx = this.getSelectedType();

        // All source fields are read before selection is reassigned, because they belong to the
        // model being replaced.
        InstrumentGroup itemSrc = selection.symbolSource;
        String indexCode = selection.indexCode;
        List values = selection.symbols;
        int mpBoardId = selection.groupId;
        if (itemSrc != null)
            selection = new InstrumentListModel(this,
                0, itemSrc);
        else if (values != null)
            selection = new InstrumentListModel(this, idx, values);
        else
        {
            if (indexCode == null)
            {
                if (mpBoardId > 0)
                    selection = new InstrumentListModel(this, idx, mpBoardId);
                else
                    selection = new InstrumentListModel(this, idx);
            }
            else
                selection = new InstrumentListModel(this, idx, indexCode);
        }
        selection.load();
        categoryTable.setModel(selection);
        categoryTable.ensureIndexIsVisible(0);
        categoryTable.revalidate();
    }

    /**
     * Add moves each selected candidate out of the candidate model and appends it to the watch
     * list, then keeps the candidate cursor in place and selects the newly appended range. For
     * example, with 3 watch entries and 2 added, notifyAdded gets 3 and 4, and rows 3 to 4 become
     * selected.
     */
    @Override
    public void actionPerformed(ActionEvent ev)
    {
        if (ev.getSource() == addButton)
        {
            int si = categoryTable.getSelectedIndex();
            Object[] removed = categoryTable.getSelectedValues();
            WatchListModel model = (WatchListModel) selectedList.getModel();
            int oldsize = model.getSize();
            for (int i = 0; i < removed.length; i++)
            {
                // Candidate values are String keys; removeEntry returns the cell that addEntry
                // then appends to the watch list.
                String key = (String) removed[i];
                CellValue2 val = selection.removeEntry(key);
                model.addEntry(val);
            }
            // si is -1 when nothing was selected. Otherwise the same index is reselected, or the
            // last row if the list got shorter: removing rows 4 and 5 from a 6-row list leaves 4
            // rows, so row 3 is selected.
            if (si >= 0)
            {
                if (si < categoryTable.getModelSize())
                    categoryTable.setSelectedIndex(si);
                else
                {
                    if (categoryTable.getModelSize() > 0)
                        categoryTable.setSelectedIndex(categoryTable.getModelSize() - 1);
                }

            }
            // One notification covers the whole appended block, sent only after all entries have
            // been added.
            model.notifyAdded(oldsize, model.getSize() - 1);
            selectedList.getSelectionModel().setSelectionInterval(oldsize, model.getSize() - 1);
            selectedList.ensureIndexIsVisible(model.getSize() - 1);
            categoryTable.requestFocus();
        }
        else if (ev.getSource()== deleteButton)
        {
            // Delete removes the selected watch entries and keeps a selection at the same index or
            // at the new last row. It then refreshes the candidate table's filter and rebuilds the
            // candidate model from its recorded source.
            int si = selectedList.getSelectedIndex();
            Object[] removed = selectedList.getSelectedValues();
            WatchListModel model = (WatchListModel) selectedList.getModel();
            for (int i = 0; i < removed.length; i++)
                model.removeEntry((CellValue2) removed[i]);
            if (si >= 0)
            {
                if (si < model.getSize())
                    selectedList.setSelectedIndex(si);
                else
                {
                    if (model.getSize() > 0)
                        selectedList.setSelectedIndex(model.getSize() - 1);
                }
            }
            selectedList.requestFocus();
            categoryTable.refreshFilter();
            refreshSelection();
        }
    }

    /**
     * Collects the non-null keys of all watch entries in order, and returns null rather than an
     * empty array when there are none.
     */
    public String[] getSelectedInstruments()
    {
        WatchListModel model = (WatchListModel) selectedList.getModel();
        List isins = new LinkedList();
        for (int i = 0; i < model.getSize(); i++)
        {
            String key = model.getKeyAt(i);
            if (key != null)
                isins.add(key);
        }

        if (isins.size() == 0)
            return null;
        else
            return (String[]) isins.toArray(
                   new String[isins.size()]);
    }

    /**
     * Like getSelectedInstruments but reads flagged keys; for each WIG30, MWIG40 or WIG50 code it
     * adds that index's member codes before the index code itself. An empty watch list gives an
     * empty array, not null.
     */
    @SuppressWarnings("unchecked")
    public String[] getExpandedInstruments()
    {
        WatchListModel model = (WatchListModel) selectedList.getModel();
        List isins = new LinkedList();
        for (int i = 0; i < model.getSize(); i++)
        {
            String key = model.getFlaggedKeyAt(i);
            if (key != null)
            {
                if (StockIndex.WIG30.getCode().equals(key))
                    isins.addAll(StockIndex.WIG30.getCodes());
                if (StockIndex.MWIG40.getCode().equals(key))
                    isins.addAll(StockIndex.MWIG40.getCodes());
                if (StockIndex.WIG50.getCode().equals(key))
                    isins.addAll(StockIndex.WIG50.getCodes());
                isins.add(key);
            }
        }

        return (String[]) isins.toArray(
               new String[isins.size()]);
    }

    /**
     * Selects the radio button for the mode and returns its display number: BY_ISIN 1,
     * BY_PSEUDO_ISIN 4, BY_TICKER 2, and anything else, including null, 3. Selecting the button
     * fires itemStateChanged first, so an existing candidate model is rebuilt in that mode. The
     * stored symbols and indices are then appended to the watch list.
     */
    private int fillInstruments(NameLookupMode mode, String[] symbols, String[] indices)
    {
        int type;
        if (mode == NameLookupMode.BY_ISIN)
        {
            type = 1;
            isinButton.setSelected(true);
        }
        else if (mode == NameLookupMode.BY_PSEUDO_ISIN)
        {
            type = 4;
            this.pseudoIsinButton.setSelected(true);
        }
        else if (mode == NameLookupMode.BY_TICKER)
        {
            type = 2;
            this.shortNameButton.setSelected(true);
        }
        else
        {
            type = 3;
            tradeNameButton.setSelected(true);
        }
        // Each symbol becomes a cell in the chosen mode unless its descriptor's isin equals an
        // entry in indices, so a code present in both arrays is added only once, as an index cell
        // below.
        if (symbols != null && symbols.length > 0)
        {
            for (int i = 0; i < symbols.length; i++)
            {
                SecurityDescriptor item = this.createInstrumentItem(symbols[i]);
                if (item != null)
                {
                    boolean found = false;
                    CellValue2 val = new CellValue2(type, item);
                    if (indices != null && indices.length > 0)
                    {
                        for (int j = 0; j < indices.length; j++)
                        {
                            if (indices[j].equals(val.source.isin))
                            {
                                found = true;
                                break;
                            }
                        }
                    }
                    if (!found)
                        ((WatchListModel) selectedList.getModel()).addEntry(val);
                }
            }
        }

        // Each index is appended as a mode-0 cell whose descriptor carries the index in the fifth
        // field and empty strings elsewhere.
        if (indices != null && indices.length > 0)
        {
            boolean selectWig30 = false;
            boolean selectMwig40 = false;
            boolean selectWig50 = false;
            for (int i = 0; i < indices.length; i++)
            {
                String index = indices[i];
                CellValue2 val = new CellValue2(0,
                    new SecurityDescriptor("", "", "", "", index, "", "", ""));
                ((WatchListModel) selectedList.getModel()).addEntry(val);
                if (StockIndex.MWIG40.getCode().equals(index))
                    selectMwig40 = true;
                else if (StockIndex.WIG30.getCode().equals(index))
                    selectWig30 = true;
                else if (StockIndex.WIG50.getCode().equals(index))
                    selectWig50 = true;
            }

            // Each flag removes two fixed-code entries, built in the same shape as the index cells
            // above. The removals run only after every index has been added, so the order of the
            // indices array does not affect the result.
            if (selectWig30)
            {
                ((WatchListModel) selectedList.getModel()).removeEntry(
                    new CellValue2(0,
                        new SecurityDescriptor("", "", "", "", "01", "", "", "")));
                ((WatchListModel) selectedList.getModel()).removeEntry(
                    new CellValue2(0,
                        new SecurityDescriptor("", "", "", "", "05", "", "", "")));
            }

            if (selectMwig40)
            {
                ((WatchListModel) selectedList.getModel()).removeEntry(
                    new CellValue2(0,
                        new SecurityDescriptor("", "", "", "", "02", "", "", "")));
                ((WatchListModel) selectedList.getModel()).removeEntry(
                    new CellValue2(0,
                        new SecurityDescriptor("", "", "", "", "05", "", "", "")));
            }
            
            if (selectWig50)
            {
            	WatchListModel model = (WatchListModel) selectedList.getModel();
                model.removeEntry(
                    new CellValue2(0,
                        new SecurityDescriptor("", "", "", "", "02", "", "", "")));
                model.removeEntry(
                    new CellValue2(0,
                        new SecurityDescriptor("", "", "", "", "06", "", "", "")));
            }
        }

        return type;
    }

    /**
     * Fills the watch list, then replaces the candidate model with an unfiltered one in the
     * returned mode and loads it before showing it.
     */
    public void applyInstruments(NameLookupMode mode, String[] symbols, String[] indices)
    {
        int type = fillInstruments(mode, symbols, indices);
        selection = new InstrumentListModel(this, type);
        selection.load();
        categoryTable.setModel(selection);
    }
    
    /**
     * Fills the watch list the same way, but keys the candidate model by a one-element list
     * holding the window manager's default exchange, and sets it on the table without calling load
     * here.
     */
    public void applyInstrumentsToWindow(NameLookupMode mode, String[] symbols, String[] indices)
    {
        int type = fillInstruments(mode, symbols, indices);
        List list = new ArrayList();
        list.add(WindowManager.getInstance().getDefaultExchange());
        selection = new InstrumentListModel(this, type, list);
        categoryTable.setModel(selection);
    }

    /**
     * Scrolls a list to its selected row only when exactly one row is selected, finding the list
     * by comparing the event's selection model with each list's own. Every selection event, single
     * or not, updates the buttons.
     */
    @Override
    public void valueChanged(ListSelectionEvent ev)
    {
        if (ev.getSource() instanceof ListSelectionModel)
        {
            ListSelectionModel source = (ListSelectionModel) ev.getSource();
            int first = source.getMinSelectionIndex();
            if (first != -1 && first == source.getMaxSelectionIndex())
            {
                if (this.categoryTable.getSelectionModel() == source)
                    categoryTable.ensureIndexIsVisible(first);
                else if (selectedList.getSelectionModel() == source)
                    selectedList.ensureIndexIsVisible(first);
            }
        }
        updateButtons();
    }

    /**
     * Add needs a selected candidate and Delete needs a selected watch entry.
     */
    private void updateButtons()
    {
        addButton.setEnabled(categoryTable.getSelectedIndex() != -1);
        deleteButton.setEnabled(selectedList.getSelectedIndex() != -1);
    }

    /**
     * Moves focus to the candidate list, not to the category tree.
     */
    public void focusTree()
    {
        categoryTable.requestFocus();
    }

    @Override
    public boolean canGoBack()
    {
        return true;
    }

    /**
     * This page never allows moving forward, yet always reports itself complete and allows going
     * back.
     */
    @Override
    public boolean canGoNext()
    {
        return false;
    }

    @Override
    public boolean isComplete()
    {
        return true;
    }

    @Override
    public void onItems(ChangeEvent2[] items)
    {
        if (items.length == 0)
            return;
        for (ChangeEvent2 changeEvent : items)
        {
        }
    }
    
    public boolean isSortSelected()
    {
        return sortCheckBox.isSelected();
    }
    
    public void setSortSelected(boolean value)
    {
        sortCheckBox.setSelected(value);
    }
    
    public void setBasketName (String basketName)
    {   
        if (basketNameField != null)
            this.basketNameField.setText(basketName);
    }
    
    public String getBasketName()
    {
        String out = null;
        if (basketNameField != null)
            out = basketNameField.getText();
        return out;
    }

	/**
	 * Hides the sort row regardless of lite mode; nothing in this class shows it again.
	 */
	public void hideSortControls() {
		this.sortLabel.setVisible(false);
		this.sortCheckBox.setVisible(false);		
	}
}
