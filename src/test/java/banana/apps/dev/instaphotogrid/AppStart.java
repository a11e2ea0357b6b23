/*
 * Runs the app's start under Robolectric and prints and draws the first two screens. It starts a
 * local promo server unless told not to, points the promo.server.url property at it before
 * launching, and afterwards prints the promo list collected by SplashScreen.
 */
package banana.apps.dev.instaphotogrid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import promo.PromoServer;

/**
 * The start command (see README): SplashScreen as the launcher starts it, then the screen that follows. The
 * stand-in promo server runs unless -DnoPromoServer is given.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Boolean.getBoolean reads the system property set with -DnoPromoServer.
        PromoServer server = Boolean.getBoolean("noPromoServer") ? null : PromoServer.start(0);
        if (server != null) {
            // Set before the launch so it is in place when the splash screen starts.
            System.setProperty("promo.server.url", server.url());
        }
        Host.show(Host.launch());
        // Host.next waits for the splash screen to start the following activity and fails if none
        // comes within six seconds.
        Host.show(Host.next());
        System.out.println("Promo list: " + SplashScreen.appNames);
        if (server != null) {
            server.stop();
        }
    }
}
