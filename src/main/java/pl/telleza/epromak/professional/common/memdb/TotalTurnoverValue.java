/*
 * Reports the quote's totalTurnover unchanged, with no substitution for zero; type code 1024.
 */
package pl.telleza.epromak.professional.common.memdb;

final class TotalTurnoverValue extends Operand {
    @Override
    public double evaluate(Quote quote) {
        return quote.totalTurnover;
    }

    @Override
    public int getType() {
        return 1024;
    }
}
