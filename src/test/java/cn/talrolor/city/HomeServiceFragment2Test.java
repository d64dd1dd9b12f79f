package cn.talrolor.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.bean.ExchangeColumnBean;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.wuzhou.home.ui.service.ServiceComonActivityK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.AppServer;

/**
 * Service pages: a service column shows the server's service groups and their entries, and a tap
 * on an entry opens its web page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeServiceFragment2Test {

    @Before
    public void startHost() throws Exception {
        StartDriver.startHost();
    }

    @After
    public void stopServer() {
        AppServer.stop();
    }

    @Test
    public void serviceColumnListsItsEntriesAndOpensOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceComonActivityK.class)
                .putExtra("columnName", "便民服务");
        ServiceComonActivityK host = Robolectric.buildActivity(ServiceComonActivityK.class, intent).setup().get();
        // The arguments the home pager gives a service column.
        NewColumn column = new NewColumn();
        column.columnID = 30;
        column.columnName = "便民服务";
        column.columnStyle = "服务";
        Bundle arguments = new Bundle();
        arguments.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
        arguments.putBoolean("isHomeScroll", true);
        arguments.putInt("thisAttID", 30);
        HomeServiceFragment2 page = new HomeServiceFragment2();
        page.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.service_comon_fl, page).commitNow();

        View root = host.getWindow().getDecorView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(root).contains("电费查询")));
        List<String> texts = StartDriver.visibleTexts(root);
        assertTrue(texts.toString(), texts.indexOf("生活缴费") < texts.indexOf("水费查询"));

        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, "水费查询", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(HomeServiceWebViewActivity.class.getName(), open.getComponent().getClassName());
        String address = open.getStringExtra("url");
        assertTrue(address, address.startsWith("http://127.0.0.1:") && address.endsWith("/files/water.html"));
        assertEquals("水费查询", open.getStringExtra("columnName"));

        HomeServiceWebViewActivity web = Robolectric.buildActivity(HomeServiceWebViewActivity.class, open).setup().get();
        StartDriver.idle();
        android.webkit.WebView shown = webView(web.getWindow().getDecorView());
        assertTrue(shadowOf(shown).getLastLoadedUrl(), shadowOf(shown).getLastLoadedUrl().startsWith(address));
    }

    /** The page's web view under view. */
    private static android.webkit.WebView webView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
