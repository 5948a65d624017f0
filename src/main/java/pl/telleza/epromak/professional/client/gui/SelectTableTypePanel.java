/*
 * Wizard page where the user names a new table, picks its type and sees a live preview. The
 * constructor offers only the radio buttons that fit the TableKind and listens to each of them.
 * Every selection goes through itemStateChanged into refreshPreview, which shows one of three
 * things: a sample quotes table, a column grid for orders or transactions, or, for the own-project
 * choice, a header list above the static editable previewTable. The getters map the selected
 * button to a model, a frame and a table kind. isInputValid and getErrorMessage check the name
 * and, for own projects, the preview contents.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.zlecenia.QuotesPopupTable;
import pl.telleza.epromak.professional.client.zlecenia.TransakcjeCustomFrame;
import pl.telleza.epromak.professional.client.zlecenia.TransakcjeModel;
import pl.telleza.epromak.professional.client.zlecenia.ZleceniaCustomFrame;
import pl.telleza.epromak.professional.client.zlecenia.ZleceniaModel;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.gui.WizardPanel;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

public class SelectTableTypePanel extends WizardPanel implements ActionListener, ComponentListener, ItemListener {

    private String exampleText = I18n.getMessage("SelectTableTypePanel.exampleTable");
    private String headLinesText = I18n.getMessage("SelectTableTypePanel.defineHeadLines");
    private JRadioButton basicInfoButton = new JRadioButton(I18n.getMessage("SelectTableTypePanel.basicInfo"));
    private JRadioButton basicInfoFixButton = new JRadioButton(I18n.getMessage("SelectTableTypePanel.basicInfoFix"));
    private JRadioButton currentOrderButton = new JRadioButton(I18n.getMessage("SelectTableTypePanel.currentOrder"));
    private JRadioButton transactionsButton = new JRadioButton(I18n.getMessage("SelectTableTypePanel.transactions"));
    private JRadioButton extendedInfo2Button = new JRadioButton(I18n.getMessage("SelectTableTypePanel.extendedInfo2"));
    private JRadioButton extendedInfo3Button = new JRadioButton(I18n.getMessage("SelectTableTypePanel.extendedInfo3"));
    private JRadioButton extendedInfo1Button = new JRadioButton(I18n.getMessage("SelectTableTypePanel.extendedInfo1"));

    private JRadioButton ownProjectButton = new JRadioButton(I18n.getMessage("SelectTableTypePanel.ownProject"));
    private JButton predefTypeButton = new JButton(I18n.getMessage("SelectTableTypePanel.predefType"));

    private JLabel spacerLabel = new JLabel("      ");

    private ButtonGroup typeGroup = new ButtonGroup();
    private JTextField tableNameField = new JTextField(50);
    private JLabel headerLabel = new JLabel();
    private JScrollPane gridScroll = new JScrollPane();
    /**
     * Shared by every instance. It is created only when missing, in own-project mode, and is
     * dropped only by TableCleaner, which showPanel schedules.
     */
    static EditableTable2 previewTable = null;
    private JScrollPane previewScroll = new JScrollPane();
    private JList headerList;
    /**
     * Holds the last predefined type chosen; the own-project button is never stored here, so
     * predefTypeButton can switch back to a predefined layout.
     */
    private JRadioButton lastSelectedButton = null;

    final SelectTableTypePanel self = this;

    public SelectTableTypePanel(TableKind tableKind) {
        super();
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // Replaces the group created in the field initializer. Only the buttons added below form
        // the type choice, and both the listener loop and setExtraVisible rely on that.
        typeGroup = new ButtonGroup();

        if(TableKind.QUOTES_TABLE.equals(tableKind)) {
            typeGroup.add(basicInfoButton);
            typeGroup.add(basicInfoFixButton);
            typeGroup.add(extendedInfo1Button);
            typeGroup.add(extendedInfo2Button);
            typeGroup.add(extendedInfo3Button);
            typeGroup.add(ownProjectButton);
        }
        if(TableKind.ZLECENIA_TABLE.equals(tableKind)) {
            typeGroup.add(currentOrderButton);
        }
        if(TableKind.TRANSAKCJE_TABLE.equals(tableKind)) {
            typeGroup.add(transactionsButton);
        }

        // Listeners are attached before the preselection below. Selecting the order or transaction
        // button therefore already runs refreshPreview through itemStateChanged, and the call at
        // the end of the constructor runs it again.
        Enumeration e = typeGroup.getElements();
        while(e.hasMoreElements()) {
            JRadioButton b = (JRadioButton) e.nextElement();
            b.addItemListener(this);
            b.addMouseListener(new RadioButtonMouseListener(this));
        }

        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        panel.add(new JLabel(I18n.getMessage("SelectTableTypePanel.tableName")));
        panel.add(tableNameField);
        panel.setAlignmentX(LEFT_ALIGNMENT);
        // When the name row is resized, the enclosing wizard updates its steps; see
        // componentResized.
        panel.addComponentListener(this);
        add(panel);
        add(Box.createRigidArea(new Dimension(0, 4)));

        JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        panel2.setAlignmentX(LEFT_ALIGNMENT);
        panel2.add(new JLabel(I18n.getMessage("SelectTableTypePanel.tableType")));
        if(TableKind.QUOTES_TABLE.equals(tableKind)) {
            panel2.add(basicInfoButton);
            panel2.add(basicInfoFixButton);
            panel2.add(spacerLabel);
            panel2.add(predefTypeButton);
        }
        if(TableKind.ZLECENIA_TABLE.equals(tableKind)) {
            // Orders and transactions have a single fixed type, which is selected and disabled so
            // that it cannot be changed.
            currentOrderButton.setSelected(true);
            currentOrderButton.setEnabled(false);
            panel2.add(currentOrderButton);
        }
        if(TableKind.TRANSAKCJE_TABLE.equals(tableKind)) {
            transactionsButton.setSelected(true);
            transactionsButton.setEnabled(false);
            panel2.add(transactionsButton);
        }
        add(panel2);

        // The extended and own-project choices sit on their own rows below the basic ones.
        if(TableKind.QUOTES_TABLE.equals(tableKind)) {
            add(extendedInfo1Button);
            add(extendedInfo2Button);
            add(extendedInfo3Button);
            add(ownProjectButton);
        }

        // The button is visible only in own-project mode; pressing it reselects the last
        // predefined type.
        predefTypeButton.addActionListener(this);

        add(Box.createRigidArea(new Dimension(0, 4)));
        JPanel top3 = new JPanel(new BorderLayout());
        top3.setAlignmentX(LEFT_ALIGNMENT);
        top3.add(headerLabel, BorderLayout.NORTH);
        top3.add(gridScroll, BorderLayout.CENTER);
        previewScroll.setPreferredSize(new Dimension(600, 140));
        top3.add(previewScroll, BorderLayout.SOUTH);
        add(top3);
        // For quote tables no type is selected yet, so this shows the empty example state.
        refreshPreview();
    }

    /**
     * Schedules TableCleaner on the event dispatch thread; after it has run, the next own-project
     * preview creates a new EditableTable2.
     */
    public static void showPanel() {
        // zwalnia statyczną tabelę podglądu: usuwa jej KeyListener i TransferHandler
        SwingUtilities.invokeLater(new TableCleaner());
    }

    private void refreshPreview() {
        // There are four cases: no selection, own project, orders or transactions, and the
        // predefined quote types.
        Class modelClass = getModelClass();

        // With no type chosen, both views are emptied and only the example caption stays.
        if(modelClass == null) {
            headerLabel.setText(exampleText);
            gridScroll.setViewportView(null);
            previewScroll.setViewportView(null);
            previewScroll.setVisible(false);
            predefTypeButton.setVisible(false);
            setExtraVisible(true);
        }
        else if(UniversalTableModel.class.equals(modelClass)) {
            headerLabel.setText(headLinesText);
            if(previewTable == null)
                previewTable = new EditableTable2(30);
            if(headerList == null) {
                headerList = new PaymentTypeList();
            }
            gridScroll.setViewportView(headerList);
            // The height fits one row more than rowCount, plus 2 pixels. For example, with
            // rowHeight 16 and rowCount 5 it is 2 + 16 * 6 = 98 pixels.
            previewScroll.setPreferredSize(new Dimension(600,
                    2 + previewTable.getRowHeight() * (previewTable.getRowCount() + 1)));
            previewScroll.setViewportView(previewTable);
            previewScroll.setVisible(true);
            // Hides the predefined type buttons and shows predefTypeButton in their place.
            setExtraVisible(false);
        } else if(transactionsButton.isSelected() || currentOrderButton.isSelected()) {
            // Order and transaction models get no database, only a header text and a
            // pipe-separated field list; they are shown in a column grid that uses the default
            // table font.
            String headers = null;
            String fields = null;
            if(currentOrderButton.isSelected()) {
                headers =  I18n.getMessage("SelectTableTypePanel.ordersHeaders");
                fields = "stan|idZlecenia|walor|oferta|iloscNaZleceniu|iloscZrealizowana|limit|waznosc";
            } else if(transactionsButton.isSelected()) {
                headers = I18n.getMessage("SelectTableTypePanel.transactionsHeaders");
                fields = "czasWprowadzenia|walor|oferta|ilosc|kurs|wartosc|prowizja";
            }
            QuotesTableBaseModel model = WindowManager.createTableModel(
                    null, headers, fields, getModelClass(), null, null,
                    null, 1, null, null, false, new ClientContext(false, false));
            ColumnConfigTable grid = new ColumnConfigTable(model,
                    AppProperties.getWithDefault("DefaultTableFontName", "Dialog"),
                    AppProperties.getInt("DefaultTableFontSize", 12),
                    AppProperties.getBoolean("DefaultTableFontIsBold", false),
                    false, null, getTableType());
            gridScroll.setViewportView(grid);
            grid.autoSizeColumns();
            previewScroll.setViewportView(null);
            previewScroll.setVisible(false);
            setExtraVisible(true);
        }
        else {
            headerLabel.setText(exampleText);
            // Predefined quote types preview a model over a sample database, and column reordering
            // is turned off in this preview.
            ColumnConfigTable grid = new QuotesPopupTable(
                    null, createModel(modelClass, getFormatType()),
                    AppProperties.getWithDefault("DefaultTableFontName", "Dialog"),
                    AppProperties.getInt("DefaultTableFontSize", 12),
                    AppProperties.getBoolean("DefaultTableFontIsBold", false),
                    false, null, getTableType());
            grid.getTableHeader().setReorderingAllowed(false);
            gridScroll.setViewportView(grid);
            grid.autoSizeColumns();
            previewScroll.setViewportView(null);
            previewScroll.setVisible(false);
            setExtraVisible(true);
        }
    }

    /**
     * Toggles every grouped button except ownProjectButton, and gives the spacer and
     * predefTypeButton the opposite visibility, so the two sets never show at the same time.
     */
    private void setExtraVisible(boolean visible) {
        Enumeration e = typeGroup.getElements();
        while(e.hasMoreElements()) {
            JRadioButton b = (JRadioButton) e.nextElement();
            if(b != ownProjectButton) {
                b.setVisible(visible);
            }
        }
        spacerLabel.setVisible(!visible);
        predefTypeButton.setVisible(!visible);
    }

    /**
     * Builds a model of the given class over a new sample MemDatabase with all its instruments,
     * looked up by name. When the model is null, null is returned.
     */
    public static QuotesTableModel createModel(Class modelClass, int formatType) {
        MemDatabase memDb = MemDatabase.createSample();
        List list = memDb.getInstruments().filterKeysByNames((String[]) null);
        // The cast throws ClassCastException if the class yields a model that is not a
        // QuotesTableModel; a null result passes the cast and is returned as is.
        QuotesTableModel model = (QuotesTableModel) WindowManager.createTableModel(
                memDb, null, null, modelClass,
                (String[]) list.toArray(new String[list.size()]), new String[0],
                NameLookupMode.BY_NAME, formatType, null, null, false, null);
        if(model != null) {
            // The model's constructor has already registered it as a listener of memDb.
            // Sample level values are set only on models with variable row heights.
            if(model.hasVariableRowHeights()) {
                model.setLevelAt(2, 5);
                model.setLevelAt(3, 1);
                model.setLevelAt(4, 1);
            }
        }
        return model;
    }

    @Override
    public boolean isInputValid() {
        // The input is valid when a type and a non-empty name are set and either the type is not
        // own project or previewTable exists and passes every check. With own project selected and
        // no previewTable, it is invalid.
        return (typeGroup.getSelection() != null &&
                tableNameField.getText() != null &&
                tableNameField.getText().length() > 0 &&
                ((previewTable != null &&
                        previewTable.containsPapier() &&
                        (!isBlank(getSelectedFields())) &&
                        (!isBlank(getSelectedHeaders())) &&
                        previewTable.isAuxRowFilled() &&
                        previewTable.hasNoDuplicates() &&
                        (!previewTable.hasEmptyRow()))
                        || (!UniversalTableModel.class.equals(getModelClass()))));
    }

    @Override
    public String getErrorMessage() {
        // Checks run in a fixed order and the first failure decides the message, so an empty name
        // is reported before a missing type. When no check fails, the generic type-name message is
        // returned.
        if((tableNameField.getText() == null) || (tableNameField.getText().length() == 0)) {
            return I18n.getMessage("SelectTableTypePanel.tableNameError");
        }
        if(typeGroup.getSelection() == null) {
            return I18n.getMessage("SelectTableTypePanel.typeError");
        }
        // Own-project checks run in their own order: fields, paper, empty row, headers, auxiliary
        // row, duplicates.
        if(UniversalTableModel.class.equals(getModelClass())) {
            if(isBlank(getSelectedFields())) {
                return I18n.getMessage("SelectTableTypePanel.fieldError");
            }
            if((previewTable != null) && (!previewTable.containsPapier())) {
                return I18n.getMessage("SelectTableTypePanel.paperError");
            }
            if((previewTable != null) && (previewTable.hasEmptyRow())) {
                return I18n.getMessage("SelectTableTypePanel.emptyError");
            }
            if(isBlank(getSelectedHeaders())) {
                return I18n.getMessage("SelectTableTypePanel.headerError");
            }
            if((previewTable != null) && (!previewTable.isAuxRowFilled())) {
                return I18n.getMessage("SelectTableTypePanel.headersColError");
            }
            if((previewTable != null) && (!previewTable.hasNoDuplicates())) {
                return I18n.getMessage("SelectTableTypePanel.headerRepeatError");
            }
        }
        return I18n.getMessage("SelectTableTypePanel.typeNameError");
    }

    /**
     * Only orders and transactions have a dedicated frame class; every quote type gets null.
     */
    public Class getCustomFrameClass() {
        if(currentOrderButton.isSelected()) {
            return ZleceniaCustomFrame.class;
        }
        if(transactionsButton.isSelected()) {
            return TransakcjeCustomFrame.class;
        }
        return null;
    }

    /**
     * Each button maps to one model class: extendedInfo1 maps to V3, extendedInfo2 to V1 and
     * extendedInfo3 to V2. With no selection it returns null, which refreshPreview treats as the
     * empty state.
     */
    public Class getModelClass() {
        if(basicInfoFixButton.isSelected()) {
            return TableModelNotowaniaFixing.class;
        }
        if(basicInfoButton.isSelected()) {
            return TableModelFutures.class;
        }
        if(extendedInfo2Button.isSelected()) {
            return TableModelFuturesExtendedV1.class;
        }
        if(extendedInfo3Button.isSelected()) {
            return TableModelFuturesExtendedV2.class;
        }
        if(extendedInfo1Button.isSelected()) {
            return TableModelFuturesExtendedV3.class;
        }
        if(ownProjectButton.isSelected()) {
            return UniversalTableModel.class;
        }
        if(currentOrderButton.isSelected()) {
            return ZleceniaModel.class;
        }
        if(transactionsButton.isSelected()) {
            return TransakcjeModel.class;
        }
        return null;
    }

    /**
     * Zwraca typ tabeli, w kontekście, którego powinna zostać uruchomiona.
     *
     * @return typ tabeli
     */
    public TableKind getTableType() {
        // Every quote choice, own project included, shares QUOTES_TABLE.
        if(basicInfoFixButton.isSelected() || basicInfoButton.isSelected() ||
                extendedInfo2Button.isSelected() || extendedInfo3Button.isSelected() ||
                extendedInfo1Button.isSelected() || ownProjectButton.isSelected()) {
            return TableKind.QUOTES_TABLE;
        }
        if(currentOrderButton.isSelected()) {
            return TableKind.ZLECENIA_TABLE;
        }
        if(transactionsButton.isSelected()) {
            return TableKind.TRANSAKCJE_TABLE;
        }
        return null;
    }

    public Class getOrderModelClass() {
        if(currentOrderButton.isSelected()) {
            return ZleceniaModel.class;
        }
        if(transactionsButton.isSelected()) {
            return TransakcjeModel.class;
        }
        return null;
    }

    /**
     * Returns null when there is no previewTable, and isBlank treats that as missing.
     */
    public String getSelectedHeaders() {
        if(previewTable == null)
            return null;
        return previewTable.serializeSecondary();
    }

    public String getSelectedFields() {
        if(previewTable == null)
            return null;
        return previewTable.serializePrimary();
    }

    private static boolean isBlank(String s) {
        return (s == null) || (s.length() == 0);
    }

    public String getTableName() {
        return tableNameField.getText();
    }

    @Override
    public String getStepTitle() {
        // The table name is appended directly to the message text, with no separator added.
        return I18n.getMessage("SelectTableTypePanel.nameError") + tableNameField.getText();
    }

    @Override
    public void onInvalidInput() {
        // Only an empty name has a field to focus; other errors leave the focus where it is.
        if(tableNameField.getText() == null || tableNameField.getText().length() == 0) {
            tableNameField.requestFocus();
        }
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Only SELECTED events count. The DESELECTED event of the previous button is ignored, so
        // each switch rebuilds the preview once.
        if(e.getStateChange() == ItemEvent.SELECTED) {
            if(e.getSource() != ownProjectButton) {
                lastSelectedButton = (JRadioButton) e.getSource();
            }
            refreshPreview();
        }
    }

    /**
     * Returns 2 for extendedInfo2 and 3 for extendedInfo3. For own project it returns the preview
     * table's used column count, and for everything else 1, including own project when there is no
     * previewTable.
     */
    private int getFormatType() {
        if(extendedInfo2Button.isSelected()) {
            return 2;
        }
        if(extendedInfo3Button.isSelected()) {
            return 3;
        }
        if(ownProjectButton.isSelected() && previewTable != null) {
            return previewTable.getUsedColumnCount();
        }
        return 1;
    }

    @Override
    public void release() {
        // Detaches the shared static previewTable from this page's scroll pane but keeps the table
        // itself.
        previewScroll.setViewportView(null);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Selecting a button fires itemStateChanged, which rebuilds the preview and brings back
        // the predefined type buttons. basicInfoButton is chosen when no predefined type was
        // picked before.
        if(lastSelectedButton != null) {
            lastSelectedButton.setSelected(true);
        }
        else {
            basicInfoButton.setSelected(true);
        }
    }

    /**
     * Walks up the parents until it reaches a WizardDialog; returns null when the panel is not
     * inside one.
     */
    private WizardDialog findWizard(SelectTableTypePanel page) {
        Container p = page.getParent();
        while(p != null && !(p instanceof WizardDialog)) p = p.getParent();
        return (WizardDialog) p;
    }

    /**
     * The four options divide the choices into orders, transactions, the two basic quote types,
     * and the extended types together with own project.
     */
    @Override
    public boolean isFirstOption() {
        return currentOrderButton.isSelected();
    }

    @Override
    public boolean isSecondOption() {
        return transactionsButton.isSelected();
    }

    @Override
    public boolean isThirdOption() {
        return (basicInfoButton.isSelected() || basicInfoFixButton.isSelected()) ? true : false;
    }

    @Override
    public boolean isFourthOption() {
        return (extendedInfo1Button.isSelected() || extendedInfo2Button.isSelected() || extendedInfo3Button
                .isSelected() || ownProjectButton.isSelected()) ? true : false;
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }

    @Override
    public void componentMoved(ComponentEvent e) {
    }

    @Override
    public void componentResized(ComponentEvent e) {
        // Runs when the name row is resized.
        final WizardDialog wizard = findWizard(self);
        wizard.updateSteps();
    }

    @Override
    public void componentShown(ComponentEvent e) {
    }
}
