/*
 * Holds the mutable state of the IPO order form, shared by the controller, the key listeners, the
 * calculator callback and the paper loader. It keeps the loaded paper list, the selected paper,
 * and the price and quantity as typed or taken over from the calculator. Price and quantity are
 * null while unset or when the typed text does not parse.
 */
package pl.telleza.epromak.professional.client.gui.ipo;

import java.math.BigDecimal;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierIpoDTO;

public class IpoData {

	private List papers;
	private PapierIpoDTO paper;
	private BigDecimal price;
	private Integer quantity;
	private boolean enabled;

	public List getPapers() {
		return papers;
	}

	public void setPapers(List papers) {
		this.papers = papers;
	}

	public PapierIpoDTO getPaper() {
		return paper;
	}

	public void setPaper(PapierIpoDTO paper) {
		this.paper = paper;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
