/*
 * Supplies the status name for a table row by index.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia;

public interface OrderStatusSource {
    public String getStatusAt( int rowIndex );
}
