/*
 * Drives the deposit top-up dialog through the WindowController hooks, each of which casts its
 * arguments and forwards to a typed method. createData builds the model, bind attaches the window
 * and model, setupView wires listeners, notifyEvent fills portfolios and loadData loads the
 * balance. One constructor takes the proposed amount from a single deposit as an absolute value.
 * The other takes the amount as given and fetches all deposits first. Both loads block the calling
 * thread on a CountDownLatch until the service callback counts it down, on success or failure.
 */
package pl.telleza.epromak.professional.client.gui.deposit;

import java.awt.Point;
import java.awt.Rectangle;
import java.math.BigDecimal;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import javax.swing.JComponent;

import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.PortfelDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.DepozytZabezpieczajacyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.DepozytyZabezpieczajaceDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.depozyty_szczegoly.DepozytySzczegPanel;
import pl.telleza.epromak.professional.client.gui.liabilities.LiabilitiesDialog;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.WindowController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.PortfelUtils;

public class DepositTopUpController extends WindowController {

    /**
     * This field is package-visible so DepositsLoadCallback can store the fetched deposits. It
     * keeps the value given to the first constructor, and stays null if the load fails or returns
     * null.
     */
    DepozytyZabezpieczajaceDTO deposits;

    /**
     * The amount proposed for the top-up, copied into the model's fillAmount by loadBalance; it
     * may be null.
     */
    private BigDecimal amount;

    /**
     * The deposit the dialog was opened for, used to preselect its portfolio. It is null when the
     * dialog is built from a LiabilitiesDialog.
     */
    private DepozytZabezpieczajacyDTO deposit;

    public DepositTopUpController(Rectangle bounds, DepozytyZabezpieczajaceDTO deposits,
            DepozytySzczegPanel component, DepozytZabezpieczajacyDTO deposit) {
        super(bounds);
        this.deposits = deposits;
        this.component = component;
        this.deposit = deposit;
        // For example, a getDoUzupelnienia of -250.00 gives an amount of 250.00. A null deposit or
        // a null value leaves amount null.
        if (deposit != null) {
            this.amount = deposit.getDoUzupelnienia();
            if (this.amount != null) {
                this.amount = this.amount.abs();
            }
        }
    }
    
    /**
     * Built from a liabilities dialog: the amount is kept as passed, not made absolute, and
     * deposit stays null, so no portfolio is preselected.
     */
    public DepositTopUpController(Rectangle bounds, BigDecimal amount, LiabilitiesDialog dialog) {
        super(bounds);
        this.amount = amount;
        this.component = dialog;
        // Blocks the constructor until the deposits callback has run, so deposits is set, or left
        // null, before buildModel reads it.
        loadDeposits();
    }

