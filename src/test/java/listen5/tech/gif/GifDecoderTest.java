/*
 * Reads GIF files from /gif/ on the test classpath with GifDecoder and checks decoded pixels; read
 * answers 0 on success, 1 for data that is no GIF and 2 for a file that is not there, as the tests
 * assert.
 */
package listen5.tech.gif;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GifDecoderTest {

    private static GifDecoder read(String name) throws Exception {
        GifDecoder decoder = new GifDecoder();
        // The resource URL is turned into a file path, since read takes a path.
        assertEquals(0, decoder.read(new File(GifDecoderTest.class.getResource("/gif/" + name).toURI()).getPath()));
        return decoder;
    }

    @Test
    public void interlacedRowsOfAGif87aLandInOrder() throws Exception {
        GifDecoder decoder = read("interlaced.gif");
        // Expected colour of column 1 for each row, without alpha; an interlaced GIF stores rows
        // in four passes (every 8th from row 0, every 8th from 4, every 4th from 2, then the odd
        // rows), so these only line up if the decoder puts rows back in place.
        int[] rows = {0x000000, 0x00ff00, 0x0000ff, 0xffff00, 0x00ffff, 0xff00ff, 0xffffff, 0x7e7e7e, 0xffa500};
        for (int y = 0; y < rows.length; y++) {
            // OR with 0xff000000 adds the opaque alpha that getPixel returns.
            assertEquals("row " + y, 0xff000000 | rows[y], decoder.getFrame(0).getPixel(1, y));
        }
        // Column 0 of row 0 is red, unlike column 1, so rows are not just filled with one colour.
        assertEquals(0xffff0000, decoder.getFrame(0).getPixel(0, 0));
    }

    @Test
    public void framesComposeByTransparencyAndDisposal() throws Exception {
        // red 4x4; blue 2x2 at (1,1) with a transparent corner, disposed to background; green 1x1 at (0,0)
        GifDecoder decoder = read("anim.gif");
        assertEquals(3, decoder.getFrameCount());
        assertEquals(300, decoder.getDelay());
        // (1,1) is the transparent corner of the blue frame, so the red below shows through.
        assertEquals(0xffff0000, decoder.getFrame(1).getPixel(1, 1));
        assertEquals(0xff0000ff, decoder.getFrame(1).getPixel(2, 2));
        assertEquals(0xff00ff00, decoder.getFrame(2).getPixel(0, 0));
        // Blue is disposed to background before the green frame, leaving (2,2) at 0, fully
        // transparent; (3,3) was never covered by blue and keeps red.
        assertEquals(0, decoder.getFrame(2).getPixel(2, 2));
        assertEquals(0xffff0000, decoder.getFrame(2).getPixel(3, 3));
    }

    @Test
    public void aFileThatIsNoGifFailsToRead() throws Exception {
        File text = File.createTempFile("not", ".gif");
        java.nio.file.Files.write(text.toPath(), "hello, world".getBytes("UTF-8"));
        assertEquals(1, new GifDecoder().read(text.getPath()));
        // Only the three-byte signature and nothing after it still fails as no GIF.
        java.nio.file.Files.write(text.toPath(), "GIF".getBytes("UTF-8"));
        assertEquals(1, new GifDecoder().read(text.getPath()));
        assertEquals(2, new GifDecoder().read(text.getPath() + ".missing"));
    }
}
