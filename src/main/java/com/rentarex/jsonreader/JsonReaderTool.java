/*
 * Fills public annotated fields of Java objects by reflection from an Android JsonReader stream.
 * readJSON creates the target object and collects its public fields that carry a key annotation. A
 * top-level array then goes into the field keyed "[]", and a top-level object goes to readObject.
 * readObject matches each JSON name to a field key and picks the handling by the field's simple
 * type name: readArrayBySonClass for lists, readMap for maps, readJSON for nested beans, or direct
 * setters for strings, numbers and booleans. Keys that match no field have their nested objects
 * and arrays searched, through readArrayWithoutReturn, for the same bean's unfilled fields, which
 * are tracked in one shared list that shrinks as keys match.
 */
package com.rentarex.jsonreader;

import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;

import com.base.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonReaderTool {
    private static final String TAG = "JsonReaderTool: ";
    /**
     * These names are compared with Class.getSimpleName(), which for primitive types gives the
     * keyword, e.g. int.class yields "int", so they match only primitive fields.
     */
    private static final String BASE_BOOLEAN = "boolean";
    private static final String BASE_BYTE = "byte";
    private static final String BASE_CHAR = "char";
    private static final String BASE_SHORT = "short";
    private static final String BASE_INTEGER = "int";
    private static final String BASE_LONG = "long";
    private static final String BASE_FLOAT = "float";
    private static final String BASE_DOUBLE = "double";
    private static final String STRING = "String";
    private static final String LIST = "List";
    private static final String MAP = "Map";
    /**
     * Wrapper names used when choosing the element type of a List, e.g. List<Long> gives "Long".
     */
    private static final String BOOLEAN = "Boolean";
    private static final String INTEGER = "Integer";
    private static final String BYTE = "Byte";
    private static final String CHAR = "Char";
    private static final String SHORT = "Short";
    private static final String FLOAT = "Float";
    private static final String DOUBLE = "Double";
    private static final String LONG = "Long";

    /**
     * Get Object from JsonReader by the Class type of the field you want.
     * @param jsonReader jsonReader
     * @param beanClass JavaBean
     * @return bean of JavaBean, or null if it can't be read
     * @throws Exception
     */
    public static Object readJSON(JsonReader jsonReader, Class<?> beanClass) throws Exception{
        // Stays null when the class cannot be built, which the check after the try turns into a
        // skipped value and a null return.
        Object result = null;
        if(jsonReader == null || beanClass == null) {
            if(jsonReader != null) jsonReader.skipValue();
            return null;
        }else {
            try {
                // Needs an accessible no-argument constructor; an IllegalAccessException is not
                // caught here and reaches the caller.
                result = beanClass.newInstance();
            }catch (InstantiationException ie) {
                // inner class: build it through the outer class instance
                String fullNameString = beanClass.getName();
                // A non-static inner class takes its outer instance as a constructor argument,
                // e.g. "a.b.Outer$Inner" yields outer class "a.b.Outer", which is built with its
                // own no-argument constructor and passed in; names without "$" leave result null.
                if(fullNameString.contains("$")) {
                    int index = fullNameString.indexOf("$");
                    String parentClassName = fullNameString.substring(0, index);
                    Class<?> parentClass = Class.forName(parentClassName);
                    result = beanClass.getConstructor(parentClass).newInstance(parentClass.newInstance());
                }
            }
            if(result == null) {
                jsonReader.skipValue();
                return null;
            }
        }
        // getFields returns only public fields, inherited ones included, so annotated non-public
        // fields are never filled.
        Field[] fields = beanClass.getFields();
        List<Field> fieldList = new ArrayList<>();

        for(Field field: fields) {
            boolean isJsonReaderField = getFieldKey(field) != null;
            if(isJsonReaderField) fieldList.add(field);
        }
        // The next token decides the mode: an array fills the "[]" field, an object is matched key
        // by key, and anything else is skipped.
        JsonToken jsonToken = jsonReader.peek();
        switch (jsonToken) {
            case BEGIN_ARRAY:
                // Only the first field keyed "[]" receives the array; any further ones are
                // ignored.
                Field firstArrayField = null;
                for(Field field : fieldList) {
                    String key = getFieldKey(field);
                    if(key == null) continue;
                    if("[]".equals(key)) {
                        firstArrayField = field;
                        break;
                    }
                }
                if(firstArrayField != null) {
                    Type type = firstArrayField.getGenericType();
                    // The "[]" field must be declared with a type argument, e.g. List<Item>; the
                    // element class comes from that argument, and for List<List<Item>> it is the
                    // raw List class.
                    ParameterizedType parameterizedType = (ParameterizedType) type;
                    Type sonType = parameterizedType.getActualTypeArguments()[0];
                    Class<?> sonClass;
                    if(sonType instanceof Class) {
                        sonClass = (Class<?>) sonType;
                    }else {
                        sonClass = (Class<?>) ((ParameterizedType)sonType).getRawType();
                    }
                    // The field receives the ArrayList built by readArrayBySonClass, so its
                    // declared type must accept that list.
                    firstArrayField.set(result, readArrayBySonClass(jsonReader, sonClass));
                }else {
                    jsonReader.skipValue();
                    return null;
                }
                break;
            case BEGIN_OBJECT:
                readObject(jsonReader, result, fieldList);
                break;
            default:
                jsonReader.skipValue();
                // For a scalar top-level value, unlike the array case, the new empty instance is
                // still returned rather than null.
                LogUtils.log(TAG+jsonToken+", This tool only support jsonArray or jsonObject");
                break;
        }
        return result;
    }

    /**
     * Fills bean from one JSON object. fieldList holds the fields not yet filled and is shared
     * with recursive calls, so a field filled deep inside a nested object is also gone for the
     * outer loop.
     */
    private static void readObject(JsonReader jsonReader, Object bean, List<Field> fieldList) throws Exception {
        // An empty field list means nothing can be filled, so the whole object is skipped unread.
        if(jsonReader == null || bean == null || fieldList == null || fieldList.size() == 0) {
            if(jsonReader != null) jsonReader.skipValue();
            return;
        }
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            if(fieldList.size() <= 0) {//every field is filled, skip the rest
                jsonReader.skipValue();
                continue;
            }
            String currJSONKey = jsonReader.nextName();
            if(TextUtils.isEmpty(currJSONKey)) {
                jsonReader.skipValue();
                continue;
            }
            Field currField = null;
            for(Field field : fieldList) {
                String fieldJSONKey = getFieldKey(field);
                if(fieldJSONKey == null) continue;
                // An empty key falls back to the Java field name, e.g. an annotated field named
                // age matches the JSON name "age".
                if(TextUtils.isEmpty(fieldJSONKey)) fieldJSONKey = field.getName();
                if(currJSONKey.equals(fieldJSONKey)) {
                    currField = field;
                    break;
                }
            }
            JsonToken jsonToken = jsonReader.peek();
            // With no matching field, nested containers are searched for the same bean, e.g.
            // {"data":{"id":5}} fills a field keyed "id" on this bean, since the inner object is
            // read into the same bean and field list.
            if(currField == null) {
                switch (jsonToken) {
                    case BEGIN_ARRAY:
                        readArrayWithoutReturn(jsonReader, bean, fieldList);
                        break;
                    case BEGIN_OBJECT:
                        readObject(jsonReader, bean, fieldList);
                        break;
                    default:
                        jsonReader.skipValue();
                        break;
                }
                continue;
            }
            Class<?> fieldClassType = currField.getType();
            // Types are chosen by simple name, so a field must be declared exactly as List or Map;
            // an ArrayList or HashMap field has its value skipped.
            String fieldClassName = currField.getType().getSimpleName();

            switch (jsonToken){
                case BEGIN_ARRAY:
                    if(LIST.equals(fieldClassName)) {
                        // The List field must carry a type argument for this cast; the element
                        // class is taken as in readJSON.
                        Type type = currField.getGenericType();
                        ParameterizedType parameterizedType = (ParameterizedType) type;
                        Type sonType = parameterizedType.getActualTypeArguments()[0];
                        Class<?> sonClass;
                        if(sonType instanceof Class) {
                            sonClass = (Class<?>) sonType;
                        }else {
                            sonClass = (Class<?>) ((ParameterizedType)sonType).getRawType();
                        }
                        currField.set(bean, readArrayBySonClass(jsonReader, sonClass));
                        break;
                    }
                    jsonReader.skipValue();
                    break;
                case BEGIN_OBJECT:
                    if(MAP.equals(fieldClassName)) {
                        currField.set(bean, readMap(jsonReader, currField));
                        break;
                    }else {
                        // A nested object becomes a new instance of the field's type, read by
                        // readJSON with that type's own annotated fields.
                        currField.set(bean, readJSON(jsonReader, fieldClassType));
                        break;
                    }
                case NAME:
                    currField.set(bean, readJSON(jsonReader, fieldClassType));
                    break;
                case STRING:
                    // Only String fields take JSON strings; a string value for any other field
                    // type is skipped.
                    if(STRING.equals(fieldClassName)) {
                        currField.set(bean, jsonReader.nextString());
                        break;
                    }
                    jsonReader.skipValue();
                    break;
                case NUMBER:
                    // The number is read as text and parsed for the field's primitive type, e.g.
                    // 3.5 for an int field makes Integer.valueOf throw, and the catch leaves the
                    // field at its previous value. A boxed field such as Integer matches none of
                    // these names and is left unset.
                    String value = jsonReader.nextString();
                    try {
                        if(BASE_SHORT.equals(fieldClassName)) {
                            short shortValue = Short.valueOf(value);
                            currField.setShort(bean, shortValue);
                            break;
                        }else if(BASE_INTEGER.equals(fieldClassName)) {
                            int intValue = Integer.valueOf(value);
                            currField.setInt(bean, intValue);
                            break;
                        }else if(BASE_LONG.equals(fieldClassName)) {
                            long longValue = Long.valueOf(value);
                            currField.setLong(bean, longValue);
                            break;
                        }else if(BASE_FLOAT.equals(fieldClassName)) {
                            float floatValue = Float.valueOf(value);
                            currField.setFloat(bean, floatValue);
                            break;
                        }else if(BASE_DOUBLE.equals(fieldClassName)) {
                            double doubleValue = Double.valueOf(value);
                            currField.setDouble(bean, doubleValue);
                            break;
                        }else if(STRING.equals(fieldClassName)) {
                            // A String field keeps the number's text, e.g. 42 becomes "42".
                            currField.set(bean, value);
                            break;
                        }
                        break;
                    } catch (Exception e) {
                        break;
                    }

                case BOOLEAN:
                    // Only a primitive boolean field is set; a Boolean field has the value
                    // skipped.
                    if(BASE_BOOLEAN.equals(fieldClassName)) {
                        currField.setBoolean(bean, jsonReader.nextBoolean());
                        break;
                    }
                    jsonReader.skipValue();
                    break;
                case NULL:
                    // A JSON null leaves the field at its current value.
                    jsonReader.skipValue();
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
            // Runs for every matched key, even when the value was skipped or failed to parse, so a
            // later duplicate key no longer matches and goes down the unmatched path.
            fieldList.remove(currField);
        }
        jsonReader.endObject();
    }

    /**
     *
     * when the JavaBean of the sonClass need be initialized but Field.getType() method returns a List Class, you can use this method to get the return List data
     * @param jsonReader jsonReader
     * @param sonBeanClass the Class object of sonBean which be contained by the outBean
     * @return a List of sonClass items, or null if an argument is null
     * @throws Exception
     */
    public static List<Object> readArrayBySonClass(JsonReader jsonReader, Class<?> sonBeanClass) throws Exception {
        // With a null argument nothing is read from the stream and null is returned.
        List<Object> list;
        if(jsonReader != null && sonBeanClass != null) list = new ArrayList<>(0);
        else return null;
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            // The element class picks one reader call for every element, e.g. List<Long> reads
            // each element with nextLong.
            String fieldClassName = sonBeanClass.getSimpleName();
            if(BYTE.equals(fieldClassName)) {
                 // Parses the element text; an out-of-range value such as "300" throws
                 // NumberFormatException, which is not caught and reaches the caller.
                 Byte bean = new Byte(jsonReader.nextString());
                 list.add(bean);
                 continue;
            }else if(BOOLEAN.equals(fieldClassName)) {
                Boolean bean = new Boolean(jsonReader.nextBoolean());
                list.add(bean);
                continue;
            }else if(CHAR.equals(fieldClassName)) {
                Character bean = new Character(jsonReader.nextString().charAt(0));
                list.add(bean);
                continue;
            }else if(SHORT.equals(fieldClassName)) {
                // nextInt is narrowed without a range check, e.g. 70000 becomes 4464.
                Short bean = new Short((short) jsonReader.nextInt());
                list.add(bean);
                continue;
            }else if(INTEGER.equals(fieldClassName)) {
                Integer bean = new Integer(jsonReader.nextInt());
                list.add(bean);
                continue;
            }else if(LONG.equals(fieldClassName)) {
                Long bean = new Long(jsonReader.nextLong());
                list.add(bean);
                continue;
            }else if(FLOAT.equals(fieldClassName)) {
                // The double is narrowed to float, so digits beyond float precision are lost.
                Float bean = new Float(jsonReader.nextDouble());
                list.add(bean);
                continue;
            }else if(DOUBLE.equals(fieldClassName)) {
                Double bean = new Double(jsonReader.nextDouble());
                list.add(bean);
                continue;
            }else if(STRING.equals(fieldClassName)) {
                String bean = new String(jsonReader.nextString());
                list.add(bean);
                continue;
            }
            // Other element classes are read as beans. A null from readJSON, such as a class that
            // cannot be built, drops that element, so the list can be shorter than the JSON array;
            // a scalar element for a bean class yields an empty instance.
            Object bean = readJSON(jsonReader, sonBeanClass);
            if(bean != null) list.add(bean);
        }
        jsonReader.endArray();

        return list;
    }

    /**
     * Walks a JSON array, filling the bean's fields from nested objects and skipping plain values.
     * @param jsonReader jsonReader
     * @param bean JavaBean
     * @param fieldList fieldList, a field is removed once it has been filled
     * @param <T> bean type
     * @throws Exception
     */
    public static <T> void readArrayWithoutReturn(JsonReader jsonReader, T bean, List<Field> fieldList) throws Exception {
        // Walks an array under a key that matched no field, feeding every nested object to
        // readObject with the same bean and field list. A null bean or field list is left to
        // readObject, which then skips each object.
        if(jsonReader == null) return;
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            JsonToken jsonToken = jsonReader.peek();
            switch (jsonToken) {
                case BEGIN_ARRAY:
                    readArrayWithoutReturn(jsonReader, bean, fieldList);
                    break;
                case BEGIN_OBJECT:
                    readObject(jsonReader, bean, fieldList);
                    break;
                // Scalars inside the array have no name to match a field key, so they are skipped.
                case STRING:
                case NUMBER:
                case BOOLEAN:
                case NULL:
                case NAME:
                    jsonReader.skipValue();
                    break;
                // Reached only by tokens not listed above; the value is skipped and the token is
                // logged.
                default:
                    jsonReader.skipValue();
                    LogUtils.log(TAG+jsonToken+", Json is not normal");
                    break;
            }
        }
        jsonReader.endArray();
    }

    /**
     * Attention: the second param is the field of the JavaBean which have to be initialized, not an instance of a Type.
     * @param jsonReader jsonReader positioned at a JSON object
     * @param mapField Map field which has to be initialized
     * @return a HashMap object, or null if it can't be read
     * @throws Exception
     */
    @SuppressWarnings("all")
    public static Map<String, Object> readMap(JsonReader jsonReader, Field mapField) throws Exception {
        if(jsonReader == null) return null;
        if(mapField == null) {
            while (jsonReader.hasNext()) {
                jsonReader.skipValue();
            }
            return null;
        }
        // Works only for a field declared exactly as Map; other field types return null.
        if(!MAP.equals(mapField.getType().getSimpleName())) {
            while (jsonReader.hasNext()) {
                jsonReader.skipValue();
            }
            return null;
        }
        // The field must be declared with type arguments, e.g. Map<String, Long>; argument 1 is
        // the value type, and keys are always the JSON names as strings.
        Type type = mapField.getGenericType();
        ParameterizedType parameterizedType = (ParameterizedType) type;
        Type valueType = parameterizedType.getActualTypeArguments()[1];
        Class<?> valueClass;
        if(valueType instanceof Class) {
            valueClass = (Class<?>) valueType;
        }else {
            valueClass = (Class<?>) ((ParameterizedType)valueType).getRawType();
        }

        if(valueClass == null) {
            while (jsonReader.hasNext()) {
                jsonReader.skipValue();
            }
            return null;
        }
        // Later duplicate JSON keys overwrite earlier ones in this HashMap.
        Map<String, Object> map = new HashMap<>(0);
        // One value class governs every entry, so values of another JSON kind are skipped and
        // their keys are left out.
        String fieldClassName = valueClass.getSimpleName();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String key = jsonReader.nextName();
            JsonToken jsonToken = jsonReader.peek();
            switch (jsonToken) {
                case BEGIN_ARRAY:
                    // Array values are kept only when the value type is a parameterized List, e.g.
                    // Map<String, List<Long>> reads each array with element class Long; a raw List
                    // value type skips the array.
                    if(LIST.equals(fieldClassName)) {
                        if(valueType instanceof ParameterizedType) {
                            ParameterizedType parameterizedTypeForList = (ParameterizedType) valueType;
                            Type sonType = parameterizedTypeForList.getActualTypeArguments()[0];
                            Class<?> sonClass;
                            if(sonType instanceof Class) {
                                sonClass = (Class<?>) sonType;
                            }else {
                                sonClass = (Class<?>) ((ParameterizedType)sonType).getRawType();
                            }
                            map.put(key, readArrayBySonClass(jsonReader, sonClass));
                            break;
                        }
                    }
                    jsonReader.skipValue();
                    break;
                case BEGIN_OBJECT:
                case NAME:
                    // Object values become instances of the value class, read by readJSON.
                    map.put(key, readJSON(jsonReader, valueClass));
                    break;
                case STRING:
                    if(STRING.equals(fieldClassName)) {
                        String value = jsonReader.nextString();
                        map.put(key, value);
                        break;
                    }
                    jsonReader.skipValue();
                    break;
                case NUMBER:
                    // The number is read as text; when the value class is String it is stored as
                    // that text, e.g. 7 becomes "7".
                    String value = jsonReader.nextString();
                    try {
                        if(BASE_SHORT.equals(fieldClassName)) {
                            short shortValue = Short.valueOf(value);
                            map.put(key, shortValue);
                            break;
                        }else if(BASE_INTEGER.equals(fieldClassName)) {
                            int intValue = Integer.valueOf(value);
                            map.put(key, intValue);
                            break;
                        }else if(BASE_LONG.equals(fieldClassName)) {
                            long longValue = Long.valueOf(value);
                            map.put(key, longValue);
                            break;
                        }else if(BASE_FLOAT.equals(fieldClassName)) {
                            float floatValue = Float.valueOf(value);
                            map.put(key, floatValue);
                            break;
                        }else if(BASE_DOUBLE.equals(fieldClassName)) {
                            double doubleValue = Double.valueOf(value);
                            map.put(key, doubleValue);
                            break;
                        }else if(STRING.equals(fieldClassName)) {
                            map.put(key, value);
                            break;
                        }
                        break;
                    } catch (Exception e) {
                        break;
                    }

                case BOOLEAN:
                    if(BASE_BOOLEAN.equals(fieldClassName)) {
                        map.put(key, jsonReader.nextBoolean());
                        break;
                    }
                    jsonReader.skipValue();
                    break;
                default:
                    // Nulls and any token not handled above are skipped, so their keys are absent
                    // from the result.
                    jsonReader.skipValue();

            }
        }
        jsonReader.endObject();
        return map;
    }

    /**
     * The key of a field marked with this package's JsonReaderField or with
     * com.obneren.jsonreader.JsonReaderField; null for an unmarked field.
     */
    private static String getFieldKey(Field field) {
        // This package's annotation is checked first, so a field carrying both annotations uses
        // its key. An empty key is returned as "", which readObject maps to the field name.
        JsonReaderField annotation = field.getAnnotation(JsonReaderField.class);
        if (annotation != null) {
            return annotation.key();
        }
        com.obneren.jsonreader.JsonReaderField obnerenAnnotation = field.getAnnotation(com.obneren.jsonreader.JsonReaderField.class);
        return obnerenAnnotation == null ? null : obnerenAnnotation.key();
    }
}
