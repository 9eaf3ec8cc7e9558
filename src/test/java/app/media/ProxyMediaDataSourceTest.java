/*
 * Checks that a ProxyMediaDataSource made from a file URI registers under the request's name,
 * reports the file's length, reads from any offset, and drops its registration on close.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import proxy.ProxyRequest;

@RunWith(RobolectricTestRunner.class)
public class ProxyMediaDataSourceTest {

    /** The data source tells the media's size and reads it at any position, to the end. */
    @Test
    public void readsTheRequestedMediaByPosition() throws Exception {
        File file = File.createTempFile("clip", ".bin");
        Files.write(file.toPath(), "0123456789".getBytes());
        ProxyRequest request = new ProxyRequest("clip", Uri.fromFile(file).toString());
        ProxyMediaDataSource source = ProxyMediaDataSource.create(RuntimeEnvironment.getApplication(), request);
        assertSame(source, ProxyMediaDataSource.sources.get("clip"));

        assertEquals(10, source.getSize());
        byte[] buffer = new byte[4];
        // Reading four bytes at offset 6 of "0123456789" gives "6789"; at offset 10, the end,
        // readAt returns -1.
        assertEquals(4, source.readAt(6, buffer, 0, 4));
        assertEquals("6789", new String(buffer));
        assertEquals(-1, source.readAt(10, buffer, 0, 4));
        // Three bytes from offset 2 land at buffer index 1, so "234" overwrites after the earlier
        // '6', giving "6234".
        assertEquals(3, source.readAt(2, buffer, 1, 3));
        assertEquals("6234", new String(buffer));

        // close is what removes the source from the static sources map.
        source.close();
        assertFalse(ProxyMediaDataSource.sources.containsKey("clip"));
    }
}
