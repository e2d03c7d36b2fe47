// Stand-in for the framework's android/graphics/Bitmap.aidl: declares Bitmap as a parcelable for
// the stand-in binder interfaces.
package android.graphics;

parcelable Bitmap;
