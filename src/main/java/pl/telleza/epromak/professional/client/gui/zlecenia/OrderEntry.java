/*
 * Pairs one displayed value with its security so list or table cells can render it. toString
 * formats the value and, for non-text values whose security has a PW type, adds the unit that
 * PricePointUtils picks for the showPrice flag.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia;

import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;
import pl.telleza.epromak.professional.client.utils.PricePointUtils;
import pl.telleza.epromak.professional.common.memdb.ValueFormatter;

public class OrderEntry implements Comparable {

	private Object value;
	private SecurityBaseDTO dto;
	private boolean showPrice;
	private boolean selected = false;
	
	
	public OrderEntry(Object value, SecurityBaseDTO dto, boolean showPrice) {
		this.value = value;
		this.dto = dto;
		this.showPrice = showPrice;
	}
	
	/**
	 * String values are returned formatted but with no unit. For any other value dto is
	 * dereferenced, so it must be non-null.
	 */
	public String toString() {
		StringBuilder ret = new StringBuilder(ValueFormatter.format2(value));
		if (value instanceof String) {
			return ret.toString();
		}
		
		if (dto.getPWType() != null) {
			
			String unit = PricePointUtils.displayUnitFor(dto, showPrice);
			ret.append(" ").append(unit);
		}
		
		return ret.toString();
			
	}

	/**
	 * The cast throws ClassCastException when the argument is not an OrderEntry.
	 */
	@Override
	public int compareTo(Object o) {
		return compareItems((OrderEntry) o);
	}

	public int compareItems(OrderEntry o) {
		return 0;
	}
	
}
