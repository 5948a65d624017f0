/*
 * Creates one HistRachunkuZleceniaTableModel when it is built and always returns that same
 * instance.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia;

public class ZleceniaTableModelHolder {

    private HistRachunkuZleceniaTableModel model;

    public ZleceniaTableModelHolder() {
        model = new HistRachunkuZleceniaTableModel();
    }

    public HistRachunkuZleceniaTableModel getModel() {
        return model;
    }
}
