package pl.telleza.epromak.professional.common.common.util;

/**
 * Implementations react to a message known only by its scope string.
 */
public interface CacheCleaner {
  /**
   * Processes message.
   *
   * @param scope message scope
   */
  void onMessage(String scope);
}
