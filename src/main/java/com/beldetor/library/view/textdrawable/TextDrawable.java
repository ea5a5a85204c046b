/*
 * Draws a filled circle or rectangle with an optional darker border, with white text centred in
 * the drawable's bounds. Appearance is fixed at construction through a staged builder: builder(),
 * then beginConfig(), withBorder or fontSize, endConfig(), round(), and finally build(text,
 * color). Each stage interface limits which call can come next, while one Builder object
 * implements all of them and returns itself.
 */
package com.beldetor.library.view.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 文字头像：彩色圆形（或方形）底上居中的文字
 */
public class TextDrawable extends Drawable {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final boolean round;
    private final int borderThickness;
    private final int fontSize;

    private TextDrawable(Builder builder, String text, int color) {
        // A null text is drawn as an empty string.
        this.text = text == null ? "" : text;
        this.round = builder.round;
        this.borderThickness = builder.borderThickness;
        this.fontSize = builder.fontSize;
        fillPaint.setColor(color);
        borderPaint.setColor(darker(color));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderThickness);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static IBuilderStart builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        // Strokes are centred on their path, so insetting by half the thickness keeps the border
        // inside the bounds. With radius 50 and thickness 4, the border circle has radius 48 and
        // paints from 46 to 50.
        float inset = borderThickness / 2f;
        if (round) {
            float radius = Math.min(r.width(), r.height()) / 2f;
            canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), radius, fillPaint);
            if (borderThickness > 0) {
                canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), radius - inset, borderPaint);
            }
        } else {
            canvas.drawRect(r, fillPaint);
            if (borderThickness > 0) {
                canvas.drawRect(r.left + inset, r.top + inset, r.right - inset, r.bottom - inset, borderPaint);
            }
        }
        // With no positive font size, the text height is half the shorter side, so 100x80 bounds
        // give a size of 40.
        textPaint.setTextSize(fontSize > 0 ? fontSize : Math.min(r.width(), r.height()) / 2f);
        // ascent is negative and descent positive, so subtracting half their sum from the centre
        // puts the middle of the text at the vertical centre.
        float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, r.exactCenterX(), y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Only the background fill is tinted; the border and text keep their colours.
        fillPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT is reported because a round shape leaves the corners transparent and
        // setAlpha can lower the alpha.
        return PixelFormat.TRANSLUCENT;
    }

    private static int darker(int color) {
        // Each channel is scaled by 0.9 and truncated, and alpha becomes opaque. For example, a
        // red of 229 becomes 206.
        return Color.rgb((int) (Color.red(color) * 0.9f), (int) (Color.green(color) * 0.9f),
                (int) (Color.blue(color) * 0.9f));
    }

    public interface IBuilderStart {
        IConfigBuilder beginConfig();
    }

    public interface IConfigBuilder {
        IConfigBuilder withBorder(int thickness);

        IConfigBuilder fontSize(int size);

        IShapeBuilder endConfig();
    }

    public interface IShapeBuilder {
        IBuilder round();
    }

    public interface IBuilder {
        TextDrawable build(String text, int color);
    }

    /**
     * The same IBuilder can call build many times, and each drawable copies the builder's fields
     * when it is created.
     */
    private static class Builder implements IBuilderStart, IConfigBuilder, IShapeBuilder, IBuilder {
        private int borderThickness;
        /**
         * A font size of -1 means the size is taken from the bounds at draw time.
         */
        private int fontSize = -1;
        private boolean round;

        @Override
        public IConfigBuilder withBorder(int thickness) {
            borderThickness = thickness;
            return this;
        }

        @Override
        public IConfigBuilder fontSize(int size) {
            fontSize = size;
            return this;
        }

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public IBuilder round() {
            round = true;
            return this;
        }

        @Override
        public TextDrawable build(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}
