/*
 * Gathers a user's identification data: a login id, a session key, a token, and a map of
 * push-system details keyed by EpmPlusPushSystemEnum. Each key maps to one
 * DaneIdentyfikacyjneEpmPlusPushDTO, so a second entry for the same enum value replaces the first.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kontekst;

import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.enums.EpmPlusPushSystemEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class DaneIdentyfikacyjneUzytkownikaDTO extends BaseDTO {

	private Integer idLogowania;
	private String sessionKey;
	private String epmProfessionalToken;
	private Map<EpmPlusPushSystemEnum, DaneIdentyfikacyjneEpmPlusPushDTO> daneIdentyfikacyjneEpmPlusPushDTO;

	public Integer getIdLogowania() {
		return idLogowania;
	}

	public void setIdLogowania(Integer idLogowania) {
		this.idLogowania = idLogowania;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getEpmProfessionalToken() {
		return epmProfessionalToken;
	}

	public void setEpmProfessionalToken(String epmProfessionalToken) {
		this.epmProfessionalToken = epmProfessionalToken;
	}

	/**
	 * Returns the stored map itself, not a copy, so callers that modify it change this object's
	 * state. The field is null until the setter runs.
	 */
	public Map<EpmPlusPushSystemEnum, DaneIdentyfikacyjneEpmPlusPushDTO> getDaneIdentyfikacyjneEpmPlusPushDTO() {
		return daneIdentyfikacyjneEpmPlusPushDTO;
	}

	public void setDaneIdentyfikacyjneEpmPlusPushDTO(
			Map<EpmPlusPushSystemEnum, DaneIdentyfikacyjneEpmPlusPushDTO> daneIdentyfikacyjneEpmPlusPushDTO) {
		this.daneIdentyfikacyjneEpmPlusPushDTO = daneIdentyfikacyjneEpmPlusPushDTO;
	}
	
}
