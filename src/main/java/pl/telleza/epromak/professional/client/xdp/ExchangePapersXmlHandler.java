/*
 * SAX handler that collects entries from r and i elements of a papers document into two maps, each
 * keyed by the entry's first field. When the document ends it stores both maps in the client
 * context under the exchange id.
 */
package pl.telleza.epromak.professional.client.xdp;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.PasswordEntry;

public class ExchangePapersXmlHandler extends DefaultHandler {

	/**
	 * Entries from r elements; a later entry with the same key replaces an earlier one, as in
	 * items below.
	 */
	private final Map records = new HashMap();
	private final Map items = new HashMap();
	private ClientContext context;
	private String exchangeId;

	public ExchangePapersXmlHandler(ClientContext context, String exchangeId) {
		this.context = context;
		this.exchangeId = exchangeId;
	}

	@Override
	public void endDocument() {
		// The maps reach the context only here; if parsing stops with an exception, endDocument is
		// not reached and nothing is stored.
		synchronized (context) {
			context.putNamedData(this.exchangeId, this.records, this.items);
		}
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName,
			Attributes atts) {
		if ("r".equals(qName)) { 
			parseEntry(atts, records);
		} else
		if ("i".equals(qName)) { 
			parseEntry(atts, items);
		}
	}

	private void parseEntry(Attributes atts, Map m) {
		// attribute "v" holds semicolon-separated fields; field 2 is the entry type
		String vv = atts.getValue("v");
		// Values without any semicolon are ignored.
		if (vv != null && vv.length() > 0 && vv.contains(";")) {
			// split drops trailing empty fields, so "a;b;c;d;e;;" yields only five parts and is
			// skipped by the next check.
			String[] values = vv.split(";");
			// At least six fields are required; fields 5 and 7 are never read.
			if (values != null && values.length >= 6) {
				String instrument = values[0]; 
				PasswordEntry itemreturned;
				
				// valueOf throws IllegalArgumentException for an unknown name, which stops the
				// parse and lands in the catch of ExchangePapersCallback.
				TypPWEnum tp = TypPWEnum.valueOf(values[2]);
				// entries of type I are skipped
				if (TypPWEnum.I.equals(tp)) 
				{
					return;
				}
				
				// Uses fields 0 to 4, and fields 6, 8, 9 and 10 when present. Field 8 becomes
				// true only for the text "true", ignoring case.
				itemreturned = new PasswordEntry(values[0], 
									values[1],
									tp,
									values[3],
									values.length>4?values[4]:"",
									values.length>6?values[6]:"",
									values.length>8 && Boolean.valueOf(values[8]).booleanValue(),
									values.length>9?values[9]:"", 
											values.length>10?values[10]:"");
				// The hint is the same first field that serves as the map key.
				itemreturned.setHint(instrument);
				m.put(values[0], itemreturned);
			}
		}
	}
}
