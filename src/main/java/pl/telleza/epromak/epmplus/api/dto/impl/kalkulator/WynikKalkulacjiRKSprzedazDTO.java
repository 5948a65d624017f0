/*
 * Sell-side RK result: the shared parent fields plus one
 * ParametryInicjalizacyjneKalkulatoraRKSprzedazDTO, whose accessors expose it as property
 * parametryInicjalizacyjne rather than parametry.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kalkulator;

public class WynikKalkulacjiRKSprzedazDTO extends WynikKalkulacjiRKDTO {

	private ParametryInicjalizacyjneKalkulatoraRKSprzedazDTO parametry = null;

	public ParametryInicjalizacyjneKalkulatoraRKSprzedazDTO getParametryInicjalizacyjne() {
		return parametry;
	}

	public void setParametryInicjalizacyjne(
			ParametryInicjalizacyjneKalkulatoraRKSprzedazDTO parametry) {
		this.parametry = parametry;
	}

}
