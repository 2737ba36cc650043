/*
 * A text layer that can be moved, rotated and resized. The constructor inflates its child views,
 * attaches itself to the given parent and puts touch listeners on the EditText and on three
 * handles. Touching the text or a side handle reports the selection to the listener and shows the
 * handles through setActive. Dragging the text moves the whole layer, the drag handle rotates and
 * scales it about its centre, and the side handles change only the EditText's width or height. The
 * rotation, scale and offsetY fields are shared with the gesture code, and rotation and scale
 * carry over from one gesture to the next.
 */
package com.fenvibex.textart.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvibex.textart.R;

/**
 * Editable text layer
 * add drag like behaviors. like resizable, rotatable handlers
 */
public class ImageTextView extends RelativeLayout {

    /**
     * Called on touch-down on the text or on either side handle, before the layer activates
     * itself; the drag handle does not call it.
     */
    public interface OnSelectListener {
        void onSelected(ImageTextView view);
    }


    /** 選択状態のリスナ */
    private OnSelectListener listener ;

    /**
     * The editable text child; the font size, colour and typeface setters all apply to it, and the
     * side handles resize it rather than the layer.
     */
    private EditText editText ;

    private ImageView dragHandle;
    /**
     * Rotation in degrees, built up over gestures; the drag handle writes it on each move and adds
     * it to the starting angle of the next gesture.
     */
    private float rotation;
    /**
     * Current uniform scale of the whole layer; the handles are given its reciprocal so they keep
     * their size on screen.
     */
    private float scale = 1.0f;
    /**
     * Subtracted from raw screen Y in the drag handle so the touch Y can be compared with the
     * layer's position in its parent; X gets no such offset.
     */
    private int offsetY;
    private int touchSlop;
    private View horizontalHandle;
    private View verticalHandle;
    /**
     * Smallest allowed scaled width and height in pixels, set from 80dp in the constructor.
     */
    private int minSize;

    private int fontSize;
    private int defaultFontSize;

    private int textColor;

    private Typeface typeface;
    private Typeface defaultTypeface;

