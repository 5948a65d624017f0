/*
 * Starts the PAP poller against a local file and waits until it hands over at least one message.
 * The URL template holds a {transmition_number} placeholder, but the file on disk is named
 * pap-.xml. So the test passes only when a database with nothing stored fills the placeholder with
 * an empty string. The poller runs on its own thread, controlled through start and interrupt, and
 * it adds to the delivered list while the test thread polls that list.
 */
package pl.telleza.epromak.professional.common;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/** The PAP poller fills its URL placeholders from the news already stored. */
class PapMessageSourceTest {

    @Test
    void withNothingStoredTheFirstPollLeavesTheNumberEmpty(@TempDir Path dir) throws Exception {
        Files.write(dir.resolve("pap-.xml"), ("<MESSAGES><NEWS ID=\"N1\" timestamp=\"2024-1-2 9:0:0\" transmition_number=\"1\">"
                + "<TEXT><P>title</P><P>text</P></TEXT></NEWS></MESSAGES>").getBytes(StandardCharsets.UTF_8));
        AppProperties.setProperty("PAPMessagesURL", dir.toUri() + "pap-{transmition_number}.xml");
        MemDatabase db = new MemDatabase(true, true, false);
        // Copy-on-write, because the poller thread adds entries while this thread keeps checking
        // isEmpty.
        List<byte[]> delivered = new CopyOnWriteArrayList<byte[]>();
        PapMessageSource pap = new PapMessageSource(db, delivered::add);
        pap.start();
        try {
            long deadline = System.currentTimeMillis() + 5000;
            while (delivered.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }
            assertFalse(delivered.isEmpty());
        } finally {
            pap.interrupt();
            db.shutdown();
        }
    }
}
