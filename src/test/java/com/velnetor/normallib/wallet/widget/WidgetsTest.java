/*
 * Robolectric tests for the app's custom widgets: the amount tiles, the edit text that rejects
 * emoji, the wheel picker, and how the pager and the vertical scroll view share touch moves with
 * their parents. setUp builds a fresh BillDetailsActivity before every test, and the widgets are
 * created against it as their Context. Parent and event are helpers for the touch tests: Parent
 * records the intercept requests a child sends up, and event makes the MotionEvents that are fed
 * in by hand.
 */
package com.velnetor.normallib.wallet.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvolix.selectmoney.AmountsSelectionLayout;
import com.alvolix.selectmoney.R;
import com.raldeto.app.ui.activity.BillDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Used as the Context for every widget, and to resolve the colour resources that the tile test
     * compares against.
     */
    private BillDetailsActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through creation and resume, so widgets built on it get a
        // fully prepared Context.
        activity = Robolectric.buildActivity(BillDetailsActivity.class).setup().get();
    }

    /**
     * Records whether its child asked it not to intercept touches.
     */
    static class Parent extends FrameLayout {
        /**
         * Holds one entry per call, in call order, so a test can compare the whole sequence in one
         * assert.
         */
        final List<Boolean> disallow = new ArrayList<>();

        Parent(android.content.Context context) {
            super(context);
        }

        @Override
        public void requestDisallowInterceptTouchEvent(boolean value) {
            disallow.add(value);
        }
    }

    /**
     * The down time is 0 and the meta state is 0; only the action and the coordinates change
     * between calls.
     */
    private static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void amountTilesSelectOneAndReportItsAmount() {
        AmountsSelectionLayout tiles = new AmountsSelectionLayout(activity);
        List<Integer> picked = new ArrayList<>();
        // picked collects every amount the listener reports, so a single List.of assert checks
        // both the value and that the listener fired only once.
        tiles.setOnSelectionLister(picked::add);
        tiles.findViewById(R.id.ll_500).performClick();
        assertEquals(List.of(500), picked);
        assertEquals(500, tiles.getCurrentAmounts());
        assertEquals(activity.getColor(R.color.color_ffffff), ((TextView) tiles.findViewById(R.id.tv6)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.color_666666), ((TextView) tiles.findViewById(R.id.tv1)).getCurrentTextColor());
        // Selecting another tile is expected to reset tv6 to color_666666, so only one tile is
        // highlighted at a time.
        tiles.findViewById(R.id.ll_10).performClick();
        assertEquals(10, tiles.getCurrentAmounts());
        assertEquals(activity.getColor(R.color.color_666666), ((TextView) tiles.findViewById(R.id.tv6)).getCurrentTextColor());
    }

    @Test
    public void noEmojiEditTextPutsBackTextWithAnEmoji() {
        NoEmojiEditText text = new NoEmojiEditText(activity);
        text.setText("你好");
        text.setSelection(2);
        // The emoji is inserted into the Editable rather than set through setText, so it goes
        // through the same change path as typing.
        text.getText().insert(2, "😀");
        assertEquals("你好", text.getText().toString());
        assertEquals("不支持输入Emoji表情符号", ShadowToast.getTextOfLatestToast());
        // The cursor is set again at offset 2 before the next insert, so the second insert does
        // not depend on where the undone change left it.
        text.setSelection(2);
        text.getText().insert(2, "世界");
        assertEquals("你好世界", text.getText().toString());
        // an emoji replacing a selected range is found where the change starts
        text.setSelection(1, 3);
        text.getText().replace(1, 3, "😀");
        assertEquals("你好世界", text.getText().toString());
        // containsEmoji is static and checked on its own: true for a letter followed by an emoji,
        // false for plain letters.
        assertTrue(NoEmojiEditText.containsEmoji("a😀"));
        assertFalse(NoEmojiEditText.containsEmoji("ab"));
    }

    @Test
    public void wheelViewWithoutItemsAsWritten() {
        // Records how a wheel with no items behaves: setting a centre item does nothing, and
        // reading the centre needs a layout first.
        WheelView wheel = new WheelView(activity);
        assertEquals(0, wheel.getDataSize());
        wheel.setCenterItem(0);
        wheel.setCenterItem("none");
        try {
            // Before layout this is expected to throw ArithmeticException, because there is no
            // item height yet.
            wheel.getCenterIndex();
            fail("no item height before layout");
        } catch (ArithmeticException expected) {
        }
        // After a 200 by 200 layout, the same call returns -1 instead of throwing.
        wheel.layout(0, 0, 200, 200);
        wheel.setTextSize(20);
        wheel.setTextColor(Color.RED);
        wheel.setLineColor(Color.BLUE);
        wheel.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        assertNull(wheel.getCenterItem());
        assertEquals(-1, wheel.getCenterIndex());
        wheel.setCircle(true);
        assertNull(wheel.getCenterItem());
        // an empty circular wheel still draws
        wheel.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        // With no items, the wheel still consumes down, move and up, and computeScroll runs after
        // the release with nothing to scroll to.
        assertTrue(wheel.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100)));
        assertTrue(wheel.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 160)));
        assertTrue(wheel.onTouchEvent(event(MotionEvent.ACTION_UP, 100, 160)));
        wheel.computeScroll();
    }

    @Test
    public void wheelViewShowsItsItemsAndGivesTheCentredOne() {
        WheelView wheel = new WheelView(activity);
        // Display texts and values are parallel lists: setCenterItem takes a text, while
        // getCenterItem returns the matching value, so "二" gives 2 at index 1.
        wheel.setItems(List.of("一", "二", "三"), List.of(1, 2, 3));
        assertEquals(3, wheel.getDataSize());
        wheel.setCenterItem("二");
        wheel.layout(0, 0, 200, 200);
        wheel.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        assertEquals(1, wheel.getCenterIndex());
        assertEquals(2, wheel.getCenterItem());
        // five rows of 40: dragging up by one row centres the next item
        wheel.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        wheel.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 60));
        // The move alone, with no ACTION_UP, is already expected to change the centred item.
        assertEquals(3, wheel.getCenterItem());
    }

    @Test
    public void pagerKeepsSidewaysMovesAndScrollViewLeavesThem() {
        Parent parent = new Parent(activity);
        MyViewPager pager = new MyViewPager(activity);
        parent.addView(pager);
        // Each event is expected to produce exactly one request. The down and the zero move give
        // true, the move 30 across and 5 down gives true, and the move 2 across and 40 down gives
        // false, so the parent may take the vertical move.
        pager.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50));
        pager.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 50, 50));
        pager.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 80, 55));
        pager.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 82, 95));
        assertEquals(List.of(true, true, true, false), parent.disallow);

        VerticalScrollView scroll = new VerticalScrollView(activity);
        View tall = new View(activity);
        // A 2000-pixel child in a 200-pixel-high view gives the scroll view room to scroll, and
        // the measure and layout below apply those sizes before any touch.
        tall.setMinimumHeight(2000);
        scroll.addView(tall);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 100, 200);
        assertFalse(scroll.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 100)));
        // The move to (100,110) is 50 across and 10 down from the down point, so it stays with the
        // children. The move to (55,40) is mostly vertical, measured either from the down point or
        // from the previous move, so it is intercepted.
        assertFalse(scroll.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 110)));
        assertTrue(scroll.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 55, 40)));
    }
}
