/*
 * Callback with a single execute method that takes no arguments and returns nothing.
 */
package pl.telleza.epromak.professional.common.c;

public interface Action2 {
	
    void execute();
}
