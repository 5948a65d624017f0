package pl.telleza.epromak.professional.client.extra;

import java.applet.Applet;
import java.awt.Image;
import java.util.Properties;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.extra.ProgramExitListener;
import pl.telleza.epromak.professional.common.extra.QuickOrderListener;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Klasa pomocnicza zawierająca funkcje do komunikacji z modułem programowym.
 */
public class Utils {
    
    /**
     * One shared logger backs both log methods.
     */
    static Logf log = new Logf(Utils.class);
    
    /**
     * Zapisuje informację w logu.
     * 
     * @param s - tekst logu
     */
    public static void log(String s) {
        log.info(s);
    }
    
    /**
     * Zapisuje wyjątek w logu jako błąd.
     * 
     * @param e - wyjątek
     */
    public static void log(Exception e) {
        log.error(e);
    }
    
    /**
     * Zwraca wartość parametru AppletCodeBase lub null, gdy go brak.
     */
    public static String getAppletCodeBase() {
        // A null default means a missing parameter returns null instead of failing.
        return AppProperties.getWithDefault("AppletCodeBase", null);
    }
    
    /**
     * Zwraca parametry startowe programu.
     * 
     * @return kopię obiektu Properties zawierającego parametry startowe aplikacji.
     */
    public static Properties getProgramParameters() {
        // Callers get a copy from copyProperties, so their edits do not change the application's
        // own parameters.
        return AppProperties.copyProperties();
    }
    
    /**
     * Dodaje nasłuchiwacza kończenia pracy programu.
     * 
     * @param listener
     */
    public static void registerProgramExitListener(ProgramExitListener listener) {
        // Listener state lives in the WindowManager singleton. Utils keeps none of its own.
        WindowManager.getInstance().addExitListener(listener);
    }
    
    /**
     * Usuwa nasłuchiwacza kończenia pracy programu.
     * 
     * @param listener
     */
    public static void unregisterProgramExitListener(ProgramExitListener listener) {
        WindowManager.getInstance().removeExitListener(listener);
    }

    /**
     * Zwraca listę zarejestrowanych nasłuchiwaczy zdarzenia kończenia programu.
     */
    public static ProgramExitListener[] getProgramExitListeners() {
        return WindowManager.getInstance().getExitListeners();
    }
    
    /**
     * Zwraca główny obiekt modułu programowego, jeżeli jest apletem;
     * w przeciwnym razie null.
     */
    public static Applet getApplet() {
        // When the module runs as an applet, the exit action is the applet itself. Any other task,
        // or no task, gives null.
        Runnable task = WindowManager.getInstance().getExitAction();
        
        if (task instanceof Applet) {
            return (Applet)task;
        }
        
        return null;
    }
    
    /**
     * Dodaje nasłuchiwacza szybkich złożeń zleceń.
     * 
     * @param quickOrderListener
     */
    public static void addQuickOrderListener(QuickOrderListener quickOrderListener) {
        WindowManager.getInstance().addQuickOrderListener(quickOrderListener);
    }
    
    /**
     * Usuwa nasłuchiwacza szybkich złożeń zleceń.
     * 
     * @param quickOrderListener
     */
    public static void removeQuickOrderListener(QuickOrderListener quickOrderListener) {
        WindowManager.getInstance().removeQuickOrderListener(quickOrderListener);
    }
    
    /**
     * Ustawia ikonę okna głównego.
     * 
     * @param image - obraz, który ma zostać ustawiony
     */
    public static void setMainWindowIcon(Image image) {
        // Applied through the WindowManager singleton rather than to a window held here.
        WindowManager.getInstance().setFrameIcon(image);
    }
}
