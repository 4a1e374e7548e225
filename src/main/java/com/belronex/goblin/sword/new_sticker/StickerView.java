/*
 * Draws one bitmap through a Matrix that holds its whole placement, so dragging, scaling and
 * rotating are all matrix updates, and every hit test maps the bitmap's bounds through that
 * matrix. center sets the first translation once, called from setWaterMark or onSizeChanged,
 * whichever first finds both a bitmap and a width. setFocusable doubles as the switch for the
 * frame, the handles and touch handling. onTouchEvent chooses a mode on ACTION_DOWN, applies it on
 * each ACTION_MOVE and, for the delete handle, acts on ACTION_UP.
 */
package com.belronex.goblin.sword.new_sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belronex.goblin.sword.R;

/**
 * One sticker bitmap that fills its parent. While focused it shows a frame with a delete handle
 * at the top left and a scale and rotate handle at the bottom right, and it moves when dragged.
 * Touches away from its content and handles are not consumed, so they reach the views below.
 */
public class StickerView extends View {

    public interface OnStickerDeleteListener {
        void onDelete(StickerView stickerView);
    }

    /**
     * DELETE does nothing while the finger moves; it only marks that the gesture began on the
     * delete handle.
     */
    private static final int NONE = 0, DRAG = 1, SCALE = 2, DELETE = 3;

    private Bitmap waterMark;
    private final Matrix matrix = new Matrix();
    private final Bitmap deleteHandle, scaleHandle;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * placed stays true after centring, so later size changes keep the user's position;
     * setWaterMark clears it so that a new bitmap is centred.
     */
    private boolean focused, placed;
    private int mode = NONE;
    private float lastX, lastY;
    private OnStickerDeleteListener onStickerDeleteListener;

    public StickerView(Context context) {
        super(context);
        deleteHandle = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
        scaleHandle = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_scale);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
    }

    /** Puts the bitmap in the middle of the view, as soon as the view has a size. */
    public void setWaterMark(Bitmap bitmap) {
        waterMark = bitmap;
        placed = false;
        // Before layout getWidth() is 0, so center does nothing here and onSizeChanged centres the
        // bitmap instead.
        center(getWidth(), getHeight());
        invalidate();
    }

    private void center(int width, int height) {
        if (waterMark != null && !placed && width > 0) {
            // Example: a 100×50 bitmap in a 320×240 view is translated to (110, 95).
            matrix.setTranslate((width - waterMark.getWidth()) / 2f, (height - waterMark.getHeight()) / 2f);
            placed = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center(w, h);
    }

    public void setOnStickerDeleteListener(OnStickerDeleteListener listener) {
        onStickerDeleteListener = listener;
    }

    /**
     * Overridden so focus also updates focused, which onDraw and onTouchEvent read; callers use
     * isFocusable to ask which sticker is active.
     */
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        focused = focusable;
        invalidate();
    }

    /** The rectangle the bitmap covers now, in this view's coordinates. */
    public RectF getContentRect() {
        RectF rect = new RectF();
        if (waterMark != null) {
            rect.set(0, 0, waterMark.getWidth(), waterMark.getHeight());
            // mapRect gives the axis-aligned bounds of the mapped bitmap, so after a rotation the
            // rectangle is larger than the bitmap; with no bitmap it stays empty at the origin.
            matrix.mapRect(rect);
        }
        return rect;
    }

    private float[] corners() {
        // Top-left and bottom-right bitmap corners after mapping, where the delete and scale
        // handles sit; callers must check that waterMark is set first.
        float[] points = {0, 0, waterMark.getWidth(), waterMark.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    private RectF handleRect(Bitmap handle, float x, float y) {
        return new RectF(x - handle.getWidth() / 2f, y - handle.getHeight() / 2f,
                x + handle.getWidth() / 2f, y + handle.getHeight() / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (waterMark == null) {
            return;
        }
        canvas.drawBitmap(waterMark, matrix, null);
        if (focused) {
            float[] c = corners();
            // Corners listed in order around the bitmap, so each line joins one corner to the next
            // and the % 8 wrap closes the frame from the fourth corner back to the first.
            float[] frame = {0, 0, waterMark.getWidth(), 0, waterMark.getWidth(), waterMark.getHeight(), 0, waterMark.getHeight()};
            matrix.mapPoints(frame);
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(frame[i], frame[i + 1], frame[(i + 2) % 8], frame[(i + 3) % 8], framePaint);
            }
            RectF delete = handleRect(deleteHandle, c[0], c[1]);
            RectF scale = handleRect(scaleHandle, c[2], c[3]);
            canvas.drawBitmap(deleteHandle, delete.left, delete.top, null);
            canvas.drawBitmap(scaleHandle, scale.left, scale.top, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets an unfocused sticker's touches fall through to the views below.
        if (!focused || waterMark == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        RectF content = getContentRect();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tested before the content, so a touch on a corner handle that also
                // overlaps the bitmap takes the handle.
                if (handleRect(deleteHandle, c[0], c[1]).contains(x, y)) {
                    mode = DELETE;
                } else if (handleRect(scaleHandle, c[2], c[3]).contains(x, y)) {
                    mode = SCALE;
                } else if (content.contains(x, y)) {
                    mode = DRAG;
                } else {
                    mode = NONE;
                    // Not consuming ACTION_DOWN means this view gets no further events of the
                    // gesture.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    // Rotation and scale both happen about the content centre, which stays fixed
                    // under them, so it is a stable pivot across MOVE events.
                    float cx = content.centerX(), cy = content.centerY();
                    double before = Math.hypot(lastX - cx, lastY - cy);
                    double after = Math.hypot(x - cx, y - cy);
                    // A finger on the exact centre would make the ratio or the angle undefined, so
                    // that step is skipped.
                    if (before > 0 && after > 0) {
                        // Example: a finger moving from 50 px right of the centre to 75 px below
                        // it scales by 1.5 and rotates by +90 degrees.
                        float scale = (float) (after / before);
                        float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                        matrix.postScale(scale, scale, cx, cy);
                        matrix.postRotate(degrees, cx, cy);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Deletion needs the finger to lift on the delete handle as well; lifting
                // elsewhere cancels it.
                if (mode == DELETE && handleRect(deleteHandle, c[0], c[1]).contains(x, y)) {
                    ((ViewGroup) getParent()).removeView(this);
                    if (onStickerDeleteListener != null) {
                        onStickerDeleteListener.onDelete(this);
                    }
                }
                mode = NONE;
                break;
        }
        // Stored after every handled event, ACTION_DOWN included, so the first MOVE's delta starts
        // at the touch-down point.
        lastX = x;
        lastY = y;
        // ACTION_UP has already reset mode, so it is named here so that this event is still
        // reported as consumed.
        return mode != NONE || event.getActionMasked() == MotionEvent.ACTION_UP;
    }
}
