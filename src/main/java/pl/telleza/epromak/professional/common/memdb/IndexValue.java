/*
 * Reports the quote's minPrice, or -1.0E40 when it is zero or negative; type code 16.
 */
package pl.telleza.epromak.professional.common.memdb;

final class IndexValue extends Operand {
    @Override
    public double evaluate(Quote quote) {
        return quote.minPrice <= 0.0D?-1.0E40D:quote.minPrice;
    }

    @Override
    public int getType() {
        return 16;
    }
}
