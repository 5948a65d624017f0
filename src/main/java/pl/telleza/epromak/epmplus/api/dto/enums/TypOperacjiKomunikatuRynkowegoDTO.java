/*
 * Operation kinds for market messages: add, modify or delete.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum TypOperacjiKomunikatuRynkowegoDTO {
	/** dodanie*/
	ADD,
	/** zmiana*/
	MODIFY,
	/** usuniecie*/
	DELETE;
}
