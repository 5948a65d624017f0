/*
 * Empty placeholder that fills the data type parameter of the controller, dialog and actions.
 */
package pl.telleza.epromak.professional.client.gui.naleznosci_szczegoly;

public class NaleznSzczegolyData
{
}
