/*
 * Security types with display names, plus checks for futures or cash market and for price limit
 * options.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum TypPWEnum {

	A("Akcja"),
	B("Obligacja"),
	O("Bon"),
	U("Fundusz"),
	V("Weksel"),
	C("Certyfikat"),
	F("Kontrakt terminowy"),
	J("Opcja"),
	R("Kontrakt opcyjny"),
	W("Warrant"),
	P("Prawo poboru"),
	I("Indeks"),
	S("\u015awiadectwo NFI"),
	L("Lista zastawny"),
	E("ETF"),
	X("Opcje zagraniczne");

	private String nazwaPW;

	private TypPWEnum(String nazwaPWIn){
		nazwaPW = nazwaPWIn;
	}

	/**
	 * Name comparison with compareTo equal to zero matches only the same constant, so this is true
	 * just for R, F and J.
	 */
	public boolean czyRynekTerminowy() {
		return (R.name().compareTo(this.name()) == 0) || (F.name().compareTo(this.name()) == 0) || (J.name().compareTo(this.name()) == 0);
	}

	/**
	 * P and W are never allowed; J and R are allowed only when isUTP is true; every other type is
	 * always allowed.
	 */
	public boolean canBeOpcjaLimituCeny(boolean isUTP) {
		return !(((J.name().compareTo(this.name()) == 0) && !isUTP) || (P.name().compareTo(this.name()) == 0) ||
				(W.name().compareTo(this.name()) == 0) || ((R.name().compareTo(this.name()) == 0) && !isUTP));
	}

	public boolean czyRynekKasowy() {
		return !czyRynekTerminowy();
	}

	public String getNazwaPW() {
		return nazwaPW;
	}
}
