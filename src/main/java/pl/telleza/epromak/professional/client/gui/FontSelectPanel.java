/*
 * A wizard page where the user picks a table font family, size and bold flag, with a live preview
 * below. The controls start from the DefaultTableFont* application properties. setTable can bind a
 * target table, whose bold flag is copied at once, while its name and size are copied when the
 * preview table is built. Showing or hiding the panel rebuilds the preview: a UniversalTableModel
 * over the in-memory database with a fixed, trimmed column set, wrapped in a FontPreviewTable. Any
 * change in the three controls calls itemStateChanged, which re-applies the choice to that
 * preview.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.zlecenia.CustomBaseModel;
import pl.telleza.epromak.professional.client.zlecenia.PowiadomieniaTableModel;
import pl.telleza.epromak.professional.client.zlecenia.SelectDataColumnsPanel;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.gui.WizardPanel;

public class FontSelectPanel
        extends WizardPanel
        implements ItemListener
{
  JComboBox fontNameBox;
  JComboBox fontSizeBox;
  private FontPreviewTable previewTable;
  JCheckBox boldBox = new JCheckBox(I18n.getMessage("SelectTableFontPanel.bold"), AppProperties.getBoolean("DefaultTableFontIsBold", false));

  JScrollPane previewScroll;

  /**
   * Stays null until setTable is called; FontPreviewTable reads it to decide whether to copy row
   * height and font from it.
   */
  JTable table = null;

  public FontSelectPanel()
  {
    setLayout(new BorderLayout());


    fontNameBox = new JComboBox(FontFamilies.getFontFamilyNames());
    fontNameBox.setSelectedItem(AppProperties.getWithDefault("DefaultTableFontName", "Dialog"));
    // Falls back to the first family when nothing is selected after applying the stored name.
    if (fontNameBox.getSelectedIndex() == -1) {
      fontNameBox.setSelectedIndex(0);
    }
    fontNameBox.addItemListener(this);


    // Sizes are boxed as Integer so that setSelectedItem with an Integer, here and in
    // resetSettings and FontPreviewTable, matches entries by equals.
    Object[] sizes = new Object[ColumnConfigTable.fontSizes.length];
    for (int i = 0; i < sizes.length; i++)
      sizes[i] = new Integer(ColumnConfigTable.fontSizes[i]);
    fontSizeBox = new JComboBox(sizes);
    fontSizeBox.setSelectedItem(new Integer(AppProperties.getInt("DefaultTableFontSize", 12)));
    fontSizeBox.addItemListener(this);

    // FlowLayout(1) centres the controls.
    JPanel optionsPanel = new JPanel(new FlowLayout(1));
    optionsPanel.add(new JLabel(I18n.getMessage("SelectTableFontPanel.font")));
    optionsPanel.add(fontNameBox);
    optionsPanel.add(new JLabel(I18n.getMessage("SelectTableFontPanel.size")));
    optionsPanel.add(fontSizeBox);
    boldBox.addItemListener(this);
    optionsPanel.add(boldBox);
    add(optionsPanel, "North");

    JPanel previewPanel = new JPanel(new BorderLayout());
    previewPanel.add(new JLabel(I18n.getMessage("SelectTableFontPanel.preview")), "North");
    previewScroll = new JScrollPane();
    previewScroll.setPreferredSize(new Dimension(900, 385));
    previewPanel.add(previewScroll, "Center");
    add(previewPanel, "Center");
  }

  /**
   * The preview is rebuilt on every call, whether the panel is shown or hidden.
   */
  public void setVisible(boolean visible) {
    super.setVisible(visible);
    refreshPreview();
  }

  /**
   * The table must not be null; only its bold flag is copied here.
   */
  public void setTable(JTable table) {
    this.table = table;
    if (this.table.getFont() != null) {
      boolean bold = this.table.getFont().isBold();
      boldBox.setSelected(bold);
    }
  }

  private void refreshPreview() {
    QuotesTableBaseModel quotesModel = null;
    UniversalTableModel previewModel = null;
    Object customModel = null;
    int defaultLevel = 0;

    String columnNames = null;
    Map lineCountMap = null;
    String keyString = null;
    NameLookupMode sortMode = null;
    Container container = null;
    // Reads the target model's settings when it is a QuotesTableBaseModel; the line-count map is
    // copied only when it has entries.
    if ((table != null) && ((table.getModel() instanceof QuotesTableBaseModel))) {
      quotesModel = (QuotesTableBaseModel)table.getModel();
      columnNames = quotesModel.toColumnNamesString();
      keyString = quotesModel.toKeyString();
      if ((quotesModel instanceof QuotesTableModel)) {
        defaultLevel = quotesModel.getDefaultLevel();
        String[] columnNameList = ((QuotesTableModel)quotesModel).getSubscriptions();
        String[] sourceNames = ((QuotesTableModel)quotesModel).getSourceNames();
        String[] hiddenNames = ((QuotesTableModel)quotesModel).getHiddenNames();
        lineCountMap = quotesModel.getLineCountMap();
        HashMap lineCountCopy = null;
        if ((lineCountMap != null) && (lineCountMap.size() > 0)) {
          lineCountCopy = new HashMap(lineCountMap.size());
          lineCountCopy.putAll(lineCountMap);
        }
        sortMode = ((QuotesTableModel)quotesModel).getSortMode();
      }
    }
    else if ((table != null) && ((table.getModel() instanceof PowiadomieniaTableModel))) {
      String notificationName = ((PowiadomieniaTableModel)table.getModel()).getName();
    }
    else if (!(table instanceof ConfigurableTable)) {
      Container parent = getParent();
      while ((parent != null) && (!(parent instanceof WizardDialog)))
        parent = parent.getParent();
      if (parent == null)
        return;
      if (!(parent instanceof WizardDialog)) {
        return;
      }
      Class modelClass = ((SelectTableTypePanel)((WizardDialog)parent).getPanel(0)).getModelClass();
      if (modelClass.equals(UniversalTableModel.class)) {
        String headers = ((SelectTableTypePanel)((WizardDialog)parent).getPanel(0)).getSelectedHeaders();
        String fields = ((SelectTableTypePanel)((WizardDialog)parent).getPanel(0)).getSelectedFields();
      } else if (modelClass.getSuperclass().equals(CustomBaseModel.class)) {
        String dataColumns = ((SelectDataColumnsPanel)((WizardDialog)parent).getPanel(2)).getSelectedColumns();
        keyString = ((SelectDataColumnsPanel)((WizardDialog)parent).getPanel(2)).getSelectedFieldNames();
      }



      int lineCount = ((SelectLineCountPanel)((WizardDialog)parent).getPanel(1)).selectedCount();

      String[] stockKeys = ((SelectStocksToDisplayPanel)((WizardDialog)parent).getPanel(3)).getSelectedKeys();
      String[] stockNames = ((SelectStocksToDisplayPanel)((WizardDialog)parent).getPanel(3)).getSelectedNames();

      ((SelectStockIdentifierTypePanel)((WizardDialog)parent).getPanel(4)).selectedType();
    }


    // The preview always uses the NOTOW_PODSTAWOWE layout, with the ksColumn entry and the
    // KUPNO_SPRZ extra column removed from it.
    String columns = PredefinedTable.NOTOW_PODSTAWOWE.getColumns();
    columns = columns.replace(new StringBuffer().append(PredefinedTable.ksColumn).append(";;|").toString(), "");
    String extraColumns = PredefinedTable.NOTOW_PODSTAWOWE.getExtraColumns();
    extraColumns = extraColumns.replace("KUPNO_SPRZ|", "");

    previewModel = new UniversalTableModel(WindowManager.getInstance().memDb, columns, extraColumns, null, new String[] { "01" }, NameLookupMode.BY_ISIN, 1, null, null, true);


    if ((previewModel == null) && (customModel == null)) {
      return;
    }if (previewModel != null) {
      // A new preview table is built each time, so its constructor picks up the current target
      // table and box values.
      previewTable = new FontPreviewTable(this, previewModel);
      if (!previewModel.getClass().getSuperclass().equals(CustomBaseModel.class))
        ((QuotesTableModel)previewModel).detach();
    }
    // Detail-style models are shown without a header row.
    if ((previewModel != null) && (((Object)previewModel instanceof TableModelDetailsInfo) || ((Object)previewModel instanceof TableModelDetails2Info)))
    {
      previewTable.getTableHeader().setReorderingAllowed(false);
      previewTable.setTableHeader(null);
    }
    previewScroll.setViewportView(previewTable);

    // With a target table, the constructor has already copied its font; without one, this applies
    // the boxes' font and sizes the columns.
    if (table == null)
      previewTable.resizeRowsToContent();
  }

  public boolean isInputValid()
  {
    return fontSizeBox.getSelectedIndex() != -1;
  }
  public String getErrorMessage() { return I18n.getMessage("SelectTableFontPanel.errorMsg"); }

  public String getFontName() {
    return (String)fontNameBox.getSelectedItem();
  }
  public int getFontSize() {
    // Returns 12 when the size box is not built yet or has no selection, since FontPreviewTable
    // calls this while building the preview.
    if (fontSizeBox == null) return 12;
    if (fontSizeBox.getSelectedItem() != null) {
      return ((Integer)fontSizeBox.getSelectedItem()).intValue();
    }
    return 12;
  }

  public boolean isBold2()
  {
    return boldBox.isSelected();
  }

  /**
   * Restores the default table font settings (DefaultTableFontName, DefaultTableFontSize,
   * DefaultTableFontIsBold), the same values the panel starts with.
   */
  public void resetSettings()
  {
    // Each value that changes here fires itemStateChanged, so the preview follows the reset.
    fontNameBox.setSelectedItem(AppProperties.getWithDefault("DefaultTableFontName", "Dialog"));
    if (fontNameBox.getSelectedIndex() == -1) {
      fontNameBox.setSelectedIndex(0);
    }
    fontSizeBox.setSelectedItem(new Integer(AppProperties.getInt("DefaultTableFontSize", 12)));
    boldBox.setSelected(AppProperties.getBoolean("DefaultTableFontIsBold", false));
  }

  /**
   * Only usable after the preview has been built by setVisible; before that previewTable is null.
   */
  public TableModel getPreviewModel() {
    return previewTable.getModel();
  }

  public void itemStateChanged(ItemEvent event)
  {
    // Changes made before the first preview exists are ignored; the preview reads the boxes when
    // it is built.
    if (previewTable != null)
      previewTable.resizeRowsToContent();
  }
}
