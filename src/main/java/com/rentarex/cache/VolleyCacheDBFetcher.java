/*
 * Scans the public fields of an object, inherited ones included, for the JsonReaderField
 * annotation, and returns false in every case, null included.
 */
package com.rentarex.cache;

import com.rentarex.jsonreader.JsonReaderField;

import java.lang.reflect.Field;

public class VolleyCacheDBFetcher {

    public boolean fetchDataToDB(Object obj) {
        if (null != obj) {
            Class<?> cls = obj.getClass();
            Field[] fields = cls.getFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(JsonReaderField.class)) {

                }
            }
        }
        return false;
    }
}
