/*
 * Forwards each key/value event to a named function in the applet's script window, passing key and
 * value as two string arguments. Nothing is sent while getJsWindow returns null, and any exception
 * from the call is logged rather than rethrown.
 */
package pl.telleza.epromak.professional.client.xdp;

import pl.telleza.epromak.professional.client.gui.KeyValueListener;

class AppletJsCallback implements KeyValueListener {
   final String functionName;
   final EpmPlusProfessionalApplet applet;

   AppletJsCallback(EpmPlusProfessionalApplet applet, String functionName) {
      this.applet = applet;
      this.functionName = functionName;
   }

   @Override
   public void onKeyValue(String key, String value) {
      try {
         if (EpmPlusProfessionalApplet.getJsWindow(this.applet) != null) {
            EpmPlusProfessionalApplet.getJsWindow(this.applet).call(this.functionName, (Object[]) new String[]{key, value});
         }
      } catch (Exception e) {
         EpmPlusProfessionalApplet.logger.error(e);
      }

   }
}
