/*
 * Mutable per-window state held by LiteFrameManager and shared with its listeners. It holds the
 * window id, which WindowIdResolver may replace after a save, whether the window is standalone,
 * and a resized flag set by resize and settings-change handlers.
 */
package pl.telleza.epromak.professional.client.xdp.lite.window;

public class WindowInfo {
    private String windowId;
    private boolean standalone;
    private boolean resized;

    public String getWindowId() {
        return windowId;
    }

    public void setWindowId(String windowId) {
        this.windowId = windowId;
    }

    public boolean isResized() {
        return resized;
    }

    public void setResized(boolean resized) {
        this.resized = resized;
    }

    public boolean isStandalone() {
        return standalone;
    }

    public void setStandalone(boolean standalone) {
        this.standalone = standalone;
    }
}
