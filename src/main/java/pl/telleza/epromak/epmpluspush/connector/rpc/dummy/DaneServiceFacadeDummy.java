/*
 * Implements the asynchronous data-service facade by building fixed, in-memory DTOs instead of
 * reaching a server. Transfer-account lookups and the market-news and article lookups construct
 * their results locally and pass them to the callback's onSuccess within the same call, so the
 * result arrives before the method returns. The synchronous daneWaloru builds price-limit and
 * tick-size data through the createDokladnosc helper, keyed on a security code. Most other
 * interface methods have empty bodies, so their callbacks are not invoked. The class holds no
 * fields, so calls share no state and may come in any order.
 */
package pl.telleza.epromak.epmpluspush.connector.rpc.dummy;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.telleza.epromak.epmplus.api.client.rpc.IApiDaneServiceFacadeAsync;
import pl.telleza.epromak.epmplus.api.dto.enums.TypGazetyEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypOperacjiEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypZestawieniaOperacjiFinansowychEnum;
import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessException;
import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCTechnicalException;
import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.common.WalutyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.common.ZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.crr.HistoriaCRRCommonDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.crr.HistoriaCRRZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.crr.PapieryKlientaCRR;
import pl.telleza.epromak.epmplus.api.dto.impl.crr.PortfeleDlaHistorii;
import pl.telleza.epromak.epmplus.api.dto.impl.dyspozycje.zlecenie.ZlecenieDyspozycjaZWaloremDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ContextDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.DaneIdentyfikacyjneEpmPlusPushDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.DokladnoscLimituDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ParametrySesjiGieldowejDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDaneDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekPokDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.WalorFullDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.mifid.MifidTranslationsDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjeFinansoweDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjePapieroweZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.PwKlienta;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.SaldoOperacjeDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.ZestawienieOperacjiFinansowychDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.ZestawienieOperacjiPWZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.ZestawieniePapieroweDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieRPCDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.ListRachunekBankowyPrzelewDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.ListRachunekMaklerskiPrzelewDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.RachunekBankowyPrzelewDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.RachunekMaklerskiPrzelewDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldyDlaHistorii;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.ArtykulDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.ListInfoKomunikatHeaderDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.ListSpisTresciElementDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.SpisTresciElementDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.WaloryKlientaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierZDokladnosciamiDTO;

/**
 * Every response is rebuilt from scratch on each call, so callers can change the returned DTOs
 * without affecting later calls.
 */
public class DaneServiceFacadeDummy implements IApiDaneServiceFacadeAsync {

