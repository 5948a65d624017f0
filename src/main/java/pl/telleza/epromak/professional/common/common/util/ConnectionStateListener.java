package pl.telleza.epromak.professional.common.common.util;

/**
 * For listening for basic connection status.
 */
public interface ConnectionStateListener {
  /**
   * Called when state changes.
   *
   * @param connected true for connected state, false for disconnected state.
   */
  void onStateChanged(boolean connected);
}
