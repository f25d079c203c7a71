// The host's part that the start and the tests share (it stands in for a device and its services):
// starts the recipe server, points Java's http proxy settings at it, and registers the billing
// stand-in with the app's product and the media store provider.
package host;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

public class Host {
    public static final String PRODUCT = "com.dalvevia.jainrecipesenglish";
    public static PlayStoreBilling billing;

    /**
     * The recipe server with the data file of the "recipes.data" property (the sample by default).
     */
    public static RecipeServer start() throws Exception {
        RecipeServer server = new RecipeServer(Paths.get(System.getProperty("recipes.data", "stubs/host/recipes.tsv")));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        billing = PlayStoreBilling.register(RuntimeEnvironment.getApplication(), Collections.singletonMap(PRODUCT, "$0.99"));
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        return server;
    }

    /**
     * Runs the main looper until the condition holds, as the app's background work finishes.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The rows that a list shows, each as the texts of its views.
     */
    public static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
