/*
 * Answers disposition requests in memory instead of calling a server. Each method that returns
 * something builds a confirmation DTO from its arguments and fixed values, then passes it to the
 * callback's onSuccess before returning. Identifiers come from counters held by each instance;
 * they start at fixed values and grow by one per call, so repeated confirmations of one kind get
 * distinct ids. Only new-order registration also hands the order to the push connector given to
 * the constructor.
 */
package pl.telleza.epromak.epmpluspush.connector.rpc.dummy;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import pl.telleza.epromak.epmplus.api.client.rpc.IApiDyspozycjeServiceFacadeAsync;
import pl.telleza.epromak.epmplus.api.dto.impl.common.ListIntegerDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspModZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspOplacOTPListZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspOplacOTPZlecenieAtrybutyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspPrzelewDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspUzupelnieniaDepozytuDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecAtrybutyDyspDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecListDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.PrzelewZewDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;
import pl.telleza.epromak.epmpluspush.connector.EpmPlusPushConnectorFake;
import pl.telleza.epromak.epmpluspush.connector.IEpmPlusPushConnector;

public class DyspozycjeServiceFacadeAsyncDummy implements IApiDyspozycjeServiceFacadeAsync {

	/**
	 * Stored as the concrete fake type, so only new-order registration can call its wyslijZlecenie
	 * method.
	 */
	EpmPlusPushConnectorFake epmPlusPushConnector;
	
	
	/**
	 * Each counter starts at its literal value and is read, then raised by one, per call of its
	 * method. On a fresh instance the first bank transfer confirms 24567 and the next confirms
	 * 24568.
	 */
	private Integer iddyspozycjiPrzelewuNaRachBank = 24567;
	private Integer iddyspozycjiPrzelewuNaRachMakl = 8596;
	private Integer idDyspozycjiUzupelnieniaDepozytu = 7429;
	private Integer idDyspozycjiZlecenia = 925;
	private int iddyspozycjiUruchomieniaTranszyKredytu = 5682;
	private int iddyspozycjiSplataKredutu = 8426;
	
	
	public DyspozycjeServiceFacadeAsyncDummy(IEpmPlusPushConnector epmPlusPushConnector) {
		// The downcast throws ClassCastException at construction if any other
		// IEpmPlusPushConnector implementation is passed. A null passes the cast and fails only
		// when the first new order is registered.
		this.epmPlusPushConnector = (EpmPlusPushConnectorFake)epmPlusPushConnector;
	}

	
	
	
	@Override
	public void rejestracjaNowegoZlecenia(ZlecenieDyspozycjaDTO zlecenie, AsyncCallback<PotwDyspZlecDTO> callback) {
		// A null order throws here, before the id counter moves or any callback runs.
		epmPlusPushConnector.wyslijZlecenie(zlecenie);
		
		PotwDyspZlecDTO result = new PotwDyspZlecDTO();
		
		PotwDyspZlecAtrybutyDyspDTO atr = new PotwDyspZlecAtrybutyDyspDTO();
		
		atr.setCzasWaznosci(zlecenie.getCzasWaznosci()); 
		atr.setDataSesji(zlecenie.getDataSesji()); 
		atr.setDataWaznosci(zlecenie.getDataWaznosci()); 
		// This counter is shared with IPO registration and order modification. On a fresh instance
		// a new order gets 925, and an IPO registered after it gets 926.
		atr.setIdDyspozycji(idDyspozycjiZlecenia++); 
		atr.setIloscMinimalna(zlecenie.getIloscMinimalna()); 
		// The order's iloscPW becomes the quantity on the disposition, and iloscOdkryta becomes
		// the disclosed quantity.
		atr.setIloscNaDyspozycji(zlecenie.getIloscPW()); 
		atr.setIloscUjawniana(zlecenie.getIloscOdkryta()); 
		atr.setLimit(zlecenie.getLimit()); 
		atr.setOTP(zlecenie.getOtp()); 
		atr.setPortfel(zlecenie.getPortfel()); 
		
		atr.setTypLimitu(zlecenie.getTypLimitu()); 
		atr.setTypOferty(zlecenie.getOferta()); 
		atr.setTypWaznosciZlecenia(zlecenie.getTypDatyWaznosci()); 

		SecurityBaseDTO wal = new SecurityBaseDTO();
		
		// Only the ISIN is filled on the security, taken from the order's kodPW.
		wal.setIsin(zlecenie.getKodPW());
		
		atr.setWalor(wal);
		
		result.setAtrybutyDyspozycji(atr);
		
		// The callback runs on the caller's thread before this method returns, so an exception
		// thrown in onSuccess reaches the caller directly.
		callback.onSuccess(result);
	}
	

