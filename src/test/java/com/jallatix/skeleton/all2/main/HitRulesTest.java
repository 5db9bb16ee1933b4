/*
 * Checks, without starting an activity, how TouchRegionDetector maps screen touches to regions 1
 * to 4 (0 outside them) and how HitSprite decides whether a point hits a button's bitmap bounds.
 */
package com.jallatix.skeleton.all2.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.jallatix.skeleton.all2.images.ImageHolder;
import com.jallatix.skeleton.all2.sprites.HitSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that touches rest on: the skeleton's regions and the buttons' bounds. */
@RunWith(RobolectricTestRunner.class)
public class HitRulesTest {

    @Test
    public void regionsAreMappedFromTheScreenToTheBaseline() {
        DisplayMetrics metrics = new DisplayMetrics();
        // A 640x960 screen is twice the 320x480 baseline, so each point is written as 2 times its
        // baseline coordinates, and the detector must scale it back before testing regions.
        metrics.widthPixels = 640;
        metrics.heightPixels = 960;
        TouchRegionDetector detector = new TouchRegionDetector(metrics);
        assertEquals(1, detector.detectRegion(2 * 160, 2 * 165));
        assertEquals(2, detector.detectRegion(2 * 150, 2 * 240));
        assertEquals(3, detector.detectRegion(2 * 170, 2 * 330));
        assertEquals(4, detector.detectRegion(2 * 100, 2 * 400));
        // between the head and the chest, on an edge, and beside the body
        assertEquals(0, detector.detectRegion(2 * 160, 2 * 200));
        assertEquals(0, detector.detectRegion(2 * 132, 2 * 165));
        assertEquals(0, detector.detectRegion(2 * 40, 2 * 240));
    }

    @Test
    public void buttonHitsExcludeTheEdges() {
        ImageHolder image = new ImageHolder("buttons/game.png");
        // A 64x32 bitmap placed at (10, 20) spans x 10 to 74 and y 20 to 52.
        image.bitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        HitSprite button = new HitSprite(image, 10, 20);
        // Points strictly inside pass, such as (11, 21) and (73, 51). Points on any edge fail: x
        // 10, y 52 and x 74.
        assertTrue(button.contains(11, 21));
        assertTrue(button.contains(73, 51));
        assertFalse(button.contains(10, 30));
        assertFalse(button.contains(40, 52));
        assertFalse(button.contains(74, 30));
    }
}
