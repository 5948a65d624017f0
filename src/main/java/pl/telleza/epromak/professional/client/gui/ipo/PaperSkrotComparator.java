/*
 * Orders PapierIpoDTO entries by Skrot in natural String order for PapersLoader's sort. A null
 * Skrot comes before any non-null one, and two nulls compare equal.
 */
package pl.telleza.epromak.professional.client.gui.ipo;

import java.util.Comparator;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierIpoDTO;

class PaperSkrotComparator implements Comparator {

	final PapersLoader owner;
	
	PaperSkrotComparator(PapersLoader owner) {
		this.owner = owner;
	}
	
    public int compareSkrot(PapierIpoDTO o1, PapierIpoDTO o2) {
    	int result = 0;
        if(o1.getSkrot() != null){
            if(o2.getSkrot() != null){
                result = o1.getSkrot().compareTo(o2.getSkrot());
            }else{
                result = 1;
            }
        } else if(o2.getSkrot() != null){
            // papers without a short name go first
            result = -1;
        }
		return result;

    }

	/**
	 * Both arguments are cast to PapierIpoDTO, so an element of any other type throws
	 * ClassCastException.
	 */
	public int compare(Object o1, Object o2) {
		return compareSkrot((PapierIpoDTO)o1, (PapierIpoDTO)o2);
	}

}
