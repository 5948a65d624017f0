/*
 * Opens the provider's loginUrl in the browser when a link in the login error pane is activated;
 * hover enter and exit events are ignored.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Desktop;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import pl.telleza.epromak.professional.client.utils.LinkUtils;

class LoginHyperlinkListener implements HyperlinkListener {
   	 final BuiltInLoginProvider provider ;
    	
    	LoginHyperlinkListener(BuiltInLoginProvider loginProvider)  {
    		provider = loginProvider;
    	}
    	
        @Override
        public void hyperlinkUpdate(HyperlinkEvent e) {
            if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED))
            {
                Desktop desktop = null;
                try {
					// The event's own URL is not used: the provider's loginUrl is read at click
					// time, and a malformed value is only logged through the provider's shared
					// logger.
					LinkUtils.openInBrowser(new URI(provider.loginUrl));
				} catch (URISyntaxException e1) {
					BuiltInLoginProvider.log.error(e1);
				}
            }
        }
    }
