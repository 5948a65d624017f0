package pl.telleza.epromak.professional.client.utils;

import pl.telleza.epromak.professional.util.Logf;

/**
 * Loguje kolejne kroki wraz z czasem, jaki uplynal od zaladowania klasy.
 */
public class StepTimer {
	
	//--------------------------------------------------
	// LOGGER
	
	private static final Logf log = new Logf(StepTimer.class);
	
    
    //----------------------------------------------------
	// STAN

	private static long startTime   = System.currentTimeMillis();
	/**
	 * Steps are numbered from 1. Elapsed time is measured from class loading, not from the first
	 * step.
	 */
	private static long done = 0;
	
    
    //----------------------------------------------------
	// METODY
	
	/**
	 * Kolejny krok.
	 */
	public static void logStep(String step) {
		long stopTime   = System.currentTimeMillis();
		
		done += 1;
		
		// This is the cumulative time since class loading, not the time since the previous step.
		log.info("Krok-" + done + ": " + step + ": " + (stopTime - startTime) + "ms");
	}
}
