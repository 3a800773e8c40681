/*
 * At startup the application unpacks the first entry of a zip raw resource into its private "libs"
 * directory and publishes the file's path. The test polls for that path for up to about 5 s, then
 * compares both the path and the bytes with the entry read straight from the resource.
 */
package com.jalrevex.math;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.djcud.djiuee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class JalrevexApplicationTest {

    @Test
    public void templateUnpackedAtStart() throws Exception {
        JalrevexApplication app = (JalrevexApplication) RuntimeEnvironment.getApplication();
        for (int i = 0; i < 100 && app.getLibraryPath() == null; i++) {
            Thread.sleep(50);
        }

        ZipInputStream zip = new ZipInputStream(app.getResources().openRawResource(R.raw.result_xml_pdf_template));
        // Only the first zip entry is checked.
        File library = new File(app.getDir("libs", Context.MODE_PRIVATE), zip.getNextEntry().getName());
        assertEquals(library.getAbsolutePath(), app.getLibraryPath());
        // On a ZipInputStream, readAllBytes reads just the current entry's data.
        assertArrayEquals(zip.readAllBytes(), Files.readAllBytes(library.toPath()));
    }
}
