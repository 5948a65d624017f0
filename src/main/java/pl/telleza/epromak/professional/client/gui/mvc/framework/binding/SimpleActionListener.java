package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Dzia³a w w¹tku, z którego jest wywo³ywana, np. po klikniêciu klawisza.
 * 
 * 
 */
public abstract class SimpleActionListener<C extends Controller, M> implements ActionListener {
	
	public C controller;


	/**
	 * Konstruktor
	 * 
	 * @param controller kontroler okna
	 */
	public SimpleActionListener(C controller) {
		this.controller = controller;
	}


	/**
	 * Akcja klawisza.
	 * 
	 * @param event zdarzenie
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		
		// Everything runs on the calling thread, usually the GUI thread, so a long handleAction
		// freezes the window. If any step throws, endAction is skipped and only the error dialog
		// appears.
		try {
			// przygotuj okno do rozpoczêcia akcji
			((FormView) controller.getView()).beginAction(controller.getData());

			// wykonaj akcjê
			handleAction((M) controller.getData(), event);

			// zkoñcz operacjê
			((FormView) controller.getView()).endAction(controller.getData());

		} catch (Throwable ex) {
			ex.printStackTrace();
			String msg = ex.getLocalizedMessage();
			if (msg == null) {
				// Example fallback: "<generic message> (java.lang.IllegalStateException)".
				msg = I18n.getMessage("AAsyncActionListener.error") + " ("+ex.getClass().getName()+")";
			}
			ViewHelper.showError(msg, (Component) controller.getView());
		}
	}


	/**
	 * Obs³uguje akcjê.
	 * 
	 * @param data dane okna
	 * @param event zdarzenie
	 */
	abstract protected void handleAction(M data, ActionEvent event);
	
}
