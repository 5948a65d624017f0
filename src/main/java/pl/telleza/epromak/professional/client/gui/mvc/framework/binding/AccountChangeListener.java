/*
 * Reloads a controller's data whenever the application-wide account change is announced, and
 * detaches itself once the controller's frame reports that the account view is closing.
 * registerListeners must be called once after construction; until then no events arrive. The same
 * instance listens to both sources and tells them apart by property name.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Listener do zdarzenia zmiany rachunków na monitorze. Informuje ramkę, że obecnie monitorowany rachunek zmienił
 * się.
 */
public class AccountChangeListener implements PropertyChangeListener {
    private BaseController controller;

    private static Logf logger = new Logf(AccountChangeListener.class);

    public AccountChangeListener(BaseController controller) {
        this.controller = controller;
    }

    public void registerListeners(){
        // The WindowManager support is shared through getInstance, so this subscription is removed
        // explicitly when the account view closes.
        WindowManager.getInstance().getPropertySupport().addPropertyChangeListener("ZmianaRachunku", this);
        controller.getViewFrame().addPropertyChangeListener("AKCJA_ZAMKNIECIE_RACHUNKU",this);
    }

    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {

        if("ZmianaRachunku".equals(propertyChangeEvent.getPropertyName())){
            controller.onInit();
            controller.startLoading();
        }
        else if ("AKCJA_ZAMKNIECIE_RACHUNKU".equals(propertyChangeEvent.getPropertyName())){
            // Only the shared subscription is dropped; the listener stays registered on the frame
            // itself.
            WindowManager.getInstance().getPropertySupport().removePropertyChangeListener("ZmianaRachunku", this);
        }

    }
}
