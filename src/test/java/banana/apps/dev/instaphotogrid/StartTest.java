/*
 * Tests of app start: the launcher opens SplashScreen, and with no promo address, or with the
 * native check shadowed to throw, the splash still starts SelectActivity only after about 3 s and
 * finishes itself.
 */
package banana.apps.dev.instaphotogrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import safe.data.app.getData;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** Job 1: the launcher starts SplashScreen; without a promo server set it opens SelectActivity after 3 s. */
    @Test
    public void splashThenLayoutChooser() throws Exception {
        // Without the property, getData falls back to its default answer instead of another test's
        // address.
        System.clearProperty("promo.server.url");
        Activity splash = Host.launch();
        assertTrue(splash instanceof SplashScreen);
        // Nothing may start in the first 2900 ms, just under the 3 s delay.
        assertNull(Host.nextIntent(2900));
        SelectActivity select = Host.next();
        // The layout chooser's grid must hold 42 items.
        assertEquals(42, select.gridView.getAdapter().getCount());
        assertTrue(splash.isFinishing());
    }

    /** The device's native check, failing. */
    @Implements(value = getData.class, isInAndroidSdk = false)
    public static class FailingCheck {
        /**
         * Replaces getData's method for this test so the splash sees its check throw.
         */
        @Implementation
        protected String invokeMemberFuncFromNative(Object o) {
            throw new IllegalStateException("check failed");
        }
    }

    /** Job 1 rule: when the check throws, the splash still opens SelectActivity after 3 s. */
    @Test
    @Config(instrumentedPackages = "safe.data.app", shadows = FailingCheck.class)
    public void failingCheckStillOpensLayoutChooser() throws Exception {
        Activity splash = Host.launch();
        assertNull(Host.nextIntent(2900));
        assertTrue(Host.next() instanceof SelectActivity);
        assertTrue(splash.isFinishing());
    }
}
