// Declares the framework's Bitmap parcelable for the stand-in binder interfaces.
package android.graphics;

parcelable Bitmap;
