/*
 * Shows credit agreements with up to three button columns: repay, take and details.
 * configureColumns removes the columns the caller turns off and keeps view indices for the buttons
 * that remain. The details column is always kept. Those indices drive isCellEditable, which makes
 * only button cells editable. They also drive isCellSelectable, which asks KredytButtonRules
 * whether a loan's take or repay button applies. A disabled button's index is set to -1, and its
 * editor getter returns null.
 */
package pl.telleza.epromak.professional.client.gui.kredyty_szczegoly;

import java.math.BigDecimal;
import java.util.Date;

import javax.swing.Icon;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.UmowaKredytowaDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormattedTable;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.gui.mvc.framework.editor.ButtonCellEditor;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.ButtonCellRenderer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.DateCellRenderer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.NumberCellRenderer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.RightAlignedTextRenderer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.StringCellRenderer;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.util.Logf;

public class LoanTable extends FormattedTable
{
  private static final Logf LOG = new Logf(LoanTable.class);
  /**
   * The editors stay null when their column is disabled; the details editor is always created.
   */
  private ButtonCellEditor takeButton;
  private ButtonCellEditor repayButton;
  private ButtonCellEditor detailsButton;
  /**
   * View column indices, not model indices; -1 means the column was removed.
   */
  private int takeColumn;
  private int repayColumn;
  private int detailsColumn;

  public ButtonCellEditor getDetailsButton()
  {
    return this.detailsButton;
  }

  public LoanTable(KredytSzczegTableModel model, boolean justifyColumns, boolean isTake, boolean isRepay, boolean enableDebetColumn)
  {
    super(model, justifyColumns);
    // Columns are set up once here, so the flags cannot be changed after construction.
    configureColumns(isTake, isRepay, enableDebetColumn);
  }

