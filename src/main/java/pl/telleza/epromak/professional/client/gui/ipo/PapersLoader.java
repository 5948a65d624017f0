/*
 * Fetches the IPO paper list through the service facade as an AsyncTask. It stores the list in
 * IpoData sorted by Skrot and presets the price from the first paper. IpoController.loadData
 * starts it with a latch.
 */
package pl.telleza.epromak.professional.client.gui.ipo;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Collections;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ListPapierIpoDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierIpoDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncTask;

class PapersLoader extends AsyncTask<ListPapierIpoDTO> {

	final IpoData data;
	final IpoController controller;
	
	PapersLoader(
			IpoController controller,
			IpoData data) {
		super();
		this.controller = controller;
		this.data = data;
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected void callService(AsyncCallback callback) {
		ServiceLocator.stanServiceFacade.findPapieryIpo(false, callback);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void handleResult(ListPapierIpoDTO result) {
		// The list is sorted in place, so the paper whose Cena becomes the initial price has a
		// null Skrot or the alphabetically first one. For example, Skrot values B, null, A sort to
		// null, A, B.
		Collections.sort(result.getLista(), new PaperSkrotComparator(this));
				
		List<PapierIpoDTO> papiery = result.getLista();
		data.setPapers(papiery);
		if (papiery != null && !papiery.isEmpty()) {
			data.setPrice(papiery.get(0).getCena());
		}
	}

}
