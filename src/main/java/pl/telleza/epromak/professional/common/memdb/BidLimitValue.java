/*
 * Yields bestBidLimit, mapping any value from -1.0E40 up to 0 onto -1.0E40; type code 2.
 */
package pl.telleza.epromak.professional.common.memdb;

final class BidLimitValue extends Operand {
    @Override
    public double evaluate(Quote quote) {
        return quote.bestBidLimit <= 0.0D && quote.bestBidLimit >= -1.0E40D?-1.0E40D:quote.bestBidLimit;
    }

    @Override
    public int getType() {
        return 2;
    }
}
