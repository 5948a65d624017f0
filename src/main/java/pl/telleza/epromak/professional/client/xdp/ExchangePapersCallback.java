/*
 * Handles the papers response for one exchange. The XML is parsed into the client context through
 * ExchangePapersXmlHandler, the exchange is marked loaded, and the manager rechecks sync. A failed
 * request is only logged and leaves the exchange pending.
 */
package pl.telleza.epromak.professional.client.xdp;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldaDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.utils.I18n;

class ExchangePapersCallback implements AsyncCallback {
	final GieldaDTO exchange;
	final EpmPlusSyncManager manager;
	ExchangePapersCallback( EpmPlusSyncManager epmPlusSyncManager,  GieldaDTO g) {
		this.manager = epmPlusSyncManager;
		this.exchange = g;
	}

	public void onFailure(Throwable t) {
		manager.log.error(I18n.getMessage("EpmPlusConnector.loadError") + exchange.getIdentyfikatorGieldy(), t);
	}

	public void onPapersXml (String resultXml) {
		
		// Null or blank XML is only warned about, yet the exchange is still marked loaded below.
		if (resultXml == null || "".equals(resultXml.trim())) {
			manager.log.warn(I18n.formatMessage("EpmPlusConnector.parseWarn", exchange.getIdentyfikatorGieldy()));
		} else {
		
		try {
			SAXParserFactory saxFactory = SAXParserFactory.newInstance();
			// external entities are never resolved
			saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = saxFactory.newSAXParser();
			saxParser.parse(new ByteArrayInputStream(resultXml.getBytes("UTF8")),
					new ExchangePapersXmlHandler(manager.context, exchange.getIdentyfikatorGieldy()));
		} catch (Exception e) {
			// A parse error is logged and the exchange is still marked loaded, so one bad payload
			// does not keep the state at STILL_SYNCHRONIZING.
			manager.log.error(I18n.getMessage("EpmPlusConnector.parseError") + exchange.getIdentyfikatorGieldy(), e);
		}
		}
		
		synchronized (manager.exchangeLoaded) {
			manager.exchangeLoaded.put(exchange.getIdentyfikatorGieldy(), true);
		}
		// The annex-changed event fires whenever all exchanges are now true, which includes the
		// call that completes the last pending one.
		if (manager.allExchangesLoaded()) {
			WindowManager.getInstance().fireExchangeAnnexChanged();
		}
		manager.checkSynced();
	}

	public void onSuccess(Object result) {
		onPapersXml((String) result);
	}

}
