package pl.telleza.epromak.epmplus.client.mifid2.enums;

/**
 * The client's MiFID classification as seen by the dialog states. Mifid2PropertiesBuilder converts
 * the dto enum of the same name into this one by name(), so it declares the same constants.
 */
public enum MifidClassificationEnum {
	RETAIL,
	PROFESSIONAL,
	ELIGIBLE_COUNTERPARTY,
	NO_INQUIRY;
}
