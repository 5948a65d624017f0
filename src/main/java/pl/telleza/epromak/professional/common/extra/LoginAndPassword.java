/*
 * Immutable holder of login credentials with optional HTTP cookie and User-Agent values.
 */
package pl.telleza.epromak.professional.common.extra;

/**
 * Parametry logowania
 */
public final class LoginAndPassword {

	public final String login;

	public final String password;

	public final String optionalHttpCookieValue;

	/**
	 * Optional User-Agent value
	 */
	public final String optionalHttpUserAgentValue;

	/**
	 * Leaves both optional values null, so readers must treat null as not supplied.
	 */
	public LoginAndPassword(String login, String password) {
		this.login = login;
		this.password = password;
		this.optionalHttpCookieValue = null;
		this.optionalHttpUserAgentValue = null;
	}

	public LoginAndPassword(String login, String password, String optionalHttpCookieValue, String optionalHttpUserAgentValue) {
		this.login = login;
		this.password = password;
		this.optionalHttpCookieValue = optionalHttpCookieValue;
		this.optionalHttpUserAgentValue = optionalHttpUserAgentValue;
	}

}
