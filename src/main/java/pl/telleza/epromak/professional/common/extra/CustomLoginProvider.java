/*
 * Single-method source of credentials, returned as a LoginAndPassword.
 */
package pl.telleza.epromak.professional.common.extra;

public interface CustomLoginProvider {

	LoginAndPassword getLoginAndPassword();

}
