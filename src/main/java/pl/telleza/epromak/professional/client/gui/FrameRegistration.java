/*
 * Describes one configurable frame from a comma-separated definition and opens it through the
 * owner's frame context. The constructor needs exactly four fields: class name, window title,
 * main-menu entry and context-menu entry. The open methods do nothing when the class field was the
 * word null, and they log OpenFrameError rather than rethrow it.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.client.extra.OpenFrameError;
import pl.telleza.epromak.professional.common.common.util.DelimitedList;
import pl.telleza.epromak.professional.common.extra.RegisteredFrame;

class FrameRegistration implements RegisteredFrame {

  private final Class frameClass;

  private final String windowTitle;

  private final String mainMenuEntry;

  private final String contextMenuEntry;

  final WindowManager owner;

  FrameRegistration(final WindowManager owner, final String config) throws ClassNotFoundException {
    this.owner = owner;
    final DelimitedList list = new DelimitedList(",");
    list.parse(config);

    // Any other field count, such as three or five, is rejected with IllegalArgumentException.
    if (list.size() != 4) {
      throw new IllegalArgumentException("Illegal frame registration info!");
    }

    // The word null in any letter case leaves frameClass null; any other text must name a loadable
    // class, or ClassNotFoundException propagates to the caller.
    if ("null".equalsIgnoreCase(list.get(0))) {
      frameClass = null;
    } else {
      frameClass = Class.forName(list.get(0));
    }

    windowTitle = list.get(1);
    mainMenuEntry = list.get(2);
    contextMenuEntry = list.get(3);
  }

  @Override
  public String contextMenuEntry() {
    return contextMenuEntry;
  }

  @Override
  public Class klass() {
    return frameClass;
  }

  @Override
  public String mainMenuEntry() {
    return mainMenuEntry;
  }

  @Override
  public String windowTitle() {
    return windowTitle;
  }

  void openMainMenu() {
    if (frameClass != null) {
      try {
        // Same call as openContextMenu, except that it passes the main-menu entry and a null
        // parameter.
        owner.frameContext.openRegisteredFrame(frameClass, windowTitle, null, null, mainMenuEntry, null);
      } catch (final OpenFrameError ex) {
        WindowManager.log.error(ex);
      }
    }
  }

  void openContextMenu(final String param) {
    if (frameClass != null) {
      try {
        owner.frameContext.openRegisteredFrame(frameClass, windowTitle, null, null, contextMenuEntry,
            param);
      } catch (final OpenFrameError ex) {
        WindowManager.log.error(ex);
      }
    }
  }
}
