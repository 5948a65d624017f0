/*
 * Wraps one list of WalorTypPWDTO entries, storing and returning the caller's list reference
 * unchanged.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan;

import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.common.WalorTypPWDTO;

public class WaloryKlientaDTO extends BaseDTO{
	
	private List<WalorTypPWDTO> waloryKlienta;

	public List<WalorTypPWDTO> getWaloryKlienta() {
		return waloryKlienta;
	}

	public void setWaloryKlienta(List<WalorTypPWDTO> waloryKlienta) {
		this.waloryKlienta = waloryKlienta;
	}
	

}
