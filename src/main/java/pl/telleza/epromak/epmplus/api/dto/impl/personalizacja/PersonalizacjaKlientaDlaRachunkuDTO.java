/*
 * Bundles one UstawieniaPotwierdzenDTO and one UstawieniaRachunkuDTO into a single bean. A new
 * instance already holds both children, each with its own constructor defaults, and plain getters
 * and setters expose them.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.personalizacja;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

/**
 * Dto do personalizacji usługi dla danego rachunku
 */
public class PersonalizacjaKlientaDlaRachunkuDTO extends BaseDTO {

    /**
	 * Ustawienia potwierdzeń dysp
	 */
	private UstawieniaPotwierdzenDTO ustawieniaPotwierdzen;
	
	/**
	 * Dto do ustawienia domyślnego rachunku
	 */
	private UstawieniaRachunkuDTO ustawieniaRachunku; 
	
	/**
	 * Building both children here means neither getter returns null on a fresh instance until a
	 * setter stores null, so callers can read the defaults at once.
	 */
	public PersonalizacjaKlientaDlaRachunkuDTO() {
		ustawieniaPotwierdzen = new UstawieniaPotwierdzenDTO();
		ustawieniaRachunku = new UstawieniaRachunkuDTO();
	}
	
	public UstawieniaPotwierdzenDTO getUstawieniaPotwierdzen() {
    	return ustawieniaPotwierdzen;
    }
	
	/**
	 * Replaces the whole child object rather than merging values into it, so any switch the
	 * caller's object leaves unset is lost.
	 */
	public void setUstawieniaPotwierdzen(UstawieniaPotwierdzenDTO ustawieniaPotwierdzen) {
    	this.ustawieniaPotwierdzen = ustawieniaPotwierdzen;
    }
	
	public UstawieniaRachunkuDTO getUstawieniaRachunku() {
    	return ustawieniaRachunku;
    }
	
	public void setUstawieniaRachunku(UstawieniaRachunkuDTO ustawieniaRachunku) {
    	this.ustawieniaRachunku = ustawieniaRachunku;
    }
}
