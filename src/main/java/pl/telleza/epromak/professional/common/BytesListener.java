/*
 * Receives byte messages, each either with a TimedValues callback or flagged as priority.
 */
package pl.telleza.epromak.professional.common;

public interface BytesListener {

    public void onMessage(byte[] data, TimedValues callback);

    public void onPriorityMessage(byte[] data);
}
