/*
 * Sorts orders by registration time, newest first, for OrderHistoryPresenter.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia;

import java.util.Comparator;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.OrderDTO;

class OrderTimeComparator implements Comparator {

	/**
	 * The presenter argument is ignored.
	 */
	OrderTimeComparator(OrderHistoryPresenter adapterClass) {
	}


	/**
	 * Orders by registration time, newest first.
	 */
	public int compareRegistrationTime(OrderDTO o1, OrderDTO o2) {
		
		// Comparing o2 against o1 reverses the natural order; null times throw.
		return o2.getRegistrationTime().compareTo(o1.getRegistrationTime());

	}
	
	/**
	 * Both elements are cast to OrderDTO; any other type throws ClassCastException.
	 */
	@Override
	public int compare(Object o1, Object o2) {
		OrderDTO _o1 = (OrderDTO) o1;
		OrderDTO _o2 = (OrderDTO) o2;
		return compareRegistrationTime(_o1, _o2);
	}

}
