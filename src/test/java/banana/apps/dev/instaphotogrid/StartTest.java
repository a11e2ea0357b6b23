package banana.apps.dev.instaphotogrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** Job 1: the launcher starts SplashScreen; without a promo server set it opens SelectActivity after 3 s. */
    @Test
    public void splashThenLayoutChooser() throws Exception {
        System.clearProperty("promo.server.url");
        Activity splash = Host.launch();
        assertTrue(splash instanceof SplashScreen);
        assertNull(Host.nextIntent(2900));
        SelectActivity select = Host.next();
        assertEquals(42, select.gridView.getAdapter().getCount());
        assertTrue(splash.isFinishing());
    }
}
