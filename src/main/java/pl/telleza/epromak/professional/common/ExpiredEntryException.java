package pl.telleza.epromak.professional.common;

// Thrown by ResponseCache when a requested cache element has expired and was removed.
@SuppressWarnings("serial")
public class ExpiredEntryException extends RuntimeException {
  /**
   * The cache that removed the expired element.
   */
  final ResponseCache cache;
  public ExpiredEntryException(ResponseCache cache) {
    this.cache = cache;
  }
}
