/*
 * Lists three inquiry statuses as bare constants with no data.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum InquiryStatusEnum {	
	R,
	SR,
	NA
}
