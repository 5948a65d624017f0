package pl.telleza.epromak.professional.client.gui.mvc.framework.combo;

import java.util.TreeMap;

import javax.swing.JPanel;

/**
 * Klasa zawierajaca panele posiada kontrolke, lub metode dodajaca dany panel
 */
public interface PanelContainer {

    void addPanel(JPanel panel);

    void removePanel(JPanel panel);

    void updatePanel(JPanel panel);

    /**
     * The layouts arrive as a TreeMap, so they are iterated in key order.
     */
    void setLayouts(TreeMap layouts);

    boolean isLayoutFixed();

}
