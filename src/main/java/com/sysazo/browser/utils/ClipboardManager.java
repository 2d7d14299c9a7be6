/*
 * Keeps a most-recent-first list of up to 10 distinct copied strings, stored as a JSON array in
 * preferences under "clipboard_key". saveClipboardText reads the list, moves or inserts the value
 * at the front, trims it to size and writes it back. getClipboardList returns whatever it could
 * read, possibly an empty list.
 */
package com.sysazo.browser.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class ClipboardManager {

    public static void clear(){
        SPUtils.clear("clipboard_key");

    }

    public static List<String> getClipboardList(){
        List<String> clip = new ArrayList<>();
        try{
            String listJson = SPUtils.getString("clipboard_key");
            JSONArray jsonArray =  JSON.parseArray(listJson);
            // Empty entries are skipped. Any failure while reading or parsing is swallowed, and
            // the strings collected up to that point are returned.
            for (int i = 0; i < jsonArray.size(); i++) {
                if(!TextUtils.isEmpty( jsonArray.getString(i))){
                    clip.add(jsonArray.getString(i));
                }
            }
        }catch (Exception e){
            e.toString();
        }

        return clip;
    }

    public static void saveClipboardText(String value){
        if(!TextUtils.isEmpty(value)){
            List<String> list = getClipboardList();
            // Removing an existing copy keeps entries distinct: saving "b" into [a, b, c] gives
            // [b, a, c].
            if(list.contains(value)){
                list.remove(value);
            }
            list.add(0 , value);
            // An 11th entry pushes out the oldest one, the last in the list.
            if(list.size() > 10){
                //可以保存只有10个的数据
                list = list.subList(0, 10);
            }
            value = JSON.toJSONString(list);
            SPUtils.put("clipboard_key" , value);
        }
    }

}
