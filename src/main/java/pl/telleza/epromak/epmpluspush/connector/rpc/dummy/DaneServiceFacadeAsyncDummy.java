/*
 * Answers the asynchronous data-service interface with fixed, in-memory sample objects, and hands
 * each result straight to the caller's callback before the method returns. The context methods
 * build a system context (exchanges, application flags, default exchange and currency) and a user
 * context with two accounts keyed by account/branch objects. Small private builders create the
 * accounts, portfolios, personalisation settings and price-step bands. Three fields are shared
 * across calls: a notice-id counter, a cached article table of contents and an article-file
 * counter, so results depend on earlier calls on the same instance. Notice and article bodies are
 * read from HTML files under a relative test-resources path, and the two statement methods
 * generate 100 randomised operations on every call.
 */
package pl.telleza.epromak.epmpluspush.connector.rpc.dummy;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import pl.telleza.epromak.epmplus.api.client.rpc.IApiDaneServiceFacadeAsync;
import pl.telleza.epromak.epmplus.api.dto.enums.EpmPlusPushSystemEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypGazetyEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypKomunikatuRynkowegoEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypOperacjiEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypZestawieniaOperacjiFinansowychEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.ZnacznikOperacjiEnum;
import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessException;
import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCTechnicalException;
import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.common.WalorTypPWDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.common.WalutyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.common.ZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.crr.HistoriaCRRCommonDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.crr.HistoriaCRRZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.crr.PapieryKlientaCRR;
import pl.telleza.epromak.epmplus.api.dto.impl.crr.PortfeleDlaHistorii;
import pl.telleza.epromak.epmplus.api.dto.impl.dyspozycje.zlecenie.ZlecenieDyspozycjaZWaloremDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.AneksOTP;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ContextDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.DaneIdentyfikacyjneEpmPlusPushDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.DaneIdentyfikacyjneUzytkownikaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.DokladnoscLimituDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ParametryAplikacjiDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ParametrySesjiGieldowejDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.PortfelDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDaneDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekPokDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.SystemContextDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.UprawnieniaRachunkuDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.UserContextDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.WalorFullDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.mifid.MifidTranslationsDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaFinansowaBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaFinansowaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaPWBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaPWDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjeFinansoweDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjePapieroweZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.PwKlienta;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.SaldoOperacjeDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.ZestawienieOperacjiFinansowychDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.ZestawienieOperacjiPWZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.ZestawieniePapieroweDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.personalizacja.PersonalizacjaKlientaDlaRachunkuDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.personalizacja.UstawieniaPotwierdzenDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.personalizacja.UstawieniaRachunkuDTO;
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
import pl.telleza.epromak.professional.util.Logf;

/**
 * Holds per-instance counters and a cached list, so two instances hand out independent notice ids
 * and article files, while one instance reused across screens keeps counting from where it
 * stopped.
 */
public class DaneServiceFacadeAsyncDummy extends AbstractFacadeAsyncDummy implements IApiDaneServiceFacadeAsync {

    /**
     * Only getKomunikatById logs, recording the requested notice id before its file is chosen.
     */
    private static final Logf log = new Logf(DaneServiceFacadeAsyncDummy.class);

    /**
     * Next id for a notice header; createInfoKomunikatuHeader post-increments it, so a first
     * getKomunikatyZRynku call numbers its 15 headers 5623 to 5637 and a second call continues at
     * 5638.
     */
    private int idKomunikatu = 5623;

    /**
     * Table of contents built on the first getSpisArtykulow call and stays null until then;
     * afterwards that same list instance is returned every time. Local variables named lista in
     * other methods shadow this field and do not touch it.
     */
    private ArrayList<SpisTresciElementDTO> lista;


    /**
     * Counts getArtykulbyId calls; the count, not the requested article id, chooses which of the
     * seven article files is read.
     */
    private int idArtyk = 0;

    /**
     * Ignores the requested branch and account and delegates, so the selected account is always
     * the fixed one built in the other overload.
     */
    @Override
    public void getFullContext(Integer initialPok, Integer initialRachunek, AsyncCallback<ContextDTO> callback) {
        getFullContext(callback);
    }

