/*
 * Modal Swing dialog that edits one alert definition and returns it as a single delimited string
 * from getResult. The definition holds up to eight condition rows of five cells, a name, an
 * enabled flag, an optional owner and a single/multiple type. The constructor builds the widgets
 * and parses an existing definition into the cells array and the controls. It also installs the
 * combo boxes filled by fillCombos as the table's cell editors. OK runs validateInput over the
 * same cells through rowValues, and only an empty error list lets buildResult encode the result
 * and close the dialog; otherwise the errors are shown as HTML above the example text. Cancel, or
 * closing the window, leaves the result null.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumnModel;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.gui.components.BaseDialog;
import pl.telleza.epromak.professional.client.gui.components.WindowDecorationUtil;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.IconCache;
import pl.telleza.epromak.professional.common.memdb.AlertDefinition;
import pl.telleza.epromak.professional.common.memdb.AlertFieldEnum;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Edytor warunkow alertu w modalnym oknie dialogowym.
 */
public class AlertDefinitionDialog extends BaseDialog
        implements ActionListener, ItemListener , MouseListener {
    /**
     * Przyklad prostego alertu.
     */
    private String exampleText =
            I18n.getMessage("AlertDefinitionDialog.example");
    /**
     * Both buttons share this dialog as their ActionListener; actionPerformed tells them apart by
     * comparing the event source with these references.
     */
    private JButton okButton =
            new JButton(I18n.getMessage("AlertDefinitionDialog.okButton"));
    private JButton cancelButton =
            new JButton(I18n.getMessage("AlertDefinitionDialog.cancelButton"));
    /**
     * Replaced in the constructor by the bar that ViewHelper builds, so this initial panel is
     * never displayed.
     */
    private JPanel buttonPanel = new JPanel();
    /**
     * Kolumna 1
     */
    private JComboBox fieldCombo = new JComboBox();
    /**
     * Kolumna 2
     */
    private JComboBox signCombo = new JComboBox();
    /**
     * Kolumna 3
     */
    private JComboBox column2Combo = new JComboBox();
    /**
     * Kolumna 4
     */
    private JComboBox column3Combo = new JComboBox();
    /**
     * Kolumna 5
     */
    private JComboBox targetCombo = new JComboBox();
    /**
     * Nazwa alertu
     */
    private JTextField messageField = new JTextField();
    /**
     * Read-only HTML view that shows the example text, and after a failed OK the error list
     * followed by the example; examplePane wraps it for scrolling.
     */
    private JTextPane messagePane = new JTextPane();
    JScrollPane examplePane = new JScrollPane(messagePane);
    /**
     * Nazwy kolumn tabeli
     */
    String[] columnNames = {
            I18n.getMessage("AlertDefinitionDialog.column1"), "+ -",
            I18n.getMessage("AlertDefinitionDialog.column2"), "< >",
            I18n.getMessage("AlertDefinitionDialog.column3"), ""
    };
    /**
     * Wartosci komorek tabeli
     */
    Object[][] cells;
    /**
     * Tabela warunkow
     */
    private JTable conditionTable;
    /**
     * Definicja alertu
     */
    private String result = null;
    /**
     * Wykaz dostepnych kodow pol alertu
     */
    private final String[] codes = AlertDefinition.listFieldNames();
    /**
     * Maps between the keys shown in sourceCombo and owner ids: translate is used when writing the
     * result and reverseTranslate when loading an existing definition.
     */
    private final FrameTitleRegistry source;
    /**
     * Owner selector; buildResult writes an owner only while it is enabled, and itemStateChanged
     * toggles that from the radio buttons.
     */
    private final NumericComboBox sourceCombo;
    /**
     * Created only outside the lite edition, so they stay null there; every use in the constructor
     * is guarded by Edition.isProfessional.
     */
    private JRadioButton liteRadio, activeRadio;
    /**
     * Mutually exclusive pair; the single-type radio's state becomes the last field of the result
     * and is restored from extractRepeatFlag.
     */
    private JRadioButton singleTypeRadio, multiTypeRadio;
    /**
     * Starts selected, so a new alert is enabled unless the user clears it; its state is the third
     * field of the result.
     */
    private JCheckBox activeCheckbox;
    private static Logf LOG = new Logf(AlertDefinitionDialog.class);

    /**
     * Tworzy okno podajac okno nadrzedne, opcjonalnie definicje alertu
     * (dla edycji), rejestr tytulow oraz wstepnie wybranego wlasciciela.
     *
     * @param owner okno nadrzedne
     * @param code definicja edytowanego alertu lub null
     * @param registry rejestr tytulow
     * @param trScope wstepnie wybrany element listy wlascicieli lub null
     */
    public AlertDefinitionDialog(Frame owner, String code,
                                 FrameTitleRegistry registry, String trScope) {
        // The third argument makes the dialog modal, so the caller's code after showing it resumes
        // only once the dialog is disposed and getResult is ready.
        super(owner,
                I18n.getMessage("AlertDefinitionDialog.title"),
                true);

        // Replaces the field's initial value: placeholders {0} to {20} in the localized example
        // are filled with these 21 localized field names, in this order, so the list position
        // decides which placeholder each name lands in.
        exampleText = replacePlaceholders(
                I18n.getMessage("AlertDefinitionDialog.example"),
                new String[]{I18n.getMessage("AlertDefinitionDialog.ZMIANA"),
                        I18n.getMessage("AlertField.ZMIANA_PROC_DO_ODN_ABS"),
                        I18n.getMessage("AlertField.KURS_AKTUALNY"),
                        I18n.getMessage("AlertField.KURS_ODNIESIENIA"),
                        I18n.getMessage("AlertField.ZMIANA_PROC_DO_ODN"),
                        I18n.getMessage("AlertField.KURS_AKTUALNY"),
                        I18n.getMessage("AlertField.KURS_ODNIESIENIA"),
                        I18n.getMessage("AlertField.ZMIANA_PROC_DO_ODN"),
                        I18n.getMessage("AlertField.OBROT_TRANSAKCJI"),
                        I18n.getMessage("AlertField.KURS_AKTUALNY"),
                        I18n.getMessage("AlertField.KURS_POPRZ_TRANS"),
                        I18n.getMessage("AlertField.ZMIANA_PROC_DO_POPRZ"),
                        I18n.getMessage("AlertField.KURS_AKTUALNY"),
                        I18n.getMessage("AlertField.KURS_POPRZ_TRANS"),
                        I18n.getMessage("AlertField.ZMIANA_PROC_DO_POPRZ"),
                        I18n.getMessage("AlertField.ZMIANA_PROC_DO_POPRZ_ABS"),
                        I18n.getMessage("AlertField.LIMIT_SPRZEDAZY"),
                        I18n.getMessage("AlertField.LIMIT_KUPNA"),
                        I18n.getMessage("AlertField.WOLUMEN_KUPNA"),
                        I18n.getMessage("AlertField.OBROT_TRANSAKCJI"),
                        I18n.getMessage("AlertField.OBROT_NA_SESJI")});

        // The icon folder comes from the chart style property IconsFolder; if the cache yields no
        // icon, the dialog keeps its default icon.
        ImageIcon icon = IconCache.getInstance().
                getIcon("/icons/" +
                        ChartStyles.getStyles().
                        getProperty("IconsFolder", "") +
                        "/favicon.png");

        LOG.info("przed");
        if (icon != null) {
            this.setIconImage(icon.getImage());
        }

        this.source = registry;
        // Disposing on close leaves result at its initial null, so closing through the window
        // frame reads as a cancel.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.getContentPane().setLayout(new BorderLayout());
        JPanel framePanel = new JPanel(new BorderLayout());
        framePanel.setBorder(new EmptyBorder(new Insets(4, 4, 0, 0)));
        this.getContentPane().add(framePanel, BorderLayout.CENTER);

        List buttons = new ArrayList();
        buttons.add(cancelButton);
        buttons.add(okButton);
        // Cancel is placed before OK in the list handed to the button-bar builder.
        buttonPanel = ViewHelper.createButtonBar(null, null, buttons);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        framePanel.add(buttonPanel, BorderLayout.SOUTH);
        this.setMinimumSize(new Dimension(MIN_WIDTH, MIN_HEIGHT));

        JPanel alertPanel = new JPanel(new BorderLayout(2, 2));
        JPanel northPanel = new JPanel(new BorderLayout(3, 1));
        // The lite edition gets a plain label instead of the owner-scope radio pair, so liteRadio
        // and activeRadio are never created there.
        if(Edition.isLite()) {
            JLabel label = new JLabel(I18n.
                    getMessage("AlertDefinitionDialog.labelLite"));
            label.setPreferredSize(
                    new Dimension(120, label.getPreferredSize().height));
            northPanel.add(label, BorderLayout.WEST);
        }else{
            JPanel radioPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 3));
            radioPanel.add(new JLabel(I18n.
                    getMessage("AlertDefinitionDialog.label")));
            ButtonGroup radioGroup = new ButtonGroup();
            liteRadio = new JRadioButton(I18n.
                    getMessage("AlertDefinitionDialog.radioButton1"), false);
            radioGroup.add(liteRadio);
            activeRadio =
                    new JRadioButton(I18n.
                            getMessage("AlertDefinitionDialog.radioButton2"),
                            false);
            radioGroup.add(activeRadio);
            radioPanel.add(Box.createRigidArea(new Dimension(4, 10)));
            radioPanel.add(liteRadio);
            radioPanel.add(Box.createRigidArea(new Dimension(4, 10)));
            radioPanel.add(activeRadio);

            northPanel.add(radioPanel, BorderLayout.WEST);
            // Listeners are attached before any radio is selected below, so the later setSelected
            // calls already run itemStateChanged and set sourceCombo's enabled state.
            liteRadio.addItemListener(this);
            activeRadio.addItemListener(this);
        }

        sourceCombo = new NumericComboBox();
        // The combo lists every key from the registry; trScope is matched against these keys, not
        // against translated owner ids.
        ComboListModel cmModel = new ComboListModel(registry.getAllKeys());

        sourceCombo.setModel(cmModel);

        // Preselects trScope only if it equals one of the model's elements; a null or unknown
        // trScope leaves nothing selected (index -1) rather than selecting the first entry.
        String previousIndex = null;
        if (trScope != null) {
            for (int i=0; i < cmModel.getSize(); i++) {
                if (cmModel.getElementAt(i).equals(trScope)) {
                    previousIndex = (String)cmModel.getElementAt(i);
                    break;
                }
            }
            if (previousIndex != null) {
                sourceCombo.setSelectedItem(previousIndex);
            } else {
                sourceCombo.setSelectedIndex(-1);
            }
        } else {
            sourceCombo.setSelectedIndex(-1);
        }
        northPanel.add(sourceCombo, BorderLayout.CENTER);
        // Checkbox placed at the east side of the top row; its preferred panel width is 350 in the
        // lite edition and 200 otherwise.
        activeCheckbox = new JCheckBox(I18n.getMessage(
                "AlertDefinitionDialog.setActiveLiteCheckbox"));
        activeCheckbox.setVerticalAlignment(JCheckBox.BOTTOM);
        activeCheckbox.setSelected(true);
        JPanel checkboxPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 1, 1));
        if(Edition.isLite()){
            checkboxPanel.setPreferredSize(new Dimension(350, checkboxPanel.getPreferredSize().height));}
        else{
            checkboxPanel.setPreferredSize(new Dimension(200, checkboxPanel.getPreferredSize().height)); }
        checkboxPanel.add(activeCheckbox);
        northPanel.add(checkboxPanel, BorderLayout.EAST);

        JPanel alertPanel2 = new JPanel(new BorderLayout(2, 2));
        JLabel messageLabel =
                new JLabel(I18n.getMessage("AlertDefinitionDialog.message"));
        messageLabel.setPreferredSize(new Dimension(120,
                messageLabel.getPreferredSize().height));
        alertPanel2.add(messageLabel, BorderLayout.WEST);

        alertPanel2.add(messageField, BorderLayout.CENTER);

        JPanel alertPanel4 = new JPanel(new BorderLayout(2, 2));
        JLabel radioLabel = new JLabel(I18n.getMessage("TableModelAlerts.type"));
        radioLabel.setPreferredSize(new Dimension(120,
                radioLabel.getPreferredSize().height));
        alertPanel4.add(radioLabel, BorderLayout.WEST);
        JPanel singlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        ButtonGroup singleGroup = new ButtonGroup();
        singleTypeRadio = new JRadioButton(I18n.getMessage("TableModelAlerts.singleType"), true);
        singleGroup.add(singleTypeRadio);
        multiTypeRadio = new JRadioButton(I18n.getMessage("TableModelAlerts.multiType"), false);
        singleGroup.add(multiTypeRadio);
        singlePanel.add(singleTypeRadio);
        singlePanel.add(multiTypeRadio);
        alertPanel4.add(singlePanel,BorderLayout.CENTER);
        alertPanel.add(alertPanel2, BorderLayout.NORTH);
        alertPanel.add(alertPanel4, BorderLayout.CENTER);
        // Editing an existing definition: the name, owner, enabled flag and type are read back out
        // of the code string before the table is built.
        if (code != null) {
            String nameDescr = AlertDefinition.extractName(code);
            messageField.setText(nameDescr);
            String codeSelected =
                    AlertDefinition.extractOwnerId(code);
            // A stored owner selects its display key and, in the professional edition, the active
            // radio, which enables the combo; no owner selects the lite radio, which disables it,
            // so saving again still writes no owner.
            if (codeSelected != null) {
                sourceCombo.setSelectedItem(registry.
                        reverseTranslate(codeSelected));
                if(Edition.isProfessional()) {
                    activeRadio.setSelected(true);
                }
            } else if (Edition.isProfessional()) {
                liteRadio.setSelected(true);
            }
            // buildResult writes the checkbox as the third field and the single-type radio as the last.
            activeCheckbox.setSelected(AlertDefinition.extractEnabledFlag(code));
            // The repeat flag read back here is what buildResult wrote from singleTypeRadio, so
            // true restores the single-type choice.
            boolean singleType = AlertDefinition.extractRepeatFlag(code);
            if(singleType) singleTypeRadio.setSelected(true);
            else multiTypeRadio.setSelected(true);
        } else {
            // A new alert in the professional edition starts on the lite radio, so the owner combo
            // begins disabled.
            if(Edition.isProfessional()) {
                liteRadio.setSelected(true);
            }
        }
        // The combos are filled before the table is built, because their preferred sizes set the
        // row height and the column widths below.
        fillCombos();
        // Splits the stored conditions into the cells array; with a null code every cell stays
        // null, which cellValue reads as an empty string.
        loadCells(code);
        ValueTableModel tableModel = new ValueTableModel(this);
        conditionTable = new JTable(tableModel);
        // Row height follows the combo height, minus 2, so the combo editors fit inside a row.
        conditionTable.setRowHeight(targetCombo.getPreferredSize().height - 2);
        conditionTable.addMouseListener(this);
        conditionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        conditionTable.setRowSelectionAllowed(true);
        conditionTable.setColumnSelectionAllowed(false);
        // Makes the table stop cell editing when focus leaves it, so a value still being typed
        // reaches the model before OK triggers validation.
        conditionTable.
                putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        // ustaw milczaco ustalone szerokosci kolumn
        TableColumnModel colModel = conditionTable.getColumnModel();
        // Columns 0 to 4 are edited through the five combos; column 5 gets no editor and is
        // handled by mouseClicked instead.
        colModel.getColumn(0).setCellEditor(new DefaultCellEditor(fieldCombo));
        colModel.getColumn(1).setCellEditor(new DefaultCellEditor(signCombo));
        colModel.getColumn(2).
                setCellEditor(new DefaultCellEditor(column2Combo));
        colModel.getColumn(3).
                setCellEditor(new DefaultCellEditor(column3Combo));

        colModel.getColumn(4).setCellEditor(new DefaultCellEditor(targetCombo));

        colModel.getColumn(0).
                setPreferredWidth(fieldCombo.getPreferredSize().width);
        colModel.getColumn(1).
                setPreferredWidth(signCombo.getPreferredSize().width + 5);
        colModel.getColumn(2).
                setPreferredWidth(column2Combo.getPreferredSize().width);
        colModel.getColumn(3).
                setPreferredWidth(column3Combo.getPreferredSize().width + 6);
        colModel.getColumn(4).
                setPreferredWidth(targetCombo.getPreferredSize().width);

        // Column 5 is sized to the text the table shows in row 0 of that column, in the table's
        // font, plus 25 pixels of padding.
        JLabel lab = new JLabel((String) conditionTable.getValueAt(0, 5));
        lab.setFont(conditionTable.getFont());
        conditionTable.getColumnModel().getColumn(5).
                setPreferredWidth(lab.getPreferredSize().width + 25);
        // The two operator columns, arithmetic and comparison, use TableHeaderRenderer instead of
        // the default cell renderer.
        colModel.getColumn(1).setCellRenderer(new TableHeaderRenderer());
        colModel.getColumn(3).setCellRenderer(new TableHeaderRenderer());

        JPanel topPanel = new JPanel(new BorderLayout(2, 6));
        topPanel.add(alertPanel, BorderLayout.CENTER);
        topPanel.add(northPanel, BorderLayout.NORTH);
        topPanel.add(new JLabel(I18n.getMessage(
                "AlertDefinitionDialog.conditions")), BorderLayout.SOUTH);

        JPanel basePanel = new JPanel(new BorderLayout());
        basePanel.add(topPanel, BorderLayout.NORTH);
        // dodaj panel wyswietlajacy przyklad
        messagePane.setEditable(false);
        messagePane.setContentType("text/html");
        messagePane.setText("<html><body>" + (exampleText) + "</body></html>");
        examplePane.setPreferredSize(new Dimension(620, 200));
        basePanel.add(examplePane, BorderLayout.SOUTH);

        JScrollPane scrollPane = new JScrollPane(conditionTable);
        // The table area is tall enough for all rows plus one header row, capped at 204 pixels;
        // with a row height of 20 and 8 rows that is 5 + 20 * 9 = 185, while a row height of 25
        // gives 230 and is capped at 204.
        scrollPane.setPreferredSize(
                new Dimension(620,
                        Math.min(204, 5 + conditionTable.getRowHeight() *
                                (conditionTable.getRowCount() + 1))));
        basePanel.add(scrollPane, BorderLayout.CENTER);
        framePanel.add(basePanel, BorderLayout.CENTER);

        // pack runs only when the custom dialog decorations are off; the initial size of 644 by
        // 564 is then applied either way.
        if (!WindowDecorationUtil.usesEpmDialogs()) {
            pack();
        }
        this.setInitialSize(644,564);

        Dimension dlgSize = getSize();

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        // Centres the dialog using its current size; a 1920 by 1080 screen and a 644 by 564 dialog
        // give the position (638, 258).
        setLocation((screenSize.width - dlgSize.width) / 2,
                (screenSize.height - dlgSize.height) / 2);

        // Queued on the event thread so the scroll reset runs after the pending layout work.
        SwingUtilities.invokeLater(new ScrollResetTask(this));
    }

    /**
     * Fills an 8 by 5 grid; splitConditions must give no more than 8 rows of at most 5 parts, or
     * the index goes out of range.
     */
    private void loadCells(String code) {
        cells = new Object[8][];

        for (int i = 0; i < cells.length; i++) {
            cells[i] = new Object[5];
        }
        if (code != null) {
            String[][] conditions =
                    AlertDefinition.splitConditions(code);

            for (int i = 0; i < conditions.length; i++) {
                for (int y = 0; y < conditions[i].length; y++) {
                    // A part that AlertFieldEnum recognises becomes an AlertFieldItem, so the
                    // editors and validateInput treat it as a field; any other part, such as a
                    // number, stays a plain string.
                    AlertFieldEnum aFE =
                            AlertFieldEnum.fromRealValue(conditions[i][y]);
                    if (null != aFE) {
                        cells[i][y] =
                                new AlertFieldItem(this, aFE.getRealValue());
                    } else {
                        cells[i][y] = conditions[i][y];
                    }
                }
            }
        }
    }

    /**
     * Every code goes into targetCombo, but fieldCombo and column2Combo leave out PKC and PCRO, so
     * those two codes can only be chosen in column 5.
     */
    private void fillCombos() {
        for (int i = 0; i < codes.length; i++) {
            AlertFieldItem aFI = new AlertFieldItem(this, codes[i]);
            if (!"PKC".equals(codes[i]) && !"PCRO".equals(codes[i])) {
                fieldCombo.addItem(aFI);
                column2Combo.addItem(aFI);
            }
            targetCombo.addItem(aFI);
        }
        // Column 5 is editable, so the user can type a numeric threshold instead of picking a
        // field.
        targetCombo.setEditable(true);

        String[] ops = AlertDefinition.listArithmeticOps();
        // puste miejsce
        signCombo.addItem("");

        // These operators follow the leading empty entry, so the arithmetic operator can be left
        // blank and the row compares a single operand.
        for (int i = 0; i < ops.length; i++) {
            signCombo.addItem(ops[i]);
        }
        String[] rels = AlertDefinition.listComparisonOps();
        for (int i = 0; i < rels.length; i++) {

            column3Combo.addItem(rels[i]);
        }
    }

    /**
     * Builds the definition string that getResult returns. Non-empty rows are joined
     * with ";" and the cells of a row with ",". The name, the checkbox flag, the owner and the
     * single-type flag follow, each after "~~~". For example, a row with a field item X, an empty
     * operator, an empty second operand, "<" and "10", named "A", gives
     * "X,,,<,10~~~A~~~true~~~owner~~~true". Because these characters are separators,
     * validateInput rejects "~" in the name, and ";" or "~" in column 5.
     */
    private void buildResult() {
        // Rows that rowValues reports as null are skipped entirely, so no separator is written for
        // them.
        StringBuffer code = new StringBuffer(512);
        for (int i = 0; i < cells.length; i++) {
            Object[] row =
                    rowValues(i);

            if (null != row) {

                if (code.length() > 0) {
                    code.append(";");
                }
                for (int j = 0; j < cells[i].length; j++) {
                    if (j > 0) {
                        code.append(",");
                    }
                    if (row[j] instanceof AlertFieldItem) {
                        code.append(((AlertFieldItem) row[j]).getFieldName());
                    } else {
                        // Empty cells come back from cellValue as "", so a row keeps all four
                        // commas; with only the first and last two cells set you get "X,,,<,10".
                        code.append(row[j]);
                    }
                }
            }
        }
        // With no informative rows the result stays null; validateInput reports such input as an
        // error, so OK does not reach this case.
        if (code.length() == 0) {
            this.result = null;
        } else {
            code.append("~~~");
            code.append(messageField.getText());
            code.append("~~~");
            code.append(activeCheckbox.isSelected());
            code.append("~~~");
            // While the lite radio keeps the combo disabled the owner field stays empty; likewise
            // a key that translate maps to null writes nothing between the separators.
            if(sourceCombo.isEnabled()){String wlasciciel =
                    source.translate((String) sourceCombo.getSelectedItem());
                if (null != wlasciciel) {
                    code.append(wlasciciel);
                }}
            code.append("~~~");
            code.append(singleTypeRadio.isSelected());
            this.result = code.toString();
        }
    }

    /**
     * Converts decimal commas to dots and writes the converted string back into cells, so the
     * table itself changes on every validation or build pass; the returned copy is also trimmed,
     * while the stored one keeps its spaces.
     */
    private Object cellValue(int row, int col) {
        if (null==cells[row][col]) return "";
        if (!(cells[row][col] instanceof AlertFieldItem)) {
            cells[row][col] =
                    ((String) cells[row][col]).replaceAll(",",
                            ".");
            return ((String) cells[row][col]).trim();
        }
        return cells[row][col];

    }

    /**
     * Returns the five cell values of the row, or null when every one is the empty string, so a
     * row counts as used as soon as one cell has text or a field item.
     */
    private Object[] rowValues(int row) {
        boolean informative = false;
        Object[] values = new Object[cells[row].length];
        for (int cell = 0; cell < values.length; cell++) {
            values[cell] = cellValue(row, cell);
            if(values[cell] instanceof AlertFieldItem){
                informative = true;
            }else if (((String)values[cell]).length() > 0){
                informative = true;
            }
        }
        if(!informative) {
            return null; // wiersz nieistotny (wszystko puste)
        }else {
            return values;
        }
    }

    /**
     * Only the OK and Cancel buttons are registered here; a source that is neither does nothing.
     */
    public void actionPerformed(ActionEvent actionEvent) {

        if (actionEvent.getSource() == this.okButton) {
            ArrayList problems = validateInput();

            if (null == problems || problems.size() == 0) // OK
            {
                // The result is encoded before dispose, so getResult holds it as soon as the modal
                // dialog returns control to its caller.
                buildResult();
                this.dispose();
            } else // pokaz problemy
            {
                // Builds an HTML list with one line per problem, then a blank line and the example
                // text, and shows it in the same pane that held the example.
                StringBuffer examples =
                        new StringBuffer((problems.size() + 1) * 80);

                examples.append(I18n.
                        getMessage("AlertDefinitionDialog.defError"));
                for (Iterator iterator = problems.iterator();
                     iterator.hasNext(); ) {
                    String element = (String) iterator.next();

                    examples.append("<br>");
                    examples.append(element);
                }
                examples.append("<br>&nbsp;<br>");
                examples.append(exampleText);
                examples.append("</body></html>");

                messagePane.setText(examples.toString());
                //przewijam do góry
                SwingUtilities.invokeLater(new ScrollResetter(this));
            }

        } else if (actionEvent.getSource() == this.cancelButton) {
            // Clearing the result here means a cancel returns null even after an earlier OK
            // attempt that failed validation.
            this.result = null;
            this.dispose();
        }
    }

    /**
     * A field item never counts as empty; a null or zero-length string does, while a string
     * holding only spaces does not.
     */
    private static boolean isEmpty(Object candidate) {
        if (null != candidate && candidate instanceof AlertFieldItem)
            return false;
        if (null == candidate || ((String) candidate).length() == 0)
            return true;
        return false;
    }

    /**
     * Sprawdza poprawnosc zawartosci okna.
     * @return lista komunikatow o bledach (pusta, gdy brak bledow)
     */
    private ArrayList validateInput() {
        // stworz liste bledow
        ArrayList errorList = new ArrayList();
        // A name made only of spaces is also rejected because of the trimmed length check.
        if (isEmpty(messageField.getText())||messageField.getText().trim().length()==0) {
            errorList.add(messageError);
        }
        // "~" is refused in the name because buildResult separates the name from the other fields
        // with "~~~".
        if (null!=messageField.getText()&&messageField.getText().indexOf("~") >= 0) {
            errorList.add(charError);
        }
        int rowCount = 0;
        for (int row = 0; row < cells.length; row++) {
            Object[] values = rowValues(row);

            if (null == values)
                continue; // pusty wiersz
            // Operands are columns 1 and 3 and the arithmetic operator is column 2: with no
            // operator, exactly one operand may be set; both empty asks for column 1, both set
            // asks for an operator.
            ++rowCount;
            // 1,2
            if (isEmpty(values[1])) {
                if (isEmpty(values[0]) && isEmpty(values[2]))
                    errorList.add(rowLabel + (row + 1) + "</b>: " + valueError + " <b>1</b> (" + columnNames[0] +
                            ")");
                else if (!isEmpty(values[0]) && !isEmpty(values[2]))
                    errorList.add(rowLabel + (row + 1) + "</b>: " + operatorError + "<b>2</b> (" + columnNames[1] + ")");
            } else {
                // With an operator chosen, both operands must be present, and each missing one is
                // reported separately.
                if (isEmpty(values[0]))
                    errorList.add(rowLabel + (row + 1) + "</b>: " + valueError +
                            " <b>1</b> (" + columnNames[0] + ")");
                if (isEmpty(values[2]))
                    errorList.add(rowLabel + (row + 1) + "</b>: " + valueError +
                            " <b>3</b> (" + columnNames[2] + ")");
            }

            // 3
            if (isEmpty(values[3]))
                errorList.add(rowLabel + (row + 1) + "</b>: " + operatorError + " <b>4</b> (&lt &gt)");

            // 4
            if (isEmpty(values[4])) {
                errorList.add(rowLabel + (row + 1) + "</b>: " + valueError + " <b>5</b> (" + columnNames[4] + ")");
                // The remaining checks need a value, so an empty column 5 ends this row's checks
                // after reporting it.
                continue;
            }

            // Column 5 is accepted as is when it names a known field code, whether picked as a
            // field item or typed as plain text equal to a code.
            boolean equalsOneOfCodes = false;
            for (int i = 0; i < codes.length; i++) {
                if (values[4] != null && values[4] instanceof AlertFieldItem) {
                    if (((AlertFieldItem) values[4]).getFieldName().
                            equals(codes[i])) {
                        equalsOneOfCodes = true;
                        break;
                    }
                } else {
                    if (values[4].equals(codes[i])) {
                        equalsOneOfCodes = true;
                        break;
                    }
                }
            }
            // Anything else must be numeric: the separator characters are refused, and a trailing
            // percent sign is cut at its first "%" before parsing, so "5%" is checked as "5".
            if (!equalsOneOfCodes) {
                if (values[4] != null && !(values[4] instanceof AlertFieldItem)) {
                    values[4] =
                            ((String) values[4]).replaceAll(",", ".");
                }
                // wartosci wybrane z listy pol nie sa sprawdzane
                if (!(values[4] instanceof
                        AlertFieldItem)) {
                    if (((String) values[4]).indexOf('~') !=
                            -1)
                        errorList.add(rowLabel + (row + 1) + column5Label +
                                columnNames[4] +
                                charError1);
                    if (((String) values[4]).indexOf(';') !=
                            -1)
                        errorList.add(rowLabel + (row + 1) + column5Label +
                                columnNames[4] +
                                charError2);
                    if (((String) values[4]).indexOf(",") != -1)
                        errorList.add(rowLabel + (row + 1) + column5Label +
                                columnNames[4] +
                                charError3);
                    // The cut only changes this local copy; cells keep the "%" and buildResult
                    // writes it unchanged.
                    if (((String) values[4]).endsWith("%"))
                        values[4] =
                                ((String) values[4]).substring(0,
                                        ((String) values[4]).
                                                indexOf('%'));
                    // Double.parseDouble decides numeric validity, so forms such as "1e3" are
                    // accepted while "abc" adds fieldError.
                    try {
                        Double.parseDouble((String) values[4]);
                    } catch (NumberFormatException ex) {
                        errorList.add(rowLabel + (row + 1) + column5Label +
                                columnNames[4] +
                                fieldError);

                        if (((String) values[4]).indexOf(",") != -1)
                            errorList.add(rowLabel + (row + 1) + column5Label +
                                    columnNames[4] +
                                    commaError);

                    }
                }

            }

        }
        // At least one informative row is needed; an all-empty table yields this single error.
        if (rowCount == 0) {
            errorList.add(I18n.getMessage("AlertDefinitionDialog.conditionError"));
        }
        return errorList;
    }

    /**
     * Zwraca definicje alertu lub null.
     */
    public String getResult() {
        // Null until a successful OK, and null after Cancel or when the window is closed.
        return this.result;
    }

    /**
     * A click in column 5 clears all five editable cells of that row through the table model,
     * making it an empty row that buildResult and validateInput skip.
     */
    public void mouseClicked(MouseEvent e) {
        if (conditionTable.columnAtPoint(e.getPoint()) == 5) {
            int i = conditionTable.rowAtPoint(e.getPoint());
            for (int y = 0; y < cells[i].length; y++) {
                conditionTable.getModel().setValueAt(null,

                        (conditionTable.rowAtPoint(e.getPoint())), y);

            }
            conditionTable.repaint();

        }
    }

    public void mouseEntered(MouseEvent e) {

    }

    public void mouseExited(MouseEvent e) {

    }

    public void mousePressed(MouseEvent e) {

    }

    public void mouseReleased(MouseEvent e) {

    }

    /**
     * Only SELECTED events matter, since each switch also fires a DESELECTED event for the other
     * radio.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            if (e.getSource() == liteRadio) {
                sourceCombo.setEnabled(false);
            } else if (e.getSource() == activeRadio) {
                // Selecting all editor text lets the user type over the current owner key straight
                // away.
                sourceCombo.setEnabled(true);
                sourceCombo.getEditor().selectAll();
            }
        }
    }

    /**
     * Each "{i}" token, for i from 0 to params.length - 1, is replaced in every place it appears;
     * tokens past the array stay as they are, so "{0} > {1}" with the names A and B gives "A > B".
     */
    private String replacePlaceholders(String input, String[] params) {
        for (int i = 0; i < params.length; i++) {
            String token = "{" + i + "}";
            if (input.contains(token)) {
                input = input.replace(token, params[i]);
            }
        }
        return input;
    }

    // napisy komunikatow
    private String column5Label =
            I18n.getMessage("AlertDefinitionDialog.column5");
    private String rowLabel =
            I18n.getMessage("AlertDefinitionDialog.row");
    private String messageError =
            I18n.getMessage("AlertDefinitionDialog.messageError");
    private String operatorError =
            I18n.getMessage("AlertDefinitionDialog.operatorError");
    private String valueError =
            I18n.getMessage("AlertDefinitionDialog.valueError");
    private String charError =
            I18n.getMessage("AlertDefinitionDialog.charError");
    private String charError1 =
            I18n.getMessage("AlertDefinitionDialog.charError1");
    private String charError2 =
            I18n.getMessage("AlertDefinitionDialog.charError2");
    private String charError3 =
            I18n.getMessage("AlertDefinitionDialog.charError3");
    private String fieldError =
            I18n.getMessage("AlertDefinitionDialog.fieldError");
    private String commaError =
            I18n.getMessage("AlertDefinitionDialog.commaError");
    /**
     * Minimum dialog size applied in the constructor through setMinimumSize, width 200 and height
     * 400.
     */
    private static int MIN_HEIGHT = 400;
    private static int MIN_WIDTH = 200;
}
