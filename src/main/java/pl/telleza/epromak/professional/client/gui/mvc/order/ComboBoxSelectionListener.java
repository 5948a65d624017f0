/*
 * Narrows the security combo to the securities mapped to the paper type chosen in the paper-type
 * combo. Actions from any other source are ignored. The list is looked up in form.securitiesByType
 * and replaces the contents of form.securities. The security combo's ComboListModel is then
 * reloaded between invalidate and validate.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComboBox;

import pl.telleza.epromak.professional.client.gui.ComboListModel;
import pl.telleza.epromak.professional.client.gui.PasswordEntry;
import pl.telleza.epromak.professional.client.gui.PaperTypeItem;

/**
 * Filtruje liste walorow wedlug wybranego typu papieru
 * 
 */
class ComboBoxSelectionListener extends AbstractOrderHandler {

	final OrderEntryController form;
	
	public ComboBoxSelectionListener(OrderEntryController form, OrderEntryController owner) {
		super(owner);
		this.form = form;
	}

	@Override
	public void performAction(ActionEvent e) {
		// Read before the model is reloaded, so the earlier choice can be restored if the new list
		// still contains it.
		PasswordEntry pe = (PasswordEntry)view.getSecurityCombo().getSelectedItem();
		
		if (e.getSource() == view.getPaperTypeCombo()) {
		
			@SuppressWarnings("rawtypes")
			JComboBox cb= (JComboBox)e.getSource();   	
			
			if ((form.securitiesByType != null)&&(cb.getSelectedItem()!=null)) {
				
				// The HashSet drops duplicate entries, and its hash order, not the list order,
				// decides the order of items in the combo.
				Set<PasswordEntry> ps = new HashSet<PasswordEntry>();				

				List<PasswordEntry> p = (List<PasswordEntry>) form.securitiesByType.get(((PaperTypeItem)view.getPaperTypeCombo().getSelectedEntry()).getPaperType());
				
				// When the map has no entry for the type, ps stays empty, so the combo is emptied
				// below while form.securities keeps its old contents.
				if (p != null) {
				
				    ps.addAll(p);
				    
				    form.securities.clear();
				    form.securities.addAll(p);
				    
					if (p.contains(pe)) {
	
						view.getSecurityCombo().setValue(pe);
					}
				}
			
				view.getSecurityCombo().invalidate();
				if (view.getSecurityCombo().getModel() instanceof ComboListModel) {
					((ComboListModel)view.getSecurityCombo().getModel()).clearItems();
					((ComboListModel)view.getSecurityCombo().getModel()).setItemsFromArray(ps.toArray(new PasswordEntry[ps.size()]));
				}
				view.getSecurityCombo().validate();
				
			}											
		}
	}
}
