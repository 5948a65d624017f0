/*
 * Carries default values for one account: a String domyslnyPortfel, three Boolean flags, an
 * OrderValidityTypeEnum, a WalutaRozliczeniaZleceniaRNZEnum and a list of SecurityBaseDTO. The
 * constructor fills some defaults, and the rest stay null until a setter runs.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.personalizacja;

import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.WalutaRozliczeniaZleceniaRNZEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;

public class UstawieniaRachunkuDTO extends BaseDTO {

	private String domyslnyPortfel;
	private Boolean domyslnyOTP;
	private OrderValidityTypeEnum domyslnaWaznoscZlecenia;
	private List<SecurityBaseDTO> wybraneWalory;
	private Boolean domyslnyWlaczDlaZlecenOpcjePodtrzymania;
	private Boolean domyslnieRozwinietaFormatkaZlecenia;
	private WalutaRozliczeniaZleceniaRNZEnum domyslnaWalutaRozliczeniaZleceniaRNZ;
	
	/**
	 * Sets three defaults: domyslnyOTP false, validity DAY, settlement currency WALUTA_SYS.
	 * domyslnyPortfel, wybraneWalory, domyslnyWlaczDlaZlecenOpcjePodtrzymania and
	 * domyslnieRozwinietaFormatkaZlecenia stay null, so readers of those must handle null.
	 */
	public UstawieniaRachunkuDTO() {
		domyslnyOTP = false;
		domyslnaWaznoscZlecenia = OrderValidityTypeEnum.DAY;
		domyslnaWalutaRozliczeniaZleceniaRNZ = WalutaRozliczeniaZleceniaRNZEnum.WALUTA_SYS;
	}
	
	public String getDomyslnyPortfel() {
    	return domyslnyPortfel;
    }
	
	public void setDomyslnyPortfel(String domyslnyPortfel) {
    	this.domyslnyPortfel = domyslnyPortfel;
    }
	
	public Boolean getDomyslnyOTP() {
    	return domyslnyOTP;
    }
	
	public void setDomyslnyOTP(Boolean domyslnyOTP) {
    	this.domyslnyOTP = domyslnyOTP;
    }
	
	public OrderValidityTypeEnum getDomyslnaWaznoscZlecenia() {
    	return domyslnaWaznoscZlecenia;
    }
	
	public void setDomyslnaWaznoscZlecenia(OrderValidityTypeEnum domyslnaWaznoscZlecenia) {
    	this.domyslnaWaznoscZlecenia = domyslnaWaznoscZlecenia;
    }
	
	/**
	 * Returns the stored list itself, not a copy, so a caller adding or removing entries changes
	 * this object; it is null until setWybraneWalory is called.
	 */
	public List<SecurityBaseDTO> getWybraneWalory() {
    	return wybraneWalory;
    }
	
	/**
	 * Keeps the caller's list reference as given, so later changes the caller makes to that list
	 * show up here too.
	 */
	public void setWybraneWalory(List<SecurityBaseDTO> wybraneWalory) {
    	this.wybraneWalory = wybraneWalory;
    }

	/**
	 * May return null, because the constructor gives this flag no default; unboxing it to boolean
	 * without a check throws NullPointerException.
	 */
	public Boolean getDomyslnyWlaczDlaZlecenOpcjePodtrzymania() {
    	return domyslnyWlaczDlaZlecenOpcjePodtrzymania;
    }

	public void setDomyslnyWlaczDlaZlecenOpcjePodtrzymania(Boolean domyslnyWlaczDlaZlecenOpcjePodtrzymania) {
    	this.domyslnyWlaczDlaZlecenOpcjePodtrzymania = domyslnyWlaczDlaZlecenOpcjePodtrzymania;
    }

	public Boolean getDomyslnieRozwinietaFormatkaZlecenia() {
    	return domyslnieRozwinietaFormatkaZlecenia;
    }

	public void setDomyslnieRozwinietaFormatkaZlecenia(Boolean domyslnieRozwinietaFormatkaZlecenia) {
    	this.domyslnieRozwinietaFormatkaZlecenia = domyslnieRozwinietaFormatkaZlecenia;
    }

	public WalutaRozliczeniaZleceniaRNZEnum getDomyslnaWalutaRozliczeniaZleceniaRNZ() {
		return domyslnaWalutaRozliczeniaZleceniaRNZ;
	}

	public void setDomyslnaWalutaRozliczeniaZleceniaRNZ(WalutaRozliczeniaZleceniaRNZEnum domyslnaWalutaRozliczeniaZleceniaRNZ) {
		this.domyslnaWalutaRozliczeniaZleceniaRNZ = domyslnaWalutaRozliczeniaZleceniaRNZ;
	}
	
}
