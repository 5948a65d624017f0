/*
 * Holds a list that starts empty and a flag that starts false; getItems returns the live list, so
 * callers fill it directly.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.util.ArrayList;
import java.util.List;

public class ItemHolder {

    private List	items;
    private boolean			flagged;
    
    public ItemHolder() {
        items = new ArrayList();
        flagged = false;
    }
    
    public List getItems() {
        return items;
    }
    public boolean isFlagged() {
        return flagged;
    }
    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }
}
