/*
 * Daemon thread that periodically downloads news records from a configured URL template and hands
 * each one to a DataHandler2 as a "_PAP" byte record. Once a second it reloads its settings if the
 * config file changed. When the fetch interval has passed, it fills the URL from the first and
 * last records of the database's volume range, parses the reply with QuoteParser and forwards the
 * records. loadConfig writes the URL and interval, and fetchUpdates reads them.
 */
package pl.telleza.epromak.professional.common;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Properties;

import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.PapRecord;
import pl.telleza.epromak.professional.common.common.util.QuoteParser;
import pl.telleza.epromak.professional.common.data.DataHandler2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.QuoteRange;
import pl.telleza.epromak.professional.util.Logf;

public class PapMessageSource extends Thread {
    static Logf LOG = new Logf(PapMessageSource.class);
    private final MemDatabase state;
    private final DataHandler2 listener;
    private String url;
    private long lastModified = 0L;
    private long lastConfigCheck = 0L;
    /**
     * Zero disables fetching; loadConfig skips negative settings and keeps the previous value.
     */
    private long frequencyMs = 30000L; // PAP read frequency in milliseconds
    /**
     * Starts at 0, so the first pass of run fetches straight away.
     */
    private long lastFetch = 0L;
    private boolean done;

    public PapMessageSource(MemDatabase state, DataHandler2 listener) {
        done = isInterrupted();
        if (state == null) {
            throw new NullPointerException("PAPMessagesSource: state");
        }
        if (listener == null) {
            throw new NullPointerException("PAPMessagesSource: messageListener");
        }
        this.state = state;
        this.listener = listener;
        setDaemon(true);
        loadConfig();
    }

    @SuppressWarnings("static-access")
    @Override
    public void run() {
        while (!isDone() && !isInterrupted()) {
            try {
                sleep(1000L);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so that the loop condition sees it and the thread
                // stops after finishing this pass.
                interrupt();
            }
            // Only loadConfig refreshes lastConfigCheck, so once 10 s pass without a change, the
            // file time is compared on every one-second pass.
            if (Math.abs(System.currentTimeMillis() - lastConfigCheck) > 10000L) {
                String sourcePath = AppProperties.getSourcePath();
                if (sourcePath != null) {
                    long modified = new File(sourcePath).lastModified();
                    // lastModified starts at 0, so the first check reloads, unless the file is
                    // missing, because File.lastModified also returns 0 then.
                    if (modified != lastModified) {
                        loadConfig();
                        lastModified = modified;
                    }
                }
            }
            if ((frequencyMs > 0) && (Math.abs(System.currentTimeMillis() - lastFetch) > frequencyMs)) {
                fetchUpdates();
            }
        }
        LOG.info("Zatzrymano PAP Message Source");
    }

