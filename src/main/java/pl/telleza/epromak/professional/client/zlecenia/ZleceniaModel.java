/*
 * Keeps the order records for a table on top of CustomBaseModel, typed as Zlecenia.Record and
 * keyed by idZlecenia. onItems loads records on the first event and prepends added orders whose id
 * is not already present. Updated orders replace each record with an equal id value, and a
 * table-changed event with no key reloads everything. getIdAt maps a record index back to its
 * order id.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.SortableRecord;
import pl.telleza.epromak.professional.client.context.Zlecenia;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;

public class ZleceniaModel extends CustomBaseModel
{
	public ZleceniaModel(ClientContext context, String columns, String fieldNames, boolean cacheEnabled, int defaultLevel)
	{
		super(context, columns, fieldNames, cacheEnabled, defaultLevel, Zlecenia.Record.class);
	}
	
	@Override
	public synchronized void onItems(ChangeEvent2[] chga)
	{
		for(int i=0; i<chga.length; i++)
		{
			if(chga[i] instanceof Zlecenia.RecordEvent)
			{
				Zlecenia.RecordEvent event = (Zlecenia.RecordEvent)chga[i];
				Zlecenia.Record value = (Zlecenia.Record)event.primaryKey;
				
				if(records == null)
					loadRecords();
				
				switch(event.type)
				{
				// add the record unless it is already present
				case ChangeEvent2.TYPE_RECORD_ADDED:
				{
					boolean exists = false;
					// Duplicates are detected with equals on the idZlecenia objects.
					for(Zlecenia.Record rec : (Zlecenia.Record[])records)
						if(rec.idZlecenia.equals(value.idZlecenia))
						{
							exists = true;
							break;
						}
					if(!exists)
					{
						
						// The new array is one slot longer than the current one and is handed to
						// prependRecord together with the new record.
						Zlecenia.Record[] grownRecords = new Zlecenia.Record[
							((Zlecenia.Record[])records).length+1
							];
						
						prependRecord(grownRecords, value);
					}
					break;
				}
				// replace the matching record
				case ChangeEvent2.TYPE_RECORD_UPDATED:
				{
					// Updates match by comparing the numeric id values with compareTo. Every
					// matching index is replaced and refreshed, not only the first.
					for(int j=0; j<((Zlecenia.Record[])records).length; j++)
						if(
							((Zlecenia.Record[])records)[j] != null &&
							0 == ((Zlecenia.Record[])records)[j].idZlecenia.getValue().compareTo(value.idZlecenia.getValue())
						)
						{
							((Zlecenia.Record[])records)[j] = value;
							refreshRow(j);
							setModified(true);
						}
					break;
				}
				}
			}
			else if(chga[i].type == ChangeEvent2.TYPE_TABLE_CHANGED && chga[i].primaryKey == null)
			{
				loadRecords();
			}
		}
	}
	
	@Override
	public Integer getIdAt(int ind)
	{
		Zlecenia.Record[] recs = ((Zlecenia.Record[])records);
		// The index is a position in the records array, the same order that refreshRow receives.
		return recs[ind].idZlecenia.getValue();
	}
	
	protected Zlecenia.Record[] createRecordArray(int i)
	{
		return new Zlecenia.Record[i];
	}
	
	protected SortableRecord[] newRowArray(int i)
	{
		return createRecordArray(i);
	}
}
