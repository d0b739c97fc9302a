/*
 * Robolectric tests that start ListEbookActivity with intent extras choosing which ebook list it
 * asks for, then read its RecyclerView through helpers inherited from AppTestBase. One test checks
 * each list type's row count and first title. The other walks the paging cycle: first page, the
 * next page on reaching the end, one page again after pull-to-refresh, and a page load retried
 * after the server is stopped and started.
 */
package com.prilano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ilovelibrary.v3.patch1.lampangvc.R;
import com.prilano.ui.reuse.activity.ListEbookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListEbookActivityTest extends AppTestBase {

    /**
     * A null category or subcategory still puts its key, with a null value; setup() takes the
     * activity through create, start and resume, so its views exist on return.
     */
    private static ListEbookActivity open(String type, String category, String subCategory) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListEbookActivity.class)
                .putExtra("KEY_BUNDLE_TITLE", "หนังสือ")
                .putExtra("KEY_BUNDLE_TYPE_ACTION", type)
                .putExtra("KEY_BUNDLE_CATEGORY_ID", category)
                .putExtra("KEY_BUNDLE_SUBCATEGORY_ID", subCategory);
        return Robolectric.buildActivity(ListEbookActivity.class, intent).setup().get();
    }

    @Test
    public void eachTypeAsksForItsOwnList() throws Exception {
        // Each row holds the type action, category id, subcategory id, expected row count and
        // expected first title; 4 equals LibraryServer's page size, so those lists fill one page.
        Object[][] cases = {
                {"newEbook", null, null, 4, "เขียนแบบเทคนิค"},
                {"popularEbook", null, null, 4, "งานไฟฟ้าเบื้องต้น"},
                {"recEbook", null, null, 4, "English for Work"},
                {"categoryEbook", "2", "21", 1, "งานไฟฟ้าเบื้องต้น"},
                {"categorySubEbook", "1", null, 2, "English for Work"},
        };
        for (Object[] c : cases) {
            RecyclerView list = open((String) c[0], (String) c[1], (String) c[2]).findViewById(R.id.recycler_view);
            // Waits for the first rows before asserting, so a list that is still loading doesn't
            // fail the count.
            waitFor(() -> count(list) > 0);
            assertEquals(c[3], count(list));
            assertEquals(c[4], title(list, 0));
        }
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndRefreshStartsAgain() throws Exception {
        ListEbookActivity activity = open("categorySubEbook", "2", null);
        assertEquals("หนังสือ", ((TextView) activity.findViewById(R.id.title_appbar)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 4);
        list.scrollToPosition(3);
        // Position 3 is the last row of page one; reaching it adds the one ebook left for page
        // two, so 4 + 1 = 5.
        waitFor(() -> count(list) == 5);
        assertEquals("คณิตศาสตร์ช่าง", title(list, 4));

        pullToRefresh(activity.findViewById(R.id.swipe_refresh_layout));
        waitFor(() -> count(list) == 4);

        // With the server down the next-page request fails; the test waits for the spinner to go,
        // starts the server, and scrolls away and back so the same page is asked for again and the
        // fifth row arrives.
        server.stop();
        list.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> activity.findViewById(R.id.progress_circular).getVisibility() == View.GONE);
        startServer();
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(3);
        waitFor(() -> count(list) == 5);

        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
