// Stand-in for the Sunmi camera barcode decoder (com.sunmi.scan, a native decoder): decodes the
// frame's grey plane with ZXing.
package com.sunmi.scan;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class ImageScanner {

    private final MultiFormatReader reader = new MultiFormatReader();
    private SymbolSet results = new SymbolSet();

    /**
     * The settings asked for are scan densities; ZXing reads every line of the frame, so they
     * need no counterpart.
     */
    public void setConfig(int symbology, int config, int value) {
    }

    /**
     * @return the number of codes found in the frame (0 when none)
     */
    public int scanImage(Image image) {
        results = new SymbolSet();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
                0, 0, image.width, image.height, false);
        try {
            // Reads at most one code per frame, while the native decoder can report several codes
            // from one frame.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            results.add(new Symbol(result.getText()));
        } catch (NotFoundException e) {
            // no code in this frame
        }
        return results.size();
    }

    public SymbolSet getResults() {
        return results;
    }
}
