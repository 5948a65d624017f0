/*
 * Builds a request string from an optional "unregist;" prefix, then "pseudoIsins:" and "groups:"
 * sections, each added only when its buffer is non-null and non-empty, and throws if a length
 * check fails.
 */
package pl.telleza.epromak.professional.common.dbsource.stats;

public class RequestSerializer {
	private static int pseudoIsinsMinLength = 7;
    private static int unregistMinLength = 16;
	
	public static String serialize(StringBuffer pseudoIsins, StringBuffer groups, boolean unregist) throws Exception {
		
		String ret;
		
		StringBuffer str = new StringBuffer();
		
		if( unregist )
			str.append("unregist;");
		
		if( pseudoIsins != null && pseudoIsins.length() > 0 ) {
			str.append("pseudoIsins:");
			str.append(pseudoIsins);
		}
		
		if( groups != null && groups.length() > 0){
			str.append("groups:");
			str.append(groups);
		}
		
		ret = str.toString();

		// With unregist set and both buffers empty the result is "unregist;", 9 characters, not
		// above 16, so an exception is thrown.
		if( ( ret.contains("pseudoIsins:") && ret.length() > pseudoIsinsMinLength )
			|| ( ret.contains("groups:") && ret.length() > pseudoIsinsMinLength )
			|| ( ret.startsWith("unregist;") && ret.length() > unregistMinLength	) )
			return ret;
		else 
		 throw new Exception("Błąd serializacji requesta");

	}
}