    /**
     * Builds the system context first because the later parameter and default setters reach it
     * through context.getSystemContext(); moving them above setSystemContext would leave nothing
     * to set them on.
     */
    @Override
    public void getFullContext(AsyncCallback<ContextDTO> callback) {
        ContextDTO context = new ContextDTO();
        SystemContextDTO staticContext = new SystemContextDTO();
        staticContext.setSzczegSchemHistOper(true);

        // Uses the same two-exchange list that findGieldyHistorycznoBiezace returns, built as
        // fresh objects for this context.
        staticContext.setDostepneGieldy(getGieldyDlaHistorii());
        context.setSystemContext(staticContext);

        //update context
        UserContextDTO userContextDTO = new UserContextDTO();
        DaneIdentyfikacyjneUzytkownikaDTO daneIdentyfikacyjne = new DaneIdentyfikacyjneUzytkownikaDTO();
        // Push identification holds two fixed strings, and the map gets a single entry, for the
        // EPM_PROFESSIONAL system only.
        DaneIdentyfikacyjneEpmPlusPushDTO daneIdentyfikacyjneEpmPlusPushDTO = new DaneIdentyfikacyjneEpmPlusPushDTO("XXXX", "YYYY");
        Map<EpmPlusPushSystemEnum, DaneIdentyfikacyjneEpmPlusPushDTO> daneIdentyfikacyjneEpmPlusPushDTOMap = new HashMap<>();
        daneIdentyfikacyjneEpmPlusPushDTOMap.put(EpmPlusPushSystemEnum.EPM_PROFESSIONAL, daneIdentyfikacyjneEpmPlusPushDTO);


        daneIdentyfikacyjne.setDaneIdentyfikacyjneEpmPlusPushDTO(daneIdentyfikacyjneEpmPlusPushDTOMap);
        userContextDTO.setDaneIdentyfikacyjne(daneIdentyfikacyjne);


        // Selected account 61 at branch 12121212 has the same numbers as the first key in
        // createRachunki, but it is a separate object, so looking it up in the accounts map works
        // only if RachunekPokDTO compares by value.
        RachunekPokDTO rachPok = new RachunekPokDTO();
        rachPok.setRachunek(61);
        rachPok.setPok(12121212);
        userContextDTO.setWybranyRachunekPok(rachPok);

        userContextDTO.setRachunki(createRachunki());

        context.setUserContext(userContextDTO);

        // dodaj parametry aplikacji
        ParametryAplikacjiDTO parametryAplikacji = new ParametryAplikacjiDTO();
        // Application feature flags are all switched on here except the debit-account balance
        // flag, which is set false first and then overwritten.
        parametryAplikacji.setCzyTytulPrzelewuModyf(true);
        parametryAplikacji.setPokazTrybSplatyDlaKredytuTypuA(true);
        parametryAplikacji.setSerwisyInformacyjne(true);
        parametryAplikacji.setPokazSaldoKontaDebetowegoKredyt(false);
        parametryAplikacji.setWlaczUruchomienieTranszyKredytu(true);
        parametryAplikacji.setWlaczSplateKredytu(true);
        // The second call to this setter wins, so the debit-account balance flag ends up true.
        parametryAplikacji.setPokazSaldoKontaDebetowegoKredyt(true);
        parametryAplikacji.setPokazZaangazowanieZKontemDebetowym(true);
        parametryAplikacji.setPokazBlokadySrodkowZTytuluObslugiKredytu(true);
        parametryAplikacji.setCzytajZobowiazaniaKredytowe(true);
        parametryAplikacji.setPokazKwoteBlokadPodPrzelewy(true);
        // Repeats the credit-blocking flag already set above; the value stays true.
        parametryAplikacji.setPokazBlokadySrodkowZTytuluObslugiKredytu(true);
        parametryAplikacji.setNEnaleznosciInfo(true);
        parametryAplikacji.setKalkulatorIPODostepny(true);
        // Every security-type group list starts empty, not null, so code iterating over them sees
        // no types rather than failing.
        parametryAplikacji.setTypyPWAkcje(new ArrayList<>());
        parametryAplikacji.setTypyPWCertyfikaty(new ArrayList<>());
        parametryAplikacji.setTypyPWKontrakty(new ArrayList<>());
        parametryAplikacji.setTypyPWObligacje(new ArrayList<>());
        parametryAplikacji.setTypyPWOpcje(new ArrayList<>());
        parametryAplikacji.setTypyPWPrawaPoboru(new ArrayList<>());
        parametryAplikacji.setGieldyZagraniczne(true);
        context.getSystemContext().setParametryAplikacji(parametryAplikacji);
        // Default exchange WWA matches the identifier of the first exchange built by
        // getGieldyDlaHistorii; default currency is PLN.
        context.getSystemContext().setDomyslnaGielda("WWA");
        context.getSystemContext().setDomyslnaWaluta("PLN");

        // Invoked synchronously, so the caller's success handler runs before getFullContext
        // returns.
        callback.onSuccess(context);
    }

    /**
     * Builds two accounts at branch 12121212: number 61 with five portfolios and OTP rights on,
     * and number 8001 with OTP rights off and no portfolio list. Each account gets its own
     * personalisation object from createPersonalizacja, so changing one does not affect the other.
     */
    private Map<RachunekPokDTO, RachunekDTO> createRachunki() {
        Map<RachunekPokDTO, RachunekDTO> rachunki = new HashMap<RachunekPokDTO, RachunekDTO>();
        RachunekPokDTO rachPok = new RachunekPokDTO();
        rachPok.setRachunek(61);
        rachPok.setPok(12121212);

        RachunekDTO rachunek = new RachunekDTO();
        rachunek.setNazwa1Wlasciciela("Adam");
        rachunek.setNazwa2Wlasciciela("Mickiewicz");
        RachunekDaneDTO rachunekDaneDTO = new RachunekDaneDTO();

        rachunekDaneDTO.setPersonalizacjaRachunkuDTO(createPersonalizacja());

        UprawnieniaRachunkuDTO uprawnieniaRachunku = new UprawnieniaRachunkuDTO();
        uprawnieniaRachunku.setDerywaty(true);
        uprawnieniaRachunku.setRachunekFOREX(false);
        uprawnieniaRachunku.setUprawnieniaOTP(true);
        // OTP annex list is empty even though OTP rights are switched on for this account.
        List<AneksOTP> aneksyOTP = new ArrayList<AneksOTP>();
        uprawnieniaRachunku.setAneksyOTP(aneksyOTP);
        rachunekDaneDTO.setUprawnieniaRachunku(uprawnieniaRachunku);
        rachunek.setDaneRachunku(rachunekDaneDTO);
        // The map key and the account's own rachunekPok are the same object, so both see the same
        // account and branch numbers.
        rachunek.setRachunekPok(rachPok);

        List<PortfelDTO> portfele = new ArrayList<PortfelDTO>();
        // Portfolio ids are two-character strings, kept with the leading zero.
        portfele.add(createPortfel("01"));
        portfele.add(createPortfel("02"));
        portfele.add(createPortfel("09"));
        portfele.add(createPortfel("12"));
        portfele.add(createPortfel("54"));
        rachunek.getDaneRachunku().setPortfele(portfele);

        // nr 2
        RachunekPokDTO rachPok2 = new RachunekPokDTO();
        rachPok2.setRachunek(8001);
        rachPok2.setPok(12121212);

        RachunekDTO rachunek2 = new RachunekDTO();
        rachunek2.setNazwa1Wlasciciela("Juliusz");
        rachunek2.setNazwa2Wlasciciela("Słowacki");
        // The second account never gets a portfolio list here, unlike the first.
        rachunek2.setRachunekPok(rachPok2);
        RachunekDaneDTO rachunekDaneDTO2 = new RachunekDaneDTO();

        rachunekDaneDTO2.setPersonalizacjaRachunkuDTO(createPersonalizacja());

        UprawnieniaRachunkuDTO uprawnieniaRachunku2 = new UprawnieniaRachunkuDTO();
        uprawnieniaRachunku2.setDerywaty(true);
        uprawnieniaRachunku2.setRachunekFOREX(false);
        uprawnieniaRachunku2.setUprawnieniaOTP(false);
        List<AneksOTP> aneksyOTP2 = new ArrayList<AneksOTP>();
        uprawnieniaRachunku2.setAneksyOTP(aneksyOTP2);
        rachunekDaneDTO2.setUprawnieniaRachunku(uprawnieniaRachunku2);
        rachunek2.setDaneRachunku(rachunekDaneDTO2);

        // A HashMap gives no iteration order, so callers cannot rely on account 61 coming first.
        rachunki.put(rachPok, rachunek);

        rachunki.put(rachPok2, rachunek2);

        return rachunki;
    }

