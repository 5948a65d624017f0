package pl.telleza.epromak.professional.client.date;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Filtr dostępności dat.
 * 
 */
public class DateFilter{

	/**
	 * The limit check cannot be switched off. Only setLimitDate sets it, and always to true.
	 */
	private boolean excludePast;
	private boolean limitEnabled;
	private List excludedDates;
	private Date limitDate;	


	/**
	 * Ustawia listę dat, które mają zostać wykluczone.
	 * @param excludedDates
	 */
	public void setExcludedDates(List excludedDates){
		this.excludedDates = excludedDates;
	}


	/**
	 * Wskazuje czy filtr powinien wykluczać daty minione.
	 * @param excludePast
	 */
	public void setExcludePast(boolean excludePast){
		this.excludePast = excludePast;
	}

	
	/**
	 * Ogranicza dostępność do dat nie późniejszych
	 * niż podana data.
	 * @param limitDate
	 */
	public void setLimitDate(Date limitDate){
		this.limitDate = limitDate;
		limitEnabled = true;
	}


	/**
	 * Definicja filtra.
	 * @param date
	 * @return true, gdy data jest dostępna
	 */
	public boolean isAvailable(Date date){
	   
		//Tworzę poniżej datę bieżącą
		Calendar now = Calendar.getInstance();
		// All three hour fields and AM_PM are cleared, so getTime rebuilds today's midnight from
		// none of them. Any time today therefore counts as not past.
		now.clear(Calendar.AM_PM);
		now.clear(Calendar.HOUR_OF_DAY);
		now.clear(Calendar.HOUR);
		now.clear(Calendar.MINUTE);
		now.clear(Calendar.SECOND);
		now.clear(Calendar.MILLISECOND);

		//Czy data jest na liście wykluczonych?
		if((excludedDates != null && excludedDates.contains(date))

		   //Czy wykluczana jest przeszłość?
		|| (excludePast && date != null && date.before(now.getTime()))

		   //Czy jest założone ograniczenie?
		|| (limitEnabled && date.after(limitDate))){

			// The limit uses a strict after, so a date equal to limitDate stays available.
			return false;
		}

		return true;
	}
	

}
