package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;

/**
 * Standardowy listener akcji w kontekœcie GUI.
 * 
 * 
 */
public abstract class ActionTemplate<V extends FormView, M> implements ActionListener {
	
	public Controller controller;


	/**
	 * Konstruktor
	 * 
	 * @param controller kontroler okna
	 */
	public ActionTemplate(Controller controller) {
		this.controller = controller;
	}


	/**
	 * Akcja klawisza.
	 * 
	 * @param event zdarzenie
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		
		try {
			// przygotuj okno do rozpoczêcia akcji
			beforeAction((V) controller.getView(), (M) controller.getData());

			// beforeAction runs here on the calling thread. beginAction runs on the GUI thread and
			// handleAction on the worker thread, then endAction and afterAction (or onError if
			// either threw) on the GUI thread. This catch covers only beforeAction and starting
			// the worker.
			new TemplateWorker(this, event).execute();
			
		} catch (Throwable ex) {
			ex.printStackTrace();
			onError((V) controller.getView(), (M) controller.getData(), ex);
		}
	}


	/**
	 * Przygotuj wszystko. Dzia³a w w¹tku GUI.
	 */
	abstract protected void beforeAction(V form, M data);

	
	/**
	 * Obs³uguje akcjê. Dzia³a w w¹tku roboczym.
	 * 
	 * @param data dane okna
	 * @param event zdarzenie
	 */
	abstract protected void handleAction(M data, ActionEvent event);
	

	/**
	 * Koñczy akcjê. Dzia³a w w¹tku GUI.
	 * 
	 * @param form formularz
	 * @param data dane okna
	 */
	abstract protected void afterAction(V form, M data);
	

	/**
	 * Po wyst¹pieniu b³êdu. Dzia³a w w¹tku GUI.
	 */
	abstract protected void onError(V form, M data, Throwable exception);

	
}
