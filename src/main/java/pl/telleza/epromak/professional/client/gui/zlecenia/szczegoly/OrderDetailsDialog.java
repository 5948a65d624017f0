/*
 * Shows one order held in an OrderDetailsModel. createPanel builds the OrderDetailsPanel and keeps
 * it in detailsPanel, and loadData copies each non-null part of the model into its tab: details
 * into the attribute fields, transactions and modifications into their panels. Tab loaders store
 * their results in the model and call endAction, which hands the model on to dispatch. Attribute
 * values pass through set, which turns null into an empty field and formats BigDecimal with
 * ValueFormatter.format2.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.math.BigDecimal;

import javax.swing.JPanel;
import javax.swing.JTextField;

import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.SzczegolyZleceniaDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.client.utils.DateUtils2;
import pl.telleza.epromak.professional.client.utils.EnumFormatter;
import pl.telleza.epromak.professional.client.utils.UtStringHelper;
import pl.telleza.epromak.professional.common.memdb.ValueFormatter;

/**
 * Order details dialog: attributes, transactions and modifications of one order, with a button
 * that repeats the order. Each tab shows what the model holds when the dialog is refreshed; the
 * transactions and modifications are fetched when their tab is first selected.
 */
public class OrderDetailsDialog extends AbstractFormDialog {

	private static final Dimension DEFAULT_SIZE = new Dimension(1000, 330);

	private OrderDetailsPanel detailsPanel;

	/** The units are appended to the attribute labels once; later refreshes keep them. */
	private boolean unitsShown;

	public OrderDetailsDialog(Point location) {
		super(location, "");
	}

	public OrderDetailsDialog(Point location, Window parent) {
		super(location, "", parent);
		// The one-argument constructor leaves the position to the superclass, but this one sets it
		// to 15 pixels right of and below the given point, e.g. (100, 200) becomes (115, 215).
		setLocation(new Point(location.x + 15, location.y + 15));
	}

	public Dimension getDefaultSize() {
		return DEFAULT_SIZE;
	}

	protected JPanel createPanel() {
		detailsPanel = new OrderDetailsPanel();
		return detailsPanel;
	}

	protected Dimension getDialogSize() {
		return getDefaultSize();
	}

	protected JPanel createDialogPanel() {
		return createPanel();
	}

	public JPanel getPanel() {
		return detailsPanel;
	}

	/**
	 * Refreshes the dialog after a tab loader has stored its result in the model.
	 */
	public void endAction(Object model) {
		dispatch(model);
	}

	public void loadData(Object data) {
		// A model of another type throws ClassCastException here; a null model returns early and
		// every tab keeps its current contents.
		OrderDetailsModel model = (OrderDetailsModel) data;
		if (model == null) {
			return;
		}
		// A null part has not been loaded yet, so its tab is skipped and keeps what it already
		// shows instead of being cleared.
		if (model.getDetails() != null) {
			showAttributes(model.getDetails());
		}
		if (model.getTransactions() != null) {
			detailsPanel.getTransactionsPanel().setTransactions(model.getTransactions());
		}
		if (model.getModifications() != null) {
			detailsPanel.getModificationsPanel().setModifications(model.getModifications());
		}
	}

	private void showAttributes(SzczegolyZleceniaDTO order) {
		OrderDetailsPanel2 p = detailsPanel.getAttributesPanel();
		set(p.getOrderIdField(), order.getOrderId());
		set(p.getDispositionIdField(), order.getInitialOrderID());
		set(p.getStateField(), EnumFormatter.formatStatus(order.getStatus()));
		set(p.getSessionDateField(), DateUtils2.formatDate(order.getSessionDate()));
		set(p.getValidUntilField(), EnumFormatter.formatValidity(order.getValidityType(), order.getValidityDate(), order.getValidityTime()));
		set(p.getClockTimeField(), DateUtils2.formatDateTime(order.getRegistrationTime()));
		set(p.getChannelField(), EnumFormatter.formatSource(order.getSource()));
		// Without a security the ticker and exchange fields are not touched, so they keep any
		// earlier text.
		if (order.getSecurity() != null) {
			set(p.getSecurityField(), order.getSecurity().getTicker());
			set(p.getExchangeField(), order.getSecurity().getStockExchangeName());
		}
		set(p.getOfferField(), EnumFormatter.format(order.getOrderSide()));
		set(p.getOtpField(), UtStringHelper.yesNo(order.isDp()));
		set(p.getPriceLimitField(), PriceTypeEnum.LIMIT.equals(order.getPriceType()) || order.getPriceType() == null
				? order.getLimitPrice() : PriceTypeEnum.convertFromEnum(order.getPriceType()));
		set(p.getPegLimitField(), order.getPegLimit());
		set(p.getActivationLimitField(), order.getTriggerPrice());
		set(p.getBlockedAmountField(), order.getAmountDeposited());
		set(p.getQuantityField(), order.getQuantityOnTheOrder());
		set(p.getDispositionQuantityField(), order.getQuantityBeforeReduction());
		set(p.getRealizedQuantityField(), order.getQuantityExecuted());
		set(p.getDisclosedQuantityField(), order.getQuantityShown());
		set(p.getMinimumQuantityField(), order.getMinQuantity());
		set(p.getActivationLimitDetailField(), order.getKwotaOdroczenia());
		set(p.getBlockedAmountDetailField(), order.getSettlementCurrency());
		// showAttributes runs on every refresh, but applyCurrencyLabels runs only on the first, so
		// the label units come from the first order shown in this dialog.
		if (!unitsShown) {
			p.applyCurrencyLabels(order);
			unitsShown = true;
		}
		// The exchange name is passed only when the order has a security; otherwise null.
		p.showErrorMessage(order.getErrorMsg(), order.getSecurity() != null ? order.getSecurity().getStockExchangeName() : null, this);
	}

	private static void set(JTextField field, Object value) {
		// Null shows as an empty field, BigDecimal goes through format2, and anything else uses
		// toString, e.g. an Integer quantity 500 shows "500".
		field.setText(value == null ? "" : value instanceof BigDecimal ? ValueFormatter.format2(value) : value.toString());
	}
}
