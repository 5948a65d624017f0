/*
 * Turns market-message headers into three-column table rows keyed by message id, with the second
 * and third cells rendered as HTML.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.utils.DateUtils2;
import pl.telleza.epromak.professional.client.utils.UtStringHelper;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Model tabeli dla komunikatów z rynku.
 */
public class KomZRynkuTableModel
    extends BaseTableModel {

    /** Logger. */
    private static final Logf LOG = new Logf(KomZRynkuTableModel.class);

    /**
     * Konstruktor.
     *
     * @param columns
     *            kolumny do wyświetlenia w tabeli
     */
    public KomZRynkuTableModel(final Object[] columns) {
        super(columns);

        // Insert-at-top mode is switched on for every table built from this model.
        setInsertAtTop(true);
    }

    @Override
    public Object[] getRowValues(final Object row) {
        return buildRow((InfoKomunikatHeaderDTO) row);
    }

    @Override
    public Object getRowKey(final Object row) {
        return getKomunikatId((InfoKomunikatHeaderDTO) row);
    }

    /**
     * @param row
     *            wiersz
     * @return id komunikatu
     */
    public Integer getKomunikatId(final InfoKomunikatHeaderDTO row) {
        return row.getKomunikatId();
    }

    /**
     * Buduje zawartość wiersza.
     *
     * @param dto
     *            komunikat
     * @return wartości w wierszu
     */
    public Object[] buildRow(final InfoKomunikatHeaderDTO dto) {
        Object[] ret = null;

        if (dto != null) {
            // The row length follows the column count, so the constructor's columns must have at
            // least three entries or the writes below fail.
            ret = new Object[getColumnCount()];
            // The first cell carries the header object itself.
            ret[0] = dto;
            String nag = dto.getNaglowek();

            // A blank headline becomes a line break so the cell still has two lines: name X with
            // no headline gives <HTML>X<BR><BR></HTML>.
            if (UtStringHelper.isBlank(nag)) {
                nag = "<BR>";
            }
            ret[1] = "<HTML>" + UtStringHelper.nullToEmpty(dto.getWalorNazwa()) + "<BR>" + nag + "</HTML>";
            // Date and time are formatted by DateUtils2 and followed by two line breaks.
            ret[2] = "<HTML>" + DateUtils2.formatDateTime(dto.getDataKomunikatu()) +
                "<BR><BR><HTML>";
        }

        return ret;
    }

}
