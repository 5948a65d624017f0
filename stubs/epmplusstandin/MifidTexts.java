/*
 * Stand-in for the broker's epmPlus back end, for local runs and tests: the texts of the MiFID II
 * dialogs (getMifidTranslations and the user context), in Polish or, for any other language of the
 * session, in English.
 */
package epmplusstandin;

import java.util.HashMap;

import pl.telleza.epromak.epmplus.api.dto.enums.MifidParametrizedTranslationsEnum;

final class MifidTexts {

    private MifidTexts() {
    }

    static HashMap<MifidParametrizedTranslationsEnum, String> of(String locale) {
        boolean pl = locale == null || locale.startsWith("pl");
        HashMap<MifidParametrizedTranslationsEnum, String> m = new HashMap<MifidParametrizedTranslationsEnum, String>();
        m.put(MifidParametrizedTranslationsEnum.YES_BUTTON, pl ? "Tak" : "Yes");
        m.put(MifidParametrizedTranslationsEnum.NO_BUTTON, pl ? "Nie" : "No");
        m.put(MifidParametrizedTranslationsEnum.OK_BUTTON, "OK");
        m.put(MifidParametrizedTranslationsEnum.PREVIOUS_BUTTON, pl ? "Wstecz" : "Back");
        m.put(MifidParametrizedTranslationsEnum.CANCEL_BUTTON, pl ? "Anuluj" : "Cancel");
        m.put(MifidParametrizedTranslationsEnum.ABORT_BUTTON, pl ? "Zrezygnuj" : "Give up");
        m.put(MifidParametrizedTranslationsEnum.CANNOT_SEND_NEW_ORDER, pl
                ? "Bez tego potwierdzenia zlecenie nie mo\u017ce zosta\u0107 z\u0142o\u017cone. OK porzuca zlecenie, Wstecz wraca do pytania."
                : "Without this confirmation the order cannot be placed. OK drops the order, Back returns to the question.");
        m.put(MifidParametrizedTranslationsEnum.CURRENT_VERSION_KID_FOR_SELECTED_SECURITIES, pl
                ? "Czy zapozna\u0142e\u015b si\u0119 z aktualn\u0105 wersj\u0105 dokumentu z kluczowymi informacjami (KID) dla wybranego instrumentu?"
                : "Have you read the current version of the key information document (KID) for the selected instrument?");
        m.put(MifidParametrizedTranslationsEnum.KNOWLEDGE_ABOUT_ARTICLES, pl
                ? "Przed z\u0142o\u017ceniem zlecenia nale\u017cy pozna\u0107 dokument KID tego instrumentu. Czy chcesz si\u0119 z nim zapozna\u0107?"
                : "Before placing the order you need to know the KID of this instrument. Do you want to read it?");
        m.put(MifidParametrizedTranslationsEnum.CLIENT_WILL_ACQUAINTED_WITH_KID_IN_POK, pl
                ? "Czy zapoznasz si\u0119 z dokumentem KID tego instrumentu w punkcie obs\u0142ugi klienta do ko\u0144ca dnia?"
                : "Will you read the KID of this instrument at a customer service point by the end of the day?");
        m.put(MifidParametrizedTranslationsEnum.SHOW_KID_WEBSITE, pl
                ? "Dokument KID tego instrumentu znajdziesz pod adresem:"
                : "The KID of this instrument is available at:");
        m.put(MifidParametrizedTranslationsEnum.SEND_TO_ANOTHER_MARKET, pl
                ? "Ten instrument jest poza Twoim rynkiem docelowym. Czy mimo to chcesz z\u0142o\u017cy\u0107 zlecenie?"
                : "This instrument is outside your target market. Do you still want to place the order?");
        m.put(MifidParametrizedTranslationsEnum.SEND_TO_UNKNOWN_MARKET, pl
                ? "Nie oceniono, czy ten instrument mie\u015bci si\u0119 w Twoim rynku docelowym. Czy mimo to chcesz z\u0142o\u017cy\u0107 zlecenie?"
                : "It has not been assessed whether this instrument is within your target market. Do you still want to place the order?");
        m.put(MifidParametrizedTranslationsEnum.SEND_TO_NEGATIVE_MARKET, pl
                ? "Nale\u017cysz do negatywnego rynku docelowego tego instrumentu: nie jest on dla Ciebie przeznaczony. Czy mimo to chcesz z\u0142o\u017cy\u0107 zlecenie?"
                : "You are in the negative target market of this instrument: it is not meant for you. Do you still want to place the order?");
        m.put(MifidParametrizedTranslationsEnum.NEGATIVE_MARKET_CLIENT_CONFIRMATION, pl
                ? "Potwierd\u017a jeszcze raz: sk\u0142adasz zlecenie na instrument nieprzeznaczony dla Ciebie, na w\u0142asne ryzyko."
                : "Please confirm once more: you place an order on an instrument not meant for you, at your own risk.");
        return m;
    }
}
