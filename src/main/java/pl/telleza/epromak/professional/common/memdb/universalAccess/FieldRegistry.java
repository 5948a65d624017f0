/*
 * Builds, once at class initialization, a fixed catalogue of named table columns and answers
 * lookups on it. The static block creates each Column from a key, a Polish description, an array
 * of source classes and an access function that pulls one value from a MarketDataView. It then
 * stores the Column in byName under its fieldName. The per-level order-book and trade columns are
 * generated in a loop. Callers list the keys with getNames and fetch a Column with getField.
 * hasField asks whether a key is one of the order-book buy or sell columns recorded in
 * hiddenFields. Access functions such as LeftAlignedTimeAccess call back into wrapValue to tag
 * their result for alignment.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

import java.util.Arrays;
import java.util.HashMap;

import pl.telleza.epromak.professional.common.memdb.OrderBook;
import pl.telleza.epromak.professional.common.memdb.OrderBookSnapshot;
import pl.telleza.epromak.professional.common.memdb.PositionValue;
import pl.telleza.epromak.professional.common.memdb.Quote2;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.TransactionEntry;
import pl.telleza.epromak.professional.common.common.util.SecurityNameFactory;
import pl.telleza.epromak.professional.common.common.util.Tagged;

/**
 * Holds only static state and static methods. Both maps are private and are written only in the
 * static block below, so after class initialization every lookup reads the same fixed content.
 */
public class FieldRegistry {

    /**
     * Raw map from column key to Column. A put under a key that is already present replaces the
     * earlier Column, so each key resolves to the last Column stored under it.
     */
    private final static HashMap byName = new HashMap();

    /**
     * Used as a set of keys. Every value stored is null, so membership has to be tested with
     * containsKey; get would return null for present and absent keys alike.
     */
    private final static HashMap hiddenFields = new HashMap();

    /**
     * Builds a name for key from the view's market, instrument, currency, sector and group codes,
     * passed to SecurityNameFactory.buildName in that order. It reads the view's fields directly,
     * so it sees whatever QuoteAccess.applyNameAccess last assigned to marketCode, which is the
     * instrument's short name.
     */
    static String formatField(String key, MarketDataView view) {
        return SecurityNameFactory.buildName(
            key, view.marketCode, view.instrumentCode, view.currencyCode,
            view.sectorCode, view.groupCode
        );
    }

    /**
     * Returns a new array on each call, so a caller may reorder or overwrite it without touching
     * byName.
     */
    public static String[] getNames() {
        String[] out = (String[]) byName.keySet().toArray(new String[byName.size()]);
        // Natural String order compares char codes. For example, ".PAPIER" sorts before
        // "CZAS_PUBL" because '.' precedes 'C', and "CZAS_PUBL" comes before "CZAS_PUBL." because
        // it is a prefix of it.
        Arrays.sort(out);
        return out;
    }

    /**
     * Exact, case-sensitive lookup. An unknown name gives null rather than an exception, because
     * HashMap.get returns null for absent keys. A null name is also accepted, since HashMap
     * permits a null key, and it yields null because no null key is ever stored.
     */
    public static Column getField(String name) {
        return (Column) byName.get(name);
    }

    /**
     * Wraps value in a new Tagged carrying the alignment flag. LeftAlignedTimeAccess calls it with
     * true for the CZAS_PUBL. column.
     */
    public static Object wrapValue(Object value, boolean alignLeft) {
        return new Tagged(value, alignLeft);
    }

    /**
     * True only for keys that the loop below adds to hiddenFields: the buy and sell volume,
     * order-count and limit columns of each order-book level. It is false for each level's
     * OFERTA_n_CZAS key, for every TRANS_ key and for every fixed key.
     */
    public static boolean hasField(String name) {
        return hiddenFields.containsKey(name);
    }

