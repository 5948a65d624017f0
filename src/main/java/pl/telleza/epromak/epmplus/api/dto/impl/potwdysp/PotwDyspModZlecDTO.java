/*
 * Extends PotwDyspZlecDTO with a second PotwDyspZlecAtrybutyDyspDTO, poprzednieAtrybutyDyspozycji,
 * so one object carries two independent attribute sets next to each other, both null until set.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.potwdysp;

/**
 * Potwierdzenie modyfikacji zlecenia
 */
public class PotwDyspModZlecDTO extends PotwDyspZlecDTO {

	private PotwDyspZlecAtrybutyDyspDTO poprzednieAtrybutyDyspozycji;
	
	public PotwDyspZlecAtrybutyDyspDTO getPoprzednieAtrybutyDyspozycji() {
    	return poprzednieAtrybutyDyspozycji;
    }
	
	public void setPoprzednieAtrybutyDyspozycji(PotwDyspZlecAtrybutyDyspDTO poprzednieAtrybutyDyspozycji) {
    	this.poprzednieAtrybutyDyspozycji = poprzednieAtrybutyDyspozycji;
    }
}
