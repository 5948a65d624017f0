package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import java.util.Properties;

/**
 * Kontroler zamyka w sobie logikê powi¹zania okna (widoku) z danymi (modelem).
 * 
 *
 */
public interface Controller {

	/**
	 * Zwraca okno (widok).
	 * @return
	 */
	public Object getView();

	/**
	 * Sets up the window (view) after it is bound to its data, e.g. adds its listeners.
	 * 
	 * @param view
	 */
	public void setupView(Object view);

	/**
	 * Uruchamia wczytywanie zawartoœci okna.
	 */
	public void startLoading();

	/**
	 * Zwraca dane okna.
	 * 
	 * @return
	 */
	public Object getData();

	/**
	 * Tworzy nowe okno dla kontekstu. 
	 * 
	 * @param accountID
	 * @param mode
	 * @param context
	 * @return
	 */
	public Object createWindow(long accountID, int mode, Properties context);

	/**
	 * BaseController and WindowController leave this, setupView and release to their subclasses.
	 */
	public Object createData();

	/**
	 * Powi¹zuje okno (widok): GUI z danymi, które edytuje okno (model)
	 * 
	 * @param view
	 * @param data
	 */
	public void bind(Object view, Object data);

	/**
	 * Powiadamia o otwarciu okna.
	 * 
	 * @param view
	 */
	public void open(Object view);
	
	/**
	 * Powiadamia o wyst¹pieniu jakiegoœ zdarzenia.
	 * 
	 * @param view
	 * @param data
	 */
	public void notifyEvent(Object view, Object data);

	/**
	 * Powiadmia o zwolnieniu okna.
	 * 
	 * @param view
	 */
	public void release(Object view);
}
