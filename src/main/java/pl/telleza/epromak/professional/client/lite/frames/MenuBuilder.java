/*
 * Wires Swing popup-menu items and a frame's toolbar button to their actions. Items are found by
 * their label constants through MenuUtils.findMenuItem. Most bindings first strip the item's
 * existing listeners, so binding the same menu again replaces handlers rather than stacking them.
 * updateMenuState enables or disables the toolbar items from the frame's current toolbar status.
 */
package pl.telleza.epromak.professional.client.lite.frames;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.QuotesPopupMenu;
import pl.telleza.epromak.professional.client.gui.QuotesTablePopupMenu;
import pl.telleza.epromak.professional.client.gui.TableKind;
import pl.telleza.epromak.professional.client.lite.actions.AlertsOpenedAction;
import pl.telleza.epromak.professional.client.lite.actions.NewAlertAction;
import pl.telleza.epromak.professional.client.lite.actions.PinWindowAction;
import pl.telleza.epromak.professional.client.lite.actions.SoundToggleListener;
import pl.telleza.epromak.professional.client.lite.actions.ToolbarHideListener;
import pl.telleza.epromak.professional.client.lite.actions.ToolbarToggleAction;
import pl.telleza.epromak.professional.client.lite.actions.ToolbarVisibilityAction;
import pl.telleza.epromak.professional.client.lite.actions2.ContextWindowListener;
import pl.telleza.epromak.professional.client.lite.actions2.PanelRefreshListener;
import pl.telleza.epromak.professional.client.lite.config.WindowType;
import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;
import pl.telleza.epromak.professional.client.utils.MenuUtils;

public class MenuBuilder {


	/**
	 * Rebinds the toolbar button to toggle the toolbar for this frame and menu, then binds the
	 * toolbar and fit-columns menu items. A null frame is rejected with a NullPointerException
	 * before anything changes.
	 */
	public void bindToolbarButton(QuotesPopupMenu menu, BaseFrame frame, AppletFrameManager frameManager){
		
		if(frame == null)
			throw new NullPointerException("Nie utworzono okna epmFrame");
		
		// Every current listener on the button is removed first, so calling this again leaves
		// exactly one ToolbarToggleAction. The menu items below are bound whether or not a button
		// exists.
		if(frame.getToolbarButton() != null){

			ActionListener[] listeners = frame.getToolbarButton().getActionListeners();
			if(listeners!=null)
				for(int j=0; j<listeners.length; j++)
					if(listeners[j] != null)
						frame.getToolbarButton().removeActionListener(listeners[j]);
			
			frame.getToolbarButton().addActionListener(new ToolbarToggleAction(frame, menu));
		}		
		bindMenuItems(menu, frame, frameManager);
	}
	
	
	/**
	 * A non-zero toolbar status counts as toolbar shown: show is disabled, while hide and pin are
	 * enabled. With status 0 this flips, so show is enabled and hide and pin are disabled. Missing
	 * items are skipped.
	 */
	public void updateMenuState(QuotesTablePopupMenu menu, AppletFrameManager frameManager){

		JMenuItem item1 = MenuUtils.findMenuItem(menu, QuotesPopupMenu.toolbarShowLabel);
		// The content frame of frameManager must be set, because its toolbar status is read for
		// every item that is found.
		if(item1 != null){
			if(frameManager.getContent().getToolbarStatus() != 0)
			    item1.setEnabled(false);
			else	
			    item1.setEnabled(true);
		}
		
		JMenuItem item2 = MenuUtils.findMenuItem(menu, QuotesPopupMenu.toolbarHideLabel);
		if(item2 != null){
			if(frameManager.getContent().getToolbarStatus() != 0)
				item2.setEnabled(true);
			else	
				item2.setEnabled(false);
		}
		
		JMenuItem item3 = MenuUtils.findMenuItem(menu, QuotesPopupMenu.pinWindowLabel);
		if(item3 != null){
			if(frameManager.getContent().getToolbarStatus() != 0)
				item3.setEnabled(true);
			else	
				item3.setEnabled(false);
		}
	}
	
