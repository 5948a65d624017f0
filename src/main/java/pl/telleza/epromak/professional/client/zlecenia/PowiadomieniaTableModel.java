/*
 * Shows notifications as a read-only Swing table, newest first, with five display cells per row
 * and a parallel list of each notification's full parameter map. Column headers come from the
 * name, and initial rows are read from a reader over the client context. The model then listens to
 * that context, and onItems prepends each pushed notification whose id is not yet held. The rows
 * array and the records list are always prepended together, so table row i and getRecord(i)
 * describe the same notification.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import javax.swing.table.DefaultTableModel;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.ContextReader;
import pl.telleza.epromak.professional.client.context.NotificationEvent;
import pl.telleza.epromak.professional.client.context.NotificationLabel;
import pl.telleza.epromak.professional.client.context.NotificationParams;
import pl.telleza.epromak.professional.client.utils.ItemListParser;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.Listener;

public class PowiadomieniaTableModel extends DefaultTableModel implements Listener
{
	/**
	 * Fixed at five, matching the five label fields copied into every row; static, so it is shared
	 * by all instances.
	 */
	private static int columnCount = 5;
	private Object[][] rows;
	private ArrayList records;
	protected ContextReader context;
	private ClientContext clientContext;
	private String name;
	
	public PowiadomieniaTableModel(String name, ClientContext ctx, boolean toClear)
	{
		// Header labels are the first column parsed out of the name string.
		String labels[] = ItemListParser.firstColumn(name);
		setColumnIdentifiers(labels);
		this.name = name;
		ctx.getRpcNotifications();
		records = new ArrayList();
		context = ctx.createReader();
		// The initial load runs before the listener is registered, so events are only merged into
		// an already filled table.
		reload(toClear);
		ctx.addListener(this);
		clientContext = ctx;
	}

	public void setContext(ClientContext newContext)
	{
		// Deregistering from the old context first means its events can no longer prepend rows
		// after the switch.
		clientContext.removeListener(this);
		clientContext = newContext;
		context = newContext.createReader();
		reload(false);
		newContext.addListener(this);
	}
	
	public void reload(boolean toClear)
	{
		// Both stores are reset first, so toClear true leaves an empty table while still firing
		// the change below.
		rows = new Object[0][columnCount];
		records.clear();
		if(!toClear)
		{
			NotificationParams[] notifications = (NotificationParams[]) context.getAllOf(NotificationParams.class);
			Object[] row = new Object[5];
			if(notifications != null)
			{
				// Walking the array backwards while prepending leaves notifications[0] on top. The single row
				// buffer can be reused because prependRow copies its values.
				for(int j = notifications.length-1; j >= 0; j--)
				{
					row[0] = notifications[j].params.get(NotificationLabel.TYP.getLocalizedText());
					row[1] = notifications[j].params.get(NotificationLabel.ZDARZENIE.getLocalizedText());
					row[2] = notifications[j].params.get(NotificationLabel.RACHUNEK.getLocalizedText());
					row[3] = notifications[j].params.get(NotificationLabel.NAGLOWEK.getLocalizedText());
					row[4] = notifications[j].params.get(NotificationLabel.CZAS.getLocalizedText());
					prependRow(row);
					records.add(0, notifications[j].params);
				}
			}
		}
		// A full data-changed event is fired even when the table was just cleared, so views drop
		// any old rows.
		fireTableDataChanged();
	}

	public int getRowCount()
	{
		if(rows == null)
		{
			return 0;
		}
		else
		{
			return rows.length;
		}
	}

	public int getColumnCount()
	{
		return columnCount;
	}
		
	// new rows go to the top of the table
	public void prependRow(Object[] row)
	{
		// Each call copies the whole array into one longer by one. For example, with 3 rows the
		// old row 0 moves to index 1 and the new row lands at index 0, giving 4 rows.
		Object[][] temp = new Object[rows.length+1][columnCount];
		if(rows.length>=1)
		{
			for(int i = 0; i < rows.length; i++)
			{
				for(int j = 0; j < columnCount; j++)
				{
					temp[i+1][j] = rows[i][j];
				}
			}
		}		
		for(int i = 0; i < columnCount; i++)
		{
			temp[0][i] = row[i];
		}
		rows = temp;
	}

	public Object getValueAt(int row, int col)
	{
		if(rows != null)
		{
			return rows[row][col];
		}
		else
		{
			return null;
		}
	}

	@Override
	public void onItems(ChangeEvent2[] changes)
	{
		// Counts the rows accepted in this batch. Since each one goes to index 0, the new block
		// always spans rows 0 to newRow-1.
		int newRow = 0;
		for(int i=0; i<changes.length; i++)
		{
			if(changes[i] instanceof NotificationEvent)
			{
				NotificationEvent event = (NotificationEvent)changes[i];
				NotificationParams value = (NotificationParams)event.primaryKey;
				// Only pushed (type 64) events add rows, the type the notification cache posts. A
				// notification whose ID_POWIADOMIENIA is already held is skipped.
				if(ChangeEvent2.TYPE_DANE_PUSH == event.type)
				{
					Object[] row = new Object[5];
					row[0] = value.params.get(NotificationLabel.TYP.getLocalizedText());
					row[1] = value.params.get(NotificationLabel.ZDARZENIE.getLocalizedText());
					row[2] = value.params.get(NotificationLabel.RACHUNEK.getLocalizedText());
					row[3] = value.params.get(NotificationLabel.NAGLOWEK.getLocalizedText());
					row[4] = value.params.get(NotificationLabel.CZAS.getLocalizedText());
					// The id check runs against records, which is updated right after each
					// prepend, so a repeat within the same batch is also skipped.
					if(!containsId((Integer) value.params.get(NotificationLabel.ID_POWIADOMIENIA.getLocalizedText())))
					{
						prependRow(row);
						records.add(0, value.params);
						newRow++;
					}
				}
			}
		}
		if(newRow > 0)
		{
			// For example, three accepted notifications produce an insert event for rows 0 to 2.
			fireTableRowsInserted(0, newRow - 1);
		}
	}

	public Map getRecord(int i)
	{
		Map temp = null;
		// Returns null for a negative index or an empty list instead of reading the list.
		if(i >= 0 && !records.isEmpty())
		{
			temp = (Map) records.get(i);
		}
		return temp;
	}

	public String getName()
	{
		return name;
	}

	public boolean isCellEditable(int row, int col)
	{
		return false;
	}
	
	public boolean containsId(Integer id)
	{
		for(int i=0; i < records.size(); i++)
		{
			// Objects.equals lets a null id match a record that has no id value.
			if(Objects.equals(id, (Integer) ((Map) records.get(i)).get(NotificationLabel.ID_POWIADOMIENIA.getLocalizedText())))
			{
				return true;
			}
		}
		return false;
	}
}
