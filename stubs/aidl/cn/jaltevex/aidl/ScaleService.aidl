// Stands in for the Jaltevex host service's scale interface. The listener is a
// cn.jaltevex.aidl.ScaleListener binder (a Java interface of the tree, which aidl cannot import).
package cn.jaltevex.aidl;

interface ScaleService {
    boolean SCL_Open(String devicePath, IBinder listener);
    void SCL_Close();
}
