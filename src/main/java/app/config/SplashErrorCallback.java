package app.config;

import d.c.a.a.k.d_2;
import gr.valvalin.movementcertificate.SplashScreen;

/**
 * Failure callback: any exception leads to dispatchShareOrNext with both flags false.
 */
public final class SplashErrorCallback implements d_2 {
    public final SplashScreen screen;

    @Override
    public final void a(Exception exception) {
        SplashScreen.dispatchShareOrNext(this.screen, false, false);
    }

    public SplashErrorCallback(SplashScreen splashScreen) {
        this.screen = splashScreen;
    }
}
