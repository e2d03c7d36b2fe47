// Stand-in for TakePhoto 4.x (com.jph.takephoto.permission.InvokeListener), not served.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

/** Asked before each TakePhoto call whether it may run now. */
public interface InvokeListener {
    /** @return {@link PermissionManager.TPermissionType#WAIT} to hold the call until permissions come */
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
