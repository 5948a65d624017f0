/*
 * Builds a frame with three tables, each over its own model: offers on the left of a split pane, a
 * headerless info table on the right, and transactions along the bottom, all inside one scroll
 * pane. Saved bounds are reapplied as given; without them, centerInBounds sizes the frame from
 * table content. Font, refresh interval and highlighting are written to all three tables or
 * models, while the matching getters read the info table or model alone. updateAccount and an
 * account-change property listener retitle the window, and closing detaches all three models.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.zlecenia.QuotesPopupTable;

public class DetailsWindow extends BaseFrame implements ComponentListener {
	
	private TableModelDetails2Info infoModel = null;
	private TableModelDetails2Oferty offersModel = null;
	private TableModelDetailsTransakcje transactionsModel = null;

	private String accountKey = null;
	
	private QuotesPopupTable infoTable = null;
	private QuotesPopupTable offersTable = null;
	private QuotesPopupTable transactionsTable = null;
	
	private final JScrollPane scrollPane;
	private final TablePanel rightPane;
	private final TablePanel leftPane;
	private final TablePanel bottomPane;
	private final JSplitPane splitPane;
	
	/**
	 * Saved bounds from the caller; null means centerInBounds sizes the frame from content
	 * instead.
	 */
	private Rectangle bounds;

	public DetailsWindow(
					long winGuid, int type,
					String accKey,
					TableModelDetails2Info infoModel,
					TableModelDetails2Oferty offersModel,
					TableModelDetailsTransakcje transactionsModel,
					QuotesTablePopupMenu popupMenu,
					Rectangle bounds, Dimension prefSize,
					int[] infoColWidths,
					int[] offerColWidths,
					int[] transactionsColWidths,
					String name,
					int row, boolean columnNames,
					String windowTitle) {
		super(winGuid, type, "", false);
		DetailsPanel sidePane = new DetailsPanel();
	    this.bounds = bounds;
		this.setMaximizable(false);
		
		this.infoModel = infoModel;
		this.offersModel = offersModel;
		this.transactionsModel = transactionsModel;
		
		// Assigned before the setTitle call below, which looks this key up and may also read
		// infoModel.
		this.accountKey = accKey;
		this.setTitle(windowTitle);
		
        infoTable = new QuotesPopupTable(
        				popupMenu, infoModel, name, row, columnNames, true, null, sidePane, TableKind.DETAILS);
		if (infoColWidths != null) {
		    infoTable.restoreColumnWidths(infoColWidths);
		}
		infoTable.setColumnSelectionAllowed(false);
		infoTable.setRowSelectionAllowed(false);
		infoTable.getTableHeader().setReorderingAllowed(false);
		// Removing the header leaves getTableHeader null, so the TablePanel built below adds no
		// header row for this table.
		infoTable.setTableHeader(null);
		
		offersTable = new QuotesPopupTable(
					popupMenu, offersModel, name, row, columnNames, true, null, new HeaderRowPanel(), TableKind.DETAILS);
		if (offerColWidths != null) {
			offersTable.restoreColumnWidths(offerColWidths);
		}
		offersTable.setColumnSelectionAllowed(false);
		offersTable.setRowSelectionAllowed(false);
		offersTable.getTableHeader().setReorderingAllowed(false);
		offersTable.addMouseListener(offersTable);

		transactionsTable = new QuotesPopupTable(
						popupMenu, transactionsModel, name, row, columnNames, true, null, sidePane, TableKind.DETAILS);
		if (transactionsColWidths != null) {
			transactionsTable.restoreColumnWidths(transactionsColWidths);
		}
		transactionsTable.setColumnSelectionAllowed(false);
		transactionsTable.setRowSelectionAllowed(false);
		transactionsTable.getTableHeader().setReorderingAllowed(false);
		
		JPanel pnPodst = new JPanel();
		pnPodst.setLayout(new BorderLayout());
		
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true);
		splitPane.setDividerSize(3); 
		leftPane = new TablePanel(offersTable);
		splitPane.setLeftComponent(leftPane);
		rightPane = new TablePanel(infoTable);
		splitPane.setRightComponent(rightPane);

		pnPodst.add(splitPane, BorderLayout.CENTER);
		bottomPane = new TablePanel(transactionsTable);
		pnPodst.add(bottomPane, BorderLayout.SOUTH);
		
		// Listening to itself lets componentShown re-fit the info columns each time the frame is
		// shown.
		this.addComponentListener(this);
		scrollPane = new JScrollPane(pnPodst);
		if ( prefSize != null ) {
		    scrollPane.setPreferredSize( prefSize );
		}
		getContentPane().add(scrollPane);
		
        // Saved bounds win and also become the frame's preferred size; without them a 300 by 404
        // frame is placed through CenteredRectangle with offset 50.
        if ( bounds != null ) {
            setBounds( bounds );
            setPreferredSize(new Dimension( this.bounds.width, this.bounds.height));
        } else {
        	Dimension size = new Dimension(300, 404);
        	int offset = 50;
            setBounds(new CenteredRectangle(size, offset));
        }
        
        attachToolbar();
        // Each window registers its own listener on the shared WindowManager property support, so
        // a ZmianaRachunku event retitles every window constructed here.
        WindowManager.getInstance().getPropertySupport()
			.addPropertyChangeListener("ZmianaRachunku",
					new TitleUpdateListener(this, infoModel));
	}
	
	/**
	 * A non-null title is used except in the Lite edition, where, as for a null title,
	 * infoModel.getFallbackName(0) replaces it. When the instrument for accountKey is of the main
	 * type, a space and the localized Common.kursyZamk message are appended. Example: title "ABC",
	 * full edition, main type gives "ABC " followed by that message.
	 */
	@Override
	public void setTitle(String title) {
		boolean synchronizacja = WindowManager.getInstance().getMemDb().getInstruments()
				.getInstrument(accountKey).isMainType();
		if(title != null && !Edition.isLite()) {
			if (synchronizacja) {
				super.setTitle(title + " " + I18n.getMessage("Common.kursyZamk"));
			} else {
				super.setTitle(title);
			}
		} else {
			if (synchronizacja) {
				super.setTitle(infoModel.getFallbackName(0) + " " 
						+ I18n.getMessage("Common.kursyZamk"));
			} else {
				super.setTitle(infoModel.getFallbackName(0));
			}
		}
	}
	
	
	public boolean isHighlightChanges() {
		return infoModel.isCacheEnabled();
	}
	
	
	/**
	 * The split divider sits at 20 plus half the summed info and offers widths. Total width is
	 * that sum, or the transactions width if larger, at least 270, plus 20. Height is the taller
	 * of info and offers (offers gets 2 extra) plus transactions. Example: info 200, offers 300,
	 * transactions 400 gives divider 270 and width 520.
	 */
	private void resizeToContent() {
		int offset = 20;
				
		int widthEast = this.infoTable.computeTotalWidth();
		int heightEast = this.infoTable.getTotalHeight();
		
		int widthCenter = this.offersTable.computeTotalWidth();
		int heightCenter = this.offersTable.getTotalHeight()+2;
		
		int widthSouth = this.transactionsTable.computeTotalWidth();
		int heightSouth = this.transactionsTable.getTotalHeight();

		int width = widthEast+widthCenter;
		this.splitPane.setDividerLocation(offset + width/2); 
		                                                     
		width = Math.max(width, widthSouth);
		if (width < 270) {
			width = 270;
		}
		
		int height = heightEast;
		height = Math.max(height, heightCenter);
		height += heightSouth;
		scrollPane.setPreferredSize(new Dimension(width+offset, height));
		pack();
	}
	
	
    public String getPseudoIsin() {
        return this.infoModel.getSubscriptions()[0];
    }
    
    
    /**
     * The cast binds to getValue() before the integer division, so a stored 2500 reads back as 2
     * and fractions are dropped.
     */
    public int getRefreshIntervalSeconds() {
        return (int)this.infoModel.cacheExpiry.getValue() / 1000;
    }
    
    
    public String getFontName() {
        return this.infoTable.getFont().getName();
    }
    
    
    public int getFontSize() {
        return this.infoTable.getFont().getSize();
    }
    
    
    public boolean isFontBold() {
        return this.infoTable.getFont().isBold();
    }
    
    
    public ColumnConfigTable getInfoTable() {
        return this.infoTable;
    }
    
    
    public Dimension getPreferredContentSize () {
        return this.scrollPane.getPreferredSize();
    }
    

	/**
	 * Without saved bounds, this fits columns to content, resizes the frame, clamps its size to
	 * the desktop and centers it. x and y come from width and height alone, so desktopBounds.x and
	 * y are not added. Example: desktop 1000 by 800 and frame 520 by 300 gives position 240, 250.
	 */
	public void centerInBounds(Rectangle desktopBounds) {
		if ( bounds == null ) {
			infoTable.autoSizeColumns();
			offersTable.autoSizeColumns();
			transactionsTable.autoSizeColumns();

			resizeToContent();
			Dimension boundsSize = getSize();
			if ( boundsSize.width > desktopBounds.width) {
				boundsSize.width = desktopBounds.width;
			}
			
			if ( boundsSize.height > desktopBounds.height ) {
				boundsSize.height= desktopBounds.height;
			}

			Rectangle centerBounds = new Rectangle(
				(desktopBounds.width - boundsSize.width)/2,
				(desktopBounds.height - boundsSize.height)/2,
				boundsSize.width,
				boundsSize.height
			);
			this.setBounds(centerBounds);
		} else {
			this.setBounds(bounds);
		}
	}


	public int[] getInfoColumnWidths() {
	    return this.infoTable.getColumnWidths();
	}


	public int[] getOffersColumnWidths() {
		return this.offersTable.getColumnWidths();
	}

	public int[] getTransactionsColumnWidths() {
			return this.transactionsTable.getColumnWidths();
	}

	/**
	 * Each table gets its row height reset and the font applied before autoSizeColumns, and
	 * resizeToContent runs last so it measures the new widths. The info table has no header, so
	 * only offers and transactions get the header font.
	 */
	public void setTableFont(Font font) {
		this.infoTable.setDefaultRowHeight();
		this.infoTable.setFont(font);
		this.infoTable.autoSizeColumns();
		
		this.offersTable.setDefaultRowHeight();
		this.offersTable.getTableHeader().setFont(font);
		this.offersTable.setFont(font);
		this.offersTable.autoSizeColumns();
		
		this.transactionsTable.setDefaultRowHeight();
		this.transactionsTable.getTableHeader().setFont(font);
		this.transactionsTable.setFont(font);
		this.transactionsTable.autoSizeColumns();
		
		this.resizeToContent();
	}


	public void setRefreshInterval(long interval) {
	    this.infoModel.cacheExpiry.setValue(interval);
	    this.offersModel.cacheExpiry.setValue(interval);
	    this.transactionsModel.cacheExpiry.setValue(interval);
	}


	public void setHighlightChanges(boolean flag) {
	    this.infoModel.setCacheEnabled(flag);
	    this.offersModel.setCacheEnabled(flag);
	    this.transactionsModel.setCacheEnabled(flag);
	}

	
	/**
	 * A null key is ignored. Each model gets the key as its only subscription and an empty source
	 * array; the offers model is notified before the swap and the transactions model after it. The
	 * title is then rebuilt from the fallback name, and the info columns are re-fitted.
	 */
	public void updateAccount(String accountKey) {
	    if ( accountKey != null ) {
	        String[] acc = new String[]{accountKey};
	        String[] instr = new String[0];
	        this.infoModel.setSubscriptionsAndSources(acc, instr);
	        
	        this.offersModel.fireTableDataChanged();
	        this.offersModel.setSubscriptionsAndSources(acc, instr);

	        this.transactionsModel.setSubscriptionsAndSources(acc, instr);
	        this.transactionsModel.fireTableDataChanged();

	        this.setTitle(this.infoModel.getFallbackName(0));
			this.refreshInfoTable();
	    }
	}


	public void refreshInfoTable() {
		this.infoTable.autoSizeColumns();
	}

	@Override
	public void frameClosedPerformCleanup() {
		this.infoModel.detach();
		this.offersModel.detach();
		this.transactionsModel.detach();
	}	
	
	/**
	 * Only the info table is exposed, and getTablesEpm returns this same single-element array.
	 */
	public ColumnConfigTable[] getTableArray() {
	    return new ColumnConfigTable[]{
	            this.getInfoTable()
	    	};
	}
	
	public void componentResized(ComponentEvent event) {}
	public void componentMoved(ComponentEvent event) {}
	public void componentHidden(ComponentEvent event) {}	

	/**
	 * The other three component events are ignored; only showing the frame triggers work.
	 */
	public void componentShown(ComponentEvent e) {
		refreshInfoTable();
	}


	@Override
	public JTable[] getTablesEpm() {
		return getTableArray();
	}	
}
