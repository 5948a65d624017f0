/*
 * Has the same two-list shape as PotwDyspOplacOTPListDTO but is fixed to
 * PotwDyspOplacOTPZlecenieAtrybutyDTO, so each element also carries idZlecenia. It extends
 * BasePotwDyspDTO, not the generic class, so code typed against PotwDyspOplacOTPListDTO cannot
 * accept it.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.potwdysp;

import java.util.List;

public class PotwDyspOplacOTPListZlecDTO extends BasePotwDyspDTO {

	/**
	 * Both lists start null and keep whatever reference the setters receive, with no copy taken.
	 */
	private List<PotwDyspOplacOTPZlecenieAtrybutyDTO> atrybutyDyspozycji;
	private List<PotwDyspOplacOTPZlecenieAtrybutyDTO> atrybutyDyspozycjiNieZlozonych;
	
	public List<PotwDyspOplacOTPZlecenieAtrybutyDTO> getAtrybutyDyspozycji() {
    	return atrybutyDyspozycji;
    }
	
	public void setAtrybutyDyspozycji(List<PotwDyspOplacOTPZlecenieAtrybutyDTO> atrybutyDyspozycji) {
    	this.atrybutyDyspozycji = atrybutyDyspozycji;
    }
	
	public List<PotwDyspOplacOTPZlecenieAtrybutyDTO> getAtrybutyDyspozycjiNieZlozonych() {
    	return atrybutyDyspozycjiNieZlozonych;
    }
	
	public void setAtrybutyDyspozycjiNieZlozonych(List<PotwDyspOplacOTPZlecenieAtrybutyDTO> atrybutyDyspozycjiNieZlozonych) {
    	this.atrybutyDyspozycjiNieZlozonych = atrybutyDyspozycjiNieZlozonych;
    }
}
