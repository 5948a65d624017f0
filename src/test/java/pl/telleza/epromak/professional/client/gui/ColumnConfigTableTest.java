/*
 * Tests HistRachunkuOperacjeFinTableModel inside ColumnConfigTable, and the total of
 * ObligacjeSuperikeTableModel. day() builds a row for a given day of a fixed month, with start and
 * end balances. viewModelIndexes lists, in view order, which model column each visible column
 * shows, so the view can be compared with getVisibleColumns. The bond test first sets a
 * ClientContext with a default currency and initializes WindowManager, and only then builds the
 * model.
 */
package pl.telleza.epromak.professional.client.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.math.BigDecimal;
import java.util.Calendar;

import org.junit.jupiter.api.Test;

import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ContextDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.SystemContextDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWSuperikeDTO;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin.HistRachunkuOperacjeFinTableModel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin.HistRachunkuRow;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.ValueTriple;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.obligacje_superike.ObligacjeSuperikeTableModel;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * The account history balance model (a BaseTableModel) shown in a ColumnConfigTable: column
 * selection and moves, and the order in which rows are kept; the SuperIKE bonds table's total.
 */
class ColumnConfigTableTest {

	private static HistRachunkuRow day(int dayOfMonth, String start, String end) {
		Calendar c = Calendar.getInstance();
		// clear() zeroes the time fields, so two rows for the same day get equal dates; the model
		// keys rows by the date's text, as the lookup in rowKeptInPlaceWhenItsKeyComesAgain shows.
		c.clear();
		c.set(2020, Calendar.MARCH, dayOfMonth);
		HistRachunkuRow row = new HistRachunkuRow();
		row.setDate(c.getTime());
		row.setStartBalance(new BigDecimal(start));
		row.setEndBalance(new BigDecimal(end));
		return row;
	}

	private static int[] viewModelIndexes(ColumnConfigTable table) {
		int[] result = new int[table.getColumnCount()];
		for (int i = 0; i < result.length; i++) {
			result[i] = table.getColumnModel().getColumn(i).getModelIndex();
		}
		return result;
	}

	@Test
	void balancesShownThroughConfiguredColumns() {
		HistRachunkuOperacjeFinTableModel model = new HistRachunkuOperacjeFinTableModel();
		model.setItem(day(2, "100", "120"));
		model.setItem(day(3, "120", "90"));

		// {2, 0} makes model column 2 the first view column and model column 0 the second.
		ColumnConfigTable table = new ColumnConfigTable(model, "Dialog", 12, false, false, new int[] { 2, 0 },
				TableKind.HIST_TRANSAKCJI);
		assertArrayEquals(new int[] { 2, 0 }, viewModelIndexes(table));
		assertEquals(2, table.getRowCount());
		// View column 1 shows model column 0. Row 1 is the second row added (day 3), and its value
		// is the date text inside a ValueTriple.
		assertEquals("2020-03-03", ((ValueTriple) table.getValueAt(1, 1)).value);

		// Indexes outside the model are dropped; the order given is kept.
		table.setVisibleColumns(new int[] { 1, 2, 0, 7 });
		assertArrayEquals(new int[] { 1, 2, 0 }, table.getVisibleColumns());
		assertArrayEquals(new int[] { 1, 2, 0 }, viewModelIndexes(table));

		// A column dragged by the user becomes the saved order.
		table.moveColumn(0, 2);
		// moveColumn(0, 2) takes view column 0 (model 1) to the end, so 1,2,0 becomes 2,0,1.
		assertArrayEquals(new int[] { 2, 0, 1 }, table.getVisibleColumns());
	}

	@Test
	void rowKeptInPlaceWhenItsKeyComesAgain() {
		HistRachunkuOperacjeFinTableModel model = new HistRachunkuOperacjeFinTableModel();
		// With insert-at-top, each new key goes to row 0, so the day-3 row ends up above the day-2
		// row.
		model.setInsertAtTop(true);
		HistRachunkuRow first = day(2, "100", "120");
		HistRachunkuRow second = day(3, "120", "90");
		model.setItem(first);
		model.setItem(second);
		assertSame(second, model.getItem(0));

		HistRachunkuRow firstAgain = day(2, "100", "130");
		// Same day as first, so it replaces first in its row 1 instead of being inserted at the
		// top, and the count stays 2.
		model.setItem(firstAgain);
		assertEquals(2, model.getRowCount());
		assertSame(firstAgain, model.getItem(1));

		// After removing the day-3 row, the replaced row is still found by its key, the date's
		// toString.
		model.removeRow(second);
		assertEquals(1, model.getRowCount());
		assertSame(firstAgain, model.getRowObject(firstAgain.getDate().toString()));
	}

	@Test
	void bondTableTotalsTheCurrentValuesOfItsBonds() {
		// the SuperIKE tab's model, as the papers window sums its tabs (recalculateTotal)
		ClientContext context = new ClientContext();
		context.setContext(new ContextDTO());
		context.getContext().setSystemContext(new SystemContextDTO());
		context.getContext().getSystemContext().setDomyslnaWaluta("PLN");
		// WindowManager is set up with a context whose default currency is PLN before the model is
		// created.
		WindowManager.initialize(new MemDatabase(), context, null, false);
		ObligacjeSuperikeTableModel model = new ObligacjeSuperikeTableModel(null,
				new String[] { "Nazwa", "Saldo", "Dostępne", "Zablokowane", "Kurs", "Wykup" });
		for (String[] b : new String[][] { { "EDO0730", "1050.40" }, { "COI0527", "310.10" } }) {
			StanPWSuperikeDTO bond = new StanPWSuperikeDTO();
			bond.setKodIsin("PL" + b[0]);
			bond.setNazwaSkrocona(b[0]);
			bond.setWartoscAktualna(new BigDecimal(b[1]));
			model.setItem(bond);
		}
		// 1050.40 + 310.10 = 1360.50; BigDecimal.equals also compares scale, so the total must
		// keep two decimals.
		assertEquals(new BigDecimal("1360.50"), model.getTotalValue());
	}

	@Test
	void movedColumnsKeepHiddenOnesInTheirSlots() {
		ColumnConfigTable table = new ColumnConfigTable(new HistRachunkuOperacjeFinTableModel(), "Dialog", 12,
				false, false, null, TableKind.HIST_TRANSAKCJI);
		// From columns 0..3, with new visible order 2,0,3 and hidden 1, the hidden column keeps
		// its slot at index 1. The visible columns fill the other slots in order, giving 2,1,0,3.
		assertArrayEquals(new int[] { 2, 1, 0, 3 },
				table.mergeColumns(new int[] { 0, 1, 2, 3 }, new int[] { 2, 0, 3 }, new int[] { 1 }));
	}
}
