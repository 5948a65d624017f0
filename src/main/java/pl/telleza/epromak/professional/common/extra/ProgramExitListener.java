/*
 * Single callback receiving a raw, untyped Map whose keys and values are not fixed here.
 */
package pl.telleza.epromak.professional.common.extra;

import java.util.Map;

public interface ProgramExitListener {

	@SuppressWarnings("rawtypes")
	void programExiting(Map map);

}
