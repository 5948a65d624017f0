package pl.telleza.epromak.professional.common.common.util;

/**
 * Result of an asynchronous step (login, connection, window creation). Implementations override
 * one method of each pair: onComplete or onSuccess, and onError or onFailure; each pair's other
 * method hands on to it.
 */
public interface CompletionCallback {
  /**
   * The step finished.
   */
  default void onComplete() {
    onSuccess();
  }

  /**
   * The step failed.
   */
  default void onError() {
    onFailure();
  }

  default void onSuccess() {
    onComplete();
  }

  default void onFailure() {
    onError();
  }
}
