/*
 * Robolectric tests of the native home screen and its links, run against the library server that
 * AppTestBase starts. Starting the launcher hands over to the web home at once, so startHome pops
 * that intent before a test looks at the queue of started activities. Tests that read list
 * contents first trigger a pull to refresh through the helper, then run the main looper until the
 * lists reach the counts in the catalogue. Each tap is checked through the next started intent.
 */
package com.prilano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ilovelibrary.v3.patch1.lampangvc.R;
import com.prilano.ui.home.HomeActivity;
import com.prilano.ui.mainhome.MainhomeActivity;
import com.prilano.ui.reuse.activity.BookDetailActivity;
import com.prilano.ui.reuse.activity.ListEbookActivity;
import com.prilano.ui.reuse.activity.ListNewsActivity;
import com.prilano.ui.reuse.activity.ListVideoActivity;
import com.prilano.ui.reuse.activity.SettingActivity;
import com.prilano.ui.reuse.activity.VideoDetailActivity;
import com.prilano.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTestBase {
    /**
     * The layouts of the home sections, banner first; each is shown or hidden as a whole.
     */
    private static final int[] SECTIONS = {R.id.layout_banner, R.id.layout_news, R.id.layout_popular_ebook,
            R.id.layout_new_ebook, R.id.layout_rec_ebook, R.id.layout_popular_video, R.id.layout_new_video};
    /**
     * Rebuilt by each test that calls startHome.
     */
    private HomeActivity home;

    /** The home screen as the launcher starts it, its hand-over to the web home taken off the queue. */
    private void startHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drops the intent to MainhomeActivity, so next() returns the first intent the test itself
        // causes.
        shadowOf(home).getNextStartedActivity();
    }

    private RecyclerView list(int id) {
        return home.findViewById(id);
    }

    /**
     * Takes the next started intent off the queue, so each call uses up one.
     */
    private Intent next() {
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Reads the fill colour of the dot's GradientDrawable, as BannerIndicatorAdapter sets it.
     */
    private int dotColor(int position) throws InterruptedException {
        View dot = item(list(R.id.recycler_view_indicator_banner), position);
        return ((GradientDrawable) dot.getBackground()).getColor().getDefaultColor();
    }

    /** Robolectric never draws: the drawer's slide is ended by hand. */
    private static void settle(DrawerLayout drawer) {
        // Moving the clock on by a second lets the slide animation run out. computeScroll, which
        // drawing would normally call, then moves the drawer to its end state, and idle runs what
        // that posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startHandsOverToTheWebHomeAndFinishes() {
        // Built without startHome, so its hand-over intent is still on the queue.
        HomeActivity launcher = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainhomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://library.example/mobile/", next.getStringExtra("KEY_BUNDLE_URL"));
        // The hand-over also sets KEY_BUNDLE_LOGIN to true.
        assertTrue(next.getBooleanExtra("KEY_BUNDLE_LOGIN", false));
        assertTrue(launcher.isFinishing());

        // Starting MainhomeActivity from this same intent checks that it loads the URL it was
        // given.
        WebView web = Robolectric.buildActivity(MainhomeActivity.class, next).setup().get().findViewById(R.id.web_view);
        assertEquals("http://library.example/mobile/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void refreshFillsEachSectionAndHidesOneThatFails() throws Exception {
        JsonObject catalogue = JsonParser.parseString(Files.readString(Path.of("stubs/catalogue.json"))).getAsJsonObject();
        // An empty news array makes that one section fail while the others fill.
        catalogue.add("news", new JsonArray());
        // Restarts the server with the edited catalogue before the screen is built.
        startServer(catalogue.toString());
        startHome();
        pullToRefresh(home.findViewById(R.id.swipe_refresh_layout));
        // Both video lists hold four items in the catalogue, and the news section must already be
        // hidden.
        waitFor(() -> count(list(R.id.recycler_view_new_video)) == 4 && count(list(R.id.recycler_view_popular_video)) == 4
                && home.findViewById(R.id.layout_news).getVisibility() == View.GONE);
        assertEquals("งานไฟฟ้าเบื้องต้น", title(list(R.id.recycler_view_popular_ebook), 0));
        assertEquals("เขียนแบบเทคนิค", title(list(R.id.recycler_view_new_ebook), 0));
        assertEquals("English for Work", title(list(R.id.recycler_view_rec_ebook), 0));
        assertEquals("การยืมหนังสือออนไลน์", title(list(R.id.recycler_view_popular_video), 0));
        assertEquals("การเชื่อมเบื้องต้น", title(list(R.id.recycler_view_new_video), 0));
        for (int section : SECTIONS) {
            assertEquals(section == R.id.layout_news ? View.GONE : View.VISIBLE, home.findViewById(section).getVisibility());
        }

        ViewPager pager = home.findViewById(R.id.view_pager_banner);
        // Three banners give three pages. The first page is selected at the start, so dot 0 has
        // the main colour.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(home.getColor(R.color.colorMain), dotColor(0));
        // Selecting page 2 moves the highlight: dot 0 turns gray and dot 2 takes the main colour.
        pager.setCurrentItem(2);
        waitFor(() -> count(list(R.id.recycler_view_indicator_banner)) == 3);
        assertEquals(home.getColor(R.color.colorSystemGray5), dotColor(0));
        assertEquals(home.getColor(R.color.colorMain), dotColor(2));

        // With the server gone, every section request fails, and the refresh must hide all seven
        // layouts.
        server.stop();
        pullToRefresh(home.findViewById(R.id.swipe_refresh_layout));
        waitFor(() -> {
            for (int section : SECTIONS) {
                if (home.findViewById(section).getVisibility() != View.GONE) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void sideMenuShowsTheUserAndOpensTheDisplaySetting() {
        startHome();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The hamburger control opens the drawer from the start edge.
        home.findViewById(R.id.layout_hamburger_menu).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        NavigationView nav = home.findViewById(R.id.side_nav_view);
        View header = nav.getHeaderView(0);
        // The header shows the values returned by Utils.
        assertEquals(Utils.getUserName(), ((TextView) header.findViewById(R.id.txt_username_from_side_nav)).getText().toString());
        assertEquals(Utils.getUserEmail(), ((TextView) header.findViewById(R.id.txt_email_from_side_nav)).getText().toString());

        // Runs the menu item as a tap would, through the navigation listener; the test expects it
        // to open the setting screen and close the drawer.
        nav.getMenu().performIdentifierAction(R.id.menu_setting_display, 0);
        assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void tappingAnItemOpensItsPage() throws Exception {
        startHome();
        pullToRefresh(home.findViewById(R.id.swipe_refresh_layout));
        // A news item opens a Custom Tab, seen here as an ACTION_VIEW intent carrying the first
        // news item's URL.
        item(list(R.id.recycler_view_news), 0).performClick();
        Intent tab = next();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("http://library.example/tm/news/305", tab.getDataString());

        // The first recommended ebook and the first popular video open their detail screens, with
        // their nids in KEY_BUNDLE_NID.
        item(list(R.id.recycler_view_rec_ebook), 0).performClick();
        Intent ebook = next();
        assertEquals(BookDetailActivity.class.getName(), ebook.getComponent().getClassName());
        assertEquals("104", ebook.getStringExtra("KEY_BUNDLE_NID"));

        item(list(R.id.recycler_view_popular_video), 0).performClick();
        Intent video = next();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("203", video.getStringExtra("KEY_BUNDLE_NID"));
    }

    @Test
    public void viewMoreOpensEachListWithItsTitleAndType() {
        startHome();
        // Each row holds the view-more control, the screen it must open, the title extra and the
        // type extra. News sends no type, and getStringExtra returns null for it.
        Object[][] links = {
                {R.id.layout_view_more_news, ListNewsActivity.class, "ข่าวประชาสัมพันธ์", null},
                {R.id.layout_view_more_popular_ebook, ListEbookActivity.class, "หนังสือยอดนิยม", "popularEbook"},
                {R.id.layout_view_more_new_ebook, ListEbookActivity.class, "หนังสือมาใหม่", "newEbook"},
                {R.id.layout_view_more_rec_ebook, ListEbookActivity.class, "หนังสือแนะนำ", "recEbook"},
                {R.id.layout_view_more_popular_video, ListVideoActivity.class, "วีดิโอยอดนิยม", "popularVideo"},
                {R.id.layout_view_more_new_video, ListVideoActivity.class, "วีดิโอมาใหม่", "newVideo"},
        };
        for (Object[] link : links) {
            // Each click starts one activity, which is popped right away, so the rows do not mix.
            home.findViewById((int) link[0]).performClick();
            Intent intent = next();
            assertEquals(((Class<?>) link[1]).getName(), intent.getComponent().getClassName());
            assertEquals(link[2], intent.getStringExtra("KEY_BUNDLE_TITLE"));
            assertEquals(link[3], intent.getStringExtra("KEY_BUNDLE_TYPE_ACTION"));
        }
    }
}
