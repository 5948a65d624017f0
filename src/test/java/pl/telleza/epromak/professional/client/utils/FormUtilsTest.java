/*
 * Exercises FormUtils.toPriceType on EnumChoice items and on typed text, and
 * FormUtils.computeFieldEnabled on the price type, validity type, the values of the other
 * exclusive fields and the non-standard RNZ market flag.
 */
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
		// createChoices pairs the labels with the enums in order, so "PKC" carries MO and "PCR"
		// carries MTL.
		assertSame(PriceTypeEnum.MO, FormUtils.toPriceType(choices[0]));
		assertSame(PriceTypeEnum.MTL, FormUtils.toPriceType(choices[1]));
		// A typed price is a limit: no price type.
		assertNull(FormUtils.toPriceType("12.50"));
	}

	@Test
	void exclusiveFieldsOpenOnlyWhileTheOthersAreEmpty() {
		assertTrue(FormUtils.computeFieldEnabled(PriceTypeEnum.LIMIT, OrderValidityTypeEnum.DAY, null, null, false));
		// A non-null value in any other exclusive field closes this one; the overload with one
		// more argument is closed the same way by its 5.
		assertFalse(FormUtils.computeFieldEnabled(PriceTypeEnum.LIMIT, OrderValidityTypeEnum.DAY, 100, null, false));
		assertFalse(FormUtils.computeFieldEnabled(PriceTypeEnum.LIMIT, OrderValidityTypeEnum.DAY, null, null, 5, false));
		// Orders that execute at once and non-standard RNZ markets take none of them.
		assertFalse(FormUtils.computeFieldEnabled(PriceTypeEnum.LIMIT, OrderValidityTypeEnum.IOC, null, null, false));
		// IOC and FOK close the field even while every other field is empty.
		assertFalse(FormUtils.computeFieldEnabled(PriceTypeEnum.LIMIT, OrderValidityTypeEnum.FOK, null, null, false));
		// The last flag, set to true, closes the field even for a limit order valid for the day.
		assertFalse(FormUtils.computeFieldEnabled(PriceTypeEnum.LIMIT, OrderValidityTypeEnum.DAY, null, null, true));
	}
}
