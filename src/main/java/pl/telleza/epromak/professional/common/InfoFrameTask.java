/*
 * Runnable that InfoFrame.display posts to the Swing event queue. When run, it builds the frame
 * from the stored title, text and button label and publishes it through the holder that display
 * polls.
 */
package pl.telleza.epromak.professional.common;

final class InfoFrameTask implements Runnable {
    final String title;
    final String info;
    final String buttonLabel;
    final InfoFrameHolder holder;

    InfoFrameTask(InfoFrameHolder holder, String title, String info, String buttonLabel) {
        this.holder = holder;
        this.title = title;
        this.info = info;
        this.buttonLabel = buttonLabel;
    }

    @Override
    public void run() {
        holder.setFrame(new InfoFrame(title, info, buttonLabel));
    }
}
