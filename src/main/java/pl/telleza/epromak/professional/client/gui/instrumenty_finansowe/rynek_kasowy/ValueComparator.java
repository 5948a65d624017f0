/*
 * Orders map keys by the values they map to, with empty values first when ascending, and breaks
 * ties by the keys themselves.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy;

import java.util.Comparator;
import java.util.Map;

/**
 * Value comparator
 */

      final class ValueComparator implements Comparator {

      	final Map values;
      	final boolean ascending;

      	ValueComparator(Map values, boolean ascending) {
      		this.values = values;
      		this.ascending = ascending;
      	}


      	public int compare(Object obj, Object obj1) {
      		int i = 0;
           
            // Every key compared must map to a non-null value. A value whose text is empty sorts
            // before a non-empty one.
            if (((Comparable)values.get(obj)).toString().length() == 0){
           	 		if (((Comparable)values.get(obj1)).toString().length() > 0) 
           	 			i = -1;
            } else {
           		if (((Comparable)values.get(obj1)).toString().length() == 0)
           			i = 1;
           		else {
           			// Values that cannot be compared count as equal, and the key tiebreak then
           			// decides.
           			try {
           				i = ((Comparable) values.get(obj)).compareTo(values.get(obj1));
           			} catch (Exception ex) {
           				i = 0;
           			}
           		}
            }
           
      		// Descending flips the empty-value rule too, so empties then come last. For example,
      		// with values a="" and b="5", ascending puts a first and descending puts b first.
      		int j = ascending ? i : -i;
      		// The tiebreaks use the reversed natural order of the keys, then their reversed text,
      		// whatever the direction.
      		if(j == 0 && (obj instanceof Comparable))
      			j = -(((Comparable)obj).compareTo(obj1));
      		if(j == 0)
      			j = -(obj.toString().compareTo(obj1.toString()));
      		return j;
      	}

      }
