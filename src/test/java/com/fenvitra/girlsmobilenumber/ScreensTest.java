/*
 * Runs the three screens under Robolectric against one ApiServer, which reads
 * stubs/server/data.txt and is started once per class on a free port. Before each test,
 * pointAppAtServer sends the app's HTTP through that server as a proxy and registers
 * PicassoProvider so Picasso can load images. Each test starts a screen, waits through await for
 * its background fetch, then checks the rows and the intent a tap starts. The expected counts, ids
 * and URLs come from that data file.
 */
package com.fenvitra.girlsmobilenumber;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import apiserver.ApiServer;
import com.squareup.picasso.PicassoProvider;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's three screens as a person uses them, against the stand-in API server and its data. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Shared by all tests. It is started before the first test and stopped after the last.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port. pointAppAtServer reads it back through port().
        server = new ApiServer(Paths.get("stubs/server/data.txt"), 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        // The proxy is set again before every test because
        // anUnreachableServerShowsNoDataAndClosesTheProgressDialog overwrites the port. Without
        // this reset, any test after it would fail to reach the server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the main looper until done holds, the background fetch given up to 10 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit. Each round idles the main looper so results
        // posted from the fetch thread are delivered, and the loop exits early once done holds. If
        // it never holds, the final assert fails the test.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T extends Activity> T start(Class<T> screen, String extra, int value) throws Exception {
        // The extra name and its int value are the only input the test gives the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertSecondRowStarts(Activity activity, RecyclerView list, Class<?> screen, String extra, int id) {
        // Clicks the row at index 1, so the list must have at least two laid-out rows. Robolectric
        // records the intent instead of starting the screen, and getNextStartedActivity returns
        // it.
        list.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing extra fails for any nonzero expected id.
        assertEquals(id, started.getIntExtra(extra, 0));
    }

    @Test
    public void categoriesListOneRowPerImageAndOpenTheTappedCategory() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Runs anything posted to the main looper before the rows are counted.
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getResources().getStringArray(R.array.category_images).length, list.getChildCount());
        assertSecondRowStarts(activity, list, NumberActivity.class, "catid", 2);
    }

    @Test
    public void numbersOfACategoryListTheDataAndOpenTheTappedNumber() throws Exception {
        NumberActivity activity = start(NumberActivity.class, "catid", 2);
        RecyclerView list = activity.findViewById(R.id.recycler);
        await(() -> list.getChildCount() > 0);
        assertEquals(2, list.getChildCount());
        assertSecondRowStarts(activity, list, SecondActivity.class, "number", 5);
    }

    @Test
    public void secondImagesListTheDataOfTheNumber() throws Exception {
        SecondActivity activity = start(SecondActivity.class, "number", 1);
        RecyclerView list = activity.findViewById(R.id.recycler);
        await(() -> list.getChildCount() > 0);
        // ApiServer writes matching entries in file order, so green before pink follows the order
        // of the lines in the data file.
        assertEquals(2, activity.secondModelArrayList.size());
        assertEquals("http://api.example/img/green.png", activity.secondModelArrayList.get(0).getImgURL());
        assertEquals("http://api.example/img/pink.png", activity.secondModelArrayList.get(1).getImgURL());
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void anUnreachableServerShowsNoDataAndClosesTheProgressDialog() throws Exception {
        // The socket takes a free port and closes at the end of the try. After that nothing
        // listens on the port, so the screens' fetches fail to connect.
        try (ServerSocket unused = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(unused.getLocalPort()));
        }
        start(NumberActivity.class, "catid", 1);
        assertNoDataShownAndDialogClosed();
        // Clears the first screen's toast. Otherwise the next await would pass at once on that old
        // toast instead of waiting for SecondActivity's.
        ShadowToast.reset();
        start(SecondActivity.class, "number", 1);
        assertNoDataShownAndDialogClosed();
    }

    private static void assertNoDataShownAndDialogClosed() throws InterruptedException {
        // Waits for any toast, then requires its text to be "No data" and the most recent dialog
        // to no longer be showing.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No data", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
