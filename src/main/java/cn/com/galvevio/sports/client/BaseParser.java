/*
 * Reads a server reply of the form {"result": {...}} with a streaming JsonReader. It stores code
 * and msg from result or from its nested status object. The data value goes to the subclass's
 * parserData only when the code is 0 at that point. JSON format errors end as code -1 with a
 * message instead of being thrown.
 */
package cn.com.galvevio.sports.client;

import cn.com.galvevio.utils.JsonReader;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseParser {
	private static int empty_code = 2;
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void parser(String jsonString) {
		JsonReader reader = new JsonReader(new StringReader(jsonString));
		try {
			reader.beginObject();
			while (reader.hasNext()) {
				if (JsonReader.JsonToken.BEGIN_ARRAY == reader.peek()) {
					setCode(-1);
					return;
				}

				// Each top-level key other than "result" sets code -1 and is skipped; a later
				// "result" can still overwrite that code.
				if (reader.nextName().equals("result")) {
					parserResult(reader);
				} else {
					setCode(-1);
					setMsg("the json no result");
					reader.skipValue();
				}
			}
			reader.endObject();
			reader.close();
		} catch (IllegalStateException e) {
			setCode(-1);
			setMsg("the json format error");
			e.printStackTrace();
		} catch (IOException e) {
			setCode(-1);
			setMsg("the json format error");
			e.printStackTrace();
		}
	}

	private void parserResult(JsonReader reader) throws IOException {
		if (reader.peek() == JsonReader.JsonToken.BEGIN_OBJECT) {
			reader.beginObject();
			while (reader.hasNext()) {
				if (JsonReader.JsonToken.BEGIN_ARRAY == reader.peek()) {
					setCode(-1);
					return;
				}

				String name = reader.nextName();
				if (name.equals("code")) {
					setCode(reader.nextInt());
				} else if (name.equals("msg")) {
					setMsg(reader.nextString());
				} else if (name.equals("status")) {
					parserStatus(reader);
				} else if (name.equals("data")) {
					// Key order matters: data is parsed only if code is 0 when it is reached. With
					// {"result":{"data":{...},"code":1}}, parserData still runs, because code
					// still holds its initial 0. If a non-result key came earlier, the code is -1
					// and data is skipped.
					if (getCode() == 0) {
						parserData(reader);
					} else {
						reader.skipValue();
					}
				} else {
					reader.skipValue();
				}
			}
			reader.endObject();
		} else {
			setCode(-1);
			return;
		}
	}

	/**
	 * Status carries the same code and msg keys, so whichever of result and status comes later in
	 * the text wins.
	 */
	private void parserStatus(JsonReader reader) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if (name.equals("code")) {
				setCode(reader.nextInt());
			} else if (name.equals("msg")) {
				setMsg(reader.nextString());
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
	}

	/**
	 * Returns null rather than an empty list when the next value is not an array.
	 */
	public List<Object> parserBasicArray(JsonReader reader) throws IOException {
		if (reader.peek() == JsonReader.JsonToken.BEGIN_ARRAY) {
			List<Object> list = new ArrayList<Object>();
			reader.beginArray();
			while (reader.hasNext()) {
				list.add(parserBasicObject(reader));
			}
			reader.endArray();
			return list;
		}
		return null;
	}

	public Object parserBasicObject(JsonReader reader) throws IOException {
		if (reader.peek() == JsonReader.JsonToken.BEGIN_OBJECT) {
			Map<String, Object> map = new HashMap<String, Object>();
			reader.beginObject();
			while (reader.hasNext()) {

				String name = "";
				try {
					name = reader.nextName();
				} catch (Exception e) {
					reader.skipValue();
				}
				switch (reader.peek()) {
				case BOOLEAN:
					map.put(name, reader.nextBoolean());
					break;
				// Whole numbers are stored as Integer. A value that nextInt rejects, such as 2.5,
				// is read again as a Double.
				case NUMBER:
					try {
						map.put(name, reader.nextInt());
					} catch (Exception e) {
						map.put(name, reader.nextDouble());
					}
					break;
				case STRING:
					map.put(name, reader.nextString());
					break;
				default:
					break;
				}
			}
			reader.endObject();
			return map;
		}
		return null;
	}

	abstract void parserData(JsonReader reader) throws IOException;

}