    /**
     * Creates new settings objects on every call. Confirmation after sending an instruction is on,
     * the selected-securities list starts empty, and orders default to GTD validity with OTP and
     * the keep-alive option enabled.
     */
    private PersonalizacjaKlientaDlaRachunkuDTO createPersonalizacja() {
        PersonalizacjaKlientaDlaRachunkuDTO pers = new PersonalizacjaKlientaDlaRachunkuDTO();
        UstawieniaPotwierdzenDTO ustawieniaPotwierdzen = new UstawieniaPotwierdzenDTO();
        ustawieniaPotwierdzen.setPotwPoWyslaniuDysp(true);
        pers.setUstawieniaPotwierdzen(ustawieniaPotwierdzen);

        UstawieniaRachunkuDTO ustawieniaRachunku = new UstawieniaRachunkuDTO();
        List<SecurityBaseDTO> wybraneWalory = new ArrayList<>();
        ustawieniaRachunku.setWybraneWalory(wybraneWalory);
        ustawieniaRachunku.setDomyslnyWlaczDlaZlecenOpcjePodtrzymania(true);
        ustawieniaRachunku.setDomyslnyOTP(true);
        ustawieniaRachunku.setDomyslnaWaznoscZlecenia(OrderValidityTypeEnum.GTD);
        pers.setUstawieniaRachunku(ustawieniaRachunku);
        return pers;
    }


    /**
     * Only the portfolio id is set; every other field keeps the DTO's default.
     */
    private PortfelDTO createPortfel(String porfelId) {
        PortfelDTO portfel = new PortfelDTO();
        portfel.setPortfel(porfelId);
        return portfel;
    }

    /**
     * Builds a security with default price limits 1.00 to 10.00 and a list of price-step bands,
     * then lets three specific codes replace the bands and limits. Any other code, null included,
     * gets one band from 0.01 to 99999.99 with step 0.01. The async daneWaloru overload wraps this
     * method and adds the exchange and currency.
     */
    public PapierZDokladnosciamiDTO daneWaloru(String kodPW) {
        PapierZDokladnosciamiDTO papZDokl = new PapierZDokladnosciamiDTO();
        papZDokl.setWalor(new WalorFullDTO());
        // Quote group, order markets and OTP flag are the same fixed values for every code.
        papZDokl.getWalor().setGrupaNotowan('x');
        papZDokl.getWalor().setRynkiZlecen("xyz");
        papZDokl.getWalor().setMinimalnyLimitCeny(new BigDecimal("1.00"));
        papZDokl.getWalor().setMaksymalnyLimitCeny(new BigDecimal("10.00"));
        papZDokl.getWalor().setOtp(true);
        papZDokl.setDokladnosci(new ArrayList<>());
        // Calls equals on the literal, so a null kodPW falls through to the default band without
        // an exception.
        if ("PLPKO0000016".equals(kodPW)) {
            // Three bands keyed by price range: up to 9.999999 in steps of 0.000001, 10 to 99.9999
            // in steps of 0.0001, and from 100 in steps of 0.01. For example, a limit of 12.34
            // falls in the second band, which allows four decimal places.
            papZDokl.getDokladnosci().add(createDokladnosc(new BigDecimal("0.0000001"), new BigDecimal("9.999999"), new BigDecimal("0.000001")));
            papZDokl.getDokladnosci().add(createDokladnosc(new BigDecimal("10.0000"), new BigDecimal("99.9999"), new BigDecimal("0.0001")));
            papZDokl.getDokladnosci().add(createDokladnosc(new BigDecimal("100.00"), new BigDecimal("99999.9999"), new BigDecimal("0.01")));
            // Overwrites the default limits set above, so for this code an order price must fall
            // within 34.00 to 44.00.
            papZDokl.getWalor().setMinimalnyLimitCeny(new BigDecimal("34.00"));
            papZDokl.getWalor().setMaksymalnyLimitCeny(new BigDecimal("44.00"));
        } else if ("PLFORM800015".equals(kodPW)){
            // One band covers the whole range with step 0.01, and limits are 63.00 to 107.00.
            papZDokl.getDokladnosci().add(createDokladnosc(new BigDecimal("0.000001"), new BigDecimal("99999.9999"), new BigDecimal("0.01")));
            papZDokl.getWalor().setMinimalnyLimitCeny(new BigDecimal("63.00"));
            papZDokl.getWalor().setMaksymalnyLimitCeny(new BigDecimal("107.00"));
        } else if ("PLASSEE00014".equals(kodPW)){
            // One band starting at 0.01 with a fine step of 0.000001, and limits given with six
            // decimals.
            papZDokl.getDokladnosci().add(createDokladnosc(new BigDecimal("0.01"), new BigDecimal("99999.9999"), new BigDecimal("0.000001")));
            papZDokl.getWalor().setMinimalnyLimitCeny(new BigDecimal("3.510000"));
            papZDokl.getWalor().setMaksymalnyLimitCeny(new BigDecimal("4.290000"));
        } else {
            papZDokl.getDokladnosci().add(createDokladnosc(new BigDecimal("0.01"), new BigDecimal("99999.99"), new BigDecimal("0.01")));
        }
        return papZDokl;
    }

