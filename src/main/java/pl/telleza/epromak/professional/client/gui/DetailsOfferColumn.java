/*
 * Offer columns of the details table, each pairing a code and a resource key with a label looked
 * up through I18n when the enum is initialised. toString returns the current label, so Swing
 * components show the translated text.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.client.utils.I18n;

public enum DetailsOfferColumn {
	OST_TR("OST_TR", "TableModelDetails2Oferty.ostTr",
			I18n.getMessage("TableModelDetails2Oferty.ostTr")), LIMIT_K(
			"LIMIT_K", "TableModelDetails2Oferty.limitK",
			I18n.getMessage("TableModelDetails2Oferty.limitK")), WOL_K("WOL_K",
			"TableModelDetails2Oferty.wolK",
			I18n.getMessage("TableModelDetails2Oferty.wolK")), LK("LK",
			"TableModelDetails2Oferty.lk",
			I18n.getMessage("TableModelDetails2Oferty.lk"));

	private final String code;
	private final String key;
	/**
	 * Not final because reloadLabels overwrites it; the code and key never change.
	 */
	private String label;

	public static DetailsOfferColumn[] cloneValues() {
		return values().clone();
	}

	private DetailsOfferColumn(String code, String resource, String label) {
		this.code = code;
		this.key = resource;
		this.label = label;
	}

	/**
	 * Call after the active language changes; each constant then re-reads its label by key, and
	 * toString returns the new text.
	 */
	public static void reloadLabels() {
		DetailsOfferColumn[] values = cloneValues();
		for (DetailsOfferColumn c : values)
			c.label = I18n.getMessage(c.key);

	}

	public String toString() {
		return label;
	}
}
