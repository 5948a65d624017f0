package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.Component;
import java.util.concurrent.CountDownLatch;

/**
 * Remote call without a window. Dialogs get a null parent or getParentComponent. The caller
 * supplies the latch, and the callback counts it down once, on success or on failure.
 */
public abstract class AsyncTask<R> {
	
	/**
	 * Wykonuje zdalne wywo³anie.
	 * 
	 * @param callback callback jaki nale¿y wywo³aæ po otrzymaniu wyniku
	 */
	abstract protected void callService(AsyncCallback<R> callback);
	

	/** 
	 * Obs³uguje otrzymany rezualtat zdalnego wywo³ania. Wyj¹tki s¹ obs³ugiwane poza metod¹.
	 *  
	 * @param result otrzymany wynik
	 */
	abstract protected void handleResult(R result);


	/** 
	 * Zwraca komunikat informacyjny do wyœwietlenia o wykonaniu operacji. Jeœli zwróci null, to komunikat sie nie pojawi.
	 *  
	 * @param data otrzymany wynik
	 */
	protected String getInfoMessage(Object data) {
		return null;
	}

	
	/**
	 * Zwraca komunikat o b³êdzie. Domyœlnie zwraca tekst wyj¹tku.
	 * @param ex z³apany wyj¹tek
	 * @return tekst do wyœwietlenia; null gdy komunikat ma sie nie pojawiæ
	 */
	protected String getErrorMessage(Throwable ex) {
		return ex.getLocalizedMessage();
	}
	
	
	public void start(CountDownLatch latch) {

		callService(new AsyncTaskCallback(this, latch));
		
	}

	
	/**
	 * Zwraca komponent, który ma stan¹æ rodzicem komunikatu z bledem. Domyœlnie zwraca null.
	 * 
	 * @return komponent rodzic.
	 */
	protected Component getParentComponent() {
		return null;
	}
	
	
	/**
	 * Blocks until the latch reaches zero. The callback counts down only once, so the latch must
	 * start at 1. An interrupt returns early without waiting for the result.
	 */
	public void startAndWait(CountDownLatch latch) {

		start(latch);
		
		// czekaj na wykonanie zadania
		try {
			latch.await();
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}

	
}
