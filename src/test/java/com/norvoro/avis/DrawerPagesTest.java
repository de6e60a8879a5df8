/*
 * Tests the pages reached from the header of the home screen's navigation drawer. The driver page
 * shows the signed-in driver's name, rating and plate. The city map follows a simulated position.
 * The two help items load server pages into a WebView. Each test signs in through home() and opens
 * the recorded intent itself, because Robolectric records started activities but does not launch
 * them.
 */
package com.norvoro.avis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.view.View;
import android.webkit.WebView;

import com.amap.api.maps.MapView;
import com.norvoro.avis.ui.DriverInformation;
import com.norvoro.avis.ui.HelpActivity;
import com.norvoro.avis.ui.MainActivity;
import com.norvoro.avis.ui.MapCity;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;

public class DrawerPagesTest extends AppTest {

    private static View drawer(MainActivity home, int id) {
        // Drawer items sit in the NavigationView's first header view, not in the activity layout,
        // so they are looked up there.
        return ((NavigationView) home.findViewById(R.id.navigation)).getHeaderView(0).findViewById(id);
    }

    @Test
    public void driverInformationShowsTheSignedInDriver() {
        MainActivity home = home();
        drawer(home, R.id.img_head).performClick();
        DriverInformation info = open(DriverInformation.class, nextStarted(home));
        assertEquals("个人信息", text(info, R.id.title_text));
        assertEquals("王师傅", text(info, R.id.name));
        assertEquals("4.5分", text(info, R.id.score));
        assertEquals("沪A12345", text(info, R.id.car_no));
    }

    @Test
    public void theCityMapShowsWhereTheDriverIs() {
        MainActivity home = home();
        drawer(home, R.id.rel_city).performClick();
        MapCity city = open(MapCity.class, nextStarted(home));
        assertEquals("上海", text(city, R.id.title_text));
        at(1000);
        // at(1000) puts the device 1000 metres north, LAT + 1000 * METRE, about 0.009 degrees
        // higher, and the map's location must match within 1e-9.
        assertEquals(LAT + 1000 * METRE, ((MapView) city.findViewById(R.id.map_view)).getMap().getMyLocation().getLatitude(), 1e-9);
    }

    @Test
    public void helpPagesLoadFromTheServer() throws Exception {
        MainActivity home = home();
        String[][] pages = {{"工作单", "worklist.html"}, {"新手指南", "guide.html"}};
        int[] items = {R.id.rel_worklist, R.id.rel_guide};
        for (int i = 0; i < 2; i++) {
            drawer(home, items[i]).performClick();
            HelpActivity help = open(HelpActivity.class, nextStarted(home));
            assertEquals(pages[i][0], text(help, R.id.title_text));
            String url = shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl();
            assertEquals(server.base() + pages[i][1], url);
            // Fetches the URL directly to check that the server's page really contains the page
            // title.
            try (InputStream page = new URL(url).openStream()) {
                assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains(pages[i][0]));
            }
        }
        // The home item must start no new screen.
        drawer(home, R.id.rel_homepage).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
