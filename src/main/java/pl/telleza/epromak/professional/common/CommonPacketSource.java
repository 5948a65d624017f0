/*
 * Runs a background thread that keeps a streaming HTTP connection to a packet server open, reads
 * typed binary packets from it and hands their payloads to a DataHandler2 sink. run() loops: it
 * picks the server or a pending redirect, logs in with a form POST or opens a raw connection, then
 * calls read(), which calls handlePacket(), once per packet until it returns false or throws.
 * handlePacket() checks each data packet against its checksum and saves the last NPI number and
 * time, which the next connection URL reports back. It also keeps the shared resyncPending and
 * permissions state that decides when a ResyncRequiredException ends a connection. Between
 * connections the loop sleeps a randomized delay, and after three failures in a row it moves to
 * the next server.
 */
package pl.telleza.epromak.professional.common;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.zip.GZIPInputStream;

import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.CacheCleaner;
import pl.telleza.epromak.professional.common.common.util.ConnectionStateListener;
import pl.telleza.epromak.professional.common.common.util.DelimitedList;
import pl.telleza.epromak.professional.common.common.util.QueryParam;
import pl.telleza.epromak.professional.common.common.util.TimeoutUtil;
import pl.telleza.epromak.professional.common.common.util.UrlBuilder;
import pl.telleza.epromak.professional.common.data.DataHandler2;
import pl.telleza.epromak.professional.common.extra.LoginAndPassword;
import pl.telleza.epromak.professional.common.memdb.OfferPermissions;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Implements StreamValidator through read(), which run() calls repeatedly on the open stream; most
 * fields below carry state from one packet, or one connection, to the next.
 */
public class CommonPacketSource extends Thread implements StreamValidator {
   static Logf log = new Logf(CommonPacketSource.class);
   /**
    * Set by requestStop(); checked by the connection loop and by handlePacket(), which then ends
    * the connection at the next packet that is not one of the four types tested before it.
    */
   private boolean stopRequested = this.isInterrupted();
   /**
    * Type byte of the last packet read; run() checks it after a ResyncRequiredException to decide
    * whether to wait 20 seconds.
    */
   private byte packetType;
   /**
    * Current server base URL; replaced from servers after three failed connections in a row.
    */
   private String serverUrl = "http://127.0.0.1:8001";
   /**
    * Set by a redirect packet and used once for the next connection; while it is set, run() skips
    * its sleep before reconnecting.
    */
   private String redirectUrl = null;
   /**
    * Token from a redirect packet; sent once as the third query parameter, and it marks the next
    * connection as redirected.
    */
   private String pendingToken = null;
   private final RotatingList servers;
   /**
    * Consecutive failed connection attempts; reset when three are reached or after ten packets
    * arrive on one connection.
    */
   private int failedConnections = 0;
   private DataHandler2 packetSink = null;
   private final boolean logTimestamps;
   /**
    * Sent as the first query parameter; mode 1 also enables the random extra delay and the
    * on-screen messages.
    */
   private final int mode;
   private final boolean useProxy;
   private DataInputStream inputStream = null;
   /**
    * Stream position from the last packet that carried an NPI; sent with its time in the next
    * connection URL and reset to -1 after a resync.
    */
   private int lastNpi = -1;
   private long lastNpiTime = -1L;
   private final LoginAndPassword credentials;
   private Reloadable reloadable;
   private boolean showErrorMessages;
   /**
    * Last permissions received; a change sets resyncPending.
    */
   private OfferPermissions permissions = null;
   /**
    * Packets read on the current connection; reset on each connect.
    */
   private int packetsReceived = 0;
   /**
    * While true, the next packet of type 0 or 1 throws ResyncRequiredException, which closes the
    * connection; packet types 3 and 8, and each new connection, clear it.
    */
   private boolean resyncPending = false;
   private CacheCleaner cacheCleaner;
   private ConnectionStateListener connectionListener;
   private Restartable restartable;
   private ProgressListener progressListener;

