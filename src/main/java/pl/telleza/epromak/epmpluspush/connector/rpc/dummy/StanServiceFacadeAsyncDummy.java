/*
 * Stub of the account-state RPC interface. Every call builds a fresh result, sets lists to new
 * empty collections and amounts to BigDecimal.ZERO, and passes it to onSuccess; onFailure is never
 * called. Results depend on neither the arguments nor earlier calls; the only shared value is the
 * WALUTA constant.
 */
package pl.telleza.epromak.epmpluspush.connector.rpc.dummy;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.telleza.epromak.epmplus.api.client.rpc.IApiStanServiceFacadeAsync;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;
import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessException;
import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCTechnicalException;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BigDecimalWrapper;
import pl.telleza.epromak.epmplus.api.dto.impl.common.ZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.DepozytZabezpieczajacyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.DepozytyZabezpieczajaceDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.NaleznosciNaDzienDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.NaleznosciWPodzialeNaDniDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.SrodkiBlokowaneIZleceniaBlokujaceDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.SrodkiDostepneDoZlecenDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.SrodkiFinansoweDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.SrodkiFinansoweMapDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWKasowyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWSuperikeDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWTerminowyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPapierowyPortfelaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanSrodkowRachunkuBankowegoDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.ZobowiazaniaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.ZobowiazaniaOTPNaDzienDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.KwotaSplatyKredytuDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.SzczegolyKredytuDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.SzczegolyKredytuInDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.UmowaKredytowaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.UmowyKredytoweDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.transakcje.TransakcjeDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ListPapierIpoDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ModyfikacjaZleceniaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ModyfikacjeZleceniaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.OrderDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierIpoDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.SzczegolyZleceniaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TradeBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TradeDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TransakcjeZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TransakcjeZleceniaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZleceniaBiezaceDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZleceniaHistoryczneDTO;

/**
 * Fake account-state facade for FakeTransactionalMode. Like the other dummies it answers on the
 * caller's thread by invoking the callback before returning. The account is empty: no orders,
 * trades, securities, credits or deposits, and every amount is zero in PLN.
 */
public class StanServiceFacadeAsyncDummy extends AbstractFacadeAsyncDummy implements IApiStanServiceFacadeAsync {

	/**
	 * Currency of every funds result and of both currency fields in the trade list; it is also the
	 * only key of the aggregated funds map.
	 */
	private static final String WALUTA = "PLN";

	@Override
	public void zleceniaBiezace(AsyncCallback<ZleceniaBiezaceDTO> callback) {
		ZleceniaBiezaceDTO result = new ZleceniaBiezaceDTO();
		// Lists are set to empty ArrayLists rather than left null, so callers can iterate them
		// without a null check; the other list-returning methods follow the same pattern.
		result.setWszystkieZlecenia(new ArrayList<OrderDTO>());
		callback.onSuccess(result);
	}

	@Override
	public void srodkiFinansowe(AsyncCallback<SrodkiFinansoweDTO> callback) {
		callback.onSuccess(createSrodkiFinansowe(WALUTA));
	}

	@Override
	public void srodkiFinansowe(String rachunekPoleceniaWyplatyNumer, AsyncCallback<SrodkiFinansoweDTO> callback) {
		// The payout account number is ignored; both overloads return the same all-zero funds.
		callback.onSuccess(createSrodkiFinansowe(WALUTA));
	}

	@Override
	public void zagregowaneSrodkiFinansowe(AsyncCallback<SrodkiFinansoweMapDTO> callback) {
		// The map has exactly one entry, keyed by WALUTA and holding the same zero funds as
		// srodkiFinansowe; a lookup by any other currency yields null.
		Map<String, SrodkiFinansoweDTO> map = new HashMap<String, SrodkiFinansoweDTO>();
		map.put(WALUTA, createSrodkiFinansowe(WALUTA));
		callback.onSuccess(new SrodkiFinansoweMapDTO(map));
	}

