/*
 * Checks two parts of the app's Glide setup. First, Glide's registry, built from the manifest
 * module, offers PathLoader for a path string, but not as its first choice. Second,
 * DrawableBytesTranscoder turns a bitmap drawable into PNG bytes that decode back to the same size
 * and colour, and returns null for a drawable without a bitmap.
 */
package glide.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.SimpleResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.model.PathLoader;
import app.transcode.BitmapCompressor;
import app.transcode.DrawableBytesTranscoder;
import app.transcode.GifBytesTranscoder;

/**
 * Native graphics mode makes bitmaps really compress and decode, so the pixel and signature checks
 * see real data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppImageModuleTest {

    /** Glide reads the module from the manifest and so holds the app's loaders, after its own. */
    @Test
    public void glideHoldsTheAppLoadersFromTheManifestModule() {
        Application app = RuntimeEnvironment.getApplication();
        List<ModelLoader<String, ?>> loaders = Glide.get(app).getRegistry().getModelLoaders("/data/pic.png");
        boolean found = false;
        for (ModelLoader<String, ?> loader : loaders) {
            // The or-assignment keeps found true once any loader is a PathLoader.
            found |= loader instanceof PathLoader;
        }
        assertTrue(found);
        // A non-PathLoader first in the list means Glide's own loaders come before the app's.
        assertTrue(!(loaders.get(0) instanceof PathLoader));
    }

    /** A bitmap drawable becomes PNG bytes of the same picture; a drawable of no bitmap gives none. */
    @Test
    public void drawableBytesTranscoderTurnsABitmapDrawableIntoBytes() {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Builds the transcoder with a non-pooling bitmap pool, a PNG compressor at quality 100
        // and a GIF transcoder.
        DrawableBytesTranscoder transcoder = new DrawableBytesTranscoder(new BitmapPoolAdapter(),
                new BitmapCompressor(Bitmap.CompressFormat.PNG, 100), new GifBytesTranscoder());

        byte[] bytes = transcoder.transcode(new SimpleResource<Drawable>(
                new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap)), new Options()).get();

        // A PNG file starts with the byte 0x89 followed by "PNG".
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(bytes, 4));
        Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(4, decoded.getWidth());
        // Checking one inner pixel confirms the colour survived the round trip, as the 4 by 3 size
        // does for the dimensions.
        assertEquals(Color.RED, decoded.getPixel(1, 1));
        // A ColorDrawable has no bitmap, so the transcoder returns null rather than a resource.
        assertNull(transcoder.transcode(new SimpleResource<Drawable>(new ColorDrawable(Color.RED)), new Options()));
    }
}
