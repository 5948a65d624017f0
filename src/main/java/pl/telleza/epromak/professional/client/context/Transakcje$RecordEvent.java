package pl.telleza.epromak.professional.client.context;

import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;

public class Transakcje$RecordEvent extends ChangeEvent2 {

    /**
     * Only this package and subclasses can create events; the type passes unchanged to
     * ChangeEvent2.
     */
    protected Transakcje$RecordEvent(int type, Transakcje$Record record) {
        super(type, record);
    }
}
