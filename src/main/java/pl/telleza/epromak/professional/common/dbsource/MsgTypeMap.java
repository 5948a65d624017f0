package pl.telleza.epromak.professional.common.dbsource;

import java.util.HashMap;

/**
 * Map (key:Integer) komunikatów.
*/
public class MsgTypeMap extends HashMap {
}
