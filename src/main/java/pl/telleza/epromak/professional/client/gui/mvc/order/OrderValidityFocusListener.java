/*
 * Corrects the validity date when focus leaves, according to the selected validity type. For DAY
 * it fills in a date if none is set. For GTD it moves a validity date that falls before the
 * session date up to the session date and shows an error.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;
import pl.telleza.epromak.professional.client.gui.mvc.OrderFormView;
import pl.telleza.epromak.professional.client.utils.I18n;

public class OrderValidityFocusListener extends FocusAdapter {
    private OrderFormView view;
    private ZlecenieDyspozycjaDTO order;

    public OrderValidityFocusListener(OrderFormView view, ZlecenieDyspozycjaDTO order) {
        this.view = view;
        this.order = order;
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        OrderValidityTypeEnum ovte = (OrderValidityTypeEnum) view.getValidityTypeCombo().getValue();

        if (OrderValidityTypeEnum.DAY.equals(ovte)) {
            Date date = (Date) view.getValidityDateField().getValue();

            // Fallback order for DAY: the validity date as entered, else the session date, else
            // the current date and time.
            if (date == null) {
                date = (Date) view.getSessionDateField().getValue();
            }

            if (date == null) {
                date = new Date();
            }

            view.getValidityDateField().setDate(date);

        } else if (OrderValidityTypeEnum.GTD.equals(ovte)) {
            Date secondDate = (Date) view.getSessionDateField().getValue();
            Date firstDate = (Date) view.getValidityDateField().getValue();
            // Nothing changes unless both dates are set. Equal dates pass, because only a session
            // date strictly after the validity date triggers the correction.
            if (secondDate != null && firstDate != null) {
                if (secondDate.after(firstDate)) {
                    view.getValidityDateField().setDate(secondDate);
                    view.showDateTooLateError(I18n.getMessage("EpmZlecenieView.to"),
                        I18n.getMessage("EpmZlecenieView.onSessionField"),
                        (Date) view.getSessionDateField().getValue());
                }

            }
        }
    }
}
