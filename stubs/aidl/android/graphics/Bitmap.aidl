// Declares the framework Parcelable android.graphics.Bitmap for the Newland POS++ OpenAPI stand-in binder interfaces.
package android.graphics;

parcelable Bitmap;
