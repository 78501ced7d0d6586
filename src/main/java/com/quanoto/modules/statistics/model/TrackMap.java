/*
 * HashMap of strings for tracking data whose put refuses oversized entries instead of storing
 * them.
 */
package com.quanoto.modules.statistics.model;

import java.io.Serializable;
import java.util.HashMap;

public class TrackMap extends HashMap<String, String> implements Serializable {
    private static final long serialVersionUID = -1390597921226852237L;

    @Override
    public String put(String key , String value){
        try {
            // A key or value longer than 2000 characters is not stored, and put returns "" instead
            // of the previous value; null keys and values go straight to HashMap.put.
            if(key!=null && key.length()>2000 ){
                return "";
            }
            if(value!=null && value.length()>2000){
                return "";
            }
        }catch (Throwable t){
            t.printStackTrace();
        }

        return super.put(key, value);
    }
}