    static {
        // Built once per class initialization and handed only to the PanelFunction of the
        // KUPNO_SPRZ column near the end of this block. No other column receives it.
        IconButtonPanel iconButtonPanel = new IconButtonPanel("kupno_btn.png");

        // time
        Column column1 = new Column(
            "CZAS_PUBL", "Czas publikacji/aktualizacji informacji",
            new Class[] { QuoteData.class, Quote2.class },
            new BaseValueAccess()
        );
        // byName is keyed by each column's fieldName, so a column can be found only under the name
        // its Column holds. The QuoteData and Quote2 pair listed here is the usual source set.
        // Later columns add TransactionEntry or OrderBookSnapshot to it, narrow it to Quote2
        // alone, replace it with PositionValue, or leave it empty.
        byName.put(column1.fieldName, column1);

        // The trailing dot makes this a separate key from CZAS_PUBL. It reads the same
        // publication time, tagged for left alignment.
        Column column2 = new Column(
            "CZAS_PUBL.", "Czas publikacji/aktualizacji informacji (wyrówn. do lewej)",
            new Class[] { QuoteData.class, Quote2.class },
            new LeftAlignedTimeAccess()
        );
        byName.put(column2.fieldName, column2);

        // date and time
        Column column3 = new Column(
            "DATA_I_CZAS_PUBL", "Data i czas publikacji/aktualizacji informacji",
            new Class[] { QuoteData.class, Quote2.class },
            new GetKeyFunction()
        );
        byName.put(column3.fieldName, column3);

        // reference quote value
        Column column4 = new Column(
            "KURS_ODN", "Kurs odniesienia",
            new Class[] { QuoteData.class, Quote2.class },
            new GetCodeFunction()
        );
        byName.put(column4.fieldName, column4);

        // theoretical opening quote value
        Column column5 = new Column(
            "TKO", "Teoretyczny kurs otwarcia",
            new Class[] { QuoteData.class, Quote2.class },
            new GetWeightFunction()
        );
        byName.put(column5.fieldName, column5);

        // current quote value or TKO when current is unknown
        Column column6 = new Column(
            "KURS_LUB_TKO", "Kurs aktualny lub *TKO gdy nie jest znany kurs aktualny",
            new Class[] { QuoteData.class, Quote2.class },
            new GetSizeFunction()
        );
        byName.put(column6.fieldName, column6);

        // open quote value for continuous trading or first active fix
        Column field2 = new Column("KURS_OTW",
            "Kurs otwarcia dla notowań ciągłych lub kurs pierwszego aktywnego fixingu",
            new Class[] { QuoteData.class, Quote2.class },
            new GetScoreFunction()
        );
        byName.put(field2.fieldName, field2);

        // minimum quote value during session
        Column column7 = new Column(
            "KURS_MIN", "Kurs minimalny na sesji",
            new Class[] { QuoteData.class, Quote2.class },
            new GetLevelFunction()
        );
        byName.put(column7.fieldName, column7);

        // maximum quote value during session
        Column column8 = new Column(
            "KURS_MAX", "Kurs maksymalny na sesji",
            new Class[] { QuoteData.class, Quote2.class },
            new GetColorFunction()
        );
        byName.put(column8.fieldName, column8);

        // last known or determined quote value for continuous trading or fix
        Column column9 = new Column(
            "KURS_AKT", "Kurs aktualny (ostatni znany lub ustalony) dla notowań ciągłych lub fixingu",
            new Class[] { QuoteData.class, Quote2.class },
            new LastValueAccess()
        );
        byName.put(column9.fieldName, column9);

        // total volume for current session for continuous trading or fix
        Column column10 = new Column(
            "WOLUMEN", "Całkowity wolumen na sesji dla notowań ciągłych lub fixingu",
            new Class[] { QuoteData.class, Quote2.class },
            new TotalVolumeAccess()
        );
        byName.put(column10.fieldName, column10);

        // opening volume
        Column column11 = new Column(
            "WOLUMEN_O", "Wolumen na otwarcie",
            new Class[] { QuoteData.class, Quote2.class },
            new OpeningVolumeAccess()
        );
        byName.put(column11.fieldName, column11);

        // continuous trading volume
        Column column12 = new Column(
            "WOLUMEN_C", "Wolumen notowań ciągłych",
            new Class[] { QuoteData.class, Quote2.class },
            new CloseVolumeAccess()
        );
        // WOLUMEN_O, WOLUMEN_C, WOLUMEN_Z and WOLUMEN_D split volume by phase. Their access
        // functions return the view's opening, continuous, closing and overtime volume with no
        // arithmetic, so these keys only pick a getter.
        byName.put(column12.fieldName, column12);

        // closing volume
        Column column13 = new Column(
            "WOLUMEN_Z", "Wolumen na zamknięcie",
            new Class[] { QuoteData.class, Quote2.class },
            new EndVolumeAccess()
        );
        byName.put(column13.fieldName, column13);

        // extra trading volume
        Column column14 = new Column(
            "WOLUMEN_D", "Wolumen dogrywki",
            new Class[] { QuoteData.class, Quote2.class },
            new AuctionVolumeAccess()
        );
        byName.put(column14.fieldName, column14);

        // total turnover (in thousands) for current session for continuous trading or fix
        Column column15 = new Column(
            "OBROT", "Całkowity obrót (w tysiącach) na sesji dla notowań ciągłych lub fixingu",
            new Class[] { QuoteData.class, Quote2.class },
            new TotalTurnoverAccess()
        );
        byName.put(column15.fieldName, column15);

        // OBROT_O, OBROT_C, OBROT_Z and OBROT_D likewise return the view's opening, continuous,
        // closing and overtime turnover unchanged. Their accessors apply no scaling to thousands,
        // though the descriptions name that unit.
        Column column16 = new Column(
            "OBROT_O", "Całkowity obrót (w tysiącach) na otwarcie",
            new Class[] { QuoteData.class, Quote2.class },
            new OpeningTurnoverAccess()
        );
        byName.put(column16.fieldName, column16);

        Column column17 = new Column(
            "OBROT_C", "Całkowity obrót (w tysiącach) notowań ciągłych",
            new Class[] { QuoteData.class, Quote2.class },
            new CloseTurnoverAccess()
        );
        byName.put(column17.fieldName, column17);

        Column column18 = new Column(
            "OBROT_Z", "Całkowity obrót (w tysiącach) na zamknięcie",
            new Class[] { QuoteData.class, Quote2.class },
            new EndTurnoverAccess()
        );
        byName.put(column18.fieldName, column18);

        Column column19 = new Column(
            "OBROT_D", "Całkowity obrót (w tysiącach) dogrywki",
            new Class[] { QuoteData.class, Quote2.class },
            new AuctionTurnoverAccess()
        );
        byName.put(column19.fieldName, column19);

        // The weighted average is read from the view as it stands; no averaging over trades
        // happens in this registry or in WeightedAverageAccess.
        Column column20 = new Column(
            "KURS_WAZ_OBR", "Średni kurs ważony obrotami dla bieżącej sesji",
            new Class[] { QuoteData.class, Quote2.class },
            new WeightedAverageAccess()
        );
        byName.put(column20.fieldName, column20);

        // The lower and upper band columns read getLowerBand and getUpperBand of the view
        // directly, with no check that the lower value is below the upper one.
        Column column21 = new Column(
            "WIDELKI_DOLNE", "Dolne ograniczenie wahań kursu (widełki)",
            new Class[] { QuoteData.class, Quote2.class },
            new LowerBandAccess()
        );
        byName.put(column21.fieldName, column21);

        Column column22 = new Column(
            "WIDELKI_GORNE", "Górne ograniczenie wahań kursu (widełki)",
            new Class[] { QuoteData.class, Quote2.class },
            new UpperBandAccess()
        );
        byName.put(column22.fieldName, column22);

        Column column23 = new Column(
            "STATUS_INSTRUMENTU", "Aktualny status instrumentu",
            new Class[] { QuoteData.class, Quote2.class },
            new StatusAccess()
        );
        byName.put(column23.fieldName, column23);

        // created but not registered
        new Column(
            "POWOD_ZAWIESZENIA", "Powód zawieszenia instrumentu",
            new Class[] { QuoteData.class, Quote2.class },
            new SuspensionReasonAccess()
        );

        // FAZA_SESJI reads the view's getGroupStatus, while STATUS_INSTRUMENTU above reads
        // getStatus. The two keys can therefore show different values for the same view.
        Column column25 = new Column(
            "FAZA_SESJI", "Faza sesji",
            new Class[] { QuoteData.class, Quote2.class },
            new SessionPhaseAccess()
        );
        byName.put(column25.fieldName, column25);

        // created but not registered
        new Column(
            "ZAKAZ_REJESTRACJI_ZLECEŃ",
            "Czy odrzucane będą zlecenia na instrument",
            new Class[] { QuoteData.class, Quote2.class },
            new RegistrationBlockAccess()
        );

        // allowed order side
        Column columnSector = new Column(
            "STRONA_ZLECENIA",
            "Dopuszczalna strona zlecenia",
            new Class[] { QuoteData.class, Quote2.class },
            new SideAccess()
        );
        byName.put(columnSector.fieldName, columnSector);

        // ZMIANA% and the two dotted keys registered next are three separate entries. Only ZMIANA%
        // is backed by PercentChangeAccess, which returns the view's change percentage without
        // computing it.
        Column column28 = new Column(
            "ZMIANA%", "Zmiana procentowa kursu bieżącego do kursu odniesienia",
            new Class[] { QuoteData.class, Quote2.class },
            new PercentChangeAccess()
        );
        byName.put(column28.fieldName, column28);

        // A trailing dot and a leading dot each yield a key distinct from ZMIANA%. Both dotted
        // columns carry the same description but are given different access functions.
        Column column29 = new Column(
            "ZMIANA%.", "Zmiana procentowa kursu bieżącego do kursu odniesienia (wyrówn. do lewej)",
            new Class[] { QuoteData.class, Quote2.class },
            new GetDateFunction()
        );
        byName.put(column29.fieldName, column29);

        Column column30 = new Column(
            ".ZMIANA%", "Zmiana procentowa kursu bieżącego do kursu odniesienia (wyrówn. do lewej)",
            new Class[] { QuoteData.class, Quote2.class },
            new GetDateCopyFunction()
        );
        byName.put(column30.fieldName, column30);

        Column column31 = new Column(
            "ZMIANA", "Zmiana kursu bieżącego do kursu odniesienia (w jednostkach kursu)",
            new Class[] { QuoteData.class, Quote2.class },
            new GetCountFunction()
        );
        byName.put(column31.fieldName, column31);

        Column column32 = new Column(
            "TKO%", "Zmiana procentowa TKO do kursu odniesienia",
            new Class[] { QuoteData.class, Quote2.class },
            new GetStatusFunction()
        );
        byName.put(column32.fieldName, column32);

        Column column33 = new Column(
            "ZMIANA%_DO_OTW", "Zmiana procentowa kursu bieżącego do kursu otwarcia",
            new Class[] { QuoteData.class, Quote2.class },
            new GetPriceFunction()
        );
        byName.put(column33.fieldName, column33);

        Column column34 = new Column(
            "ZMIANA_DO_OTW", "Zmiana kursu bieżącego do kursu otwarcia (w jednostkach kursu)",
            new Class[] { QuoteData.class, Quote2.class },
            new GetQuantityFunction()
        );
        byName.put(column34.fieldName, column34);

        // This column and the next also list TransactionEntry among their sources, next to the two
        // quote classes.
        Column column35 = new Column(
            "ZMIANA%_DO_POPRZ_TR", "Zmiana procentowa kursu bieżącego do poprzedniej transakcji",
            new Class[] { QuoteData.class, Quote2.class, TransactionEntry.class },
            new GetUnitFunction()
        );
        byName.put(column35.fieldName, column35);


        Column column36 = new Column(
            "ZMIANA_DO_POPRZ_TR", "Zmiana kursu bieżącego do poprzedniej transakcji (w jednostkach kursu)",
            new Class[] { QuoteData.class, Quote2.class, TransactionEntry.class },
            new GetTaxFunction()
        );
        byName.put(column36.fieldName, column36);

        // KURS_FIX1 through WOL_OTW_FIX2 list Quote2 alone as their source, unlike the columns
        // above, which also list QuoteData.
        Column field1 = new Column(
            "KURS_FIX1", "Kurs na pierwszym fixingu (dla systemu jednolitego)",
            new Class[] { Quote2.class },
            new GetAmountFunction()
        );
        byName.put(field1.fieldName, field1);

        Column column37 = new Column(
            "KURS_FIX2", "Kurs na drugim fixingu (dla systemu jednolitego)",
            new Class[] { Quote2.class },
            new GetBalanceFunction()
        );
        byName.put(column37.fieldName, column37);

        Column column38 = new Column(
            "WOL_FIX1", "Całkowity wolumen na pierwszym fixingu (dla systemu jednolitego)",
            new Class[] { Quote2.class },
            new GetNoteFunction()
        );
        byName.put(column38.fieldName, column38);

        Column column39 = new Column(
            "WOL_FIX2", "Całkowity wolumen na drugim fixingu (dla systemu jednolitego)",
            new Class[] { Quote2.class },
            new GetCommentFunction()
        );
        byName.put(column39.fieldName, column39);

        Column column40 = new Column(
            "WOL_OTW_FIX1", "Wolumen otwarcia na pierwszym fixingu (dla systemu jednolitego)",
            new Class[] { Quote2.class },
            new GetReferenceFunction()
        );
        byName.put(column40.fieldName, column40);

        Column column41 = new Column(
            "WOL_OTW_FIX2", "Wolumen otwarcia na drugim fixingu (dla systemu jednolitego)",
            new Class[] { Quote2.class },
            new GetSourceFunction()
        );
        byName.put(column41.fieldName, column41);

        // TWO is the only fixed column that lists OrderBookSnapshot together with the quote
        // classes.
        Column column42 = new Column(
            "TWO", "Teoretyczny wolumen otwarcia",
            new Class[] { QuoteData.class, Quote2.class, OrderBookSnapshot.class },
            new GetOwnerFunction()
        );
        byName.put(column42.fieldName, column42);

        // Runs for levels 1 to OrderBook.bestOffersCount inclusive. With a count of 3 it registers
        // keys for levels 1, 2 and 3. With a count below 1 the body never runs and none of the
        // OFERTA_ or TRANS_ keys exist.
        for (int i = 1; i <= OrderBook.bestOffersCount; ++i) {
            // Each per-level function receives the level number at construction. For limit 2 the
            // first key built is "OFERTA_" + 2 + "_CZAS", that is OFERTA_2_CZAS.
            final int limit = i;

            // The time column of each level is registered in byName, but unlike the six OFERTA
            // columns after it, it is not added to hiddenFields, so hasField returns false for it.
            Column column43 = new Column(
                "OFERTA_" + limit + "_CZAS", "Czas " + limit + " najlepszej oferty",
                new Class[] { OrderBookSnapshot.class },
                new GetValueAtFunction(limit)
            );
            byName.put(column43.fieldName, column43);

            Column column44 = new Column(
                "OFERTA_" + limit + "_WOL_K", "Wolumen kupna " + limit + " najlepszej oferty",
                new Class[] { OrderBookSnapshot.class },
                new GetLabelAtFunction(limit)
            );
            byName.put(column44.fieldName, column44);
            // The null value is harmless because hiddenFields is read only through containsKey.
            hiddenFields.put(column44.fieldName, null);

            Column column45 = new Column(
                "OFERTA_" + limit + "_LK", "Liczba zleceń kupna " + limit + " najlepszej oferty",
                new Class[] { OrderBookSnapshot.class },
                new GetTextAtFunction(limit)
            );
            byName.put(column45.fieldName, column45);
            hiddenFields.put(column45.fieldName, null);

            Column column46 = new Column(
                "OFERTA_" + limit + "_LIMIT_K", "Limit kupna " + limit + " najlepszej oferty",
                new Class[] { OrderBookSnapshot.class },
                new GetNumberAtFunction(limit)
            );
            byName.put(column46.fieldName, column46);
            hiddenFields.put(column46.fieldName, null);

            Column column47 = new Column(
                "OFERTA_" + limit + "_WOL_S", "Wolumen sprzedaży " + limit + " najlepszej oferty",
                new Class[] { OrderBookSnapshot.class },
                new GetFlagAtFunction(limit)
            );
            byName.put(column47.fieldName, column47);
            hiddenFields.put(column47.fieldName, null);


            Column column48 = new Column(
                "OFERTA_" + limit + "_LS", "Liczba zleceń sprzedaży " + limit + " najlepszej oferty",
                new Class[] { OrderBookSnapshot.class },
                new GetAmountAtFunction(limit)
            );
            byName.put(column48.fieldName, column48);
            hiddenFields.put(column48.fieldName, null);

            Column column49 = new Column(
                "OFERTA_" + limit + "_LIMIT_S", "Limit sprzedaży " + limit + " najlepszej oferty",
                new Class[] { OrderBookSnapshot.class },
                new GetRefAtFunction(limit)
            );
            byName.put(column49.fieldName, column49);
            hiddenFields.put(column49.fieldName, null);

            // The TRANS_ columns list only TransactionEntry as their source, and none of them is
            // added to hiddenFields.
            Column column50 = new Column(
                "TRANS_" + limit + "_CZAS", "Czas " + limit + " z kolei ostatnio zawartej transakcji",
                new Class[] { TransactionEntry.class },
                new GetIdAtFunction(limit)
            );
            byName.put(column50.fieldName, column50);

            Column column51 = new Column(
                "TRANS_" + limit + "_KURS", "Kurs " + limit + " z kolei ostatnio zawartej transakcji",
                new Class[] { TransactionEntry.class },
                new GetCodeAtFunction(limit)
            );
            byName.put(column51.fieldName, column51);


            Column column52 = new Column(
                "TRANS_" + limit + "_WOLUMEN", "Wolumen " + limit + " z kolei ostatnio zawartej transakcji",
                new Class[] { TransactionEntry.class },
                new GetDescAtFunction(limit)
            );
            byName.put(column52.fieldName, column52);

            Column column53 = new Column(
                "TRANS_" + limit + "_OBROT", "Obrót " + limit + " z kolei ostatnio zawartej transakcji",
                new Class[] { TransactionEntry.class },
                new GetTotalAtFunction(limit)
            );
            byName.put(column53.fieldName, column53);


            Column column54 = new Column(
                "TRANS_" + limit + "_WARTOSC", "Wartość " + limit + " z kolei ostatnio zawartej transakcji",
                new Class[] { TransactionEntry.class },
                new GetTotalAtCopyFunction(limit)
            );
            byName.put(column54.fieldName, column54);

            Column column55 = new Column(
                "TRANS_" + limit + "_WALUTA", "Waluta " + limit + " z kolei ostatnio zawartej transakcji",
                new Class[] { TransactionEntry.class },
                new GetDateAtFunction(limit)
            );
            byName.put(column55.fieldName, column55);


            Column field = new Column(
                "TRANS_" + limit + "_WALUTA", "Waluta " + limit + " z kolei ostatnio zawartej transakcji",
                new Class[] { TransactionEntry.class },
                new GetDateAtCopyFunction(limit)
            );

            byName.put(field.fieldName, field);
        }

        // open positions count
        Column openPositionColumn = new Column(
            "LOP", "Liczba otwartych pozycji",
            new Class[] { PositionValue.class },
            new GetRatingFunction()
        );
        // LOP is the only column listing PositionValue as a source.
        byName.put(openPositionColumn.fieldName, openPositionColumn);

        // instrument: ticker, name or ISIN (depending on table settings)
        Column qualifierColumn = new Column(
            "PAPIER",
            "Określenie instrumentu: Skrót, Nazwa lub ISIN (w zależności od ustawień tabeli)",
            new Class[0],
            new PrimaryColumnFunction()
        );
        // From here on, the instrument-description columns pass an empty source array, so they
        // list no source class at all.
        byName.put(qualifierColumn.fieldName, qualifierColumn);

        // instrument: ticker, name or ISIN, right-aligned
        Column qualifier2Column = new Column(
            ".PAPIER",
            "Określenie instrumentu: Skrót, Nazwa lub ISIN (wyrówn. do prawej)",
            new Class[0],
            new PrimaryColumnTextFunction()
        );
        // .PAPIER differs from PAPIER only by its leading dot and its access function; its
        // description marks it as right-aligned.
        byName.put(qualifier2Column.fieldName, qualifier2Column);

        // ISIN code of the instrument
        Column isinColumn = new Column(
            "PAPIER_ISIN", "Kod ISIN instrumentu",
            new Class[0],
            new SecondaryColumnFunction()
        );
        byName.put(isinColumn.fieldName, isinColumn);

        // short instrument name (ticker)
        Column abbrevColumn = new Column(
            "PAPIER_SKROT", "Nazwa skrócona instrumentu (TICKER)",
            new Class[0],
            new TertiaryColumnFunction()
        );
        byName.put(abbrevColumn.fieldName, abbrevColumn);

        // full instrument name
        Column nameColumn = new Column(
            "PAPIER_NAZWA", "Nazwa instrumentu",
            new Class[0],
            new QuaternaryColumnFunction()
        );
        byName.put(nameColumn.fieldName, nameColumn);

        // quotation group
        Column groupColumn = new Column(
            "GRUPA_NOTOW", "Grupa notowań instrumentu",
            new Class[0],
            new ExtraFunction()
        );
        byName.put(groupColumn.fieldName, groupColumn);

        // currency of instrument
        Column currencyColumn = new Column(
            "PAPIER_WALUTA", "Waluta notowań instrumentu",
            new Class[0],
            new SuffixFunction()
        );
        byName.put(currencyColumn.fieldName, currencyColumn);

        // buy/sell buttons
        Column buySellColumn = new Column(
            "KUPNO_SPRZ", "Przyciski Kupna i Sprzedazy",
            new Class[0],
            new PanelFunction(iconButtonPanel)
        );
        // This function gets the panel built at the top of the block rather than a new one, so
        // each read of KUPNO_SPRZ goes through that single instance.
        byName.put(buySellColumn.fieldName, buySellColumn);

        // exchange name
        Column QuoteColorColumn = new Column(
            "PAPIER_GIELDA", "Nazwa giełdy",
            new Class[0],
            new TitleFunction()
        );
        byName.put(QuoteColorColumn.fieldName, QuoteColorColumn);

        // exchange name and currency
        Column qualifier8Column = new Column(
            "PAPIER_GIELDA_WALUTA", "Nazwa giełdy i waluty",
            new Class[0],
            new TitleWithSuffixFunction()
        );
        // This is the last write to either map. After the static initializer ends, byName and
        // hiddenFields are only read.
        byName.put(qualifier8Column.fieldName, qualifier8Column);
    }
}
