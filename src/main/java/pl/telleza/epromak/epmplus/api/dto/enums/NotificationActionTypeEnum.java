/*
 * Derives a notification action from an event type and, in one case, from the object type. Before
 * the switch, an OTW event on either cancellation object, ANUL_ZLEC_MAK or ANUL_ZLEC_ZDM, becomes
 * OTW_ANUL, so it is reported as a cancellation rather than an opening. Every constant of this
 * enum is produced by at least one case, and unlisted event types give null.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum NotificationActionTypeEnum {

	BOOKED, REGISTRATION_ERROR, OPENING, MODIFICATION_ERROR, CANCELLATION,
	CANCELLATION_ERROR, TO_BROKERAGE_ACCOUNT, MARGIN_TOP_UP, SETTLEMENT, SETTLEMENT_ERROR,
	DRAWING_OF_MONEY, EXECUTION, REJECTION, ACTIVATION_REJECTION, MODIFICATION_REJECTION,
	TRANSFER_ERROR, CLOSING, EXECUTED, STOCK_CONFIRMATION, STOCK_REJECTION,
	STOCK_INVALIDATION, PPIWSE_REJECTION, STOCK_REGISTRATION, INTERNAL_REGISTRATION, ACTIVATION,
	MODIFICATION, DEACTIVATION, CANCELLATION_REJECTION, DEACTIVATION_REJECTION,
	DELETE, DELETE_REJECTION, RESPONSE, RESPONSE_ERROR, INITIATION;

	/**
	 * The source argument must not be null, because switching on a null enum throws
	 * NullPointerException. The object argument may be null, and then it only skips the
	 * cancellation rewrite.
	 */
	public static NotificationActionTypeEnum convert(TypZdarzeniaEnum source, TypyObiektuEnum object) {
		NotificationActionTypeEnum actionType = null;
		// Example: OTW with ANUL_ZLEC_MAK yields CANCELLATION, while OTW with ZLEC_MAK or with a
		// null object stays OPENING.
		if (object != null
				&& TypZdarzeniaEnum.OTW == source
				&& (TypyObiektuEnum.ANUL_ZLEC_MAK == object || TypyObiektuEnum.ANUL_ZLEC_ZDM == object)) {
			
			// Reassigning the parameter changes only the local copy; the caller's value is
			// unchanged.
			source = TypZdarzeniaEnum.OTW_ANUL;
		}
		switch (source) {
		case KSG:
			actionType = BOOKED;
			break;
		case BLD_REJ:
			actionType = REGISTRATION_ERROR;
			break;
		case OTW:
			actionType = OPENING;
			break;
		case BLD_MOD:
			actionType = MODIFICATION_ERROR;
			break;
		// OTW_ANUL and ANUL share one result, so the result cannot tell a cancelled order's
		// opening from a direct cancellation.
		case OTW_ANUL:
		case ANUL:
			actionType = CANCELLATION;
			break;
		case BLD_ANUL:
			actionType = CANCELLATION_ERROR;
			break;
		case PLW_WEW:
			actionType = TO_BROKERAGE_ACCOUNT;
			break;
		case DEP_ZAB:
			actionType = MARGIN_TOP_UP;
			break;
		case POBR:
			actionType = DRAWING_OF_MONEY;
			break;
		// WYK and REAL both yield EXECUTION, so the result cannot tell them apart.
		case WYK:
		case REAL:
			actionType = EXECUTION;
			break;
		case ODRZ:
			actionType = REJECTION;
			break;
		case ODRZ_AKTYW:
			actionType = ACTIVATION_REJECTION;
			break;
		case ODRZ_MOD:
			actionType = MODIFICATION_REJECTION;
			break;
		case BLD_PLW:
			actionType = TRANSFER_ERROR;
			break;
		case BLD_ROZL:
			actionType = SETTLEMENT_ERROR;
			break;
		case ZMK:
			actionType = CLOSING;
			break;
		case ZREAL:
			actionType = EXECUTED;
			break;
		case GLD_POTW:
			actionType = STOCK_CONFIRMATION;
			break;
		case GLD_ODRZ:
			actionType = STOCK_REJECTION;
			break;
		case GLD_UNIEW:
			actionType = STOCK_INVALIDATION;
			break;
		case PPIGPW_ODRZ:
			actionType = PPIWSE_REJECTION;
			break;
		case GLD_REJ:
			actionType = STOCK_REGISTRATION;
			break;
		case WEW_REJ:
			actionType = INTERNAL_REGISTRATION;
			break;
		case AKTYW:
			actionType = ACTIVATION;
			break;
		case MOD:
			actionType = MODIFICATION;
			break;
		case DEZAKTYW:
			actionType = DEACTIVATION;
			break;
		case ODRZ_ANUL:
			actionType = CANCELLATION_REJECTION;
			break;
		case ODRZ_DEZAKTYW:
			actionType = DEACTIVATION_REJECTION;
			break;
		case USUN:
			actionType = DELETE;
			break;
		case ODRZ_USUN:
			actionType = DELETE_REJECTION;
			break;
		case ROZL:
			actionType = SETTLEMENT;
			break;
		case ODP:
			actionType = RESPONSE;
			break;
		case BLD_ODP:
			actionType = RESPONSE_ERROR;
			break;
		case WYZW:
			actionType = INITIATION;
			break;
		// Event types with no case above fall here and yield null.
		default:
			actionType = null;
			break;
		}
		return actionType;
	}
}
