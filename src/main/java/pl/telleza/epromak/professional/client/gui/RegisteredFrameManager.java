/*
 * Loads frame definitions from the RegisterFrames application property, and opens, lists and
 * closes custom frames for the owner. The constructor splits the property on | and keeps each
 * definition that parses. Every open method ends in openFrameInternal, which checks program state,
 * thread and class before the owner creates either a desktop frame or a table frame. Opening,
 * listing open frames and closing must run on the Event Dispatch Thread.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Rectangle;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.client.extra.CustomFrame;
import pl.telleza.epromak.professional.client.extra.CustomFrameManager;
import pl.telleza.epromak.professional.client.extra.IFrameManager;
import pl.telleza.epromak.professional.client.extra.OpenFrameError;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DelimitedList;
import pl.telleza.epromak.professional.common.extra.RegisteredFrame;

class RegisteredFrameManager implements CustomFrameManager {

  final WindowManager owner;

  final FrameRegistration[] registeredFrames;

  RegisteredFrameManager(final WindowManager owner) {
    this.owner = owner;
    final ArrayList regs = new ArrayList();

    // An empty or missing property gives no registrations at all.
    final String s = AppProperties.getWithDefault("RegisterFrames", "");

    if (s.length() > 0) {
      final DelimitedList list = new DelimitedList("|");
      list.parse(s);
      final String[] defs = list.getTokens();

      // Null tokens are skipped, and a bad field count or an unknown class is logged and only that
      // entry dropped. Example: with three definitions where the second names a missing class, two
      // registrations remain.
      for (int i = 0; i < defs.length; i++) {
        if (defs[i] != null) {
          FrameRegistration r = null;

          try {
            r = new FrameRegistration(owner, defs[i]);
          } catch (final IllegalArgumentException ex) {
            WindowManager.log.error(ex);
          } catch (final ClassNotFoundException ex) {
            WindowManager.log.error(ex);
          }

          if (r != null) {
            regs.add(r);
          }
        }
      }
    }

    // Entries whose class field was null stay in this array; getRegisteredFrames filters them out.
    registeredFrames = (FrameRegistration[]) regs.toArray(new FrameRegistration[regs.size()]);
  }

  @Override
  public CustomFrame[] getOpenFrames() {
    if (!SwingUtilities.isEventDispatchThread()) {
      throw new IllegalStateException("This method must be called from the Event Dispatch Thread!");
    }

    return owner.getCustomFrames();
  }

  @Override
  public RegisteredFrame[] getRegisteredFrames() {
    // Only registrations with a class are returned, in a new array on each call.
    final ArrayList regs = new ArrayList(registeredFrames.length);

    for (int i = 0; i < registeredFrames.length; i++) {
      if (registeredFrames[i].klass() != null) {
        regs.add(registeredFrames[i]);
      }
    }

    return (RegisteredFrame[]) regs.toArray(new RegisteredFrame[regs.size()]);
  }

  public CustomFrame openFrameInternal(final Class frameClass, final Long frameId, final String title,
                                       final Rectangle bounds, final byte[] customData, final String accelerator, final String tipText,
                                       final Integer desktopIndex, final Map internalFrameAttributes, final boolean detached,
                                       final TableKind tableKind, final IFrameManager frameManager) {
    // The checks run in order: program exit first (IllegalStateException), then the thread and the
    // null class (both OpenFrameError).
    if (owner.closing) {
      throw new IllegalStateException("Program exiting!");
    }
    if (!SwingUtilities.isEventDispatchThread()) {
      throw new OpenFrameError("This method must be called from the Event Dispatch Thread!");
    }
    if (frameClass == null) {
      throw new OpenFrameError(new NullPointerException("frameClass must not be null"));
    }

    try {
      CustomFrame frame = null;

      // With no desktop index and not in lite mode, the frame goes on the current desktop. The
      // else-if is the exact complement, so exactly one of the two creators is called.
      if (desktopIndex == null && !owner.isLiteMode()) {
        frame = owner.createFrame(frameClass, frameId, owner.currentDesktop, title, bounds, customData,
            accelerator, tipText, null, internalFrameAttributes, detached, tableKind);
      } else if (desktopIndex != null || owner.isLiteMode()) {
        frame = owner.createTableFrame(frameClass, frameId, title, bounds, customData, accelerator, desktopIndex,
            null, internalFrameAttributes, detached, tableKind, frameManager);
      }

      return frame;
    } catch (final SecurityException ex) {
      throw new OpenFrameError(ex);
    } catch (final IllegalArgumentException ex) {
      throw new OpenFrameError(ex);
    } catch (final NoSuchMethodException ex) {
      throw new OpenFrameError(ex);
    } catch (final InstantiationException ex) {
      throw new OpenFrameError(ex);
    } catch (final IllegalAccessException ex) {
      throw new OpenFrameError(ex);
    } catch (final InvocationTargetException ex) {
      throw new OpenFrameError(ex);
    }
  }

  /**
   * klass must not be null; registrations without a class never match.
   */
  boolean hasFrameClass(final Class klass) {
    for (int i = 0; i < registeredFrames.length; i++) {
      if (klass.equals(registeredFrames[i].klass())) {
        return true;
      }
    }

    return false;
  }

  @Override
  public void closeFrame(final CustomFrame frame) {
    if (!SwingUtilities.isEventDispatchThread()) {
      throw new IllegalStateException("This method must be called from the Event Dispatch Thread!");
    }

    // A null frame is ignored; any other frame must be a JInternalFrame or the cast fails.
    if (frame != null) {
      owner.onInternalFrameClosed((JInternalFrame) frame);
    }
  }

  public CustomFrame openRegisteredFrame(final Class klass, final String windowTitle, final Rectangle bounds,
                                         final byte[] data, final String accelerator, final String command) {
    // The current time in milliseconds becomes the frame id, and the command goes in the tip-text
    // position. The desktop index stays null, so only the lite-mode check picks the creator.
    return openFrameInternal(klass, System.currentTimeMillis(), windowTitle, bounds, data, accelerator,
        command, null, null, false, null, null);
  }

  @Override
  public CustomFrame openFrame(final Class klass, final String windowTitle, final Rectangle bounds, final byte[] data,
                               final String accelerator, final Object additionalParam) {
    // additionalParam must be a String or null, because it is cast before use.
    return openRegisteredFrame(klass, windowTitle, bounds, data, accelerator, (String) additionalParam);
  }

}
