/*
 * Orders message headers by message date, ascending in the natural order of the date value;
 * ModelLoadTask passes itself in when it sorts the unpinned list after a load.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf;

import java.util.Comparator;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;

class DataKomunikatuComparator
		implements Comparator {

	final ModelLoadTask loader;
	
	DataKomunikatuComparator( ModelLoadTask plderLoader )
	{
		this.loader = plderLoader;
	}
	
	public int compareDate( InfoKomunikatHeaderDTO object1, InfoKomunikatHeaderDTO object2 )
	{
		int compare = 0;
		
		compare = object1.getDataKomunikatu().compareTo( object2.getDataKomunikatu() );
		
		return compare;
	}
	
	@Override
	public int compare( Object object1, Object object2 ) {
		// The raw Comparator takes Object, so both arguments are cast, and any other type throws
		// ClassCastException.
		return compareDate((InfoKomunikatHeaderDTO)object1,(InfoKomunikatHeaderDTO)object2);
	}
}
