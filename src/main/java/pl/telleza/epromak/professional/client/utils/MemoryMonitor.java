/*
 * Forces a garbage collection, then warns the user with a dialog when 15 percent or less of the
 * JVM's maximum heap is still unused.
 */
package pl.telleza.epromak.professional.client.utils;

import java.awt.Component;

import javax.swing.JOptionPane;

import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.util.Logf;

public class MemoryMonitor {
	private static Logf log = new Logf(MemoryMonitor.class);

	public static void warnIfLowMemory(Component parent) {
		final double MEGABYTE = 1024D * 1024D; // 1048576D;

		Runtime rt = Runtime.getRuntime();
		rt.gc();
		long freeMemory = rt.freeMemory();
		long maxMemory = rt.maxMemory();
		long totalMemory = rt.totalMemory();
		long usedMemory = totalMemory - freeMemory;
		long temp = maxMemory - usedMemory;
		// Take max 1000 MiB, total 950 and free 50: used is then 900, temp is 100 and percentage
		// is 10, so the warning fires. The heap room not yet claimed by total counts as free.
		// Integer division truncates, so 15.9 percent reads as 15.
		long percentage = (temp * 100 / maxMemory);

		if (percentage <= 15) {
			log.info("Warning about the amount of free memory(java VM) left : " + percentage + "%");
			log.info("Max Memory :   " + maxMemory + " (" + maxMemory / MEGABYTE + " MiB)");
			log.info("Total Memory :  " + totalMemory + " (" + totalMemory / MEGABYTE + " MiB)");
			log.info("Free Memory :  " + freeMemory + " (" + freeMemory / MEGABYTE + " MiB)");
			log.info("Used Memory :  " + usedMemory + " (" + usedMemory / MEGABYTE + " MiB)");
			log.info("Total free Memory :  " + temp + " (" + temp / MEGABYTE + " MiB)");
			// The localized text is a format string that receives the percentage as its only
			// argument.
			Dialogs.showMessage(parent,
							String.format(I18n.getMessage("EpmProfessionalFrame.memoryWarning"), percentage),
							I18n.getMessage("EpmProfessionalFrame.memoryWarningTitle"),
							JOptionPane.WARNING_MESSAGE);
		}

	}

}
