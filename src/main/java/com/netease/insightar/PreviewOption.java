/*
 * Holds the settings for one preview launch: an event id, an optional local resource path and two
 * flags. Callers fill the nested OptionBuilder and call build, which copies the values in through
 * setters hidden from outside code. build returns null when the event id is null or empty.
 */
package com.netease.insightar;

import android.text.TextUtils;

public class PreviewOption {

    private String eventId;
    private String localResourcePath;
    private boolean dynamicMode;
    private boolean needUpdate;

    private void setEventId(String str){
        eventId = str;
    }

    private void setLocalResourcePath(String path){
        localResourcePath = path;
    }

    /**
     * Package-private, unlike the other setters, so code in this package can change dynamic mode
     * after build.
     */
    void setDynamicMode(boolean enable){
        dynamicMode = enable;
    }

    private void setNeedUpdate(boolean state){
        needUpdate = state;
    }

    public String getEventId(){
        return eventId;
    }

    public String getLocalResourcePath(){
        return localResourcePath;
    }

    public boolean isDynamicMode(){
        return dynamicMode;
    }

    public boolean isNeedUpdate(){
        return needUpdate;
    }

    public static class OptionBuilder{

        private String eventId;
        private String localResourcePath;
        private boolean dynamicMode;
        private boolean needUpdate;

        public OptionBuilder setEventId(String str){
            eventId = str;
            return  this;
        }

        public OptionBuilder setLocalResourcePath(String path){
            localResourcePath = path;
            return  this;
        }

        public OptionBuilder setDynamicMode( boolean enable){
            dynamicMode = enable;
            return  this;
        }

        public OptionBuilder setNeedUpdateState( boolean state){
            needUpdate = state;
            return  this;
        }

        public PreviewOption build(){

            // Callers must check for null, because initConfig reads getEventId from the option; a
            // builder given only setLocalResourcePath("x") returns null here.
            if (TextUtils.isEmpty(eventId)) {
                return  null;
            }
            PreviewOption option = new PreviewOption();
            option.setEventId(eventId);
            option.setLocalResourcePath(localResourcePath);
            option.setNeedUpdate(needUpdate);
            option.setDynamicMode(dynamicMode);
            return  option;
        }
    }


}
