/*
 * Fills the receivables table from the per-day response and releases the controller's latch. On
 * failure it only counts down, leaving the table unchanged. On success it takes the earliest
 * maxDays dates in chronological order and adds one row per date. It then adds a total row with
 * the response's free-receivables total and the sum of the shown days' obtained amounts. Finally
 * it fits the table to the window, picks the display mode and counts down last, so loadData
 * returns only after the table is filled.
 */
package pl.telleza.epromak.professional.client.gui.naleznosci_szczegoly;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.NaleznosciNaDzienDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.NaleznosciWPodzialeNaDniDTO;

class NaleznosciCallback implements AsyncCallback<NaleznosciWPodzialeNaDniDTO>
{
	final NaleznSzczegolyController controller;
	final CountDownLatch latch;
	
	NaleznosciCallback(NaleznSzczegolyController controller, CountDownLatch latch)
	{
		this.controller = controller;
		this.latch = latch;
	}
	
	@Override
	public void onFailure(Throwable caught)
	{
		latch.countDown();
	}
	
	@Override
	public void onSuccess(NaleznosciWPodzialeNaDniDTO dto)
	{
		NaleznSzczegolyPanel panel = (NaleznSzczegolyPanel) controller.window.getDialogPanel();
		NaleznSzczegolyTableModel model = (NaleznSzczegolyTableModel) panel.getFormattedTable().getTableModel();
		
		Set<Date> tmp = dto.getNaleznosciNaDni().keySet();
		Set<Date> dates = new TreeSet<Date>();
		
		// Lowers the controller's maxDays to the number of dates; for example, maxDays 4 with 2
		// dates becomes 2.
		if (tmp.size() < controller.maxDays)
		{
			controller.maxDays = tmp.size(); 
		}
		
		int i = 0;
		//zapis w porzadku czasowym
		List<Date> orderedDates = new ArrayList<Date>();
		boolean insert = false;
		// Insertion sort: each date goes before the first listed date after it, or at the end; for
		// example, days 10, 8, 9 give [10], then [8, 10], then [8, 9, 10].
		for (Date date : tmp)
		{
			for (int j = 0; j < orderedDates.size(); ++j)
			{
				if(orderedDates.size() == 0 || orderedDates.get(j).after(date) == true)
				{
					orderedDates.add(j, date);
					insert = true;
					break;
				}
			}
			if(orderedDates.size() == 0 || insert == false) orderedDates.add(orderedDates.size(),  date);
			insert = false;
		}
		
		// Takes the first maxDays dates of the ascending list, so with 3 allowed and 5 returned,
		// the earliest 3 are kept.
		for (Date date : orderedDates)
		{
			dates.add(date);
			if(controller.maxDays == ++i) break;
		}
		
		
		BigDecimal razemRozl = BigDecimal.ZERO;
		// The TreeSet iterates in natural Date order, so rows are added chronologically.
		for (Date date : dates)
		{
			NaleznosciNaDzienDTO ndto = dto.getNaleznosciNaDni().get(date);
			model.setItem(new NaleznSzczegolyRow(date,  ndto));
			
			// Days with a null obtained amount are skipped in the sum.
			if(ndto.getUzyskane() != null)
			razemRozl = razemRozl.add(ndto.getUzyskane());
		
		}
		// The obtained total covers only the days shown; for example, shown amounts of 100 and 50
		// give 150.
		model.setItem(new NaleznSzczegolyRow(dto.getRazemWolneNaleznosci(), razemRozl));
		panel.getFormattedTable().fitComponentSize(controller.window, panel.getHeaderPanel().getPreferredSize().getHeight());
		// An empty response shows the table alone; otherwise switchMode(true, null) is used.
		if(dto.getNaleznosciNaDni().size() == 0)
		{
			panel.showTableOnly(controller.window);
		}
		else
		{
			panel.switchMode(true, null);
		}
		
		
		
		latch.countDown();
	}

	

	

	
}
