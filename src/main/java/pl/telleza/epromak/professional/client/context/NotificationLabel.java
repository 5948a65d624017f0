/*
 * Enumerates display labels, each bound to a message key that getLocalizedText resolves through
 * I18n. A constant holds nothing but its key, and the text is looked up on every call rather than
 * cached when the enum loads. Callers therefore get whatever I18n returns at the time of the call.
 * The constant order is the declaration order below, which values() and ordinal() expose.
 */
package pl.telleza.epromak.professional.client.context;

import pl.telleza.epromak.professional.client.utils.I18n;

public enum NotificationLabel {

	/**
	 * Each key is the prefix PowiadomienieLabelEnum followed by the constant name exactly as
	 * written. Renaming a constant therefore does not change its key; the key string, the constant
	 * and the bundle entry have to be kept in line by hand. Adding a label means adding a constant
	 * here and a matching entry in the message bundles.
	 */
	ID_POWIADOMIENIA("PowiadomienieLabelEnum.ID_POWIADOMIENIA"), TYP(
			"PowiadomienieLabelEnum.TYP"), ZDARZENIE(
			"PowiadomienieLabelEnum.ZDARZENIE"), RACHUNEK(
			"PowiadomienieLabelEnum.RACHUNEK"), CZAS(
			"PowiadomienieLabelEnum.CZAS"), ID_ZLECENIA(
			"PowiadomienieLabelEnum.ID_ZLECENIA"), ILOSC_ZAPISU(
			"PowiadomienieLabelEnum.ILOSC_ZAPISU"), NAGLOWEK(
			"PowiadomienieLabelEnum.NAGLOWEK"), WALOR(
			"PowiadomienieLabelEnum.WALOR"), RACHUNEK_OBCY(
			"PowiadomienieLabelEnum.RACHUNEK_OBCY"), DOSTEPNE_SRODKI(
			"PowiadomienieLabelEnum.DOSTEPNE_SRODKI"), SALDO(
			"PowiadomienieLabelEnum.SALDO"), WALUTA(
			"PowiadomienieLabelEnum.WALUTA"), KWOTA(
			"PowiadomienieLabelEnum.KWOTA"), TYP_KREDYTU(
			"PowiadomienieLabelEnum.TYP_KREDYTU"), OPLATA(
			"PowiadomienieLabelEnum.OPLATA"), SPLATA(
			"PowiadomienieLabelEnum.SPLATA"), TRANSZA(
			"PowiadomienieLabelEnum.TRANSZA"), WYPLACONO(
			"PowiadomienieLabelEnum.WYPLACONO"), ID_ZLECENIA_MAK(
			"PowiadomienieLabelEnum.ID_ZLECENIA_MAK"), KURS(
			"PowiadomienieLabelEnum.KURS"), ILOSC(
			"PowiadomienieLabelEnum.ILOSC"), POZOSTALO_DO_OPLACENIA(
			"PowiadomienieLabelEnum.POZOSTALO_DO_OPLACENIA"), KONTO_MA(
			"PowiadomienieLabelEnum.KONTO_MA"), LIMIT_BIEZACY(
			"PowiadomienieLabelEnum.LIMIT_BIEZACY"), LIMIT_Z_UMOWY(
			"PowiadomienieLabelEnum.LIMIT_Z_UMOWY"), PORTFEL(
			"PowiadomienieLabelEnum.PORTFEL"), WARTOSC(
			"PowiadomienieLabelEnum.WARTOSC"), CZAS_REJESTRACJI(
			"PowiadomienieLabelEnum.CZAS_REJESTRACJI"), CZAS_WAZNOSI(
			"PowiadomienieLabelEnum.CZAS_WAZNOSI"), DATA_SESJI(
					"PowiadomienieLabelEnum.DATA_SESJI"), DATA_WAZNOSCI(
							"PowiadomienieLabelEnum.DATA_WAZNOSCI"), ID_DYSOPZYCJI(
									"PowiadomienieLabelEnum.ID_DYSOPZYCJI"), ILOSC_MINIMALNA(
											"PowiadomienieLabelEnum.ILOSC_MINIMALNA"), ILOSC_NA_DYSPOZYCJI(
													"PowiadomienieLabelEnum.ILOSC_NA_DYSPOZYCJI"), ILOSC_NA_ZLECENIU(
															"PowiadomienieLabelEnum.ILOSC_NA_ZLECENIU"), ILOSC_UJAWNINA(
																	"PowiadomienieLabelEnum.ILOSC_UJAWNINA"), ILOSC_ZREALIZOWANA(
																			"PowiadomienieLabelEnum.ILOSC_ZREALIZOWANA"), INTERWENCJA(
																					"PowiadomienieLabelEnum.INTERWENCJA"), IPO(
																							"PowiadomienieLabelEnum.IPO"), KWOTA_BLOKADY(
																									"PowiadomienieLabelEnum.KWOTA_BLOKADY"), LIMIT(
																											"PowiadomienieLabelEnum.LIMIT"), LIMIT_AKTYWACJI(
																													"PowiadomienieLabelEnum.LIMIT_AKTYWACJI"), LIMIT_PEG(
																															"PowiadomienieLabelEnum.LIMIT_PEG"), MOZNA_ANULOWAC(
																																	"PowiadomienieLabelEnum.MOZNA_ANULOWAC"), POD_WEZWANIE(
																																			"PowiadomienieLabelEnum.POD_WEZWANIE"), PROWIZJA(
																																					"PowiadomienieLabelEnum.PROWIZJA"), STAN(
																																							"PowiadomienieLabelEnum.STAN"), STANPROMAK(
																																									"PowiadomienieLabelEnum.STANPROMAK"), TYP_LIMITU(
																																											"PowiadomienieLabelEnum.TYP_LIMITU"), TYP_OFERTY(
																																													"PowiadomienieLabelEnum.TYP_OFERTY"), TYP_WAZNOSCI(
																																															"PowiadomienieLabelEnum.TYP_WAZNOSCI"), WARTOSC_TRANSAKCJI(
																																																	"PowiadomienieLabelEnum.WARTOSC_TRANSAKCJI"), ZRODLO(
																																																			"PowiadomienieLabelEnum.ZRODLO"),

