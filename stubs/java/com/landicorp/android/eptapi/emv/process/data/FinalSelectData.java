// Stands in for the Landi terminal SDK (eptapi): final selection data of the EMV kernel, in its binary form.
package com.landicorp.android.eptapi.emv.process.data;

import com.landicorp.android.eptapi.utils.BinaryData;

public class FinalSelectData extends BinaryData {
}
