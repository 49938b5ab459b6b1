/*
 * Builds SQLite statement strings by reflection over an object's public fields that carry
 * JsonReaderField. buildCreateTable maps field types to a column list, and buildInsert walks an
 * instance the same way to produce column names and quoted values. Each column is named from the
 * lower-cased simple class name, an underscore and the lower-cased field name. Both statements end
 * with an auto_time INTEGER column. Nested objects are flattened recursively into the same table,
 * and a List field becomes a single TEXT column.
 */
package com.obneren.jsonreader;

import android.text.TextUtils;
import android.util.Pair;

import com.rentarex.bean.BaseJSONParserBean;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.List;

public class TableSqlBuilder {

    /**
     * Returns a run of "name TYPE," pieces, each ending in a comma, in the order getFields returns
     * the fields. For example, a class Car with an annotated int speed and String name gives
     * "car_speed INTEGER,car_name TEXT,".
     */
    private static String buildColumns(Class clazz){
        final StringBuilder buffer = new StringBuilder();
        String type, simpleName, itemSimpleName;
        final String TEXT = "TEXT,";
        final String clazzName = clazz.getSimpleName().toLowerCase();
        // getFields returns only public fields, inherited ones included, so private or protected
        // annotated fields produce no column.
        for (Field field : clazz.getFields()) {
            if (!field.isAnnotationPresent(JsonReaderField.class)){
                continue;
            }

            // byte, short, int and long map to INTEGER, boolean to NUMERIC, float and double to
            // REAL, and char and String to TEXT. Any other class, boxed types such as Integer
            // included, leaves type empty and is handled as a nested object.
            type = "";
            final Class cls = field.getType();
            simpleName = cls.getSimpleName();
            // A List field maps to one TEXT column, whatever its element type.
            if ("List".equals(simpleName)){
                Class itemClass = (Class) ((ParameterizedType)(field.getGenericType())).getActualTypeArguments()[0];
                itemSimpleName = itemClass.getSimpleName();
                buffer.append(clazzName).append("_").append(field.getName().toLowerCase())
                        .append(" ")
                        .append(TEXT);
                continue;

            }else if ("byte".equals(simpleName)){
                type = "INTEGER,";

            }else if ("boolean".equals(simpleName)){
                type = "NUMERIC,";

            }else if ("char".equals(simpleName)){
                type = TEXT;

            }else if ("short".equals(simpleName) || "int".equals(simpleName) || "long".equals(simpleName)){
                type = "INTEGER,";

            }else if ("float".equals(simpleName) || "double".equals(simpleName)){
                type = "REAL,";

            }else if ("String".equals(simpleName)){
                type = TEXT;
            }

            // A nested field's columns take the nested class's own lower-cased simple name as
            // prefix, not the field name. For example, an Engine field inside Car yields columns
            // such as engine_power.
            if (!TextUtils.isEmpty(type)){
                buffer.append(clazzName).append("_").append(field.getName().toLowerCase())
                        .append(" ")
                        .append(type);
            }else {
                // nested object: its annotated fields become columns of this table
                buffer.append(buildColumns(cls));
            }
        }
        return buffer.toString();
    }

    public static String buildCreateTable(String tableName, Class clazz){
        final StringBuilder buffer = new StringBuilder();
        buffer.append("create table if not exists ")
                .append(tableName)
                .append("(");

        buffer.append(buildColumns(clazz));
        // The last comma from buildColumns is removed before ",auto_time INTEGER" is appended. For
        // the Car example with table name cars the result is "create table if not exists
        // cars(car_speed INTEGER,car_name TEXT,auto_time INTEGER)".
        if (buffer.toString().endsWith(",")){
            buffer.deleteCharAt(buffer.length() - 1);
        }
        buffer.append(",").append("auto_time").append(" INTEGER");
        buffer.append(")");
        return buffer.toString();
    }

