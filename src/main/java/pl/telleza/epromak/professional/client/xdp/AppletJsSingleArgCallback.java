/*
 * Hands key/value events to a named function in the applet's script window, with a one-element
 * argument array. While getJsWindow returns null nothing happens, and an exception thrown by the
 * script call is caught and logged so the listener never fails its caller.
 */
package pl.telleza.epromak.professional.client.xdp;

import pl.telleza.epromak.professional.client.gui.KeyValueListener;

class AppletJsSingleArgCallback implements KeyValueListener {
   final String functionName;
   final EpmPlusProfessionalApplet applet;

   AppletJsSingleArgCallback(EpmPlusProfessionalApplet applet, String functionName) {
      this.applet = applet;
      this.functionName = functionName;
   }

   // Only the key is passed on to the script function
   @Override
   public void onKeyValue(String key, String value) {
      try {
         if (EpmPlusProfessionalApplet.getJsWindow(this.applet) != null) {
            EpmPlusProfessionalApplet.getJsWindow(this.applet).call(this.functionName, (Object[]) new String[]{key});
         }
      } catch (Exception e) {
         EpmPlusProfessionalApplet.logger.error(e);
      }

   }
}