    private void loadConfig() {
        String fileName = AppProperties.getSourcePath();
        if (fileName == null) {
            url = AppProperties.getWithDefault("PAPMessagesURL", "");
            int papFetchFrequency = AppProperties.getInt("PAPReadFrequency", 30);
            if (papFetchFrequency >= 0) {
                // Converts seconds to milliseconds in int arithmetic, so 45 becomes 45000, and
                // values above 2147483 wrap.
                frequencyMs = (papFetchFrequency * 1000);
            }
        } else {
            String path = fileName;
            Properties props = new Properties();
            if (path != null) {
                BufferedInputStream bin = null;
                try {
                    File in;
                    in = new File(path);
                    if (in.exists() && in.canRead()) {
                        bin = new BufferedInputStream(new FileInputStream(in));
                    } else {
                        // A path that cannot be read on disk is looked up as a classpath resource
                        // from the root.
                        InputStream stream = AppProperties.class.getResourceAsStream("/" + path);
                        if (stream != null) {
                            bin = new BufferedInputStream(stream);
                        }
                    }
                    // With neither source, the error is logged and the empty properties fall back
                    // to the defaults below.
                    if (bin == null) {
                        throw new FileNotFoundException(path);
                    }
                    props.load(bin);
                } catch (IOException e) {
                    LOG.error(e);
                } finally {
                    if (bin != null) {
                        try {
                            bin.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
            url = props.getProperty("PAPMessagesURL", "");
            try {
                int papFetchFrequency =
                    Integer.parseInt(props.getProperty("PAPReadFrequency", "30"));
                if (papFetchFrequency >= 0) {
                    frequencyMs = (papFetchFrequency * 1000);
                }
            } catch (NumberFormatException e) {
                // A malformed interval is logged, and the previous value is kept.
                LOG.error(e);
            }
        }
        lastConfigCheck = System.currentTimeMillis();
    }

    private void fetchUpdates() {
        // Returns before lastFetch is set, so with no URL this check repeats on every pass.
        if ((url == null) || (url.length() <= 0)) {
            return;
        }
        QuoteRange volumeRange = state.getVolumes().getRange();
        PapRecord first = null;
        PapRecord last = null;
        if (volumeRange != null) {
            first = volumeRange.first;
            last = volumeRange.last;
        }
        // With nothing stored, placeholder records use MAX_VALUE for "unknown" (PapRecord caps the
        // sequence number, so the timestamp marks them); their placeholders become "".
        if (first == null) {
            first = new PapRecord("", Long.MAX_VALUE, Integer.MAX_VALUE, "", "");
        }
        if (last == null) {
            last = new PapRecord("", Long.MAX_VALUE, Integer.MAX_VALUE, "", "");
        }
        PapRecord[] inputs = new PapRecord[0];
        try {
            // Placeholders are replaced innermost first: {ID}, {first_ID}, {timestamp},
            // {first_timestamp}, {transmition_number} and {first_transmition_number}. Each value
            // is URL-encoded as UTF-8, and timestamps are formatted by DateTime with -, : and
            // space separators. For example, a template ending ?after={ID}&n={transmition_number}
            // becomes ?after=&n= when nothing is stored.
            inputs = QuoteParser.parseNews(QuoteParser.parseDocument(replaceAll(replaceAll(replaceAll(
                replaceAll(
                    replaceAll(
                        replaceAll(
                            url, "{ID}",
                            URLEncoder.encode(last.recordId, "UTF-8")),
                        "{first_ID}",
                        URLEncoder.encode(first.recordId, "UTF-8")),
                    "{timestamp}", (last.timestamp == Long.MAX_VALUE) ? ""
                            : URLEncoder.encode(new DateTime(last.timestamp).format("-", ":", " ", false),
                                    "UTF-8")),
                "{first_timestamp}",
                (first.timestamp == Long.MAX_VALUE) ? "" : URLEncoder.encode(
                    new DateTime(first.timestamp).format("-", ":", " ", false), "UTF-8")),
                "{transmition_number}",
                (last.timestamp == Long.MAX_VALUE) ? "" : URLEncoder.encode(Integer
                        .toString(last.sequenceNumber), "UTF-8")),
                "{first_transmition_number}",
                (first.timestamp == Long.MAX_VALUE) ? ""
                        : URLEncoder.encode(Integer.toString(first.sequenceNumber), "UTF-8"))));
        } catch (UnsupportedEncodingException e) {
            LOG.error(e);
        }
        // Stamped after the reply is parsed, so the interval counts from the end of each fetch; an
        // encoding failure still advances it and sends an empty batch.
        lastFetch = System.currentTimeMillis();
        sendMessages(inputs, lastFetch);
    }

    /**
     * Zastępuje wszystkie wystąpienia podanego tekstu tekstem alternatywnym.
     */
    public static String replaceAll(String text, String replacedText, String alternative) {
        // Null text gives "", a null pattern leaves the text unchanged, and a null alternative
        // deletes the matches.
        if (text == null) {
            return "";
        }
        if (replacedText == null) {
            return text;
        }
        if (alternative == null) {
            alternative = "";
        }
        // An empty pattern, or one equal to its replacement, would change nothing, so the text is
        // returned as is.
        if ((replacedText.length() == 0) || (replacedText.equals(alternative))) {
            return text;
        }
        int i = 0;
        int j = text.indexOf(replacedText);
        if (j == -1) {
            return text;
        }
        StringBuffer buffer = new StringBuffer(text.length() * 2 + alternative.length());
        // Replaces matches left to right without overlap, and the search resumes after each
        // replaced match, so the alternative is not rescanned; "a{ID}b{ID}" with "7" gives "a7b7".
        do {
            buffer.append(text.substring(i, j));
            buffer.append(alternative);
            i = j + replacedText.length();
            j = text.indexOf(replacedText, i);
        } while (j != -1);
        buffer.append(text.substring(i));
        return buffer.toString();
    }

    public void sendMessages(PapRecord[] messages, long tstart) {
        for (int i = 0; i < messages.length; i++) {
            if (messages[i] != null) {
                byte[] bytes;
                try {
                    // Each record's text is encoded as Cp1250 and wrapped with the batch's shared
                    // fetch time; null entries are skipped, and an encoding failure skips only
                    // that record.
                    bytes = RecordBuilder.buildRecord("_PAP", tstart, messages[i].toString().getBytes(
                        "Cp1250"));
                    listener.handle(bytes);
                } catch (UnsupportedEncodingException e) {
                    LOG.error(e);
                }
            }
        }
    }

    public void reset() {
        // Clears the flag that the run loop checks for stopping.
        done = false;
    }

    public boolean isDone() {
        return done;
    }

}
