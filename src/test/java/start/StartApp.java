package start;

import static org.junit.Assert.assertNotNull;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * README's start command: mvn -o -q test -Dtest=StartApp [-Dstart.seed=stubs/server/seed.json]
 *     [-Dstart.user=email:password] [-Dstart.component=class] [-Dstart.qualifiers=w960dp-h600dp-land]
 *     [-Dstart.tap=id,id...]
 * Starts the stub server, BaseApplication from the manifest and the launcher activity (or the named
 * component), then prints the texts of the screen it ends on and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StartRunner runner = new StartRunner();
        runner.startServer(System.getProperty("start.seed", ""));
        runner.signIn(System.getProperty("start.user", ""));
        String qualifiers = System.getProperty("start.qualifiers", "");
        if (!qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        runner.launch(System.getProperty("start.component", ""));
        String taps = System.getProperty("start.tap", "");
        if (!taps.isEmpty() && runner.current != null) {
            runner.tap(taps);
        }
        if (runner.current != null) {
            System.out.println("[start] screen " + runner.current.getClass().getName());
            for (String text : runner.visibleTexts()) {
                System.out.println("[start]   " + text);
            }
            File png = runner.savePng("start");
            System.out.println("[start] saved " + png.getPath());
            assertNotNull(png);
        }
    }
}