	@Override
	public void srodkiBlokowaneIZleceniaBlokujace(AsyncCallback<SrodkiBlokowaneIZleceniaBlokujaceDTO> callback) {
		// Delegates with WALUTA, so both overloads build the result in one place.
		srodkiBlokowaneIZleceniaBlokujace(WALUTA, callback);
	}

	@Override
	public void srodkiBlokowaneIZleceniaBlokujace(String walutaKontaBankowego,
			AsyncCallback<SrodkiBlokowaneIZleceniaBlokujaceDTO> callback) {
		SrodkiBlokowaneIZleceniaBlokujaceDTO result = new SrodkiBlokowaneIZleceniaBlokujaceDTO();
		// Only the currency is set; every other field keeps whatever default the DTO has, since
		// this class does not fill it.
		result.setWaluta(walutaKontaBankowego);
		callback.onSuccess(result);
	}

	@Override
	public void depozytZabezpieczajacy(AsyncCallback<DepozytyZabezpieczajaceDTO> callback) {
		DepozytyZabezpieczajaceDTO result = new DepozytyZabezpieczajaceDTO();
		// Both totals are zero, in line with the empty list of deposits.
		result.setRazemDepozytOgolem(BigDecimal.ZERO);
		result.setRazemDoUzupelnienia(BigDecimal.ZERO);
		result.setDepozyty(new ArrayList<DepozytZabezpieczajacyDTO>());
		callback.onSuccess(result);
	}

	@Override
	public void getSaldoKontaPodstawowego(AsyncCallback<BigDecimalWrapper> callback) {
		callback.onSuccess(new BigDecimalWrapper(BigDecimal.ZERO));
	}

	@Override
	public void srodkiDostepneDoZlecen(AsyncCallback<SrodkiDostepneDoZlecenDTO> callback) {
		SrodkiDostepneDoZlecenDTO result = new SrodkiDostepneDoZlecenDTO();
		// All three markets report zero, so any positive order value is above what is available.
		result.setNaRynekKasowyDPlus2(BigDecimal.ZERO);
		result.setNaRynekKasowyDPlus3(BigDecimal.ZERO);
		result.setNaRynekTerminowy(BigDecimal.ZERO);
		callback.onSuccess(result);
	}

	@Override
	public void srodkiDostepneDoZlecen(String rachunekZamieniony, AsyncCallback<SrodkiDostepneDoZlecenDTO> callback) {
		// The swapped account number is ignored; the naleznosciNaDni and zobowiazania overloads
		// below also delegate to their no-argument forms.
		srodkiDostepneDoZlecen(callback);
	}

	@Override
	public void kredyty(AsyncCallback<UmowyKredytoweDTO> callback) {
		UmowyKredytoweDTO result = new UmowyKredytoweDTO();
		// No agreements and a zero total; kwotaSplatyKredytu and szczegolyKredytu below return
		// bare new DTOs whose fields stay at their defaults.
		result.setUmowy(new ArrayList<UmowaKredytowaDTO>());
		result.setRazemKwotaKredytu(BigDecimal.ZERO);
		callback.onSuccess(result);
	}

	@Override
	public void naleznosciNaDni(AsyncCallback<NaleznosciWPodzialeNaDniDTO> callback) {
		NaleznosciWPodzialeNaDniDTO result = new NaleznosciWPodzialeNaDniDTO();
		// The map keyed by day is empty, so there are no receivables on any date, and the free
		// total is zero.
		result.setNaleznosciNaDni(new HashMap<Date, NaleznosciNaDzienDTO>());
		result.setRazemWolneNaleznosci(BigDecimal.ZERO);
		callback.onSuccess(result);
	}

	@Override
	public void naleznosciNaDni(String rachunekZamieniony, AsyncCallback<NaleznosciWPodzialeNaDniDTO> callback) {
		naleznosciNaDni(callback);
	}

