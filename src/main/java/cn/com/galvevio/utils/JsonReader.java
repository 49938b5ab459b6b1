/*
 * Wraps android.util.JsonReader behind the same method names, so parsers depend on this class
 * only. Every call passes straight through to the wrapped reader. peek copies the token kind into
 * the local enum by its name.
 */
package cn.com.galvevio.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;

/**
 * Streaming JSON reader of the client parsers (client.BaseParser and its subclasses), with its
 * token kinds nested as JsonReader.JsonToken. Reading is done by android.util.JsonReader.
 */
public class JsonReader implements Closeable {

    /**
     * The constants carry the same names as android.util.JsonToken, which peek relies on. A
     * renamed or missing constant makes valueOf throw IllegalArgumentException.
     */
    public enum JsonToken {
        BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
    }

    /**
     * Created over the given Reader in the constructor; close closes it, and with it the
     * underlying Reader.
     */
    private final android.util.JsonReader reader;

    public JsonReader(Reader in) {
        reader = new android.util.JsonReader(in);
    }

    public JsonToken peek() throws IOException {
        // Conversion goes by constant name: the wrapped NAME token becomes JsonToken.NAME.
        return JsonToken.valueOf(reader.peek().name());
    }

    public void beginArray() throws IOException {
        reader.beginArray();
    }

    public void endArray() throws IOException {
        reader.endArray();
    }

    public void beginObject() throws IOException {
        reader.beginObject();
    }

    public void endObject() throws IOException {
        reader.endObject();
    }

    public boolean hasNext() throws IOException {
        return reader.hasNext();
    }

    public String nextName() throws IOException {
        return reader.nextName();
    }

    public String nextString() throws IOException {
        return reader.nextString();
    }

    public boolean nextBoolean() throws IOException {
        return reader.nextBoolean();
    }

    public double nextDouble() throws IOException {
        return reader.nextDouble();
    }

    /**
     * As with the wrapped method, a value that can't be read as an int, such as 1.5 or text,
     * throws instead of being rounded.
     */
    public int nextInt() throws IOException {
        return reader.nextInt();
    }

    /**
     * Skips one whole value, including a nested object or array, so unknown names can be passed
     * over.
     */
    public void skipValue() throws IOException {
        reader.skipValue();
    }

    @Override
    public void close() throws IOException {
        reader.close();
    }
}
