/*
 * Holds four nullable Boolean confirmation switches behind plain getters and setters, with
 * defaults set in the constructor.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.personalizacja;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class UstawieniaPotwierdzenDTO extends BaseDTO {

	private Boolean potwPrzedWyslaniemDysp;
	private Boolean potwPrzyZmianieRachunku;
	private Boolean potwPoWyslaniuDysp;
	private Boolean potwDyspRNZ;
	
	/**
	 * Only three switches start as true; potwDyspRNZ is not set here and stays null. Code that
	 * unboxes it directly, for example if (getPotwDyspRNZ()), throws NullPointerException on a new
	 * instance.
	 */
	public UstawieniaPotwierdzenDTO() {
		potwPrzedWyslaniemDysp = true;
		potwPrzyZmianieRachunku = true;
		potwPoWyslaniuDysp = true;
	}
	
	public Boolean getPotwPrzedWyslaniemDysp() {
    	return potwPrzedWyslaniemDysp;
    }
	
	public void setPotwPrzedWyslaniemDysp(Boolean potwPrzedWyslaniemDysp) {
    	this.potwPrzedWyslaniemDysp = potwPrzedWyslaniemDysp;
    }
	
	public Boolean getPotwPrzyZmianieRachunku() {
    	return potwPrzyZmianieRachunku;
    }
	
	public void setPotwPrzyZmianieRachunku(Boolean potwPrzyZmianieRachunku) {
    	this.potwPrzyZmianieRachunku = potwPrzyZmianieRachunku;
    }
	
	public Boolean getPotwPoWyslaniuDysp() {
    	return potwPoWyslaniuDysp;
    }
	
	public void setPotwPoWyslaniuDysp(Boolean potwPoWyslaniuDysp) {
    	this.potwPoWyslaniuDysp = potwPoWyslaniuDysp;
    }

	public Boolean getPotwDyspRNZ() {
    	return potwDyspRNZ;
    }

	public void setPotwDyspRNZ(Boolean potwDyspRNZ) {
    	this.potwDyspRNZ = potwDyspRNZ;
    }
}
