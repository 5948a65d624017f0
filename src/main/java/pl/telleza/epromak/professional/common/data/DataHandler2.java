package pl.telleza.epromak.professional.common.data;

/**
 * Receives a block of raw data.
 */
public interface DataHandler2 {
    /**
     * The whole array is the block. No offset or length is passed alongside it.
     */
    void handle(byte[] data);
}
