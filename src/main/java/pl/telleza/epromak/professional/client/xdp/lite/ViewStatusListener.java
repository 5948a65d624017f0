/*
 * Connection callback for one view applet, holding the settings string and owning applet needed to
 * build its window. onStop and onConnected both close the view's wait frame. Only onConnected then
 * creates the window, using the view's current idOkna.
 */
package pl.telleza.epromak.professional.client.xdp.lite;

import java.applet.Applet;

import pl.telleza.epromak.professional.client.lite.frames.ConnectionListener;

class ViewStatusListener implements ConnectionListener {
	ViewStatusListener(LiteViewApplet viewApplet, String ustawieniaOkna, Applet applet) {
		super();
		this.view = viewApplet;
		this.ustawieniaOkna = ustawieniaOkna;
		this.applet = applet;
	}

	final String ustawieniaOkna;
	
    final Applet applet;
	
	final LiteViewApplet view;
	
	@Override
	public void onStop() {
		//zamknij oczekiwanie na polaczenie z Profesionalem
		view.liteFrameManager.closeWaitFrame();	
	}

	@Override
	public void onConnected() {
		//zamknij oczekiwanie na polaczenie z Profesionalem
		view.liteFrameManager.closeWaitFrame();
		//utworz w Profesionalu okno
		view.createWindow(ustawieniaOkna, view.idOkna, applet);
	}

	@Override
	public void onStart() {
	
	}
	
	
}
