// Stand-in for XXPermissions' OnPermissionCallback (not on Maven Central): the answer to a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Some or all of the permissions are granted; all says whether every one is. */
    void onGranted(List<String> permissions, boolean all);

    /** Some permissions were refused; never says that the system will not ask again for at least one of them. */
    void onDenied(List<String> permissions, boolean never);
}
