/*
 * Sets the presenter's closingPrice from the first K-side entry of an order book, then resets the
 * sell limit and, under one setting, the buy limit, along with the button labels. A snapshot
 * without a notification is read directly through getSideK. A notification for the presenter's own
 * instrument reads the first level of the memDb price book. Any other case keeps closingPrice
 * unless no snapshot was given, which sets it to -1. The sign of the price then chooses a rounded
 * limit, the market-order label or a -,- placeholder.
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

class PositionValueUpdater implements Runnable {

        final StatusNotification entry;
        final OrderBookSnapshot orderBook;
        final DayTraderPresenter presenter;

        PositionValueUpdater(DayTraderPresenter presenter, StatusNotification entry, OrderBookSnapshot orderBook) {
            super();
            this.presenter = presenter;
            this.entry = entry;
            this.orderBook = orderBook;
        }

        @Override
        public void run() {
            // Snapshot with no notification: get(0) needs the K side to hold at least one element,
            // and a null first element counts as no price, giving 0.0.
            if(this.entry == null && presenter.instrumentCode != null && this.orderBook != null) {

                if(this.orderBook.getSideK().get(0) == null) {

                    presenter.closingPrice = 0.0;

                } else {
                    presenter.closingPrice = ((BookEntry) this.orderBook.getSideK().get(0)).price;
                }

            } else {
                // The notification must be keyed by the presenter's own instrument code. The book
                // is then read from memDb under that key rather than from the snapshot, which only
                // has to be non-null.
                if (this.entry != null
                        && this.entry.primaryKey != null
                        && presenter.instrumentCode != null
                        && presenter.instrumentCode.equals((String) this.entry.primaryKey)) {

                    if (this.orderBook != null
                            && presenter.memDb.getPriceLevels().getBook((String) this.entry.primaryKey).getLevelsK() != null
                            && presenter.memDb.getPriceLevels().getBook((String) this.entry.primaryKey).getLevelsK().length > 0) {

                        presenter.closingPrice = presenter.memDb.getPriceLevels().getBook((String) this.entry.primaryKey).getLevelsK()[0].price;

                    } else {

                        // A missing snapshot, a null level array or an empty one gives 0.0, which
                        // later shows the market-order label.
                        presenter.closingPrice = 0.0;
                    }
                } else {
                    // A notification for another instrument leaves closingPrice unchanged when a
                    // snapshot is present. With no snapshot it becomes -1, which takes the
                    // placeholder branch.
                    if(this.orderBook == null) {
                        presenter.closingPrice = -1;
                    }
                }
            }

            // The branches below compare this BigDecimal form with zero. For example, closingPrice
            // 101.5 gives 101.5, compareTo returns 1, and only the first branch runs. Since
            // compareTo returns exactly -1, 0 or 1, the three branches exclude each other.
            BigDecimal curClosePriceBD = BigDecimal.valueOf(presenter.closingPrice);

            // Positive price: the sell limit follows it by default (no settings or no sell type)
            // or when the sell type equals buyLimitOption. The buy limit follows only when
            // settings exist and the buy type equals buyLimitOption. Rounding uses the side and
            // the security's precision data, or null when securityDetails is not loaded.
            if (curClosePriceBD.compareTo(BigDecimal.ZERO) == 1) {
                if (presenter.settings == null
                        || presenter.settings.getSellLimitType() == null
                        || DayTraderConfigFrame.buyLimitOption.equals(presenter.settings.getSellLimitType())) {

                    presenter.sellLimit = PriceRounding.roundPrice(curClosePriceBD, OrderSideEnum.S,
                            presenter.securityDetails != null ? presenter.securityDetails.getDokladnosci() : null);

                    // The button text is priceHtmlFormat filled with the formatted limit and the
                    // presenter's formatted sell price.
                    String limitValue = ValueFormatter.format2(presenter.sellLimit);

                    presenter.sellButton.setText(String.format(presenter.priceHtmlFormat, String
                            .valueOf(limitValue), presenter.formatSellPrice()));

                }

                if (presenter.settings != null
                        && DayTraderConfigFrame.buyLimitOption.equals(presenter.settings.getBuyLimitType())) {

                    presenter.buyLimit = PriceRounding.roundPrice(curClosePriceBD, OrderSideEnum.B,
                            presenter.securityDetails != null ? presenter.securityDetails.getDokladnosci() : null);

                    String limitValue = ValueFormatter.format2(presenter.buyLimit);
                    presenter.buyButton.setText(String.format(presenter.priceHtmlFormat, String
                            .valueOf(limitValue), presenter.formatBuyPrice()));
                }
            }

            // Zero price: the limits become 0.00 and the buttons show the localized market-order
            // text instead of a number. The sell side rounds HALF_UP and the buy side HALF_DOWN,
            // which both give 0.00 for zero.
            if (curClosePriceBD.compareTo(BigDecimal.ZERO) == 0) {
                if (presenter.settings == null
                        || presenter.settings.getSellLimitType() == null
                        || DayTraderConfigFrame.buyLimitOption.equals(presenter.settings.getSellLimitType())) {

                    presenter.sellLimit = curClosePriceBD.setScale(2, BigDecimal.ROUND_HALF_UP);

                    presenter.sellButton.setText(String.format(presenter.priceHtmlFormat, I18n
                            .getMessage("PriceType.MO"), presenter.formatSellPrice()));

                }

                if (presenter.settings != null
                        && DayTraderConfigFrame.buyLimitOption.equals(presenter.settings.getBuyLimitType())) {

                    presenter.buyLimit = curClosePriceBD.setScale(2, BigDecimal.ROUND_HALF_DOWN);

                    presenter.buyButton.setText(String.format(presenter.priceHtmlFormat, I18n
                            .getMessage("PriceType.MO"), presenter.formatBuyPrice()));
                }
            }

            // Negative price, such as the -1 set when no snapshot arrived: the affected limits
            // become -1.00 and the buttons show the -,- placeholder.
            if (curClosePriceBD.compareTo(BigDecimal.ZERO) == -1) {
                if (presenter.settings == null
                        || presenter.settings.getSellLimitType() == null
                        || DayTraderConfigFrame.buyLimitOption.equals(presenter.settings.getSellLimitType())) {

                    presenter.sellLimit = curClosePriceBD.setScale(2, BigDecimal.ROUND_HALF_UP);

                    presenter.sellButton.setText(String.format(presenter.priceHtmlFormat, "-,-", presenter.formatSellPrice()));

                }

                if (presenter.settings != null
                        && DayTraderConfigFrame.buyLimitOption.equals(presenter.settings.getBuyLimitType())) {

                    presenter.buyLimit = curClosePriceBD.setScale(2, BigDecimal.ROUND_HALF_UP);

                    presenter.buyButton.setText(String.format(presenter.priceHtmlFormat, "-,-", presenter.formatBuyPrice()));
                }
            }

        }
    }
