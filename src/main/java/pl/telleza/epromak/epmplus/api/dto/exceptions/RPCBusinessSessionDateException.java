/*
 * Business exception that carries a map from string keys to Date values beside its message, so a
 * handler catching it can read a date per key.
 */
package pl.telleza.epromak.epmplus.api.dto.exceptions;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class RPCBusinessSessionDateException extends RPCBusinessException {

    private static final long serialVersionUID = 2928327577078717492L;

    /**
     * TreeMap keeps the keys in natural string order, but the setter replaces the whole map, so
     * that ordering holds only until a caller installs its own map.
     */
    private Map<String, Date> datySesjiDlaGrup = new TreeMap<String, Date>();
    
    public RPCBusinessSessionDateException() {
    }

    public RPCBusinessSessionDateException(String message) {
        super(message);
    }

    /**
     * Returns the live map, so callers can add entries directly without calling the setter.
     */
    public Map<String, Date> getDatySesjiDlaGrup() {
        return datySesjiDlaGrup;
    }

    public void setDatySesjiDlaGrup(Map<String, Date> datySesjiDlaGrup) {
        this.datySesjiDlaGrup = datySesjiDlaGrup;
    }
}
