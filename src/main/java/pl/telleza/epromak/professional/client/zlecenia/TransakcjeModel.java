/*
 * Keeps the transaction records for a table on top of CustomBaseModel, typed as Transakcje.Record.
 * onItems merges record events into the loaded array. Added records go in front unless one with
 * the same walor and numerNoty exists, and updates replace every record matching on those two
 * fields. A table-changed event with no key reloads everything.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.SortableRecord;
import pl.telleza.epromak.professional.client.context.Transakcje;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;

public class TransakcjeModel extends CustomBaseModel
{
	public TransakcjeModel(ClientContext context, String columns, String fieldNames, boolean cacheEnabled, int defaultLevel)
	{
		super(context, columns, fieldNames, cacheEnabled, defaultLevel, Transakcje.Record.class);
	}
	
	@Override
	public synchronized void onItems(ChangeEvent2[] chga)
	{
		for(int i=0; i<chga.length; i++)
		{
			if(chga[i] instanceof Transakcje.RecordEvent)
			{
				Transakcje.RecordEvent event =
					(Transakcje.RecordEvent)chga[i];
				Transakcje.Record value = (Transakcje.Record)event.primaryKey;
				
				// Records are loaded lazily on the first event. If loading still leaves them null,
				// the event is skipped.
				if(records == null)
					loadRecords();
				if(null != records)
				{
					switch(event.type)
					{
						// add the record unless it is already present
						case ChangeEvent2.TYPE_RECORD_ADDED:
						{
							boolean exists = false;
							
							// The pair of walor and numerNoty serves as the record identity for
							// both adding and updating.
							for(Transakcje.Record rec : (Transakcje.Record[])records)
							{
								if(
									rec.walor.equals(value.walor) && 
									rec.numerNoty.equals(value.numerNoty)
								)
								{
									exists = true;
									break;
								}
							}
							if(!exists)
							{
								// The new array is one slot longer than the current one and is
								// handed to prependRecord together with the new record.
								Transakcje.Record[] grownRecords = new Transakcje.Record[
									((Transakcje.Record[])records).length+1
								];
								
								prependRecord(grownRecords, value);
							}
							break;
						}
						// replace the matching record
						case ChangeEvent2.TYPE_RECORD_UPDATED:
						{
							// The loop does not stop at the first match, so every record with the
							// same key is replaced, and each gets its own refreshRow and
							// setModified call.
							for(int j=0; j<((Transakcje.Record[])records).length; j++)
								if(
									((Transakcje.Record[])records)[j] != null &&
									((Transakcje.Record[])records)[j].numerNoty.equals(value.numerNoty) && 
									((Transakcje.Record[])records)[j].walor.equals(value.walor)
								)
								{
									((Transakcje.Record[])records)[j] = value;
									refreshRow(j);
									setModified(true);
								}
							break;
						}
					}
				}
			}
			else if(chga[i].type == ChangeEvent2.TYPE_TABLE_CHANGED && chga[i].primaryKey == null)
			{
				// A table-wide change carries no record key, so the whole array is reloaded.
				loadRecords();
			}
		}
	}
	
	protected Transakcje.Record[] createRecordArray(int i)
	{
		return new Transakcje.Record[i];
	}
	
	protected SortableRecord[] newRowArray(int i)
	{
		return createRecordArray(i);
	}
}
