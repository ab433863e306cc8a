/*
 * Checks that ImageCompressor.compressImage, writing back over its own input, brings a
 * random-pixel PNG larger than 200 KB down to at most 204800 bytes and leaves a file that Android
 * can still decode.
 */
package app.common;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import app.home.MyZoneFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageCompressorTest {

    /** A PNG over 200 KB, which PNG's quality setting cannot shrink, is brought under 200 KB as a picture still. */
    @Test
    public void largePngIsBroughtUnder200KB() throws Exception {
        File png = MyZoneFragmentTest.picture(RuntimeEnvironment.getApplication().getCacheDir() + "/large.png", "png", 700);
        // 204800 is 200 × 1024, so the test only means something if the 700 × 700 noise image
        // starts above it.
        assertTrue(png.length() > 204800);
        assertTrue(ImageCompressor.compressImage(png.getPath(), png.getPath()));
        assertTrue(png.length() > 0 && png.length() <= 204800);
        assertNotNull(BitmapFactory.decodeFile(png.getPath()));
    }
}