	@Override
	public void rejestracjaZleceniaIPO(ZlecenieDyspozycjaDTO zlecenie, AsyncCallback<PotwDyspZlecDTO> callback) {
		PotwDyspZlecDTO result = new PotwDyspZlecDTO();
		
		PotwDyspZlecAtrybutyDyspDTO atr = new PotwDyspZlecAtrybutyDyspDTO();
		
		atr.setCzasWaznosci(zlecenie.getCzasWaznosci()); 
		atr.setDataSesji(zlecenie.getDataSesji()); 
		atr.setDataWaznosci(zlecenie.getDataWaznosci()); 
		atr.setIdDyspozycji(idDyspozycjiZlecenia++); 
		atr.setIloscMinimalna(zlecenie.getIloscMinimalna()); 
		atr.setIloscNaDyspozycji(zlecenie.getIloscPW()); 
		atr.setIloscUjawniana(zlecenie.getIloscOdkryta()); 
		atr.setLimit(zlecenie.getLimit()); 
		atr.setOTP(zlecenie.getOtp()); 
		atr.setPortfel(zlecenie.getPortfel()); 
		
		atr.setTypLimitu(zlecenie.getTypLimitu()); 
		atr.setTypOferty(zlecenie.getOferta()); 
		atr.setTypWaznosciZlecenia(zlecenie.getTypDatyWaznosci()); 

		SecurityBaseDTO wal = new SecurityBaseDTO();
		
		wal.setIsin(zlecenie.getKodPW());
		
		atr.setWalor(wal);
		
		result.setAtrybutyDyspozycji(atr);
		
		callback.onSuccess(result);
	}

	@Override
	public void rejestracjaModyfikacjiZlecenia(ZlecenieDyspozycjaDTO zlecenie, AsyncCallback<PotwDyspModZlecDTO> callback) {
		PotwDyspModZlecDTO result = new PotwDyspModZlecDTO();
		
		PotwDyspZlecAtrybutyDyspDTO atr = new PotwDyspZlecAtrybutyDyspDTO();
		
		atr.setCzasWaznosci(zlecenie.getCzasWaznosci()); 
		atr.setDataSesji(zlecenie.getDataSesji()); 
		atr.setDataWaznosci(zlecenie.getDataWaznosci()); 
		// The returned id does not stay this constant: it is replaced below by the next value of
		// the shared order counter.
		atr.setIdDyspozycji(123456789); 
		atr.setIloscMinimalna(zlecenie.getIloscMinimalna()); 
		atr.setIloscNaDyspozycji(zlecenie.getIloscPW()); 
		atr.setIloscUjawniana(zlecenie.getIloscOdkryta()); 
		atr.setLimit(zlecenie.getLimit()); 
		atr.setOTP(zlecenie.getOtp());               
		atr.setPortfel(zlecenie.getPortfel()); 
		
		atr.setTypLimitu(zlecenie.getTypLimitu()); 
		atr.setTypOferty(zlecenie.getOferta()); 
		atr.setTypWaznosciZlecenia(zlecenie.getTypDatyWaznosci()); 

		SecurityBaseDTO wal = new SecurityBaseDTO();
		
		wal.setIsin(zlecenie.getKodPW());
		
		atr.setWalor(wal);

		atr.setIdDyspozycji(idDyspozycjiZlecenia++);
		
		result.setAtrybutyDyspozycji(atr); 

		// Previous attributes are fixed whatever the input: OTP true, minimal quantity 12 and
		// confirm flag true. All other fields keep the DTO's defaults.
		PotwDyspZlecAtrybutyDyspDTO poprzednie = new PotwDyspZlecAtrybutyDyspDTO();
		
		poprzednie.setOTP(true);
		poprzednie.setIloscMinimalna(12);
		poprzednie.setConfirmFlag(true);
		  
		result.setPoprzednieAtrybutyDyspozycji(poprzednie); 
		
		callback.onSuccess(result);
	}

	@Override
	public void anulujZlecenia(List<Integer> identyfikatoryZlecen, AsyncCallback<PotwDyspZlecListDTO> callback) {
	}

	@Override
	public void rejestracjaPobraniaZBanku(BigDecimal kwotaPrzelewu, String tytulPrzelewu, AsyncCallback<PotwDyspPrzelewDTO> asyncCallback) {
	}