	@Override
	public void kwotaSplatyKredytu(Integer kredytId, BigDecimal lokata, AsyncCallback<KwotaSplatyKredytuDTO> asyncCallback) {
		asyncCallback.onSuccess(new KwotaSplatyKredytuDTO());
	}

	@Override
	public void zobowiazania(AsyncCallback<ZobowiazaniaDTO> callback) {
		ZobowiazaniaDTO result = new ZobowiazaniaDTO();
		// All six amounts, including suma, are zero, and there are no OTP liabilities by day.
		result.setRazemNieoplaconeZobowiazaniaOTP(BigDecimal.ZERO);
		result.setDepozytDoUzupelnienia(BigDecimal.ZERO);
		result.setZobowiazaniaKredytowe(BigDecimal.ZERO);
		result.setOdsetkiKarne(BigDecimal.ZERO);
		result.setDebet(BigDecimal.ZERO);
		result.setSuma(BigDecimal.ZERO);
		result.setZobowiazaniaOTPNaDni(new ArrayList<ZobowiazaniaOTPNaDzienDTO>());
		callback.onSuccess(result);
	}

	@Override
	public void zobowiazania(String rachunekZamieniony, AsyncCallback<ZobowiazaniaDTO> callback) {
		zobowiazania(callback);
	}

	@Override
	public void getStanPapierowy(AsyncCallback<StanPapierowyPortfelaDTO> async) {
		// The cash, futures and SuperIKE lists are empty, and all four values, including the
		// total, are zero.
		StanPapierowyPortfelaDTO result = new StanPapierowyPortfelaDTO();
		result.setPapieryRynkuKasowegoList(new ArrayList<StanPWKasowyDTO>());
		result.setPapieryRynkuTerminowegoList(new ArrayList<StanPWTerminowyDTO>());
		result.setPapierySupeIKEist(new ArrayList<StanPWSuperikeDTO>());
		result.setWartoscPapierowRynekKasowy(BigDecimal.ZERO);
		result.setWartosPapierowRynekTerminowy(BigDecimal.ZERO);
		result.setWartosPapierowRazem(BigDecimal.ZERO);
		result.setWartosPapierowSuperIKE(BigDecimal.ZERO);
		async.onSuccess(result);
	}

	@Override
	public void findTransakcje(TransakcjeZakresDTO zakres, AsyncCallback<TransakcjeDTO> callback)
			throws RuntimeException, RPCTechnicalException, RPCBusinessException {
		TransakcjeDTO result = new TransakcjeDTO();
		result.setTransakcjeList(new ArrayList<TradeDTO>());
		result.setIlosc(0);
		result.setWartosc(BigDecimal.ZERO);
		result.setProwizja(BigDecimal.ZERO);
		// Both flags are false because an empty result has neither several exchanges nor several
		// currencies; both currencies are WALUTA.
		result.setIsWiecejNizJednaGieldaWWyniku(false);
		result.setIsWiecejNizJednaWalutaWWyniku(false);
		result.setWaluta(WALUTA);
		result.setWalutaRozliczenia(WALUTA);
		callback.onSuccess(result);
	}

	@Override
	public void szczegolyZlecenia(Integer zlecenieId, Boolean czyCzyTrybHistorycznoBiezacy,
			AsyncCallback<SzczegolyZleceniaDTO> callback) {
		// Returns an unfilled details object whatever the order id or mode.
		callback.onSuccess(new SzczegolyZleceniaDTO());
	}

	@Override
	public void zleceniaHistoryczne(ZakresDTO zakres, List<String> symbolePapieruList, OrderSideEnum stronaEnum,
			Boolean tylkoZleknione, List<String> idRynkowList, List<TypPWEnum> modyfikowanyZleceniemTypSpisList,
			List<String> statusList, AsyncCallback<ZleceniaHistoryczneDTO> callback)
			throws RuntimeException, RPCTechnicalException, RPCBusinessException {
		// The symbol, side, market and status filters are all ignored; the answer is always an
		// empty order list.
		ZleceniaHistoryczneDTO result = new ZleceniaHistoryczneDTO();
		result.setZlecenia(new ArrayList<OrderDTO>());
		callback.onSuccess(result);
	}

