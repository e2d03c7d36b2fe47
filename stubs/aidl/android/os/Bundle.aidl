// Declares the framework class android.os.Bundle to aidl (no Java is generated).
package android.os;

parcelable Bundle;
