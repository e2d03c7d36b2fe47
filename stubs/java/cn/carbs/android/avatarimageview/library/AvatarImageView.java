// Stand-in for AvatarImageView 1.0.x (cn.carbs.android.avatarimageview.library.AvatarImageView), not served.
package cn.carbs.android.avatarimageview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An avatar: the image set on it, or, after {@link #setTextAndColor}, the text in white on a
 * round patch of the colour until an image is set again.
 */
public class AvatarImageView extends ImageView {
    /** Background colours to pick from for {@link #setTextAndColor}. */
    public static final int[] COLORS = {
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF7986CB, 0xFF4FC3F7,
            0xFF4DB6AC, 0xFF81C784, 0xFFFFB74D, 0xFFA1887F, 0xFF90A4AE
    };

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    private boolean showText;

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextAndColor(String text, int backgroundColor) {
        this.text = text;
        backgroundPaint.setColor(backgroundColor);
        showText = true;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        showText = false;
        super.setImageDrawable(drawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!showText) {
            // The image is drawn as in a plain ImageView, not clipped to a circle as the library
            // draws it.
            super.onDraw(canvas);
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint);
        if (text != null) {
            textPaint.setTextSize(radius);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            canvas.drawText(text, centerX, centerY - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
    }
}
