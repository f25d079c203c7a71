package com.dalvevia.jainrecipesenglish;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dalvevia.jainrecipesenglish.iap.iapvar;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import host.RecipeServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test with the host's recipe server and billing stand-in, and the app's shared state as
 * a fresh start has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    RecipeServer server;

    @Before
    public void startHost() throws Exception {
        iapvar.ads_v1 = false;
        MainActivity1.f_dialog = 0;
        server = Host.start();
    }

    @After
    public void stopHost() {
        server.stop();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