    /**
     * Arguments are in the order lower price, upper price, step.
     */
    private DokladnoscLimituDTO createDokladnosc(BigDecimal cenaMin, BigDecimal cenaMax, BigDecimal dokl) {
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
    public void getDaneDyspozycjiZlecenia(Integer idZlecenia, AsyncCallback<ZlecenieDyspozycjaZWaloremDTO> asyncCallback) {
    }

    /**
     * Returns four brokerage accounts numbered 40, 91, 2167 and 10155, with only the account
     * number filled in.
     */
    @Override
    public void findRachunkiMaklerskieDoPrzelewow(AsyncCallback<ListRachunekMaklerskiPrzelewDTO> presenterAsyncCallback) {
        List<RachunekMaklerskiPrzelewDTO> lista = new ArrayList<>();
        lista.add(createRachunekMaklerski(40));
        lista.add(createRachunekMaklerski(91));
        lista.add(createRachunekMaklerski(2167));
        lista.add(createRachunekMaklerski(10155));

        ListRachunekMaklerskiPrzelewDTO result = new ListRachunekMaklerskiPrzelewDTO();
        result.setLista(lista);
        presenterAsyncCallback.onSuccess(result);
    }

    private RachunekMaklerskiPrzelewDTO createRachunekMaklerski(int nrRachunku) {
        RachunekMaklerskiPrzelewDTO rachunek = new RachunekMaklerskiPrzelewDTO();
        rachunek.setRachunek(nrRachunku);
        return rachunek;
    }

    /**
     * Returns three bank accounts whose digit strings go into the masked-number field exactly as
     * given, without any masking applied.
     */
    @Override
    public void findRachunkiBankoweDoPrzelewow(AsyncCallback<ListRachunekBankowyPrzelewDTO> callback) {
        List<RachunekBankowyPrzelewDTO> lista = new ArrayList<>();
        lista.add(createRachunekBankowy("48254040122697383709032409"));
        lista.add(createRachunekBankowy("61254038680482734834468090"));
        lista.add(createRachunekBankowy("61254044327757499900452037"));
        ListRachunekBankowyPrzelewDTO result = new ListRachunekBankowyPrzelewDTO();
        result.setLista(lista);
        callback.onSuccess(result);
    }

    private RachunekBankowyPrzelewDTO createRachunekBankowy(String rachunekBankowy) {
        RachunekBankowyPrzelewDTO rach = new RachunekBankowyPrzelewDTO();
        rach.setMaskRachunekBankowy(rachunekBankowy);
        return rach;
    }

    @Override
    public void zmianaRachunku(RachunekPokDTO rachunekPokDTO, AsyncCallback<RachunekDaneDTO> callback) {
    }

    @Override
    public void findPWKlientaOperacjeBiezace(Boolean detailed, AsyncCallback<List<SecurityBaseDTO>> asyncCallback) {
    }

    @Override
    public void rejestrujKluczEpmPlusPush(String pushAuthMessage, AsyncCallback<DaneIdentyfikacyjneEpmPlusPushDTO> asyncCallback) {

    }

    @Override
    public void keepAlive(AsyncCallback<Boolean> asyncCallback) {

    }

    /**
     * Always reports an empty notification list, a new one each call.
     */
    @Override
    public void findPowiadomieniaZDnia(AsyncCallback<List<PowiadomienieRPCDTO>> asyncCallback) {
        List<PowiadomienieRPCDTO> powiadomienia = new ArrayList<PowiadomienieRPCDTO>();
        asyncCallback.onSuccess(powiadomienia);
    }

    /**
     * Returns the same two securities as findPWKlientaHistoryczne, here each marked with security
     * type A.
     */
    @Override
    public void findPWKlientaZTypemPWHist(AsyncCallback<WaloryKlientaDTO> callback) {
        WaloryKlientaDTO walory = new WaloryKlientaDTO();
        List<WalorTypPWDTO> waloryKlientaDto = new ArrayList<WalorTypPWDTO>();

        WalorTypPWDTO walor1 = new WalorTypPWDTO();
        walor1.setIsin("PLSOFTB000016");
        walor1.setTicker("ASSECOPOL");
        walor1.setTypPW(TypPWEnum.A);
        waloryKlientaDto.add(walor1);

        WalorTypPWDTO walor2 = new WalorTypPWDTO();
        walor2.setIsin("PLYAWAL00058");
        walor2.setTicker("YAWAL");
        walor2.setTypPW(TypPWEnum.A);
        waloryKlientaDto.add(walor2);

        walory.setWaloryKlienta(waloryKlientaDto);
        callback.onSuccess(walory);
    }

    @Override
    public void findOperacjeFinansoweHistoryczne(ZakresDTO zakresCzasowy,
            TypOperacjiEnum typOperacji, boolean wylaczOperacjeZlecen, String waluta,
            AsyncCallback<OperacjeFinansoweDTO> asyncCallback) throws RuntimeException,
            RPCTechnicalException, RPCBusinessException {

    }

    /**
     * Same two securities as findPWKlientaZTypemPWHist, but without a security type set.
     */
    @Override
    public void findPWKlientaHistoryczne(
            AsyncCallback<PwKlienta> callback) {
        PwKlienta papiery = new PwKlienta();
        List<SecurityBaseDTO> walory = new ArrayList<SecurityBaseDTO>();
        SecurityBaseDTO walor1 = new SecurityBaseDTO();
        walor1.setIsin("PLSOFTB000016");
        walor1.setTicker("ASSECOPOL");
        walory.add(walor1);

        SecurityBaseDTO walor2 = new SecurityBaseDTO();
        walor2.setIsin("PLYAWAL00058");
        walor2.setTicker("YAWAL");
        walory.add(walor2);
        papiery.setPapiery(walory);
        callback.onSuccess(papiery);
    }

    /**
     * Returns 15 notice headers timed today, one day ago or two days ago, at fixed hours and
     * minutes, and not sorted by time. Ids come from the shared counter, so they differ between
     * calls. Several headers have a null security name and one has an empty string, so display
     * code must handle both.
     */
    @Override
    public void getKomunikatyZRynku(AsyncCallback<ListInfoKomunikatHeaderDTO> callback) {

        ListInfoKomunikatHeaderDTO result = new ListInfoKomunikatHeaderDTO();
        List<InfoKomunikatHeaderDTO> lista = new ArrayList<InfoKomunikatHeaderDTO>();
        // addDays moves back one day and setHHMM then fixes the clock at 14:25; seconds and
        // milliseconds remain those of the current moment.
        lista.add(createInfoKomunikatuHeader(setHHMM(addDays(new Date(), -1), 14, 25), "Zawiadomienie członka spółki o nabyciu akcji Spółki", "KORPORACJA BUDOWLANA DOM SA", TypKomunikatuRynkowegoEnum.DEPESZA_EBI));
        lista.add(createInfoKomunikatuHeader(setHHMM(addDays(new Date(), -2), 12, 23), "Tabela kursów średnich w NBP", "", TypKomunikatuRynkowegoEnum.DEPESZA_ESPI));
        lista.add(createInfoKomunikatuHeader(setHHMM(addDays(new Date(), 0), 7, 7), "Informacje na temat członka rady nadzorczej", "MABION SA", TypKomunikatuRynkowegoEnum.DEPESZA_NEWS));
        lista.add(createInfoKomunikatuHeader(setHHMM(addDays(new Date(), 0), 9, 52), "Zarejestrowanie zmian w statucie spółki", "HORTICO SA", TypKomunikatuRynkowegoEnum.EBI));
        lista.add(createInfoKomunikatuHeader(setHHMM(addDays(new Date(), 0), 8, 54), "Rentownośi obligacji wybranych państw", null, TypKomunikatuRynkowegoEnum.ESPI));
        lista.add(createInfoKomunikatuHeader(setHHMM(addDays(new Date(), -1), 19, 52), "JulyFY2015 production update", "COAL ENERGY S.A.", TypKomunikatuRynkowegoEnum.KOMUNIKAT_BIURA));
        lista.add(createInfoKomunikatuHeader(setHHMM(addDays(new Date(), -2), 12, 9), "CAC 40 po otwarciu wzrósł o 1,22 proc", null, TypKomunikatuRynkowegoEnum.DEPESZA_EBI));
        lista.add(createInfoKomunikatuHeader(setHHMM(addDays(new Date(), -1), 14, 17), "Przychody ze sprzedaży netto Spółki osiągnięte w lipcu 2014 roku", "OPONEO.PL SPÓŁKA AKCYJNA", TypKomunikatuRynkowegoEnum.DEPESZA_ESPI));
        lista.add(createInfoKomunikatuHeader(setHHMM(addDays(new Date(), 0), 9, 3), "BUX po otwarciu sesji bez zmian", null, TypKomunikatuRynkowegoEnum.DEPESZA_NEWS));
        lista.add(createInfoKomunikatuHeader(setHHMM(addDays(new Date(), 0), 9, 2), "DAX po otwarciu sesji wzrósł o 1,48 proc.", null, TypKomunikatuRynkowegoEnum.EBI));
        lista.add(createInfoKomunikatuHeader(setHHMM(addDays(new Date(), 0), 10, 2), "Indeks FTSE 100 wzrósł o 0,63 proc.", null, TypKomunikatuRynkowegoEnum.ESPI));
        lista.add(createInfoKomunikatuHeader(setHHMM(addDays(new Date(), -1), 15, 24), "Cena ropy Brent w Londynie na X - 102,53-102,55 USD za baryłkę", null, TypKomunikatuRynkowegoEnum.KOMUNIKAT_BIURA));
        lista.add(createInfoKomunikatuHeader(setHHMM(addDays(new Date(), -1), 14, 17), "Podpisanie Memorandum (Listu intencyjnego) dotyczącego budowy zakładu stacjonarnego do pozyskiwania mikrosfery wg patentu i dokumentacji technicznej Eko Export na lagunie elektrowni Ekibastus GRES - 1 należącej do Holdingu Energetycznego Samruk-Energo S.A.", "EKO EXPORT SPÓŁKA AKCYJNA", TypKomunikatuRynkowegoEnum.DEPESZA_NEWS));
        lista.add(createInfoKomunikatuHeader(setHHMM(addDays(new Date(), -1), 15, 24), "Cena ropy Brent w Londynie na X - 102,53-102,55 USD za baryłkę", null, TypKomunikatuRynkowegoEnum.DEPESZA_NEWS));
        lista.add(createInfoKomunikatuHeader(setHHMM(addDays(new Date(), -1), 16, 1), "Indeks SCI na zamknięciu wzrósł o 0,6 proc.", null, TypKomunikatuRynkowegoEnum.DEPESZA_EBI));

        result.setLista(lista);
        callback.onSuccess(result);
    }

    /**
     * Replaces only the hour of day and the minute in the default time zone; the date, seconds and
     * milliseconds of dt are kept. Example: a date of 10:03:17.250 with 14 and 25 becomes
     * 14:25:17.250 on the same day.
     */
    private Date setHHMM(Date dt, int godz, int minuta) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(dt);
        gc.set(Calendar.HOUR_OF_DAY, godz);
        gc.set(Calendar.MINUTE, minuta);
        return gc.getTime();
    }

