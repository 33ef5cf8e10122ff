/*
 * Runs under Robolectric: resolves the app's launch intent, builds the activity it names, then
 * sends a hand-made request for the web view's current URL to the bridge's local server and checks
 * the returned page text.
 */
package it.calvitec.perugia.access;

import static org.junit.Assert.*;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import java.lang.reflect.Proxy;
import java.util.Map;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** The launcher entry's bridge serves index.html. */
    @Test
    public void launcherShowsWebApp() throws Exception {
        var p = new PackageInfo();
        p.packageName = "com.google.android.webview";
        p.versionName = "131";
        // The WebView package is registered before the activity is built, so the shadowed WebView
        // reports a current provider.
        ShadowWebView.setCurrentWebViewPackage(p);
        var c = RuntimeEnvironment.getApplication();
        var i = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        var b = Robolectric.buildActivity(MainActivity.class, i).setup().get().getBridge();
        // The dynamic proxy acts as the request: getUrl returns the loaded URL plus a trailing
        // slash, and every other call returns an empty map.
        var q = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {WebResourceRequest.class},
            (o, m, a) -> m.getName().equals("getUrl") ? Uri.parse(b.getWebView().getUrl() + "/") : Map.of());
        // Reads the whole response body as text in the platform default charset.
        var page = new String(b.getLocalServer().shouldInterceptRequest(q).getData().readAllBytes());
        assertTrue(page, page.contains("nativeBridge") && page.contains("Access Perugia"));
    }
}
