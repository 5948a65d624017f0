/*
 * Async callback for MIFID translations. On success the translation list from the DTO is stored in
 * the user context, which is reached through WindowManager.getInstance(). On failure an error is
 * logged and the context is left as it was.
 */
package pl.telleza.epromak.professional.client.gui;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.epmplus.api.dto.impl.mifid.MifidTranslationsDTO;

class MifidTranslationsCallback implements AsyncCallback<MifidTranslationsDTO>
{
    final WindowManager manager;

    MifidTranslationsCallback(WindowManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onFailure(Throwable caught)
    {
        WindowManager.log.error("Error during updating MIFID translations");
    }

    @Override
    public void onSuccess(MifidTranslationsDTO translations)
    {
        WindowManager.getInstance().context.getContext().getUserContext().setMifidParametrizedTranslations(translations.getMifidTranslations());
    }
}
