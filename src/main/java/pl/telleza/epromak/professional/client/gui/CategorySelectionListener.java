/*
 * Turns a click in the category tree into a new InstrumentListModel on the owning panel and shows
 * it in the panel's candidate table. The last path component is unwrapped first: an ItemNode
 * yields its descriptor, else its description as an alias, else its name. A MenuEntry, an alias, a
 * non-root String and the root String each pick a different model constructor. The display mode
 * comes from the panel's radio buttons, except the group lookup, which passes mode 0. The forex
 * label overrides all of this, and the model is loaded before it is handed to the table.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class CategorySelectionListener implements TreeSelectionListener {
   
   final InstrumentTablePanel owner;
    protected CategorySelectionListener(InstrumentTablePanel o)
    {
        owner=o;
    }
    
    @Override
    public void valueChanged(TreeSelectionEvent ev)
    {
        Object[] path = ev.getPath().getPath();
        int idx = owner.getSelectedType();
        
        // Set only when an ItemNode has no descriptor but has a description; it then becomes a
        // one-element key list for the model.
        String alias = null;
        if (path != null && path.length > 0)
        {
            Object pathComp = path[path.length - 1];
            if (pathComp instanceof ItemNode)
            {
                ItemNode treeNode = (ItemNode) pathComp;
                if (treeNode.getDescriptor() != null)
                    pathComp = treeNode.getDescriptor();
                else if (treeNode.getDescription() != null)
                    alias = treeNode.getDescription();
                else
                    pathComp = treeNode.getName();
            }
            if (pathComp instanceof MenuEntry)
            {
                MenuEntry entry = (MenuEntry) pathComp;
                owner.selection =
                        new InstrumentListModel(owner, idx, entry.getName());
            }
            else if (alias != null)
            {
                List key = new ArrayList();
                key.add(alias);
                owner.selection = new InstrumentListModel(owner, idx, key);
            }
            else if (pathComp instanceof String && path.length > 1)
            {
                String name = (String) pathComp;

                owner.selection = new InstrumentListModel(owner,
                        0,
                        InstrumentGroup.findByLabel(name));
            }
            else if (pathComp instanceof String && path.length == 1)
                owner.selection = new InstrumentListModel(owner, idx);
            
            // The forex node always gets the FOREX group model in mode 0; for any other node the
            // FOREX group name is removed from the model's item source, so forex entries stay out
            // of other categories.
            if (ev.getPath().getLastPathComponent().equals(MapTreeModel.forexLabel))
            	owner.selection = new InstrumentListModel(owner,
            			0, InstrumentGroup.FOREX);
            else if (owner.selection.itemSource != null)
            	owner.selection.itemSource.remove(InstrumentGroup.FOREX.name());
            // Loading comes before setModel so the table receives a filled model; reload is
            // protected, so a subclass can change how loading is done.
            reload();
            owner.categoryTable.setModel(owner.selection);
        }
    }
    
    protected void reload()
    {
    	owner.selection.load();
    }
}
