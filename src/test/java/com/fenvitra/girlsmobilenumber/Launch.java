package com.fenvitra.girlsmobilenumber;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import apiserver.ApiServer;
import com.squareup.picasso.PicassoProvider;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would: mvn -B test -Dtest=Launch. The stand-in API server serves
 * stubs/server/data.txt, the proxy setting points the app at it, and what the launcher shows is
 * saved to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which port() reads back.
        ApiServer server = new ApiServer(Paths.get("stubs/server/data.txt"), 0);
        // HttpURLConnection sends every http request through this proxy, whatever its host. That
        // is how the app's URLs reach the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Picasso takes its context from this provider, so the provider is created before the
        // activity loads any image.
        Robolectric.setupContentProvider(PicassoProvider.class);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Picasso fetches on its own threads and hands each image over after a delay on the looper's clock.
        for (int i = 0; i < 100 && !imagesArrived(list); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500)); // their fade-in

        View window = activity.getWindow().getDecorView();
        // The decor view has a size only once setup() has laid it out; a width or height of 0
        // would make createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Categories shown: " + list.getChildCount() + " (window saved to target/screen.png)");
        server.stop();
    }

    /**
     * An empty list counts as not arrived, so the loop keeps waiting for rows. Each row is assumed
     * to be an ImageView.
     */
    private static boolean imagesArrived(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((ImageView) list.getChildAt(i)).getDrawable() == null) {
                return false;
            }
        }
        return list.getChildCount() > 0;
    }
}
