/*
 * Builds an object of a given class from the current cursor row by reflection. Each public field
 * maps to a column named after the class's lowercase simple name and the field's lowercase name.
 * Primitive and String fields are read directly, List fields are split out of one separator-joined
 * string, and other field types are decoded recursively from the same row. A column missing from
 * the cursor leaves its primitive, String or List field at the default value.
 */
package com.base.sqlite;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DBUtil {

    /**
     * Joins list elements inside one text column. String.split treats the separator as a regular
     * expression, and for these characters that matches the literal text.
     */
    public static final String SEPARATOR = "########";
    /**
     * These names are compared with Class.getSimpleName(), so they match primitive types and the
     * classes named String and List.
     */
    public static final String BYTE = "byte";
    public static final String BOOLEAN = "boolean";
    public static final String CHAR = "char";
    public static final String SHORT = "short";
    public static final String INTEGER = "int";
    public static final String LONG = "long";
    public static final String FLOAT = "float";
    public static final String DOUBLE = "double";
    public static final String STRING = "String";
    public static final String LIST = "List";

    /**
     * Needs an accessible no-argument constructor; if newInstance fails, null is returned. Only
     * the current row is read, and the cursor is not moved.
     */
    public static <T> T decodeCursor(Cursor cursor, Class<T> cls) {
        Object obj = null;
        try {
            obj = cls.newInstance();
            String className = cls.getSimpleName().toLowerCase();
            // Yields public fields only, inherited ones included; non-public fields are never
            // filled.
            Field[] fields = cls.getFields();
            for (Field field : fields) {
                Class<?> fieldClass = field.getType();
                String fieldClassName = fieldClass.getSimpleName();
                // Example: class BaseViewHolderBean with field mSortPriority reads the column
                // "baseviewholderbean_msortpriority"; inherited fields carry the subclass prefix
                // too.
                String currColumn = className + "_" + field.getName().toLowerCase();
                // Yields -1 for a missing column, which the primitive, String and List branches
                // check before reading.
                int currColumnIndex = cursor.getColumnIndex(currColumn);
                // Only a declared type whose simple name is exactly List takes this path; a field
                // typed ArrayList falls through to the last branch.
                if (LIST.equals(fieldClassName)) {
                    if (currColumnIndex >= 0) {
                        try {
                            Type type = field.getGenericType();
                            // The element type is picked by the simple name or boxed class of the
                            // list's type argument; a type matching no branch leaves the field unset.
                            ParameterizedType pt = (ParameterizedType) type;
                            Type sonType = pt.getActualTypeArguments()[0];
                            Class sonClass = (Class) sonType;
                            String sonClassName = sonClass.getSimpleName();
                            String column = cursor.getString(currColumnIndex);
                            // Example: "3########5########8" splits into three pieces. An empty
                            // string still yields one empty piece, which fails to parse in the
                            // numeric lists, and a NULL column throws on split; either exception
                            // is caught below and leaves the field unset.
                            String[] columns = column.split(SEPARATOR);
                            if (BYTE.equals(sonClassName)) {
                                // byte lists are not decoded
                            } else if (BOOLEAN.equals(sonClassName) || Boolean.class.equals(sonClass)) {
                                List<Boolean> list = new ArrayList<Boolean>();
                                int size = columns.length;
                                for (int i = 0; i < size; i++) {
                                    // Each piece is parsed as an integer, and any positive value
                                    // counts as true, so "1########0" becomes [true, false].
                                    list.add(Integer.valueOf(columns[i]) > 0);
                                }
                                field.set(obj, list);
                            } else if (CHAR.equals(sonClassName)) {
                                // char lists are not decoded
                            } else if (SHORT.equals(sonClassName) || Short.class.equals(sonClass)) {
                                List<Short> list = new ArrayList<Short>();
                                int size = columns.length;
                                for (int i = 0; i < size; i++) {
                                    list.add(Short.valueOf(columns[i]));
                                }
                                field.set(obj, list);
                            } else if (INTEGER.equals(sonClassName) || Integer.class.equals(sonClass)) {
                                List<Integer> list = new ArrayList<Integer>();
                                int size = columns.length;
                                for (int i = 0; i < size; i++) {
                                    list.add(Integer.valueOf(columns[i]));
                                }
                                field.set(obj, list);
                            } else if (LONG.equals(sonClassName) || Long.class.equals(sonClass)) {
                                List<Long> list = new ArrayList<Long>();
                                int size = columns.length;
                                for (int i = 0; i < size; i++) {
                                    list.add(Long.valueOf(columns[i]));
                                }
                                field.set(obj, list);
                            } else if (FLOAT.equals(sonClassName) || Float.class.equals(sonClass)) {
                                List<Float> list = new ArrayList<Float>();
                                int size = columns.length;
                                for (int i = 0; i < size; i++) {
                                    list.add(Float.valueOf(columns[i]));
                                }
                                field.set(obj, list);
                            } else if (DOUBLE.equals(sonClassName) || Double.class.equals(sonClass)) {
                                List<Double> list = new ArrayList<Double>();
                                int size = columns.length;
                                for (int i = 0; i < size; i++) {
                                    list.add(Double.valueOf(columns[i]));
                                }
                                field.set(obj, list);
                            } else if (STRING.equals(sonClassName)) {
                                List<String> list = new ArrayList<String>();
                                int size = columns.length;
                                for (int i = 0; i < size; i++) {
                                    // Pieces are kept as they are, so an empty column gives a list
                                    // holding one empty string.
                                    list.add(columns[i]);
                                }
                                field.set(obj, list);
                            }
                        } catch (Exception e) {
                            // This catch also handles the ClassCastException from a raw List or a
                            // wildcard or type-variable argument, and the NumberFormatException
                            // from a bad piece; in each case the field keeps its default.
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (BYTE.equals(fieldClassName)) {
                        if (currColumnIndex >= 0) {
                            // Byte, boolean and char are read as small integers through getShort
                            // and then narrowed: a stored 300 in a byte field becomes 44, 65 in a
                            // char field becomes 'A', and any positive value in a boolean field
                            // becomes true.
                            field.set(obj, (byte) cursor.getShort(currColumnIndex));
                        }
                    } else if (BOOLEAN.equals(fieldClassName)) {
                        if (currColumnIndex >= 0) {
                            field.set(obj, cursor.getShort(currColumnIndex) > 0);
                        }
                    } else if (CHAR.equals(fieldClassName)) {
                        if (currColumnIndex >= 0) {
                            field.set(obj, (char) cursor.getShort(currColumnIndex));
                        }
                    } else if (SHORT.equals(fieldClassName)) {
                        if (currColumnIndex >= 0) {
                            field.set(obj, cursor.getShort(currColumnIndex));
                        }
                    } else if (INTEGER.equals(fieldClassName)) {
                        if (currColumnIndex >= 0) {
                            field.set(obj, cursor.getInt(currColumnIndex));
                        }
                    } else if (LONG.equals(fieldClassName)) {
                        if (currColumnIndex >= 0) {
                            field.set(obj, cursor.getLong(currColumnIndex));
                        }
                    } else if (FLOAT.equals(fieldClassName)) {
                        if (currColumnIndex >= 0) {
                            field.set(obj, cursor.getFloat(currColumnIndex));
                        }
                    } else if (DOUBLE.equals(fieldClassName)) {
                        if (currColumnIndex >= 0) {
                            field.set(obj, cursor.getDouble(currColumnIndex));
                        }
                    } else if (STRING.equals(fieldClassName)) {
                        if (currColumnIndex >= 0) {
                            field.set(obj, cursor.getString(currColumnIndex));
                        }
                    } else if (fieldClass != cls) {
                        // Any other type, wrappers included, is decoded recursively from the same
                        // row using that type's own column prefix, e.g. an Address field reads
                        // "address_*". If it cannot be instantiated, the field is set to null.
                        // A field of the class's own type is left at its default.
                        field.set(obj, decodeCursor(cursor, fieldClass));
                    }
                }
            }
        } catch (InstantiationException e) {
            // Can come from newInstance, which leaves obj null, or from a later field.set, in
            // which case the partly filled object is returned.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The cast is unchecked, but the object was created from cls, so it matches T.
        return (T) obj;
    }
}
