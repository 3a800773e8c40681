/*
 * Checks that the installed default uncaught-exception handler writes the exception and its cause
 * to crash.log in the files directory and then exits the process with status 1. The test installs
 * a SecurityManager that turns the exit into a SecurityException, so the test JVM keeps running.
 * After the exit is refused, it checks the handler has cleared itself as the default and reads the
 * log back.
 */
package com.jalrevex.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void crashIsLoggedWithItsCausesBeforeExit() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The previous manager is restored in finally; otherwise every later test would run with
        // exits refused.
        SecurityManager previous = System.getSecurityManager();
        // refuses the exit
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new IllegalStateException("外层错误", new IOException("内层原因")));
            // Reached only if the handler returns without trying to exit.
            fail();
        } catch (SecurityException expected) {
            assertEquals("exit 1", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // The handler is expected to have removed itself as the default by the time it exits.
        assertNull(Thread.getDefaultUncaughtExceptionHandler());
        String log = new String(Files.readAllBytes(new File(context.getFilesDir(), "crash.log").toPath()), "UTF-8");
        assertTrue(log, log.contains("Error happened") && log.contains("外层错误"));
        assertTrue(log, log.contains("Error cause") && log.contains("java.io.IOException: 内层原因"));
    }
}
