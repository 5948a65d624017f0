/*
 * Translates market-message types between TypKomunikatuRynkowegoEnum and this enum in both
 * directions, through two convert overloads that the compiler picks by argument type. The DEPESZA_
 * types pair with the PAP_ constants, and KOMUNIKAT_BIURA types pair with the
 * BROKERAGE_HOUSE_MESSAGE constants. Every other name maps to itself. For the seven mapped values
 * the two overloads are inverses, so DEPESZA_EBI becomes PAP_EBI and then DEPESZA_EBI again.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum NewsAndInformationMsgTypeEnum {
	ESPI,
	EBI,
	PAP_ESPI,
	PAP_EBI,
	PAP_NEWS,
	BROKERAGE_HOUSE_MESSAGE,
	BROKERAGE_HOUSE_MESSAGE_NEWS;
	
	/**
	 * Returns null both for null input and for any source type outside the seven listed cases.
	 */
	public static NewsAndInformationMsgTypeEnum convert(TypKomunikatuRynkowegoEnum typKomunikatu) {
		if (typKomunikatu == null) {
			return null;
		}
		
		NewsAndInformationMsgTypeEnum ret = null;
		
		switch (typKomunikatu) {
		case ESPI:
			ret = NewsAndInformationMsgTypeEnum.ESPI;
			break;
		case EBI:
			ret = NewsAndInformationMsgTypeEnum.EBI;
			break;
		case DEPESZA_ESPI:
			ret = NewsAndInformationMsgTypeEnum.PAP_ESPI;
			break;
		case DEPESZA_EBI:
			ret = NewsAndInformationMsgTypeEnum.PAP_EBI;
			break;
		case DEPESZA_NEWS:
			ret = NewsAndInformationMsgTypeEnum.PAP_NEWS;
			break;
		case KOMUNIKAT_BIURA:
			ret = NewsAndInformationMsgTypeEnum.BROKERAGE_HOUSE_MESSAGE;
			break;
		case KOMUNIKAT_BIURA_NEWS:
			ret = NewsAndInformationMsgTypeEnum.BROKERAGE_HOUSE_MESSAGE_NEWS;
			break;
		default:
			break;
		}	
		
		return ret;
	}
	
	/**
	 * The reverse mapping. Each of this enum's seven constants has a case, so only null input
	 * yields null here.
	 */
	public static TypKomunikatuRynkowegoEnum convert(NewsAndInformationMsgTypeEnum newsType) {
		if(newsType == null) {
			return null;
		}
		
		TypKomunikatuRynkowegoEnum ret = null;
		
		switch (newsType) {
		case ESPI:
			ret = TypKomunikatuRynkowegoEnum.ESPI;
			break;
		case EBI:
			ret = TypKomunikatuRynkowegoEnum.EBI;
			break;
		case PAP_ESPI:
			ret = TypKomunikatuRynkowegoEnum.DEPESZA_ESPI;
			break;
		case PAP_EBI:
			ret = TypKomunikatuRynkowegoEnum.DEPESZA_EBI;
			break;
		case PAP_NEWS:
			ret = TypKomunikatuRynkowegoEnum.DEPESZA_NEWS;
			break;
		case BROKERAGE_HOUSE_MESSAGE:
			ret = TypKomunikatuRynkowegoEnum.KOMUNIKAT_BIURA;
			break;
		case BROKERAGE_HOUSE_MESSAGE_NEWS:
			ret = TypKomunikatuRynkowegoEnum.KOMUNIKAT_BIURA_NEWS;
			break;
		default:
			break;
		}	
		
		return ret;
	}
}
