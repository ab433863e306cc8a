/*
 * Stand-in for the insurer's servers (not the insurer's code): surefire's RunListener that starts the
 * stand-in HTTPS server once per test JVM, before the first test (and before StartApp).
 */
package insurer.server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StandinListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        StandinServer.start();
    }
}
