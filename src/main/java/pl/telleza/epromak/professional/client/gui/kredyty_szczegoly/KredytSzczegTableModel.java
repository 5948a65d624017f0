/*
 * Table model for the list of credit agreements. Each UmowaKredytowaDTO becomes a row of ten
 * cells, keyed by its id. getRowKey and getRowValues bridge the base model's untyped hooks to idOf
 * and buildRow. Cells 0 to 6 carry agreement data, with amounts labelled in the system default
 * currency; cells 7 to 9 stay null for the button columns that LoanTable draws. setValueAt does
 * nothing, so editing a cell never changes the model.
 */
package pl.telleza.epromak.professional.client.gui.kredyty_szczegoly;

import java.math.BigDecimal;
import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.UmowaKredytowaDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.util.Logf;

public class KredytSzczegTableModel extends BaseTableModel
{
  private static final Logf LOG = new Logf(KredytSzczegTableModel.class);

  public KredytSzczegTableModel(Object[] columnNames)
  {
    super(columnNames);
    // Forces ten columns whatever the length of columnNames, matching the ten cells that buildRow
    // fills.
    setColumnCount(10);
  }

  @Override
  public Class getColumnClass(int columnIndex)
  {
    Class c = super.getColumnClass(columnIndex);
    // Columns 0 to 6 get fixed types, which choose LoanTable's default renderers. Any other
    // column, including the button columns 7 to 9, keeps the base model's type because there is no
    // default branch.
    switch (columnIndex) {
    case 0:
      c = String.class;

      break;
    case 1:
      c = String.class;

      break;
    case 2:
      c = BigDecimal.class;

      break;
    case 3:
      c = BigDecimal.class;

      break;
    case 4:
      c = BigDecimal.class;

      break;
    case 5:
      c = Date.class;

      break;
    case 6:
      c = BigDecimal.class;
    }

    return c;
  }

  public Object[] buildRow(UmowaKredytowaDTO value)
  {
    // A null agreement gives a null row rather than an array.
    Object[] row = null;
    if (value != null) {
      // The currency is looked up again for every row, so a change in the system context affects
      // rows built later.
      String waluta = WindowManager.getInstance().getContext().getContext().getSystemContext().getDomyslnaWaluta();

      row = new Object[getColumnCount()];

      // Calls toString on the type, so an agreement with a null type throws a
      // NullPointerException.
      row[0] = value.getTyp().toString();
      row[1] = value.getOznaczenieUmowy();
      row[2] = StockExchangeUtils.wrapWithLabel(value.getKwotaKredytu(), waluta, null);
      row[3] = StockExchangeUtils.wrapWithLabel(value.getZaangazowanie(), waluta, null);
      row[4] = StockExchangeUtils.wrapWithLabel(value.getDostepnyKredyt(), waluta, null);
      row[5] = value.getWaznoscUmowy();
      row[6] = StockExchangeUtils.wrapWithLabel(value.getSaldoKontaDebetoweKredyt(), waluta, null);
      // Left empty: these cells back the repay, take and details button columns, whose content
      // comes from the table's renderers.
      row[7] = null;
      row[8] = null;
      row[9] = null;
    }

    return row;
  }

  public Integer idOf(UmowaKredytowaDTO value)
  {
    // Null input throws a NullPointerException; two agreements with the same id would share one
    // row key.
    return value.getId();
  }

  /**
   * Deliberately empty, so values the button editors produce are never written back into rows.
   */
  @Override
  public void setValueAt(Object aValue, int rowIndex, int columnIndex)
  {
  }

  @Override
  public Object getRowKey(Object value)
  {
    // Any object that is not a UmowaKredytowaDTO throws ClassCastException here and in
    // getRowValues.
    return idOf((UmowaKredytowaDTO)value);
  }

  @Override
  public Object[] getRowValues(Object value)
  {
    return buildRow((UmowaKredytowaDTO)value);
  }
}
