package pl.telleza.epromak.professional.client.gui.mvc.framework.combo;

import java.awt.Container;

import javax.swing.JLayeredPane;

/**
 * Interfejs Formatki.
 *
 */
public interface FormView {

    /**
     * Przekazuje dane do widoku.
     * @param properties - parametry przekazane do metody
     */
    public void dispatch(Object properties);

    /**
     * Odswierza formatke.
     */
    void beginAction(Object properties);

    /**
     * Ends an action or a data load; the view updates itself from the data.
     */
    void endAction(Object properties);

    /**
     * These match Swing container methods, so a frame or dialog satisfies them without extra code.
     */
    Container getContentPane();

    JLayeredPane getLayeredPane();

    void repaint();
}
