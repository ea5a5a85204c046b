/*
 * Draws a filled red circle with the last two characters of a text in place of the image whenever
 * the text is not empty, and the circular image otherwise.
 */
package com.beldetor.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 圆形头像，未加载图片时在圆底上显示文字（如姓名）
 */
public class CircleTextImageView extends CircleImageView {
    private String text = "";
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTextImageView(Context context) {
        this(context, null);
    }

    public CircleTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.parseColor("#d32f2f"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        // Null is stored as empty, which switches drawing back to the image.
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (text.length() > 0) {
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
            // Text size scales with the circle. A 100-pixel-wide view has radius 50 and text size
            // 30.
            textPaint.setTextSize(radius * 0.6f);
            // Only the last two characters are drawn, so "ABC" shows as "BC".
            String shown = text.length() > 2 ? text.substring(text.length() - 2) : text;
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down far enough to centre the glyphs vertically.
            canvas.drawText(shown, getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        } else {
            super.onDraw(canvas);
        }
    }
}
