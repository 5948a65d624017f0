/*
 * Async callback for a token request. On success the token is passed to setToken on the historical
 * data source of the parent ServerTokenCallback's manager; on failure an error is logged and
 * nothing is retried.
 */
package pl.telleza.epromak.professional.client.gui;

import com.google.gwt.user.client.rpc.AsyncCallback;

class HistTokenCallback implements AsyncCallback<String>
{
    final ServerTokenCallback parent;

    HistTokenCallback(ServerTokenCallback owner)
    {
        this.parent = owner;
    }

    @Override
    public void onFailure(Throwable caught)
    {
        WindowManager.log.error("Problem z pobraniem nowego tokenu dla serwera historycznego");
    }

    @Override
    public void onSuccess(String token)
    {
        WindowManager.log.info("Wygenerowano nowy token dla serwera historycznego");
        parent.manager.historicalDataSource.setToken(token);
    }
}
