/*
 * Creates NumberActivity and SecondActivity with new and never starts them, so only their getInfo
 * and isSuccess methods run, with no views or network. Each getInfo test gives two cases: two good
 * entries, then a good entry followed by a bad one.
 */
package com.fenvitra.girlsmobilenumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the two list screens read the server's replies. */
@RunWith(RobolectricTestRunner.class)
public class ResponseTest {

    /**
     * The size is checked first, so a list that is too long or too short fails before any URL is
     * compared. The URLs are then compared position by position, so the test also checks that
     * order is kept.
     */
    private static void assertImages(ArrayList<RogerModel> models, String... imgURLs) {
        assertEquals(imgURLs.length, models.size());
        for (int i = 0; i < imgURLs.length; i++) {
            assertEquals(imgURLs[i], models.get(i).getImgURL());
        }
    }

    @Test
    public void numberScreenReadsFirstNumberInOrderAndKeepsWhatPrecedesABadEntry() {
        NumberActivity activity = new NumberActivity();
        assertImages(activity.getInfo("{\"FirstNumber\":[{\"numberid\":\"1\",\"firstimg\":\"http://a/1.png\"},"
                + "{\"numberid\":\"2\",\"firstimg\":\"http://a/2.png\"}]}"), "http://a/1.png", "http://a/2.png");
        // The second entry has a numberid but no firstimg, and only the first model is expected
        // back. Entries before a bad one must survive, and nothing after it is added.
        assertImages(activity.getInfo("{\"FirstNumber\":[{\"numberid\":\"1\",\"firstimg\":\"http://a/1.png\"},"
                + "{\"numberid\":\"2\"}]}"), "http://a/1.png");
    }

    @Test
    public void secondScreenReadsSecondNumberInOrderAndKeepsWhatPrecedesABadEntry() {
        SecondActivity activity = new SecondActivity();
        assertImages(activity.getInfo("{\"SecondNumber\":[{\"secondimg\":\"http://a/1.png\"},"
                + "{\"secondimg\":\"http://a/2.png\"}]}"), "http://a/1.png", "http://a/2.png");
        // The empty object lacks secondimg, so only the first URL is expected.
        assertImages(activity.getInfo("{\"SecondNumber\":[{\"secondimg\":\"http://a/1.png\"},{}]}"),
                "http://a/1.png");
    }

    @Test
    public void aReplyThatIsNotJsonFails() {
        // A connection error message and an HTML error page are not JSON, and isSuccess must
        // return false for both.
        assertFalse(new NumberActivity().isSuccess("java.net.ConnectException: Connection refused"));
        assertFalse(new SecondActivity().isSuccess("<html>Server Error</html>"));
    }
}
