/*
 * Starts the app, opens the mediation test tools for the app id in -Dtools.appId (demo-app when
 * unset), and prints the app id, package, SDK version and one line per network row. The shadowed
 * DexFile is first given the class names on the host class path, so the tools' network scan sees
 * the classes the app links. Order matters: the names must be set before the tools open, and the
 * task thread must finish the scan before the main looper is idled, or the rows are not bound yet.
 */
package com.example.flutter_juscall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tradplus.meditaiton.ToolsActivity;
import com.tradplus.meditaiton.ToolsTestBase;
import com.tradplus.meditaiton.task.TPTaskManager;
import com.tradplus.meditaiton.tools.R;
import com.tradplus.meditaiton.utils.ImportSDKUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Opens the ad-mediation test tools from the app under Robolectric (see README) for the app id in
 * -Dtools.appId and prints what the tools screen shows. Surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToolsTestBase.ShadowDexFile.class)
public class ToolsStart {

    @Test
    public void start() throws Exception {
        // Set before any tools code runs, since the scan reads this list.
        ToolsTestBase.ShadowDexFile.classNames = classPathNames();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImportSDKUtil.getInstance().showTestTools(activity, System.getProperty("tools.appId", "demo-app"));
        // showTestTools only starts an intent from the host activity; the tools screen is built
        // here from that recorded intent.
        ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The scan runs on the tools' task thread, then the list is bound on the main looper.
        CountDownLatch scanned = new CountDownLatch(1);
        // The countdown job is queued after the scan on the task thread, so await returns once the
        // scan is done.
        TPTaskManager.getInstance().run_proxy(scanned::countDown);
        scanned.await();
        // The scan's results are bound on the main looper, so it is idled only after the wait.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = tools.getWindow().getDecorView();
        System.out.println("app id:      " + ToolsTestBase.text(screen, R.id.tv_tp_appid));
        System.out.println("package:     " + ToolsTestBase.text(screen, R.id.tv_package_name));
        System.out.println("SDK version: " + ToolsTestBase.text(screen, R.id.tv_tp_version));
        ViewGroup rows = tools.findViewById(R.id.layout_network);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Each row prints its non-empty texts joined by " | ", such as network name, SDK state
            // and versions, skipping blank fields.
            System.out.println("  " + Stream.of(R.id.network, R.id.tv_sdk, R.id.tv_network_version, R.id.tv_adapter,
                    R.id.tv_adapter_version).map(id -> ToolsTestBase.text(row, id)).filter(shown -> !shown.isEmpty())
                    .collect(Collectors.joining(" | ")));
        }
    }

    /** The host's part of the scan: the class names that the app's class path holds. */
    private static List<String> classPathNames() throws IOException {
        // Directories on the class path are walked recursively and jars are read by entry name;
        // any other entry is skipped.
        List<String> names = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path path = Paths.get(entry);
            if (Files.isDirectory(path)) {
                try (Stream<Path> files = Files.walk(path)) {
                    // Names are made relative to the class path root, so a/b/C.class under a
                    // directory becomes a.b.C.
                    files.forEach(file -> addClass(names, path.relativize(file).toString()));
                }
            } else if (entry.endsWith(".jar")) {
                try (JarFile jar = new JarFile(entry)) {
                    // Jar entry names are passed on as they stand.
                    jar.stream().map(JarEntry::getName).forEach(name -> addClass(names, name));
                }
            }
        }
        return names;
    }

    private static void addClass(List<String> names, String file) {
        if (file.endsWith(".class")) {
            // Strips the .class suffix and turns separators into dots, e.g. com/x/A.class becomes
            // com.x.A; nested classes keep their $ in the name.
            names.add(file.substring(0, file.length() - ".class".length()).replace(File.separatorChar, '.'));
        }
    }
}
