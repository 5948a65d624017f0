/*
 * Drives the receivables-by-day dialog for the FundsController passed in. The constructor switches
 * that controller's data category to free receivables and picks how many days to show. The
 * framework hooks at the bottom delegate to typed methods. The dialog is created with the currency
 * as its filter, and attach stores the view in the inherited window field that NaleznosciCallback
 * reads. loadData starts the remote call and blocks the calling thread until the callback releases
 * the latch, on success or failure. The two advanced buttons lead to the available-funds and
 * blocked-funds windows.
 */
package pl.telleza.epromak.professional.client.gui.naleznosci_szczegoly;

import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import javax.swing.JComponent;

import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.WindowController;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsController;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsData;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsKind;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;

public class NaleznSzczegolyController extends WindowController<NaleznSzczegolyDialog,NaleznSzczegolyData>
{

    private FundsController model;
	/**
	 * Package-private because NaleznosciCallback lowers it to the number of dates returned, and
	 * that lowered value stays on this controller.
	 */
	int maxDays;//maksymalna liczba zwracanych dni

	public NaleznSzczegolyController(FundsController model) {
		super();
		this.model = model;
		((FundsData)model.getData()).setCategory(FundsKind.NALEZNOSCI_WOLNE);
		// A parameter value of 3 or more gives 4 days, and anything less gives 3; for example, 2
		// gives 3 and 5 gives 4.
		if (WindowManager.getInstance().getContext().getContext().getSystemContext()
				.getParametryAplikacji().getLiczbaDniRozliczeniaNaleznosci() >= 3) {
			maxDays = 4;
		}
		else {
			maxDays = 3;
		}

	}

	public void bindListeners(NaleznSzczegolyDialog view)
    {
        // Reads the dialog through getView() rather than from the view argument.
        NaleznSzczegolyDialog sampleView = (NaleznSzczegolyDialog) getView();
        NaleznSzczegolyPanel panel = (NaleznSzczegolyPanel) sampleView.getDialogPanel();
        
        
        // The left button leads to available funds and the right button to blocked funds.
        panel.getAdvancedLeftButton().addActionListener(new SecondDetailsAction(this));
        panel.getAdvancedRightButton().addActionListener(new DetailsAction(this));
      
    }
	
	public NaleznSzczegolyDialog createView(int width, Properties decorations, JComponent ownerView)
    {
		// The currency code becomes the dialog's filter, which the panel uses as the bracketed
		// suffix in its amount column headers.
		return new NaleznSzczegolyDialog(model.getCurrency());
    }

    public NaleznSzczegolyData createModel()
    {
    	return new NaleznSzczegolyData();
    }

	public void attach(final NaleznSzczegolyDialog view, final NaleznSzczegolyData data)
    {
        // NaleznosciCallback reaches the panel through window, so it must be set before a response
        // arrives.
        this.window = view;
        this.data = data;
    }

    public void detach(final NaleznSzczegolyDialog m, final NaleznSzczegolyData data)
    {
    	
    }

    public void loadData(final NaleznSzczegolyData data)
    {
    	// The count is 1 because each callback path calls countDown exactly once.
    	final CountDownLatch latch = new CountDownLatch(1);
    	ServiceLocator.stanServiceFacade.naleznosciNaDni(model.getCurrency(), new NaleznosciCallback(this, latch));
    	try
    	{
			latch.await();
		}
    	catch (InterruptedException e)
		{
			// If interrupted, the method returns without waiting for the data and only prints the
			// stack trace.
			e.printStackTrace();
		}
    }
    
    public void clearData(NaleznSzczegolyData data)
    {
    	
    }
    
    public FundsController getModel()
    {
        return model;
    }
    

    /**
     * The framework hooks below only delegate to the typed methods above.
     */
    @Override
    public AbstractFormDialog newWindow(int width, Properties decorations, JComponent ownerView)
    {
        return createView(width, decorations, ownerView);
    }

    @Override
    public Object createData()
    {
        return createModel();
    }

    @Override
    public void attachWindow(AbstractFormDialog view, Object data)
    {
        attach((NaleznSzczegolyDialog) view, (NaleznSzczegolyData) data);
    }

    /**
     * Routes this framework event to detach, which does nothing.
     */
    @Override
    public void onEvent(AbstractFormDialog view, Object data)
    {
        detach((NaleznSzczegolyDialog) view, (NaleznSzczegolyData) data);
    }

    @Override
    public void setupView(Object view)
    {
        bindListeners((NaleznSzczegolyDialog) view);
    }

    @Override
    public void loadData(Object data)
    {
        loadData((NaleznSzczegolyData) data);
    }

    @Override
    public void release(Object data)
    {
        clearData((NaleznSzczegolyData) data);
    }
}
