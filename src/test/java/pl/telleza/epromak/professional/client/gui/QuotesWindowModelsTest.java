package pl.telleza.epromak.professional.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.telleza.epromak.professional.common.memdb.BookEntry;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.RecordExtData;
import pl.telleza.epromak.professional.common.memdb.universalAccess.IconButtonPanel;

/**
 * The order book window and the quotes table read the market database through their table models;
 * the table instruments editor refuses an empty list.
 */
class QuotesWindowModelsTest {
    private MemDatabase db;
    private final long now = System.currentTimeMillis();

    @BeforeEach
    void setUp() {
        db = new MemDatabase(false, false, false);
        addInstrument("PLACME000001", "ACME SA");
        addInstrument("PLBETA000002", "BETA SA");
    }

    @AfterEach
    void tearDown() {
        db.shutdown();
    }

    private void addInstrument(String isin, String name) {
        Instrument2 i = new Instrument2();
        i.shortName = isin;
        i.marketCode = name;
        i.groupName = "01";
        i.currency = "PLN";
        db.getInstruments().addInstrument(isin, i);
    }

    private void book(String isin, BookEntry... levels) {
        RecordExtData update = new RecordExtData(1);
        for (BookEntry e : levels) {
            update.add(e);
        }
        db.getPriceLevels().applyPkc(isin, update, 1, 10);
    }

    private static Object cell(javax.swing.table.TableModel m, int row, int col) {
        return ((CellValue) m.getValueAt(row, col)).value;
    }

    @Test
    void orderBookShowsEachSideBestFirstAndFollowsTheChosenInstrument() throws Exception {
        book("PLACME000001",
            new BookEntry(1, 10.00, 500, 4, now, 2), new BookEntry(1, 10.10, 300, 2, now, 2),
            new BookEntry(2, 10.30, 200, 1, now, 2));
        book("PLBETA000002", new BookEntry(2, 5.50, 70, 1, now, 2));
        TableModelArkuszZlecenKupna buy = new TableModelArkuszZlecenKupna(db, new String[] {"PLACME000001"}, true);
        TableModelArkuszZlecenSprzedazy sell = new TableModelArkuszZlecenSprzedazy(db, new String[] {"PLACME000001"}, true);
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals(2, buy.getRowCount());
        assertEquals(1, cell(buy, 0, 0));
        assertEquals("10.10", cell(buy, 0, 2).toString());
        assertEquals(300L, cell(buy, 0, 3));
        assertEquals("10.00", cell(buy, 1, 2).toString());
        assertEquals(1, sell.getRowCount());
        assertEquals("10.30", cell(sell, 0, 2).toString());

        sell.setSubscriptionsAndSources(new String[] {"PLBETA000002"}, new String[0]);
        buy.setSubscriptionsAndSources(new String[] {"PLNONE000009"}, new String[0]);
        assertEquals("5.50", cell(sell, 0, 2).toString());
        assertEquals(0, buy.getRowCount());
    }

    @Test
    void quotesTableShowsOneRowPerInstrumentWithItsPrices() {
        // whole prices, so the check does not depend on the scale fields
        QuoteData q = new QuoteData();
        q.low = 12;
        q.bid = 15;
        q.close = 9;
        db.getOrders().putQuote(new QuoteKey("PLACME000001", db.getSessionDay()), q);
        TableModelNotowaniaCiagle t = new TableModelNotowaniaCiagle(db, new String[] {"PLACME000001"},
            new String[0], NameLookupMode.BY_NAME, null, null, false);

        assertEquals(1, t.getRowCount());
        // NOTOW_PODSTAWOWE column order: PAPIER, CZAS_PUBL, KURS_ODN, TKO, KURS_OTW, KURS_MIN, KURS_MAX, ...
        int name = 0, open = 4, low = 5, high = 6;
        // a quotes cell holds the values of its column group
        assertEquals("ACME SA", ((Object[]) cell(t, 0, name))[0]);
        assertEquals(12, ((BigDecimal) ((Object[]) cell(t, 0, open))[0]).intValue());
        assertEquals(9, ((BigDecimal) ((Object[]) cell(t, 0, low))[0]).intValue());
        assertEquals(15, ((BigDecimal) ((Object[]) cell(t, 0, high))[0]).intValue());
    }

    @Test
    void instrumentAddedAtTheEndOfAQuotesTableGetsItsRowAndReorderedRowsAreFoundByName() {
        TableModelNotowaniaCiagle t = new TableModelNotowaniaCiagle(db, new String[] {"PLACME000001"},
            new String[0], NameLookupMode.BY_NAME, null, null, false);

        // "Dodaj" of a basket: the new instrument goes after every row it has
        assertTrue(t.addColumn("PLBETA000002", 1));
        assertEquals(2, t.getRowCount());
        assertEquals("BETA SA", ((Object[]) cell(t, 1, 0))[0]);

        // the edit dialog restores the user's order with grouping off
        t.expandKeys(new java.util.LinkedHashSet<>(List.of("PLBETA000002", "PLACME000001")));
        assertEquals(0, t.indexOfName("PLBETA000002"));
        assertEquals(1, t.indexOfName("PLACME000001"));
    }

