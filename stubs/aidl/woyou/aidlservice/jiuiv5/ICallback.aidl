// Stand-in for the Sunmi printer service's result callback; the app always passes null.
package woyou.aidlservice.jiuiv5;

interface ICallback {
}
