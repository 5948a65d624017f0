package pl.telleza.epromak.professional.client.utils;

import java.util.List;

/**
 * Obiekt, ktory ma liste wpisow
 *
 *
 */
public interface Entries {
       /**
        * Raw List, so the element type is left to implementors.
        */
       List getEntries();
}
