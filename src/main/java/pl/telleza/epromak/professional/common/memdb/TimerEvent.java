/*
 * Event posted by EventDispatcher about once a second with type 16; holds that dispatcher.
 */
package pl.telleza.epromak.professional.common.memdb;

class TimerEvent extends ChangeEvent2 {
	final EventDispatcher owner;

	TimerEvent(EventDispatcher owner, int type, Object primaryKey) {
		super(type, primaryKey);
		this.owner =owner;
	}
}