	public PapierZDokladnosciamiDTO daneWaloru(String kodPW) {
		PapierZDokladnosciamiDTO papZDokl = new PapierZDokladnosciamiDTO();

		// Starting values are set on the new WalorFullDTO before the code is checked: quote group
		// 'x', order markets "xyz" and price limits 1.00 to 10.00. Only the price limits are
		// replaced in the three matched branches.
		papZDokl.setWalor(new WalorFullDTO());
		papZDokl.getWalor().setGrupaNotowan('x');
		papZDokl.getWalor().setRynkiZlecen("xyz");
		papZDokl.getWalor().setMinimalnyLimitCeny(new BigDecimal("1.00"));
		papZDokl.getWalor().setMaksymalnyLimitCeny(new BigDecimal("10.00"));

		// The tick-size list starts empty and each branch appends to it, so the result always
		// holds at least one tier.
		papZDokl.setDokladnosci(new ArrayList<DokladnoscLimituDTO>());

		// The literal is the receiver of equals, so a null kodPW matches none of the codes and
		// takes the final branch instead of throwing. The three tiers added here are listed in
		// ascending order of cenaMin. For example, a price of 25.50 falls in the 10.0000 to
		// 99.9999 tier, whose step is 0.0001.
		if ("PLPKO0000016".equals(kodPW)) {
			// 0.0000001 - 9.999999 / 0.000001
			papZDokl.getDokladnosci().add(
				createDokladnosc(new BigDecimal("0.0000001"), new BigDecimal("9.999999"),
					new BigDecimal("0.000001")));
			// 10.0000 - 99.9999 / 0.0001
			papZDokl.getDokladnosci().add(
				createDokladnosc(new BigDecimal("10.0000"), new BigDecimal("99.9999"),
					new BigDecimal("0.0001")));
			// 100.00 - 99999.9999 / 0.01
			papZDokl.getDokladnosci().add(
				createDokladnosc(new BigDecimal("100.00"), new BigDecimal("99999.9999"),
					new BigDecimal("0.01")));

			// Replaces the starting 1.00 to 10.00 limits only for this code. The limits lie inside
			// the second tier, so every price within them is quoted in steps of 0.0001.
			papZDokl.getWalor().setMinimalnyLimitCeny(new BigDecimal("34.00"));
			papZDokl.getWalor().setMaksymalnyLimitCeny(new BigDecimal("44.00"));

		} else if ("PLFORM800015".equals(kodPW)) {
			// 0.000001 - 99999.9999 / 0.01
			papZDokl.getDokladnosci().add(
				createDokladnosc(new BigDecimal("0.000001"), new BigDecimal("99999.9999"),
					new BigDecimal("0.01")));

			// A single tier covers the whole price range with a step of 0.01. For example, the
			// limits 63.00 and 107.00 allow 4401 prices: (107.00 - 63.00) / 0.01 + 1.
			papZDokl.getWalor().setMinimalnyLimitCeny(new BigDecimal("63.00"));
			papZDokl.getWalor().setMaksymalnyLimitCeny(new BigDecimal("107.00"));

		} else if ("PLASSEE00014".equals(kodPW)) {
			// 0.01 - 99999.9999 / 0.000001
			papZDokl.getDokladnosci().add(
				createDokladnosc(new BigDecimal("0.01"), new BigDecimal("99999.9999"),
					new BigDecimal("0.000001")));

			// The limits are given with six decimals, matching this branch's 0.000001 step.
			papZDokl.getWalor().setMinimalnyLimitCeny(new BigDecimal("3.510000"));
			papZDokl.getWalor().setMaksymalnyLimitCeny(new BigDecimal("4.290000"));
		} else {
			// wszystkie
			// 0.01 - 99999.99 / 0.01
			papZDokl.getDokladnosci().add(
				createDokladnosc(new BigDecimal("0.01"), new BigDecimal("99999.99"),
					new BigDecimal("0.01")));
		}

		// Any code not matched above, including null, returns the single 0.01 to 99999.99 tier
		// with a step of 0.01 and the starting limits of 1.00 to 10.00.
		return papZDokl;
	}

	/**
	 * Bundles one price tier: prices from cenaMin to cenaMax are quoted in steps of dokl. The
	 * values are stored as given, with no check that cenaMin is below cenaMax.
	 */
	private DokladnoscLimituDTO createDokladnosc(BigDecimal cenaMin, BigDecimal cenaMax,
		BigDecimal dokl) {
		DokladnoscLimituDTO dokladn = new DokladnoscLimituDTO();
		dokladn.setCenaMin(cenaMin);
		dokladn.setCenaMax(cenaMax);
		dokladn.setDokladnosc(dokl);
		return dokladn;
	}

	@Override
	public void getPapieryKlienta(AsyncCallback<List<String>> callback) {

	}

	@Override
	public void getDaneDyspozycjiZlecenia(Integer idZlecenia,
		AsyncCallback<ZlecenieDyspozycjaZWaloremDTO> asyncCallback) {

	}

	/**
	 * Builds four brokerage accounts and returns them through presenterAsyncCallback before this
	 * method returns. Any caller logic that expects the response later still runs, but within this
	 * call.
	 */
	@Override
	public void findRachunkiMaklerskieDoPrzelewow(
		AsyncCallback<ListRachunekMaklerskiPrzelewDTO> presenterAsyncCallback) {

		List<RachunekMaklerskiPrzelewDTO> lista = new ArrayList<RachunekMaklerskiPrzelewDTO>();

		// The accounts are added in ascending number order, and the list keeps that order for the
		// caller.
		lista.add(createRachunekMaklerski(40));
		lista.add(createRachunekMaklerski(91));
		lista.add(createRachunekMaklerski(2167));
		lista.add(createRachunekMaklerski(10155));

		ListRachunekMaklerskiPrzelewDTO result = new ListRachunekMaklerskiPrzelewDTO();
		result.setLista(lista);

		// onSuccess is called with the same list object that was filled above, so nothing is
		// copied.
		presenterAsyncCallback.onSuccess(result);
	}