    /**
     * Has a side effect: each call uses the current idKomunikatu and then advances it by one.
     */
    private InfoKomunikatHeaderDTO createInfoKomunikatuHeader(Date dataKomunikatu, String naglowek,
            String walor, TypKomunikatuRynkowegoEnum typKomunikatu) {
        InfoKomunikatHeaderDTO info = new InfoKomunikatHeaderDTO();
        info.setDataKomunikatu(dataKomunikatu);
        info.setNaglowek(naglowek);
        info.setWalorNazwa(walor);
        info.setKomunikatId(idKomunikatu++);
        info.setTypKomunikatu(typKomunikatu);
        return info;
    }

    /**
     * Ignores both the issue date and the paper type. On the first call it builds 14 entries with
     * string ids "128" to "141"; later calls skip the block. The result wraps the cached list
     * itself, so a caller that changes it also changes what later calls return.
     */
    @Override
    public void getSpisArtykulow(Date dataWydania,
            TypGazetyEnum parkiet,
            AsyncCallback<ListSpisTresciElementDTO> callback) {
        ListSpisTresciElementDTO result = new ListSpisTresciElementDTO();

        if (lista == null) {

            lista = new ArrayList<SpisTresciElementDTO>();

            // idKom++ + "" turns the value into a string before increment takes effect, so the
            // first entry gets "128".
            int idKom = 128;
            lista.add(createElementSpisuTresci(idKom++ + "", "2014-08-28,  9:14", "Austriacy chcą kupić akcje polskiej giełdy"));
            lista.add(createElementSpisuTresci(idKom++ + "", "2014-08-28,  9:34", "Czy politycy powinni doradzać inwestorom?"));
            lista.add(createElementSpisuTresci(idKom++ + "", "2014-08-28,  9:35", "\"Parkiet\": ocena kontraktów LOT-u 4 lutego"));
            lista.add(createElementSpisuTresci(idKom++ + "", "2014-08-28,  9:35", "Podatek Belki nie zniknie po wyborach"));
            lista.add(createElementSpisuTresci(idKom++ + "", "2014-08-28,  9:35", "\"Parkiet\": Polska potęgą w transferach"));
            lista.add(createElementSpisuTresci(idKom++ + "", "2014-08-28,  9:35", "ZA Puławy ostrzą sobie zęby na akcje Ciechu"));
            lista.add(createElementSpisuTresci(idKom++ + "", "2014-08-28,  9:35", "Spółki państwowe inwestują w tarnowskie Azoty"));
            lista.add(createElementSpisuTresci(idKom++ + "", "2014-08-28,  9:35", "GPW kupi giełdę w Zagrzebiu?"));
            lista.add(createElementSpisuTresci(idKom++ + "", "2014-08-28,  9:35", "Człowiek Samoobrony w Ministerstwie Finansów? "));
            lista.add(createElementSpisuTresci(idKom++ + "", "2014-08-28,  9:35", "Powstaną u nas elektrownie nawet za 50 mld zł "));
            lista.add(createElementSpisuTresci(idKom++ + "", "2014-08-28,  9:35", "Po 30 akcji PZU dla inwestorów indywidualnych? "));
            lista.add(createElementSpisuTresci(idKom++ + "", "2014-08-28,  9:35", "Parkiet: Pierwsza od lat odprawa w Orlenie "));
            lista.add(createElementSpisuTresci(idKom++ + "", "2014-08-28,  9:35", "Ubezpieczyciele podniosą składki na OC "));
            lista.add(createElementSpisuTresci(idKom++ + "", "2014-08-28,  9:42", "Zmiany w dzienniku \"Parkiet\"  "));

        }

        result.setLista(lista);
        callback.onSuccess(result);
    }

