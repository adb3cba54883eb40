/*
 * Maps between a table object's nested meta fields and flat ContentValues columns, driven by
 * mapping_fields, whose keys are "group.field" paths and whose values are flat column names.
 * bindMetaColumns extends a column list with the mapped names, exchangeColumns flattens a table's
 * meta fields into ContentValues, and exchangeTable goes the other way, rebuilding a table object
 * from a row through JSON and Gson. When mapping_fields is null, no meta columns are added, read
 * or written.
 */
package com.ralvira.core;

import android.content.ContentValues;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YmModelMapper implements YmModelMapperInterface{

    /**
     * Keys are "group.field" paths into getMetaFields() and values are the column names they are
     * stored under; null turns off all meta handling.
     */
    public Map<String,String> mapping_fields;

    @Override
    public String[] bindMetaColumns(String[] columns) {
        // Appends the mapped column names after the given ones in map iteration order, e.g.
        // {"id","name"} with "meta.color"->"color" gives {"id","name","color"}; the input array is
        // copied, not changed.
        if(mapping_fields!=null){
            int current_index=columns.length;
            columns=Arrays.copyOf(columns,columns.length+mapping_fields.size());
            Iterator<Map.Entry<String,String>> iterator=mapping_fields.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String,String> entry=iterator.next();
                columns[current_index]=entry.getValue();
                current_index++;
            }
        }
        return columns;
    }

    @Override
    public ContentValues exchangeColumns(YmTableInterface table) {
        ContentValues out=new ContentValues();
        Map<String,Map<String,Object>> meta_fields=table.getMetaFields();
        Iterator<Map.Entry<String,Map<String,Object>>> iterator1=meta_fields.entrySet().iterator();
        // Only pairs whose "group.field" key is mapped are written, each as the string form of its
        // value; a null mapping yields empty ContentValues.
        while (mapping_fields!=null && iterator1.hasNext()){
            Map.Entry<String,Map<String,Object>> entry1=iterator1.next();
            Iterator<Map.Entry<String,Object>> iterator2=meta_fields.get(entry1.getKey()).entrySet().iterator();
            while (iterator2.hasNext()){
                Map.Entry<String,Object> entry2=iterator2.next();
                if(mapping_fields.containsKey(entry1.getKey()+"."+entry2.getKey())==false){
                    continue;
                }
                out.put(mapping_fields.get(entry1.getKey()+"."+entry2.getKey()),entry2.getValue().toString());
            }
        }
        return  out;
    }

    @Override
    public YmTableInterface exchangeTable(ContentValues values,YmTableInterface new_table) {
        // new_table supplies only the column list and the runtime class to build; none of its own
        // field values are carried over.
        YmTableInterface obj=null;
        String[] columns=new_table.getColumns();
        JSONObject source=new JSONObject();
        for(String column:columns){
            try {
                // A column absent from values gives null here, and org.json drops the key on a
                // null put, so Gson leaves that field at its default.
                source.put(column,values.get(column));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(mapping_fields!=null){
            JSONObject extra_object=new JSONObject();
            Iterator<Map.Entry<String,String>> iterator=mapping_fields.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String,String> entry=iterator.next();
                if(!values.containsKey(entry.getValue())){
                    continue;
                }
                // Splits only at the first dot, so "meta.a.b" becomes group "meta" and field
                // "a.b"; e.g. column "color" mapped from "meta.color" ends up as meta_fields
                // {"meta":{"color":...}}.
                String[] keys=entry.getKey().split("\\.",2);
                try {
                    if(!extra_object.has(keys[0])){
                        extra_object.put(keys[0],new JSONObject());
                    }
                    JSONObject extra_object_child=extra_object.getJSONObject(keys[0]);
                    extra_object_child.put(keys[1],values.get(entry.getValue()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                source.put("meta_fields",extra_object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Gson gson=new Gson();
        // JSON keys must match the target class's field names for Gson to fill them.
        obj=gson.fromJson(source.toString(),new_table.getClass());
        return  obj;
    }

}
