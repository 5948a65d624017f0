/*
 * Chooses whether SplitTablePanel puts the right table below or above the left one.
 */
package pl.telleza.epromak.professional.client.gui.components.splittable;

public enum Placement {
	TOP,
	BOTTOM
}
