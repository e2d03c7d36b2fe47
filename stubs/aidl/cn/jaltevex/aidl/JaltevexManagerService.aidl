// Stands in for the Jaltevex host service's manager interface (cn.jaltevex.sdk, action cn.jaltevex.SERVICE).
package cn.jaltevex.aidl;

interface JaltevexManagerService {
    IBinder getScaleService();
    IBinder getCashboxService();
}
