/*
 * All network in the tests is steered by JVM-wide proxy properties, so whichever of startServer,
 * noServer or proxy ran last decides where every later plain-http request of the JVM goes. The
 * waits use real time while repeatedly idling the Robolectric main looper, so work that background
 * threads post gets run between checks. started and awaitStarted consume the recorded activity
 * starts they read, which is why each start can be seen only once.
 */
package com.pridabex.free.bookstore;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

// The tests' surroundings: the stub server behind the JVM's http proxy, and waits on the main looper.
public class TestSupport {
    /**
     * Kept in a static field so the port stays bound, and nothing else can listen on it, for the
     * rest of the run.
     */
    private static Socket reserved;

    // starts the stub server on a free port with its data and points the JVM's http proxy at it
    public static StubServer startServer() throws IOException {
        StubServer server = new StubServer(0, new File("stubs/data"));
        proxy(server.port());
        return server;
    }

    // points the JVM's http proxy at a local port that is bound but not listening: no server answers
    public static void noServer() throws IOException {
        reserved = new Socket();
        reserved.bind(new InetSocketAddress("127.0.0.1", 0));
        proxy(reserved.getLocalPort());
    }

    public static void proxy(int port) {
        // These properties steer plain http only; https requests have proxy properties of their
        // own.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    // runs the main looper until the condition holds; fails after 20 s
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked right after an idle, so a condition that already holds returns without any
            // sleep.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 20 s");
            }
            try {
                // The pause lets network threads progress; with the 20 s limit that allows about a
                // thousand rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // runs the main looper for the given time
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // idleFor reuses await's 20 s limit, so a duration above 20000 ms fails; the tests use at
        // most 14000.
        await(() -> System.currentTimeMillis() >= end);
    }

    // waits for an activity of the given class to be started and returns its intent
    public static Intent awaitStarted(Class<?> activity) {
        // A one-element array, because the lambda can only capture effectively final locals.
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = started(activity)) != null);
        return intent[0];
    }

    // the request that the app's DownloadManager holds under the id
    public static ShadowDownloadManager.ShadowRequest download(long id) {
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The first shadow gives the request stored under the id and the second exposes its URI
        // and title; the tests read the first download as id 0.
        return shadowOf(shadowOf(manager).getRequest(id));
    }

    // the next started activity of the given class, skipping others (such as a market prompt); null if none
    public static Intent started(Class<?> activity) {
        Intent intent;
        do {
            // getNextStartedActivity removes each intent it returns, so skipped starts, including
            // implicit ones with no component, are gone for later calls.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(activity.getName())));
        return intent;
    }
}
