/*
 * Mutable holder for one bond's details: name (filled with the ISIN), current value and valuation
 * date. The bond panel fills it and ObligacjeDetailsPanel reads it, taking name directly because
 * it has no getter.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.obligacje_superike;

import java.math.BigDecimal;
import java.util.Date;

public class ObligacjeValuation {
	
        String name;
        BigDecimal value;
        Date date;
        
        public void setName(String name) {
        	this.name = name;	
        }
        
    	public BigDecimal getValue() {
    		return value;
		}
    	public void setValue(BigDecimal papierWartoscAktualna) {
    		value = papierWartoscAktualna;
    		
		}
        
        public void setDate(Date date) {
        	this.date = date;
        		
		}

		public Date getDate() {
			return date;
			
		}
   
}
