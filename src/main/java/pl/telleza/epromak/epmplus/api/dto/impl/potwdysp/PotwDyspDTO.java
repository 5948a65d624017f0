/*
 * Holds a single Integer id, iddyspozycji; PotwDyspUzupelnieniaDepozytuDTO extends it with its own
 * fields.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.potwdysp;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class PotwDyspDTO extends BaseDTO {

	private Integer iddyspozycji;	

	/**
	 * The accessors are spelled IdDyspozycji while the field is iddyspozycji, so accessor-based
	 * bean tooling sees the property as idDyspozycji.
	 */
	public Integer getIdDyspozycji() {
		return iddyspozycji;
	}

	public void setIdDyspozycji(Integer iddyspozycji) {
		this.iddyspozycji = iddyspozycji;
	}
	
}
