/*
 * Groups the real security types of TypPWEnum into view-level types: F covers both TypPWEnum.F and
 * TypPWEnum.J, A, C, R, W, P and B cover one each, and WS, X, Y and N cover none. parse maps a
 * real type back to its view type, and isTypPW tells whether a view type stands for any real one.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum TypPapieruViewEnum {
	WS,X,Y,A(TypPWEnum.A), C(TypPWEnum.C), F(TypPWEnum.F,TypPWEnum.J),R(TypPWEnum.R),W(TypPWEnum.W),P(TypPWEnum.P),B(TypPWEnum.B),N;

	private String name;
	private String skrot;
	/**
	 * Null for the constants built with the no-argument constructor, which is why parse and
	 * isTypPW both test for null first.
	 */
	private TypPWEnum[] realValues;

	TypPapieruViewEnum(TypPWEnum... typPRealValue) {
		this.realValues = typPRealValue;
	}

	TypPapieruViewEnum(TypPWEnum typPRealValue) {
		this.realValues = new TypPWEnum[] { typPRealValue };
	}

	TypPapieruViewEnum() {
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSkrot(String skrot) {
		this.skrot = skrot;
	}

	public String getName() {
		return name;
	}

	public String getSkrot() {
		return skrot;
	}

	/**
	 * Scans every constant's realValues; the break leaves only the inner loop. A null typ or a
	 * type no constant lists gives null; e.g. TypPWEnum.J gives F.
	 */
	public static TypPapieruViewEnum parse(TypPWEnum typ) {
		TypPapieruViewEnum retValue = null;
		for (TypPapieruViewEnum typPW : values()) {
			if (typPW.realValues != null) {
				for (TypPWEnum typPWReal : typPW.realValues) {
					if (typPWReal.equals(typ)) {
						retValue = typPW;
						break;
					}
				}
			}
		}
		return retValue;
	}
	
	public static boolean czyRynekTerminowy(TypPapieruViewEnum typPW) {
		if (TypPapieruViewEnum.F.equals(typPW) || TypPapieruViewEnum.R.equals(typPW)) {
			return true;
		}
		return false;
	}
	

	public TypPWEnum[] getRealValues() {
		return realValues;
	}

	public boolean isTypPW() {
		if (realValues != null && realValues.length > 0) {
			return true;
		}
		return false;
	}
	
	
}
