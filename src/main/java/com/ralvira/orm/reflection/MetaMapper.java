/*
 * Converts a joined-table field between a nested map and flat database columns. The Meta class
 * named by the field's MetaColumn supplies keys of the form group.name.type, each mapped to a
 * column name. Each group becomes an outer map key and each name an inner key. Values of type json
 * go through the shared Gson instance, and the others travel as strings. Both directions print and
 * swallow any exception, so a failure leaves the model or the ContentValues partly filled.
 */
package com.ralvira.orm.reflection;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.ralvira.orm.annotations.MetaColumn;
import com.ralvira.orm.interfaces.Meta;
import com.ralvira.utility.AppHelper;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class MetaMapper{

    public void databaseToModel(Cursor cursor, Field field, Object model) {

        field.setAccessible(true);
        MetaColumn metaColumn = field.getAnnotation(MetaColumn.class);
        Map<String,Map<String,Object>> meta = new HashMap<String, Map<String,Object>>();
        try {
            Meta metaInstance = (Meta) metaColumn.columns().newInstance();
            for (Map.Entry<String, String> entry : metaInstance.getColumns().entrySet()) {
                // Columns absent from the cursor give index -1 and are skipped, so a query may
                // select only some of the meta columns.
                int i = cursor.getColumnIndex(entry.getValue());

                if ( -1 != i) {
                    // keys are "group.name.type"
                    String[] find = entry.getKey().split("\\.", 3);
                    // A group's map is created on its first matching column, even when that column
                    // is NULL, so a group can appear with no entries.
                    if (!meta.containsKey(find[0])) {
                        meta.put(find[0], new HashMap<String, Object>());
                    }
                    Map<String,Object> metaValueMap = meta.get(find[0]);
                    // json values are parsed back from their JSON text; the rest are read as strings.
                    if (cursor.getString(i) != null) {
                        if (find[2].equals("json")) {
                            metaValueMap.put(find[1], AppHelper.getGson().fromJson(cursor.getString(i), Object.class));
                        } else {
                            metaValueMap.put(find[1], cursor.getString(i));
                        }
                    }
                    meta.put(find[0], metaValueMap);
                }
            }
            field.set(model,meta);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void modelToDatabase(Field field, Object model, ContentValues contentValues) {
        try {
            Gson gson =  AppHelper.getGson();
            MetaColumn metaColumn = field.getAnnotation(MetaColumn.class);
            // Doubles are formatted with no fraction digits, so 3.0 is stored as "3" and 3.6 as
            // "4". DecimalFormat rounds half-even by default, so 2.5 becomes "2".
            DecimalFormat decimalFormat = new DecimalFormat("#");
            decimalFormat.setMaximumFractionDigits(0);
            Meta metaInstance = (Meta)metaColumn.columns().newInstance();
            Map<String, String> metaColumns = metaInstance.getColumns();
            field.setAccessible(true);
            Map<String,Map<String,Object>> meta = (Map<String,Map<String,Object>>)field.get(model);
            for (Map.Entry<String, String> entry : metaColumns.entrySet()){
                String[] find = entry.getKey().split("\\.", 3);

                if (meta.containsKey(find[0]) == true) {
                    if (meta.get(find[0]).containsKey(find[1]) == true){
                        if (meta.get(find[0]).get(find[1]) != null){
                            if (find[2].equals("json")){
                                // An empty string under a json key is not written, leaving that
                                // column out of the ContentValues.
                                if (!meta.get(find[0]).get(find[1]).equals("")){
                                    contentValues.put(entry.getValue(),gson.toJson(meta.get(find[0]).get(find[1])));
                                }
                            } else {
                                if (meta.get(find[0]).get(find[1]).getClass() == Double.class){
                                    contentValues.put(entry.getValue(),decimalFormat.format(meta.get(find[0]).get(find[1])));
                                } else {
                                    contentValues.put(entry.getValue(),meta.get(find[0]).get(find[1]).toString());
                                }
                            }

                        }
                    }
                }
            }


        } catch (Exception ex){
            ex.printStackTrace();
        }

    }
}
