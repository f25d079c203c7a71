// The start (not a test): runs MainActivity1, the app's launcher entry, in Robolectric against the
// recipe server with the stand-ins registered, and prints what the main screen shows.
// Run it with: mvn -q test -Dtest=Start [-Drecipes.data=FILE]
package host;

import android.support.v7.widget.RecyclerView;

import com.dalvevia.jainrecipesenglish.MainActivity1;
import com.dalvevia.jainrecipesenglish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        RecipeServer server = Host.start();
        try {
            MainActivity1 main = Robolectric.buildActivity(MainActivity1.class).setup().get();
            final RecyclerView grid = (RecyclerView) main.findViewById(R.id.recycler_main);
            Host.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return grid.getAdapter() != null;
                }
            });
            System.out.println("The main screen shows:");
            for (String tile : Host.rows(grid)) {
                System.out.println("  [" + tile + "]");
            }
        } finally {
            server.stop();
        }
    }
}
