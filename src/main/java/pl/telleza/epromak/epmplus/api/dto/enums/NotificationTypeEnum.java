/*
 * Maps an object type from TypyObiektuEnum to a notification type, one case per object type, and
 * returns null for unlisted ones. The two cancellation object types that
 * NotificationActionTypeEnum checks, ANUL_ZLEC_MAK and ANUL_ZLEC_ZDM, map here to
 * N_ORDER_CANCELLATION and N_BDO_ORDER_CANCELLATION. So one event can give both its action and its
 * notification type from the same object value.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum NotificationTypeEnum {

	N_DEPOSITING_SEC_MAINTENANCE_MARGIN, N_RELEASEING_SEC_MAINTENANCE_MARGIN, N_BANK_ACCOUNT_BALANCE_ENQUIRY, N_INSTALMENT, N_LOAN_REPAYMENT, N_LOAN_PAYMENT, N_ORDER_REPAYMENT, N_TRADE_REPAYMENT, N_TRANSFER_MONEY, N_INTERNAL_TRANSFER_MONEY, N_LIMIT_ENQUIRY, N_BOND_ROLLOVER, N_UNIT_INDEX_EXECUTION, N_LOAN_ELIGIBILITY,
	N_ORDER_CANCELLATION, N_ORDER_MODIFICATION, N_ORDER_B_GROUP, N_ORDER_MODIFICATION_B_GROUP, N_ORDER_CANCELLATION_B_GROUP, N_BROKERAGE_ORDER, N_BDO_ORDER,
	N_BDO_ORDER_CANCELLATION, N_SUBSCRIPTION_NSR_1, N_SUBSCRIPTION_NSR_2, N_TRADE, N_EPM_REQUESTS, N_DRAWING_OF_MONEY, N_SPEC_ORDER_OH, N_PROTECTION_ORDER;

	public static NotificationTypeEnum convert(TypyObiektuEnum source) {
		NotificationTypeEnum notificationTypeEnum = null;
		// Switching on a null source throws NullPointerException. Only the default branch produces
		// a null result.
		switch (source) {
		case BLOK_PW_DRW:
			notificationTypeEnum = NotificationTypeEnum.N_DEPOSITING_SEC_MAINTENANCE_MARGIN;
			break;
		case ODBL_PW_DRW:
			notificationTypeEnum = NotificationTypeEnum.N_RELEASEING_SEC_MAINTENANCE_MARGIN;
			break;
		case TRANSZA_KRD:
			notificationTypeEnum = NotificationTypeEnum.N_INSTALMENT;
			break;
		case SPLATA_KRD:
			notificationTypeEnum = NotificationTypeEnum.N_LOAN_REPAYMENT;
			break;
		case KRD_WYPL:
			notificationTypeEnum = NotificationTypeEnum.N_LOAN_PAYMENT;
			break;
		case OPLAC_ZLEC:
			notificationTypeEnum = NotificationTypeEnum.N_ORDER_REPAYMENT;
			break;
		case OPLAC_TRANS:
			notificationTypeEnum = NotificationTypeEnum.N_TRADE_REPAYMENT;
			break;
		case PRZELEW:
			notificationTypeEnum = NotificationTypeEnum.N_TRANSFER_MONEY;
			break;
		case PRZEL_WEW_DSP:
			notificationTypeEnum = NotificationTypeEnum.N_INTERNAL_TRANSFER_MONEY;
			break;
		case ZAP_DLOTP:
			notificationTypeEnum = NotificationTypeEnum.N_LIMIT_ENQUIRY;
			break;
		case ROLOW_OBLIG:
			notificationTypeEnum = NotificationTypeEnum.N_BOND_ROLLOVER;
			break;
		case WYK_JEDN:
			notificationTypeEnum = NotificationTypeEnum.N_UNIT_INDEX_EXECUTION;
			break;
		case KRD_ZDOLNOSC:
			notificationTypeEnum = NotificationTypeEnum.N_LOAN_ELIGIBILITY;
			break;
		case ANUL_ZLEC_MAK:
			notificationTypeEnum = NotificationTypeEnum.N_ORDER_CANCELLATION;
			break;
		case MOD_ZLEC_MAK:
			notificationTypeEnum = NotificationTypeEnum.N_ORDER_MODIFICATION;
			break;
		case ZLEC_MAK:
			notificationTypeEnum = NotificationTypeEnum.N_BROKERAGE_ORDER;
			break;
		case ZLEC_ZDM:
			notificationTypeEnum = NotificationTypeEnum.N_BDO_ORDER;
			break;
		case ANUL_ZLEC_ZDM:
			notificationTypeEnum = NotificationTypeEnum.N_BDO_ORDER_CANCELLATION;
			break;
		case ZAPIS_PNE_1:
			notificationTypeEnum = NotificationTypeEnum.N_SUBSCRIPTION_NSR_1;
			break;
		case ZAPIS_PNE_2:
			notificationTypeEnum = NotificationTypeEnum.N_SUBSCRIPTION_NSR_2;
			break;
		case NOTA_KONTRAKTOWA:
			notificationTypeEnum = NotificationTypeEnum.N_TRADE;
			break;
		case EPM_WNIOSEK:
			notificationTypeEnum = NotificationTypeEnum.N_EPM_REQUESTS;
			break;
		case POBRANIE:
			notificationTypeEnum = NotificationTypeEnum.N_DRAWING_OF_MONEY;
			break;
		case ZLEC_SPEC_LO:
			notificationTypeEnum = NotificationTypeEnum.N_SPEC_ORDER_OH;
			break;
		case ZLEC_SPEC_ZO:
			notificationTypeEnum = NotificationTypeEnum.N_PROTECTION_ORDER;
			break;
		// This case has no break and falls into default, which only breaks, so the assigned value
		// is still returned.
		case ZAP_FIN_RACH_ZEW:
			notificationTypeEnum = NotificationTypeEnum.N_BANK_ACCOUNT_BALANCE_ENQUIRY;
		default:
			break;
		}
		return notificationTypeEnum;
	}
}
