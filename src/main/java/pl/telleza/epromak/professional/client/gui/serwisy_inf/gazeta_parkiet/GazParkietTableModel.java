package pl.telleza.epromak.professional.client.gui.serwisy_inf.gazeta_parkiet;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.SpisTresciElementDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;

/**
 * Model dla spisu treści.
 */
public class GazParkietTableModel extends BaseTableModel {

    /**
     * Three unnamed columns: the entry, its article id and its title.
     */
    public GazParkietTableModel() {
        super(new Object[3]);
    }

    /**
     * Rows must be table-of-contents entries; any other row type fails the cast.
     */
    @Override
    public Object[] getRowValues(final Object row) {
        return buildRow((SpisTresciElementDTO) row);
    }

    /**
     * The article id is the row key, so entries sharing an id share a key.
     */
    @Override
    public Object getRowKey(final Object row) {
        return getArticleId((SpisTresciElementDTO) row);
    }

    /**
     * @param row
     *            wiersz
     * @return id artykułu
     */
    public String getArticleId(final SpisTresciElementDTO row) {
        return row.getIdArtykulu();
    }

    /**
     * Buduje zawartość wiersza.
     *
     * @param dto
     *            spis treści
     * @return wartości w wierszu
     */
    public Object[] buildRow(final SpisTresciElementDTO dto) {
        // A null entry yields a null row instead of an array.
        Object[] ret = null;

        if (dto != null) {
            ret = new Object[getColumnCount()];
            // Column 0 holds the entry itself, and columns 1 and 2 hold its id and title, so the
            // model needs at least three columns.
            ret[0] = dto;
            ret[1] = dto.getIdArtykulu();
            ret[2] = dto.getTytulArtykulu();
        }

        return ret;
    }
}
