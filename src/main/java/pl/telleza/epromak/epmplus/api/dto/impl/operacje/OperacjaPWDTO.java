package pl.telleza.epromak.epmplus.api.dto.impl.operacje;

import pl.telleza.epromak.epmplus.api.dto.enums.ZnacznikOperacjiEnum;

/**
 * DTO reprezentuje operację na rachunku papierów wartościowych klienta.
 */
public class OperacjaPWDTO extends OperacjaPWBaseDTO {

	private static final long serialVersionUID = 5269818878771644964L;
	
	/**
	 * Package-private, so other classes in this package can read it without the getter.
	 */
	ZnacznikOperacjiEnum znacznikOperacji;
	/**
	 * An Integer like the base class balances. It is kept apart from saldoKoncoweNaDzien, which
	 * nothing here updates from it.
	 */
	Integer saldoPoOperacji;
	
	/**
	 * 
	 * @return
	 * Saldo po operacji. Wartość dla operacji na transze.
	 */
	public Integer getSaldoPoOperacji() {
		return saldoPoOperacji;
	}
	
	/**
	 * 
	 * @param saldoPoOperacji
	 * Saldo po operacji. Wartość dla operacji na transze.
	 */
	public void setSaldoPoOperacji(Integer saldoPoOperacji) {
		this.saldoPoOperacji = saldoPoOperacji;
	}

	public ZnacznikOperacjiEnum getZnacznikOperacji() {
		return znacznikOperacji;
	}

	public void setZnacznikOperacji(ZnacznikOperacjiEnum znacznikOperacji) {
		this.znacznikOperacji = znacznikOperacji;
	}
}
