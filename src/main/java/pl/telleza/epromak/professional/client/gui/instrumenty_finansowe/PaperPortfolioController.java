/*
 * Loads a paper-portfolio DTO through an asynchronous stan service call and shows it in an
 * InstrumentyFinansoweFrame. It also forwards live quote changes from the in-memory database to
 * the frame's panel. The constructor registers the controller as a MemDatabase listener. onItems
 * then reads the ask price of each QuoteChangedEvent under a lock on that database and pushes it
 * with the ISIN to the panel. callService fetches the record, loadRecord narrows it with
 * toPortfolioDto, and applyRecord hands it to populatePortfolio, which either clears the tables or
 * fills a PortfolioSnapshot. The Object-typed framework callbacks at the end only cast and
 * delegate to the typed methods above them.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.Container;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Properties;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPapierowyPortfelaDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.RecordChangeHandler;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.Listener;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.QuoteChangedEvent;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;

public class PaperPortfolioController
    extends RecordChangeHandler
    implements Listener
{

    /**
     * Shared in-memory database. onItems also uses it as the monitor around quote reads.
     */
    private MemDatabase memDb;

    /**
     * Registration happens here, so quote events can reach onItems from the moment the controller
     * is built.
     */
    public PaperPortfolioController(MemDatabase memDb, ClientContext context) {
        super(context);
        this.memDb = memDb;
        memDb.addListener(this);
    }

    @Override
    public void onItems(ChangeEvent2[] events) {
        // An empty batch returns before super.onItems, so the base handler never sees it.
        if (events.length == 0)
            return;
        for (int i = 0; i < events.length; i++) {
            ChangeEvent2 event = events[i];
            // Only quote events with a primary key are handled here; every other event type
            // reaches only the base handler below.
            if ((event instanceof QuoteChangedEvent) && (event != null)
                    && (event.primaryKey != null)) {
                double dValue = 0.0D;
                // The key is cast to QuoteKey twice: once here for its ISIN, and once inside the
                // lock to look the quote up.
                String isin = ((QuoteKey) event.primaryKey).isin;
                // Reading the ask under the memDb monitor keeps it from interleaving with any
                // other code that synchronizes on the same database object.
                synchronized (memDb) {
                    dValue = memDb.getOrders().getQuote((QuoteKey) event.primaryKey).ask;
                }
                ((InstrumentyFinansowePanel)((InstrumentyFinansoweFrame)view).getPanel()).propagateValue(isin, dValue);
            }
        }
        // The whole batch, quote events included, is still passed on to RecordChangeHandler after
        // the panel has been updated.
        super.onItems(events);
    }

    public void onPortfolioChanged(InstrumentyFinansoweFrame frame) {
    }

	/**
	 * The PortfolioRefresher handed to the frame lets it call reload on this controller. The title
	 * carries the time the window was created.
	 */
	public InstrumentyFinansoweFrame createPanel(long id, int type, Properties props) {
        String title = buildTitle();
        return new InstrumentyFinansoweFrame(id, type, title, props, true, new PortfolioRefresher(this));
	}

	public PortfolioSnapshot createState() {
        return new PortfolioSnapshot();
    }

	/**
	 * The DTO arrives later in the supplied callback; nothing here waits for it.
	 */
	@Override
	protected void callService(AsyncCallback callback) {
		ServiceLocator.stanServiceFacade.getStanPapierowy(callback);
	}

	/**
	 * tmp may be null when the record was not a StanPapierowyPortfelaDTO; isPortfolioEmpty treats
	 * that the same as a portfolio with no papers.
	 */
	protected void populatePortfolio(StanPapierowyPortfelaDTO tmp, PortfolioSnapshot context) {
        
        // In the empty case the snapshot's lists and total are left as they were, and only the
        // title below is refreshed.
        if (isPortfolioEmpty(tmp)) {
            clearPanels();
        } else {
            
            ((InstrumentTablePanel)((InstrumentyFinansowePanel)((InstrumentyFinansoweFrame)view).getPanel()).getTabs().get(0)).switchMode(true,null);
            ((InstrumentTablePanel)((InstrumentyFinansowePanel)((InstrumentyFinansoweFrame)view).getPanel()).getTabs().get(1)).switchMode(true,null);

            // A third tab only exists when the panel has more than two. The getPapierySupeIKEist
            // list is stored only then, so with two tabs ikePapers keeps its previous value (null
            // on a fresh snapshot).
            if (((InstrumentyFinansowePanel)((InstrumentyFinansoweFrame)view).getPanel()).getTabs().size() > 2) {
                ((InstrumentTablePanel)((InstrumentyFinansowePanel)((InstrumentyFinansoweFrame)view).getPanel()).getTabs().get(2)).switchMode(true,null);
                context.setIkePapers(tmp.getPapierySupeIKEist());
            }
            context.setCashMarketPapers(tmp.getPapieryRynkuKasowegoList());
            context.setTermMarketPapers(tmp.getPapieryRynkuTerminowegoList());
            // The snapshot keeps the unrounded total, while the panel receives it rounded half-up
            // to two places; for example, 1234.565 is shown as 1234.57.
            context.setTotalValue(tmp.getWartosPapierowRazem());
            ((InstrumentyFinansowePanel)((InstrumentyFinansoweFrame)view).getPanel()).propagateTotal(tmp.getWartosPapierowRazem().setScale(2,
                    BigDecimal.ROUND_HALF_UP));
        }

        // The title is rebuilt on every pass, including the empty one, so it shows the time of the
        // latest load.
        context.setTitle(buildTitle());
    }

    /**
     * Empty means a null DTO, or all three lists null or of size zero. Three non-null but empty
     * lists give true; one non-empty list gives false.
     */
    protected boolean isPortfolioEmpty(StanPapierowyPortfelaDTO tmp) {
        return (tmp == null)
                || ((tmp.getPapieryRynkuKasowegoList() == null || tmp.getPapieryRynkuKasowegoList().size() == 0)
                        && (tmp.getPapieryRynkuTerminowegoList() == null || tmp.getPapieryRynkuTerminowegoList().size() == 0)
                && (tmp.getPapierySupeIKEist() == null || tmp.getPapierySupeIKEist().size() == 0));
    }

    /**
     * Follows the same tab-count rule as populatePortfolio: tabs 0 and 1 always, and tab 2 only
     * when more than two tabs exist. Each tab gets showTableOnly with a null container.
     */
    protected void clearPanels() {
        ((InstrumentTablePanel) ((InstrumentyFinansowePanel)((InstrumentyFinansoweFrame)view).getPanel()).getTabs().get(0)).showTableOnly((Container) null);
        ((InstrumentTablePanel) ((InstrumentyFinansowePanel)((InstrumentyFinansoweFrame)view).getPanel()).getTabs().get(1)).showTableOnly((Container) null);

        if (((InstrumentyFinansowePanel)((InstrumentyFinansoweFrame)view).getPanel()).getTabs().size() > 2) {
            ((InstrumentTablePanel) ((InstrumentyFinansowePanel)((InstrumentyFinansoweFrame)view).getPanel()).getTabs().get(2)).showTableOnly((Container) null);
        }
    }



    /**
     * The snapshot itself is handed to the panel's applyContext; this controller copies nothing
     * out of it.
     */
    public void applyState(InstrumentyFinansoweFrame
			                           frame,
			               PortfolioSnapshot state) {
        ((InstrumentyFinansowePanel) frame.getPanel()).applyContext(state);
    }

    /**
     * The snapshot argument is not read; any call simply starts a fresh reload.
     */
    public void refreshFromState(PortfolioSnapshot state) {
        reload();
    }

    /**
     * Opening is permitted unconditionally.
     */
    @Override
    protected boolean canOpen() {
        return true;
    }

    /**
     * All six fields come from a single Date through the %1$ argument index, giving year-month-day
     * hour:minute:second after the localized title text.
     */
    private String buildTitle() {
        return String.format(I18n.getMessage("InstrumentyFinansowe.title") + " (%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS)", new Date());
    }

	/**
	 * The total is zeroed and the tables refreshed before reload, so the old figures are gone
	 * while the new record is on its way.
	 */
	@Override
	public void startLoading() {
		((InstrumentyFinansowePanel) ((InstrumentyFinansoweFrame) this.getViewFrame()).getPanel()).propagateTotal(BigDecimal.ZERO);
		((InstrumentyFinansowePanel) ((InstrumentyFinansoweFrame) this.getViewFrame()).getPanel()).refreshTables();
		reload();
	}

    /**
     * Returns null for null or any other type instead of throwing; populatePortfolio then takes
     * the empty path.
     */
    protected StanPapierowyPortfelaDTO toPortfolioDto(Object record) {
        StanPapierowyPortfelaDTO tmp = null;
        
        if(record instanceof StanPapierowyPortfelaDTO) {
           tmp = (StanPapierowyPortfelaDTO) record;
        }
        
        return tmp;
    }

    public void onStateChanged(PortfolioSnapshot context) {
    }

    /**
     * Despite the parameter name, the argument is treated as the loaded record and only narrowed
     * to the DTO type.
     */
    @Override
    protected Object loadRecord(Object view) {
        return toPortfolioDto(view);
    }

    /**
     * The casts assume the record came from loadRecord and the context from createData; other
     * types throw ClassCastException.
     */
    @Override
    protected void applyRecord(Object record, Object context) {
        populatePortfolio((StanPapierowyPortfelaDTO) record, (PortfolioSnapshot) context);
    }

	/**
	 * The generic callbacks map one to one: loadData to refreshFromState (a reload), release to
	 * onStateChanged, notifyEvent to applyState, createData to a new PortfolioSnapshot,
	 * createWindow to createPanel, and setupView to onPortfolioChanged.
	 */
	@Override
	public void loadData(Object context) {
		refreshFromState((PortfolioSnapshot) context);
	}

    @Override
    public void release(Object context) {
        onStateChanged((PortfolioSnapshot)context);
    }

	@Override
	public void notifyEvent(Object view, Object context) {
		applyState((InstrumentyFinansoweFrame) view, (PortfolioSnapshot)context);
	}

	@Override
	public Object createData() {
		return createState();
	}

	@Override
	public Object createWindow(long id, int type, Properties props) {
		return createPanel(id, type, props);
	}

    @Override
    public void setupView(Object view) {
        onPortfolioChanged((InstrumentyFinansoweFrame)view);
    }

}
