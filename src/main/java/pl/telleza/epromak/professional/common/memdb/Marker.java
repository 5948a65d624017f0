package pl.telleza.epromak.professional.common.memdb;

/**
 * Pusta klasa-znacznik.
 */
class Marker {
	
}
