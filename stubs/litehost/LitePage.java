/*
 * A stand-in for the web page that hosts the Lite applets: the AppletStub and AppletContext a browser
 * with the Java plug-in gave each applet. It hands the applets their <param>s, knows them by name
 * (getApplet), and runs their life cycle (init/start, and stop/destroy when the page is left).
 */
package litehost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public final class LitePage implements AppletContext {

    private final URL documentBase;
    private final Map<String, Applet> applets = new LinkedHashMap<String, Applet>();
    private final Map<String, InputStream> streams = new HashMap<String, InputStream>();
    private boolean active = true;

    public LitePage(URL documentBase) {
        this.documentBase = documentBase;
    }

    /** Like an <applet name=... > tag: the applet gets its params, then init and start run. */
    public <A extends Applet> A load(String name, A applet, Map<String, String> params) {
        applet.setStub(new Stub(applet, new HashMap<String, String>(params)));
        applets.put(name, applet);
        applet.init();
        applet.start();
        return applet;
    }

    /** Leaving the page: the applets are stopped, then destroyed in reverse order of loading. */
    public void unload() {
        active = false;
        List<Applet> loaded = new ArrayList<Applet>(applets.values());
        Collections.reverse(loaded);
        for (Applet a : loaded) {
            a.stop();
        }
        for (Applet a : loaded) {
            a.destroy();
        }
    }

    @Override
    public Applet getApplet(String name) {
        return applets.get(name);
    }

    @Override
    public Enumeration<Applet> getApplets() {
        return Collections.enumeration(applets.values());
    }

    @Override
    public AudioClip getAudioClip(URL url) {
        return Applet.newAudioClip(url);
    }

    @Override
    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    @Override
    public void showDocument(URL url) {
        showDocument(url, "_self");
    }

    @Override
    public void showDocument(URL url, String target) {
        System.out.println("[page] showDocument " + url + " target=" + target);
    }

    @Override
    public void showStatus(String status) {
        System.out.println("[page] status: " + status);
    }

    @Override
    public void setStream(String key, InputStream stream) {
        if (stream == null) {
            streams.remove(key);
        } else {
            streams.put(key, stream);
        }
    }

    @Override
    public InputStream getStream(String key) {
        return streams.get(key);
    }

    @Override
    public Iterator<String> getStreamKeys() {
        return streams.keySet().iterator();
    }

    private final class Stub implements AppletStub {
        private final Applet applet;
        private final Map<String, String> params;

        Stub(Applet applet, Map<String, String> params) {
            this.applet = applet;
            this.params = params;
        }

        @Override
        public boolean isActive() {
            return active;
        }

        @Override
        public URL getDocumentBase() {
            return documentBase;
        }

        @Override
        public URL getCodeBase() {
            return documentBase;
        }

        @Override
        public String getParameter(String name) {
            return params.get(name);
        }

        @Override
        public AppletContext getAppletContext() {
            return LitePage.this;
        }

        @Override
        public void appletResize(int width, int height) {
            applet.setSize(width, height);
        }
    }
}
