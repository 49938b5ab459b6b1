/*
 * Builds a multipart/form-data body entirely in memory. Each add call appends one part to the body
 * buffer, in call order, separated by a random boundary chosen once per instance so that
 * getContentType and the body always agree. writeTo appends the closing boundary and copies the
 * whole buffer out; getContent and getContentLength see only what has been appended so far.
 */
package cn.com.galvevio.sports.request;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

/**
 * Multipart Httpentity构造类
 *
 */
public class MultipartEntity implements HttpEntity {
    /**
     * The 64 characters a boundary may contain: '-', '_', digits and ASCII letters.
     */
    private static final char[] BOUNDARY_CHARS =
        "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
            .toCharArray();
    
    private final byte[] binaryHeader = "Content-Transfer-Encoding: binary\r\n\r\n".getBytes();
    private final byte[] eightBitHeader = "Content-Transfer-Encoding: 8bit\r\n\r\n".getBytes();
    private String boundary = null;
    /**
     * Package-visible buffer holding every part written so far.
     */
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    
    public MultipartEntity() {
        this.boundary = generateBoundary();
    }
    
    /**
     * 构造boundary分隔符
     */
    private final String generateBoundary() {
        final StringBuffer buf = new StringBuffer();
        final Random rand = new Random();
        // The boundary is 30 characters, each drawn at random from the 64-character set.
        for (int i = 0; i < 30; i++) {
            buf.append(BOUNDARY_CHARS[rand.nextInt(BOUNDARY_CHARS.length)]);
        }
        return buf.toString();
    }
    
    private void writeDelimiter() throws IOException {
        // Each part starts with "--", the boundary and CRLF.
        body.write(("--" + boundary + "\r\n").getBytes());
    }
    
    public boolean isRepeatable() {
        return false;
    }
    
    public boolean isChunked() {
        return false;
    }
    
    public boolean isStreaming() {
        return false;
    }

	public void consumeContent() throws IOException,
			UnsupportedOperationException {
		if (isStreaming()) {
			throw new UnsupportedOperationException(
					"Streaming entity does not implement #consumeContent()");
		}
	}
    
    /**
     * Returns a fresh stream over a copy of the bytes appended so far; the closing boundary is
     * only present after writeTo has run.
     */
    public InputStream getContent() {
        return new ByteArrayInputStream(body.toByteArray());
    }
    
    public long getContentLength() {
        return body.toByteArray().length;
    }
    
    public Header getContentEncoding() {
        return null;
    }
    
    public Header getContentType() {
        return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
    }
    
    /**
     * The closing line is added to the buffer itself before the buffer is copied out.
     */
    public void writeTo(OutputStream outstream) throws IOException {
        String endString = "--" + boundary + "--\r\n";
        body.write(endString.getBytes());
        outstream.write(body.toByteArray());
    }
    
    /**
     * The filename attribute is only added when fileName is non-empty; null and "" both give a
     * plain form field.
     */
    private byte[] buildPartHeader(String firstName, String fileName) {
        StringBuilder sb = new StringBuilder();
        sb.append("Content-Disposition: form-data; name=\"" + firstName + "\"");
        if (!TextUtils.isEmpty(fileName)) {
            sb.append("; filename=\"" + fileName + "\"");
        }
        sb.append("\r\n");
        return sb.toString().getBytes();
    }
    
    /**
     * 添加String Part
     */
    public void addStringPart(String key, String value) {
        // Example for key "a" and value "b": the body gains "--<boundary>\r\nContent-Type:
        // text/plain; charset=UTF-8\r\nContent-Disposition: form-data;
        // name=\"a\"\r\nContent-Transfer-Encoding: 8bit\r\n\r\nb\r\n". The blank line comes from
        // the encoding header's double CRLF.
        writePart(key, value.getBytes(), "text/plain; charset=UTF-8", eightBitHeader, "");
    }
    
    private void writePart(String key, byte[] value, String contentType, byte[] encodingHeader, String fileName) {
        try {
            writeDelimiter();
            body.write(("Content-Type: " + contentType + "\r\n").getBytes());
            body.write(buildPartHeader(key, fileName));
            body.write(encodingHeader);
            body.write(value);
            body.write("\r\n".getBytes());
        }
        catch (IOException e) {
            // Writes to a ByteArrayOutputStream do not fail in practice, so this handler mainly
            // satisfies the checked IOException declared by OutputStream.
            e.printStackTrace();
        }
    }
    
    /**
     * 添加二进制Part
     */
    public void addBinaryPart(String key, byte[] rawData, String type, String fileName) {
        // Uses the same layout as a string part, but with the caller's content type, the binary
        // transfer header, and a filename attribute when fileName is non-empty.
        writePart(key, rawData, type, binaryHeader, fileName);
    }
    
    /**
     * 添加文件Part
     */
    public void addFilePart(String key, File f, String type) {
        // The whole file is copied into the in-memory body in 4096-byte chunks, with
        // Content-Disposition written before Content-Type. A missing file makes the stream
        // constructor throw FileNotFoundException before the delimiter is written, so nothing is
        // appended and the error is only printed.
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            writeDelimiter();
            String headers = "Content-Type: " + type + "\r\n";
            body.write(buildPartHeader(key, f.getName()));
            body.write(headers.getBytes());
            body.write(binaryHeader);
            final byte[] tmp = new byte[4096];
            int l = 0;
            while ((l = in.read(tmp)) != -1) {
                body.write(tmp, 0, l);
            }
            body.write("\r\n".getBytes());
            body.flush();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            closeQuietly(in);
        }
    }
    
    /**
     * The null check is needed because in stays null when opening the file fails.
     */
    private void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            }
            catch (IOException e) {
            	e.printStackTrace();
            }
        }
    }
}
