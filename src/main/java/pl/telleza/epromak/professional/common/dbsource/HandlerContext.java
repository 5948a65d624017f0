/*
 * Holds the per-message state shared by the dispatcher and its handlers: begin() resets it for
 * each incoming XDP or FIX message, handlers read the current message and resolved instrument and
 * append outgoing byte arrays, and the dispatcher takes those responses afterwards. One object is
 * reused for every message, so begin() must run before a handler sees it. The constructor flag
 * decides the optional parts: a statistics collector when it is true and stats are enabled, a
 * delayed-message holder when it is false and XDP push is on.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.util.Arrays;

import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.xdp.XdpMsg;

import quickfix.Message;

public class HandlerContext {
  public final boolean server;

  protected byte[][] pendingResponses = null;

  public Instrument2 groupInfo;

  protected XdpMsg currentMessage;

  public Message fixMessage;

  private boolean completed;

  public int changeCount = 0;

  public int position = 0;

  public StatsCollector statistics = null;

  public ItemHolder delayedMessages = null;


  public HandlerContext(boolean server) {
    this.server = server;
    if (server && MessageHandler.statEnabled) {
      statistics = new StatsCollector();
    }

    if (!server && MessageHandler.pushXdp) {
      delayedMessages = new ItemHolder();
    }

  }

  public HandlerContext begin(XdpMsg xdpMsg, Message fixMsg) {
    this.pendingResponses = null;
    this.currentMessage = xdpMsg;
    this.fixMessage = fixMsg;
    this.groupInfo = null;
    this.completed = false;

    if (statistics != null && xdpMsg != null) {
      statistics.record(xdpMsg);
    }
    
    enqueueDelayed(xdpMsg);
    return this;
  }
  
  /**
   * Queues the message for later replay only while the holder exists and is unflagged; null
   * messages and those named "XdpMsgUndef" are never queued.
   */
  private void enqueueDelayed(XdpMsg xdpMsg) {
    if (delayedMessages != null && !delayedMessages.isFlagged())
      if (xdpMsg != null)
        if (!"XdpMsgUndef".equals(xdpMsg.getDisplayName()))
          delayedMessages.getItems().add(xdpMsg);
  }

  protected void markCompleted() {
    completed = true;
    if (statistics != null) {
      statistics.enableFullMode();
    }
  }

  protected boolean isCompleted() {
    return completed;
  }

  public boolean hasResponses() {
    return pendingResponses != null;
  }

  /**
   * Hands the array over and resets to null, so a second call returns null until addResponse or
   * clearResponses runs.
   */
  public byte[][] takeResponses() {
    byte[][] result = pendingResponses;
    pendingResponses = null;
    return result;
  }

  /**
   * Leaves a shared empty array, so hasResponses() reports true while there are no entries.
   */
  public void clearResponses() {
    pendingResponses = MessageHandler.emptyMessages;
  }

  public void addResponse(byte[] response) {
    if (response != null) {
      if (pendingResponses == null) {
        pendingResponses = new byte[][]{response};
      } else {
        byte[][] oldResponses = pendingResponses;
        // Grows by one on each call: a third response copies two entries into a new three-slot
        // array, then the old array's slots are nulled.
        pendingResponses = Arrays.copyOf(oldResponses, oldResponses.length + 1);
        pendingResponses[oldResponses.length] = response;
        Arrays.fill(oldResponses, null);
      }
    }
  }

  public void addMessage(XdpMsg xdpMsg) {
    if (xdpMsg != null) {
      addResponse(xdpMsg.getBuffer());
    }
  }

  public void addMessages(XdpMsg[] xdpMsg) {
    if (xdpMsg != null) {
      for (int i = 0; i < xdpMsg.length; ++i) {
        XdpMsg message = xdpMsg[i];
        if (message != null) {
          addResponse(message.getBuffer());
          if (statistics != null) {
            statistics.record(message);
          }
        }
      }
    }
  }

  public Instrument2 getGroupInfo() {
    return groupInfo;
  }

  public XdpMsg getCurrentMessage() {
    return currentMessage;
  }

  /**
   * Time used by the dispatcher's delayed-flush check: the collector's maximum delay when
   * statistics exist, otherwise wall-clock milliseconds.
   */
  public long getTimestamp() {
    return statistics != null ? statistics.getMaxDelay() : System.currentTimeMillis();
  }

  /**
   * Reports are written only after markCompleted switched the collector to full mode; dropping the
   * collector afterwards stops all further recording.
   */
  public void flushStatistics() {
    if (statistics != null && statistics.isFullMode()) {
      MessageHandler.log.info("Write statistics.");
      statistics.writeReports();
      statistics = null;
    }
  }
}
