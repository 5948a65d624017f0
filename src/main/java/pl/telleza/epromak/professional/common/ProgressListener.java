/*
 * Callback that receives an integer progress value through onProgress.
 */
package pl.telleza.epromak.professional.common;

public interface ProgressListener {
	void onProgress(int progress);
}
