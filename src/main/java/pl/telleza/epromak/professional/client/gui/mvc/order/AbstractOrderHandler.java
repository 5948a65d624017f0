/*
 * Base for order form action handlers that keeps the controller's current order DTO and view in
 * fields for subclasses, runs the subclass action afterwards, and then decides whether to submit
 * the order.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;
import pl.telleza.epromak.professional.client.gui.mvc.OrderFormView;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Base listener for order form actions.
 */
public abstract class AbstractOrderHandler extends SafeActionListener {
    private static final Logf log = new Logf(AbstractOrderHandler.class);
    protected OrderEntryController controller;
    protected ZlecenieDyspozycjaDTO order;
    protected OrderFormView view;
    /**
     * Set on each combo box action to whether that combo's popup was open at the time. While true,
     * text field actions do not submit.
     */
    private boolean popupVisible;

    /**
     * Creates a new instance.
     *
     * @param controller A controller
     */
    public AbstractOrderHandler(OrderEntryController controller) {
        super();
        this.controller = controller;
    }

    @Override
    protected void beforeAction(ActionEvent e) {
        order = controller.getOrderDto();
        view = controller.getView();
    }

    @Override
    protected void afterAction(ActionEvent e) {
        // A null event skips both the subclass action and the submit check.
        if (e != null) {
            performAction(e);
            if (e.getSource() instanceof JTextField) {
                if (!popupVisible) {
                    controller.submit();
                }
            } else if (e.getSource() instanceof JComboBox) {
                popupVisible = ((JComboBox) e.getSource()).isPopupVisible();
            }
        }
    }
}
