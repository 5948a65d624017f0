/*
 * Builds an IpoView with no login, after making sure WindowManager exists. It reuses one paper and
 * one order throughout, changing a single limit, quantity or confirmation flag before each call to
 * updateConfirmButton and reading the send button's state after it. The steps are cumulative, so
 * each one starts from the values left by the step before.
 */
package pl.telleza.epromak.professional.client.gui.ipo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierIpoDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * The IPO order form's own validation: send opens only for a confirmed order whose price and
 * quantity lie within the paper's limits.
 */
class IpoViewTest {

	@BeforeAll
	static void windowManager() {
		// WindowManager is initialised only if it is not already created, because other tests in
		// the same JVM may have created it first.
		if (!WindowManager.isCreated()) {
			WindowManager.initialize(new MemDatabase(), null);
		}
	}

	@Test
	void orderOutsideThePapersLimitsCannotBeSent() {
		IpoView view = new IpoView(1L, 0, null, true, false, false);
		PapierIpoDTO paper = new PapierIpoDTO();
		paper.setLimitDolny(new BigDecimal("10"));
		paper.setLimitGorny(new BigDecimal("20"));
		paper.setIloscMinimalna(5);
		paper.setIloscMaksymalna(100);
		IpoData order = new IpoData();
		order.setPaper(paper);
		// A price equal to the upper limit and a quantity equal to the minimum still enable send,
		// so both bounds are inclusive.
		order.setPrice(new BigDecimal("20"));
		order.setQuantity(5);
		order.setEnabled(true);

		view.updateConfirmButton(order);
		assertTrue(view.getPanel().getSendButton().isEnabled());

		order.setPrice(new BigDecimal("20.01"));
		view.updateConfirmButton(order);
		assertFalse(view.getPanel().getSendButton().isEnabled(), "price above the upper limit");

		order.setPrice(new BigDecimal("9.99"));
		view.updateConfirmButton(order);
		assertFalse(view.getPanel().getSendButton().isEnabled(), "price below the lower limit");

		order.setPrice(new BigDecimal("15"));
		order.setQuantity(101);
		view.updateConfirmButton(order);
		assertFalse(view.getPanel().getSendButton().isEnabled(), "quantity above the maximum");

		order.setQuantity(50);
		order.setEnabled(false);
		view.updateConfirmButton(order);
		assertFalse(view.getPanel().getSendButton().isEnabled(), "not confirmed");

		// With the lower limit removed, the upper limit is still checked.
		paper.setLimitDolny(null);
		order.setPrice(new BigDecimal("20.01"));
		order.setEnabled(true);
		view.updateConfirmButton(order);
		assertFalse(view.getPanel().getSendButton().isEnabled(), "price above the upper limit, no lower limit");
	}
}
