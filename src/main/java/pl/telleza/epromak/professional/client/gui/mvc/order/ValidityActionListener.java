/*
 * Reports a validity time entered for any validity type other than GTT, then always reports the
 * time field to the controller.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.professional.client.utils.I18n;

class ValidityActionListener implements ActionListener {
    final OrderEntryController owner;

    ValidityActionListener(final OrderEntryController owner) {
        this.owner = owner;
    }
    @Override
    public void actionPerformed(final ActionEvent e) {
        final Date date = (Date) owner.view.getValidityTimeField().getValue();
        final OrderValidityTypeEnum type = (OrderValidityTypeEnum) owner.view.getValidityTypeCombo().getValue();
        // With no type chosen or no time entered nothing is shown. Otherwise the time is reported
        // as invalid but stays in the field.
        if (type != null && !OrderValidityTypeEnum.GTT.equals(type) && date != null) {
            owner.view.showInvalidValueError(I18n.getMessage("EpmZlecenieController.validity"),
                    type.name());
        }
        owner.onOrderNotification(owner.view.getValidityTimeField());
    }
}
