package pl.telleza.epromak.professional.client.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.professional.client.gui.EnumChoice;

/**
 * The order form's rules: the price type read from the limit combo (a limit is required only when
 * none is chosen) and which of the mutually exclusive fields may be filled in.
 */
class FormUtilsTest {

	@Test
	void marketChoiceFromTheLimitComboIsNoLimit() {
		// The combo offers the choices the controller builds; a chosen PKC is a market order.
		EnumChoice[] choices = EnumChoice.createChoices(new String[] { "PKC", "PCR" }, PriceTypeEnum.MO, PriceTypeEnum.MTL);
		assertSame(PriceTypeEnum.MO, FormUtils.parsePriceType(choices[0]));
		assertSame(PriceTypeEnum.MTL, FormUtils.parsePriceType(choices[1]));
		// A typed price is a limit: no price type.
		assertNull(FormUtils.parsePriceType("12.50"));
	}

	@Test
	void exclusiveFieldsOpenOnlyWhileTheOthersAreEmpty() {
		assertTrue(FormUtils.isMinQuantityEnabled(PriceTypeEnum.LIMIT, OrderValidityTypeEnum.DAY, null, null, false));
		assertFalse(FormUtils.isMinQuantityEnabled(PriceTypeEnum.LIMIT, OrderValidityTypeEnum.DAY, 100, null, false));
		assertFalse(FormUtils.isDisclosedQuantityEnabled(PriceTypeEnum.LIMIT, OrderValidityTypeEnum.DAY, null, null, 5, false));
		// Orders that execute at once and non-standard RNZ markets take none of them.
		assertFalse(FormUtils.isActivationLimitEnabled(PriceTypeEnum.LIMIT, OrderValidityTypeEnum.IOC, null, null, false));
		assertFalse(FormUtils.isActivationLimitEnabled(PriceTypeEnum.LIMIT, OrderValidityTypeEnum.FOK, null, null, false));
		assertFalse(FormUtils.isMinQuantityEnabled(PriceTypeEnum.LIMIT, OrderValidityTypeEnum.DAY, null, null, true));
	}
}