	/**
	 * Sets only the account number; every other field of the DTO keeps the value the DTO's
	 * constructor gives it.
	 */
	private RachunekMaklerskiPrzelewDTO createRachunekMaklerski(int nrRachunku) {
		RachunekMaklerskiPrzelewDTO rachunek = new RachunekMaklerskiPrzelewDTO();
		rachunek.setRachunek(nrRachunku);
		return rachunek;
	}

	/**
	 * Returns three bank accounts through the callback, within this call, following the same
	 * pattern as the brokerage list.
	 */
	@Override
	public void findRachunkiBankoweDoPrzelewow(
		AsyncCallback<ListRachunekBankowyPrzelewDTO> callback) {

		List<RachunekBankowyPrzelewDTO> lista = new ArrayList<RachunekBankowyPrzelewDTO>();

		// Each string is stored as the masked account value exactly as written, with no formatting
		// or validation.
		lista.add(createRachunekBankowy("48254040122697383709032409"));
		lista.add(createRachunekBankowy("61254038680482734834468090"));
		lista.add(createRachunekBankowy("61254044327757499900452037"));

		ListRachunekBankowyPrzelewDTO result = new ListRachunekBankowyPrzelewDTO();
		result.setLista(lista);

		callback.onSuccess(result);
	}

	/**
	 * Fills only the masked-account field, so callers reading any other account field get the
	 * DTO's construction-time value.
	 */
	private RachunekBankowyPrzelewDTO createRachunekBankowy(String rachunekBankowy) {
		RachunekBankowyPrzelewDTO rach = new RachunekBankowyPrzelewDTO();
		rach.setMaskRachunekBankowy(rachunekBankowy);
		return rach;
	}

	@Override
	public void getFullContext(AsyncCallback<ContextDTO> callback) {

	}

	@Override
	public void zmianaRachunku(RachunekPokDTO rachunekPokDTO, AsyncCallback<RachunekDaneDTO> callback) {

	}

	@Override
	public void findPowiadomieniaZDnia(
		AsyncCallback<List<PowiadomienieRPCDTO>> asyncCallback) {

	}

	@Override
	public void findPWKlientaOperacjeBiezace(Boolean detailed,
		AsyncCallback<List<SecurityBaseDTO>> asyncCallback) {

	}

	@Override
	public void rejestrujKluczEpmPlusPush(String pushAuthMessage,
		AsyncCallback<DaneIdentyfikacyjneEpmPlusPushDTO> asyncCallback) {

	}

	@Override
	public void keepAlive(AsyncCallback<Boolean> asyncCallback) {

	}

	@Override
	public void findPWKlientaZTypemPWHist(
		AsyncCallback<WaloryKlientaDTO> callback) {
	}

	@Override
	public void findOperacjeFinansoweHistoryczne(ZakresDTO zakresCzasowy,
		TypOperacjiEnum typOperacji, boolean wylaczOperacjeZlecen, String waluta,
		AsyncCallback<OperacjeFinansoweDTO> asyncCallback) throws RuntimeException,
		RPCTechnicalException, RPCBusinessException {

	}

	@Override
	public void findPWKlientaHistoryczne(AsyncCallback<PwKlienta> callback) {

	}

	/**
	 * Always returns success with an empty list, so callers see no market messages instead of a
	 * failure.
	 */
	@Override
	public void getKomunikatyZRynku(AsyncCallback<ListInfoKomunikatHeaderDTO> callback) {
		ListInfoKomunikatHeaderDTO result = new ListInfoKomunikatHeaderDTO();
		List<InfoKomunikatHeaderDTO> lista = new ArrayList<InfoKomunikatHeaderDTO>();
		result.setLista(lista);
		// The list is attached to the result before onSuccess is called, so the callback never
		// receives a null list.
		callback.onSuccess(result);
	}

	/**
	 * Both dataWydania and parkiet are ignored; every request gets the same empty table of
	 * contents.
	 */
	@Override
	public void getSpisArtykulow(Date dataWydania, TypGazetyEnum parkiet,
		AsyncCallback<ListSpisTresciElementDTO> callback) {
		ListSpisTresciElementDTO result = new ListSpisTresciElementDTO();
		List<SpisTresciElementDTO> lista = new ArrayList<SpisTresciElementDTO>();
		result.setLista(lista);
		callback.onSuccess(result);
	}