   /**
    * Takes the first server from the rotation at once, so a rotation that yields null or an empty
    * string fails with IllegalArgumentException before any field is set.
    */
   public CommonPacketSource(int mode, RotatingList servers, boolean logTimestamps, LoginAndPassword credentials) {
      String server = servers.next();
      if(server != null && !server.equals("")) {
         this.mode = mode;
         this.serverUrl = server;
         this.servers = servers;
         this.logTimestamps = logTimestamps;
         this.useProxy = AppProperties.getBoolean("EnableHTTPProxy", false);
         this.showErrorMessages = AppProperties.getBoolean("ConnectionErrorMessages", true);
         this.credentials = credentials;
      } else {
         throw new IllegalArgumentException("availableServers: empty");
      }
   }

   /**
    * Builds a UTF-8 form body login=...&password=..., with each name and value URL-encoded; null
    * inputs become empty strings, and if the byte conversion fails an empty array is returned.
    */
   private static byte[] encodeCredentials(String login, String password) {
      StringBuffer buffer = new StringBuffer(128);
      if(login == null) {
         login = "";
      }

      if(password == null) {
         password = "";
      }

      try {
         buffer.append(URLEncoder.encode("login", "UTF-8"));
         buffer.append("=");
         buffer.append(URLEncoder.encode(login, "UTF-8"));
         buffer.append("&");
         buffer.append(URLEncoder.encode("password", "UTF-8"));
         buffer.append("=");
         buffer.append(URLEncoder.encode(password, "UTF-8"));
      } catch (UnsupportedEncodingException e) {
         log.error(e);
      }

      byte[] body = new byte[0];

      try {
         body = buffer.toString().getBytes("UTF8");
      } catch (UnsupportedEncodingException e) {
         log.error(e);
      }

      return body;
   }