    /**
     * The issue date is stored as preformatted text, not as a Date.
     */
    private SpisTresciElementDTO createElementSpisuTresci(String idArtykulu, String dataWydania,
            String tytulArtykulu) {
        SpisTresciElementDTO elementModel = new SpisTresciElementDTO();
        elementModel.setIdArtykulu(idArtykulu);
        elementModel.setDataWydania(dataWydania);
        elementModel.setTytulArtykulu(tytulArtykulu);
        return elementModel;
    }

    /**
     * Selects one of six body files by idKomunikatu % 6; for example, id 5625 gives 5625 - 6 * 937
     * = 3, so komunikat-3.html is read. A negative id yields a negative remainder and a file name
     * such as komunikat--1.html, and a null id fails when it is unboxed for the modulo.
     */
    @Override
    public void getKomunikatById(Integer idKomunikatu, AsyncCallback<InfoKomunikatDTO> asyncCallback) {
        log.info("idKomunikatu=" + idKomunikatu);
        InfoKomunikatDTO result = new InfoKomunikatDTO();

        // The path is relative to the process working directory, so the file is found only when
        // running from the project root.
        String tresc = czytajPlik("src/test/resources/serwis_inf/komunikat-" + (idKomunikatu % 6) + ".html");
        result.setTresc(tresc);
        asyncCallback.onSuccess(result);


    }

