// Stand-in for the Gprinter printer SDK's service interface; the app keeps the binder but calls
// nothing on it.
package com.gprinter.aidl;

interface GpService {
}