	/**
	 * Adds listeners without removing existing ones, so each call adds another handler to these
	 * items.
	 */
	private void bindMenuItems(QuotesPopupMenu menu, BaseFrame frame, AppletFrameManager frameManager){

		//TOOLBAR SHOW
		JMenuItem item1 = MenuUtils.findMenuItem(menu, QuotesPopupMenu.toolbarShowLabel);
		if(item1 != null)
			item1.addActionListener(new ToolbarVisibilityAction(frame, menu));
		
		//TOOLBAR HIDE
		JMenuItem item2 = MenuUtils.findMenuItem(menu, QuotesPopupMenu.toolbarHideLabel);
		if(item2 != null)
			item2.addActionListener(new ToolbarHideListener(frame, menu));
		
		//TOOLBAR PIN
		JMenuItem item3 = MenuUtils.findMenuItem(menu, QuotesPopupMenu.pinWindowLabel);
		if(item3 != null)
			item3.addActionListener(new PinWindowAction(frameManager));
		
		// There is no null check here, so the menu must contain the fit-columns item.
		MenuUtils.findMenuItem(menu, QuotesTablePopupMenu.fitColumnsLabel).addActionListener(new PanelRefreshListener(frame));
	}
	
	/**
	 * Only QUOTES_TABLE binds anything; every other kind goes to the default and returns with the
	 * menu untouched. Each item found is cleared of its listeners and given one new action.
	 */
	public void bindViewMenu(QuotesPopupMenu menu, AppletFrameManager frameManager, TableKind kind, boolean forIndices){

		switch (kind) {
		
		case QUOTES_TABLE:

			
		// Chart items are bound only when forIndices is true, while the transaction, details,
		// alert and sound items below are bound for every quotes table. Each chart item and its
		// associated-suffix twin share the same numeric argument, and the twin adds the trailing
		// true.
		if(forIndices){		
			//WYKRES BIEZACY
			JMenuItem item1 = MenuUtils.findMenuItem(menu, QuotesPopupMenu.chartLabel);
			if(item1 != null){
				removeActionListeners(item1);
				item1.addActionListener(new ContextWindowListener(frameManager, menu, WindowType.WYKRES, Integer.valueOf(5)));
			}
			
			//WYKRES BIEZACY - POWIAZANY
			JMenuItem item2 = MenuUtils.findMenuItem(menu, QuotesPopupMenu.chartLabel + QuotesTablePopupMenu.associatedSuffix);
			if(item2 != null){
				removeActionListeners(item2);
				item2.addActionListener(new ContextWindowListener(frameManager, menu, WindowType.WYKRES, Integer.valueOf(5), true));
			}
			
			//WYKRES INTRADAY
			JMenuItem item3 = MenuUtils.findMenuItem(menu, QuotesPopupMenu.chartLabelIntraCurrent);
			if(item3 != null){
				removeActionListeners(item3);
				item3.addActionListener(new ContextWindowListener(frameManager, menu, WindowType.WYKRES, Integer.valueOf(0)));
			}
			
			//WYKRES INTRADAY - POWIAZANY
			JMenuItem item4 = MenuUtils.findMenuItem(menu, QuotesPopupMenu.chartLabelIntraCurrent + QuotesPopupMenu.associatedSuffix);
			if(item4 != null){
				removeActionListeners(item4);
				item4.addActionListener(new ContextWindowListener(frameManager, menu, WindowType.WYKRES, Integer.valueOf(0), true));
			}
			
			//WYKRES DZIENNY
			JMenuItem item5 = MenuUtils.findMenuItem(menu, QuotesPopupMenu.chartLabelDaily);
			if(item5 != null){
				removeActionListeners(item5);
				item5.addActionListener(new ContextWindowListener(frameManager, menu, WindowType.WYKRES, Integer.valueOf(2)));
			}
			
			//WYKRES DZIENNY - POWIAZANY
			JMenuItem item6 = MenuUtils.findMenuItem(menu, QuotesPopupMenu.chartLabelDaily + QuotesPopupMenu.associatedSuffix);
			if(item6 != null){
				removeActionListeners(item6);
				item6.addActionListener(new ContextWindowListener(frameManager, menu, WindowType.WYKRES, Integer.valueOf(2), true));
			}
			
			//WYKRES MULTI"INTRADAY"
			JMenuItem item7 = MenuUtils.findMenuItem(menu, QuotesPopupMenu.chartLabelIntraMulti);
			if(item7 != null){
				removeActionListeners(item7);
				item7.addActionListener(new ContextWindowListener(frameManager, menu, WindowType.WYKRES, Integer.valueOf(1)));
			}
			
			//WYKRES LINIOWY BIEZACY
			JMenuItem item8 = MenuUtils.findMenuItem(menu, QuotesPopupMenu.chartLabelIntraCurrentSimple);
			if(item8 != null){
				removeActionListeners(item8);
				item8.addActionListener(new ContextWindowListener(frameManager, menu, WindowType.WYKRES, Integer.valueOf(3), true));
			}

			//WYKRES MULTI"INTRADAY" - POWIAZANY
			JMenuItem item9 = MenuUtils.findMenuItem(menu, QuotesPopupMenu.chartLabelIntraMulti + QuotesPopupMenu.associatedSuffix);
			if(item9 != null){
				removeActionListeners(item9);
				item9.addActionListener(new ContextWindowListener(frameManager, menu, WindowType.WYKRES, Integer.valueOf(1), true));
			}
		}

		//TABELA TRANSAKCJI
			JMenuItem item10 = MenuUtils.findMenuItem(menu, QuotesPopupMenu.transactionsLabel);
		if(item10 != null){
			removeActionListeners(item10);
			// The plain transactions item uses the short constructor. The associated item and both
			// details items pass null and true.
			item10.addActionListener(new ContextWindowListener(frameManager, menu, WindowType.TABELA_TRANSAKCJI));
		}
		
		//TABELA TRANSAKCJI - POWIAZANA
		JMenuItem item11 = MenuUtils.findMenuItem(menu, QuotesPopupMenu.transactionsAssociatedLabel);
		if(item11 != null){
			removeActionListeners(item11);
			item11.addActionListener(new ContextWindowListener(frameManager, menu, WindowType.TABELA_TRANSAKCJI, null, true));
		}
		
		JMenuItem item12 = MenuUtils.findMenuItem(menu, QuotesPopupMenu.detailsLabel);
		if(item12 != null){
			removeActionListeners(item12);
			item12.addActionListener(new ContextWindowListener(frameManager, menu, WindowType.TABELA_INFORMACJI_O_WALORZE, null, true));
		}
		
		JMenuItem item13 = MenuUtils.findMenuItem(menu, QuotesPopupMenu.details2Label);
		if(item13 != null){
			removeActionListeners(item13);
			item13.addActionListener(new ContextWindowListener(frameManager, menu, WindowType.TABELA_INFORMACJI_O_WALORZE2, null, true));
		}
		
		JMenuItem item14 = MenuUtils.findMenuItem(menu, QuotesPopupMenu.defineAlertLabel);
		if(item14 != null){
			removeActionListeners(item14);
			// Both alert actions take the frame manager, and defining an alert also gets the menu.
			item14.addActionListener(new NewAlertAction(frameManager, menu));
		}
		
		JMenuItem item15 = MenuUtils.findMenuItem(menu, QuotesPopupMenu.alertsMadeLabel);
		if(item15 != null){
			removeActionListeners(item15);
			item15.addActionListener(new AlertsOpenedAction(frameManager));
		}
		
		// Both sound items get one shared listener, so it can tell which one was clicked by the
		// event source and toggle the visibility of both.
		JMenuItem item16Enabled = MenuUtils.findMenuItem(menu, QuotesPopupMenu.enableSoundLabel);
		JMenuItem item16Disabled = MenuUtils.findMenuItem(menu, QuotesPopupMenu.disableSoundLabel);
		// Created even when an item is missing; a null item is simply left unbound.
		SoundToggleListener soundToggleListener = new SoundToggleListener(item16Enabled, item16Disabled, frameManager);
		if(item16Enabled != null){
			removeActionListeners(item16Enabled);
			item16Enabled.addActionListener(soundToggleListener);
		}
		if(item16Disabled != null){
			removeActionListeners(item16Disabled);
			item16Disabled.addActionListener(soundToggleListener);
		}
			
			
		// The QUOTES_TABLE case falls through here to its break.
		default:
			break;
		}
	}
	
	/**
	 * getActionListeners returns an array, so removing listeners while looping over it does not
	 * disturb the loop. Null entries are skipped.
	 */
	private void removeActionListeners(JMenuItem item){

		ActionListener[] listeners = item.getActionListeners();
		if(listeners!=null)
			for(int j=0; j<listeners.length; j++)
				if(listeners[j] != null)
					item.removeActionListener(listeners[j]);		
	}
}
