/*
 * Keeps a GTD validity date from falling before the session date when the observed date changes.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.professional.client.utils.I18n;

class ValidityDateObserver implements Observer {
    final OrderEntryController owner;

    ValidityDateObserver(final OrderEntryController owner) {
        this.owner = owner;
    }

    @Override
    public void update(final Observable observable, final Object obj) {
        final OrderValidityTypeEnum ovte =
                (OrderValidityTypeEnum) owner.view.getValidityTypeCombo().getValue();
        // The observed argument must be a Calendar, and its time is the newly chosen date.
        final Date d = ((Calendar) obj).getTime();
        if (OrderValidityTypeEnum.GTD.equals(ovte)) {
            final Date pd2 = (Date) owner.view.getSessionDateField().getValue();
            // Example: a session date on the 10th and a new date on the 8th sets the validity
            // field to the 10th and shows the error. Equal dates pass because after is strict, and
            // other validity types are not checked at all.
            if (d != null && pd2 != null && pd2.after(d)) {
                owner.view.getValidityDateField().setValue(pd2);
                owner.view.showDateTooLateError(I18n.getMessage("EpmZlecenieView.toField"),
                        I18n.getMessage("EpmZlecenieView.onSessionField"), 
                        (Date) owner.view.getSessionDateField().getValue());
            }
        }
    }
}
