/* Stand-in for android.taobao.windvane.runtimepermission.PermissionProposer$PermissionRequestTask (WindVane web container, not served to this build): only what this tree calls. */
package android.taobao.windvane.runtimepermission;

public class PermissionProposer$PermissionRequestTask {
    public Object context;
    public Object permissions;
}
