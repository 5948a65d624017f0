package pl.telleza.epromak.professional.common.memdb;

/** Komunikat o zmianie arkusza, przekazywany do obserwatora bazy. */
public class StatusNotification extends ChangeEvent2 {
    
    /**
     * Protected, so only this package and subclasses can create it.
     */
    protected StatusNotification(int what, String what2) { 
        super(what, what2); 
    }

}
