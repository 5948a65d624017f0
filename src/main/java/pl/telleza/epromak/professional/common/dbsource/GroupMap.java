package pl.telleza.epromak.professional.common.dbsource;

import java.util.HashMap;

/**
 * Map (key:String) grup.
*/
public class GroupMap extends HashMap {
}
