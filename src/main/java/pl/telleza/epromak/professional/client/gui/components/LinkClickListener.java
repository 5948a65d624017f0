/*
 * On any mouse click, trims the owning MessageDialog's link text, parses it as a URI and passes it
 * to LinkUtils to open in a browser. Text that is not a valid URI is only logged, and nothing
 * opens.
 */
package pl.telleza.epromak.professional.client.gui.components;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.net.URISyntaxException;

import pl.telleza.epromak.professional.client.utils.LinkUtils;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Opens the link line of a message dialog in the browser; the line's text is the address.
 */
class LinkClickListener extends MouseAdapter {

	private static final Logf log = new Logf(LinkClickListener.class);

	final MessageDialog owner;

	LinkClickListener(MessageDialog owner) {
		this.owner = owner;
	}

	public void mouseClicked(MouseEvent e) {
		try {
			LinkUtils.openInBrowser(new URI(owner.linkText.trim()));
		} catch (URISyntaxException ex) {
			log.error(ex);
		}
	}
}
