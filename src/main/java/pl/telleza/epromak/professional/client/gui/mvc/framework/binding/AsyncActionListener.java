package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import pl.telleza.epromak.professional.util.Logf;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.ComponentBlocker;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Runs a remote call off the GUI thread. The steps are prepare, block the window, beginAction, and
 * then an AsyncActionWorker that waits for the callback and unblocks the window when it finishes.
 */
public abstract class AsyncActionListener<V extends FormView, M, R> implements ActionListener {
	
	static final Logf log = new Logf(AsyncActionListener.class);
	
	public Controller controller;
	
	private List savedComponents;
	
	protected boolean blockingEnabled = true;
	protected boolean translucent = true;

	/**
	 * Resolved once per listener at construction. It is the fallback text when an exception
	 * carries no message.
	 */
	String errorMessage = I18n.getMessage("AAsyncActionListener.error");
	

	/**
	 * Konstruktor
	 * 
	 * @param controller kontroler okna
	 */
	public AsyncActionListener(Controller controller) {
		this.controller = controller;
	}


	/**
	 * Akcja klawisza.
	 * 
	 * @param event zdarzenie
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		
		boolean blocked = false;
		try {
			// A false result ends the action before prepare, so the window is neither blocked nor
			// begun.
			if (!canExecute()) {
				return;
			}
			
			
			// zastosuj zmiany
			prepare((V) controller.getView(), (M) controller.getData());

			
			// Comes after prepare, so if prepare throws the window was never blocked and the catch
			// below needs no unblock.
			setBusy(true);
			blocked = true;

			
			// przygotuj okno do rozpoczêcia akcji
			((FormView) controller.getView()).beginAction(controller.getData());

			// uruchom w¹tek
			new AsyncActionWorker(this).execute();

		} catch (Throwable ex) {
			ex.printStackTrace();
			if (blocked) {
				setBusy(false);
			}
			String msg = ex.getLocalizedMessage();
			if (msg == null) {
				// Example: a NullPointerException without text shows "<errorMessage>
				// (java.lang.NullPointerException)".
				msg = errorMessage + " ("+ex.getClass().getName()+")";
			}
			ViewHelper.showError(msg, (Component) controller.getView());
		}
	}


	/**
	 * Sprawdza warunki wstêpne umo¿liwiaj¹ce wykonanie oparacji. Domyślnie zwraca true.
	 */
	protected boolean canExecute() {
		return true;
	}
	
	
	/**
	 * Called on the worker thread and blocks it until the callback counts the latch down. Every
	 * LatchCallback path counts down in finally, so success, failure and a null result all end the
	 * wait. An interrupt ends the wait early, and the worker's done then unblocks the window.
	 */
	protected void executeSync() {
		
		// uruchom synchronicznie zdalne wywo³anie
		CountDownLatch latch = new CountDownLatch(1);
		// callService must eventually invoke one of the callback methods, or the await below never
		// returns and the window stays blocked.
		callService(new LatchCallback(this, latch), (M) controller.getData());

		try {
			latch.await();
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
		
	}


	/**
	 * Wykonuje zdalne wywo³anie.
	 * 
	 * @param callback callback jaki nale¿y wywo³aæ po otrzymaniu wyniku
	 * @param data dane okna
	 */
	abstract protected void callService(AsyncCallback<R> callback, M data);
	

	/** 
	 * Obs³uguje otrzymany rezualtat zdalnego wywo³ania. Wyj¹tki s¹ obs³ugiwane poza metod¹.
	 *  
	 * @param result otrzymany wynik
	 * @param data dane okna
	 */
	abstract protected void handleResult(R result, M data);


	/** 
	 * Zwraca komunikat informacyjny do wyœwietlenia o wykonaniu operacji. Jeœli zwróci null, to komunikat sie nie pojawi.
	 *  
	 * @param result otrzymany wynik
	 * @param data dane okna
	 */
	abstract protected String getInfoMessage(R result, M data);

	
	/** 
	 * Zwraca komunikat o błędzie. Domyślnie zwraca tekst wyjątku.
	 *  
	 * @param exception złapany wyjątek
	 * @param data dane okna
	 */
	protected String getErrorMessage(Throwable exception, M data) {
		return exception.getLocalizedMessage();
	}

	
	/**
	 * Zastosowanie dancyh wejœciowych do systemu. Wykonywana w w¹tku GUI
	 * 
	 * @param form okno
	 * @param data dane okna
	 */
	abstract protected void prepare(V form, M data);
	

	/**
	 * Aktualizuje okno po pobraniu wyniku. Wykonywana w w¹tku GUI 
	 * 
	 * @param form formularz
	 * @param data dana formularza
	 */
	abstract protected void updateView(V form, M data);
	
	
	/**
	 * Aktualizuje okno po b³êdzie. Podawany jest faktyczny b³¹d.
	 * 
	 * @param form formularz
	 * @param data dana formularza
	 * @param exception b³¹d
	 */
	abstract protected void onError(V form, M data, Throwable exception);


	/**
	 * Wykonywana w w¹tku GUI po pobraniu odpowiedzi z serwera (o ile nie by³o b³êdu).
	 * 
	 * @param result otrzymany rezultat pobrnay z serwisu
	 */
	protected void onResultReceived(R result) {
	}


	/**
	 * Its verdict on the received result is passed to updateBusyState after a successful call.
	 */
	protected abstract boolean validate2(R data);

	
	protected abstract void updateBusyState(boolean busy, V form);
	
	
	/**
	 * True disables the content pane's components and covers them with a blocker. False restores
	 * the states saved by the previous true call. Calls must alternate, because a second true
	 * overwrites the saved states.
	 */
	public void setBusy(boolean busy) {
		
		if (!blockingEnabled) {
			return;
		}
		
        ComponentBlocker cb = new ComponentBlocker();
        FormView svw = (FormView) controller.getView();

		if (busy) {
	        savedComponents = cb.saveEnabledState(svw.getContentPane());
			cb.blockContainer(svw.getContentPane(), svw.getLayeredPane(),
					svw.getContentPane().getSize(), translucent);
		} else {
			cb.removeBlockers(svw.getLayeredPane());
	        cb.restoreEnabledState(savedComponents);
	        svw.repaint();
		}

	}
	
	/**
	 * The wait icon is independent of the blocker. LatchCallback hides it before showing an info
	 * message.
	 */
	public void setOverlayVisible(boolean flag) {
		if (!blockingEnabled) {
			return;
		}
		FormView svw = (FormView) controller.getView();

		if (flag) {
			ComponentBlocker.showWaitIcon(svw.getLayeredPane(), svw.getContentPane().getSize());
		} else {
			ComponentBlocker.hideWaitIcon(svw.getLayeredPane());
		}

	}
}