    public ImageTextView(Context context, ViewGroup parent, int offsetY, OnSelectListener listener) {
        super(context);

        // Inflates the child layout straight into this view, which must happen before the
        // findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.image_text_layout, this, true);

        // The layer attaches itself to the parent here, and a view can have only one parent, so
        // adding it to a parent again would throw.
        parent.addView(this);

        this.offsetY = offsetY;
        this.listener = listener;

        typeface = Typeface.DEFAULT;
        defaultTypeface = typeface;

        // editText must be assigned before setFontSize and setTextColor run, because both of them
        // use it.
        editText = (EditText) findViewById(R.id.imgText);

        dragHandle = (ImageView) findViewById(R.id.imgDrag);
        horizontalHandle = findViewById(R.id.hExpand);
        verticalHandle = findViewById(R.id.vExpand);

        // 80dp converted to pixels and rounded; for example, 240 px on a screen with density 3.
        minSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics()));

        defaultFontSize = 25;
        setFontSize(defaultFontSize);

        textColor = Color.WHITE;
        setTextColor(textColor);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);



        // Moves the whole layer by the change in raw screen position between events, so the result
        // does not depend on the layer's own translation, rotation or scale.
        editText.setOnTouchListener(new OnTouchListener() {
            private float newY;
            private float newX;
            private float lastRawY;
            private float lastRawX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false on down lets the EditText still handle the touch for focus and
                // cursor placement, while consumed moves drag the layer instead of selecting text.
                boolean result = false;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastRawY = event.getRawY();
                        lastRawX = event.getRawX();

                        if(listener != null){
                            listener.onSelected(ImageTextView.this);
                        }
                        setActive(true);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // For example, a finger moving from raw Y 500 to 520 shifts the layer down
                        // 20 px from its current Y.
                        newY = getY() + (event.getRawY() - lastRawY);
                        newX = getX() + (event.getRawX() - lastRawX);
                        lastRawY = event.getRawY();
                        lastRawX = event.getRawX();
                        setY(newY);
                        setX(newX);
                        result = true;
                        break;
                }
                return result;
            }
        });


        // Rotates and scales the layer about its centre, using the angle and distance of the
        // handle touch from that centre.
        dragHandle.setOnTouchListener(new OnTouchListener() {
            private float initialRadius = 0;
            // Stays 0 until the first gesture ends, which means there is no earlier scale to
            // multiply in.
            private float initialScale = 0;
            private float initialAngle = 0;
            private float dragEndY = 0;
            private float dragEndX = 0;
            private float deltaY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float newRadius;
                float newAngle;
                float newScale;
                float ratio;

                switch (event.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN: // first finger down only

                        // クリック開始位置の取得
                        dragEndY = event.getRawY() - offsetY;
                        // Horizontal distance from the layer's centre; getX is the left edge and
                        // getWidth the unscaled layout width.
                        dragEndX = event.getRawX() - (ImageTextView.this.getX() + ImageTextView.this.getWidth() / 2);
                        // Taken as centre minus touch, so a touch above the centre gives a
                        // positive deltaY, matching the y-up convention of atan2.
                        deltaY = (ImageTextView.this.getY() + ImageTextView.this.getHeight() / 2) - dragEndY;

                        // Initialising the initial radius so that we can calculate
                        // a ratio of newRadius/initialRadius to be used as the image scale size
                        initialRadius = (float) Math.sqrt(dragEndX * dragEndX + deltaY * deltaY);

                        // Initialising the initial angle, plus the rotation kept so far, so that we
                        // can subtract newAngle from initialAngle to calculate the angle of rotation
                        initialAngle = (float) Math.toDegrees(Math.atan2(deltaY, dragEndX)) + rotation;

                        Log.i(getClass().getName(), "ACTION_DOWN:" + getWidth()+"x"+getHeight());
                        break;
                    case MotionEvent.ACTION_MOVE: // first finger moves only

                        Log.i(getClass().getName(), "ACTION_MOVE:" + getWidth()+"x"+getHeight());

                        // 現在のドラック位置の取得
                        dragEndY = event.getRawY() - offsetY;
                        dragEndX = event.getRawX() - (ImageTextView.this.getX() + ImageTextView.this.getWidth() / 2);
                        deltaY = (ImageTextView.this.getY() + ImageTextView.this.getHeight() / 2) - dragEndY;

                        // 角度を更新
                        newAngle = (float) Math.toDegrees(Math.atan2(deltaY, dragEndX));
                        // Rotation is relative to the angle at touch-down and goes on from the
                        // rotation kept then, so grabbing the handle causes no jump; for example,
                        // down at 45° and moved to 30° gives 15° more.
                        rotation = initialAngle - newAngle;
                        setRotation(rotation);

                        // 新しい半径を更新
                        newRadius = (float) Math.sqrt(dragEndX * dragEndX + deltaY * deltaY);
                        // A radius of 2 px or less is too close to the centre, so the scale update
                        // is skipped; the rotation above has already been applied.
                        if (newRadius > 2.0f) {
                            // Scale is the current radius over the starting radius, times any
                            // earlier scale; for example, grabbing at 100 px and moving to 150 px
                            // gives 1.5.
                            newScale = newRadius / initialRadius;

                            if (initialScale != 0) {
                                newScale *= initialScale;
                            } else {
                                initialScale = 0;
                            }

                        } else {
                            break;
                        }

                        // The unscaled size times the new scale must stay above minSize in both
                        // directions, or the scale is left unchanged; for example, a 200 px width
                        // with a 160 px minSize needs a scale above 0.8.
                        if ( getWidth() * newScale > minSize  && getHeight() * newScale > minSize ){


                            // スケールを適用
                            scale = newScale;

                            // Handles get the inverse scale, for example 0.5 at scale 2, which
                            // cancels the layer's scale so they keep the same size on screen.
                            ratio = 1/scale ;

                            dragHandle.setScaleX(ratio);
                            dragHandle.setScaleY(ratio);

                            horizontalHandle.setScaleX(ratio);
                            horizontalHandle.setScaleY(ratio);

                            verticalHandle.setScaleX(ratio);
                            verticalHandle.setScaleY(ratio);

                            ImageTextView.this.setScaleX(scale);
                            ImageTextView.this.setScaleY(scale);
                        }

                        break;
                    case MotionEvent.ACTION_UP: // last finger is up
                        // keep the current scale as the base for the next gesture
                        initialScale = scale;
                        break;
                    case MotionEvent.ACTION_POINTER_UP: // at least one of the two fingers is no longer touching
                        break;
                    case MotionEvent.ACTION_OUTSIDE: // touch coordinates were outside the bounds of the view's elements
                        break;
                }
                // Consuming every event keeps the rest of the gesture coming to this handle.
                return true;
            }
        });

        // Widens or narrows the EditText by the finger's horizontal movement; only its layout
        // width changes, not the layer's scale.
        horizontalHandle.setOnTouchListener(new OnTouchListener() {
            private int downX;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("ImageTextView", "viewHExpand onTouch:" + event.getRawX());
                boolean result = false;
                // These are the EditText's own params; they are changed in place and set back to
                // trigger a new layout.
                final RelativeLayout.LayoutParams lpText =  (LayoutParams) editText.getLayoutParams();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getRawX();

                        // Returning true on down is what makes the following move events arrive
                        // here.
                        result = true;
                        if(listener != null){
                            listener.onSelected(ImageTextView.this);
                        }
                        setActive(true);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Adds the movement since the last event, then resets downX so each move
                        // applies only its own change; for example, width 300 and a 12 px move
                        // give 312.
                        lpText.width += (int) event.getRawX() - downX;
                        downX = (int) event.getRawX();
                        Log.i("ImageTextView", "viewHExpand onTouch:" + lpText.width);
                        editText.setLayoutParams(lpText);
                        result = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return result;
            }
        });

        // Works like the horizontal handle, but changes the EditText's height from raw Y.
        verticalHandle.setOnTouchListener(new OnTouchListener() {

            private int downY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("ImageTextView", "viewVExpand onTouch:" + event.getRawY());
                boolean result = false;
                final RelativeLayout.LayoutParams lpText =  (LayoutParams) editText.getLayoutParams();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = (int) event.getRawY();
                        result = true;
                        if(listener != null){
                            listener.onSelected(ImageTextView.this);
                        }
                        setActive(true);
                        break;
                    case MotionEvent.ACTION_MOVE:

                        lpText.height += (int) event.getRawY() - downY;
                        downY = (int) event.getRawY();
                        Log.i("ImageTextView", "viewVExpand onTouch:" + lpText.height);
                        editText.setLayoutParams(lpText);
                        result = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return result;

            }
        });


        // disable text selection.
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            // Returning false cancels the action mode, so no copy and paste bar appears for
            // selected text.
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }
        });

        // Disable suggestions.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

    }

    /**
     * The size is in scaled pixels (sp), so it follows the user's font-scale setting; the value is
     * also stored for getFontSize.
     */
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.fontSize);
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setTextColor(int textColor) {
        editText.setTextColor(textColor);
    }

    /**
     * Reads the colour back from the EditText rather than from the textColor field.
     */
    public int getTextColor() {
        return editText.getCurrentTextColor();
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        editText.setTypeface(this.typeface);
    }

    /**
     * Switches between editing and display: active shows the framed background, cursor, focus and
     * the three handles, and inactive hides them.
     */
    public void setActive(boolean isActive) {
        if (isActive) {
            // background
            editText.setBackgroundResource(R.drawable.bg_image_frame_active);
            editText.setCursorVisible(true);
            editText.requestFocus();

            dragHandle.setVisibility(VISIBLE);
            horizontalHandle.setVisibility(VISIBLE);
            verticalHandle.setVisibility(VISIBLE);
        } else {
            editText.setBackgroundColor(Color.TRANSPARENT);
            editText.setCursorVisible(false);
            // Collapses any selection to the start before focus is cleared.
            editText.setSelection(0, 0);
            editText.clearFocus();

            // INVISIBLE rather than GONE keeps the handles' layout space, so the layer's size does
            // not change when it is deselected.
            dragHandle.setVisibility(INVISIBLE);
            horizontalHandle.setVisibility(INVISIBLE);
            verticalHandle.setVisibility(INVISIBLE);
        }
    }

    public Typeface getTypeface() {
        return typeface;
    }

}
