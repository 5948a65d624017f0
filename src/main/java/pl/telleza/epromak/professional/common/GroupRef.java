/*
 * Pairs a group member name with the QuotationGroup whose code lists it; it is built inside this
 * package.
 */
package pl.telleza.epromak.professional.common;

public class GroupRef {

	private final String name;
	private final QuotationGroup group;

	GroupRef(String name, QuotationGroup group) {
		this.name = name;
		this.group = group;
	}

	public String getName() {
		return name;
	}

	public QuotationGroup getGroup() {
		return group;
	}
}
