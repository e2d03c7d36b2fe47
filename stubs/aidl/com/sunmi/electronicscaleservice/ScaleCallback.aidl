// Stand-in for the Sunmi electronic-scale service's weight callback.
package com.sunmi.electronicscaleservice;

interface ScaleCallback {
    void getData(int status, int subunit, int data);
}
