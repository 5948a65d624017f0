/*
 * Adds no behaviour of its own: its one constructor hands every argument unchanged to CustomFrame.
 * A subclass is therefore built exactly as a CustomFrame with the same window id, type, title,
 * bounds, layout bytes, open action and object, data context factory, frame manager and shared
 * data map.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Rectangle;
import java.util.Map;

import pl.telleza.epromak.professional.client.extra.CustomFrame;
import pl.telleza.epromak.professional.client.extra.CustomFrameManager;
import pl.telleza.epromak.professional.common.extra.DataContextFactory;

/**
 * Base for registered custom frames (RegisterFrames) that the window manager opens and looks up
 * like its own built-in order, transaction and notification frames, without registering their
 * class in the frame context first.
 */
public abstract class StandaloneCustomFrame extends CustomFrame {

    private static final long serialVersionUID = 1L;

    public StandaloneCustomFrame(long wndId, int type, String title, Rectangle bounds, byte[] layout, String openActionId,
            Object openObject, DataContextFactory dataContextFactory, CustomFrameManager frameManager, Map sharedData) {
        super(wndId, type, title, bounds, layout, openActionId, openObject, dataContextFactory, frameManager, sharedData);
    }
}
