/*
 * Holds verification settings built through the nested Builder. Each builder setter stores one
 * value and returns the builder for chaining, and build passes the builder to the constructor,
 * which copies every field across. needLoading defaults to true in both classes, so it stays true
 * unless the builder turns it off.
 */
package com.netease.epay.verifysdk.open;

public class InitParams {

    protected UserCredentials userCredentials;
    protected String verifyToken;
    protected String platformId;
    protected String platformSign;
    protected String platformSignExpireTime;
    protected String clientTimeStamp;
    private int[] faceActions;
    private int faceDifficulty;
    private String maskName;

    private boolean needLoading = true;

    /**
     * Reads fields straight from builder, so builder must not be null. The faceActions array is
     * shared by reference with the builder rather than copied.
     */
    public InitParams(Builder builder) {
        this.userCredentials = builder.userCredentials;
        this.verifyToken = builder.verifyToken;
        this.platformId = builder.platformId;
        this.platformSign = builder.platformSign;
        this.platformSignExpireTime = builder.platformSignExpireTime;
        this.clientTimeStamp = builder.clientTimeStamp;
        this.faceActions = builder.faceActions;
        this.faceDifficulty = builder.faceDifficulty;
        this.maskName = builder.maskName;
        this.needLoading = builder.needLoading;
    }

    public String getClientTimeStamp() {
        return clientTimeStamp;
    }

    /**
     * Returns the stored array itself, so changes the caller makes show up here. It is null if
     * faceActions was never given a non-empty list.
     */
    public int[] getFaceActions() {
        return faceActions;
    }

    public int getFaceDifficulty() {
        return faceDifficulty;
    }

    public String getMaskName() {
        return maskName;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getPlatformSign() {
        return platformSign;
    }

    public String getPlatformSignExpireTime() {
        return platformSignExpireTime;
    }

    public UserCredentials getUserCredentials() {
        return userCredentials;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    /**
     * 是否需要显示loading
     */
    public boolean isNeedLoading() {
        return needLoading;
    }



    /**
     * Each setter overwrites its field, so calling one twice keeps the last value.
     */
    public static class Builder {
        protected UserCredentials userCredentials;
        protected String verifyToken;
        private String platformId;
        private String platformSign;
        private String platformSignExpireTime;
        private String clientTimeStamp;
        private int[] faceActions;
        private int faceDifficulty;
        private String maskName;

        private boolean needLoading = true;

        public InitParams build() {
            return new InitParams(this);
        }

        public Builder clientTimeStamp(String val) {
            clientTimeStamp = val;
            return this;
        }

        /**
         * Stored as given, with no check against the Config difficulty levels.
         */
        public Builder faceActionDifficulty(int val) {
            faceDifficulty = val;
            return this;
        }

        /**
         * Stores a new array with an extra leading 0: faceActions(1, 3) gives [0, 1, 3]. A null or
         * empty argument leaves any earlier value in place, which is null by default.
         */
        public Builder faceActions(int... faceParams) {
            if (faceParams != null && faceParams.length > 0) {
                faceActions = new int[faceParams.length + 1];
                faceActions[0] = 0;
                for (int i = 1; i < faceParams.length + 1; i++) {
                    faceActions[i] = faceParams[i - 1];
                }
            }
            return this;
        }

        public Builder maskName(String val) {
            maskName = val;
            return this;
        }

        public Builder needLoading(boolean needLoading) {
            this.needLoading = needLoading;
            return this;
        }

        public Builder platformId(String val) {
            platformId = val;
            return this;
        }

        public Builder platformSign(String val) {
            platformSign = val;
            return this;
        }

        public Builder platformSignExpireTime(String val) {
            this.platformSignExpireTime = val;
            return this;
        }

        public Builder userCredentials(UserCredentials userCredentials) {
            this.userCredentials = userCredentials;
            return this;
        }

        public Builder verifyToken(String val) {
            verifyToken = val;
            return this;
        }
    }

}
