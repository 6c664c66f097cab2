/*
 * Stand-in for starting the app on a phone: the start command. Runs only when actions are given:
 *   mvn -q test -Dtest=StartApp -Dactions="tap:buttonSearch;wait;tap:posterImageView;back"
 * Actions, separated by ';': tap:<id name>[#n], drawer[:<menu item id>], spinner:<id>=<entry or
 * position>, type:<id>=<text>, back, wait[:<ms>]. After the start and after each action it prints
 * the texts on screen and writes a PNG screenshot into -Dshots (default target/screens).
 */
package stubs.start;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.ContextFunctionsKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class StartApp {
    private final AppDriver app = new AppDriver();

    @Test
    public void run() throws Exception {
        String actions = System.getProperty("actions");
        Assume.assumeTrue("no -Dactions given", actions != null);
        File shots = new File(System.getProperty("shots", "target/screens"));
        app.launch();
        show(0, "start", shots);
        String[] steps = actions.trim().isEmpty() ? new String[0] : actions.split(";");
        for (int i = 0; i < steps.length; i++) {
            String step = steps[i].trim();
            try {
                app.perform(step);
            } catch (RuntimeException e) {
                System.out.println("!! " + step + " failed: " + e);
            }
            show(i + 1, step, shots);
        }
    }

    private void show(int n, String step, File shots) throws Exception {
        StringBuilder out = new StringBuilder("== " + n + " " + step + " (" + app.top().getClass().getSimpleName() + ")\n");
        for (String line : app.texts()) {
            out.append("  ").append(line).append('\n');
        }
        File png = app.screenshot(new File(shots, String.format("%02d-%s.png", n, step.replaceAll("[^A-Za-z0-9_=-]+", "_"))));
        out.append("  screenshot: ").append(png.getAbsolutePath());
        System.out.println(out);
    }

    @After
    public void tearDown() {
        app.finish();
        ContextFunctionsKt.stopKoin();
    }
}
