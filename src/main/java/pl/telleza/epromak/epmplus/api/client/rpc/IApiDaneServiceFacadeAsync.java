/*
 * Declares asynchronous GWT RPC calls that return data DTOs to the client. Every method returns
 * void and takes an AsyncCallback as its last parameter. The call returns at once, and the outcome
 * arrives later: a result through onSuccess or a failure through onFailure. Code that depends on
 * the data must therefore run inside the callback. Several calls come as overloads that differ
 * only by extra leading arguments, and the remaining arguments narrow a query by range, flag or
 * identifier.
 */
package pl.telleza.epromak.epmplus.api.client.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Date;
import java.util.List;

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
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ParametrySesjiGieldowejDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDaneDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekPokDTO;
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
import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldyDlaHistorii;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.ArtykulDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.ListInfoKomunikatHeaderDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.ListSpisTresciElementDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.WaloryKlientaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierZDokladnosciamiDTO;

/**
 * Pending calls may complete in any order relative to each other, so callers must not rely on
 * callbacks arriving in the order the requests were made.
 */
public interface IApiDaneServiceFacadeAsync {

	/**
	 * Both identifiers are plain Strings, so nothing in the types catches them being passed in
	 * swapped order.
	 */
	void daneWaloru(String createdObjectId, String token, AsyncCallback<PapierZDokladnosciamiDTO> callback);

	void getPapieryKlienta(AsyncCallback<List<String>> async);

	void getDaneDyspozycjiZlecenia(Integer sesjaId, AsyncCallback<ZlecenieDyspozycjaZWaloremDTO> callback);

	void findRachunkiMaklerskieDoPrzelewow(AsyncCallback<ListRachunekMaklerskiPrzelewDTO> callback);

	void findRachunkiBankoweDoPrzelewow(AsyncCallback<ListRachunekBankowyPrzelewDTO> callback);

	/**
	 * This overload and the one below both deliver a ContextDTO. The second also takes sesjaId and
	 * a second Integer, and both of those are boxed, so either may be passed as null.
	 */
	void getFullContext(AsyncCallback<ContextDTO> asyncCallback);
	
	void getFullContext(Integer sesjaId, Integer i, AsyncCallback<ContextDTO> asyncCallback);

	void zmianaRachunku(RachunekPokDTO rachunek, AsyncCallback<RachunekDaneDTO> callback);

	void findPowiadomieniaZDnia(AsyncCallback<List<PowiadomienieRPCDTO>> callback);

	/**
	 * These overloads differ only in whether the caller supplies an epmPlusPushKey. Both report
	 * the outcome as DaneIdentyfikacyjneEpmPlusPushDTO.
	 */
	void rejestrujKluczEpmPlusPush(AsyncCallback<DaneIdentyfikacyjneEpmPlusPushDTO> callback);

	void rejestrujKluczEpmPlusPush(String epmPlusPushKey, AsyncCallback<DaneIdentyfikacyjneEpmPlusPushDTO> callback);

	/**
	 * The result is a boxed Boolean, so onSuccess may receive null as well as true or false.
	 */
	void keepAlive(AsyncCallback<Boolean> callback);

	void findPWKlientaZTypemPWHist(AsyncCallback<WaloryKlientaDTO> callback);

	void findPWKlientaHistoryczne(AsyncCallback<PwKlienta> callback);

	void getKomunikatyZRynku(AsyncCallback<ListInfoKomunikatHeaderDTO> callback);

	void getSpisArtykulow(Date data, TypGazetyEnum typGazety, AsyncCallback<ListSpisTresciElementDTO> callback);

	/**
	 * The article id is a String, while the two lookups below take Integer ids.
	 */
	void getArtykulbyId(String id, TypGazetyEnum gasetaDanGieldowychGPW, AsyncCallback<ArtykulDTO> callback);

	void getKomunikatById(Integer id, AsyncCallback<InfoKomunikatDTO> callback);

	void getRaportEBIESPIById(Integer id, AsyncCallback<InfoKomunikatDTO> callback);

