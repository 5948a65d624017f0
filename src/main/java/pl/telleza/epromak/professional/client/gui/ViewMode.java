/*
 * Enum of nine constants; cloneValues returns a copy of them in declaration order.
 */
package pl.telleza.epromak.professional.client.gui;

public enum ViewMode {
	A, B, C, F, E, P, J, R, W;

	public static ViewMode[] cloneValues() {
		return values().clone();
	}
}
