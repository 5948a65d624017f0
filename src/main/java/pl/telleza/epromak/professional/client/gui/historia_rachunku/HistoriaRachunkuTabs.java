/*
 * Holds the five tab model holders that make up the history data. The dialog, the window and the
 * detail actions cast their model object to this type and read each tab's rows through these
 * getters.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku;

import pl.telleza.epromak.professional.client.gui.historia_rachunku.crr.HistCrrModelHolder;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr.TableModelHolder;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin.HistRachunkuTableModelHolder;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje.HistRachunkuTransakcjeHolder;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia.ZleceniaTableModelHolder;

public class HistoriaRachunkuTabs {

    /**
     * Each holder is created with this object and never replaced, since no setters exist. A getter
     * therefore returns the same instance for this object's whole life, and callers may keep it.
     */
    private ZleceniaTableModelHolder zleceniaTab = new ZleceniaTableModelHolder();

    private HistRachunkuTransakcjeHolder transakcjeTab = new HistRachunkuTransakcjeHolder();

    private HistRachunkuTableModelHolder operFinTab = new HistRachunkuTableModelHolder();

    private TableModelHolder operacjeInstrTab = new TableModelHolder();

    /**
     * No branch of the detail actions reads this holder.
     */
    private HistCrrModelHolder crrTab = new HistCrrModelHolder();

    /**
     * @return the zleceniaTab
     */
    public ZleceniaTableModelHolder getZleceniaTab() {
        return zleceniaTab;
    }

    /**
     * @return the transakcjeTab
     */
    public HistRachunkuTransakcjeHolder getTransakcjeTab() {
        return transakcjeTab;
    }

    /**
     * @return the operFinTab
     */
    public HistRachunkuTableModelHolder getOperFinTab() {
        return operFinTab;
    }

    /**
     * @return the operacjeInstrTab
     */
    public TableModelHolder getOperacjeInstrTab() {
        return operacjeInstrTab;
    }

    /**
     * @return the crrTab
     */
    public HistCrrModelHolder getCrrTab() {
        return crrTab;
    }

}
