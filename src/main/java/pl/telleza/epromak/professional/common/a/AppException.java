/*
 * Unchecked exception that carries only a message text.
 */
package pl.telleza.epromak.professional.common.a;

public class AppException extends RuntimeException {

	public AppException(String txt) {
		super(txt);
	}

}
