/*
 * Combo box that requires an ItemListModel and opens its popup on any key press, through a
 * PopupKeyListener added by both constructors. saveActionListeners and restoreActionListeners wrap
 * ViewHelper's detach and attach helpers, so the selection can be changed without firing action
 * listeners; they are meant to be called as a pair, save first.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.combo;

import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ItemListModel;

public class PopupComboBox extends JComboBox
{
        private ActionListener[] savedListeners;
        
        private PopupComboBox()
        {
            super();
            initKeyListener();
        }
        
        public PopupComboBox( ItemListModel model )
        {
            super(model);
            initKeyListener();
        }
        
        private void initKeyListener()
        {
            addKeyListener( new PopupKeyListener(this) );
        }
        
        /**
         * Casts the installed model, so installing any model that is not an ItemListModel makes
         * both this method and getModel throw ClassCastException.
         */
        public ItemListModel getTypedModel()
        {
            return (ItemListModel) super.getModel();
        }
        
        public ComboBoxModel getModel()
        {
            return getTypedModel();
        }
        
    	public Object getSelectedItem() 
    	{
    		return super.getSelectedItem();
    	}
        
        public void saveActionListeners()
        {
            // A second save before a restore overwrites the stored array with the empty one left
            // by the first save.
            savedListeners = ViewHelper.detachActionListeners(this);
        }
        
        public void restoreActionListeners()
        {
            ViewHelper.attachActionListeners( this, savedListeners );
        }
}
