/*
 * Request range for a securities-operations statement. It takes the security and offer side from
 * its parent and adds a statement type and a free-text description, each stored and returned
 * unchanged.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.operacje;

import pl.telleza.epromak.epmplus.api.dto.enums.TypZestawieniaOperacjiNaPWEnum;

public class ZestawienieOperacjiPWZakresDTO extends OperacjePapieroweZakresDTO {

	private static final long serialVersionUID = 6302089859174306495L;
	
	/**
	 * These two fields are independent, and nothing here keeps the description consistent with the
	 * chosen type.
	 */
	private TypZestawieniaOperacjiNaPWEnum zestawieniaOperacjiNaPWEnum;
	private String zestawieniaOperacjiNaPWOpis;
	
	public TypZestawieniaOperacjiNaPWEnum getZestawieniaOperacjiNaPWEnum() {
		return zestawieniaOperacjiNaPWEnum;
	}

	public void setZestawieniaOperacjiNaPWEnum(TypZestawieniaOperacjiNaPWEnum zestawieniaOperacjiNaPWEnum) {
		this.zestawieniaOperacjiNaPWEnum = zestawieniaOperacjiNaPWEnum;
	}

	public String getZestawieniaOperacjiNaPWOpis() {
		return zestawieniaOperacjiNaPWOpis;
	}

	public void setZestawieniaOperacjiNaPWOpis(String zestawieniaOperacjiNaPWOpis) {
		this.zestawieniaOperacjiNaPWOpis = zestawieniaOperacjiNaPWOpis;
	}
}
