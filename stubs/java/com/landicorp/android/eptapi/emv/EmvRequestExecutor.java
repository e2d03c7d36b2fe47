// Stands in for the Landi terminal SDK (eptapi): reads a list sent by the EMV kernel (a count,
// then each item's binary form).
package com.landicorp.android.eptapi.emv;

import android.os.Parcel;

import com.landicorp.android.eptapi.utils.BinaryData;

import java.util.ArrayList;
import java.util.List;

public final class EmvRequestExecutor {

    private EmvRequestExecutor() {
    }

    public static <T extends BinaryData> List<T> getList(Parcel data, Class<T> type) {
        return getList(data, type, new ArrayList<T>());
    }

    public static <T extends BinaryData> List<T> getList(Parcel data, Class<T> type, List<T> list) {
        int count = data.readInt();
        for (int i = 0; i < count; i++) {
            try {
                T item = type.getDeclaredConstructor().newInstance();
                item.fromBinary(data.createByteArray());
                list.add(item);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create " + type.getName(), e);
            }
        }
        return list;
    }
}
