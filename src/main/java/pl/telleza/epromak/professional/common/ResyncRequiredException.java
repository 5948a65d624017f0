/*
 * Thrown by handlePacket() to end the connection and reset the stream position.
 */
package pl.telleza.epromak.professional.common;

public class ResyncRequiredException extends Exception {
}