    private void loadDeposits() {

        // The latch holds one count, and DepositsLoadCallback counts it down on both success and
        // failure. If the wait is interrupted, the stack trace is printed and the method returns,
        // possibly before deposits is set.
        CountDownLatch latch = new CountDownLatch(1);
        ServiceLocator.stanServiceFacade.depozytZabezpieczajacy(new DepositsLoadCallback(this, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads this.data, so attach must have run first. The amount field, the send button, extra
     * button 2 (reset) and the wallet combo each get a listener tied to this controller.
     */
    public void bindListeners(DepositTopUpDialog window) {
        ((DepositTopUpPanel) window.getDialogPanel()).getAmountTransfer().addKeyListener(
                new DepositKeyListener(window, (DepositModel) this.data, this));
        ((DepositTopUpPanel) window.getDialogPanel()).getSendButton().addActionListener(new SubmitActionListener(this));
        ((DepositTopUpPanel) window.getDialogPanel()).getExtraButton2().addActionListener(new ResetActionListener(this));
        ((DepositTopUpPanel) window.getDialogPanel()).getWalletCombo().addActionListener(new FillAmountActionListener(this));
    }

    public DepositTopUpDialog createView(int childNo, Properties properties, JComponent source) {

        // Only the x and y of the bounds are used, as the dialog position.
        Point position = new Point(this.bounds.x, this.bounds.y);
        return new DepositTopUpDialog(position, this.component);
    }

    public DepositModel buildModel() {

        DepositModel depositModel = new DepositModel();

        // With no deposits the balances map stays empty.
        if (this.deposits != null) {

            // Each portfolio name maps to its absolute top-up amount, and a later deposit for the
            // same portfolio overwrites an earlier one. As in the constructor, a null
            // getDoUzupelnienia gives a null amount.
            for (DepozytZabezpieczajacyDTO deposit : (List<DepozytZabezpieczajacyDTO>) (List) this.deposits.getDepozyty()) {
                String p = deposit.getPortfel();
                BigDecimal required = deposit.getDoUzupelnienia();
                depositModel.getBalances().put(p, required != null ? required.abs() : null);
                
            }
        }

        return depositModel;
    }

    public void attach(DepositTopUpDialog window, DepositModel model) {
        this.window = window;
        this.data = model;
    }

    public void fillPortfolios(DepositTopUpDialog window, DepositModel model) {

        List<PortfelDTO> portfolios = PortfelUtils.getPortfelDtos(WindowManager.getInstance().getContext());

        model.setPortfolios(portfolios);

        // The first portfolio is the default. A deposit given to the first constructor replaces it
        // with the first portfolio of the same name, if there is one.
        if (model.getPortfolios().size() > 0) {
            model.setPortfolio((PortfelDTO) model.getPortfolios().get(0));
        }

        if (this.deposit != null) {
            for (PortfelDTO p : portfolios) {
                if (p.getPortfel().equals(this.deposit.getPortfel())) {
                    model.setPortfolio(p);
                    break;
                }
            }
        }

        // the combo is refreshed on the attached window, not on the one passed in
        ((DepositTopUpPanel) ((DepositTopUpDialog) this.window).getDialogPanel()).getWalletCombo().saveActionListeners();
        ((DepositTopUpPanel) ((DepositTopUpDialog) this.window).getDialogPanel()).getWalletCombo().getTypedModel().removeAllElements();
        ((DepositTopUpPanel) ((DepositTopUpDialog) this.window).getDialogPanel()).getWalletCombo().getTypedModel().setItems(model.getPortfolios());
        ((DepositTopUpPanel) ((DepositTopUpDialog) this.window).getDialogPanel()).getWalletCombo().restoreActionListeners();

    }

    public void loadBalance(DepositModel model) {

        // The label uses the portfolio already chosen on the model; with none, it is empty.
        model.setLabel(buildTitle(model));
        model.setFillAmount(this.amount);

        // Waits for BalanceLoadCallback, which stores the balance as the model's buyLimit on
        // success. It also counts down on failure, leaving buyLimit unchanged. An interrupt prints
        // the stack trace and returns without waiting further.
        CountDownLatch latch = new CountDownLatch(1);
        ServiceLocator.stanServiceFacade.getSaldoKontaPodstawowego(new BalanceLoadCallback(this, model, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public String buildTitle(DepositModel model) {

        // For example, a portfolio named P1 gives the localized title, a space and P1; no
        // portfolio gives the empty string.
        String title = "";

        if (model.getPortfolio() != null) {

            StringBuffer buffer = new StringBuffer();
            buffer.append(I18n.getMessage("DepozytyUzupelnController.title"));
            buffer.append(" ");
            buffer.append(model.getPortfolio().getPortfel());
            title = buffer.toString();
        }

        return title;
    }

    /**
     * Reached through release, and does nothing with the model.
     */
    public void refreshView(DepositModel model) {
    }

    @Override
    public AbstractFormDialog newWindow(int childNo, Properties properties, JComponent source) {

            return createView(childNo, properties, source);
    }

    @Override
    public void onEvent(AbstractFormDialog dialog, Object model) {

        // The given dialog is not used further; fillPortfolios updates the combo on the window
        // stored by attach, so bind must come before notifyEvent.
        fillPortfolios((DepositTopUpDialog) dialog, (DepositModel) model);
    }

    @Override
    public void loadData(Object model){
    	loadBalance((DepositModel) model);
    }

    @Override
    public void attachWindow(AbstractFormDialog dialog, Object model) {
        attach((DepositTopUpDialog) dialog, (DepositModel) model);
    }
    
    @Override
    public void release(Object model){
    	refreshView( (DepositModel) model);
    }    

    @Override
    public void notifyEvent(Object window, Object data) {

        onEvent((AbstractFormDialog) window, data);
    }

    @Override
    public void bind(Object window, Object data) {
        attachWindow((AbstractFormDialog) window, data);
    }

    @Override
    public Object createData() {
        return buildModel();
    }

    @Override
    public void setupView(Object window) {

        bindListeners((DepositTopUpDialog) window);
    }
}
