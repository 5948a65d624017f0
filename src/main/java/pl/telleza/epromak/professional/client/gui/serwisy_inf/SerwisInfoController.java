/*
 * Drives the market messages window: it creates the frame and model, wires the Swing listeners,
 * runs the initial load, and then applies pushed market messages to the model lists and table
 * models. The RecordChangeHandler overrides at the end route framework calls to the named methods,
 * which are createWindow, createData, setupView, loadData, loadRecord with applyRecord,
 * notifyEvent and release. The initial load through ModelLoadTask fills four lists in
 * KomZRynkuFilterState: second holds pinned messages and fourth its filtered subset shown in the
 * top table, while first holds unpinned messages and third its filtered subset shown in the bottom
 * table. Each later add, modify or delete edits those lists and the matching table model together.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.MarketMessage;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.RecordChangeHandler;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku.AttachmentLinkListener;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku.KomZRynkuFilter;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku.KomZRynkuOpenAction;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku.KomZRynkuOpenWalorAction;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku.KomZRynkuRefreshAction;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku.KomZRynkuSelectAction;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku.KomZRynkuTableModel;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku.MessageSelectionListener;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku.SearchFieldFocusListener;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.util.Logf;

public class SerwisInfoController extends RecordChangeHandler implements ActionListener {

	private static final Logf log = new Logf(SerwisInfoController.class);
	
	// listeners are attached to the controller's own view frame, not to the passed one
	public void addListeners( ServiceInfoFrame pucViewFrame )
	{
		((SerwisInfoView)((ServiceInfoFrame)getViewFrame()).getPanel()).getKomunikatyPanel().getFilterPanel().getSearchField().addFocusListener(
			new SearchFieldFocusListener(this) );
		((SerwisInfoView)((ServiceInfoFrame)getViewFrame()).getPanel()).getKomunikatyPanel().getFilterPanel().getSearchField().addActionListener(
			new KomZRynkuRefreshAction(this) );
		((SerwisInfoView)((ServiceInfoFrame)getViewFrame()).getPanel()).getKomunikatyPanel().getFilterPanel().getDispatchBox().addActionListener(
			new KomZRynkuRefreshAction(this) );
		((SerwisInfoView)((ServiceInfoFrame)getViewFrame()).getPanel()).getKomunikatyPanel().getFilterPanel().getCompanyBox().addActionListener(
			new KomZRynkuRefreshAction(this) );
		((SerwisInfoView)((ServiceInfoFrame)getViewFrame()).getPanel()).getKomunikatyPanel().getFilterPanel().getNewsBox().addActionListener(
			new KomZRynkuRefreshAction(this) );
		
		((SerwisInfoView)((ServiceInfoFrame)getViewFrame()).getPanel()).getKomunikatyPanel().getTopTable().getSelectionModel().addListSelectionListener(
			new MessageSelectionListener(this, true) );
		
		((SerwisInfoView)((ServiceInfoFrame)getViewFrame()).getPanel()).getKomunikatyPanel().getBottomTable().getSelectionModel().addListSelectionListener(
			new MessageSelectionListener(this, false) );
		
		((SerwisInfoView)((ServiceInfoFrame)getViewFrame()).getPanel()).getKomunikatyPanel().getMessageReader().getBuyButton().addActionListener(
			new KomZRynkuOpenWalorAction(this) );
		
		((SerwisInfoView)((ServiceInfoFrame)getViewFrame()).getPanel()).getKomunikatyPanel().getMessageReader().getSellButton().addActionListener(
			new KomZRynkuOpenAction(this) );
		
		((SerwisInfoView)((ServiceInfoFrame)getViewFrame()).getPanel()).getKomunikatyPanel().getToggleButton().addActionListener(
			new KomZRynkuSelectAction(this) );
		((ServiceInfoFrame)getViewFrame()).getFontButton().addActionListener(this);
	}
	
	/**
	 * The window title comes from the I18n bundle; id, layer and properties go to the frame
	 * unchanged.
	 */
	public ServiceInfoFrame createView( long puiId, int piLayer, Properties ppPropertiesType )
	{
		String title = I18n.getMessage("SerwInfView.title");
		return new ServiceInfoFrame(puiId, piLayer, title, ppPropertiesType, false);
	}

	/**
	 * The newspaper part of the model is switched on at creation; the market messages state keeps
	 * the defaults of KomZRynkuFilterState.
	 */
	public ServiceInfoModel createModel()
	{
		ServiceInfoModel model = new ServiceInfoModel();
		model.getGazetaModel().setEnabled(true);
		return model;
	}
	
	/**
	 * Does nothing; notifyEvent routes here, so a framework notification leaves the view as it is.
	 */
	public void bindView( ServiceInfoFrame pucViewFrame, ServiceInfoModel model )
	{
	}
	
	/**
	 * Prepares the message reader and the top table, then starts the initial load. The reader pane
	 * gets a listener for attachment links, and the top table is fitted to its rows and told that
	 * its data changed before ModelLoadTask fetches the list.
	 */
	public void refreshModel( ServiceInfoModel model )
	{
		log.info( "doInBackgroundOdswiezModel(): start: watek swinga: " + SwingUtilities.isEventDispatchThread() );
		
		log.info("SerwInfController.wykonajFunkcjeLogiki(AsyncCallback<Record>)");

		final CountDownLatch vpuiDownLatch = new CountDownLatch(1);
		
		((SerwisInfoView)((ServiceInfoFrame)getViewFrame()).getPanel()).getKomunikatyPanel().getMessageReader().
			getContentPane().addHyperlinkListener( new AttachmentLinkListener() );
		((SerwisInfoView)((ServiceInfoFrame)view).getPanel()).getKomunikatyPanel().getTopTable().fitViewportHeight();
		((KomZRynkuTableModel)((SerwisInfoView)((ServiceInfoFrame)view).getPanel()).getKomunikatyPanel()
				.getTopTable().getModel()).fireTableDataChanged();
		
		// The task writes into the model held in this controller's data field, so that field must
		// already be a ServiceInfoModel when loadData runs; the one-count latch goes to
		// startAndWait with it.
		final ModelLoadTask pucLoader = new ModelLoadTask(this);
		pucLoader.startAndWait(vpuiDownLatch);
	}
	
	/**
	 * Answers false to every open check from the base class.
	 */
	@Override
	protected boolean canOpen() {
		return false;
	}

	/**
	 * Only logs; the message list is requested by ModelLoadTask.callService, not here.
	 */
	@Override
	protected void callService( AsyncCallback pucCallback )
	{
		log.info("wykonajFunkcjeLogiki()");
	}


	/**
	 * Converts a pushed market message into an InfoKomunikatHeaderDTO field by field, so live
	 * updates use the same type as the initial load, then applies its operation. The copied pinned
	 * flag, priority and operation type decide every later branch.
	 */
	protected void applyMessage( final MarketMessage toMessage, ServiceInfoModel model )
	{
		InfoKomunikatHeaderDTO vpuiMessage = new InfoKomunikatHeaderDTO();

		vpuiMessage.setAutor(toMessage.author);
		vpuiMessage.setDataKomunikatu(toMessage.createdAt);
		vpuiMessage.setKomunikatId(toMessage.messageRef);
		vpuiMessage.setNaglowek(toMessage.header);
		vpuiMessage.setTypKomunikatu(toMessage.messageType);
		vpuiMessage.setWalorKod(toMessage.paperCode);
		vpuiMessage.setWalorNazwa(toMessage.paperName);
		vpuiMessage.setPrzypiecie(toMessage.pinned);
		vpuiMessage.setTypOperacji(toMessage.operationType);
		vpuiMessage.setPriorytet(toMessage.priority);
		
		applyOperation(vpuiMessage);
	}
	
	
	/**
	 * Applies one add, modify or delete to the four model lists and the two table models. Pinned
	 * messages are placed with findPriorityIndex and unpinned ones by date, and the filtered lists
	 * and tables change only when the message matches the current search text and source toggles.
	 */
	private void applyOperation(InfoKomunikatHeaderDTO vpuiMessage) {
		int piPosition = 0;
		// A switch on an enum unboxes it, so a message with no operation type throws
		// NullPointerException here.
		switch( vpuiMessage.getTypOperacji() )
		{
			case ADD:
				// Only Boolean.TRUE counts as pinned. Null or FALSE takes the else branch, which
				// puts the message at index 0 of the first list and, when it matches the filter,
				// at index 0 of the third list and the bottom table, with no date search.
				if(Boolean.TRUE.equals(vpuiMessage.getPrzypiecie())) { //czy new szkom to komuniakt przypiety.
					// Every pinned message enters the full second list at its priority slot,
					// whether or not it passes the filter.
					piPosition = findPriorityIndex(vpuiMessage, ((ServiceInfoModel)data).getKomunikatyModel().getSecondItems() );

					((ServiceInfoModel)data).getKomunikatyModel().getSecondItems().add(piPosition, vpuiMessage );
					
					if(KomZRynkuFilter.matchesFilter( vpuiMessage, 
							((ServiceInfoModel)data).getKomunikatyModel().getSearchText(), 
							((ServiceInfoModel)data).getKomunikatyModel().isShowBiuroNews(), 
							((ServiceInfoModel)data).getKomunikatyModel().isShowEbiEspi(), 
							((ServiceInfoModel)data).getKomunikatyModel().isShowDepeszaNews() ) )
					{
						// The slot is searched again in the filtered list, and the top table row
						// goes in at that same index. Example: fourth list priorities [1, 3] and a
						// new priority 2 give index 1.
						piPosition = findPriorityIndex(vpuiMessage, ((ServiceInfoModel)data).getKomunikatyModel().getFourthItems() );
						((ServiceInfoModel)data).getKomunikatyModel().getFourthItems().add(piPosition, vpuiMessage);
						
						( (KomZRynkuTableModel)(( SerwisInfoView)((ServiceInfoFrame)view).getPanel())
								.getKomunikatyPanel().getTopTable().getModel())
								.addRowAt(piPosition, vpuiMessage );
						
						( (SerwisInfoView)((ServiceInfoFrame)view).getPanel()).getKomunikatyPanel()
								.getTopTable().fitViewportHeight();
						
						( ((KomZRynkuTableModel)( ( SerwisInfoView)
								( (ServiceInfoFrame)view).getPanel()).getKomunikatyPanel().getTopTable()
								.getModel())).fireTableDataChanged();
						
						( (ServiceInfoFrame)view).revalidate();
					}
					break;
				}
				else {
					((ServiceInfoModel)data).getKomunikatyModel().getFirstItems().add(0, vpuiMessage);
					
					// update filter field
					if (KomZRynkuFilter.matchesFilter(vpuiMessage, 
						((ServiceInfoModel)data).getKomunikatyModel().getSearchText(),
						((ServiceInfoModel)data).getKomunikatyModel().isShowBiuroNews(), 
						((ServiceInfoModel)data).getKomunikatyModel().isShowEbiEspi(), 
						((ServiceInfoModel)data).getKomunikatyModel().isShowDepeszaNews() ) )
					{

						( (KomZRynkuTableModel)(( SerwisInfoView)((ServiceInfoFrame)view).getPanel())
								.getKomunikatyPanel().getBottomTable().getModel())
								.addRowAt(0, vpuiMessage );
						((ServiceInfoModel)data).getKomunikatyModel().getThirdItems().add(0, vpuiMessage);

					}
				}
				break;
				
			// MODIFY looks for the id first among pinned messages, then among unpinned ones, and
			// the incoming pinned flag decides whether the message stays on its side or moves
			// across.
			case MODIFY:
				
				Integer integer = null; 
				// findIndexById returns null when the id is absent and a non-negative index
				// otherwise.
				integer = findIndexById(vpuiMessage,  ((ServiceInfoModel)data).getKomunikatyModel().getSecondItems());
				if (integer != null && integer.intValue() >= 0) { //czy new szkom to komuniakt przypiety.
					// If the message stays pinned, the old entry is removed and the new one
					// reinserted by priority, because priority or date may have changed. The
					// top-table row is updated in place. If it becomes unpinned, it leaves the
					// second and fourth lists and the top table, then goes into the first list at
					// its date position and, if matching, into the third list and the bottom
					// table at its date position in the third list.
					if(Boolean.TRUE.equals(vpuiMessage.getPrzypiecie())) {// czy komunikat w update bedzie przypiety
						//nadpisanie na liscie received komunikatow z nowego obiektu.
						((ServiceInfoModel)data).getKomunikatyModel().getSecondItems().remove( ((ServiceInfoModel)data)
								.getKomunikatyModel().getSecondItems().get(integer.intValue()) );
						
						// The slot is searched only after the old entry is removed, so the old
						// copy cannot shift the position.
						piPosition = findPriorityIndex(vpuiMessage, ((ServiceInfoModel)data).getKomunikatyModel().getSecondItems() );

						((ServiceInfoModel)data).getKomunikatyModel().getSecondItems().add(piPosition, vpuiMessage );
						
						if(KomZRynkuFilter.matchesFilter( vpuiMessage, 
								((ServiceInfoModel)data).getKomunikatyModel().getSearchText(), 
								((ServiceInfoModel)data).getKomunikatyModel().isShowBiuroNews(), 
								((ServiceInfoModel)data).getKomunikatyModel().isShowEbiEspi(), 
								((ServiceInfoModel)data).getKomunikatyModel().isShowDepeszaNews() ) )
						{
							( (KomZRynkuTableModel)(( SerwisInfoView)((ServiceInfoFrame)view).getPanel())
									.getKomunikatyPanel().getTopTable().getModel())
									.setItem(vpuiMessage);
						}
						
					}
					else { //przepiecie do listy pryncypalnej i zmiana komunikatu jesli bedzie nowy
						//usuniecie z received komunikatow i zwolnienie
						( (ServiceInfoModel)data).getKomunikatyModel().getSecondItems().remove(integer.intValue());
						
						//usuniecie z filter received komunikatow i zwolnienie
						integer = findIndexById(vpuiMessage,  ((ServiceInfoModel)data).getKomunikatyModel().getFourthItems());
						
						//remove item from table model
						if (integer != null) {
							( (ServiceInfoModel)data).getKomunikatyModel().getFourthItems().remove(integer.intValue());
							( (KomZRynkuTableModel)(( SerwisInfoView)((ServiceInfoFrame)view).getPanel())
									.getKomunikatyPanel().getTopTable().getModel())
									.removeRow( ((KomZRynkuTableModel)(( SerwisInfoView)((ServiceInfoFrame)view).getPanel())
									.getKomunikatyPanel().getTopTable().getModel()).getRowObject( vpuiMessage.getKomunikatId()) );
							( (SerwisInfoView)((ServiceInfoFrame)view).getPanel()).getKomunikatyPanel()
									.getTopTable().fitViewportHeight();
							( ((KomZRynkuTableModel)( ( SerwisInfoView)
									( (ServiceInfoFrame)view).getPanel()).getKomunikatyPanel().getTopTable().getModel()
									)).fireTableDataChanged();
						}
						
						//dodanie do listy przepietych como przy add
						
						int piIndex = findDateIndex(vpuiMessage, ((ServiceInfoModel)data).getKomunikatyModel().getFirstItems() );
						((ServiceInfoModel)data).getKomunikatyModel().getFirstItems().add(piIndex, vpuiMessage);
						
						//dodanie do filtrowanej listy przepietych jak przy add
						
						if (KomZRynkuFilter.matchesFilter(vpuiMessage, 
											((ServiceInfoModel)data).getKomunikatyModel().getSearchText(),
											((ServiceInfoModel)data).getKomunikatyModel().isShowBiuroNews(), 
											((ServiceInfoModel)data).getKomunikatyModel().isShowEbiEspi(), 
											((ServiceInfoModel)data).getKomunikatyModel().isShowDepeszaNews() ) )
						{
							// The third list is a filtered subset of the first, so its date slot
							// is searched separately, and the bottom table row is inserted at that
							// same index.
							piIndex = findDateIndex(vpuiMessage, ((ServiceInfoModel)data).getKomunikatyModel().getThirdItems() );
							((ServiceInfoModel)data).getKomunikatyModel().getThirdItems().add(piIndex, vpuiMessage);
							((KomZRynkuTableModel)( ((SerwisInfoView)((ServiceInfoFrame)view).getPanel())
									.getKomunikatyPanel().getBottomTable().getModel()))
									.addRowAt(piIndex, vpuiMessage );
						}
						( (ServiceInfoFrame)view).revalidate();
					}
					// Without this break a hit on the pinned side would go on into the unpinned
					// lookup below.
					break;
				}
				
				// Reached only when the id was not found among pinned messages.
				integer = findIndexById(vpuiMessage,  ((ServiceInfoModel)data).getKomunikatyModel().getFirstItems());
				if(integer != null && integer.intValue() >= 0) {
					// Becoming pinned: removed from the first list, and from the third list and
					// the bottom table when present there. It then moves to the pinned side: the
					// second list, and the fourth list and top table if matching.
					if(Boolean.TRUE.equals(vpuiMessage.getPrzypiecie())) {
						//usuniecie z received komunikatow i zwolnienie OK
						( (ServiceInfoModel)data).getKomunikatyModel().getFirstItems().remove(integer.intValue());
						
						//usuniecie z filter received komunikatow i zwolnienie
						integer = findIndexById(vpuiMessage,  ((ServiceInfoModel)data).getKomunikatyModel().getThirdItems());
						
						// The message is absent from the third list when it did not match the
						// filter; then only the first list has changed so far.
						if(integer != null) {
							((ServiceInfoModel)data).getKomunikatyModel().getThirdItems().remove(integer.intValue());
							( (KomZRynkuTableModel)(( SerwisInfoView)((ServiceInfoFrame)view).getPanel())
									.getKomunikatyPanel().getBottomTable().getModel())
									.removeRow(vpuiMessage);
						}
							// The message goes into the full pinned list at its priority slot
							// whatever the filter says.
							piPosition = findPriorityIndex(vpuiMessage, ((ServiceInfoModel)data).getKomunikatyModel().getSecondItems() );

							((ServiceInfoModel)data).getKomunikatyModel().getSecondItems().add(piPosition, vpuiMessage );
							
							if(KomZRynkuFilter.matchesFilter( vpuiMessage, 
									((ServiceInfoModel)data).getKomunikatyModel().getSearchText(), 
									((ServiceInfoModel)data).getKomunikatyModel().isShowBiuroNews(), 
									((ServiceInfoModel)data).getKomunikatyModel().isShowEbiEspi(), 
									((ServiceInfoModel)data).getKomunikatyModel().isShowDepeszaNews() ) )
							{
								// As in ADD, the fourth list and the top table row get the same
								// index.
								piPosition = findPriorityIndex(vpuiMessage, ((ServiceInfoModel)data).getKomunikatyModel().getFourthItems() );
								((ServiceInfoModel)data).getKomunikatyModel().getFourthItems().add(piPosition, vpuiMessage);
								( (KomZRynkuTableModel)(( SerwisInfoView)((ServiceInfoFrame)view).getPanel())
										.getKomunikatyPanel().getTopTable().getModel())
										.addRowAt(piPosition, vpuiMessage );
								
								( (SerwisInfoView)((ServiceInfoFrame)view).getPanel()).getKomunikatyPanel()
										.getTopTable().fitViewportHeight();
							}
							break;
					}
					else { //komunikat niePrzypiety to zmiana w 1 i 3 i zrobienie zmian
						((ServiceInfoModel)data).getKomunikatyModel().getFirstItems().remove(integer.intValue());
						((ServiceInfoModel)data).getKomunikatyModel().getFirstItems().add(integer.intValue(), vpuiMessage);
						// The entry keeps its old index in the first list, and only the bottom
						// table row is replaced, and only when the new content matches.
						if(KomZRynkuFilter.matchesFilter( vpuiMessage, 
								((ServiceInfoModel)data).getKomunikatyModel().getSearchText(), 
								((ServiceInfoModel)data).getKomunikatyModel().isShowBiuroNews(), 
								((ServiceInfoModel)data).getKomunikatyModel().isShowEbiEspi(), 
								((ServiceInfoModel)data).getKomunikatyModel().isShowDepeszaNews() ) )
						{
							
							
							//update filter field
							( (KomZRynkuTableModel)(( SerwisInfoView)((ServiceInfoFrame)view).getPanel())
									.getKomunikatyPanel().getBottomTable().getModel())
									.setItem(vpuiMessage);
						}
						break;
					}
				}
				// Reached when the id is in neither list; the modification is dropped.
				break;
			// DELETE picks the list by the pinned flag of the incoming message, so that flag must
			// match where the message is stored, and the id is expected to be present in that
			// list.
			case DELETE:
				if(Boolean.TRUE.equals(vpuiMessage.getPrzypiecie())) { //czy new szkom to komuniakt przypiety.
					Integer delIndex = findIndexById(vpuiMessage,  ((ServiceInfoModel)data).getKomunikatyModel().getSecondItems());
					( (ServiceInfoModel)data).getKomunikatyModel().getSecondItems().remove(delIndex.intValue());
					
					integer = findIndexById(vpuiMessage,  ((ServiceInfoModel)data).getKomunikatyModel().getFourthItems());
					// A table row is removed only if the message was in the filtered list; the
					// row is found by the message id.
					if (integer != null) {
						( (ServiceInfoModel)data).getKomunikatyModel().getFourthItems().remove(integer.intValue());
						( (KomZRynkuTableModel)(( SerwisInfoView)((ServiceInfoFrame)view).getPanel())
								.getKomunikatyPanel().getTopTable().getModel())
								.removeRow(vpuiMessage);
					}
					break;
				}
				else {
					Integer index = findIndexById(vpuiMessage, ((ServiceInfoModel)data).getKomunikatyModel().getFirstItems() );
					((ServiceInfoModel)data).getKomunikatyModel().getFirstItems().remove(index.intValue());
					
					// The unpinned case mirrors the pinned one: the row leaves the bottom table
					// only when the message sat in the filtered third list.
					integer = findIndexById(vpuiMessage, ((ServiceInfoModel)data).getKomunikatyModel().getThirdItems() );
					if(integer != null) {
						( (ServiceInfoModel)data).getKomunikatyModel().getThirdItems().remove(integer.intValue());
						( (KomZRynkuTableModel)(( SerwisInfoView)((ServiceInfoFrame)view).getPanel())
								.getKomunikatyPanel().getBottomTable().getModel())
								.removeRow(vpuiMessage);
					}
					
					break;
				}
			// Any other operation type leaves the lists and tables unchanged.
			default:
				break;
		}
		
	}
	
	/**
	 * Finds the insertion index that keeps a list ordered by ascending priority number, and within
	 * one priority by ascending date. It returns the index of the first item with a larger
	 * priority number, or with equal priority and a date not earlier than the message's. When no
	 * item qualifies it returns the list size, so the message is appended. An empty list gives 0.
	 * Example: priorities [1, 2, 2, 3] with dates t5 and t9 on the twos; a priority 2 message
	 * dated t7 returns 2. Priority and date must be non-null on both sides.
	 */
	private int findPriorityIndex(final InfoKomunikatHeaderDTO vpuiMessage, List items  ) {
		int vpiIndex = 0;
		for( Iterator it = items.iterator(); it.hasNext(); ) {
			InfoKomunikatHeaderDTO other = ((InfoKomunikatHeaderDTO)it.next());
			
			// A compareTo result below 1 means the message date is earlier or equal, so on a date
			// tie the new message goes first.
			if(vpuiMessage.getPriorytet().intValue() < other.getPriorytet().intValue() ||
					(vpuiMessage.getPriorytet().equals(other.getPriorytet())  &&
					vpuiMessage.getDataKomunikatu().compareTo(other.getDataKomunikatu()) < 1) ) {
				vpiIndex = items.indexOf(other);
				break;
			}
			else
				vpiIndex = items.size();
		}
		
		return vpiIndex;
	}

	/**
	 * Finds the insertion index for a list ordered newest first. It returns the index of the first
	 * item dated strictly before the message, or the list size when there is none. An empty list
	 * gives 0. Example: dates [t9, t7, t3] and a message dated t5 give 2, so the list becomes [t9,
	 * t7, t5, t3]. Equal dates do not stop the search, so the message goes after items that have
	 * its date.
	 */
	private int findDateIndex(final InfoKomunikatHeaderDTO vpuiMessage, List items  ) {
		int vpiIndex = items.size();
		
		if( ! items.isEmpty())
			for( Iterator it = items.iterator(); it.hasNext(); ) {
				InfoKomunikatHeaderDTO other = ((InfoKomunikatHeaderDTO)it.next());
				
				if(other.getDataKomunikatu().before(vpuiMessage.getDataKomunikatu())) {
					vpiIndex = items.indexOf(other);
					break;
				}
				
				if(items.indexOf(other) - 1 == items.size())
					return items.size()-1;
			}
		else return 0;
		
		return vpiIndex;
	}

	/**
	 * Scans the list in order and returns, boxed, the position of the first item whose id equals
	 * the message's id, or null when none does. The message id must be non-null, since equals is
	 * called on it.
	 */
	private Integer findIndexById( final InfoKomunikatHeaderDTO vpuiMessage, List items )
	{
		for( Iterator it = items.iterator(); it.hasNext(); )
		{
			InfoKomunikatHeaderDTO vpuiStock = (InfoKomunikatHeaderDTO)it.next();
			
			if( vpuiMessage.getKomunikatId().equals(vpuiStock.getKomunikatId()) ) {
				return Integer.valueOf(items.indexOf(vpuiStock));
			}
		}

		return null;
	}


	/**
	 * Returns the entry as a MarketMessage when it is one, and null for any other object or for
	 * null.
	 */
	protected MarketMessage toMessage( Object entry )
	{
		MarketMessage vpuiMessage = null;
		if( entry instanceof MarketMessage )
		{
			vpuiMessage = (MarketMessage)entry;
		}
		return vpuiMessage;
	}
	
	/**
	 * Does nothing; release routes here.
	 */
	public void onModelReady( ServiceInfoModel model )
	{
	}

	/**
	 * Clears the bottom table's selection when the flag is true, or the top table's when it is
	 * false, and only if that table reports a selected row (index 0 or above); the other table is
	 * left as it is.
	 */
	public void clearSelection2( boolean pblIsBottomTable )
	{
		if(pblIsBottomTable && ((SerwisInfoView)((ServiceInfoFrame)view).getPanel())
				.getKomunikatyPanel().getBottomTable().getSelectedRow() >= 0) {
			( ((SerwisInfoView)((ServiceInfoFrame)view).getPanel())).getKomunikatyPanel()
			.getBottomTable().clearSelection();
		}
		else if(!pblIsBottomTable && (((SerwisInfoView)((ServiceInfoFrame)view).getPanel()).
				getKomunikatyPanel().getTopTable().getSelectedRow() >= 0)) {
			((SerwisInfoView)((ServiceInfoFrame)view).getPanel()).getKomunikatyPanel()
			.getTopTable().clearSelection();
		}
	}
	
	/**
	 * Reader font size in pixels. It starts at 12 and switches with each press of the font button.
	 */
	private int fontSize = 12;
	@Override
	public void actionPerformed( ActionEvent e )
	{
		((SerwisInfoView)((ServiceInfoFrame)getViewFrame()).getPanel()).getKomunikatyPanel().getMessageReader().revalidate();
		
		// The rule goes into the reader document's own sheet, not the default sheet that every
		// HTMLEditorKit shares, so other HTML panes keep their font. Each press replaces the size.
		StyleSheet sheet = ((HTMLDocument) ((SerwisInfoView)((ServiceInfoFrame)getViewFrame()).getPanel()).getKomunikatyPanel().getMessageReader().getContentPane().getDocument()).getStyleSheet();
		// Switches between the two sizes: 12 becomes 20, and any other value, including 20,
		// becomes 12.
		if(fontSize == 12)
			fontSize = 20;
		else
			fontSize = 12;
		// The same selector rule is added on every press, with the margins, line height and
		// visibility set again alongside the new size; updateUI then renders the pane with it.
		sheet.addRule("p {margin-top: 0px; margin-bottom: 0px; line-height: 1%; visibility:hidden; font-size: " + fontSize + "px}");
		((SerwisInfoView)((ServiceInfoFrame)getViewFrame()).getPanel()).getKomunikatyPanel().getMessageReader().getContentPane().updateUI();
		
	}

	/**
	 * Converts an incoming framework entry; an entry that is not a MarketMessage comes back as
	 * null.
	 */
	@Override
	protected Object loadRecord(Object data) {
		return toMessage(data);
	}

	@Override
	protected void applyRecord(Object record, Object model) {
		applyMessage((MarketMessage) record, (ServiceInfoModel)model);
	}
 
	/**
	 * The initial load: the framework's data object is cast to ServiceInfoModel, so createData
	 * must have produced it.
	 */
	@Override
	public void loadData(Object data) {
		refreshModel((ServiceInfoModel) data);
	}
 
	@Override
	public void release(Object data) {
		onModelReady((ServiceInfoModel)data);
	}
	/**
	 * When the context provides a market messages source, that source is given the context's
	 * account number.
	 */
	public SerwisInfoController(ClientContext context) {
		super(context);
		if (context.getMarketMessages() != null)
			context.getMarketMessages().setAccount(context.getAccountNumber());
 
	}

	/**
	 * The callbacks from here on only cast and delegate: a notification goes to bindView, data
	 * creation to createModel, window creation to createView and view setup to addListeners.
	 */
	@Override
	public void notifyEvent(Object window, Object data) {
		bindView(((ServiceInfoFrame)window), (ServiceInfoModel)data);
	}
	
	@Override
	public Object createData() {
		return createModel();
	}

	@Override
	public Object createWindow(long puiId, int piLayer, Properties ppPropertiesType) {
		return this.createView(puiId, piLayer, ppPropertiesType);
	}

	@Override
	public void setupView(Object data) {
		addListeners((ServiceInfoFrame)data);		
	}
}
