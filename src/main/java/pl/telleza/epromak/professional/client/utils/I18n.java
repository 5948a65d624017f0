/*
 * Resolves user-facing text from the i18nProperties/messages resource bundle. A static bundle
 * chosen at startup from the Language and Country application properties serves most lookups.
 * setLocale swaps that bundle and tells label-caching classes to rebuild their text. Every lookup
 * goes through lookupMessage, which turns a failed lookup into an empty string or the key itself
 * instead of an exception.
 */
package pl.telleza.epromak.professional.client.utils;

import java.util.Locale;
import java.util.ResourceBundle;

import pl.telleza.epromak.professional.client.gui.TableTreeNode;
import pl.telleza.epromak.professional.client.gui.DetailsOfferColumn;
import pl.telleza.epromak.professional.client.gui.InstrumentGroup;
import pl.telleza.epromak.professional.client.gui.PredefinedTable;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy.RynekKasowyTableModel;
import pl.telleza.epromak.professional.client.gui.daytrader.DayTraderConfigFrame;
import pl.telleza.epromak.professional.client.status.GroupStatus;
import pl.telleza.epromak.professional.client.status.InstrumentStatus;
import pl.telleza.epromak.professional.client.status.OrderPlacementPermission;
import pl.telleza.epromak.professional.client.status.StatusChangeCase;
import pl.telleza.epromak.professional.client.zlecenia.OrderSideLabels;
import pl.telleza.epromak.professional.client.zlecenia.OrderStatusLabels;
import pl.telleza.epromak.professional.client.zlecenia.OrderValidityLabels;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Komponent dla internacjonalizacji
 */
public class I18n {

	public static Locale polishLocale = new Locale("pl","pl");
    /**
     * Both parts default to "pl", so without settings the pl_PL bundle is used; setLocale never
     * changes this value.
     */
    static Locale defaultLocale = new Locale(AppProperties.getWithDefault("Language", "pl"), AppProperties.getWithDefault("Country", "pl"));
    public static ResourceBundle bundle = ResourceBundle.getBundle("i18nProperties/messages", defaultLocale);
    static Logf log = new Logf(I18n.class);
    /**
     * Zwraca komunikat dla podanego klucza w języku globalnym aplikacji
     */
    public static String getMessage(String key){
    	return lookupMessage(key, bundle, false);
    }

    public static String getMessageOrKey(String key){
		return lookupMessage(key, bundle, true);
    }

    /**
     * Loads the bundle for the given locale on each call and leaves the global bundle untouched.
     */
    public static String getMessage(String key, Locale locale){
		return lookupMessage(key, ResourceBundle.getBundle("i18nProperties/messages", locale), false);
    }

    /**
     * Replaces {0}, {1} and so on with params in index order, so "Value {0} of {1}" with "A","B"
     * gives "Value A of B". Every index must appear in the text or IllegalArgumentException is
     * thrown. This also happens for a missing key given any params, since the empty string has no
     * placeholders.
     */
    public static String formatMessage(String key, String... params){
    	String message =  getMessage(key);
    	if(message != null && params != null){
    		for(int i = 0; i < params.length ; i++){
    			String valueStr = "{" + i + "}";
    			if(message.indexOf(valueStr) < 0) throw new IllegalArgumentException("Brak parametru w tekscie");
    			message = message.replace(valueStr, params[i]);
    		}
    	}
    	return message;
    }


    /**
     * Ustawia globalny locale dla aplikacji
     * @param locale Pozadany locale (jezyk itps)
     */
    public static void setLocale(Locale locale){
    	// The new bundle is in place before the label classes below are told to reload.
    	bundle = ResourceBundle.getBundle("i18nProperties/messages", locale);
    	InstrumentGroup.reloadLabels();
		TableTreeNode.reloadLocalizedNames();
		OrderStatusLabels.translateLabels();
        OrderValidityLabels.translateLabels();
        OrderSideLabels.translateLabels();
		PredefinedTable.reloadTranslations();
		DayTraderConfigFrame.applyOwnerState();
		RynekKasowyTableModel.reloadLabels();
		InstrumentStatus.reloadLabels();
		GroupStatus.reloadLabels();
		DetailsOfferColumn.reloadLabels();
		OrderPlacementPermission.reloadLabels();
		StatusChangeCase.reloadLabels();
    }

    /**
     * Reports the language of the bundle actually loaded, which can differ from the one requested
     * when ResourceBundle falls back to another locale.
     */
    public static String getLanguage2() {
    	return bundle.getLocale().getLanguage();
    }
    public static Locale getDefaultLocale() {
    	return defaultLocale;
    }
    /**
     * Any failure, including a missing key, is logged; presentKeyAsResult then decides whether the
     * caller sees the key or an empty string.
     */
    private static String lookupMessage(String key, ResourceBundle rb, boolean presentKeyAsResult) {

    	try{
    		return rb.getString(key);
    	} catch(Exception e){
    		log.error("I18nFactory " + e.getStackTrace());
    		if (presentKeyAsResult){
    			return key;
    		} else {
    			return "";
    		}
    	}
	}

}
