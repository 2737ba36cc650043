/*
 * Drives the editor under Robolectric with native graphics, so drawn pixels can be checked. It
 * covers the tabs and the pager's scroller, and background, pattern and filter choices read back
 * as centre pixels. It also covers text layers that are added, selected, styled, moved, turned,
 * scaled and resized. Helpers tap real views or send touch events straight to them, then run the
 * main looper so posted work and pager scrolls finish before the asserts. Each test starts from a
 * fresh activity made in setUp.
 */
package com.fenvibex.textart.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Scroller;

import com.fenvibex.textart.R;
import com.fenvibex.textart.view.ImageTextView;
import com.fenvibex.textart.view.MyViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private MainActivity activity;
    private ViewGroup canvas;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity.class);
        canvas = activity.findViewById(R.id.canvas);
    }

    private void idle() {
        // Runs the main looper one second ahead, enough for the 350 ms page scroll and any posted
        // work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void showPage(int page) {
        ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(page).performClick();
        idle();
    }

    /** Taps the view {@code tapId} of item {@code position} in the list {@code listId}. */
    private void tap(int listId, int position, int tapId) {
        itemView(listId, position, tapId).performClick();
        idle();
    }

    /** The view {@code viewId} of item {@code position} in the list {@code listId}. */
    private View itemView(int listId, int position, int viewId) {
        RecyclerView list = activity.findViewById(listId);
        // Null for an item that isn't laid out, which would make the call throw
        // NullPointerException. The list's page must be shown first, as showPage(2) does for the
        // filters.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    /** The colour that the view draws at its centre, its colour filter included. */
    private int centrePixel(int viewId) {
        View view = activity.findViewById(viewId);
        // Draws the view into its own bitmap, so its colour filter is applied as on screen.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private ImageTextView addLayer(String text) {
        activity.findViewById(R.id.add_text).performClick();
        // The new layer is added as the canvas's last child.
        ImageTextView layer = (ImageTextView) canvas.getChildAt(canvas.getChildCount() - 1);
        ((EditText) layer.findViewById(R.id.imgText)).setText(text);
        idle();
        return layer;
    }

    private static boolean isActive(ImageTextView layer) {
        // A layer counts as active while its drag handle is visible.
        return layer.findViewById(R.id.imgDrag).getVisibility() == View.VISIBLE;
    }

    private static void touch(View view, int action, float rawX, float rawY) {
        // Sent straight to the view, so no parent offsets the point and getRawX and getRawY equal
        // the values given; down and event times are 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, rawX, rawY, 0));
    }

    @Test
    public void tabsShowTheirPagesThroughTheFixedSpeedScroller() throws Exception {
        ViewGroup tabs = activity.findViewById(R.id.tabs);
        MyViewPager pager = activity.findViewById(R.id.pager);
        assertEquals("Background", ((Button) tabs.getChildAt(0)).getText().toString());
        assertEquals("Text", ((Button) tabs.getChildAt(1)).getText().toString());
        assertEquals("Filter", ((Button) tabs.getChildAt(2)).getText().toString());

        // mScroller is ViewPager's private scroller, read by reflection to check that MyViewPager
        // replaced it.
        Field field = ViewPager.class.getDeclaredField("mScroller");
        field.setAccessible(true);
        Scroller scroller = (Scroller) field.get(pager);
        assertTrue(scroller instanceof MyViewPager.FixedSpeedScroller);

        tabs.getChildAt(2).performClick();
        // Read right after the click, before the looper runs, so the duration is that of the
        // scroll just begun.
        assertEquals(350, scroller.getDuration());
        idle();
        assertEquals(2, pager.getCurrentItem());
        showPage(1);
        assertEquals(1, pager.getCurrentItem());
        showPage(0);
        assertEquals(0, pager.getCurrentItem());

        // A leftward swipe of 290 pixels must leave the pager on page 0.
        touch(pager, MotionEvent.ACTION_DOWN, 300, 150);
        touch(pager, MotionEvent.ACTION_MOVE, 10, 150);
        touch(pager, MotionEvent.ACTION_UP, 10, 150);
        idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void backgroundAndPatternThumbnailsSetTheCanvas() {
        // Items 1 and 2 of the backgrounds list and item 1 of the patterns must each paint their
        // drawable's colour at the centre.
        tap(R.id.backgrounds, 1, R.id.gpuimage);
        assertEquals(Color.rgb(67, 160, 71), centrePixel(R.id.background));
        tap(R.id.backgrounds, 2, R.id.gpuimage);
        assertEquals(Color.rgb(30, 136, 229), centrePixel(R.id.background));
        tap(R.id.patterns, 1, R.id.gpuimage);
        assertEquals(Color.rgb(255, 235, 59), centrePixel(R.id.pattern));
    }

    @Test
    public void filtersColourThePictureAndShowTheirLine() {
        showPage(2);
        tap(R.id.filters, 1, R.id.container);
        int grey = centrePixel(R.id.background);
        // Equal red, green and blue is what saturation 0 gives.
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        // Only the chosen item shows its line.
        assertEquals(View.VISIBLE, itemView(R.id.filters, 1, R.id.line).getVisibility());
        assertEquals(View.GONE, itemView(R.id.filters, 0, R.id.line).getVisibility());

        tap(R.id.filters, 2, R.id.container);
        int sepia = centrePixel(R.id.background);
        // Red above green above blue follows from the sepia scale of 1, 0.85 and 0.65 applied to a
        // grey level above 0.
        assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));
        assertEquals(View.VISIBLE, itemView(R.id.filters, 2, R.id.line).getVisibility());
        assertEquals(View.GONE, itemView(R.id.filters, 1, R.id.line).getVisibility());

        tap(R.id.filters, 0, R.id.container);
        // Original removes the filter rather than setting a neutral one, and the starting
        // background's colour comes back.
        assertNull(((ImageView) activity.findViewById(R.id.background)).getColorFilter());
        assertEquals(Color.rgb(229, 57, 53), centrePixel(R.id.background));
    }

    @Test
    public void addedLayersKeepTheirOwnText() {
        ImageTextView first = addLayer("Hello");
        ImageTextView second = addLayer("World");
        // The two layers are added after the canvas's two existing children.
        assertEquals(4, canvas.getChildCount());
        assertEquals("Hello", ((EditText) first.findViewById(R.id.imgText)).getText().toString());
        assertEquals("World", ((EditText) second.findViewById(R.id.imgText)).getText().toString());
        int inputType = ((EditText) first.findViewById(R.id.imgText)).getInputType();
        // Only the input class is compared, so flags such as multi-line don't matter.
        assertEquals(InputType.TYPE_CLASS_TEXT, inputType & InputType.TYPE_MASK_CLASS);
    }

    @Test
    public void tapSelectsOneLayerAndTheEmptyCanvasNone() {
        ImageTextView first = addLayer("Hello");
        ImageTextView second = addLayer("World");
        assertTrue(isActive(second) && !isActive(first));

        // A touch down on a layer's text selects that layer and turns the other one off.
        touch(first.findViewById(R.id.imgText), MotionEvent.ACTION_DOWN, 20, 20);
        assertTrue(isActive(first) && !isActive(second));

        canvas.performClick();
        assertTrue(!isActive(first) && !isActive(second));
    }

    @Test
    public void colourFontAndSizeChangeOnlyTheSelectedLayer() {
        ImageTextView other = addLayer("Hello");
        ImageTextView selected = addLayer("World");
        // Colour 2 is Constants.colors[2], red, and font 1 is the Serif entry; progress 30 plus
        // the minimum of 10 gives 40.
        tap(R.id.colors, 2, R.id.circleView);
        tap(R.id.fonts, 1, R.id.textFont);
        ((SeekBar) activity.findViewById(R.id.size)).setProgress(30);

        assertEquals(Color.RED, selected.getTextColor());
        assertNotEquals(Typeface.DEFAULT, selected.getTypeface());
        assertEquals(40, selected.getFontSize());
        // The other layer keeps the defaults: colors[0], the default typeface and size 25.
        assertEquals(Color.WHITE, other.getTextColor());
        assertSame(Typeface.DEFAULT, other.getTypeface());
        assertEquals(25, other.getFontSize());

        // With nothing selected, the next colour, font and size reach no layer.
        canvas.performClick();
        tap(R.id.colors, 3, R.id.circleView);
        tap(R.id.fonts, 2, R.id.textFont);
        ((SeekBar) activity.findViewById(R.id.size)).setProgress(50);
        assertEquals(Color.RED, selected.getTextColor());
        assertEquals(40, selected.getFontSize());
    }

    @Test
    public void layerMovesRotatesScalesAndResizes() {
        ImageTextView layer = addLayer("Hello");
        View text = layer.findViewById(R.id.imgText);
        touch(text, MotionEvent.ACTION_DOWN, 100, 100);
        touch(text, MotionEvent.ACTION_MOVE, 130, 150);
        // The layer moves by the touch's delta: 130 - 100 and 150 - 100.
        assertEquals(30, layer.getX(), 0.01);
        assertEquals(50, layer.getY(), 0.01);

        int[] location = new int[2];
        canvas.getLocationOnScreen(location);
        float centreX = layer.getX() + layer.getWidth() / 2;
        // Screen y of the layer's centre: the canvas's top on screen plus the layer's y and half
        // its height.
        float centreY = location[1] + layer.getY() + layer.getHeight() / 2;
        View drag = layer.findViewById(R.id.imgDrag);
        // The grip starts 100 px right of the centre and moves to 200 px above it. A quarter turn
        // back gives -90 degrees, and twice the distance gives scale 2. The grip shrinks to 0.5,
        // so its size on screen stays the same.
        touch(drag, MotionEvent.ACTION_DOWN, centreX + 100, centreY);
        touch(drag, MotionEvent.ACTION_MOVE, centreX, centreY - 200);
        assertEquals(-90, layer.getRotation(), 0.01);
        assertEquals(2, layer.getScaleX(), 0.01);
        assertEquals(0.5, drag.getScaleX(), 0.01);
        // 0.3 of the layer is below 80 dp, so the scale stays.
        touch(drag, MotionEvent.ACTION_MOVE, centreX, centreY - 30);
        assertEquals(2, layer.getScaleX(), 0.01);
        // A second turn goes on from the -90 degrees the first one left.
        touch(drag, MotionEvent.ACTION_UP, centreX, centreY - 30);
        // From 200 above the centre to 200 left of it is another -90 degrees at equal distance, so
        // the scale stays 2.
        touch(drag, MotionEvent.ACTION_DOWN, centreX, centreY - 200);
        touch(drag, MotionEvent.ACTION_MOVE, centreX - 200, centreY);
        assertEquals(-180, layer.getRotation(), 0.01);
        assertEquals(2, layer.getScaleX(), 0.01);

        ViewGroup.LayoutParams params = text.getLayoutParams();
        int width = params.width;
        int height = params.height;
        View widthHandle = layer.findViewById(R.id.hExpand);
        touch(widthHandle, MotionEvent.ACTION_DOWN, 0, 0);
        // Each handle adds its raw drag, 40 in x and 30 in y, to the text's layout width or
        // height.
        touch(widthHandle, MotionEvent.ACTION_MOVE, 40, 0);
        View heightHandle = layer.findViewById(R.id.vExpand);
        touch(heightHandle, MotionEvent.ACTION_DOWN, 0, 0);
        touch(heightHandle, MotionEvent.ACTION_MOVE, 0, 30);
        assertEquals(width + 40, text.getLayoutParams().width);
        assertEquals(height + 30, text.getLayoutParams().height);
    }
}
