/*
 * A minimal session handler for the test client: it logs connects and disconnects, never reports
 * ready, ignores queued messages, has no pending message and always offers the same hello text.
 */
package pl.telleza.epromak.epmpluspushxdp.connector.test;

import pl.telleza.epromak.epmpluspushxdp.connector.XdpSessionHandler;

final class SimpleListener implements XdpSessionHandler {

    @Override
    public void reset() {
        EpmPlusPushXdpSimpleClient.logger.info("Disconnected");
    }

    @Override
    public void beginSession() {
        EpmPlusPushXdpSimpleClient.logger.info("Connected");
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void queueMessage(String message) {
    }

    @Override
    public String getPendingMessage() {
        return null;
    }

    @Override
    public String getHelloMessage() {
        return "daneReferencyjne";
    }

}
