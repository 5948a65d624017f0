/*
 * One queued change notice; a null key means the instrument set changed.
 */
package pl.telleza.epromak.professional.common.memdb;

class DataChange {
	DataChange(String key, boolean removed) {
		this.key =key;
		this.removed =removed;
	}

	final String key;
	final boolean removed;
}
