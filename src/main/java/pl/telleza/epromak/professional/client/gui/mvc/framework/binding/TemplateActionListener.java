package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;

/**
 * Synchroniczna realizacja szablonu.
 * 
 * 
 */
public abstract class TemplateActionListener extends ActionTemplate {


	/**
	 * Konstruktor
	 * 
	 * @param controller kontroler okna
	 */
	public TemplateActionListener(Controller controller) {
		super(controller);
	}


	/**
	 * Akcja klawisza.
	 * 
	 * @param event zdarzenie
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		
		// The same steps as ActionTemplate, but all on the calling thread. Any exception skips the
		// remaining steps and goes to onError, which does nothing by default, so the failure is
		// only printed.
		try {
			// przygotuj etap przygotowania akcji
			beforeAction((FormView) controller.getView(), controller.getData());

			// przygotuj okno do rozpoczêcia akcji
			((FormView) controller.getView()).beginAction(controller.getData());

			// wykonaj akcjê
			handleAction(controller.getData(), event);

			// zkoñcz operacjê
			((FormView) controller.getView()).endAction(controller.getData());

			// przygotuj etap po akcji
			afterAction((FormView) controller.getView(), controller.getData());

		} catch (Throwable ex) {
			ex.printStackTrace();
			onError((FormView) controller.getView(), controller.getData(), ex);
		}
	}


	/**
	 * Final, so subclasses supply performAction instead.
	 */
	@Override
	protected final void handleAction(Object data, ActionEvent event) {

		// wywo³aj metode dla tej tutaj klasy
		performAction(data, event);
		
	}


	protected abstract void performAction(Object data, ActionEvent event);


	@Override
	protected void beforeAction(FormView form, Object data) {
		
	}
	

	@Override
	protected void afterAction(FormView form, Object data) {
		
	}

	@Override
	protected void onError(FormView form, Object data, Throwable exception) {
		
	}
}
