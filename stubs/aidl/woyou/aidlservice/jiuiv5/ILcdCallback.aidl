// Stand-in for the Sunmi printer service's LCD result callback; the app always passes null.
package woyou.aidlservice.jiuiv5;

interface ILcdCallback {
}