	@Override
	public void modyfikacjeZlecenia(Integer createdObjectId, Boolean b, AsyncCallback<ModyfikacjeZleceniaDTO> callback) {
		ModyfikacjeZleceniaDTO result = new ModyfikacjeZleceniaDTO();
		// The order id and flag are ignored; there are never any modifications.
		result.setModyfikacje(new ArrayList<ModyfikacjaZleceniaDTO>());
		callback.onSuccess(result);
	}

	@Override
	public void transakcjeZlecenia(Integer zlecenieId, Boolean czyHistoryczne, String nazwaGieldyLubWaluty,
			AsyncCallback<TransakcjeZleceniaDTO> callback) {
		TransakcjeZleceniaDTO result = new TransakcjeZleceniaDTO();
		// There are no trades for any order, so the quantity and both totals are zero.
		result.setTransakcje(new ArrayList<TradeBaseDTO>());
		result.setRazemIlosc(0);
		result.setRazemWartoscNetto(BigDecimal.ZERO);
		result.setRazemProwizja(BigDecimal.ZERO);
		callback.onSuccess(result);
	}

	@Override
	public void wolneSrodkiRachunku(String nazwaGieldyLubWaluty, AsyncCallback<BigDecimalWrapper> callback) {
		// Free funds are zero for any exchange or currency name passed.
		callback.onSuccess(new BigDecimalWrapper(BigDecimal.ZERO));
	}

	@Override
	public void findPapieryIpo(Boolean pobierzTylkoPapieryZZamowieniemIpo, AsyncCallback<ListPapierIpoDTO> callback) {
		ListPapierIpoDTO result = new ListPapierIpoDTO();
		// The flag that limits the result to papers with an IPO order is ignored; both choices
		// would give the same empty list.
		result.setLista(new ArrayList<PapierIpoDTO>());
		callback.onSuccess(result);
	}

	@Override
	public void szczegolyKredytu(SzczegolyKredytuInDTO szczegolyKredytuInDTO, AsyncCallback<SzczegolyKredytuDTO> callback) {
		callback.onSuccess(new SzczegolyKredytuDTO());
	}

	@Override
	public void getStanSrodkowFinansowychNaRachunkuBankowym(AsyncCallback<StanSrodkowRachunkuBankowegoDTO> asyncCallback) {
		StanSrodkowRachunkuBankowegoDTO result = new StanSrodkowRachunkuBankowegoDTO();
		// The read time is the moment of the call, so each call returns a new timestamp while both
		// amounts stay zero.
		result.setDataOdczytuStanuSrodkow(new Date());
		result.setSrodkiWlasne(BigDecimal.ZERO);
		result.setSrodkiDostepne(BigDecimal.ZERO);
		asyncCallback.onSuccess(result);
	}

	/**
	 * Builds a new object on every call, so a caller that changes one result does not affect later
	 * ones; all nine amounts are zero, and only the currency comes from the argument.
	 */
	private SrodkiFinansoweDTO createSrodkiFinansowe(String waluta) {
		SrodkiFinansoweDTO srodki = new SrodkiFinansoweDTO();
		srodki.setDostepneDoZlecen(BigDecimal.ZERO);
		srodki.setBlokowane(BigDecimal.ZERO);
		srodki.setGotowka(BigDecimal.ZERO);
		srodki.setWolneNaleznosci(BigDecimal.ZERO);
		srodki.setDepozyty(BigDecimal.ZERO);
		srodki.setZaangazowanieKredytowe(BigDecimal.ZERO);
		srodki.setZobowiazania(BigDecimal.ZERO);
		srodki.setRazem(BigDecimal.ZERO);
		srodki.setRazemWWalucieSys(BigDecimal.ZERO);
		srodki.setWaluta(waluta);
		return srodki;
	}
}
