/*
 * Supplies display text for interface keys. A built-in table of key/text pairs is loaded into a
 * hash table, and then any key also present in the given Properties takes that property's text
 * instead. Reads go through lookup, which falls back to returning the key itself, so a missing
 * entry shows its key rather than failing. The table is filled once in the constructor and only
 * read afterwards, so each instance holds its own merge of the defaults with its overrides.
 */
package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

final class LocalizedStrings {
	/**
	 * Default texts as {key, text} pairs. Row order matters only for repeated keys, where the
	 * later pair is put last and so wins. strIndicatorSettingsError, msgNoDisplayElementSelected
	 * and msgInvalidPeriodCount each appear twice with the same text, so the merged table holds
	 * fewer entries than this array has rows, and the result is the same whichever copy wins.
	 */
	private String[][] entries =
			  {{ "cbDaily", "Dzień" },
				{ "cbWeekly", "Tydzień" },
				{ "cbMonthly", "Miesiąc" },
				{ "cbIntraday", "Intraday" },
				{ "cbIntraday1s", "1 sek." },
				{ "cbIntraday2s", "2 sek." },
				{ "cbIntraday3s", "3 sek." },
				{ "cbIntraday4s", "4 sek." },
				{ "cbIntraday5s", "5 sek." },
				{ "cbIntraday10s", "10 sek." },
				{ "cbIntraday15s", "15 sek." },
				{ "cbIntraday20s", "20 sek." },
				{ "cbIntraday30s", "30 sek." },
				{ "cbIntraday1", "1 min." },
				{ "cbIntraday2", "2 min." },
				{ "cbIntraday3", "3 min." },
				{ "cbIntraday4", "4 min." },
				{ "cbIntraday5", "5 min." },
				{ "cbIntraday10", "10 min." },
				{ "cbIntraday15", "15 min." },
				{ "cbIntraday20", "20 min." },
				{ "cbIntraday30", "30 min." },
				{ "cbIntraday60", "60 min." },
				{ "cbRange_1month", "1m" },
				{ "cbRange_3months", "3m" },
				{ "cbRange_6months", "6m" },
				{ "cbRange_1year", "1r" },
				{ "cbRange_2years", "2l" },
				{ "cbRange_3years", "3l" },
				{ "cbRange_5years", "5l" },
				{ "cbRange_10years", "10l" },
				{ "cbRange_all", "b.o." },
				{ "cbRange_free", "" },
				{ "strEnterSymbolHere", "Wpisz papier" },
				{ "strDate", "Data" },
				{ "strTime", "Czas" },
				{ "strChange", "Zm." },
				{ "strOpen", "Otw." },
				{ "strHigh", "Max." },
				{ "strLow", "Min." },
				{ "strClose", "Zamk." },
				{ "strOpenInt", "Otw.P." },
				{ "strVol", "Wol." },
				{ "strPriceTitle", "Kurs" },
				{ "strVolume", "Wolumen" },
				{ "strOpenInterest", "Otwarte Pozycje" },
				{ "btnOK", "OK" },
				{ "btnCancel", "Anuluj" },
				{ "strChartProperties", "Ustawienia wykresu" },
				{ "strAdditionalChartProperties", "Ustawienia wykresu" },
				{ "btnAdditionalSettings", "Więcej ustawień..." },
				{ "strExtraPrice0", "Dodatkowy kurs nr 1" },
				{ "strExtraPrice1", "Dodatkowy kurs nr 2" },
				{ "strExtraPrice2", "Dodatkowy kurs nr 3" },
				{ "strExtraPrice3", "Dodatkowy kurs nr 4" },
				{ "strExtraPrice4", "Dodatkowy kurs nr 5" },
				{ "strExtraPrice5", "Dodatkowy kurs nr 6" },
				{ "strExtraPrice6", "Dodatkowy kurs nr 7" },
				{ "strExtraPrice7", "Dodatkowy kurs nr 8" },
				{ "strExtraPrice8", "Dodatkowy kurs nr 9" },
				{ "strExtraPrice9", "Dodatkowy kurs nr 10" },
				{ "strChart", "Element wykresu" },
				{ "strColor", "Kolor" },
				{ "strLineWidth", "Szerokość linii" },
				{ "strPrice", "Kurs (i świeczka Doji)" },
				{ "strBullishCandle", "Świeczka hossy" },
				{ "strBearishCandle", "Świeczka bessy" },
				{ "strBgPrice", "Kurs pomocniczy (w tle)" },
				{ "strParabolicSAR", "Parabolic SAR (PAR.SAR)" },
				{ "strPivotPoints", "Pivot Points (PIV PTS)" },
				{ "strBOL", "Wstęga Bollingera (BOL)" },
				{ "strDMA", "Przesunięta średnia krocząca (DMA)" },
				{ "strWMA", "Ważona średnia krocząca (WMA)" },
				{ "strEMA1", "Średnia wykładnicza 1 (EMA1)" },
				{ "strEMA2", "Średnia wykładnicza 2 (EMA2)" },
				{ "strEMA3", "Średnia wykładnicza 3 (EMA3)" },
				{ "strSMA1", "Pierwsza średnia krocząca (SMA1)" },
				{ "strSMA2", "Druga średnia krocząca (SMA2)" },
				{ "strSMA3", "Trzecia średnia krocząca (SMA3)" },
				{ "strSMA4", "Czwarta średnia krocząca (SMA4)" },
				{ "strCrosshair", "Znacznik położenia myszy" },
				{ "strTrendLine", "Linie trendu, wsparcia i oporu" },
				{ "strIndicatorLine0", "Główna linia wskaźnika" },
				{ "strIndicatorLine1", "Druga linia wskaźnika (Signal)" },
				{ "strIndicatorLine2", "Trzecia linia wskaźnika" },
				{ "strSelectColor", "Wybierz kolor" },
				{ "cbWidth0", "1" },
				{ "cbWidth1", "2" },
				{ "cbWidth2", "3" },
				{ "cbWidth3", "4" },
				{ "cbWidth4", "5" },
				{ "cbWidth5", "6" },
				{ "strPivotPointsProperties", "Ustawienia Pivot Points" },
				{ "strCalculationPeriod", "Okres obliczeń:" },
				{ "msgInvalidPeriodCount", "Niepoprawne ustawienia okresu wskaźnika. Okres musi mieć wartość pomiędzy 1 i 999." },
				{ "rbMonthly", "Miesięczny" },
				{ "rbWeekly", "Tygodniowy" },
				{ "rbDaily", "Dzienny" },
				{ "rbArbitraryPeriod", "Dowolny:" },
				{ "strDisplaySettings", "Elementy do wyświetlenia" },
				{ "cbDisplayPivotPointLevels", "Poziomy Pivot Points" },
				{ "cbDisplayR1S1Levels", "Poziomy wsparcia i oporu pierwszego rzędu (S1, R1)" },
				{ "cbDisplayR2S2Levels", "Poziomy wsparcia i oporu drugiego rzędu (S2, R2)" },
				{ "rbDisplayAllPeriods", "Wszystkie obliczone poziomy" },
				{ "rbDisplayLastPeriodOnly", "Tylko ostatnie obliczone poziomy" },
				{ "strIndicatorSettingsError", "Błąd ustawień wskaźnika" },
				{ "msgNoDisplayElementSelected", "Brak elementów do wyświetlenia. Zaznacz przynajmniej jeden element." },
				{ "strPivotPointsAppearance", "Ustawienia wyglądu wskaźnika Pivot Points" },
				{ "strR1", "Poziom oporu pierwszego rzędu (R1)" },
				{ "strS1", "Poziom wsparcia pierwszego rzędu (S1)" },
				{ "strR2", "Poziom oporu drugiego rzędu (R2)" },
				{ "strS2", "Poziom wsparcia drugiego rzędu (S2)" },
            { "btnBuy", "Kup" },
            { "btnSell", "Sprzedaj" },
				{ "strIndicatorSettings", "Ustawienia" },
				{ "btnOK-EnableIndicator", "Zastosuj ustawienia" },
				{ "btnCancel-DisableIndicator", "Anuluj i wyłącz wskaźnik" },
				{ "strIndicatorSettingsError", "Błąd ustawień wskaźnika" },
				{ "msgNoDisplayElementSelected", "Brak elementów do wyświetlenia. Zaznacz przynajmniej jeden element." },
				{ "msgInvalidPeriodCount", "Niepoprawne ustawienia okresu wskaźnika. Okres musi mieć wartość pomiędzy 1 i 999." },
				{ "strDMAProperties", "Ustawienia DMA" },
				{ "strAvgType", "Typ średniej" },
				{ "rbSimpleAvg", "arytmetyczna" },
				{ "rbExpAvg", "wykładnicza" },
				{ "strAvgPeriod", "Okres" },
				{ "strDisplacement", "Przesunięcie" },
				{ "rbDisplaceBackward", "w lewo" },
				{ "rbDisplaceForward", "w prawo" },
				{ "msgInvalidAvgPeriod", "Niepoprawny okres średniej. Wymagana wartość pomiędzy 2 i 999." },
				{ "msgInvalidDisplacement", "Niepoprawna wartość przesunięcia. Wymagana wartość pomiędzy 0 i 999." },
				{ "msgInvalidParameter", "Niepoprawna wartość parametru wskaźnika. Wymagana wartość pomiędzy 2 i 999." },
				{ "msgNoDataAvailable", "Brak danych" },
				{ "msgLoadingData", "Pobieranie danych" },
				{ "msgRefreshingData", "Odświeżanie danych..." },
				{ "msgInvalidData", "Nieprawidłowe dane" },
				{ "msgEnterSymbol", "Wpisz papier aby wyświetlić wykres" },
				{ "msgDataLoaded", "Dane pobrane" },
				{ "msgLoadingConfiguration", "Odczytywanie konfiguracji..." },
				{ "msgConfigurationLoaded", "Konfiguracja odczytana." },
				{ "msgConfigurationLoadError", "Nie można odczytać konfiguracji." },
				{ "msgSavingConfiguration", "Zapisywanie konfiguracji..." },
				{ "msgConfigurationSaved", "Konfiguracja zapisana." },
				{ "msgConfigurationSaveError", "Nie można zapisać konfiguracji." },
				{ "msgLoadingStudies", "Odczytywanie analizy..." },
				{ "msgStudiesLoaded", "Analiza odczytana." },
				{ "msgStudiesLoadError", "Nie można odczytać analizy." },
				{ "msgSavingStudies", "Zapisywanie analizy..." },
				{ "msgStudiesSaved", "Analiza zapisana." },
				{ "msgStudiesSaveError", "Nie można zapisać analizy." },
				{ "msgPrintingChart", "Drukowanie wykresu..." },
				{ "msgPrintError", "Nie można wydrukować wykresu." },
				{ "menuGridVisible", "Wyświetlaj siatkę" },
				{ "menuCrosshairInfoVisible", "Wyświetlaj info kursora" },
				{ "menuTitleVisible", "Wyświetlaj tytuły" },
				{ "menuLegendVisible", "Wyświetlaj legendę" },
				{ "menuXAxisLabelsVisible", "Wyświetlaj opisy osi X" },
				{ "menuYAxisLabelsVisible", "Wyświetlaj opisy osi Y" },
				{ "menuBuySellSignalsVisible", "Wyświetlaj sygnały K/S" },
				{ "menuTrendLine", "Linie trendu" },
				{ "menuSupportResistance", "Poziomy wsparcia/oporu" },
				{ "menuFibonacciRetracements", "Zniesienia Fibonacciego" },
				{ "menuRegularRetracements", "Zniesienia zwykłe" },
				{ "menuTextTool", "Napisy" },
				{ "menuArrowUp", "Strzałka w górę" },
				{ "menuArrowDown", "Strzałka w dół" },
				{ "menuToolModeAuto", "Tryb automatyczny" },
				{ "menuToolModeDraw", "Tryb rysowania" },
				{ "menuToolModeMove", "Tryb przesuwania" },
				{ "menuToolModeDelete", "Tryb kasowania" },
				{ "menuDeleteAllTools", "Usuń narysowane obiekty" },
				{ "menuCopyChartToClipboard", "Skopiuj wykres do schowka" },
				{ "menuClearSymbolSelection", "Usuń zaznaczenia" },
				{ "menuRemoveFromFavorites", "Usuń z ulubionych" },
				{ "menuClearFavorites", "Skasuj wszystkie ulubione" },
				{ "strChartFg", "Tło" },
				{ "strGrid", "Siatka" },
				{ "msgIndicatorCalculationBegin", "Obliczanie wskaźników..." },
				{ "msgIndicatorCalculationEnd", "Obliczenia zakończone" },
				{ "btnYes", "Tak" },
				{ "btnNo", "Nie" },
				{ "strEditTextTitle", "Edycja tekstu" },
				{ "strEditTextMessage", "Napis nanoszony na wykres" },
				{ "btnLogCor_Info", "Włącz skalę logarytmiczną z korelacją osi" },
				{ "btnLogUncor_Info", "Włącz skalę logarytmiczną bez korelacji osi" },
				{ "btnLinCor_Info", "Włącz skalę liniową z korelacją osi" },
				{ "btnLinUncor_Info", "Włącz skalę liniową bez korelacji osi" },
				{ "btnPercentCor_Info", "Włącz skalę procentową (umożliwia porównanie wielu wykresów)" },
				{ "btnStockListVisible_Info", "Pokaż lub ukryj listę instrumentów" },
				{ "btnVolumeVisible_Info", "Włącz lub wyłącz panel z wykresem wolumenu" },
				{ "btnChartProperties_Info", "Ustaw właściwości wykresów (kolory i grubość linii)" },
				{ "btnAutoRefreshAvtive_Info", "Włącz lub wyłącz automatyczne odświeżanie wykresu" },
				{ "btnAutoRefreshBeep_Info", "Włącz lub wyłącz sygnalizację automatycznego odświeżania" },
				{ "selectQuotType_Info", "Wybierz okres notowań (wielkość paczki danych)" },
				{ "btnLine_Info", "Włącz wykres liniowy" },
				{ "btnOhlc_Info", "Włącz wykres słupkowy OHLC" },
				{ "btnCandle_Info", "Włącz wykres świecowy" },
				{ "btnSaveConfig_Info", "Zapamiętaj konfigurację (ustawienia opcji pasków narzędzi)" },
				{ "btnLoadConfig_Info", "Odczytaj konfigurację (ustawienia opcji pasków narzędzi)" },
				{ "btnSaveStudies_Info", "Zapisz analizę" },
				{ "btnLoadStudies_Info", "Odczytaj analizę" },
				{ "btnAutoLoadStudies_Info", "Automatycznie odczytuj analizę" },
				{ "btnMaximizeChart_Info", "Włącz lub wyłącz maksymalizację pola wykresu" },
				{ "btnPrintChart_Info", "Drukuj wykres" },
				{ "enterPrimarySymbol_Info", "Wpisz papier i naciśnij [ENTER] aby pobrać dane" },
				{ "enterSecondarySymbol_Info", "Wpisz papier i naciśnij [ENTER] aby pobrać dane do wykresu w tle" },
				{ "selectStock_Info", "Wybierz papier. Wywołanie menu - prawy klawisz myszy." },
				{ "selectStockMulti_Info", "Wybierz papiery. Wywołanie menu - prawy klawisz myszy." },
				{ "btnMaximize_Info", "Włącz lub wyłącz maksymalizację pola wykresu" },
				{ "btnRefresh_Info", "Odśwież dane na wykresie" },
				{ "btnZoomOut_Info", "Zwiększ zakres wyświetlanych notowań" },
				{ "btnZoomIn_Info", "Zmniejsz zakres wyświetlanych notowań" },
				{ "btnMoveChart_Info", "Zmień zakres wyświetlanych notowań" },
				{ "selectRange_Info", "Domyślny zakres danych (zakres zależy też od ilości dostępnych danych)" },
				{ "btnBuy_Info", "Kup" },
				{ "btnSell_Info", "Sprzedaj" },
				{ "txtIndicatorParam_Info", "Wpisz parametr wskaźnika" },
				{ "strTooManyIndicatorsTitle", "Zbyt dużo wskaźników" },
				{ "strTooManyIndicatorsMessage", "Nie można dodać nowego wskaźnika. Najpierw usuń jakiś wskaźnik." },
				{ "txtAddIndicator_Info", "Dodaj wskaźnik do wykresu" },
				{ "strAddIndicatorTitle", "Dodawanie wskaźnika" },
				{ "strEditIndicatorTitle", "Edycja wskaźnika" },
				{ "strSelectIndicator", "Wybierz wskaźnik" },
				{ "strParameters", "Parametry wskaźnika" },
				{ "strIndicatorLook", "Wygląd wskaźnika" },
				{ "strParam1", "Parametr 1" },
				{ "strParam2", "Parametr 2" },
				{ "strParam3", "Parametr 3" },
				{ "strIndicatorPlot", "Wykresy" },
				{ "strIndicatorPlot1", "Wykres 1" },
				{ "strIndicatorPlot2", "Wykres 2" },
				{ "strIndicatorPlot3", "Wykres 3" },
				{ "btnAddIndicator", "Dodaj wskaźnik" },
				{ "btnSetIndicator", "Ustaw wskaźnik" },
				{ "btnIndicatorOnOff_Info", "Włącz lub wyłącz wskaźnik" },
				{ "strPopupMenu_Info", "Wciśnij Ctrl i przesuń mysz aby wyświetlić informacje. Wywołanie menu - prawy klawisz myszy." }
			  };
	/**
	 * Maps each key to its text. Only Strings are ever put, so the casts in the constructor and in
	 * lookup hold.
	 */
	private Hashtable strings = null;
	
