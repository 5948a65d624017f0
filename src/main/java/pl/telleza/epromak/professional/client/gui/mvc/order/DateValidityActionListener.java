/*
 * Checks the validity date against the session date whenever the validity date field fires an
 * action, then reports the field to the controller. A validity date earlier than the session date
 * is reported. A validity date combined with one of the listed validity types is reported. For
 * GTD, a date before the session is replaced by the session date.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.professional.client.utils.I18n;

class DateValidityActionListener implements ActionListener {
    final OrderEntryController owner;

    DateValidityActionListener(final OrderEntryController owner) {
        this.owner = owner;
    }
    @Override
    public void actionPerformed(final ActionEvent e) {
        final Date begin = (Date) owner.view.getValidityDateField().getValue();
        final Date end = (Date) owner.view.getSessionDateField().getValue();
        // Without a session date no check runs, but the controller is still notified below.
        if (end != null) {
            // Both dates are only reported here and no value changes, so the type checks below
            // still run.
            if (begin != null && begin.before(end)) {
                owner.view.showDateRangeError(I18n.getMessage("EpmZlecenieController.toDay"),
                        (Date) owner.view.getValidityDateField().getValue(),
                        (Date) owner.view.getSessionDateField().getValue());
            }
            final OrderValidityTypeEnum type = (OrderValidityTypeEnum) owner.view.getValidityTypeCombo()
                    .getValue();
            // For these types any validity date at all is reported, whatever its value.
            if ((OrderValidityTypeEnum.GTC.equals(type) || OrderValidityTypeEnum.IOC.equals(type)
                    || OrderValidityTypeEnum.FOK.equals(type) || OrderValidityTypeEnum.GTT.equals(type)
                    || OrderValidityTypeEnum.VFA.equals(type) || OrderValidityTypeEnum.VFC.equals(type))
                    && begin != null) {
                owner.view.showInvalidValueError(I18n.getMessage("EpmZlecenieController.toDay"),
                        type.name());
            } else if (OrderValidityTypeEnum.GTD.equals(type)) {
                final Date pd2 = (Date) owner.view.getSessionDateField().getValue();
                final Date d = (Date) owner.view.getValidityDateField().getValue();
                // Example: with the session date on the 10th and the validity date on the 8th, the
                // field is set to the 10th and the user is told why.
                if (pd2 != null && d != null && pd2.after(d)) {
                    owner.view.getValidityDateField().setValue(pd2);
                    owner.view.showDateTooLateError(I18n.getMessage("EpmZlecenieView.toField"),
                            I18n.getMessage("EpmZlecenieView.onSessionField"),
                            (Date) owner.view.getSessionDateField().getValue());
                }
            }
        }
        // Runs on every action, so the controller sees the field even after an error message.
        owner.onOrderEvent(owner.view.getValidityDateField());
    }
}
