/*
 * Converts an operation type to the action constant of the same name, and returns null for null
 * input.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum NewsAndInformationActionEnum {
	ADD,
	MODIFY,
	DELETE;
	
	public static NewsAndInformationActionEnum convert(TypOperacjiKomunikatuRynkowegoDTO typOperacji) {
		if (typOperacji == null) {
			return null;
		}
		
		NewsAndInformationActionEnum ret = null;
		
		switch (typOperacji) {
		case ADD:
			ret = NewsAndInformationActionEnum.ADD;
			break;
		case MODIFY:
			ret = NewsAndInformationActionEnum.MODIFY;
			break;
		case DELETE:
			ret = NewsAndInformationActionEnum.DELETE;
			break;
		// Any operation type other than ADD, MODIFY or DELETE leaves ret at null.
		default:
			break;
		}	
		
		return ret;
	}
}
