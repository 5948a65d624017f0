/*
 * Generic holder of two lists of one attribute type T, bounded by PotwDyspOplacOTPBaseAtrybutyDTO,
 * so a single class serves that base and any subtype of it.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.potwdysp;

import java.util.List;

public class PotwDyspOplacOTPListDTO<T extends PotwDyspOplacOTPBaseAtrybutyDTO> extends BasePotwDyspDTO {

	/**
	 * Both lists start null and are stored by reference. They are independent: no check here keeps
	 * an entry out of both.
	 */
	private List<T> atrybutyDyspozycji;
	private List<T> atrybutyDyspozycjiNieZlozonych;
	
	public List<T> getAtrybutyDyspozycji() {
    	return atrybutyDyspozycji;
    }
	
	public void setAtrybutyDyspozycji(List<T> atrybutyDyspozycji) {
    	this.atrybutyDyspozycji = atrybutyDyspozycji;
    }
	
	public List<T> getAtrybutyDyspozycjiNieZlozonych() {
    	return atrybutyDyspozycjiNieZlozonych;
    }
	
	public void setAtrybutyDyspozycjiNieZlozonych(List<T> atrybutyDyspozycjiNieZlozonych) {
    	this.atrybutyDyspozycjiNieZlozonych = atrybutyDyspozycjiNieZlozonych;
    }
}
