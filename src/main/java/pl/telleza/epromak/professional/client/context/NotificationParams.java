/*
 * Turns one notification DTO received over RPC into a display record: an ordered map from
 * localized label text to value. The constructor first adds entries from the DTO's header:
 * ID_POWIADOMIENIA, TYP, ZDARZENIE, RACHUNEK, BLAD when an error is present, and CZAS. It then
 * switches on the header's object type, casts the DTO to the matching subclass, and adds that
 * type's own fields. Most types also get a NAGLOWEK entry, a semicolon-joined summary string.
 * Formatting is delegated to RpcNotificationCache, DecimalUtils, EnumFormatter, I18n and
 * StockExchangeUtils, so the resulting strings depend on their output and on the current locale.
 */
package pl.telleza.epromak.professional.client.context;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.enums.TypyObiektowEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieBlokowaniePWPodDerywatyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieDostepneSrodkiDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieEpmWniosekDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieKredytTranszaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieKredytWyplataDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieOplacanieTransakcjiDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieOplacenieZleceniaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomieniePobranieDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomieniePrzelewDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomieniePrzelewWewnetrznyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomieniePytanieOLimitOTPDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieRPCDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieRolowanieObligacjiDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieTransakcjaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieWykonanieJednostekIndeksowychDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieZapisNaPrawoPoboruDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieZdolnoscKredytowaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieZlecenieDTO;
import pl.telleza.epromak.professional.client.utils.DecimalUtils;
import pl.telleza.epromak.professional.client.utils.EnumFormatter;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.common.common.util.CalendarTime;
import pl.telleza.epromak.professional.util.time.FormattedCalendar;

/**
 * A sortable record whose content is fixed once, in the constructor; nothing here changes params
 * afterwards.
 */