   /**
    * Connection loop that ends on requestStop(), on interruption, after a restart hand-off, or
    * after any unexpected exception, which interrupts the thread.
    */
   @Override
   public void run() {
      String server = "";
      Random random = new Random();

      while(!this.isStopRequested() && !this.isInterrupted()) {
         try {
            int resyncDelay = 0;

            try {
               // Three failures in a row switch to the next server; with a Restartable set, the
               // restart replaces this loop entirely.
               if(this.failedConnections >= 3) {
                  this.serverUrl = this.servers.next();
                  this.failedConnections = 0;
                  if(this.restartable != null) {
                     // the restarted source takes over, this thread ends
                     this.restartable.restart();
                     break;
                  }
               }

               server = this.serverUrl;
               // A pending token or redirect marks this connection as redirected, which skips the
               // login POST.
               byte redirected = 0;
               String token = "";
               if(this.pendingToken != null) {
                  token = this.pendingToken == null?"":this.pendingToken;
                  this.pendingToken = null;
                  redirected = 1;
               }

               if(this.redirectUrl != null) {
                  server = this.redirectUrl;
                  this.redirectUrl = null;
                  redirected = 1;
               }

               this.notifyStatus(server, 1);
               log.info("Laczenie z serwerem: " + server);
               // Query values in order: mode, client version, token (empty unless one was
               // pending), last NPI time and last NPI, so the server can resume; both NPI values
               // are -1 on the first connection and after a resync.
               URL url = UrlBuilder.buildUrl(server, new QueryParam[]{new QueryParam("", String.valueOf(this.mode)), new QueryParam("", "1.0"), new QueryParam("", token), new QueryParam("", String.valueOf(this.lastNpiTime)), new QueryParam("", String.valueOf(this.lastNpi))});
               URLConnection connection;
               // The credentials POST is used only for a connection that is not redirected;
               // redirected connections and sessions without credentials open a raw connection
               // instead.
               if(redirected == 0 && this.credentials != null) {
                  // log in by posting the credentials as a form
                  byte[] body = encodeCredentials(this.credentials.login, this.credentials.password);
                  connection = url.openConnection();
                  TimeoutUtil.setTimeouts(connection, 40000);
                  connection.setUseCaches(false);
                  connection.setAllowUserInteraction(false);
                  connection.setDoInput(true);
                  connection.setDoOutput(true);
                  connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                  // Length of the UTF-8 body in bytes, not characters.
                  connection.setRequestProperty("Content-length", String.valueOf(body.length));
                  if(this.credentials.optionalHttpCookieValue != null) {
                     connection.setRequestProperty("Cookie", this.credentials.optionalHttpCookieValue);
                  }

                  if(this.credentials.optionalHttpUserAgentValue != null) {
                     connection.setRequestProperty("User-Agent", this.credentials.optionalHttpUserAgentValue);
                  } else {
                     connection.setRequestProperty("User-Agent", "epmProfessional");
                  }

                  connection.setRequestProperty("Connection", "close");
                  connection.connect();
                  BufferedOutputStream output = null;

                  try {
                     output = new BufferedOutputStream(connection.getOutputStream());
                     output.write(body);
                     output.flush();
                  } finally {
                     if(output != null) {
                        try {
                           output.close();
                        } catch (IOException e) {
                           ;
                        }
                     }
                  }
               } else {
                  // Only this path notifies the connection listener; the POST path does not.
                  connection = RawHttpConnection.open(url, this.useProxy);
                  connection.connect();
                  if(this.connectionListener != null) {
                     this.connectionListener.onStateChanged(true);
                  }
               }

               log.info("Polaczono z serwerem: " + server);
               // Counted afresh so the ten-packet rule in handlePacket() applies per connection.
               this.packetsReceived = 0;
               this.inputStream = new DataInputStream(new BufferedInputStream(connection.getInputStream()));
               this.notifyStatus(server, 0);
               // A new connection starts without a pending resync.
               this.resyncPending = false;

               // read packets until the server ends the stream
               while(!this.isInterrupted() && this.read(this.inputStream, token)) {
               }
            } catch (MalformedURLException e) {
               // Failures are reported as status 1 and counted toward the three-failure server
               // switch.
               this.notifyStatus(server, 1);
               ++this.failedConnections;
               if(this.mode == 1) {
                  log.error("Wystapil blad polaczenia z serweram epmProfessionalSrvXdp:", e);
               } else {
                  log.error(e);
               }
            } catch (IOException e) {
               this.notifyStatus(server, 1);
               ++this.failedConnections;
               if(this.mode == 1) {
                  log.error("Wystapil blad polaczenia z serweram epmProfessionalSrvXdp:", e);
                  e.getMessage();
               } else {
                  log.error(e);
               }
            } catch (ResyncRequiredException e) {
               // A resync triggered by a type 1 packet waits at least 20 seconds; any resync
               // forgets the stream position, so the next URL sends -1.
               if(this.packetType == (byte)1) {
                  resyncDelay = 20000;
               }

               this.lastNpi = -1;
               this.lastNpiTime = -1L;
            } finally {
               // Runs after every attempt, successful or not: the stream is closed and dropped,
               // then reloadable.reload() is called.
               try {
                  if(this.inputStream != null) {
                     this.inputStream.close();
                  }
               } catch (IOException e) {
                  ;
               } finally {
                  this.inputStream = null;
                  if(this.reloadable != null) {
                     this.reloadable.reload();
                  }
               }
            }

            try {
               // No wait before following a redirect, and none once interrupted.
               if(this.redirectUrl == null && !this.isInterrupted()) {
                  int delay = 0;
                  if(this.mode == 1) {
                     DelayRange range = this.readDelayRange();
                     // With the default 10-20, nextInt(11) gives 0..10, so the delay is 10000 to
                     // 20000 ms.
                     delay = 1000 * (range.min + random.nextInt(1 + range.max - range.min));
                  }

                  if(resyncDelay > 0) {
                     // A resync delay only raises the wait: a random 15000 ms becomes 20000 ms.
                     delay = Math.max(delay, resyncDelay);
                     resyncDelay = 0;
                  }

                  if(delay > 0) {
                     Thread.sleep((long)delay);
                  }

                  // Every reconnect also waits 3000 to 7990 ms, that is 3000 plus 0..499 times 10.
                  Thread.sleep((long)(3000 + 10 * random.nextInt(500)));
               }
            } catch (InterruptedException e) {
               // Restores the interrupt flag so the loop condition ends the thread.
               log.error(e);
               this.interrupt();
            }
         } catch (Exception e) {
            // Any other exception stops the thread instead of retrying.
            log.error(e);
            this.interrupt();
         }
      }

      log.info("Zatrzymano Common Packet Message Source");
   }

   /**
    * Status 1 means connecting or failed, 0 means connected; only the status reaches the listener.
    */
   protected void notifyStatus(String server, int status) {
      if(this.progressListener != null) {
         this.progressListener.onProgress(status);
      }

   }

