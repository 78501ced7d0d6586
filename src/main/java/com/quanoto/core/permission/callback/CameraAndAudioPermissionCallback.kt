/*
 * Supplies the camera and microphone texts for the generic permission callback. Both overrides
 * return the same fixed text and ignore the permission names passed in.
 */
package com.quanoto.core.permission.callback

import android.content.Context

import com.quanoto.core.permission.result.GrantedCallback
import com.quanoto.core.permission.result.OnButtonClickListener

/**
 * 针对相机、录音权限申请
 *
 */
class CameraAndAudioPermissionCallback constructor(
        granted: GrantedCallback?, deniedCallback: PermissionDeniedCallback?, actor: OnButtonClickListener?) : AbsPermissionCallback(granted, deniedCallback, actor) {

    override fun getDeniedMessage(permissionNames: Array<String>): String {
        return "没有相机/麦克风权限，将会导致无法正常录制视频功能"
    }

    /**
     * PermissionHandler shows this text in the explanation dialog before a forced request. If it
     * were empty, the handler would skip the dialog and request right away.
     */
    override fun getExplanationMessage(context: Context, permissionNames: Array<String>): String {

        return "没有相机/麦克风权限，将会导致无法正常录制视频功能"
    }
}
