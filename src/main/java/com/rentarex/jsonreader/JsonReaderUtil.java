/*
 * Generates SQLite DDL and DML strings from objects by reflecting over their public fields marked
 * with JsonReaderField. Both builders walk the fields in the same order and name each column as
 * the owning class's lowercase simple name, an underscore and the lowercase field name. Scalars
 * map to single columns, lists of simple element types collapse into one TEXT column, and any
 * other field type is expanded recursively into its own annotated fields. Every table and every
 * insert also gets a trailing auto_time column.
 */
package com.rentarex.jsonreader;

import android.text.TextUtils;
import android.util.Pair;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class JsonReaderUtil {
	/**
	 * Returns a run of "prefix_field TYPE," column definitions, each ending in a comma, which the
	 * caller trims; getFields() includes inherited public fields, and unannotated fields add
	 * nothing.
	 */
	private static String getTableCreateInfo(Class cls) {
		StringBuilder sbResult = new StringBuilder();
		String subClassName = cls.getSimpleName().toLowerCase();

		// 获得Javabean中所有的字段
		Field[] fListMain = cls.getFields();
		for (Field fm : fListMain) {
			if (fm.isAnnotationPresent(JsonReaderField.class)) {
				Class fCls = fm.getType();
				String fClsName = fCls.getSimpleName();

				// A List field becomes one TEXT column only when its element type is a primitive,
				// a boxed primitive or String; lists of any other element type get no column.
				if ("List".equals(fClsName)) {
					Type type = fm.getGenericType();
					ParameterizedType pt = (ParameterizedType) type;
					Type listType = pt.getActualTypeArguments()[0];
					// A raw List or a nested generic element such as List<List<X>> fails these
					// casts with ClassCastException.
					Class baseClass = (Class) listType;
					String baseClassName = baseClass.getSimpleName();

					if ("byte".equals(baseClassName) || "boolean".equals(baseClassName)
						|| "char".equals(baseClassName) || "short".equals(baseClassName)
						|| "int".equals(baseClassName) || "long".equals(baseClassName)
						|| "float".equals(baseClassName) || "double".equals(baseClassName)
						|| "String".equals(baseClassName)
						|| "Byte".equals(baseClassName) || "Boolean".equals(baseClassName)
						|| "Character".equals(baseClassName) || "Short".equals(baseClassName)
						|| "Integer".equals(baseClassName) || "Long".equals(baseClassName)
						|| "Float".equals(baseClassName) || "Double".equals(baseClassName)) {
						sbResult.append(subClassName).append("_").append(fm.getName().toLowerCase()).append(" ");
						sbResult.append("TEXT,");
					}
				} else {
					String datatype = "";
					if ("byte".equals(fClsName)) {
						datatype = "INTEGER,";
					} else if ("boolean".equals(fClsName)) {
						datatype = "NUMERIC,";
					} else if ("char".equals(fClsName)) {
						datatype = "TEXT,";
					} else if ("short".equals(fClsName)) {
						datatype = "INTEGER,";
					} else if ("int".equals(fClsName)) {
						datatype = "INTEGER,";
					} else if ("long".equals(fClsName)) {
						datatype = "INTEGER,";
					} else if ("float".equals(fClsName)) {
						datatype = "REAL,";
					} else if ("double".equals(fClsName)) {
						datatype = "REAL,";
					} else if ("String".equals(fClsName)) {
						datatype = "TEXT,";
					}

					// Anything that is neither a primitive nor a String is flattened into this
					// table: for a field of type Address, its annotated fields become
					// address_street, address_city and so on, with the prefix taken from the
					// declared field type.
					if (!TextUtils.isEmpty(datatype)) {
						sbResult.append(subClassName).append("_").append(fm.getName().toLowerCase()).append(" ").append(datatype);
					} else {
						sbResult.append(getTableCreateInfo(fCls));
					}
				}
			}
		}

		return sbResult.toString();
	}

	public static String getTableCreateSQL(String tb, Class cls) {
		StringBuilder sbResult = new StringBuilder();
		sbResult.append("create table if not exists ").append(tb).append("(");
		sbResult.append(getTableCreateInfo(cls));

		// Drops the comma left by the last column so auto_time can be added; for a class User with
		// annotated int age and String name the result is "create table if not exists t(user_age
		// INTEGER,user_name TEXT,auto_time INTEGER)".
		if (sbResult.toString().endsWith(",")) {
			sbResult.deleteCharAt(sbResult.length() - 1);
		}

		sbResult.append(",").append("auto_time").append(" INTEGER");
		sbResult.append(")");
		return sbResult.toString();
	}

	/**
	 * Builds the column list and the value list in parallel, both ending in commas, so nested
	 * results can be concatenated directly; the prefix comes from the runtime class of the object.
	 */
	private static <T> Pair<String, String> getTableInsertInfo(T object) {
		if (object == null) {
			return null;
		}

		StringBuilder sbKes = new StringBuilder();
		StringBuilder sbValues = new StringBuilder();
		String subClassName = object.getClass().getSimpleName().toLowerCase();

		// 获得Javabean中所有的字段
		Field[] fListMain = object.getClass().getFields();
		for (Field fm : fListMain) {
			if (fm.isAnnotationPresent(JsonReaderField.class)) {
				try {
					Class fCls = fm.getType();
					String fClsName = fCls.getSimpleName();
					fm.setAccessible(true);

					if ("byte".equals(fClsName) || "boolean".equals(fClsName)
						|| "char".equals(fClsName) || "short".equals(fClsName)
						|| "int".equals(fClsName) || "long".equals(fClsName)
						|| "float".equals(fClsName) || "double".equals(fClsName)) {

						sbKes.append(subClassName).append("_").append(fm.getName().toLowerCase());
						sbKes.append(",");
						// Every scalar is written as a quoted literal with single quotes doubled,
						// so 5 becomes '5' and true becomes 'true'.
						sbValues.append("'").append(String.valueOf(fm.get(object)).replace("'", "''")).append("'");
						sbValues.append(",");
					} else if ("String".equals(fClsName)) {
						sbKes.append(subClassName).append("_").append(fm.getName().toLowerCase());
						sbKes.append(",");

						Object file = fm.get(object);
						// A null String is stored as an empty literal rather than NULL.
						if (file == null) {
							sbValues.append("''");
						} else {
							String itemString = file.toString();
							itemString = itemString.replace("'", "''");
							sbValues.append("'").append(itemString).append("'");
						}

						sbValues.append(",");
					} else if ("List".equals(fClsName)) {
						Type type = fm.getGenericType();
						ParameterizedType pt = (ParameterizedType) type;
						Type listType = pt.getActualTypeArguments()[0];
						Class baseClass = (Class) listType;
						String baseClassName = baseClass.getSimpleName();

						if ("byte".equals(baseClassName) || "boolean".equals(baseClassName)
							|| "char".equals(baseClassName) || "short".equals(baseClassName)
							|| "int".equals(baseClassName) || "long".equals(baseClassName)
							|| "float".equals(baseClassName) || "double".equals(baseClassName)
							|| "String".equals(baseClassName)
							|| "Byte".equals(baseClassName) || "Boolean".equals(baseClassName)
							|| "Character".equals(baseClassName) || "Short".equals(baseClassName)
							|| "Integer".equals(baseClassName) || "Long".equals(baseClassName)
							|| "Float".equals(baseClassName) || "Double".equals(baseClassName)) {

							sbKes.append(subClassName).append("_").append(fm.getName().toLowerCase());
							sbKes.append(",");

							List list = (List) fm.get(object);
							if (list == null) {
								sbValues.append("''");
							} else {
								// Items are packed into one literal, each followed by the
								// separator, so a List<Integer> of 1 and 2 becomes
								// '1########2########'.
								sbValues.append("'");
								for (Object temp : list) {
									String itemString = temp.toString();
									if ("String".equals(baseClassName)) {
										itemString = itemString.replace("'", "''");
									}
									sbValues.append(itemString).append("########");
								}

								if (sbValues.toString().endsWith(",")) {
									sbValues.deleteCharAt(sbValues.length() - 1);
								}

								sbValues.append("'");
							}

							sbValues.append(",");
						}
					} else {
						// A null nested object contributes no columns, so those columns are left
						// out of the insert.
						Object sub = fm.get(object);
						if (sub != null) {
							Pair<String, String> pair = getTableInsertInfo(sub);
							String subKeyStr = pair.first;
							String subValueStr = pair.second;
							if (!TextUtils.isEmpty(subKeyStr) && !TextUtils.isEmpty(subValueStr)) {
								sbKes.append(subKeyStr);
								sbValues.append(subValueStr);
							}
						}
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}

		return new Pair<String, String>(sbKes.toString(), sbValues.toString());
	}

	public static <T> String getTableInsertSQL(String tb, T object) {
		StringBuilder result = new StringBuilder();
		Pair<String, String> pair = getTableInsertInfo(object);
		if (pair == null) {
			return "";
		}

		String ks = pair.first;
		String valS = pair.second;

		// Yields an empty string when no annotated field produced a column.
		if (!TextUtils.isEmpty(ks) && !TextUtils.isEmpty(valS)) {
			result.append("insert into ").append(tb).append("(");
			if (ks.endsWith(",")) {
				ks = ks.substring(0, ks.length() - 1);
			}

			if (valS.endsWith(",")) {
				valS = valS.substring(0, valS.length() - 1);
			}

			result.append(ks);
			result.append(",").append("auto_time");
			result.append(")");

			result.append(" values (");
			result.append(valS);
			// The insert time in epoch milliseconds fills auto_time as a quoted literal.
			result.append(",'").append(System.currentTimeMillis()).append("'");
			result.append(")");
		}

		return result.toString();
	}

}