   /**
    * One-shot request to the current server with no query parameters; it handles exactly one
    * packet and returns true whenever no exception occurs, even if that packet ended the session.
    */
   public boolean connect(CacheCleaner callback) {
      try {
         URLConnection connection = RawHttpConnection.open(UrlBuilder.buildUrl(this.serverUrl, new QueryParam[0]), this.useProxy);
         connection.connect();
         this.handlePacket(new DataInputStream(new BufferedInputStream(connection.getInputStream())), (String)null, callback);
         return true;
      } catch (IOException e) {
         // An IOException is logged at info level, other failures at error level with the trace;
         // the logged URL comes from the PacketServerURL property, not from serverUrl.
         log.info("Blad polaczenia do serwera " + AppProperties.getWithDefault("PacketServerURL", "http://127.0.0.1:8001"));
         return false;
      } catch (Exception e) {
         log.error("Blad polaczenia do serwera " + AppProperties.getWithDefault("PacketServerURL", "http://127.0.0.1:8001"), e);
         return false;
      }
   }

   /**
    * No callback is passed here, so a forced-offline packet received through the connection loop
    * notifies no CacheCleaner.
    */
   @Override
   public boolean read(DataInputStream stream, String token) throws IOException, ResyncRequiredException {
      return this.handlePacket(stream, token, (CacheCleaner)null);
   }

   /**
    * Reads one packet starting with its type byte and returns true to keep reading or false to end
    * the connection; the first five tested types consume or stop the stream, and every other type
    * has a fixed header and a checked payload.
    */
   public boolean handlePacket(DataInputStream stream, String token, CacheCleaner callback) throws IOException, ResyncRequiredException {
      int read = -1;
      long npi = -1L;
      this.packetType = stream.readByte();
      boolean result;
      // Redirect packet: the rest of the stream, up to 2048 bytes, is UTF-8 lines holding an
      // optional redirect URL and token, stored for the next connection.
      if(this.packetType == 82) {
         ByteArrayOutputStream buffer = new ByteArrayOutputStream(1024);
         int count = 0;

         while((read = stream.read()) != -1) {
            buffer.write(read);
            ++count;
            // Throws on the 2049th byte, so the buffer stays bounded when the stream does not end.
            if(count > 2048) {
               throw new IOException("Redirect request too long");
            }
         }

         buffer.close();
         BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(buffer.toByteArray()), "UTF8"));

         String line;
         while((line = reader.readLine()) != null) {
            if((line = line.trim()).startsWith("EDIRECT:")) {
               this.redirectUrl = line.substring("EDIRECT:".length()).trim();
            } else if(line.startsWith("TOKEN:")) {
               this.pendingToken = line.substring("TOKEN:".length()).trim();
            }
         }

         if(this.cacheCleaner != null) {
            this.cacheCleaner.onMessage(null);
         }

