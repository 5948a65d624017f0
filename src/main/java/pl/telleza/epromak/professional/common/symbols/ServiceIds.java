/*
 * Service identifiers read once from AppProperties when the class initializes, with 777, 987 and
 * 303 passed as defaults.
 */
package pl.telleza.epromak.professional.common.symbols;

import pl.telleza.epromak.professional.common.common.util.AppProperties;

public class ServiceIds {

	public static final int fixSvcId = AppProperties.getInt("FIX_SVC_ID", 777);
	public static final int dbsourceSvcId = AppProperties.getInt("DBSOURCE_SVC_ID", 987);
	public static final int bondspotSvcId = AppProperties.getInt("BONDSPOT_SVC_ID", 303);

}
