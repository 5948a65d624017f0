/*
 * Checked exception that only wraps the cause of a failed logout.
 */
package pl.telleza.epromak.epmpluspush.connector.exceptions;

public class LogoutException extends Exception {

	private static final long serialVersionUID = 1L;

	public LogoutException(Exception e) {
		super(e);
	}
}
