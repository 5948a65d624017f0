/*
 * Lets the dispatcher's cache be cleared from outside: onMessage ignores its argument and, when
 * the dispatcher has a context, unflags and empties its delayed-message holder.
 */
package pl.telleza.epromak.professional.common.dbsource;

import pl.telleza.epromak.professional.common.common.util.CacheCleaner;

class DispatcherCacheClearer implements CacheCleaner {
  final MessageDispatcher dispatcher;

  DispatcherCacheClearer(MessageDispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }

  @Override
  public void onMessage( String snapshotCacheClearerJndi) {
    if (dispatcher.context != null) {
      MessageDispatcher.log.info("Czyszczenie danych cache");
      dispatcher.context.delayedMessages.setFlagged(false);
      dispatcher.context.delayedMessages.getItems().clear();
    }
  }

}
