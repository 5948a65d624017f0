/*
 * Sets the presenter's lastRate from the first S-side entry of an order book, then resets the buy
 * limit and, under one setting, the sell limit, with the matching button labels. A snapshot
 * without a notification is read directly through getSideS. A notification for the presenter's own
 * instrument reads the first S level of the memDb price book. Otherwise lastRate is kept unless no
 * snapshot was given, which sets -1. The rate's sign then selects a rounded limit, the
 * market-order label or a -,- placeholder. This mirrors PositionValueUpdater with the sides and
 * options swapped.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.PriceRounding;
import pl.telleza.epromak.professional.common.memdb.BookEntry;
import pl.telleza.epromak.professional.common.memdb.OrderBookSnapshot;
import pl.telleza.epromak.professional.common.memdb.StatusNotification;
import pl.telleza.epromak.professional.common.memdb.ValueFormatter;

class QuoteValueUpdater implements Runnable {

    final StatusNotification entry;
    final OrderBookSnapshot orderBook;
    final DayTraderPresenter presenter;

    QuoteValueUpdater(DayTraderPresenter presenter, StatusNotification entry, OrderBookSnapshot orderBook) {
        super();
        this.presenter = presenter;
        this.entry = entry;
        this.orderBook = orderBook;
    }

    @Override
    public void run() {
        // Snapshot with no notification: get(0) needs the S side to hold at least one element, and
        // a null first element is taken as no rate, giving 0.0.
        if(this.entry == null && presenter.instrumentCode != null && this.orderBook != null) {

            if(this.orderBook.getSideS().get(0) == null) {

                presenter.lastRate = 0.0;

            } else {

                presenter.lastRate = ((BookEntry) this.orderBook.getSideS().get(0)).price;

            }

        } else {
            // Only a notification keyed by the presenter's instrumentCode is used. Its levels come
            // from memDb under that key, and the snapshot only has to be non-null.
            if (this.entry != null
                    && this.entry.primaryKey != null
                    && presenter.instrumentCode != null
                    && presenter.instrumentCode.equals((String) this.entry.primaryKey)) {

                if (this.orderBook != null
                        && presenter.memDb.getPriceLevels().getBook((String) this.entry.primaryKey).getLevelsS() != null
                        && presenter.memDb.getPriceLevels().getBook((String) this.entry.primaryKey).getLevelsS().length > 0) {

                    presenter.lastRate = presenter.memDb.getPriceLevels().getBook((String) this.entry.primaryKey).getLevelsS()[0].price;

                } else {

                    // A missing snapshot, a null S level array or an empty one gives 0.0, which
                    // later shows the market-order label.
                    presenter.lastRate = 0.0;
                }
            } else {
                // A notification for another instrument keeps lastRate when a snapshot is present.
                // Without one, lastRate becomes -1 and the placeholder branch runs.
                if(this.orderBook == null) {
                    presenter.lastRate = -1;
                }
            }
        }

        // Positive rate: the buy limit follows it by default (no settings or no buy type) or when
        // the buy type equals sellLimitOption. The sell limit follows only when settings exist and
        // the sell type equals sellLimitOption. Each limit is rounded for its side with the
        // security's precision data, or with null if securityDetails is unset.
        if (presenter.lastRate > 0) {
            if (presenter.settings == null
                    || presenter.settings.getBuyLimitType() == null
                    || DayTraderConfigFrame.sellLimitOption.equals(presenter.settings.getBuyLimitType())) {

                presenter.buyLimit = PriceRounding.roundPrice(BigDecimal.valueOf(presenter.lastRate), OrderSideEnum.B,
                        presenter.securityDetails != null ? presenter.securityDetails.getDokladnosci() : null);

                String limitValue = ValueFormatter.format2(presenter.buyLimit);
                presenter.buyButton.setText(String.format(presenter.priceHtmlFormat, String
                        .valueOf(limitValue), presenter.formatBuyPrice()));

            }

            if (presenter.settings != null
                    && DayTraderConfigFrame.sellLimitOption.equals(presenter.settings.getSellLimitType())) {

                presenter.sellLimit = PriceRounding.roundPrice(BigDecimal.valueOf(presenter.lastRate), OrderSideEnum.S,
                        presenter.securityDetails != null ? presenter.securityDetails.getDokladnosci() : null);

                String limitValue = ValueFormatter.format2(presenter.sellLimit);
                presenter.sellButton.setText(String.format(presenter.priceHtmlFormat, String
                        .valueOf(limitValue), presenter.formatSellPrice()));
            }
        }
        else {
            // The rate is compared as a double, so zero here means exactly 0.0, as set by the
            // branches above.
            if (presenter.lastRate == 0) {
                if (presenter.settings == null
                        || presenter.settings.getBuyLimitType() == null
                        || DayTraderConfigFrame.sellLimitOption.equals(presenter.settings.getBuyLimitType())) {

                    // new BigDecimal(0.0) is exactly zero, so HALF_DOWN here and HALF_UP on the
                    // sell side both give 0.00.
                    presenter.buyLimit = new BigDecimal(presenter.lastRate).setScale(2, BigDecimal.ROUND_HALF_DOWN);

                    presenter.buyButton.setText(String.format(presenter.priceHtmlFormat, I18n
                            .getMessage("PriceType.MO"), presenter.formatBuyPrice()));

                }

                if (presenter.settings != null
                        && DayTraderConfigFrame.sellLimitOption.equals(presenter.settings.getSellLimitType())) {

                    presenter.sellLimit = new BigDecimal(presenter.lastRate).setScale(2, BigDecimal.ROUND_HALF_UP);

                    presenter.sellButton.setText(String.format(presenter.priceHtmlFormat, I18n
                            .getMessage("PriceType.MO"), presenter.formatSellPrice()));
                }
            }
        }

        // This check is separate from the branches above, but only a negative rate reaches it. For
        // example, the -1 from a missing snapshot becomes -1.00 exactly, and the buttons show -,-.
        if (presenter.lastRate < 0) {
            if (presenter.settings == null
                    || presenter.settings.getBuyLimitType() == null
                    || DayTraderConfigFrame.sellLimitOption.equals(presenter.settings.getBuyLimitType())) {

                presenter.buyLimit = new BigDecimal(presenter.lastRate).setScale(2, BigDecimal.ROUND_HALF_DOWN);

                presenter.buyButton.setText(String.format(presenter.priceHtmlFormat, "-,-", presenter.formatBuyPrice()));

            }

            if (presenter.settings != null
                    && DayTraderConfigFrame.sellLimitOption.equals(presenter.settings.getSellLimitType())) {

                presenter.sellLimit = new BigDecimal(presenter.lastRate).setScale(2, BigDecimal.ROUND_HALF_UP);

                presenter.sellButton.setText(String.format(presenter.priceHtmlFormat, "-,-", presenter.formatSellPrice()));
            }
        }

    }
}
