/*
 * Pairs a SystemContextDTO with a UserContextDTO in one object that callers pass around as a
 * single context.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kontekst;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

/**
 * Klasa przechowująca informację o Manager Context i Klient Context dla specyficznego użytkownika IWS.
 *
 */
public class ContextDTO extends BaseDTO {

    /**
     * Accessed through getSystemContext and setSystemContext, so bean-based mapping names this
     * property systemContext, not staticContext.
     */
    private SystemContextDTO staticContext;
    private UserContextDTO userContext;

    public SystemContextDTO getSystemContext() {
        return staticContext;
    }

    public void setSystemContext(SystemContextDTO staticContext) {
        this.staticContext = staticContext;
    }

    public UserContextDTO getUserContext() {
        return userContext;
    }

    public void setUserContext(UserContextDTO userContext) {
        this.userContext = userContext;
    }

}