	/**
	 * Both idArtykulu and typGazety are ignored; the callback gets a new ArtykulDTO with only its
	 * construction-time values, even for an unknown or null id.
	 */
	@Override
	public void getArtykulbyId(String idArtykulu, TypGazetyEnum typGazety,
		AsyncCallback<ArtykulDTO> callback) {

		ArtykulDTO result = new ArtykulDTO();
		callback.onSuccess(result);
	}

	@Override
	public void getKomunikatById(Integer idKomunikatu,
		AsyncCallback<InfoKomunikatDTO> asyncCallback) {

	}

	@Override
	public void findZestawienieOperacjiFinansowych(ZakresDTO zakresCzasowy,
		TypZestawieniaOperacjiFinansowychEnum typZestawienia, Boolean wylaczOperacjeZlecen,
		String waluta, AsyncCallback<ZestawienieOperacjiFinansowychDTO> callback)
		throws RuntimeException, RPCTechnicalException, RPCBusinessException {

	}

	@Override
	public void findZestawienieOperacjiPapierowych(ZestawienieOperacjiPWZakresDTO zakres,
		AsyncCallback<ZestawieniePapieroweDTO> callback) throws RuntimeException,
		RPCTechnicalException, RPCBusinessException {

	}

	@Override
	public void findOperacjePW(OperacjePapieroweZakresDTO zakres,
		AsyncCallback<SaldoOperacjeDTO> callback) throws RuntimeException, RPCTechnicalException,
		RPCBusinessException {

	}

	@Override
	public void getRaportEBIESPIById(Integer idRaportu,
		AsyncCallback<InfoKomunikatDTO> asyncCallback) {

	}

	@Override
	public void findPWKlienta4CRR(Boolean withHistory,
		AsyncCallback<PapieryKlientaCRR> asyncCallback) {

	}

	@Override
	public void findHistoriaCRR(HistoriaCRRZakresDTO historiaCRRZakresDTO,
		AsyncCallback<HistoriaCRRCommonDTO> asyncCallback) throws RuntimeException,
		RPCTechnicalException, RPCBusinessException {

	}

	@Override
	public void findPortfeleDlaHistorii(AsyncCallback<PortfeleDlaHistorii> callback)
		throws RuntimeException, RPCTechnicalException, RPCBusinessException {

	}

	@Override
	public void findGieldyHistorycznoBiezace(boolean onlyDomyslnaGielda,
		AsyncCallback<GieldyDlaHistorii> asyncCallback) {

	}

	@Override
	public void getContextForLite(AsyncCallback<ContextDTO> asyncCallback) {

	}

	@Override
	public void getParametrySesjiGieldowejDlaGieldy(String gielda,
		AsyncCallback<ParametrySesjiGieldowejDTO> asyncCallback) {

	}

	@Override
	public void getTokenForAttachmentsServerInf(AsyncCallback<String> asyncCallback) {

	}

	/**
	 * This overload has an empty body and does not call the synchronous daneWaloru(String) above,
	 * so its callback receives no data.
	 */
	@Override
	public void daneWaloru(String kodPW, String Gielda,
		AsyncCallback<PapierZDokladnosciamiDTO> callback) {

	}

	@Override
	public void getTokenForServerHist(AsyncCallback<String> asyncCallback) {

	}

	@Override
	public void getWalutyDlaRachunku(RachunekPokDTO rachunekDTO, boolean czyHistoryczne,
		AsyncCallback<WalutyDTO> asyncCallback) {

	}

	@Override
	public void getRachunekDoPobran(AsyncCallback<RachunekBankowyPrzelewDTO> asyncCallback) {

	}

	@Override
	public void getWalutyNotowanDlaGield(List<GieldaDTO> gieldy,
		AsyncCallback<List<String>> asyncCallback) {

	}

	/**
	 * Unlike the no-argument getFullContext, this overload takes initialPok and initialRachunek,
	 * but neither overload sends a context to its callback.
	 */
	@Override
	public void getFullContext(Integer initialPok, Integer initialRachunek,
		AsyncCallback<ContextDTO> callback) {

	}

	/**
	 * The no-argument registration overload, like the one taking pushAuthMessage, never calls its
	 * callback.
	 */
	@Override
	public void rejestrujKluczEpmPlusPush(
		AsyncCallback<DaneIdentyfikacyjneEpmPlusPushDTO> asyncCallback) {

	}

	@Override
	public void getMifidTranslations(
		AsyncCallback<MifidTranslationsDTO> asyncCallback) {

	}
}