	/**
	 * Unlike the calls above, this one declares RPCTechnicalException and RPCBusinessException.
	 * Callers must handle or declare whichever of those are checked, and the outcome of the
	 * request still reaches the callback. grupujZFI is a boxed Boolean and may be passed as null.
	 */
	void findZestawienieOperacjiFinansowych(ZakresDTO zakres, TypZestawieniaOperacjiFinansowychEnum typZestawienia,
			Boolean grupujZFI, String symbolPapieru,
			AsyncCallback<ZestawienieOperacjiFinansowychDTO> callback) throws RuntimeException, RPCTechnicalException,
			RPCBusinessException;

	void findZestawienieOperacjiPapierowych(ZestawienieOperacjiPWZakresDTO zakres,
			AsyncCallback<ZestawieniePapieroweDTO> callback)
					throws RuntimeException, RPCTechnicalException, RPCBusinessException;

	/**
	 * grupujZFI is a primitive boolean here, unlike in the statement call above, so null cannot be
	 * passed. A caller holding a Boolean gets it unboxed, which throws NullPointerException if it
	 * is null.
	 */
	void findOperacjeFinansoweHistoryczne(ZakresDTO zakres, TypOperacjiEnum typOperacji, boolean grupujZFI,
			String symbolPapieru, AsyncCallback<OperacjeFinansoweDTO> callback)
					throws RuntimeException, RPCTechnicalException, RPCBusinessException;

	/**
	 * grupujPoWalorzeGieldzie is boxed, so null is a legal argument. The result is a plain List of
	 * SecurityBaseDTO rather than a wrapper DTO.
	 */
	void findPWKlientaOperacjeBiezace(Boolean grupujPoWalorzeGieldzie, AsyncCallback<List<SecurityBaseDTO>> callback)
			throws RuntimeException, RPCTechnicalException, RPCBusinessException;

	void findOperacjePW(OperacjePapieroweZakresDTO zakres, AsyncCallback<SaldoOperacjeDTO> callback)
			throws RuntimeException, RPCTechnicalException, RPCBusinessException;

	/**
	 * bez0 is boxed, so callers may pass null as well as true or false.
	 */
	void findPWKlienta4CRR(Boolean bez0, AsyncCallback<PapieryKlientaCRR> callback);

	void findHistoriaCRR(HistoriaCRRZakresDTO zakresDTO, AsyncCallback<HistoriaCRRCommonDTO> callBack)
			throws RuntimeException, RPCTechnicalException, RPCBusinessException;

	void findPortfeleDlaHistorii(AsyncCallback<PortfeleDlaHistorii> callback)
			throws RuntimeException, RPCTechnicalException, RPCBusinessException;

	/**
	 * historyczne is primitive, so the caller must choose true or false and cannot pass null.
	 */
	void findGieldyHistorycznoBiezace(boolean historyczne, AsyncCallback<GieldyDlaHistorii> callback);

	void getContextForLite(AsyncCallback<ContextDTO> callback);

	void getParametrySesjiGieldowejDlaGieldy(String gieldaStr, AsyncCallback<ParametrySesjiGieldowejDTO> callback);

	/**
	 * This call and the one below deliver the token as a bare String through the callback. The
	 * token is usable only once onSuccess has run.
	 */
	void getTokenForAttachmentsServerInf(AsyncCallback<String> callback);

	void getTokenForServerHist(AsyncCallback<String> asyncCallback);

	/**
	 * The account is passed as a RachunekPokDTO, the same type zmianaRachunku takes.
	 * rachunkiBankowe is primitive and cannot be null.
	 */
	void getWalutyDlaRachunku(RachunekPokDTO rachunek, boolean rachunkiBankowe,
			AsyncCallback<WalutyDTO> callback);

	void getRachunekDoPobran(AsyncCallback<RachunekBankowyPrzelewDTO> asyncCallback);
	
	/**
	 * Takes a list of GieldaDTO and answers with a list of Strings. The signature expresses no
	 * pairing between input and output positions.
	 */
	void getWalutyNotowanDlaGield(List<GieldaDTO> gieldy, AsyncCallback<List<String>> callBack);
	
	void getMifidTranslations(AsyncCallback<MifidTranslationsDTO> asyncCallback);
	

	
	
}
