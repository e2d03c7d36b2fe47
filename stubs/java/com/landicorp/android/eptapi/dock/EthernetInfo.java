// Stands in for the Landi terminal SDK (eptapi): a dock's network settings in their binary form.
package com.landicorp.android.eptapi.dock;

import com.landicorp.android.eptapi.utils.BinaryData;

public class EthernetInfo extends BinaryData {
}
