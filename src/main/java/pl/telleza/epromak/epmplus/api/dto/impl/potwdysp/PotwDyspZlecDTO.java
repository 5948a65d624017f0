/*
 * Wraps one PotwDyspZlecAtrybutyDyspDTO under the BasePotwDyspDTO type. The value is null until
 * set, and PotwDyspModZlecDTO extends this class to add a second set.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.potwdysp;

/**
 * Potwierdzenie dopuszczenia dyspozycja zlecenia
 */
public class PotwDyspZlecDTO extends BasePotwDyspDTO {

	/**
	 * Atrybuty dyspozycji
	 */
	private PotwDyspZlecAtrybutyDyspDTO atrybutyDyspozycji;

	public PotwDyspZlecAtrybutyDyspDTO getAtrybutyDyspozycji() {
		return atrybutyDyspozycji;
	}

	public void setAtrybutyDyspozycji(PotwDyspZlecAtrybutyDyspDTO atrybutyDyspozycji) {
		this.atrybutyDyspozycji = atrybutyDyspozycji;
	}
}
