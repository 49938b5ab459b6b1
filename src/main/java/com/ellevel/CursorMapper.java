/*
 * Builds one object of a given class from the current row of a Cursor by reflection, matching each
 * public field to a column named from the lowercased class simple name, an underscore and the
 * lowercased field name. Primitive and String fields are read with the matching Cursor getter,
 * while List fields read one string column that holds elements joined by "########" and convert
 * each element according to the list's type argument. Fields of any other type are filled by a
 * recursive call on the same row, so nested objects use their own class name as prefix. Reflection
 * errors are printed and whatever has been filled so far is returned.
 */
package com.ellevel;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public class CursorMapper<T> {
    /**
     * The caller must already have moved the cursor to a row, and the class needs an accessible
     * no-argument constructor; otherwise newInstance throws, the exception is printed and null is
     * returned. Absent columns leave their fields at the constructor's values.
     */
    T mapCursor(Cursor cursor, Class<T> clazz) {
        T t = null;
        try {
            t = clazz.newInstance();
            // Prefix for every column of this class: a class Person with a public field Age is
            // read from column "person_age".
            String primary = clazz.getSimpleName().toLowerCase();
            // getFields returns public fields only, inherited ones included, so non-public fields
            // are never mapped.
            Field[] fields = clazz.getFields();
            for (Field f : fields) {
                Class<?> type = f.getType();
                String typeName = type.getSimpleName();
                String fieldName = primary + "_" + f.getName().toLowerCase();
                int columnIndex = cursor.getColumnIndex(fieldName);
                if ("List".equals(typeName)) {
                    if (columnIndex >= 0) {
                        try {
                            // The element class comes from the field's generic argument; a raw
                            // List has no ParameterizedType, so the cast throws, the outer catch
                            // prints it and the field stays unset.
                            Class<?> listClazz = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                            String listName = listClazz.getSimpleName();
                            String jsonString = cursor.getString(columnIndex);
                            // Example: "3########5" gives ["3","5"]. A parse failure or a null
                            // column value is caught below and leaves the whole list unset rather
                            // than partly filled.
                            String[] split = jsonString.split("########");
                            if ("byte".equals(listName)) {
                                // byte lists are left unset
                            } else if ("Boolean".equals(listName)) {
                                List<Object> list = new ArrayList<>();
                                for (String s : split) {
                                    // Booleans are stored as integers, so "1########0" yields
                                    // [true, false], and any value of zero or below becomes false.
                                    list.add(Integer.parseInt(s) > 0);
                                }
                                f.set(t, list);
                            } else if ("char".equals(listName)) {
                                // char lists are left unset
                            } else if ("Short".equals(listName)) {
                                List<Object> list = new ArrayList<>();
                                for (String s : split) {
                                    list.add(Short.valueOf(s));
                                }
                                f.set(t, list);
                            } else if ("Integer".equals(listName)) {
                                List<Object> list = new ArrayList<>();
                                for (String s : split) {
                                    list.add(Integer.valueOf(s));
                                }
                                f.set(t, list);
                            } else if ("Long".equals(listName)) {
                                List<Object> list = new ArrayList<>();
                                for (String s : split) {
                                    list.add(Long.valueOf(s));
                                }
                                f.set(t, list);
                            } else if ("Float".equals(listName)) {
                                List<Object> list = new ArrayList<>();
                                for (String s : split) {
                                    list.add(Float.valueOf(s));
                                }
                                f.set(t, list);
                            } else if ("Double".equals(listName)) {
                                List<Object> list = new ArrayList<>();
                                for (String s : split) {
                                    list.add(Double.valueOf(s));
                                }
                                f.set(t, list);
                            } else if ("String".equals(listName)) {
                                List<Object> list = new ArrayList<>();
                                for (String s : split) {
                                    list.add(s);
                                }
                                f.set(t, list);
                            } else {
                                // Any other element class needs an accessible no-argument
                                // constructor and a public decodeJSON(String) method that fills
                                // the new instance from one segment; without that method the field
                                // is left unset.
                                try {
                                    List<Object> list = new ArrayList<>();
                                    int length = split.length;
                                    for (int i = 0; i < length; i++) {
                                        Object instance = listClazz.newInstance();
                                        listClazz.getMethod("decodeJSON", String.class).invoke(instance, split[i]);
                                        list.add(instance);
                                    }
                                    f.set(t, list);
                                } catch (NoSuchMethodException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Narrow types are read through getShort and cast, so a stored 300 becomes the
                    // byte 44, its low eight bits.
                    if ("byte".equals(typeName)) {
                        if (columnIndex >= 0) {
                            f.set(t, (byte) cursor.getShort(columnIndex));
                        }
                    } else if ("boolean".equals(typeName)) {
                        if (columnIndex >= 0) {
                            // A boolean is true only for a stored value above zero; 0 and
                            // negatives give false.
                            f.set(t, cursor.getShort(columnIndex) > 0);
                        }
                    } else if ("char".equals(typeName)) {
                        if (columnIndex >= 0) {
                            f.set(t, (char) cursor.getShort(columnIndex));
                        }
                    } else if ("short".equals(typeName)) {
                        if (columnIndex >= 0) {
                            f.set(t, cursor.getShort(columnIndex));
                        }
                    } else if ("int".equals(typeName)) {
                        if (columnIndex >= 0) {
                            f.set(t, cursor.getInt(columnIndex));
                        }
                    } else if ("long".equals(typeName)) {
                        if (columnIndex >= 0) {
                            f.set(t, cursor.getLong(columnIndex));
                        }
                    } else if ("float".equals(typeName)) {
                        if (columnIndex >= 0) {
                            f.set(t, cursor.getFloat(columnIndex));
                        }
                    } else if ("double".equals(typeName)) {
                        if (columnIndex >= 0) {
                            f.set(t, cursor.getDouble(columnIndex));
                        }
                    } else if ("String".equals(typeName)) {
                        if (columnIndex >= 0) {
                            f.set(t, cursor.getString(columnIndex));
                        }
                    } else if (type != clazz) {
                        // nested object: map its columns recursively; a field of the class's own
                        // type is left at its default
                        Object c = mapCursor(cursor, (Class<T>) type);
                        // The nested call ignores columnIndex and builds the object from its own
                        // prefixed columns; a boxed type such as Integer has no no-argument
                        // constructor, so the recursive call returns null and the field is set to
                        // null.
                        f.set(t, c);
                    }
                }
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // t is null only when instantiation failed; after an access error it may be partly filled.
        return t;
    }
}
