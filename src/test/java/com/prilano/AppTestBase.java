package com.prilano;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ilovelibrary.v3.patch1.lampangvc.R;

import org.junit.After;
import org.junit.Before;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import library.LibraryServer;

/**
 * Starts the library server's stand-in for each test and points library.example at it through the
 * JVM proxy settings, as on this machine the app reaches it.
 */
public abstract class AppTestBase {
    /**
     * Replaced by startServer(String) and stopped after each test.
     */
    protected LibraryServer server;

    @Before
    public void startServer() throws Exception {
        startServer(Files.readString(Path.of("stubs/catalogue.json")));
    }

    protected void startServer(String catalogue) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new LibraryServer(catalogue);
        // Plain-http requests go through this proxy, which answers them. The port is known only
        // once the server is up.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, as the app's answers land on it, until done holds (ten seconds at most). */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms make ten seconds before the assertion below fails the test.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling after each sleep runs the callbacks that network threads have posted
            // meanwhile.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A pull to refresh: SwipeRefreshLayout calls its listener only from a drag gesture. */
    protected static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Relies on the private field name mListener; a SwipeRefreshLayout that renames it breaks
        // this helper.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    protected static int count(RecyclerView list) {
        // 0 before an adapter is set, so waits can poll it early.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row at position, once the list has scrolled to it and laid it out. */
    protected static View item(RecyclerView list, int position) throws InterruptedException {
        // The item must exist before the scroll, because scrolling to an absent position lays
        // nothing out.
        waitFor(() -> count(list) > position);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String title(RecyclerView list, int position) throws InterruptedException {
        return ((TextView) item(list, position).findViewById(R.id.title)).getText().toString();
    }
}
