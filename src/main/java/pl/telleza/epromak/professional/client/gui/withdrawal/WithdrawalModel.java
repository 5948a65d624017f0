/*
 * Empty type passed to the controller's and window's model hooks.
 */
package pl.telleza.epromak.professional.client.gui.withdrawal;

public class WithdrawalModel {
}
