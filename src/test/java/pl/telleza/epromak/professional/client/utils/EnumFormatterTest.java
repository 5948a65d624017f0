/*
 * Checks EnumFormatter's validity and source formatting and FormUtils.toPriceType's reading of
 * combo items. Dated validity types print their date or date and time. Other types, and dated ones
 * without a date, print their label. The order overload returns the raw Date or enum, and source
 * codes read back as the same OrderSourceTypeEnum.
 */
package pl.telleza.epromak.professional.client.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.Test;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSourceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.OrderDTO;

class EnumFormatterTest {

	/**
	 * The Calendar is cleared first so seconds and milliseconds are zero, which is why the
	 * formatted time ends in ":00".
	 */
	private static Date at(int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2021, Calendar.JUNE, day, hour, minute);
		return c.getTime();
	}

	@Test
	void validityShowsDateOnlyForDatedTypes() {
		Date date = at(30, 0, 0);
		Date time = at(30, 15, 45);
		// GTD uses only the date value, while GTT combines it with the time value, giving
		// "2021-06-30 15:45:00".
		assertEquals("2021-06-30", EnumFormatter.formatValidity(OrderValidityTypeEnum.GTD, date, time));
		assertEquals("2021-06-30 15:45:00", EnumFormatter.formatValidity(OrderValidityTypeEnum.GTT, date, time));
		assertEquals(EnumFormatter.format(OrderValidityTypeEnum.DAY),
				EnumFormatter.formatValidity(OrderValidityTypeEnum.DAY, date, time));
		// A dated type without its date falls back to the label.
		assertEquals(EnumFormatter.format(OrderValidityTypeEnum.GTD),
				EnumFormatter.formatValidity(OrderValidityTypeEnum.GTD, null, null));

		OrderDTO order = new OrderDTO();
		order.setValidityType(OrderValidityTypeEnum.GTD);
		order.setValidityDate(date);
		// The order overload returns the Date object itself for a dated type and the enum constant
		// otherwise, not a formatted string.
		assertSame(date, EnumFormatter.formatValidity(order));
		order.setValidityType(OrderValidityTypeEnum.DAY);
		assertSame(OrderValidityTypeEnum.DAY, EnumFormatter.formatValidity(order));
	}

	@Test
	void sourceCodesReadBackAsTheSameSource() {
		for (OrderSourceTypeEnum source : OrderSourceTypeEnum.values()) {
			assertSame(source, OrderSourceTypeEnum.convertToEnum(EnumFormatter.formatSource(source)));
		}
		// A null source formats as an empty string.
		assertEquals("", EnumFormatter.formatSource(null));
	}

	@Test
	void priceTypeReadFromComboItem() {
		// An enum is returned as is, "PKC" reads as MO, "MTL" reads as MTL, and an item of any
		// other type, such as an Integer, gives null.
		assertSame(PriceTypeEnum.PEG, FormUtils.toPriceType(PriceTypeEnum.PEG));
		assertSame(PriceTypeEnum.MO, FormUtils.toPriceType("PKC"));
		assertSame(PriceTypeEnum.MTL, FormUtils.toPriceType("MTL"));
		assertEquals(null, FormUtils.toPriceType(Integer.valueOf(1)));
	}
}
