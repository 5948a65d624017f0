/*
 * Contract for reading and checking one identified record from a stream.
 */
package pl.telleza.epromak.professional.common;

import java.io.DataInputStream;

public interface StreamValidator {
    public boolean read(DataInputStream in, String id) throws java.io.IOException, ResyncRequiredException;
}
