/*
 * Collects error text per error code for one module, prefixing the first entry for a code with the
 * module and a colon and ending every entry with a semicolon.
 */
package com.taobao.android.dinamic.view;

import java.util.HashMap;

public class DinamicError {
    public String module;
    public HashMap<String, String> errorMap = new HashMap<>();


    public DinamicError(String moduleId){
        module = moduleId;
    }

    /**
     * With module "m", adding code "1" with "a" and then "b" stores "m:a;b;" under "1".
     */
    public void addErrorCodeWithInfo(String errorCode, String info){
        if (!errorMap.containsKey(errorCode)){
            String field = module+":"+info+";";
            errorMap.put(errorCode, field);
        } else {
            String previousInfo = errorMap.get(errorCode);
            String newInfo = previousInfo + info + ";";
            errorMap.put(errorCode, newInfo);
        }
    }

    public String getAllErrorDescription(){
        return errorMap.toString();
    }

    public boolean isEmpty(){
        return errorMap.isEmpty();
    }

}
