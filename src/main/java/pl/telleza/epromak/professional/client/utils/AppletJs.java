package pl.telleza.epromak.professional.client.utils;

import java.applet.Applet;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.lite.actions2.ContextSettings;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Klasa umozliwia wywolywanie funkcji JavaScript strony www, w ktorej osadzony jest applet.
 */
public class AppletJs {

	private static Logf log = new Logf(WindowManager.class);

	/**
	 * Wywoluje funkcje JS strony. Gdy aplikacja jest zainicjalizowana i nie pracuje offline,
	 * dodatkowo odswieza czas konca sesji.
	 */
	public static Object callJs(Applet applet,String evt,Object... args) {
		log.info("Wolam JS: ["+ evt +"]");

		if (args != null) {
			log.info("Argumenty: ");
			// Each argument is logged on its own line.
			for (Object o : args) {
				log.info("["+o+"], ");
			}
		}

		// JSObject.getWindow(Applet) is gone from the JDK; it is looked up at run time, and its
		// absence surfaces as a JSException, as a missing page did.
		JSObject obj;
		try {
			obj = (JSObject) JSObject.class.getMethod("getWindow", Applet.class).invoke(null, applet);
		} catch (ReflectiveOperationException e) {
			throw new JSException(e);
		}
		
			
		// The varargs array is passed as the JS argument list. Calling with no extra arguments
		// sends an empty array.
		Object ret = obj.call(evt, args);
		log.info("Po wykonaniu funkcji JS ["+evt+"], ret=["+ret+"]");

		// The session refresh runs only when WindowManager exists, is initialized and is online.
		// Its return value is only logged. If it throws, callJs throws even though the main call
		// succeeded.
		if(WindowManager.isCreated() && WindowManager.getInstance().isInitialized2() && !WindowManager.getInstance().isOffline()){
			log.info("Wolam JS: odswiezCzasKoncaSesji");
			Object ret2 = obj.call("odswiezCzasKoncaSesji");
			log.info("Po wykonaniu funkcji JS [odswiezCzasKoncaSesji], ret=["+ret2+"]");
		}
		return ret;
	}
	
	/**
	 * Jak callJs, ale przechwytuje wszystkie bledy i wtedy zwraca null.
	 */
	public static Object callJsSafe(Applet applet,String evt,Object... args){
		
		Object ret=null;
		// Catches Throwable, including Errors. A null result therefore means either a failure or a
		// JS function that returned null.
		try {
			ret = callJs(applet, evt, args);
		}catch (Throwable t2) {
			// Bledy wywolania JS tylko logujemy.
			t2.printStackTrace();
			log.info(t2.getLocalizedMessage());
		}
		return ret;
	}
	
	public static void sellEpmProfessional(Applet applet,ContextSettings context,String currentSymbol) {
		log.info("sprzedajEpmProfessional()");
		
		// The argument order is the contract with the page function. context must be non-null,
		// because the getters run before the catch in callJsSafe.
		callJsSafe(applet, "sprzedajEpmProfessional",
				context.getKey(),
				context.getLabel(),
				context.getTableName(),
				context.getFilter(),
				context.getSortOrder(),
				context.getFormat(),
				context.getWindow(),
				context.getTarget(),
				currentSymbol);
	}
	
	public static void buyEpmProfessional(Applet applet,ContextSettings context,String currentSymbol) {
		callJsSafe(applet, "kupEpmProfessional",
				context.getKey(),
				context.getLabel(),
				context.getTableName(),
				context.getFilter(),
				context.getSortOrder(),
				context.getFormat(),
				context.getWindow(),
				context.getTarget(),
				currentSymbol);
	}
	
	
	/**
	 * Zmiana parametrow okna
	 * @param applet
	 * @param paramMap parametry okna
	 */
	public static void changeWindowParams(Applet applet,String paramMap) {
		String call = "zmianaParametrowOkna";
		log.info(call + "(applet, " + paramMap + ")");
		callJsSafe(applet,call,paramMap);
	}
}
