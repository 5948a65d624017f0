package pl.telleza.epromak.professional.client.extra;

import java.awt.Rectangle;

import pl.telleza.epromak.professional.common.extra.RegisteredFrame;

/**
 * Interfejs zarządcy okien.
 */
public interface CustomFrameManager {
    
    /**
     * Metoda tworzy nowe okno.
     * 
     * @param frameClass - klasa okna, które ma zostać utworzone
     * @param title - tytuł okna
     * @param bounds - prostokąt ze współrzędnymi X, Y, WIDTH i HEIGHT okna
     * @param layout - bufor z danymi w postaci binarnej
     * @param openActionId - akcja, która jest obsługiwana przez okno
     * @param openObject - obiekt, który okno powinno obsłużyć
     */
    public CustomFrame openFrame(Class frameClass, String title, Rectangle bounds, byte[] layout, String openActionId, Object openObject);
    
    /**
     * Żądanie zamknięcia okna.
     * 
     * @param frame - okno, które ma zostać zamknięte
     */
    public void closeFrame(CustomFrame frame);
    
    /**
     * Zwraca listę otwartych okien.
     */
    public CustomFrame[] getOpenFrames();

    /**
     * Zwraca listę dostępnych do otwarcia okien.
     */
    public RegisteredFrame[] getRegisteredFrames();
}
