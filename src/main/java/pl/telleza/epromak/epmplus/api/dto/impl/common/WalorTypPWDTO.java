/*
 * Security bean that adds its own TypPWEnum field, stored apart from the inherited pwType and
 * reached through getTypPW and setTypPW.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.common;

import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;

public class WalorTypPWDTO extends SecurityBaseDTO {

    private TypPWEnum typPw;

    public TypPWEnum getTypPW() {
        return typPw;
    }

    public void setTypPW(TypPWEnum typPW) {
        this.typPw = typPW;
    }
}