    @Test
    void tradeButtonsInTheNameTableOfAQuotesWindowArePaintedInTheSeparatorColour() {
        // the KS column's buttons, as the left table's renderer gets them
        TableHeaderCellRenderer r = new TableHeaderCellRenderer();
        Object[] buttons = {new IconButtonPanel("kupno_btn.png")};
        java.awt.Component c = r.getTableCellRendererComponent(new javax.swing.JTable(),
            new CellValue(buttons, null, null, false), false, false, 0, 0);
        assertEquals(r.separatorColor, c.getBackground());
    }

    @Test
    void tradeButtonsOnTheEmptyRowOfAQuotesTableOpenNothing() {
        if (!WindowManager.isCreated()) {
            WindowManager.initialize(new MemDatabase(), null); // the KS cell asks it for a forex account
        }
        TableModelNotowaniaCiagle t = new TableModelNotowaniaCiagle(db, new String[] {"PLACME000001", "PLBETA000002"},
            new String[0], NameLookupMode.BY_NAME, null, null, false);
        t.insertRow(1); // the popup's "insert empty row"
        ColumnConfigTable table = new ColumnConfigTable(t, "Dialog", 12, false, false, null, TableKind.QUOTES_TABLE);
        // the editor the quotes window puts on its KS column
        TradeButtonsCellEditor editor = new TradeButtonsCellEditor(table);
        table.getColumnModel().getColumn(0).setCellEditor(editor);
        for (Object button : editor.buttons) {
            assertTrue(table.editCellAt(1, 0));
            ((javax.swing.JButton) button).doClick();
            assertFalse(table.isEditing());
        }
    }

    @Test
    void detailsOfAnInstrumentShowEachValueUnderItsLabelAsTheExtendedDetailsDo() {
        QuoteData q = new QuoteData();
        q.ask = 11;
        q.close = 9;
        q.low = 10;
        q.trades = 700;
        q.average = 7400;
        db.getOrders().putQuote(new QuoteKey("PLACME000001", db.getSessionDay()), q);
        db.getGroups().getOrCreate("PLACME000001", db.getSessionDay());
        TableModelDetailsInfo d = new TableModelDetailsInfo(db, "PLACME000001", true, false);

        // column 1 holds the values of the labels in column 0 (Kurs first), column 3 those of column 2 (Min third)
        assertEquals(11, ((BigDecimal) ((Object[]) cell(d, 0, 1))[0]).intValue());
        assertEquals(9, ((BigDecimal) ((Object[]) cell(d, 0, 3))[2]).intValue());
        // Obrót (fifth) and Kurs otwarcia (last) as Obrót and Otwarcie of "Szczegóły rozszerzone"
        Object[] extended = (Object[]) cell(new TableModelDetails2Info(db, "PLACME000001", true, false), 0, 1);
        assertEquals(extended[3], ((Object[]) cell(d, 0, 1))[4]);
        assertEquals(extended[4], ((Object[]) cell(d, 0, 1))[8]);
    }

    @Test
    void detailsWindowsOpenedWithoutATitleShowTheInstrumentName() {
        // the title both details windows take from their info model when the popup passes none
        assertEquals("ACME SA", new TableModelDetailsInfo(db, "PLACME000001", true, false).getFallbackName(0));
        assertEquals("ACME SA", new TableModelDetails2Info(db, "PLACME000001", true, false).getFallbackName(0));
    }

    @Test
    void instrumentChooserTreeListsTheMarketOfTheInstrumentsUnderItsGroup() {
        // the table wizard's, new basket's and edit dialog's tree: an entry without a label is left out
        MapTreeModel tree = CategoryTreeModelFactory.create(db);
        assertEquals(1, tree.getChildCount(tree.getRoot()));
        Object stocks = tree.getChild(tree.getRoot(), 0);
        assertEquals("01", ((MenuEntry) tree.getChild(stocks, 0)).getName());
    }

    @Test
    void tableInstrumentEditRefusesAnEmptyInstrumentList() {
        // the panel of "Edytuj tabelę": OK is refused until the table has an instrument
        if (!WindowManager.isCreated()) {
            WindowManager.initialize(new MemDatabase(), null); // the chooser's list reads it
        }
        InstrumentTablePanel panel = new InstrumentTablePanel(db);
        assertFalse(panel.isInputValid());
        panel.applyInstruments(NameLookupMode.BY_NAME, new String[] {"PLACME000001"}, new String[0]);
        assertTrue(panel.isInputValid());
    }

    @Test
    void quotesTableOfAGroupTellsItsViewAboutAnInstrumentThatArrivesLater() throws Exception {
        // the program's database: its event thread hands changes to the table models
        MemDatabase live = new MemDatabase(true);
        TableModelNotowaniaCiagle t = new TableModelNotowaniaCiagle(live, new String[0],
            new String[] {"02"}, NameLookupMode.BY_NAME, null, null, false);
        List<Integer> rowsAtEvents = new CopyOnWriteArrayList<>();
        t.addTableModelListener(e -> rowsAtEvents.add(t.getRowCount()));
        Instrument2 i = new Instrument2();
        i.marketCode = "GAMMA SA";
        i.groupName = "02";
        live.getInstruments().addInstrument("PLGAMMA00003", i);

        long deadline = System.currentTimeMillis() + 5000;
        while (!rowsAtEvents.contains(1) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        live.shutdown();
        assertTrue(rowsAtEvents.contains(1), "events seen at row counts " + rowsAtEvents);
    }
}