    /**
     * Returns two comma-terminated strings in matching order, column names first and quoted values
     * second, or null for a null object. Recursing into nested objects appends their pairs in
     * place.
     */
    private static <T> Pair<String, String> buildValues(T t) {
        if (t == null){
            return null;
        }

        final StringBuilder buffer_columns = new StringBuilder();
        final StringBuilder buffer_values = new StringBuilder();
        final String clazzName = t.getClass().getSimpleName().toLowerCase();
        String simpleName, itemSimpleName;
        for (Field field : t.getClass().getFields()) {
            if (!field.isAnnotationPresent(JsonReaderField.class)){
                continue;
            }

            try {
                simpleName = field.getType().getSimpleName();
                field.setAccessible(true);

                if ("byte".equals(simpleName) || "boolean".equals(simpleName) || "char".equals(simpleName)
                        || "short".equals(simpleName) || "int".equals(simpleName) || "long".equals(simpleName)
                        || "float".equals(simpleName) || "double".equals(simpleName)){
                    buffer_columns.append(clazzName).append("_").append(field.getName().toLowerCase()).append(",");
                    // Primitive values go through String.valueOf and are always quoted, so an int
                    // 42 becomes '42' and a boolean true becomes 'true'.
                    String value = String.valueOf(field.get(t)).replace("'", "''");
                    buffer_values.append("'").append(value).append("'");
                    buffer_values.append(",");
                    continue;

                }else if ("String".equals(simpleName)){
                    buffer_columns.append(clazzName).append("_").append(field.getName().toLowerCase()).append(",");
                    Object o = field.get(t);
                    if (o == null) {
                        buffer_values.append("''");
                    } else {
                        // Single quotes are doubled so the text stays one SQL string literal, e.g.
                        // O'Brien becomes 'O''Brien'. A null String is written as an empty
                        // literal.
                        String value = o.toString().replace("'", "''");
                        buffer_values.append("'").append(value).append("'");
                    }
                    buffer_values.append(",");
                    continue;

                }else if ("List".equals(simpleName)){
                    Class itemClass = (Class) ((ParameterizedType)(field.getGenericType())).getActualTypeArguments()[0];
                    itemSimpleName = itemClass.getSimpleName();
                    if ("byte".equals(itemSimpleName) || "boolean".equals(itemSimpleName) || "char".equals(itemSimpleName)
                            || "short".equals(itemSimpleName) || "int".equals(itemSimpleName) || "long".equals(itemSimpleName)
                            || "float".equals(itemSimpleName) || "double".equals(itemSimpleName)
                            || "String".equals(itemSimpleName)
                            || "Byte".equals(itemSimpleName) || "Boolean".equals(itemSimpleName) || "Character".equals(itemSimpleName)
                            || "Short".equals(itemSimpleName) || "Integer".equals(itemSimpleName) || "Long".equals(itemSimpleName)
                            || "Float".equals(itemSimpleName) || "Double".equals(itemSimpleName)){
                        // Lists of primitives, boxed types or String become one literal with each
                        // item followed by the separator, e.g. [1, 2] becomes
                        // '1########2########'. A null list is written as ''.
                        buffer_columns.append(clazzName).append("_").append(field.getName().toLowerCase()).append(",");
                        List list = (List) field.get(t);
                        if (list != null) {
                            buffer_values.append("'");
                            for (Object item : list) {
                                String value = item.toString();
                                // Quote doubling is applied only when the element type is String.
                                if ("String".equals(itemSimpleName)) {
                                    value = value.replace("'", "''");
                                }
                                // items are joined with a fixed separator
                                buffer_values.append(value).append("########");
                            }
                            if (buffer_values.toString().endsWith(",")) {
                                buffer_values.deleteCharAt(buffer_values.length() - 1);
                            }
                            buffer_values.append("'");
                        } else {
                            buffer_values.append("''");
                        }
                        buffer_values.append(",");
                        continue;

                    }else {
                        // Any other element type is treated as beans. Each BaseJSONParserBean item
                        // is written as its toJson text, with quotes doubled, followed by the
                        // separator. Items of other classes are skipped without notice.
                        buffer_columns.append(clazzName).append("_").append(field.getName().toLowerCase()).append(",");
                        List beans = (List) field.get(t);
                        if (beans != null) {
                            buffer_values.append("'");
                            for (Object bean : beans) {
                                if (bean instanceof BaseJSONParserBean) {
                                    String json = ((BaseJSONParserBean) bean).toJson();
                                    if (json != null) {
                                        json = json.replace("'", "''");
                                    }
                                    buffer_values.append(json).append("########");
                                }
                            }
                            buffer_values.append("'");
                        } else {
                            buffer_values.append("''");
                        }
                        buffer_values.append(",");
                        continue;
                    }
                }

                // Reached only for field types that matched no branch above. A null nested object
                // contributes no column at all. Otherwise its columns and values are appended
                // through recursion, keeping both strings aligned.
                Object fieldValue = field.get(t);
                if (fieldValue == null){
                    continue;
                }
                Pair<String, String> pair = buildValues(fieldValue);
                String columns = pair.first;
                String values = pair.second;
                if (!TextUtils.isEmpty(columns) && !TextUtils.isEmpty(values)){
                    buffer_columns.append(columns);
                    buffer_values.append(values);
                }

            } catch (IllegalAccessException e) {
                // A field whose value cannot be read is skipped, and the loop continues with the
                // remaining fields.
                e.printStackTrace();
            }
        }

        return new Pair<String, String>(buffer_columns.toString(), buffer_values.toString());
    }

    /**
     * Returns "" for a null object or one that yields no columns or no values. For the Car example
     * it gives "insert into cars(car_speed,car_name,auto_time) values ('42','Mini',…)", with the
     * current epoch milliseconds quoted as the last value.
     */
    public static <T> String buildInsert(String tableName, T t){
        final StringBuilder buffer = new StringBuilder();

        final Pair<String, String> pair = buildValues(t);
        if(pair == null){
            return "";
        }
        String columns = pair.first;
        String values = pair.second;
        if (!TextUtils.isEmpty(columns) && !TextUtils.isEmpty(values)){
            buffer.append("insert into ")
                    .append(tableName)
                    .append("(");

            // The trailing commas from buildValues are trimmed so that ",auto_time" and the
            // timestamp are joined with exactly one separator each.
            if (columns.endsWith(",")){
                columns = columns.substring(0, columns.length()-1);
            }
            if (values.endsWith(",")){
                values = values.substring(0, values.length()-1);
            }
            buffer.append(columns).append(",").append("auto_time").append(")");
            buffer.append(" values (").append(values);
            buffer.append(",'").append(System.currentTimeMillis()).append("'").append(")");
        }
        return buffer.toString();
    }
}