	public LocalizedStrings(Properties p) {
		// Sized to the row count; the table still grows on its own if needed, so this only saves
		// rehashing.
		strings = new Hashtable(entries.length);
		// First pass: copy every default, so every key that can be overridden is already present
		// before the Properties are consulted.
		for (int i = 0; i < entries.length; i++)
			strings.put(entries[i][0], entries[i][1]);
		
		// Enumerates the table's keys, not the properties, so a property whose key has no default
		// is ignored. For example, btnOK set to Apply replaces OK, while an unknown key never
		// enters the table.
		Enumeration propertyKeys = strings.keys();
		while (propertyKeys.hasMoreElements()) {
			String key = (String) propertyKeys.nextElement();
			String value;
			
			// getProperty gives null for an absent key, which keeps the default. Putting a key
			// that already exists only replaces its value, so the key set being enumerated does
			// not change.
			if ((value = p.getProperty(key)) != null)
				strings.put(key, value);
		}
	}
	/**
	 * Returns the text for a key, or the key itself when there is none; for example,
	 * lookup("strFoo") yields "strFoo".
	 */
	public final String lookup(String name) {
		// The null check comes first because Hashtable rejects null keys; a null name therefore
		// returns null instead of throwing.
		if ( (name != null) && strings.containsKey(name) )
			return (String) strings.get(name);
		else
			return name;
	}
}
