/*
 * Lists the XDP message codes accepted for timing, each constant holding its code as a string, and
 * answers whether a given text names one of the constants.
 */
package pl.telleza.epromak.professional.common.dbsource.stats;

public enum XdpMessageType {
	XDP_140("140"),
	XDP_142("142"),
	XDP_221("221"),
	XDP_230("230"),
	XDP_231("231"),
	XDP_240("240"),
	XDP_241("241"),
	XDP_243("243"),
	XDP_245("245"),
	XDP_247("247"),
	XDP_505("505"),
	XDP_516("516"),
	XDP_530("530"),
	XDP_537("537"),
	XDP_539("539"),
	XDP_546("546"),
	XDP_547("547"),
	XDP_548("548"),
	XDP_550("550"),
	XDP_551("551"),
	XDP_556("556"),
	XDP_560("560"),
	XDP_561("561"),
	XDP_580("580"),
	XDP_581("581"),
	XDP_592("592"),
	XDP_595("595"),
	XDP_601("601"),
	XDP_602("602"),
	XDP_603("603");

	public static XdpMessageType[] valuesCopy () {
	    return values().clone();
	}


	String code;

	private XdpMessageType(String code) {
		this.code = code;
	}

	/**
	 * Matches constant names such as "XDP_140", not the codes, by scanning a copy of values(); a
	 * null name never matches.
	 */
	public static boolean isKnownName(String name) {
		XdpMessageType[] values = valuesCopy();
		for (XdpMessageType item: values)
			if (item.name().equals(name))
				return true;

		return false;
	}
}
