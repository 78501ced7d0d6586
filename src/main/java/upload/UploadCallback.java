/*
 * Receives the lifecycle of an upload task: waiting and start, then pause, resume or cancel, with
 * progress reports along the way, ending in success with a response or failure with an
 * UploadResult.
 */
package upload;

public interface UploadCallback {

    /**
     * 等待上传
     */
    void onWait(UploadTask task);


    /**
     * 开始
     */
    void onStart(UploadTask task);


    /**
     * 暂停
     */
    void onPause(UploadTask task);


    /**
     * 重新开始
     */
    void onResume(UploadTask task);


    /**
     * 取消
     */
    void onCancel(UploadTask task);


    /**
     * 上传进度
     */
    void onProgress(UploadTask task, int progress);

    /**
     * 上传成功
     */
    void onSuccess(UploadTask task, UploadResponse response);

    /**
     * 上传失败
     */
    void onFailure(UploadTask task, UploadResult error);

}
