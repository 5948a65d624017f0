/*
 * Runs a worker thread that polls a message queue and routes each message to the handler
 * registered under its key, passing one shared HandlerContext through every call. For each message
 * dispatch() derives the raw bytes and a parsed XDP or FIX form, picks the key, drops blocked or
 * filtered instruments, may wait for a throttle delay, runs the handler and any replayed delayed
 * messages, forwards the resulting byte arrays to the snapshot writer and finally notifies the
 * "_AR_" handler. Between messages the loop may serialize session state, flush the "_DMH_"
 * handler's delayed output and write statistics. Map lookups and storing are guarded by the
 * dispatcher's own monitor, and when the loop ends all handlers are committed, reset and released
 * in that order.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import pl.telleza.epromak.professional.common.BytesListener;
import pl.telleza.epromak.professional.common.MessageQueue;
import pl.telleza.epromak.professional.common.MessageNode;
import pl.telleza.epromak.professional.common.PendingChanges;
import pl.telleza.epromak.professional.common.SnapshotThrottle;
import pl.telleza.epromak.professional.common.GroupRegistry;
import pl.telleza.epromak.professional.common.TimedValues;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.CacheCleaner;
import pl.telleza.epromak.professional.common.common.util.LookupTables;
import pl.telleza.epromak.professional.common.common.util.MessageConverter;
import pl.telleza.epromak.professional.common.symbols.ServiceIds;
import pl.telleza.epromak.professional.common.a.AppException;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.SerializeSnapshotEnum;
import pl.telleza.epromak.professional.util.Logf;
import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;
import pl.telleza.epromak.professional.xdp.XdpMsgUndef;
import pl.telleza.epromak.professional.market.data.InstrumentRecord;

import quickfix.FieldNotFound;
import quickfix.Message;
import quickfix.field.MsgType;

public class MessageDispatcher extends Thread {
  static Logf log = new Logf(MessageDispatcher.class);

  private final MessageQueue messageQueue;

  /**
   * Maps a message key to its handler: an XDP display name, "FixMsg" plus the FIX message type, a
   * decoded header, or internal keys such as "_AR_" and "_DMH_".
   */
  private final Map messageHandlers = new HashMap();


  private volatile boolean stopRequested = false;


  private MessageHandler sessionHandler;

  private final SnapshotThrottle snapshotFile;

  private final boolean generateSnapshot;

  private final MemDatabase sessionState;

  private final long snapshotIntervalMs;

  /**
   * Every processed message sets snapshotDue and a snapshot pass clears it, so an idle dispatcher
   * writes no further snapshots.
   */
  private long lastSnapshotTime = 0;
  private boolean snapshotDue = true;
  /**
   * Last position reported by a message callback; stored messages are tagged with it, and a file
   * snapshot is only written once it is known.
   */
  private TimedValues lastPosition = null;
  private long throttleMs = 0;

  private BytesListener snapshotWriter = null;

  private boolean stopped = isInterrupted();

  private boolean delayedEnabled;
  private long delayedFrequencyMs;

  private final boolean filterEnabled;

  private long lastDelayedCheck = System.currentTimeMillis();

  private long lastStatsTime = System.currentTimeMillis();
  private long messageCounter = 0;

  /**
   * Remarks of instrument records that were filtered out; later messages with the same remarks are
   * dropped until the end of the session clears the set.
   */
  private HashSet blockedIds = new HashSet();

  /**
   * The single context reused for every message; DispatcherCacheClearer reaches its
   * delayed-message holder through this field.
   */
  HandlerContext context = null;

  private PendingChanges syncRecovery;

  public MessageDispatcher(MessageQueue messageQueue, MessageHandler[] messageHandlers, SnapshotThrottle snapshotFile,
                           boolean generateSessionStateSnapshot, MemDatabase sessionState, boolean filterWrongRisk,
                           boolean delayedEnabled) {
    this.delayedEnabled = delayedEnabled;
    // The delayed flag becomes the context's server flag, which decides whether the context gets
    // statistics or a delayed-message holder.
    this.context = new HandlerContext(delayedEnabled);
    this.messageQueue = messageQueue;

    if (this.messageHandlers == null) {
      throw new NullPointerException("messageHandlers parameter must not be null!");
    }

    this.snapshotFile = snapshotFile;

    // Each handler is registered under its getMessageId(); a repeated id keeps only the last
    // handler.
    for (int i = 0; i < messageHandlers.length; ++i) {
      this.messageHandlers.put(messageHandlers[i].getMessageId(), messageHandlers[i]);
    }

    this.generateSnapshot = generateSessionStateSnapshot;
    if (generateSessionStateSnapshot && sessionState == null) {
      throw new NullPointerException("When generateSessionStateSnapshot is true, sessionState must not be null");
    }
    this.sessionState = sessionState;
    if (this.sessionState != null) {
      this.sessionState.setConfigSource(this.context);
    }
    
    // The factor is in seconds, clamped to 10..90; with the default 40 the interval below is 40000
    // ms plus 10 × a rounded value from 10 to 100, so 40100 to 41000 ms, and a configured 5 gives
    // 10100 to 11000 ms.
    int frequencyFactor = AppProperties.getInt("SessionSnapshotFrequency", 40);
    if (frequencyFactor < 10) {
      frequencyFactor = 10;
    }
    if (frequencyFactor > 90) {
      frequencyFactor = 90;
    }
    // randomized offset so that several dispatchers do not write snapshots at the same moment
    snapshotIntervalMs = frequencyFactor * 1000 + 10 * (int) Math.round(10D + 90D * Math.random());
    this.filterEnabled = filterWrongRisk;
    delayedFrequencyMs = AppProperties.getLong("DelayedMessagesFreq", 1000);
  }

  public synchronized void setSessionHandler(MessageHandler messageHandler) {
    this.sessionHandler = messageHandler;
  }

  /**
   * resetAll, releaseAll and commitAll each treat the session handler first, then every registered
   * handler; processMessage and run() call them in the commit, reset, release order.
   */
  public synchronized void resetAll() {
    if (sessionHandler != null) {
      sessionHandler.resetState();
    }

    for (Iterator it = messageHandlers.values().iterator(); it.hasNext(); ) {
      MessageHandler messageHandler = (MessageHandler) it.next();
      messageHandler.resetState();
    }
  }

  public synchronized void releaseAll() {
    if (sessionHandler != null) {
      sessionHandler.flushStore();
    }

    for (Iterator it = messageHandlers.values().iterator(); it.hasNext(); ) {
      MessageHandler messageHandler = (MessageHandler) it.next();
      messageHandler.flushStore();
    }
  }

  public synchronized void commitAll() {
    if (sessionHandler != null) {
      sessionHandler.commitStore();
    }

    for (Iterator it = messageHandlers.values().iterator(); it.hasNext(); ) {
      MessageHandler messageHandler = (MessageHandler) it.next();
      messageHandler.commitStore();
    }
  }

  /**
   * Only handlers outside this list are held back by the throttle delay in dispatch().
   */
  private boolean isStandardHandler(MessageHandler mh) {
    return  !(mh instanceof XdpMsg556Handler) &&
            !(mh instanceof  LogoutHandler) &&
            !(mh instanceof  OffersHandler) &&
            !(mh instanceof DtMessageHandler) &&
            !(mh instanceof StMessageHandler) &&
            !(mh instanceof Msg11003Handler) &&
            !(mh instanceof Msg11005Handler) &&
            !(mh instanceof IiMessageHandler) &&
            !(mh instanceof PapMessageHandler) &&
            !(mh instanceof AlertHandler) &&
            !(mh instanceof OfFlushHandler);
  }

  @Override
  public void run() {
    // One-slot array reused across messages; dispatch puts the raw buffer in slot 0 and
    // storeMessages nulls it after forwarding.
    byte[][] result = new byte[1][];
    while (!isStopped() && !isInterrupted()) {
      try {
        maybeWriteSnapshot(context);
        if (messageQueue == null) {
          throw new NullPointerException("queue parameter must not be null!");
        }
        dispatch(result, messageQueue.poll());
      } catch (Exception ex) {
        log.error(ex);
        interrupt();
        break;
      }
    }
    // Pending work is committed before handler state is reset and store connections are closed.
    commitAll();
    resetAll();
    releaseAll();
    log.info("Zatrzymano Message Dispatcher");
  }

  @SneakyThrows
  public void dispatch(byte[][] result, MessageNode message) {
      String jndiName = "";
	  byte[] bytes = null;
      XdpMsg xdp = null;
      Message fix = null;
      result[0] = null;
      MessageHandler messageHandler;
      String key = "";

      // The chained assignments take payloads in priority order: when bytes is set, xdp and fix
      // stay null and the bytes are parsed below; xdp is read only when bytes is null, fix only
      // when both are null. A node with none of them is ignored.
      if (message == null || ((bytes = message.bytes) == null && (xdp = message.source) == null && (fix = message.message) == null)) {
        return;
      }

      try {
        if (message.callback != null) {
          // Progress is logged when the callback's value is a multiple of 1000 for FIX messages or
          // 10000 for XDP, for example at 20000 for XDP.
          if (message.callback.getTimestamp() % (message.message != null ? 1000 : 10000) == 0) {
            long time = System.currentTimeMillis();
            log.info("Przetworzono %d komunikatow. Czas %d - %s", message.callback.getTimestamp(),  time - lastStatsTime,
                message.message != null ? "fix" : "xdp");
            lastStatsTime = time;
          }
            
        }

        if (xdp == null && fix == null && bytes != null) {
          xdp = XdpMsg.parse(bytes);
        } else if (xdp != null && bytes == null) {
          bytes = xdp.getBuffer();
        }
        if (fix != null) {
          // FIX messages are handled as their string form, keyed by "FixMsg" followed by the
          // MsgType header field; a missing field leaves the key empty.
          bytes = fix.toString().getBytes();
          try {
            key = "FixMsg" + fix.getHeader().getString(MsgType.FIELD);
          } catch (FieldNotFound ex) {
        	log.error("Blad pobierania typu komunikatu ", ex);
          }
       }
       // Resets the shared context for this message and may queue it as a delayed message; an XDP
       // key then replaces any FIX key.
       context.begin(xdp, fix);
       if (xdp != null) {
         key = xdp.getDisplayName();
       }

       // Messages without a callback are counted locally, and the counter restarts at a 580
       // message so the log shows counts per stream.
       if (message.callback == null) {
         messageCounter++;
         if (messageCounter % 1000 == 0) {
           long time = System.currentTimeMillis();
           log.info("Przetworzono %d komunikatow - klient. Czas %d ", messageCounter, time - lastStatsTime);
           lastStatsTime = time;
         }

         // 580: start of refresh or realtime stream
         if (xdp != null && xdp.getMsgType() == 580) {
           log.info("Komunikat XDP_START_REFRESH_OR_REALTIME %s ", xdp.toString());
           messageCounter = 0;
         }
       }
      } catch (XdpException ex) {
    	log.error(ex);
      }

      // Undefined XDP messages get their key from the decoded raw header instead of the display
      // name.
      if (xdp instanceof XdpMsgUndef) {
        key = jndiName = MessageConverter.decodeHeader(bytes, xdp);
      }


      if (context.currentMessage != null) {
        // 556 and 11556 are instrument records
        if (context.currentMessage.getMsgType() == 556 ||
            context.currentMessage.getMsgType() == 11556) {

          InstrumentRecord msg = (InstrumentRecord) context.currentMessage;
          // Instrument records from a source other than dbsourceSvcId are blocked when their
          // segment is another quotation or, with filtering on, their risk class or lot size is
          // unknown to the lookup tables; null bytes skips all handling below.
          if (context.currentMessage.getSequence() != ServiceIds.dbsourceSvcId)
          if (GroupRegistry.isOtherQuotation(msg.getSegment())
            || filterEnabled &&
                (
                 !LookupTables.getMarketCodes().containsKey(msg.getRiskClass()) ||
                 !LookupTables.getExchangeCodes().containsKey(String.valueOf(msg.getLotSize()))
                )
          ) {
            bytes = null;
            blockedIds.add(msg.getRemarks());
          }
        }
        else if (blockedIds.contains(context.currentMessage.getRemarks())) {
          bytes = null;
        }
      }

      if (bytes != null && filterEnabled && key != null && !key.startsWith("_"))
      if (context.groupInfo != null)
      if (context.currentMessage.getSequence() != ServiceIds.dbsourceSvcId)
      if (!LookupTables.getMarketCodes().containsKey(context.groupInfo.code) ||
          !LookupTables.getExchangeCodes().containsKey(context.groupInfo.decimals)) {
        bytes = null;
      }


      if (bytes != null) {
    	// The map is read under the monitor, but the throttle sleep happens outside it, so other
    	// synchronized calls are not held during the wait.
    	synchronized (this) {
    		  messageHandler = (MessageHandler) messageHandlers.get(key);
          }

    	  // hold the message back until it is throttleMs old
    	  if (messageHandler != null && throttleMs > 0 && isStandardHandler(messageHandler)) {
    		  long recvTime = xdp.getTime();
    		  long now = System.currentTimeMillis();

    		  if ((recvTime + throttleMs) > now) {
    			  // Sleeps until the message is throttleMs old, rounded up to a multiple of 10 ms:
    			  // with throttleMs 500 and 237 ms remaining, actionTime is 10 × (1 + 23) = 240
    			  // ms; outside 1..throttleMs it sleeps the full throttleMs.
    			  long actionTime =  10L * (1L + ((recvTime + throttleMs) - now)/10L);
    			  if (actionTime <= throttleMs && actionTime > 0)
    				  Thread.sleep(actionTime);
    			  else
    		          Thread.sleep(throttleMs);
    		  }
    	  }

        synchronized (this) {
          if (messageHandler != null) {
            try {
              // While a delayed-message holder exists and is not yet flagged, ordinary messages
              // were only queued by begin() and are not handled now; underscore keys are always
              // handled at once.
              if (context.delayedMessages == null || context.delayedMessages.isFlagged() || key.startsWith("_"))
                result = processMessage(messageHandler, bytes, xdp, result, false);
            }
            catch (AppException e) {
              // A handler AppException aborts this message: pending changes are resent and sent,
              // no results are stored and "_AR_" is not notified.
              log.error("Blad synchronizacji danych", e);
              if (syncRecovery != null) {
                syncRecovery.resendAll();
                syncRecovery.sendPending();
              }
              return;
            }
            // Once the holder is flagged, queued messages are replayed after the current one.
            replayDeferred(messageHandler, bytes, result, key.equals("FixMsgX"));
          }

          if (message.callback != null) {
            lastPosition = message.callback;
          }

          if (messageHandler != null && !(messageHandler instanceof OfFlushHandler)) {
            storeMessages(result);
          }
        }
        
        synchronized (this) {
          // The "_AR_" handler sees every message that passed filtering as a notification, so it
          // neither overwrites result slot 0 nor takes the context's responses.
          messageHandler = (MessageHandler) messageHandlers.get("_AR_");
        } 
        if (messageHandler != null) {
          processMessage(messageHandler, bytes, xdp, result, true);
        }
      }

      // Stopping through stopRequested waits for a message with the type flag set, whereas
      // requestStop() ends the loop at its next check.
      if (stopRequested && xdp != null && xdp.isTypeFlagSet()) {
        interrupt();
      }
  }    

  private void replayDeferred(MessageHandler source, byte[] bytes, byte[][] result, boolean notification) {
    // Each queued message is handled by the handler registered under its display name, or skipped
    // if there is none; a returned response array is forwarded at once, and the queue is emptied
    // afterwards.
    if (context.delayedMessages != null && context.delayedMessages.isFlagged() && context.delayedMessages.getItems().size() > 0) {
       List items = context.delayedMessages.getItems();
       for (Iterator it = items.iterator(); it.hasNext();) {
         XdpMsg xdpMsg = (XdpMsg) it.next();
         source = (MessageHandler) this.messageHandlers.get(xdpMsg.getDisplayName());
         if (source == null) {
           continue;
         }
         byte[][] replayed = processMessage(source, bytes, xdpMsg, result, notification);
         if (replayed != result) {
           storeMessages(replayed);
         }
       }
       context.delayedMessages.getItems().clear();
    }
  }

  private byte[][] processMessage(MessageHandler source, byte[] buffer, XdpMsg xdpMsg, byte[][] result, boolean notification) {
    this.context.currentMessage = xdpMsg;
    // On a reported sync failure all handler state is reset, connections released and the same
    // message handled once more; the session handler runs only after a successful handle.
    boolean ok = source.handle(buffer, context);

    if (source.isSyncFailed()) {
      resetAll();
      releaseAll();
      ok = source.handle(buffer, context);
    }

    if (sessionHandler != null && ok) {
      sessionHandler.handle(buffer, context);
    }

    this.snapshotDue = true;

    if (!notification) {
      result[0] = buffer;
    }

    // A message with the type flag set and a completed context ends the session: snapshot if due,
    // commit, reset, release and clearing of blocked ids. Otherwise collected responses replace
    // the caller's array, so a handler that added two buffers makes this return a two-element
    // array.
    if (xdpMsg != null && xdpMsg.isTypeFlagSet()) {
      if (context.isCompleted()) {
        log.info("Koniec sesji dla wszystkich serwisow");

        if (sessionState != null)
          sessionState.saveSnapshotIfDue();

        commitAll();
        resetAll();
        releaseAll();
        blockedIds.clear();
      }
    } else if (context.hasResponses() && !notification) {
      result = context.takeResponses();
    }

    return result;
  }

  private void maybeWriteSnapshot(HandlerContext context) {
    boolean differed = this.delayedEnabled;
    long now;

    // Runs only when snapshots are enabled, something was processed since the last one, and more
    // than snapshotIntervalMs passed; the absolute difference keeps a clock set backwards from
    // blocking snapshots.
    if (generateSnapshot && snapshotDue && Math.abs((now = System.currentTimeMillis()) - lastSnapshotTime) > snapshotIntervalMs) {
      byte[] sessionSnapshot = null;
      byte[] sessionStoreFile = null;

      if (snapshotWriter != null) {
        // Delayed output is forced out before the stream snapshot is serialized, and the regular
        // flush at the end of this method is then skipped.
        flushDelayed(context, true);
        differed = false;
        sessionSnapshot = sessionState.serialize(SerializeSnapshotEnum.STREAM);
      }

      if (snapshotFile != null) {
        if (snapshotFile != null && this.lastPosition != null) {
          // A file snapshot needs a known position and the throttle's approval for this time.
          if (snapshotFile.isDue(now)) {
            sessionStoreFile = sessionState.serialize(SerializeSnapshotEnum.FILE);
          } else {
        	log.info("Snapshot-Write-FILE - skipped.");
          }
        }
      }

      synchronized (this) {
        if (sessionSnapshot != null) {
          snapshotWriter.onPriorityMessage(sessionSnapshot);
        }
        if (sessionStoreFile != null) {
          snapshotFile.saveSnapshot(this.lastPosition, sessionStoreFile, now);
        }
      }
      lastSnapshotTime = now;
      snapshotDue = false;
    }

    // Outside snapshot passes, the delayed handler is flushed on its own timer when delayed
    // messages are enabled.
    if (differed) {
      flushDelayed(context, false);
    }

    // Called between messages, so statistics are written once the session has completed rather
    // than during handling.
    context.flushStatistics();
  }

  private void flushDelayed(HandlerContext context, boolean force) {
    // Without force it runs when context.getTimestamp() moved more than delayedFrequencyMs
    // (default 1000) past the last check. The "_DMH_" handler is called directly, bypassing
    // handle() and its access checks, with a context reset by begin(null, null); position and
    // changeCount are zeroed before and after so they reflect only this run. Exceptions are logged
    // and the check time still advances.
    if (force || context.getTimestamp() - lastDelayedCheck > delayedFrequencyMs) {
      MessageHandler delayedHandler = (MessageHandler) messageHandlers.get("_DMH_");
      try {
        context.position = 0;
        context.changeCount = 0;
        delayedHandler.processMessage(null, context.begin(null,  null));
        if (context.changeCount > 0)
          log.debug("Delayed: #msg/#pos/#chg %d/%d/%d", context.pendingResponses != null ? context.pendingResponses.length : 0, context.position,
              context.changeCount);
        context.position = 0;
        context.changeCount = 0;
        this.storeMessages(context.pendingResponses);
      } catch (Exception e) {
        log.error(e);
      }
      lastDelayedCheck = context.getTimestamp();
    }
  }

    private void storeMessages(byte[][] toStore) {
        // Forwards each non-null buffer with the last known position, then nulls the slots so the
        // reused result array starts empty.
        if (snapshotWriter != null && toStore != null)
            for (byte[] bytes : toStore) {
                if (bytes != null)
                    snapshotWriter.onMessage(bytes, lastPosition);
            }

        if (toStore != null)
            Arrays.fill(toStore, null);
    }

  public void requestStop() {
    stopped = true;
  }
  
  public boolean isStopped() {
    return stopped;
  }

  public void setSyncRecovery(PendingChanges syncRecovery) {
    this.syncRecovery = syncRecovery;
  }

  /**
   * The returned cleaner operates on this dispatcher's shared context.
   */
  public CacheCleaner createCacheCleaner() {
    return new DispatcherCacheClearer(this);
  }

}
