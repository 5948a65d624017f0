/*
 * Same as UnsetValueA: -1E40 for every quote and type 0.
 */
package pl.telleza.epromak.professional.common.memdb;

final class UnsetValueB extends Operand {

    @Override
	public double evaluate(Quote quote) {
        return -1E40;
    }

    @Override
	public int getType() {
        return 0;
    }
}
