/*
 * Stand-in for the market-data servers, for local runs and tests. Starts, on 127.0.0.1 only:
 *   the XDP packet feed     (PacketServerURL=http://127.0.0.1:8001),
 *   the historical data     (HistoricalDataServerURL=http://127.0.0.1:8002/hist),
 *   the PAP news            (PAPMessagesURL=http://127.0.0.1:8003/pap?last={transmition_number}),
 *   the push-XDP WebSocket  (announced by the feed's redirect packet; port 8004).
 * Usage: MarketStandIn [feedPort histPort papPort pushPort [tickMillis]]; 0 picks a free port.
 */
package standin;

import java.io.IOException;

/**
 * Wires one Market, seeded with a fixed number so every run repeats the same history, to four
 * servers bound to loopback; start brings up the push server and waits for it before the feed that
 * holds it, and stop halts the market's timer before closing the servers.
 */
public final class MarketStandIn {

    private final Market market;
    private final PushServer push;
    private final FeedServer feed;
    private final HistoryServer history;
    private final NewsServer news;
    private final long tickMillis;

    public MarketStandIn(int feedPort, int historyPort, int newsPort, int pushPort, long tickMillis) throws IOException {
        this.tickMillis = tickMillis;
        market = new Market(20240102L);
        push = new PushServer(market, pushPort);
        feed = new FeedServer(market, push, feedPort);
        history = new HistoryServer(market, historyPort);
        news = new NewsServer(market, newsPort);
    }

    public void start() throws InterruptedException {
        push.startAndWait();
        feed.start();
        history.start();
        news.start();
        market.start(tickMillis);
    }

    public void stop() throws IOException, InterruptedException {
        market.stop();
        feed.stop();
        history.stop();
        news.stop();
        push.stop(1000);
    }

    public int feedPort() {
        return feed.port();
    }

    public int historyPort() {
        return history.port();
    }

    public int newsPort() {
        return news.port();
    }

    public int pushPort() {
        return push.getPort();
    }

    /** ISINs of the stand-in's instruments, in the order the feed defines them. */
    public String[] isins() {
        String[] isins = new String[market.instruments().size()];
        for (int i = 0; i < isins.length; i++) {
            isins[i] = market.instruments().get(i).isin;
        }
        return isins;
    }

    public static void main(String[] args) throws Exception {
        int[] ports = { 8001, 8002, 8003, 8004 };
        for (int i = 0; i < ports.length && i < args.length; i++) {
            ports[i] = Integer.parseInt(args[i]);
        }
        long tick = args.length > 4 ? Long.parseLong(args[4]) : 1000L;
        MarketStandIn standIn = new MarketStandIn(ports[0], ports[1], ports[2], ports[3], tick);
        standIn.start();
        System.out.println("Market stand-in on 127.0.0.1: feed http://127.0.0.1:" + standIn.feedPort()
                + ", history http://127.0.0.1:" + standIn.historyPort() + "/hist, news http://127.0.0.1:"
                + standIn.newsPort() + "/pap?last={transmition_number}, push-XDP ws://127.0.0.1:" + standIn.pushPort()
                + "/xdp");
    }
}