  private void configureColumns(boolean isTake, boolean isRepay, boolean enableDebetColumn) {
    // 4 is JTable.AUTO_RESIZE_ALL_COLUMNS, so every column shares width changes in proportion.
    setAutoResizeMode(4);

    setupHeaders(2, 2, 4, 4, 4, 0, 4);

    KredytSzczegTableModel model = (KredytSzczegTableModel)getTableModel();
    // With KredytSzczegTableModel fixing ten columns, this loop body never runs.
    int columnCount = model.getColumnCount();
    for (int i = 10; i < columnCount; i++) {
      removeColumn(getColumnModel().getColumn(9));
    }

    // view indices of the button columns shift left as columns before them are removed
    this.repayColumn = 7;
    this.takeColumn = 8;
    this.detailsColumn = 9;

    // Preferred widths in pixels for the six data columns that are always present.
    getColumnModel().getColumn(0).setPreferredWidth(80);

    getColumnModel().getColumn(1).setPreferredWidth(150);

    getColumnModel().getColumn(2).setPreferredWidth(100);

    getColumnModel().getColumn(3).setPreferredWidth(100);

    getColumnModel().getColumn(4).setPreferredWidth(100);

    getColumnModel().getColumn(5).setPreferredWidth(110);

    // Removing the debit column shifts every button column left by one. Without it the indices
    // become repay 6, take 7, details 8.
    if (enableDebetColumn)
      getColumnModel().getColumn(6).setPreferredWidth(150);
    else {
      removeColumn(getColumnModel().getColumn(6));
      this.repayColumn -= 1;
      this.takeColumn -= 1;
      this.detailsColumn -= 1;
    }

    // The default renderers apply by column class, so BigDecimal cells show two decimals and
    // column 5 uses the date renderer.
    NumberCellRenderer referenceRenderer = new NumberCellRenderer(2, false);
    referenceRenderer.disableRowColors();
    setDefaultRenderer(BigDecimal.class, referenceRenderer);

    StringCellRenderer shadowRenderer = new StringCellRenderer(false);
    shadowRenderer.disableRowColors();
    RightAlignedTextRenderer rar = new RightAlignedTextRenderer();
    rar.disableRowColors();
    getColumnModel().getColumn(0).setCellRenderer(shadowRenderer);
    getColumnModel().getColumn(1).setCellRenderer(shadowRenderer);

    getColumnModel().getColumn(2).setCellRenderer(rar);
    getColumnModel().getColumn(3).setCellRenderer(rar);
    getColumnModel().getColumn(4).setCellRenderer(rar);
    // If the debit column was removed, view index 6 already holds the first remaining button
    // column. The button renderer set further down replaces this renderer in every case, so that
    // later assignment must stay after this one.
    getColumnModel().getColumn(6).setCellRenderer(rar);

    DateCellRenderer dr = new DateCellRenderer();
    dr.disableRowColors();
    setDefaultRenderer(Date.class, dr);

    // False is passed to every button renderer and editor below.
    boolean addCoagent = false;
    if (isRepay) {
      Icon iconCashLoan = ViewHelper.loadIcon("splacKredyt_30x16.png");
      // The renderer draws the icon in each cell, while the editor set on the same column receives
      // clicks and is exposed through getRepayButton.
      ButtonCellRenderer cellRendererRepay = new ButtonCellRenderer(null, addCoagent, iconCashLoan);

      cellRendererRepay.disableRowColors();
      cellRendererRepay.setToolTipText(I18n.getMessage("KredytySzczeg.loanRepay"));

      getColumnModel().getColumn(this.repayColumn).setCellRenderer(cellRendererRepay);

      this.repayButton = new ButtonCellEditor(null, addCoagent, iconCashLoan);
      this.repayButton.disableRowColors();
      getColumnModel().getColumn(this.repayColumn).setCellEditor(this.repayButton);

      // 18 pixels is only the preferred width; all-columns auto-resize can still change it.
      getColumnModel().getColumn(this.repayColumn).setPreferredWidth(18);
    } else {
      // Removing repay shifts take and details left by one. For example, with the debit column
      // kept, take goes from 8 to 7 and details from 9 to 8.
      removeColumn(getColumnModel().getColumn(this.repayColumn));
      this.takeColumn -= 1;
      this.detailsColumn -= 1;

      // -1 never matches a real view column, so the editable and selectable checks skip this
      // column.
      this.repayColumn = -1;
    }

    if (isTake) {
      Icon iconCashLoan = ViewHelper.loadIcon("uzupelnijDepozyt_30x16.png");
      ButtonCellRenderer cellRendererTake = new ButtonCellRenderer(null, addCoagent, iconCashLoan);

      cellRendererTake.disableRowColors();
      cellRendererTake.setToolTipText(I18n.getMessage("KredytySzczeg.loanTake"));

      getColumnModel().getColumn(this.takeColumn).setCellRenderer(cellRendererTake);

      this.takeButton = new ButtonCellEditor(null, addCoagent, iconCashLoan);
      this.takeButton.disableRowColors();
      getColumnModel().getColumn(this.takeColumn).setCellEditor(this.takeButton);

      getColumnModel().getColumn(this.takeColumn).setPreferredWidth(18);
    } else {
      // Removing take shifts only details left. With both debit and repay removed as well, details
      // ends at 6.
      removeColumn(getColumnModel().getColumn(this.takeColumn));
      this.detailsColumn -= 1;

      this.takeColumn = -1;
    }

    // The details column is configured unconditionally, so detailsColumn always refers to a live
    // column.
    Icon iconMoreInfo = ViewHelper.loadIcon("szczegoly_30x16.png");
    ButtonCellRenderer cellRendererDetails = new ButtonCellRenderer(null, addCoagent, iconMoreInfo);

    cellRendererDetails.disableRowColors();
    cellRendererDetails.setToolTipText(I18n.getMessage("KredytySzczeg.loanDetails"));

    getColumnModel().getColumn(this.detailsColumn).setCellRenderer(cellRendererDetails);

    this.detailsButton = new ButtonCellEditor(null, addCoagent, iconMoreInfo);
    this.detailsButton.disableRowColors();
    getColumnModel().getColumn(this.detailsColumn).setCellEditor(this.detailsButton);

    getColumnModel().getColumn(this.detailsColumn).setPreferredWidth(18);

    // Logs the final indices, where -1 marks a removed column.
    LOG.info("colSplacKredyt=" + this.repayColumn + ";colUruchomienieTranszy=" + this.takeColumn + "; colSzczegolyKredytu=" + this.detailsColumn + "; ");
  }

  @Override
  public boolean isCellEditable(int row, int column)
  {
    // Only the three button columns are editable, so clicks reach their ButtonCellEditor; data
    // cells stay read-only.
    boolean result = false;
    if (column == this.takeColumn) {
      result = true;
    } else if (column == this.repayColumn) {
      result = true;
    } else if (column == this.detailsColumn) {
        result = true;
    }
    return result;
  }

  @Override
  public boolean isCellSelectable(int row, int column) {
    boolean result = false;
    // The agreement is looked up for every cell, even data columns that then return false.
    UmowaKredytowaDTO loan = (UmowaKredytowaDTO)((KredytSzczegTableModel)getTableModel()).getItem(row);
    if (column == this.takeColumn) {
      // Take and repay cells are selectable only when KredytButtonRules allows them for that
      // agreement; details always is, and data cells never are.
      result = KredytButtonRules.isLoanAvailable(loan);
    } else if (column == this.repayColumn) {
      result = KredytButtonRules.isRepaymentAllowed(loan);
    } else if (column == this.detailsColumn) {
      result = true;
    }
    return result;
  }

  /**
   * This and getRepayButton return null when their column was disabled at construction.
   */
  public ButtonCellEditor getTakeButton() {
    return this.takeButton;
  }

  public ButtonCellEditor getRepayButton() {
    return this.repayButton;
  }
}