         // Ends this connection so run() reconnects with the stored values.
         result = false;
      } else if(this.packetType == 84) {
         log.info("Blad polaczenia - blad rejestracji tokena.");
         // Server text replaces the built-in message when present.
         String message = readServerMessage(stream);
         if(message == null) {
            message = "B\u0142\u0105d po\u0142\u0105czenia: b\u0142\u0105d rejestracji tokena.";
         }

         // This message needs both mode 1 and showErrorMessages; the login failure below needs
         // only mode 1.
         if(this.mode == 1 && this.showErrorMessages) {
            InfoFrame.display("", message, "", 7000L);
         }

         result = false;
      } else if(this.packetType == 73) {
         log.info("Blad polaczenia - niepoprawny login lub haslo.");
         String message = readServerMessage(stream);
         if(message == null) {
            message = "B\u0142\u0105d po\u0142\u0105czenia: niepoprawny login lub has\u0142o.";
         }

         if(this.mode == 1) {
            InfoFrame.display("", message, "", 7000L);
         }

         result = false;
      } else if(this.packetType == 79) {
         log.info("Wymuszenie trybu offline.");
         String message = readServerMessage(stream);
         if(message != null && this.mode == 1) {
            InfoFrame.display("", message, "", 7000L);
         }

         // Delivers an empty record stamped with the current time before going offline.
         byte[] record = RecordBuilder.buildRecord("", System.currentTimeMillis(), (byte[])null);
         this.deliverPacket(record);
         // Interrupting ends the run loop, so after a forced offline the source does not
         // reconnect.
         this.interrupt();
         if(callback != null) {
            callback.onMessage(null);
         }

         result = false;
      } else if(this.packetType == 80 || this.isStopRequested()) {
         // An offline packet, or any later packet after requestStop(), interrupts the thread and
         // ends the connection.
         log.info("Otrzymano komunikat P_OFFLINE");
         this.interrupt();
         result = false;
      } else {
         // Header after the type byte: time, payload size, an unused long and the expected
         // checksum.
         long time = stream.readLong();
         int size = stream.readInt();
         stream.readLong();
         long checksum = stream.readLong();
         Checksums.xorMix(this.packetType, time, size);
         // readBytes rejects a negative size and throws EOFException if the stream ends early.
         byte[] data = readBytes(stream, size);
         long computed = Checksums.adler32Checksum(data);
         // A mismatch is an IOException, which run() counts as a failed connection.
         if(computed != checksum) {
            throw new IOException("Stream error - invalid data!");
         }

         int length = data.length;
         if(this.logTimestamps) {
            String stamp = null;
            if(stamp == null) {
               stamp = "" + (new Date(time)).toString();
            }

            log.info(stamp);
         }

         // Packet types 0, 2, 3 and 7 end with the NPI written twice plus its time; the two copies
         // must match, and the values are kept for the next connection URL.
         switch(this.packetType) {
         case 0:
            npi = (long)stream.readInt();
            if(npi != (long)stream.readInt()) {
               throw new IOException("Stream error - invalid NPI!");
            }

            long npiTime0 = stream.readLong();
            this.lastNpi = (int)npi;
            this.lastNpiTime = npiTime0;
            length = 0;
            // Thrown before the payload is delivered; run() then clears the saved position, so the
            // next connection sends -1.
            if(this.resyncPending) {
               throw new ResyncRequiredException();
            }

            // First type 0 packet of a mode 1 session with a token: sets permissions, delivers an
            // empty record and sets resyncPending, so the next packet of type 0 or 1 forces a
            // reconnect.
            if(this.mode == 1 && this.permissions == null && token != null && token.length() > 0) {
               this.permissions = new OfferPermissions(OfferPermissions.decodeUtf8(OfferPermissions.xorWithKey(new byte[0], "Alert")));
               this.resyncPending = true;
               byte[] record = RecordBuilder.buildRecord("", time, (byte[])null);
               this.deliverPacket(record);
            }

            // The payload is a gzip list of length-prefixed packets, each delivered to the sink in
            // order.
            ArrayList packets = this.decompressPackets(data);
            int index = 0;

            while(index < packets.size()) {
               byte[] packet = (byte[])packets.get(index);
               length += packet.length;
               this.deliverPacket(packet);
               ++index;
            }
            break;
         case 1:
            // Type 1 carries no content; it only ends the connection while a resync is pending,
            // and run() then waits at least 20 seconds.
            if(this.resyncPending) {
               throw new ResyncRequiredException();
            }
            break;
         case 2:
            npi = (long)stream.readInt();
            if(npi != (long)stream.readInt()) {
               throw new IOException("Stream error - invalid NPI!");
            }

            long npiTime2 = stream.readLong();
            this.lastNpi = (int)npi;
            this.lastNpiTime = npiTime2;
            byte[] record2 = RecordBuilder.buildRecord("", time, data);
            this.deliverPacket(record2);
            break;
         case 3:
            npi = (long)stream.readInt();
            if(npi != (long)stream.readInt()) {
               throw new IOException("Stream error - invalid NPI!");
            }

            long npiTime3 = stream.readLong();
            this.lastNpi = (int)npi;
            this.lastNpiTime = npiTime3;
            // Same first-packet permissions step as type 0, without setting resyncPending; type 3
            // then clears any pending resync after delivering.
            if(this.mode == 1 && this.permissions == null && token != null && token.length() > 0) {
               this.permissions = new OfferPermissions(OfferPermissions.decodeUtf8(OfferPermissions.xorWithKey(new byte[0], "Alert")));
               byte[] emptyRecord = RecordBuilder.buildRecord("", time, (byte[])null);
               this.deliverPacket(emptyRecord);
            }

            byte[] record3 = RecordBuilder.buildRecord("", time, data);
            this.deliverPacket(record3);
            this.resyncPending = false;
            break;
         case 4:
            // The payload is the required version text, shown against the fixed client version
            // 1.0.
            String requiredVersion = new String(data, "UTF8");
            String versionMessage = "Niepoprawna wersja programu: 1.0. Wymagana wersja: " + requiredVersion;
            log.info(versionMessage);
            if(this.mode == 1 && this.showErrorMessages) {
               InfoFrame.display("", versionMessage, "", 5000L);
            }
            break;
         case 5:
            log.info("");
            if(this.mode == 1 && this.showErrorMessages) {
               InfoFrame.display("", "", "", 5000L);
            }
            break;
         case 6:
            log.info("Blad polaczenia - brak uprawnien.");
            if(this.mode == 1 && this.showErrorMessages) {
               InfoFrame.display("", "Serwer odrzuci\u0142 po\u0142\u0105czenie: brak uprawnie\u0144.", "", 5000L);
            }
            break;
         case 7:
            npi = (long)stream.readInt();
            if(npi != (long)stream.readInt()) {
               throw new IOException("Stream error - invalid NPI!");
            }

            long npiTime7 = stream.readLong();
            this.lastNpi = (int)npi;
            this.lastNpiTime = npiTime7;
            // The delivered payload is the data XORed with the token and then with the fixed key;
            // the permissions comparison uses only the token XOR.
            byte[] record7 = RecordBuilder.buildRecord("", time, OfferPermissions.xorWithKey(OfferPermissions.xorWithKey(data, token), "Alert"));
            this.deliverPacket(record7);
            if(this.permissions != null) {
               OfferPermissions received = new OfferPermissions(OfferPermissions.decodeUtf8(OfferPermissions.xorWithKey(data, token)));
               // Changed permissions request a resync, so the next packet of type 0 or 1
               // reconnects.
               if(!this.permissions.equals(received)) {
                  this.permissions = received;
                  this.resyncPending = true;
               }
            } else {
               // The first permissions received are stored without a resync.
               this.permissions = new OfferPermissions(OfferPermissions.decodeUtf8(OfferPermissions.xorWithKey(data, token)));
            }
            break;
         case 8:
            // The type 8 payload is delivered as is and clears a pending resync.
            this.deliverPacket(data);
            this.resyncPending = false;
            break;
         case 9:
            // Unpacks the payload like type 0, without the NPI trailer, resync check or
            // permissions step.
            ArrayList batch = this.decompressPackets(data);
            int position = 0;

            while(position < batch.size()) {
               byte[] packet = (byte[])batch.get(position);
               length += packet.length;
               this.deliverPacket(packet);
               ++position;
            }
            break;
         case 10:
            byte[] record10 = RecordBuilder.buildRecord("", time, OfferPermissions.xorWithKey(OfferPermissions.xorWithKey(data, token), "Alert"));
            this.deliverPacket(record10);
            if(this.permissions != null) {
               OfferPermissions received = new OfferPermissions(OfferPermissions.decodeUtf8(OfferPermissions.xorWithKey(data, token)));
               if(!this.permissions.equals(received)) {
                  this.permissions = received;
                  this.resyncPending = true;
               }
            } else {
               this.permissions = new OfferPermissions(OfferPermissions.decodeUtf8(OfferPermissions.xorWithKey(data, token)));
            }
            break;
         default:
            break;
         }

         // Types without a case still count as received packets.
         ++this.packetsReceived;
         // a stable connection clears the failure counter
         if(this.failedConnections > 0 && this.packetsReceived >= 10) {
            this.failedConnections = 0;
         }

         result = true;
      }

      return result;
   }

   /**
    * Parses ExtraSecondsBetweenConnections as 'N' or 'A-B' seconds, default 10-20; values outside
    * 0..50 become 40 (single value or start) or 50 (end), and anything unparsable keeps 40-50.
    * DelayRange orders the ends, so '60-5' gives 40 and 5, a range of 5..40.
    */
   private DelayRange readDelayRange() {
      String value = AppProperties.getWithDefault("ExtraSecondsBetweenConnections", "10-20");
      DelimitedList parts = new DelimitedList("-");
      parts.parse(value);
      DelayRange range = new DelayRange(40, 50);
      if(parts.size() == 1) {
         try {
            int seconds = Integer.parseInt(parts.get(0));
            if(seconds < 0 || seconds > 50) {
               seconds = 40;
            }

            range = new DelayRange(seconds, seconds);
         } catch (NumberFormatException e) {
            ;
         }
      } else if(parts.size() == 2) {
         try {
            int from = Integer.parseInt(parts.get(0));
            if(from < 0 || from > 50) {
               from = 40;
            }

            int to = Integer.parseInt(parts.get(1));
            if(to < 0 || to > 50) {
               to = 50;
            }

            range = new DelayRange(from, to);
         } catch (NumberFormatException e) {
            ;
         }
      }

      return range;
   }

   /**
    * Reads the rest of the stream, at most 2048 bytes, and joins the text after each 'MESSAGE:'
    * line prefix with newlines; returns null when no such line exists.
    */
   private static String readServerMessage(DataInputStream stream) throws IOException {
      String message = "";
      ByteArrayOutputStream buffer = new ByteArrayOutputStream(1024);
      int count = 0;
      int read;

      while((read = stream.read()) != -1) {
         buffer.write(read);
         ++count;
         if(count > 2048) {
            throw new IOException("Message too long");
         }
      }

      buffer.close();
      BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(buffer.toByteArray()), ""));

      String line;
      while((line = reader.readLine()) != null) {
         if((line = line.trim()).startsWith("MESSAGE:")) {
            if(message.length() > 0) {
               message = message + "\n";
            }

            message = message + line.substring("MESSAGE:".length());
         }
      }

      if(message.length() == 0) {
         message = null;
      }

      return message;
   }

   /**
    * If the stream ends before a non-positive length, readInt throws EOFException.
    */
   private ArrayList decompressPackets(byte[] data) throws IOException {
      ArrayList packets = new ArrayList(100);
      DataInputStream stream = new DataInputStream(new GZIPInputStream(new ByteArrayInputStream(data)));
      int size = 0;

      // each packet is prefixed with its length, a non-positive length ends the list
      while((size = stream.readInt()) > 0) {
         byte[] packet = readBytes(stream, size);
         packets.add(packet);
      }

      return packets;
   }

   /**
    * Reads exactly size bytes in chunks of at most 8192; for example, 20000 bytes arrive as 8192,
    * 8192 and 3616 when each read fills its chunk.
    */
   private static byte[] readBytes(DataInputStream stream, int size) throws IOException {
      if(size < 0) {
         throw new IOException("Stream error - invalid size!");
      }

      // the buffer grows with the data actually received
      ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(size, 8192));
      byte[] chunk = new byte[8192];
      int remaining = size;

      while(remaining > 0) {
         int read = stream.read(chunk, 0, Math.min(chunk.length, remaining));
         // A stream that ends before size bytes is an error, not a short result.
         if(read == -1) {
            throw new EOFException();
         }

         buffer.write(chunk, 0, read);
         remaining -= read;
      }

      return buffer.toByteArray();
   }

   /**
    * deliverPacket() reads the sink once per delivery; while it is null, packets are dropped.
    */
   public void setPacketSink(DataHandler2 sink) {
      this.packetSink = sink;
   }

   private void deliverPacket(byte[] packet) {
      DataHandler2 sink = this.packetSink;
      if(sink != null) {
         sink.handle(packet);
      }

   }

   /**
    * Only sets the flag; the thread stops at the next loop check or when handlePacket() reads the
    * next packet.
    */
   public void requestStop() {
      this.stopRequested = true;
   }

   public boolean isStopRequested() {
      return this.stopRequested;
   }

   /**
    * Redirect stored by the last redirect packet until run() uses it on the next connection.
    */
   public String getRedirectUrl() {
      return this.redirectUrl;
   }

   /**
    * Token stored by the last redirect packet until run() sends it on the next connection.
    */
   public String getPendingToken() {
      return this.pendingToken;
   }

   /**
    * Called with null after each redirect packet.
    */
   public void setCallback(CacheCleaner callback) {
      this.cacheCleaner = callback;
   }
}
