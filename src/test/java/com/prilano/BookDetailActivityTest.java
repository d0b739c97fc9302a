/*
 * Robolectric tests of the ebook detail screen, run against the library server that AppTestBase
 * starts on the default catalogue. Each test opens the screen for one nid and waits on the main
 * looper until the server's answer is shown. It then checks the fields, the label of the borrow
 * button and the toasts. The nids 101, 102, 103 and 999 pick catalogue entries in different
 * states, so the expected texts depend on stubs/catalogue.json.
 */
package com.prilano;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;


import com.ilovelibrary.v3.patch1.lampangvc.R;
import com.prilano.ui.reuse.activity.BookDetailActivity;
import com.prilano.ui.reuse.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest extends AppTestBase {
    private BookDetailActivity book;

    private void open(String nid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class)
                .putExtra("KEY_BUNDLE_NID", nid);
        // setup() runs create, start and resume, so the screen is fully started when this returns.
        book = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses the button and waits for the server's answer and the reload that follows it. */
    private void press(String message, String button) throws InterruptedException {
        // The toast alone is not enough; the button must also show its next label before the test
        // moves on.
        book.findViewById(R.id.borrow_btn).performClick();
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()) && text(book, R.id.borrow_btn).equals(button));
    }

    @Test
    public void showsTheEbookAndBorrowsThenReturnsIt() throws Exception {
        open("102");
        waitFor(() -> text(book, R.id.ebook_name).equals("คณิตศาสตร์ช่าง"));
        assertEquals("วิชัย เก่งคำนวณ", text(book, R.id.ebook_author));
        assertEquals("ซีเอ็ด", text(book, R.id.ebook_publisher));
        assertEquals("2558", text(book, R.id.ebook_year));
        assertEquals("ช่างอุตสาหกรรม", text(book, R.id.ebook_category));
        // The catalogue entry for 102 leaves the sub-category row hidden, while 103 below shows
        // it.
        assertEquals(View.GONE, book.findViewById(R.id.layout_sub_category).getVisibility());
        assertEquals("3", text(book, R.id.ebook_qty));
        assertEquals("คณิตศาสตร์สำหรับงานช่าง", text(book, R.id.ebook_description));
        assertEquals("ยืม", text(book, R.id.borrow_btn));

        // Borrowing takes one copy, so the count goes from 3 to 2 and the button turns to the
        // return label; returning restores both.
        press("ยืมหนังสือเรียบร้อย", "คืน");
        assertEquals("2", text(book, R.id.ebook_qty));
        press("คืนหนังสือเรียบร้อย", "ยืม");
        assertEquals("3", text(book, R.id.ebook_qty));
    }

    @Test
    public void reservesWhenNoCopyIsLeft() throws Exception {
        // Entry 103 has no copies left, so the button offers a reservation instead of a loan.
        open("103");
        waitFor(() -> text(book, R.id.borrow_btn).equals("จอง"));
        assertEquals("0", text(book, R.id.ebook_qty));
        assertEquals(View.VISIBLE, book.findViewById(R.id.layout_sub_category).getVisibility());
        assertEquals("ไฟฟ้า", text(book, R.id.ebook_sub_category));

        press("จองหนังสือเรียบร้อย", "กำลังจอง");
    }

    @Test
    public void showsTheServersMessageForAnUnknownEbook() throws Exception {
        // For an unknown nid the server's own message is shown as a toast, and the button keeps
        // its borrow label.
        open("999");
        press("ไม่พบหนังสือเล่มนี้", "ยืม");
    }

    @Test
    public void hidesTheSpinnerWhenTheServerCannotBeReached() throws Exception {
        // Stopping the server first makes every request fail, so only the failure path can hide
        // the spinner.
        server.stop();
        open("101");
        waitFor(() -> book.findViewById(R.id.progress_circular).getVisibility() == View.GONE);
    }

    @Test
    public void exampleOpensTheSamplePageInTheWebView() {
        open("101");
        // The example button starts WebViewActivity. The test rebuilds that screen from the
        // captured intent to check its title and the loaded URL, which ends in the nid.
        book.findViewById(R.id.example_btn).performClick();
        Intent intent = shadowOf(book).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("ตัวอย่างหนังสือ", text(page, R.id.title_appbar));
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("http://library.example/tm/example-ebook/101", shadowOf(web).getLastLoadedUrl());
    }
}
