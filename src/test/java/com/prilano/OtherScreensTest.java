/*
 * Robolectric tests for the news list, the video lists, the video detail and the settings screens.
 * Each screen is opened with a title and one extra. The checks cover paging and refresh, the first
 * row's title, and what a row click starts: a URL for news, and VideoDetailActivity with the row's
 * nid for videos.
 */
package com.prilano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ilovelibrary.v3.patch1.lampangvc.R;
import com.prilano.ui.reuse.activity.ListNewsActivity;
import com.prilano.ui.reuse.activity.ListVideoActivity;
import com.prilano.ui.reuse.activity.SettingActivity;
import com.prilano.ui.reuse.activity.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends AppTestBase {

    /**
     * Builds an intent for any Activity class with the title "รายการ" and one key/value extra, and
     * returns the activity once setup() has run it through resume.
     */
    private static <T extends Activity> T open(Class<T> screen, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("KEY_BUNDLE_TITLE", "รายการ")
                .putExtra(key, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newsListPagesRefreshesAndOpensTheNewsPage() throws Exception {
        // The news list gets the type-action key with a null value.
        ListNewsActivity news = open(ListNewsActivity.class, "KEY_BUNDLE_TYPE_ACTION", null);
        assertEquals("รายการ", text(news, R.id.title_appbar));
        RecyclerView list = news.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 4);
        list.scrollToPosition(3);
        waitFor(() -> count(list) == 5);
        pullToRefresh(news.findViewById(R.id.swipe_refresh_layout));
        waitFor(() -> count(list) == 4);

        item(list, 0).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities;
        // the first row here is the news item with nid 305.
        assertEquals("http://library.example/tm/news/305", shadowOf(news).getNextStartedActivity().getDataString());
    }

    @Test
    public void videoListsFollowTheirTypeAndOpenTheVideo() throws Exception {
        RecyclerView popular = open(ListVideoActivity.class, "KEY_BUNDLE_TYPE_ACTION", "popularVideo")
                .findViewById(R.id.recycler_view);
        // This is read without waitFor, so the test needs the first row in place as soon as
        // setup() returns.
        assertEquals("การยืมหนังสือออนไลน์", title(popular, 0));

        ListVideoActivity newest = open(ListVideoActivity.class, "KEY_BUNDLE_TYPE_ACTION", "newVideo");
        RecyclerView list = newest.findViewById(R.id.recycler_view);
        assertEquals("การเชื่อมเบื้องต้น", title(list, 0));
        item(list, 0).performClick();
        Intent video = shadowOf(newest).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        // The row's nid travels as the KEY_BUNDLE_NID extra, the same key that
        // videoDetailShowsTheVideo opens the detail screen with.
        assertEquals("205", video.getStringExtra("KEY_BUNDLE_NID"));
    }

    @Test
    public void videoDetailShowsTheVideo() throws Exception {
        VideoDetailActivity video = open(VideoDetailActivity.class, "KEY_BUNDLE_NID", "202");
        waitFor(() -> text(video, R.id.video_name).equals("การสืบค้นหนังสือ"));
        assertEquals("สืบค้นหนังสือจากระบบ", text(video, R.id.video_description));
    }

    @Test
    public void settingsScreenHasItsTitleAndGoesBack() {
        // Built without an intent, so the title asserted below comes from the screen itself, not
        // from a KEY_BUNDLE_TITLE extra.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("ตั้งค่าการแสดงผล", text(setting, R.id.title_appbar));
        setting.findViewById(R.id.back_btn).performClick();
        assertTrue(setting.isFinishing());
    }
}
