/*
 * Launches the splash screen, then four times calls run with a quarter of the run time and then
 * follow. It then saves a screenshot and prints the class, title and texts of the screen it ended
 * on, with the screenshot path.
 */
package com.lorlezo.health;

import static org.junit.Assert.assertNotNull;

import com.lorlezo.health.activity.SplashActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The run command: starts the app as a device would, lets it run, prints the screen it ends on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunAppTest {
    @Test
    public void runApp() throws Exception {
        Device device = new Device();
        device.launch(SplashActivity.class);
        for (int i = 0; i < 4; i++) {
            // The run.seconds system property sets the total and defaults to 7 seconds, so each
            // round gets 7 * 1000 / 4 = 1750 ms; integer division drops any remainder.
            device.run(Long.getLong("run.seconds", 7L) * 1000 / 4);
            device.follow();
        }
        File shot = device.screenshot("screen");
        System.out.println("SCREEN " + device.current.getClass().getName()
                + " title=" + device.current.getTitle() + "\nTEXTS " + device.screenTexts() + "\nSCREENSHOT " + shot);
        assertNotNull(device.current);
    }
}
