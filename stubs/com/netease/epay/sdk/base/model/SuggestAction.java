// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): one action that a failed reply suggests to the user (a title and where it
// leads), read from the reply by Gson and passed between screens as a Parcelable.
package com.netease.epay.sdk.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SuggestAction implements Parcelable {
    public String title;
    public String url;

    public SuggestAction() {
    }

    protected SuggestAction(Parcel in) {
        title = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SuggestAction> CREATOR = new Creator<SuggestAction>() {
        @Override
        public SuggestAction createFromParcel(Parcel in) {
            return new SuggestAction(in);
        }

        @Override
        public SuggestAction[] newArray(int size) {
            return new SuggestAction[size];
        }
    };
}
