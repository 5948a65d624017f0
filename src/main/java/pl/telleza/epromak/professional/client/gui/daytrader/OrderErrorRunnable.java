/*
 * Runs on the Swing event thread after an order registration fails. It shows a localized error
 * dialog, logs the error and re-enables the trade and buy/sell controls. A
 * RPCBusinessSessionDateException also carries session dates per group. Those are loaded into
 * SessionDates, and the view's session date may be moved forward to the instrument group's date.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import java.util.Date;

import javax.swing.JOptionPane;

import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessSessionDateException;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.SessionDates;

class OrderErrorRunnable implements Runnable {
        final Throwable error;
        final OrderRegistrationCallback callback;

        OrderErrorRunnable(OrderRegistrationCallback callback, Throwable error) {
            super();
            this.callback = callback;
            this.error = error;
        }

        @Override
        public void run() {
            // The dialog body is the localized prefix with the exception's localized message
            // appended directly; no separator is added here.
            Dialogs.showMessage(this.callback.thread.presenter.view,
                I18n.getMessage("DayTraderPresenter.errorDescription") + this.error.getLocalizedMessage(),
                I18n.getMessage("DayTraderPresenter.errorMsg"), JOptionPane.ERROR_MESSAGE);
            this.callback.thread.presenter.log.error("Blad dyspozycji kupna z limitu", this.error);

            this.callback.thread.presenter.view.setTradeEnabled(true);
            this.callback.thread.presenter.view.setBuySellEnabled(this.callback.thread.presenter.sellAllowed);

            if (this.error instanceof RPCBusinessSessionDateException) {
                SessionDates.getInstance().applySessionDates(
                    ((RPCBusinessSessionDateException) this.error).getDatySesjiDlaGrup());

                // The group date is looked up by the presenter's instrumentCode after the
                // exception's dates have been applied, so it reflects the server's dates.
                Date wltrData = SessionDates.getInstance().getGroupSessionDate(
                    this.callback.thread.presenter.instrumentCode);
                Date curPagingDate = this.callback.thread.presenter.view.getOrderSettings().getSessionDate();

                // The date only ever moves forward. For example, a current date of the 10th and a
                // group date of the 12th give compareTo < 0, so it becomes the 12th. An equal or
                // later current date, or a null on either side, leaves it unchanged.
                if (wltrData != null && curPagingDate != null && curPagingDate.compareTo(wltrData) < 0) {

                    this.callback.thread.presenter.view.getOrderSettings().setSessionDate(wltrData);
                }
            }
        }
    }