	/**
	 * Continues the same list with the same key pattern. New constants appended here change no
	 * existing ordinal, while inserting one earlier in the list shifts the ordinals of every
	 * constant after it.
	 */
	OTP("PowiadomienieLabelEnum.OTP"), CZAS_WPROWADZENIA(
			"PowiadomienieLabelEnum.CZAS_WPROWADZENIA"), DATA_ROZLICZENIA(
			"PowiadomienieLabelEnum.DATA_ROZLICZENIA"), NUMER_NOTY(
			"PowiadomienieLabelEnum.NUMER_NOTY"), OFERTA(
			"PowiadomienieLabelEnum.OFERTA"), RAZEM_ILOSC(
			"PowiadomienieLabelEnum.RAZEM_ILOSC"), ID_WNIOSKU(
			"PowiadomienieLabelEnum.ID_WNIOSKU"), NAZWA(
			"PowiadomienieLabelEnum.NAZWA"), BLAD(
			"PowiadomienieLabelEnum.BLAD"), GIELDA(
			"PowiadomienieLabelEnum.GIELDA"), KURS_PRZEWALUTOWANIA(
			"PowiadomienieLabelEnum.KURS_PRZEWALUTOWANIA");

	/**
	 * Set only by the constructor and never reassigned, so each constant's key stays fixed for the
	 * life of the enum.
	 */
	private String labelKey;
	
	/**
	 * Called once per constant when the enum class loads; the key is stored without checking that
	 * the bundle holds it.
	 */
	private NotificationLabel(String labelKey) {
		this.labelKey = labelKey;
	}

	/**
	 * Looks the key up at each call, so the returned text is whatever I18n.getMessage gives at
	 * that moment, including its result for a key absent from the bundle.
	 */
	public String getLocalizedText() {
		return I18n.getMessage(labelKey);
	}
	
}
