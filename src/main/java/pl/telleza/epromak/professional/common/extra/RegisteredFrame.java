/*
 * Describes a frame by its class, window title and two menu entry labels.
 */
package pl.telleza.epromak.professional.common.extra;

public interface RegisteredFrame {

	Class klass();

	String windowTitle();

	String mainMenuEntry();

	String contextMenuEntry();
}
