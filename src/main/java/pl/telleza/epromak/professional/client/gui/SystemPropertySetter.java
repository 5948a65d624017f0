/*
 * Privileged action that writes the given value under the given name through
 * WindowManager.writeTextFile; run always returns null.
 */
package pl.telleza.epromak.professional.client.gui;

import java.security.PrivilegedAction;

class SystemPropertySetter implements PrivilegedAction {
  final String name;

  final String value;

  final WindowManager owner;

  SystemPropertySetter(final WindowManager owner0, final String name0, final String value0) {
    owner = owner0;
    name = name0;
    value = value0;
  }

  @Override
  public Object run() {
    WindowManager.writeTextFile(name, value);
    return null;
  }
}
