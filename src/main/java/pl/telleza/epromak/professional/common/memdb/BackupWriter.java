/*
 * Writes a byte array to securities_backup.bin on a background thread. schedule fills the shared
 * pendingBackup slot and starts a writer only while the slot is empty, so data passed in during a
 * running write is dropped, not queued. The file holds the length, the bytes, then their Adler-32
 * checksum.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.Checksum;

class BackupWriter extends Thread {
	static void schedule(byte[] data) {
		if (data != null && data.length > 0) {
			synchronized (LOCK) {
				if (pendingBackup == null) {
					pendingBackup = data;
					new BackupWriter().start();
				}
			}
		}
	}

	@Override
	public void run() {
		byte[] myData;

		synchronized (LOCK) {
			myData =pendingBackup;
		}

		if (myData != null && myData.length > 0) {
			DataOutputStream out =null;
			try {
				out =new DataOutputStream(new BufferedOutputStream(
						new FileOutputStream("securities_backup.bin")));

				Checksum sum =new java.util.zip.Adler32();
				// The checksum covers only the payload bytes, not the length prefix written before
				// them.
				sum.update(myData, 0, myData.length);

				out.writeInt(myData.length);
				out.write(myData);
				out.writeLong(sum.getValue());
			}
			catch (IOException ex) {
				MemDatabase.log.error(ex);
			}
			finally {
				try {
					if (out != null) { out.close(); }
				}
				catch (IOException ex) {
					MemDatabase.log.error(ex);
				}
			}
		}

		// Emptying the slot even after an IOException lets the next schedule call start a new
		// writer.
		synchronized (LOCK) {
			pendingBackup =null;
		}
	}

	private final static Object LOCK =new Object();
	private static byte[] pendingBackup =null;
}
