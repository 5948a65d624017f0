/*
 * Synchronized slot through which the waiting display loop sees the frame once the event thread
 * has created it.
 */
package pl.telleza.epromak.professional.common;

class InfoFrameHolder     {
    private InfoFrame frame = null;

    synchronized void setFrame(InfoFrame frame) {
        this.frame = frame;
    }

    synchronized InfoFrame getFrame() {
        return frame;
    }
}