	@Override
	public void wyslijUzupelnienieDepozytuZabezpieczajacego(String portfel, BigDecimal kwota, String tytul, AsyncCallback<PotwDyspUzupelnieniaDepozytuDTO> asyncCallback) {
		PotwDyspUzupelnieniaDepozytuDTO result = new PotwDyspUzupelnieniaDepozytuDTO();
		
		result.setIdDyspozycji(idDyspozycjiUzupelnieniaDepozytu++);
		
		asyncCallback.onSuccess(result);
		
	}

	@Override
	public void rejestracjaPrzelewuNaRachunekMaklerski(BigDecimal kwotaPrzelewu, Integer rachunekMaklerski, String tytulPrzelewu, AsyncCallback<PotwDyspPrzelewDTO> asyncCallback) {
		PotwDyspPrzelewDTO result = new PotwDyspPrzelewDTO();
		
		result.setIdDyspozycji(iddyspozycjiPrzelewuNaRachMakl++);
		
		result.setKwotaPrzelewu(kwotaPrzelewu);
		result.setTytulPrzelewu(tytulPrzelewu);
		
		asyncCallback.onSuccess(result);
	}

	@Override
	public void rejestracjaPrzelewuNaRachunekBankowy(PrzelewZewDTO dto, AsyncCallback<PotwDyspPrzelewDTO> asyncCallback) {
		PotwDyspPrzelewDTO result = new PotwDyspPrzelewDTO();
		
		result.setIdDyspozycji(iddyspozycjiPrzelewuNaRachBank++);
		
		asyncCallback.onSuccess(result);
	}

	@Override
	public void splataKredytu(Integer idKredytu, BigDecimal kwotaSplaty, AsyncCallback<PotwDyspDTO> callback) {
		PotwDyspDTO result = new PotwDyspDTO();

		result.setIdDyspozycji(iddyspozycjiSplataKredutu++);
		
		callback.onSuccess(result);
	}

	@Override
	public void uruchomienieTranszyKredytu(Integer idKredytu, BigDecimal kwotaTranszy, AsyncCallback<PotwDyspDTO> callback) {
		PotwDyspDTO result = new PotwDyspDTO();

		result.setIdDyspozycji(iddyspozycjiUruchomieniaTranszyKredytu++);
		
		callback.onSuccess(result);
	}

	@Override
	public void stanSrodkowNaRB() {
	}
	@Override
	public void stanSrodkowNaRB(AsyncCallback<Integer> asyncCallback) {
	}


	@Override
	public void oplacenieZlecenOTP(ListIntegerDTO idSZlecenia, boolean wszystkie, AsyncCallback<PotwDyspOplacOTPListZlecDTO> asyncCallback) {
		PotwDyspOplacOTPListZlecDTO result = new PotwDyspOplacOTPListZlecDTO();
		
		List<PotwDyspOplacOTPZlecenieAtrybutyDTO> atrybutyDyspozycji = new ArrayList<PotwDyspOplacOTPZlecenieAtrybutyDTO>();
		
		atrybutyDyspozycji.add(createDyspozycja(101, 1001, "TELLEZA", "ASS", new BigDecimal("20000.00")));
		atrybutyDyspozycji.add(createDyspozycja(104, 1004, "KGHM", "KGH", new BigDecimal("30000.00")));
		atrybutyDyspozycji.add(createDyspozycja(105, 1005, "LOTOS", "LTS", new BigDecimal("40000.00")));
		atrybutyDyspozycji.add(createDyspozycja(109, 1009, "PKOSA", "PKOSA", new BigDecimal("50000.00")));
		atrybutyDyspozycji.add(createDyspozycja(110, 1003, "AMICA", "AMI", new BigDecimal("32000.00")));
		
		result.setAtrybutyDyspozycji(atrybutyDyspozycji);
		
		asyncCallback.onSuccess(result);
	}
	
	/**
	 * Wraps one payment row. The security is built from the ISIN and the short code, and the
	 * amount is stored as the BigDecimal passed in, e.g. 20000.00 for the first row.
	 */
	private PotwDyspOplacOTPZlecenieAtrybutyDTO createDyspozycja(Integer iddyspozycji, Integer idZlecenia, String isin, String skrot, BigDecimal kwotaDoOplacenia) {
		PotwDyspOplacOTPZlecenieAtrybutyDTO potwDysp = new PotwDyspOplacOTPZlecenieAtrybutyDTO();
		
		potwDysp.setIdDyspozycji(iddyspozycji);
		potwDysp.setIdZlecenia(idZlecenia);
		potwDysp.setWalor(new SecurityBaseDTO(isin, skrot));
		potwDysp.setKwotaDoOplacenia(kwotaDoOplacenia);
		
		return potwDysp;
	}

}
