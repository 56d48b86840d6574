/*
 * Failure callback for a Play services Task: it ignores the exception and calls
 * SplashScreen.dispatchShareOrNext on the held screen with both flags false.
 */
package app.config;

import com.google.android.gms.tasks.OnFailureListener;
import gr.valvalin.movementcertificate.SplashScreen;

public final class SplashErrorCallback implements OnFailureListener {
    public final SplashScreen screen;

    @Override
    public final void onFailure(Exception exception) {
        SplashScreen.dispatchShareOrNext(this.screen, false, false);
    }

    public SplashErrorCallback(SplashScreen splashScreen) {
        this.screen = splashScreen;
    }
}