    /**
     * Reads the file line by line with the platform default charset and appends the platform line
     * separator after every line. The result therefore always ends with a separator, and original
     * CRLF or LF endings are normalised. On an IOException it prints the stack trace and returns
     * what was read so far, which is an empty string when the file cannot be opened.
     */
    private String czytajPlik(String sPlik) {
        StringBuilder contents = new StringBuilder();

        try {
            File aFile = new File(sPlik);
            BufferedReader input = new BufferedReader(new FileReader(aFile));

            try {
                String line = null; //not declared within while loop
        /*
        * readLine is a bit quirky :
        * it returns the content of a line MINUS the newline.
        * it returns null only for the END of the stream.
        * it returns an empty String if two newlines appear in a row.
        */
                while ((line = input.readLine()) != null) {
                    contents.append(line);
                    contents.append(System.getProperty("line.separator"));
                }
            } finally {
                // The finally block closes the reader even when readLine throws, before the outer
                // catch handles the error.
                input.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return contents.toString();

    }

    /**
     * The file depends on how many times this method has been called, not on idArtykulu: the first
     * call reads artykul-0.html, the eighth goes back to artykul-0.html. The paper type is
     * ignored, and the title just embeds the requested id.
     */
    @Override
    public void getArtykulbyId(String idArtykulu, TypGazetyEnum typGazety, AsyncCallback<ArtykulDTO> callback) {
        ArtykulDTO result = new ArtykulDTO();
        result.setIdArtykulu(idArtykulu);
        String trescArtykulu = czytajPlik("src/test/resources/serwis_inf/artykul-" + (idArtyk++ % 7) + ".html");
        result.setTrescArtykulu(trescArtykulu);
        result.setTytulArtykulu("Tytuł artykułu o id=" + idArtykulu);
        callback.onSuccess(result);
    }

    /**
     * All four filter arguments are ignored. Each call builds 100 operations for i from 100 down
     * to 1, dated today or up to three days earlier, with random amounts and balances, so two
     * calls never match.
     */
    @Override
    public void findZestawienieOperacjiFinansowych(ZakresDTO arg0,
            TypZestawieniaOperacjiFinansowychEnum arg1, Boolean arg2, String arg3,
            AsyncCallback<ZestawienieOperacjiFinansowychDTO> arg4) throws RuntimeException,
            RPCTechnicalException, RPCBusinessException {
        Random rand = new Random();
        Integer numberOfOper = rand.nextInt(67);

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date today;
        try {
            // Formatting to day/month/year and parsing back drops the time, giving today at
            // midnight in the default time zone; for example 15:42 becomes 00:00 of the same day.
            today = formatter.parse(formatter.format(new Date()));
        } catch (ParseException e) {
            today = null;
        }
        ZestawienieOperacjiFinansowychDTO zestawienie = new ZestawienieOperacjiFinansowychDTO();
        List<OperacjaFinansowaBaseDTO> operacje = new ArrayList<OperacjaFinansowaBaseDTO>();
        OperacjaFinansowaDTO oper = null;
        for (int i = 100; i > 0; i--) {

            oper = new OperacjaFinansowaDTO();
            oper.setDate(addDays(today, -1 * rand.nextInt(4)));
            // Identifier is i * r + 3 * i with r from 0 to 653, so for i = 100 it ranges from 300
            // to 65600; values can repeat across operations.
            oper.setIdentyfikator(i * rand.nextInt(654)
                    + i * 3);
            oper.setIdOperacji(i * rand.nextInt(348) + i * 3);
            // nextDouble lies in [0, 1), and new BigDecimal(double) keeps the full binary
            // expansion, so amounts carry many decimal places.
            oper.setKwota(new BigDecimal(rand.nextDouble()));

            oper.setOpis("Testowy opis dla operacji finansowej");
            // Opening and closing balances are drawn independently in [45, 45 + i) and are not
            // derived from the amount.
            oper.setSaldoKoncowe(new BigDecimal(rand.nextDouble() * i + 45d));
            oper.setSaldoPoczatkowe(new BigDecimal(rand.nextDouble() * i + 45d));
            oper.setZlecenieHistoryczne(true);
            oper.setZnacznikOperacji(i % 2 == 4 ? ZnacznikOperacjiEnum.W : ZnacznikOperacjiEnum.Z);

            operacje.add(oper);
        }
        zestawienie.setOperacje(operacje);
        // Range totals are independent random values in [0, 1), unrelated to the listed
        // operations.
        zestawienie.setSaldokoncoweZakresu(new BigDecimal(rand.nextDouble()));
        zestawienie.setSaldoPoczatkoweZakresu(new BigDecimal(rand.nextDouble()));
        arg4.onSuccess(zestawienie);
    }

    /**
     * The range argument is ignored. Each call builds 100 operations on two fixed securities with
     * random quantities and balances, dated today or up to three days earlier.
     */
    @Override
    public void findZestawienieOperacjiPapierowych(ZestawienieOperacjiPWZakresDTO arg0,
            AsyncCallback<ZestawieniePapieroweDTO> arg1) throws RuntimeException,
            RPCTechnicalException, RPCBusinessException {
        Random rand = new Random();
        Integer numberOfOper = rand.nextInt(67);

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date today;
        try {
            today = formatter.parse(formatter.format(new Date()));
        } catch (ParseException e) {
            today = null;
        }

        ZestawieniePapieroweDTO zestawienie = new ZestawieniePapieroweDTO();
        List<OperacjaPWBaseDTO> operacje = new ArrayList<OperacjaPWBaseDTO>();

        OperacjaPWBaseDTO oper = null;

        SecurityBaseDTO walor1 = new SecurityBaseDTO();
        walor1.setIsin("PLSOFTB000016");
        walor1.setTicker("ASSECOPOL");

        SecurityBaseDTO walor2 = new SecurityBaseDTO();
        walor2.setIsin("PLYAWAL00058");
        walor2.setTicker("YAWAL");

        for (int i = 100; i > 0; i--) {

            oper = new OperacjaPWDTO();
            // Uses the same midnight-based date as above, minus 0 to 3 days.
            oper.setDataKsiegowania(addDays(today, -1 * rand.nextInt(4)));
            oper.setIdOperacji(i * rand.nextInt(654)
                    + i * 3);
            oper.setIdZlecenia(i * rand.nextInt(348) + i * 3);

            // Quantity is i times 0 to 5, so it can be zero.
            oper.setIlosc(i * rand.nextInt(6));
            oper.setOpis("Testowy opis dla operacji na instrumentach");
            oper.setRodzaj_zlecenia("A");
            // Daily balances are random multiples of i and do not follow from the quantity.
            oper.setSaldoKoncoweNaDzien(i * rand.nextInt(56));
            oper.setSaldoPoczatkoweNaDzien(i * rand.nextInt(34));
            // Side S when i is divisible by 3, otherwise B; for example i = 99 gives S and i = 98
            // gives B.
            oper.setTypOferty(i % 3 == 0 ? OrderSideEnum.S : OrderSideEnum.B);

            // Even i gets the first security and odd i the second, so each gets 50 of the 100
            // operations.
            oper.setWalor(i % 2 == 0 ? walor1 : walor2);

            operacje.add(oper);
        }
        zestawienie.setOperacje(operacje);
        // Totals are random and do not add up from the operations.
        zestawienie.setSaldoKoncowe(rand.nextInt(456));
        zestawienie.setSaldoPoczatkowe(rand.nextInt(234));
        arg1.onSuccess(zestawienie);
    }

    @Override
    public void findOperacjePW(OperacjePapieroweZakresDTO arg0,
            AsyncCallback<SaldoOperacjeDTO> arg1) throws RuntimeException,
            RPCTechnicalException, RPCBusinessException {

    }

    /**
     * Calendar.add on DATE rolls over months and years, so adding -1 to the first of a month gives
     * the last day of the previous month; the time of day is kept.
     */
    public Date addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days); //minus number would decrement the days
        return cal.getTime();
    }

