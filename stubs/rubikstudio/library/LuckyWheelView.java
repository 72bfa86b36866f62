/*
 * Replacement for the lucky wheel widget rubikstudio.library, which no registry here serves; own
 * code, with only the members that the app calls.
 */
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

/**
 * Draws one slice per item in its colour with its text, and a pointer at the top. A spin turns
 * the wheel the set number of rounds and stops with the target slice under the pointer, then
 * tells the listener that slice's index.
 */
public class LuckyWheelView extends View {
    private static final long ROUND_MILLIS = 400;

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final Path pointer = new Path();
    private List<LuckyItem> items = new ArrayList<>();
    private int rounds = 1;
    private float angle;
    private LuckyRoundItemSelectedListener listener;

    public LuckyWheelView(Context context, AttributeSet attrs) {
        // XML attributes for colours and images are ignored here, unlike the library.
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<LuckyItem> items) {
        this.items = items;
        invalidate();
    }

    public void setRound(int rounds) {
        this.rounds = rounds;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    private float sweep() {
        return 360f / items.size();
    }

    /** Turns clockwise until the middle of slice index stands at the top (270 degrees). */
    public void startLuckyWheelWithTargetIndex(final int index) {
        float start = angle % 360f;
        float stop = 360f * rounds + 270f - (index + 0.5f) * sweep();
        ValueAnimator spin = ValueAnimator.ofFloat(start, stop);
        spin.setDuration(ROUND_MILLIS * rounds);
        spin.setInterpolator(new DecelerateInterpolator());
        spin.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
        });
        spin.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index);
                }
            }
        });
        spin.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (items.isEmpty() || size == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f * 0.9f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setTextSize(radius / 9f);
        for (int i = 0; i < items.size(); i++) {
            float from = angle + i * sweep();
            paint.setColor(items.get(i).color);
            canvas.drawArc(bounds, from, sweep(), true, paint);
            double middle = Math.toRadians(from + sweep() / 2f);
            paint.setColor(Color.DKGRAY);
            // Only topText is drawn here; the library also draws each item's icon.
            canvas.drawText(items.get(i).topText,
                    cx + (float) Math.cos(middle) * radius * 0.65f,
                    cy + (float) Math.sin(middle) * radius * 0.65f, paint);
        }
        pointer.reset();
        pointer.moveTo(cx - radius / 10f, cy - radius - radius / 10f);
        pointer.lineTo(cx + radius / 10f, cy - radius - radius / 10f);
        pointer.lineTo(cx, cy - radius + radius / 8f);
        pointer.close();
        paint.setColor(Color.RED);
        canvas.drawPath(pointer, paint);
    }
}
