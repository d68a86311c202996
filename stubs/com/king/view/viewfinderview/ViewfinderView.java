// Stand-in for jenly's ViewfinderView (com.github.jenly1314:viewfinderview is not served): draws the
// square scan frame in the middle of the view; after a scan it shows a dot on each found code instead
// and reports which dot was tapped.
package com.king.view.viewfinderview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewfinderView extends View {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Point> resultPoints = new ArrayList<>();
    /** The scan frame, in view coordinates; empty until the view has a size. */
    private final RectF frame = new RectF();
    private boolean showPoints;
    private OnItemClickListener onItemClickListener;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float size = Math.min(w, h) * 0.625f;
        frame.set((w - size) / 2f, (h - size) / 2f, (w + size) / 2f, (h + size) / 2f);
    }

    public boolean isShowPoints() {
        return showPoints;
    }

    /** Back to the scan frame, dropping the dots of the last result. */
    public void showScanner() {
        showPoints = false;
        resultPoints.clear();
        invalidate();
    }

    public void showResultPoints(List<Point> points) {
        resultPoints.clear();
        if (points != null) {
            resultPoints.addAll(points);
        }
        showPoints = true;
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (showPoints && event.getAction() == MotionEvent.ACTION_UP && onItemClickListener != null) {
            float radius = 40f * getResources().getDisplayMetrics().density;
            for (int i = 0; i < resultPoints.size(); i++) {
                Point p = resultPoints.get(i);
                if (Math.hypot(event.getX() - p.x, event.getY() - p.y) <= radius) {
                    onItemClickListener.onItemClick(i);
                    return true;
                }
            }
        }
        return showPoints || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showPoints) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GREEN);
            for (Point p : resultPoints) {
                canvas.drawCircle(p.x, p.y, 24f, paint);
            }
        } else if (!frame.isEmpty()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawRect(frame, paint);
        }
    }
}
