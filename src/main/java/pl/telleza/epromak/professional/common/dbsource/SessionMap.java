package pl.telleza.epromak.professional.common.dbsource;

import java.util.HashMap;

/**
 * Map(key:String) połączeń. 
*/
public class SessionMap extends HashMap {
}
