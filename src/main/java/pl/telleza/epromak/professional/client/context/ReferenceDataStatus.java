/*
 * Tracks a session flag, cleared by reset and set by beginSession and reported by isReady, for the
 * XdpSessionHandler interface. It also holds one pending message and always answers
 * getHelloMessage with the same fixed string.
 */
package pl.telleza.epromak.professional.client.context;

import pl.telleza.epromak.epmpluspushxdp.connector.XdpSessionHandler;

public class ReferenceDataStatus implements XdpSessionHandler  {


    private boolean active = false;
    
    private String pendingMessage; 
    
    @Override
    public void reset() {
    	active = false;
    }

    @Override
    public void beginSession() {
    	active = true;
    }

    @Override
    public boolean isReady() {
    	return active;
    }

    @Override
    public void queueMessage(String msg) {
    	// Keeps only the latest message; each call replaces the previous one, and nothing here
    	// clears it.
    	pendingMessage = msg;
    }

    @Override
    public String getPendingMessage() {
    	return pendingMessage;
    }

    @Override
    public String getHelloMessage() {
        return "daneReferencyjne";
    }




}
