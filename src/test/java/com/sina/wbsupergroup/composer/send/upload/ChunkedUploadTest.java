/*
 * Checks how UploadInitResult reads the upload init answer. It then reads a 2500-byte file back
 * with FileReaderChunk at the chunk size the answer plans. A second test covers a failed init
 * answer and a file that does not exist.
 */
package com.sina.wbsupergroup.composer.send.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** A picture posted to the super-topic goes up in the chunks the upload init answer plans. */
@RunWith(RobolectricTestRunner.class)
public class ChunkedUploadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void initAnswerPlansChunksAndTheFileIsReadBackInThem() throws Exception {
        UploadInitResult init = new UploadInitResult("{\"fileToken\":\"ft1\",\"urlTag\":\"t\",\"length\":1,"
                + "\"threads\":3,\"errno\":0,\"wifi_size\":256}");
        assertTrue(init.isSuccess());
        // length 1 comes back unchanged and is taken as kilobytes below, while wifi_size 256 comes
        // back multiplied by 1024, giving 262144.
        assertEquals(1, init.getChunkLength());
        assertEquals(3, init.getConcurrentCount());
        assertEquals(262144, init.getDynamicInitialValue().getWifiInitial());

        byte[] content = new byte[2500];
        for (int i = 0; i < content.length; i++) content[i] = (byte) i;
        File pic = tmp.newFile("pic.jpg");
        Files.write(pic.toPath(), content);

        // With 1 KB chunks over 2500 bytes the offsets are 0, 1024 and 2048, and the last chunk is
        // 2500 minus 2048, or 452 bytes.
        int chunkSize = init.getChunkLength() * 1024;
        FileReaderChunk reader = new FileReaderChunk(pic);
        reader.setChunkSize(chunkSize);
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        int[] sizes = new int[3];
        for (int i = 0; i < 3; i++) {
            // The offset is set before every read, so each chunk is found by position and not by
            // what was read before.
            reader.setOffset(i * chunkSize);
            byte[] chunk = reader.readChunk();
            sizes[i] = chunk.length;
            joined.write(chunk);
        }
        assertArrayEquals(new int[]{1024, 1024, 452}, sizes);
        // Joined, the chunks must give back the file byte for byte, with nothing skipped or
        // repeated at the seams.
        assertArrayEquals(content, joined.toByteArray());
    }

    @Test
    public void initWithoutTokenFailsAndAMissingFileHasNoChunk() throws Exception {
        UploadInitResult init = new UploadInitResult("{\"error_code\":20016,\"errno\":1,\"error\":\"busy\"}");
        assertFalse(init.isSuccess());
        assertEquals(20016, init.getErrorCode());
        assertEquals("busy", init.getErrorMsg());
        // With no length in the answer the chunk length falls back to 500 * 1024.
        assertEquals(500 * 1024, init.getChunkLength());
        // A missing file gives a null chunk rather than an exception.
        assertNull(new FileReaderChunk(new File(tmp.getRoot(), "gone.jpg")).readChunk());
    }
}
