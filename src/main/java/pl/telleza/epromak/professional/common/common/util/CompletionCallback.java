package pl.telleza.epromak.professional.common.common.util;

/**
 * What start and stop run is left entirely to implementations.
 */
public interface CompletionCallback {
  /**
   * Starts jobs.
   */
  void start();

  /**
   * Stops jobs.
   */
  void stop();
}
