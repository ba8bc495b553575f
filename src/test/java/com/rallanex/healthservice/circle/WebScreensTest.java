/*
 * Checks two screens that load server pages into a WebView and register a script bridge named
 * js2java. The home-page test takes that bridge object from the WebView shadow and calls its
 * methods directly, as page script would, then checks the screens they start and the URL the topic
 * screen loads. Each URL is checked by its prefix plus one contained parameter, so the order of
 * parameters does not matter.
 */
package com.rallanex.healthservice.circle;

import android.webkit.WebView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.activity.circle.HelpAddTree2Activity;
import com.rallanex.healthservice.ui.activity.my.EditorActivity;
import com.rallanex.healthservice.ui.activity.my.MyHomeAndCollectionNextActivity;
import com.rallanex.healthservice.ui.activity.my.MyHomeWebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebScreensTest extends CircleTestBase {

    private ShadowWebView web(android.app.Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view));
    }

    @Test
    public void homePageScriptOpensEditorAndTopic() throws Exception {
        login("13800000001");
        MyHomeWebActivity home = open(MyHomeWebActivity.class);
        String url = loadedUrl(home);
        assertTrue(url, url.startsWith(server.url() + "wwt/app/personal/home-page.html") && url.contains("userid=1"));
        // Cast to the screen's own interface type, so the test calls the same methods the page
        // would call.
        MyHomeWebActivity.TestInterface js = (MyHomeWebActivity.TestInterface) web(home).getJavascriptInterface("js2java");

        js.goEditor();
        next(home, EditorActivity.class);
        // The topic id passed in must show up as the appid parameter of the detail page.
        js.gotohomedetail("4");
        MyHomeAndCollectionNextActivity topic = next(home, MyHomeAndCollectionNextActivity.class);
        url = loadedUrl(topic);
        assertTrue(url, url.startsWith(server.url() + "wwt/app/community/hot-plate-detail.html") && url.contains("appid=4"));
    }

    @Test
    public void familyTreeHelpLoadsWithItsScriptBridge() throws Exception {
        login("13800000001");
        HelpAddTree2Activity help = open(HelpAddTree2Activity.class);
        String url = loadedUrl(help);
        assertTrue(url, url.startsWith(server.url() + "Circle/help_add_familytree.html") && url.contains("userid=1"));
        // Only the bridge's presence is checked here; the help screen's methods are not called.
        assertNotNull(web(help).getJavascriptInterface("js2java"));
        assertEquals("添加基因树木", text(help.getWindow().getDecorView(), R.id.tv_title_name));
    }
}
