/*
 * Runs scrollLoop on the ticker thread; any exception is printed and ends the thread, which stops
 * scrolling.
 */
package pl.telleza.epromak.professional.client.gui.components.scrolled_text;

class ScrollTextRunner implements Runnable {

    final ScrollText scrollText;
    ScrollTextRunner(ScrollText scrolltext) {
        scrollText = scrolltext;
    }
    @Override
    public void run() {
        try {
            scrollText.scrollLoop();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
