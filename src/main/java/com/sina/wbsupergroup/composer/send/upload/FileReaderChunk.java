/*
 * Reads one chunk of a file as bytes, starting at a set offset and reading at most chunkSize bytes
 * (500 KB by default). Each call to readChunk opens the file again, skips to the offset, reads,
 * and closes the file. The offset does not move on its own, so to read the next chunk the caller
 * must call setOffset first.
 */
package com.sina.wbsupergroup.composer.send.upload;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileReaderChunk {

    private static final int CHUNK_SIZE_SMALL = 500 * 1024;
    private static final int BUFFER_SIZE = 1024 * 10;
    private int offset;
    private int chunkSize = CHUNK_SIZE_SMALL;

    private File file;

    public FileReaderChunk(File file) {
        this.file = file;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * read chunk data
     */
    public byte[] readChunk() {
        // A null or missing file yields null, which is different from the empty array returned
        // when the offset is at or past the end of the file.
        if (file == null || !file.exists()) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(
                    new FileInputStream(file));
            byte[] res = new byte[BUFFER_SIZE];
            int read = 0;
            int count = 0;
            // The reader reopens the file on every call, so it must skip forward to the offset
            // each time.
            if (offset > 0) {
                bufferedInputStream.skip(offset);
            }
            // Stops at the end of the file or once chunkSize bytes have been read, whichever comes
            // first. A chunkSize of zero or less reads nothing and returns an empty array.
            while (read != -1 && count < chunkSize) {
                // Reads at most the smaller of the buffer size and the bytes still needed. For
                // example, with chunkSize 512000 and count 506880, only 5120 bytes are still
                // needed, so it reads 5120 rather than 10240.
                int size = chunkSize - count > res.length ? res.length : chunkSize - count;
                read = bufferedInputStream.read(res, 0, size);
                if (read > -1) {
                    count = count + read;
                    byteArrayOutputStream.write(res, 0, read);
                }
            }
        } catch (IOException e) {
            // The exception is printed and not thrown, so the caller gets whatever bytes were read
            // before the failure.
            e.printStackTrace();
        } finally {
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        byte[] result = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

}
