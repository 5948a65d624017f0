/*
 * Carries two separate lists of PotwDyspZlecAtrybutyDyspDTO items on top of what BasePotwDyspDTO
 * holds, each exposed through a plain getter and setter.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.potwdysp;

import java.util.List;

public class PotwDyspZlecListDTO extends BasePotwDyspDTO {

	private List<PotwDyspZlecAtrybutyDyspDTO> atrybutyDyspozycji;

	/**
	 * Kept apart from atrybutyDyspozycji, and either list may stay null if never set. Both setters
	 * store the list they are given with no copy, so later edits to that list by the caller show
	 * through here.
	 */
	private List<PotwDyspZlecAtrybutyDyspDTO> atrybutyDyspozycjiNieWyslanych;

	public List<PotwDyspZlecAtrybutyDyspDTO> getAtrybutyDyspozycjiNieWyslanych() {
		return atrybutyDyspozycjiNieWyslanych;
	}

	public void setAtrybutyDyspozycjiNieWyslanych(List<PotwDyspZlecAtrybutyDyspDTO> atrybutyDyspozycjiNieWyslanych) {
		this.atrybutyDyspozycjiNieWyslanych = atrybutyDyspozycjiNieWyslanych;
	}

	public List<PotwDyspZlecAtrybutyDyspDTO> getAtrybutyDyspozycji() {
		return atrybutyDyspozycji;
	}

	public void setAtrybutyDyspozycji(List<PotwDyspZlecAtrybutyDyspDTO> atrybutyDyspozycji) {
		this.atrybutyDyspozycji = atrybutyDyspozycji;
	}
}