public class NotificationParams extends SortableRecord {
	/**
	 * A raw LinkedHashMap, so iteration follows first-insertion order. The keys are localized
	 * label strings, so the same record gets different keys under a different locale. Putting an
	 * existing key again replaces its value but keeps its original position.
	 */
	public  Map params;
	/**
	 * Every entry is built here from the given DTO. The header entries always come first, in a
	 * fixed order, followed by the type-specific entries in the order of their put calls.
	 */
	public NotificationParams(PowiadomienieRPCDTO dto) {
		params = new LinkedHashMap();
		params.put(NotificationLabel.ID_POWIADOMIENIA.getLocalizedText(), dto.getPowiadomienieNaglowekDTO().getId());
		params.put(NotificationLabel.TYP.getLocalizedText(), ObjectTypeConverter.getLabelFor(dto.getPowiadomienieNaglowekDTO().getTypObiektu()));
		params.put(NotificationLabel.ZDARZENIE.getLocalizedText(), EventTypeLabel.getLabel(dto.getPowiadomienieNaglowekDTO().getTypZdarzenia()));
		params.put(NotificationLabel.RACHUNEK.getLocalizedText(), dto.getPowiadomienieNaglowekDTO().getRachunek());
		// BLAD is added only when the header carries an error object, so records without one have
		// no BLAD key at all rather than a null value.
		if (dto.getPowiadomienieNaglowekDTO().getBlad() != null)
			params.put(NotificationLabel.BLAD.getLocalizedText(), dto.getPowiadomienieNaglowekDTO().getBlad().getTrescBledu());

        // A new GregorianCalendar uses the default time zone, so the time of day shown follows the
        // local zone of the client.
        Calendar cal = new GregorianCalendar();
        cal.setTime(dto.getPowiadomienieNaglowekDTO().getCzas());
        // Clearing the date fields and milliseconds leaves them unset, so they fall back to
        // calendar defaults. Only hour, minute and second of the notification time remain
        // meaningful for display and sorting.
        cal.clear(Calendar.YEAR);
        cal.clear(Calendar.MONTH);
        cal.clear(Calendar.DAY_OF_MONTH);
        cal.clear(Calendar.MILLISECOND);
        FormattedCalendar fc = new FormattedCalendar(cal);
        // CZAS holds this CalendarTime object rather than a string, so the value keeps its own
        // type in the map.
        CalendarTime ct = new CalendarTime(fc);

        params.put(NotificationLabel.CZAS.getLocalizedText(), ct);

		// A null object type skips the switch entirely, leaving only the header entries and no
		// NAGLOWEK.
		TypyObiektowEnum typ = dto.getPowiadomienieNaglowekDTO().getTypObiektu();
		String naglTxt = "";
		if (typ!=null) {
			// Each case casts dto to the subclass for its type; a DTO whose runtime class does not
			// match its declared type throws ClassCastException here. The locals isin and limitAdd
			// are declared in earlier cases but, since the switch body is one block, later cases
			// reuse them after assigning them first.
			switch (typ) {
				case OPLAC_ZLEC:
					PowiadomienieOplacenieZleceniaDTO zDto = (PowiadomienieOplacenieZleceniaDTO) dto;
					String isin = RpcNotificationCache.getIsinText(zDto.getWalor());
					BigDecimal kwota = zDto.getKwota();
					params.put(NotificationLabel.ID_ZLECENIA.getLocalizedText(), zDto.getIdZlecenia());
					params.put(NotificationLabel.ID_ZLECENIA_MAK.getLocalizedText(), zDto.getIdZleceniaMaklerskiego());
					params.put(NotificationLabel.ILOSC.getLocalizedText(), zDto.getIlosc());
					params.put(NotificationLabel.KWOTA.getLocalizedText(), zDto.getKwota());
					params.put(NotificationLabel.POZOSTALO_DO_OPLACENIA.getLocalizedText(), zDto.getPozostaloDoOplacenia());
					params.put(NotificationLabel.WALOR.getLocalizedText(), isin);

					// The summary is isin;kwota;ilosc with null guards. A null kwota becomes a
					// single space and a null ilosc an empty string, so walor text "X" with both
					// null gives "X; ;".
					params.put(NotificationLabel.NAGLOWEK.getLocalizedText(), 
							(isin + ";" + (kwota!=null ? DecimalUtils.scaleTo(kwota, 2): " ") + ";" + (zDto.getIlosc()!=null ? zDto.getIlosc(): "")));
					break;
				case ZAP_DLOTP:
					PowiadomieniePytanieOLimitOTPDTO otpdto = (PowiadomieniePytanieOLimitOTPDTO) dto;
					params.put(NotificationLabel.ID_ZLECENIA.getLocalizedText(), otpdto.getIdZlecenia());
					params.put(NotificationLabel.LIMIT_BIEZACY.getLocalizedText(), otpdto.getLimitBiezacy());
					params.put(NotificationLabel.LIMIT_Z_UMOWY.getLocalizedText(), otpdto.getLimitZUmowy());

					// Neither limit is null-checked before DecimalUtils.scaleTo, so this summary
					// relies on both OTP limits being present.
					params.put(NotificationLabel.NAGLOWEK.getLocalizedText(), 
							(DecimalUtils.scaleTo(otpdto.getLimitBiezacy(), 2) + ";" + DecimalUtils.scaleTo(otpdto.getLimitZUmowy(),2)));
					break;
				case PRZELEW:
					PowiadomieniePrzelewDTO pDto = (PowiadomieniePrzelewDTO) dto;
					params.put(NotificationLabel.KONTO_MA.getLocalizedText(), pDto.getKontoMa());
					params.put(NotificationLabel.WALUTA.getLocalizedText(), pDto.getWaluta());
					params.put(NotificationLabel.ID_ZLECENIA.getLocalizedText(), pDto.getIdZlecenia());
					params.put(NotificationLabel.KWOTA.getLocalizedText(), pDto.getKwota());

					// With no null guard, a null waluta is concatenated by Java as the text
					// "null", e.g. "<scaled kwota>;null".
					params.put(NotificationLabel.NAGLOWEK.getLocalizedText(),
							(DecimalUtils.scaleTo(pDto.getKwota(), 2) + ";" + pDto.getWaluta()));
					break;
				case PRZEL_WEW_DSP:
					PowiadomieniePrzelewWewnetrznyDTO pwewDto = (PowiadomieniePrzelewWewnetrznyDTO) dto;
					params.put(NotificationLabel.WALUTA.getLocalizedText(), pwewDto.getWaluta());
					params.put(NotificationLabel.ID_ZLECENIA.getLocalizedText(), pwewDto.getIdZlecenia());
					params.put(NotificationLabel.KWOTA.getLocalizedText(), pwewDto.getKwota());

					params.put(NotificationLabel.NAGLOWEK.getLocalizedText(), (DecimalUtils.scaleTo(pwewDto.getKwota(), 2) + ";" + pwewDto.getWaluta()));
					break;
				case EPM_WNIOSEK:
					PowiadomienieEpmWniosekDTO epmWniosekDto = (PowiadomienieEpmWniosekDTO) dto;
					params.put(NotificationLabel.ID_WNIOSKU.getLocalizedText(), epmWniosekDto.getIdWniosku());
					params.put(NotificationLabel.NAZWA.getLocalizedText(), epmWniosekDto.getNazwa());

					// The summary joins the raw idWniosku and nazwa; a null in either appears as
					// "null" through string concatenation.
					params.put(NotificationLabel.NAGLOWEK.getLocalizedText(), (epmWniosekDto.getIdWniosku() + ";" + epmWniosekDto.getNazwa()));
					break;
				case WYK_JEDN:
					PowiadomienieWykonanieJednostekIndeksowychDTO jindDto = (PowiadomienieWykonanieJednostekIndeksowychDTO) dto;
					// WALOR stores the text from RpcNotificationCache, but the summary below uses
					// the walor's ticker directly, so the two can differ. A null walor would fail
					// at getTicker().
					isin = RpcNotificationCache.getIsinText(jindDto.getWalor());
					params.put(NotificationLabel.PORTFEL.getLocalizedText(), jindDto.getPortfel());
					params.put(NotificationLabel.ID_ZLECENIA.getLocalizedText(), jindDto.getIdZlecenia());
					params.put(NotificationLabel.ILOSC.getLocalizedText(), jindDto.getIlosc());
					params.put(NotificationLabel.WALOR.getLocalizedText(), isin);

					params.put(NotificationLabel.NAGLOWEK.getLocalizedText(), (jindDto.getIlosc() + ";" + jindDto.getWalor().getTicker()));
					break;
				case TRANSZA_KRD:
					PowiadomienieKredytTranszaDTO tKrd = (PowiadomienieKredytTranszaDTO) dto;
					params.put(NotificationLabel.WALUTA.getLocalizedText(), tKrd.getWaluta());
					params.put(NotificationLabel.ID_ZLECENIA.getLocalizedText(), tKrd.getIdZlecenia());
					params.put(NotificationLabel.KWOTA.getLocalizedText(),tKrd.getKwota());
					// The credit type is stored by enum name, or an empty string when absent, and
					// the same rule feeds the summary.
					params.put(NotificationLabel.TYP_KREDYTU.getLocalizedText(),(tKrd.getTypKredytuEnum() != null ? tKrd.getTypKredytuEnum().name() : ""));

					params.put(NotificationLabel.NAGLOWEK.getLocalizedText(), (
							DecimalUtils.scaleTo(tKrd.getKwota(), 2) + ";" + 
							(tKrd.getTypKredytuEnum() != null ? tKrd.getTypKredytuEnum().name() : "")));
					break;
				case KRD_WYPL:
					PowiadomienieKredytWyplataDTO wKrd = (PowiadomienieKredytWyplataDTO)dto;
					params.put(NotificationLabel.ID_ZLECENIA.getLocalizedText(), wKrd.getIdZlecenia());
					// This first NAGLOWEK put only fixes the key's position right after
					// ID_ZLECENIA. The later put in this case replaces its value with
					// transza;wyplacono, scaled to 2 places, without moving it.
					params.put(NotificationLabel.NAGLOWEK.getLocalizedText(), wKrd.getNaglowek());
					params.put(NotificationLabel.OPLATA.getLocalizedText(), wKrd.getOplaty());
					params.put(NotificationLabel.SPLATA.getLocalizedText(), wKrd.getSplata());
					params.put(NotificationLabel.TRANSZA.getLocalizedText(), wKrd.getTransza());
					params.put(NotificationLabel.WYPLACONO.getLocalizedText(), wKrd.getWyplacono());

					params.put(NotificationLabel.NAGLOWEK.getLocalizedText(), 
							(DecimalUtils.scaleTo(wKrd.getTransza(), 2)+ ";" + DecimalUtils.scaleTo(wKrd.getWyplacono(),2)));
					break;
				case KRD_ZDOLNOSC:
					PowiadomienieZdolnoscKredytowaDTO zKrd = (PowiadomienieZdolnoscKredytowaDTO)dto;
					params.put(NotificationLabel.ID_ZLECENIA.getLocalizedText(), zKrd.getIdZlecenia());
					// Unlike TRANSZA_KRD and SPLATA_KRD, TYP_KREDYTU holds the enum object itself,
					// and this type adds no NAGLOWEK entry.
					params.put(NotificationLabel.TYP_KREDYTU.getLocalizedText(), zKrd.getTypKredytuEnum());
					params.put(NotificationLabel.WARTOSC.getLocalizedText(), DecimalUtils.scaleTo(zKrd.getWartosc(),2));
					break;
				case SPLATA_KRD:
					// SPLATA_KRD reads the same DTO class as TRANSZA_KRD and fills the same four
					// entries and summary format.
					PowiadomienieKredytTranszaDTO sKrd = (PowiadomienieKredytTranszaDTO)dto;
					params.put(NotificationLabel.WALUTA.getLocalizedText(), sKrd.getWaluta());
					params.put(NotificationLabel.ID_ZLECENIA.getLocalizedText(), sKrd.getIdZlecenia());
					params.put(NotificationLabel.KWOTA.getLocalizedText(),sKrd.getKwota());
					params.put(NotificationLabel.TYP_KREDYTU.getLocalizedText(), (sKrd.getTypKredytuEnum() != null ? sKrd.getTypKredytuEnum().name() : ""));

					params.put(NotificationLabel.NAGLOWEK.getLocalizedText(), 
							(DecimalUtils.scaleTo(sKrd.getKwota(), 2) + ";" + (sKrd.getTypKredytuEnum() != null ? sKrd.getTypKredytuEnum().name() : "")));
					break;
				case OPLAC_TRANS:
					PowiadomienieOplacanieTransakcjiDTO oDto = (PowiadomienieOplacanieTransakcjiDTO) dto;
					isin = RpcNotificationCache.getIsinText(oDto.getWalor());
					params.put(NotificationLabel.ID_ZLECENIA.getLocalizedText(), oDto.getIdZlecenia());
					params.put(NotificationLabel.ID_ZLECENIA_MAK.getLocalizedText(), oDto.getIdZleceniaMaklerskiego());
					params.put(NotificationLabel.ILOSC.getLocalizedText(), oDto.getIlosc());
					params.put(NotificationLabel.KWOTA.getLocalizedText(), oDto.getKwota());
					params.put(NotificationLabel.POZOSTALO_DO_OPLACENIA.getLocalizedText(), oDto.getPozostaloDoOplacenia());
					params.put(NotificationLabel.WALOR.getLocalizedText(), isin);

					// Unlike OPLAC_ZLEC, neither kwota nor ilosc is guarded here, so a null ilosc
					// appears as "null" in the summary.
					params.put(NotificationLabel.NAGLOWEK.getLocalizedText(), 
							isin + ";" + DecimalUtils.scaleTo(oDto.getKwota(), 2) + ";"	+ oDto.getIlosc());
					break;
				case POBRANIE:
					PowiadomieniePobranieDTO pobDto = (PowiadomieniePobranieDTO) dto;
					params.put(NotificationLabel.ID_ZLECENIA.getLocalizedText(), pobDto.getIdZlecenia());
					params.put(NotificationLabel.KWOTA.getLocalizedText(),pobDto.getKwota());

					// String.valueOf makes the stored summary a String even though scaleTo returns
					// a number-like value.
					params.put(NotificationLabel.NAGLOWEK.getLocalizedText(), 
							String.valueOf(DecimalUtils.scaleTo(pobDto.getKwota(), 2)));
					break;
				case ANUL_ZLEC_MAK:
				case ANUL_ZLEC_MAK_GR_B:
				case MOD_ZLEC_MAK:
				case MOD_ZLEC_MAK_GR_B:
				case ZLEC_MAK:
				case ZLEC_MAK_GR_B:
				case ZLEC_ZDM:
				case ANUL_ZLEC_ZDM:
					// All eight order types share one layout; only the ID_ZLECENIA entry differs
					// between them, as handled below.
					PowiadomienieZlecenieDTO p = (PowiadomienieZlecenieDTO) dto;
					// The limit is normalized before formatting, and formatPrice also receives the
					// limit type. limitA may therefore be any object, and it is stored and
					// concatenated as returned.
					Object limitA = RpcNotificationCache.formatPrice(p.getTypLimitu(), DecimalUtils.normalize(p.getLimit()));
					isin = RpcNotificationCache.getIsinText(p.getWalor());
					String limitAdd = "";
					// The currency suffix is added only when foreign exchanges are enabled and the
					// quote currency is not the default. If the check passes with a null currency,
					// the summary ends with a bare ";" and no WALUTA entry is added.
					if (StockExchangeUtils.isForeignExchangesEnabled() && 
							StockExchangeUtils.isNonDefaultCurrency(p.getWalutaNotowania())) {
						limitAdd = ";";
						if (p.getWalutaNotowania()!=null) {
							limitAdd += p.getWalutaNotowania();
							// WALUTA is put before TYP_OFERTY, so when present it comes earlier in
							// iteration order than the order fields.
							params.put(NotificationLabel.WALUTA.getLocalizedText(), p.getWalutaNotowania());
						}
					}
					params.put(NotificationLabel.TYP_OFERTY.getLocalizedText(), p.getTypOferty());
					params.put(NotificationLabel.WALOR.getLocalizedText(), isin);
					params.put(NotificationLabel.ILOSC_NA_ZLECENIU.getLocalizedText(), p.getIloscNaZleceniu());
					params.put(NotificationLabel.LIMIT.getLocalizedText(),	limitA);
					// The three GR_B variants omit ID_ZLECENIA; all other order types in this
					// group include it.
					if (!typ.equals(TypyObiektowEnum.ANUL_ZLEC_MAK_GR_B) && !typ.equals(TypyObiektowEnum.ZLEC_MAK_GR_B)
							&& !typ.equals(TypyObiektowEnum.MOD_ZLEC_MAK_GR_B)) {
						params.put(NotificationLabel.ID_ZLECENIA.getLocalizedText(), p.getIdZlecenia());
					}
					params.put(NotificationLabel.ID_ZLECENIA_MAK.getLocalizedText(), p.getIdZleceniaMaklerskiego());
					params.put(NotificationLabel.PORTFEL.getLocalizedText(), p.getPortfel());
					params.put(NotificationLabel.DATA_SESJI.getLocalizedText(), RpcNotificationCache.formatDate(p.getDataSesji()));
					params.put(NotificationLabel.DATA_WAZNOSCI.getLocalizedText(),
							EnumFormatter.formatValidity(p.getTypWaznosci(), p.getDataWaznosci(), p.getCzasWaznosci()));

					// The offer type's symbol is looked up as a message key, so p.getTypOferty()
					// must be non-null. Example: for typ symbol message "K", isin "X", 100 units,
					// limitA "10" and currency "USD", the summary is "K;X;100;10;USD".
					params.put(NotificationLabel.NAGLOWEK.getLocalizedText(), 
						I18n.getMessage(p.getTypOferty().getSymbol()) +";"+ isin +";"+ p.getIloscNaZleceniu() +";"+
							 limitA + limitAdd);
					break;
				case NOTA_KONTRAKTOWA:
					PowiadomienieTransakcjaDTO transDTO = (PowiadomienieTransakcjaDTO) dto;
					isin = RpcNotificationCache.getIsinText(transDTO.getWalor());
					limitAdd = "";
					// The currency test mirrors the order case but uses the rate currency, with
					// the same bare trailing ";" when that currency is null.
					if (StockExchangeUtils.isForeignExchangesEnabled() && 
							StockExchangeUtils.isNonDefaultCurrency(transDTO.getWalutaKursu())) {
						limitAdd = ";";
						if (transDTO.getWalutaKursu()!=null) {
							limitAdd += transDTO.getWalutaKursu();
							params.put(NotificationLabel.WALUTA.getLocalizedText(), transDTO.getWalutaKursu());
						}
					}
					params.put(NotificationLabel.ID_ZLECENIA_MAK.getLocalizedText(), transDTO.getIdZleceniaMak());
					params.put(NotificationLabel.ILOSC.getLocalizedText(), transDTO.getIlosc());
					params.put(NotificationLabel.KURS.getLocalizedText(), transDTO.getKurs());
					params.put(NotificationLabel.NUMER_NOTY.getLocalizedText(), transDTO.getNumerNoty());
					params.put(NotificationLabel.OFERTA.getLocalizedText(), transDTO.getOferta());
					params.put(NotificationLabel.PROWIZJA.getLocalizedText(), transDTO.getProwizja());
					params.put(NotificationLabel.RAZEM_ILOSC.getLocalizedText(), transDTO.getRazemIlosc());
					params.put(NotificationLabel.WALOR.getLocalizedText(), isin);
					params.put(NotificationLabel.WARTOSC.getLocalizedText(), transDTO.getWartosc());

					// The summary is offer message;isin;ilosc;kurs scaled to 2 places, plus the
					// optional currency suffix. getOferta() must be non-null for the symbol
					// lookup.
					params.put(NotificationLabel.NAGLOWEK.getLocalizedText(), I18n.getMessage(transDTO.getOferta().getSymbol()) + ";" +
							isin + ";" + transDTO.getIlosc() + ";" + DecimalUtils.scaleTo(transDTO.getKurs(),2) + limitAdd);
					// GIELDA and KURS_PRZEWALUTOWANIA are put after NAGLOWEK, so they follow it in
					// iteration order. GIELDA reads the stock exchange straight from the walor
					// object.
					params.put(NotificationLabel.GIELDA.getLocalizedText(), transDTO.getWalor().getStockExchange());
					params.put(NotificationLabel.KURS_PRZEWALUTOWANIA.getLocalizedText(), transDTO.getKursPrzewalutowania());
					break;
				case BLOK_PW_DRW:
				case ODBL_PW_DRW:
					// Both blocking variants share this layout; the summary is isin;iloscZapisu
					// with no null guard.
					PowiadomienieBlokowaniePWPodDerywatyDTO blokDer = (PowiadomienieBlokowaniePWPodDerywatyDTO)dto;
					isin = RpcNotificationCache.getIsinText(blokDer.getWalor());
					params.put(NotificationLabel.ID_ZLECENIA.getLocalizedText(), blokDer.getIdZlecenia());
					params.put(NotificationLabel.ILOSC_ZAPISU.getLocalizedText(), blokDer.getIloscZapisu());
					params.put(NotificationLabel.WALOR.getLocalizedText(), isin);
					
					params.put(NotificationLabel.NAGLOWEK.getLocalizedText(), isin + ";" + blokDer.getIloscZapisu());
					break;
				case ZAPIS_PNE_1:
				case ZAPIS_PNE_2:
					PowiadomienieZapisNaPrawoPoboruDTO zappprp = (PowiadomienieZapisNaPrawoPoboruDTO)dto;
					isin = RpcNotificationCache.getIsinText(zappprp.getWalor());
					params.put(NotificationLabel.ID_ZLECENIA.getLocalizedText(), zappprp.getIdZlecenia());
					params.put(NotificationLabel.ILOSC_ZAPISU.getLocalizedText(), zappprp.getIloscZapisu());
					params.put(NotificationLabel.WALOR.getLocalizedText(), isin);
					
					// A null iloscZapisu yields an empty second field, e.g. "X;", where the
					// blocking case would show "X;null".
					params.put(NotificationLabel.NAGLOWEK.getLocalizedText(), isin + ";" + (zappprp.getIloscZapisu()!=null ? zappprp.getIloscZapisu():""));
					break;
				case ZAP_FIN_RACH_ZEW:
					PowiadomienieDostepneSrodkiDTO zafinDTO = (PowiadomienieDostepneSrodkiDTO)dto; 
					params.put(NotificationLabel.RACHUNEK_OBCY.getLocalizedText(), zafinDTO.getRachunekObcy());
					params.put(NotificationLabel.DOSTEPNE_SRODKI.getLocalizedText(), zafinDTO.getDostepneSrodki());
					params.put(NotificationLabel.ID_ZLECENIA.getLocalizedText(), zafinDTO.getIdZlecenia());
					params.put(NotificationLabel.SALDO.getLocalizedText(), zafinDTO.getSaldo());
					
					// saldo is scaled without a null check, while a null dostepneSrodki becomes an
					// empty field after the separator.
					params.put(NotificationLabel.NAGLOWEK.getLocalizedText(), 
							DecimalUtils.scaleTo(zafinDTO.getSaldo(), 2) + ";" + (zafinDTO.getDostepneSrodki()!=null ? DecimalUtils.scaleTo(zafinDTO.getDostepneSrodki(), 2) : ""));
					break;
				case ROLOW_OBLIG:
					PowiadomienieRolowanieObligacjiDTO rolowanie = (PowiadomienieRolowanieObligacjiDTO)dto;
					isin = RpcNotificationCache.getIsinText(rolowanie.getWalor());
					params.put(NotificationLabel.ID_ZLECENIA.getLocalizedText(), rolowanie.getIdZlecenia());
					params.put(NotificationLabel.ILOSC.getLocalizedText(), rolowanie.getIlosc());
					params.put(NotificationLabel.WALOR.getLocalizedText(), isin);
					
					params.put(NotificationLabel.NAGLOWEK.getLocalizedText(), 
							isin + ";" + rolowanie.getIlosc());
					break;
				// Types without a case keep only the header entries and get no NAGLOWEK.
				default:
					break;
			}
		}
	}
}