    @Override
    public void getRaportEBIESPIById(Integer idRaportu,
            AsyncCallback<InfoKomunikatDTO> asyncCallback) {

    }

    @Override
    public void findPWKlienta4CRR(Boolean withHistory,
            AsyncCallback<PapieryKlientaCRR> asyncCallback) {

    }

    /**
     * Returns a newly created, unfilled result regardless of the requested range.
     */
    @Override
    public void findHistoriaCRR(HistoriaCRRZakresDTO historiaCRRZakresDTO,
            AsyncCallback<HistoriaCRRCommonDTO> asyncCallback) throws RuntimeException,
            RPCTechnicalException, RPCBusinessException {
        HistoriaCRRCommonDTO result = new HistoriaCRRCommonDTO();
        asyncCallback.onSuccess(result);
    }

    /**
     * Returns a new, unfilled portfolio-history object on every call.
     */
    @Override
    public void findPortfeleDlaHistorii(
            AsyncCallback<PortfeleDlaHistorii> callback)
            throws RuntimeException, RPCTechnicalException, RPCBusinessException {
        callback.onSuccess(new PortfeleDlaHistorii());

    }

    /**
     * The flag is ignored, so both exchanges are returned even when only the default exchange is
     * requested.
     */
    @Override
    public void findGieldyHistorycznoBiezace(boolean onlyDomyslnaGielda, AsyncCallback<GieldyDlaHistorii> asyncCallback) {
        asyncCallback.onSuccess(getGieldyDlaHistorii());
    }

    /**
     * Builds new exchange objects on each call, the first with identifier WWA and the second with
     * NYS; list order is the order of insertion.
     */
    private GieldyDlaHistorii getGieldyDlaHistorii() {
        GieldyDlaHistorii gieldy = new GieldyDlaHistorii();
        List<GieldaDTO> gieldyList = new ArrayList<GieldaDTO>();
        GieldaDTO gielda = new GieldaDTO();
        gielda.setIdentyfikatorGieldy("WWA");
        gielda.setSkrotGieldy("GPW");
        GieldaDTO gielda1 = new GieldaDTO();
        gielda1.setIdentyfikatorGieldy("NYS");
        gielda1.setSkrotGieldy("NYSE");

        gieldyList.add(gielda);
        gieldyList.add(gielda1);
        gieldy.setGieldy(gieldyList);
        return gieldy;
    }


    @Override
    public void getContextForLite(AsyncCallback<ContextDTO> asyncCallback) {
    }

    /**
     * The exchange argument is ignored; the session date is the current moment and the list of
     * non-session days is empty.
     */
    @Override
    public void getParametrySesjiGieldowejDlaGieldy(String gielda,
            AsyncCallback<ParametrySesjiGieldowejDTO> asyncCallback) {
        ParametrySesjiGieldowejDTO params = new ParametrySesjiGieldowejDTO();
        params.setDataSesji(new Date());
        params.setDniNiesesyjne(new ArrayList<>());
        asyncCallback.onSuccess(params);
    }

    @Override
    public void getTokenForAttachmentsServerInf(AsyncCallback<String> asyncCallback) {
    }

    /**
     * Reuses the synchronous builder, then sets the exchange from the argument and the currency to
     * PLN for every code before calling back.
     */
    @Override
    public void daneWaloru(String kodPW, String gielda, AsyncCallback<PapierZDokladnosciamiDTO> callback) {
        PapierZDokladnosciamiDTO papier = daneWaloru(kodPW);
        papier.getWalor().setGielda(gielda);
        papier.getWalor().setWaluta("PLN");
        callback.onSuccess(papier);

    }

    @Override
    public void getTokenForServerHist(AsyncCallback<String> asyncCallback) {
    }

    @Override
    public void getWalutyDlaRachunku(RachunekPokDTO rachunekDTO, boolean czyHistoryczne, AsyncCallback<WalutyDTO> asyncCallback) {
    }

    @Override
    public void getRachunekDoPobran(AsyncCallback<RachunekBankowyPrzelewDTO> asyncCallback) {
    }

    @Override
    public void getWalutyNotowanDlaGield(List<GieldaDTO> gieldy, AsyncCallback<List<String>> asyncCallback) {
    }


    @Override
    public void rejestrujKluczEpmPlusPush(AsyncCallback<DaneIdentyfikacyjneEpmPlusPushDTO> asyncCallback) {
    }

    @Override
    public void getMifidTranslations(AsyncCallback<MifidTranslationsDTO> asyncCallback) {

    }

}
