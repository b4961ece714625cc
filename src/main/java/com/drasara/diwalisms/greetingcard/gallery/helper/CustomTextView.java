/*
 * Draws one text bitmap at a left/top offset and moves it by the finger's travel between touch
 * events. The offset starts unset (NaN), and place() centres the bitmap the first time it is drawn
 * or touched, once the view has a size. Taps are reported through OperationListener. In edit mode,
 * the red handle at the bitmap's top left corner asks for deletion. A tap on the bitmap asks to
 * bring it to the top and, if it is not yet in edit mode, to start editing. setInEdit only changes
 * what is drawn.
 */
package com.drasara.diwalisms.greetingcard.gallery.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A text sticker: the rendered text bitmap, which a drag moves over the picture. In edit mode a
 * frame is drawn around it, with a delete handle on its top left corner.
 */
public class CustomTextView extends View {

    /**
     * Radius in pixels of the delete handle, used both to draw it and as the hit radius in
     * onTouchEvent.
     */
    private static final float HANDLE_RADIUS = 28f;

    private Bitmap bitmap;
    private boolean inEdit;
    private OperationListener operationListener;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * NaN means not yet placed; place() tests for it, so top has no meaning until left is a
     * number.
     */
    private float left = Float.NaN;
    private float top;
    private float lastX;
    private float lastY;

    public CustomTextView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.RED);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        place();
        canvas.drawBitmap(bitmap, left, top, null);
        if (inEdit) {
            canvas.drawRect(bounds(), framePaint);
            canvas.drawCircle(left, top, HANDLE_RADIUS, handlePaint);
        }
    }

    /** Starts the sticker centred in the view. */
    private void place() {
        if (Float.isNaN(left)) {
            // For example, a 1080 by 1920 view and a 400 by 100 bitmap give left 340 and top 910.
            left = (getWidth() - bitmap.getWidth()) / 2f;
            top = (getHeight() - bitmap.getHeight()) / 2f;
        }
    }

    private RectF bounds() {
        return new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        place();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Tested before the bounds because the handle's circle reaches outside the bitmap,
                // up and to the left of its corner.
                if (inEdit && Math.hypot(x - left, y - top) <= HANDLE_RADIUS) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                // A touch beside the sticker goes on to the views below it.
                if (!bounds().contains(x, y)) {
                    return false;
                }
                if (operationListener != null) {
                    operationListener.onTop(this);
                    if (!inEdit) {
                        operationListener.onEdit(this);
                    }
                }
                // Kept so each ACTION_MOVE adds only the travel since the previous event.
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move from x 500 to 520 shifts left by 20; nothing clamps the offset, so the
                // sticker can be dragged past the view's edges.
                left += x - lastX;
                top += y - lastY;
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                // Up, cancel and other actions are claimed without change, which keeps the rest of
                // the gesture with this view once ACTION_DOWN was taken.
                return true;
        }
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(CustomTextView customTextView);

        void onTop(CustomTextView customTextView);
    }
}
