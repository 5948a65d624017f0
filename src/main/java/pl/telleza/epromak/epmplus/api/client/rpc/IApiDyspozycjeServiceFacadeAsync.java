/*
 * Declares asynchronous GWT RPC calls that submit requests and receive DTOs of the PotwDysp
 * family, or a boxed Integer, through an AsyncCallback. Results and failures arrive only in the
 * callback, after the call has returned.
 */
package pl.telleza.epromak.epmplus.api.client.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.math.BigDecimal;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.common.ListIntegerDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspModZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspOplacOTPListZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspPrzelewDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspUzupelnieniaDepozytuDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecListDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.PrzelewZewDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;

public interface IApiDyspozycjeServiceFacadeAsync {

	/**
	 * This call and the IPO variant below take the same ZlecenieDyspozycjaDTO and return the same
	 * PotwDyspZlecDTO. They differ only in which server call handles the request.
	 */
	void rejestracjaNowegoZlecenia(ZlecenieDyspozycjaDTO zlecenieDTO, AsyncCallback<PotwDyspZlecDTO> callback);

	void rejestracjaZleceniaIPO(ZlecenieDyspozycjaDTO zlecenie, AsyncCallback<PotwDyspZlecDTO> callback);

	void rejestracjaModyfikacjiZlecenia(ZlecenieDyspozycjaDTO zlecParam,
			AsyncCallback<PotwDyspModZlecDTO> callback);

	/**
	 * Several ids go in one call, and one PotwDyspZlecListDTO comes back for the whole list.
	 */
	void anulujZlecenia(List<Integer> zlecenieIds, AsyncCallback<PotwDyspZlecListDTO> callback);

	/**
	 * sesjaId is a String here, while getDaneDyspozycjiZlecenia and getFullContext take it as an
	 * Integer, so callers may need to convert it.
	 */
	void wyslijUzupelnienieDepozytuZabezpieczajacego(String sesjaId, BigDecimal srodki, String walutaPapieru,
			AsyncCallback<PotwDyspUzupelnieniaDepozytuDTO> callback);

	/**
	 * BigDecimal keeps decimal fractions exact, and the currency travels as a separate String.
	 */
	void rejestracjaPrzelewuNaRachunekMaklerski(BigDecimal kwota, Integer rachunekMaklerskiId,
			String waluta, AsyncCallback<PotwDyspPrzelewDTO> callback);

	void rejestracjaPrzelewuNaRachunekBankowy(PrzelewZewDTO przelewZewDTO, AsyncCallback<PotwDyspPrzelewDTO> async);

	void splataKredytu(Integer kredytId, BigDecimal kwotaSplaty, AsyncCallback<PotwDyspDTO> asyncCallback);
	
	void uruchomienieTranszyKredytu(Integer kredytId, BigDecimal kwotaUruchomienia, AsyncCallback<PotwDyspDTO> asyncCallback);
	
	/**
	 * Ids come wrapped in ListIntegerDTO rather than a List<Integer>. potwierdzone is primitive,
	 * so it cannot be null.
	 */
	void oplacenieZlecenOTP(ListIntegerDTO zlecenieIdList, boolean potwierdzone, AsyncCallback<PotwDyspOplacOTPListZlecDTO> asyncCallback);
	
	void rejestracjaPobraniaZBanku(BigDecimal kwota, String waluta, AsyncCallback<PotwDyspPrzelewDTO> async);

	/**
	 * The result arrives in the callback as a boxed Integer.
	 */
	void stanSrodkowNaRB(AsyncCallback<Integer> asyncCallback);

	void stanSrodkowNaRB();

}
