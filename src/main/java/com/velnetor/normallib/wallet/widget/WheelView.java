/*
 * Draws a vertical picker wheel of text rows and reports the row aligned between two divider
 * lines. Touch moves in onTouchEvent shift a shared scrollOffset. Release hands that offset to an
 * OverScroller through snapToItem, and computeScroll feeds the animated offset back until it rests
 * on a row boundary. onDraw first runs updateLayout to derive row height and scroll bounds from
 * the view size, applies any pending center set by setCenterItem, then draws visibleCount + 2
 * rows, the dividers and a gradient overlay. In circular mode indices wrap modulo the item count
 * instead of bouncing back at the ends.
 */
package com.velnetor.normallib.wallet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

import app.net.DensityUtil;
import app.net.ToastUtil;

/**
 * 滚轮选择器
 *
 */
public class WheelView extends View {

    // -------------- 常量 --------------

    private static final int LINE_COLOR_DEFAULT = Color.GRAY;

    private static final int TEXT_COLOR_DEFAULT = Color.BLACK;

    private static final float TEXT_SIZE_DEFAULT = 16f;

    // 默认滚轮速率
    private int scrollRate = 120;
    // -------------- 成员 --------------

    // 是否需要重新计算尺寸，默认需要
    public boolean needsLayout = true;
    // 传递进来的数据列表
    private ArrayList<Item> items;
    // 数据项数量
    private int itemCount = 0;
    // 上下滑动的偏移量
    private float scrollOffset = 0;
    // 未开始绘制时，传递进来的中心条目，第一个条目为0
    private int pendingCenter = -1;
    // 可见的条目数量
    private int visibleCount = 5;
    // 条目高度（像素）
    private int itemHeight;
    // 滚动范围（像素）
    private int scrollRange;
    // 最小y（像素）
    private int minScrollY;
    // 最大y（像素）
    private int maxScrollY;
    // 当前宽度(像素)
    private int viewWidth;
    // 当前高度（像素）
    private int viewHeight;
    // 文本尺寸
    private float textSize = TEXT_SIZE_DEFAULT;

    /**
     * Draws the row text and also, after its color is switched to lineColor, the two divider
     * lines.
     */
    private Paint textPaint;
    /**
     * Paints the full-view gradient overlay; its shader is rebuilt whenever updateLayout
     * recomputes the layout.
     */
    private Paint fadePaint;

    // 当前中心线x坐标
    private int centerX;

    // 循环模式
    private boolean circular = false;
    // 分割线的上下位置
    private float dividerTop, dividerBottom;
    // 分割线之间的间距
    private float lineSpacing;

    // 字体颜色
    private int textColor = TEXT_COLOR_DEFAULT;

    private int lineColor = LINE_COLOR_DEFAULT;

    private Shader fadeShader;

    /**
     * Raw screen Y of the previous move and of the initial press. Their difference, together with
     * downTime, decides in snapToItem whether a release counts as a fling.
     */
    private float lastTouchY, downY;
    private long downTime;

    /**
     * Animates snap and fling motions on the Y axis only; computeScroll copies its current Y into
     * scrollOffset.
     */
    private OverScroller scroller;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Builds the scroller, item list and paints before any setter runs, since setItems and
        // setTextSize use them directly.
        initPaints();
    }

    // 计算缓冲滚动的位置
    private void snapToItem() {
        // Picks where the offset should come to rest after release and starts a scroller animation
        // there. The order matters. In non-circular mode an offset past either end bounces back to
        // that end over 400 ms. Otherwise a quick, long swipe is projected as a fling, and only
        // failing that is the offset rounded to the nearest row boundary.
        int scrollDistance;
        // 非循环模式下越过最后一个条目时回弹
        if (!circular && scrollOffset < -(getRealHeight() - itemHeight * ((visibleCount + 1) / 2))) {
            // The distance is minScrollY minus the offset, and minScrollY is the offset that
            // centers the last row. With 10 items, 5 visible and itemHeight 40, the target is
            // -(400 - 120) = -280.
            scrollDistance = (int) (itemHeight * ((visibleCount + 1) / 2) - getRealHeight() - (int) scrollOffset);
            scroller.startScroll(0, (int) scrollOffset, 0, scrollDistance, 400);
            return;
        }
        // 非循环模式下越过第一个条目时回弹
        if (!circular && scrollOffset > itemHeight * ((visibleCount - 1) / 2)) {
            // The distance leads back to maxScrollY, the offset that centers row 0; with 5 visible
            // rows of 40 px that is 2 * 40 = 80.
            scrollDistance = (int) ((visibleCount - 1) / 2) * itemHeight - (int) scrollOffset;
            scroller.startScroll(0, (int) scrollOffset, 0, scrollDistance, 400);
            return;
        }

        long nowTime = System.currentTimeMillis();
        // A release counts as a fling only within 250 ms of the press and after moving at least
        // half a row. The target adds scrollRate times the speed in px per ms, then integer
        // division truncates it toward zero to a row multiple. For example, offset -40, rate 120
        // and 100 px up in 200 ms give -40 - 60 = -100, then -80.
        if (nowTime - downTime <= 250 && !(Math.abs(lastTouchY - downY) < (itemHeight / 2))) {
            // 快速滑动
            scrollDistance = (int) (scrollOffset + scrollRate * (lastTouchY - downY) / (nowTime - downTime));
            // 转换成item单位
            scrollDistance = (scrollDistance / itemHeight) * itemHeight;
            // 超出范围时
            if (!circular && (scrollDistance < minScrollY || scrollDistance > maxScrollY)) {
                // Clamps the target to the offsets that center the last or first row, so a fling
                // never overshoots in non-circular mode.
                scrollDistance = scrollDistance < minScrollY ? minScrollY : maxScrollY;
            }
            scroller.startScroll(0, (int) scrollOffset, 0, (int) (scrollDistance - scrollOffset), 400);

        } else {
            // 缓慢拖动后停留在两个条目之间要回滚至中间
            int remainder = (int) scrollOffset % itemHeight;

            // Java's remainder keeps the sign of the offset, so rounding goes away from zero past
            // half a row. With itemHeight 40, -70 leaves -30 and scrolls by -10 to -80, while -50
            // leaves -10 and scrolls by 10 to -40. These calls use the scroller's default
            // duration.
            int absRemainder = Math.abs(remainder);
            if (absRemainder > itemHeight / 2) {// 余数大于条目的一半
                if (scrollOffset < 0) {
                    scroller.startScroll(0, (int) scrollOffset, 0, (-itemHeight) - remainder);
                } else {
                    scroller.startScroll(0, (int) scrollOffset, 0, itemHeight - remainder);
                }
            } else {
                scroller.startScroll(0, (int) scrollOffset, 0, -remainder);
            }
        }
    }

    private void initPaints() {
        scroller = new OverScroller(getContext());
        items = new ArrayList<>();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtil.toPx(getContext(), textSize));
        textPaint.setTextAlign(Paint.Align.CENTER);
        fadePaint = new Paint();
        // Forces an odd count so one row sits exactly in the middle between the dividers; the
        // default of 5 stays unchanged.
        if (visibleCount % 2 == 0) {
            visibleCount += 1;
        }
    }

    /**
     * Derives all size-dependent values from the current view size. They stay cached until
     * needsLayout is set true again, which setItems does, so onDraw can call this every frame.
     */
    private void updateLayout() {
        if (!needsLayout) {
            return;
        }
        viewWidth = getWidth();
        centerX = viewWidth / 2;
        viewHeight = getHeight();
        // itemHeight（每个数据的高度平均算）
        itemHeight = (viewHeight - getPaddingTop() - getPaddingBottom()) / visibleCount;
        // scrollRange is the height of one full pass through the list, used in circular mode to
        // wrap the offset.
        scrollRange = itemCount * itemHeight;
        // minScrollY is the offset at which the last row is centered, and maxScrollY the one at
        // which row 0 is centered. For 10 items, 5 visible and height 40, they are -280 and 80.
        minScrollY = -(getRealHeight() - itemHeight * ((visibleCount + 1) / 2));
        maxScrollY = itemHeight * ((visibleCount - 1) / 2);
        lineSpacing = itemHeight;
        // The dividers sit half a row above and below the vertical center of the padded content
        // area, framing the middle row.
        dividerTop = (viewHeight - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop()
                - (lineSpacing / 2.0f);
        dividerBottom = (viewHeight - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop()
                + (lineSpacing / 2.0f);
        // 重新设置渐变 divider的上下都渐深色
        int[] shadeColors = {0xFFFFFFFF, 0xAAFFFFFF, 0x00FFFFFF, 0x00FFFFFF, 0xAAFFFFFF, 0xFFFFFFFF};
        // Each divider position is listed twice, so the gradient changes sharply there. The band
        // between the dividers takes the two fully transparent colors, which leaves the middle row
        // unshaded.
        float[] shadePostions = {0.0f, dividerTop / viewHeight, dividerTop / viewHeight, dividerBottom / viewHeight, dividerBottom / viewHeight, 1.0f};
        fadeShader = new LinearGradient(0, 0, 0, viewHeight, shadeColors, shadePostions, Shader.TileMode.REPEAT);
        fadePaint.setShader(fadeShader);
        needsLayout = false;
    }

    /**
     * Recomputes scrollRange lazily after setItems has reset it to 0, so the bounce checks in
     * snapToItem see the new item count.
     */
    private int getRealHeight() {
        if (scrollRange == 0) {
            scrollRange = itemCount * itemHeight;
        }
        return scrollRange;
    }

    /**
     * Runs as part of drawing. While an animation is active it copies the scroller's Y into
     * scrollOffset and requests another frame, so the wheel keeps moving until the scroller
     * finishes.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            invalidate();
        }
        super.computeScroll();
    }

    /**
     * Before the first draw, a center set by setCenterItem is returned as is. Otherwise this snaps
     * scrollOffset to the nearest item and stops any running scroll as a side effect. Row 0 is at
     * the top when the offset is 0, so with 5 visible rows and itemHeight 40, offset -80 gives
     * index 2 + 2 = 4. An empty wheel gives -1.
     */
    public int getCenterIndex() {
        if (pendingCenter >= 0) {
            return pendingCenter;
        }
        // 求余，对齐到最近的条目
        int remainder = (int) scrollOffset % itemHeight;

        int absRemainder = Math.abs(remainder);
        if (absRemainder > itemHeight / 2) {// 余数大于条目的一半
            if (scrollOffset < 0) {
                scrollOffset -= (itemHeight) + remainder;
            } else {
                scrollOffset += itemHeight - remainder;
            }
        } else {
            scrollOffset -= remainder;
        }
        scroller.forceFinished(true);
        invalidate();

        // 获取中间条目
        int centerIndex = -1;
        if (!circular) {
            // Non-circular offsets past either bound report the nearest end row.
            if (scrollOffset < minScrollY) {
                centerIndex = itemCount - 1;
            } else if (scrollOffset > maxScrollY) {
                centerIndex = 0;
            } else {
                centerIndex = (int) (-scrollOffset / itemHeight + (visibleCount - 1) / 2);
            }
        } else {
            // Circular mode folds the offset back into one pass of length scrollRange starting at
            // minScrollY and stores it, which leaves the drawn rows unchanged. With 10 items of 40
            // px and 5 visible, -320 folds to 80 and the center row is 0.
            if (scrollOffset < minScrollY || scrollOffset >= maxScrollY) {
                int offsetRemainder = (int) ((scrollOffset - minScrollY) % scrollRange);
                scrollOffset = (offsetRemainder < 0 ? offsetRemainder + scrollRange : offsetRemainder) + minScrollY;
            }
            centerIndex = (int) (-scrollOffset / itemHeight + (visibleCount - 1) / 2);
        }
        return itemCount > 0 ? centerIndex : -1;
    }

    /**
     * Uses the same snapping and index rules as getCenterIndex but returns the value paired with
     * that row in setItems. An index at or past the list size gives null after a notice toast, and
     * an empty wheel also gives null.
     */
    public Object getCenterItem() {
        if (pendingCenter >= 0) {
            return items.get(pendingCenter).value;
        }
        // 求余，对齐到最近的条目
        int remainder = (int) scrollOffset % itemHeight;

        int absRemainder = Math.abs(remainder);
        if (absRemainder > itemHeight / 2) {// 余数大于条目的一半
            if (scrollOffset < 0) {
                scrollOffset -= (itemHeight) + remainder;
            } else {
                scrollOffset += itemHeight - remainder;
            }
        } else {
            scrollOffset -= remainder;
        }
        scroller.forceFinished(true);
        invalidate();

        // 获取中间条目
        int centerIndex = -1;
        if (!circular) {
            if (scrollOffset < minScrollY) {
                centerIndex = itemCount - 1;
            } else if (scrollOffset > maxScrollY) {
                centerIndex = 0;
            } else {
                centerIndex = (int) (-scrollOffset / itemHeight + (visibleCount - 1) / 2);
            }
        } else {
            if (scrollOffset < minScrollY || scrollOffset >= maxScrollY) {
                int offsetRemainder = (int) ((scrollOffset - minScrollY) % scrollRange);
                scrollOffset = (offsetRemainder < 0 ? offsetRemainder + scrollRange : offsetRemainder) + minScrollY;
            }
            centerIndex = (int) (-scrollOffset / itemHeight + (visibleCount - 1) / 2);
        }
        if (centerIndex >= items.size()) {
            ToastUtil.showNotice(getContext(), "请选择正确的条目");
            return null;
        }
        Object value = itemCount > 0 ? items.get(centerIndex).value : null;
        return value;
    }

    /**
     * 设置数据，texts 与 values 一一对应；显示 texts，getCenterItem 返回对应的 value
     */
    public void setItems(List<String> texts, List<?> values) {
        // values.get(i) is read for each text, so values must hold at least as many entries as
        // texts; extra values are ignored.
        items.clear();
        for (int i = 0; i < texts.size(); i++) {
            Item item = new Item();
            item.text = texts.get(i);
            item.value = values.get(i);
            items.add(item);
        }
        itemCount = items.size();
        // Resetting scrollRange and needsLayout makes getRealHeight and the next onDraw recompute
        // bounds for the new count. scrollOffset is kept as it is.
        scrollRange = 0;
        needsLayout = true;
        invalidate();
    }

    public int getDataSize() {
        return itemCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout must be fresh before the pending center is converted, because the conversion uses
        // itemHeight.
        updateLayout();
        // 判断是否有传递进来的默认中心条目
        if (pendingCenter >= 0) {
            // Turns a pending index into the offset that puts it in the middle slot: index 4 with
            // 5 visible rows of 40 px gives -(40 * 2) = -80. Clearing it afterwards lets touch and
            // the scroller own the offset again.
            scrollOffset = -(itemHeight * (pendingCenter - (visibleCount - 1) / 2));
            pendingCenter = -1;
        }

        // 计算开始和结束的条目
        int startIndex = -(int) scrollOffset / itemHeight;
        int endIndex = startIndex + visibleCount;
        // 绘制条目
        textPaint.setColor(textColor);
        // Draws visibleCount + 2 rows so partly shown rows at both edges are covered. Each row's
        // top is its slot times itemHeight, shifted by the offset remainder, so offset -90 puts
        // row 2 at -10 and row 3 at 30.
        for (int i = startIndex, j = 0; i < endIndex + 2; i++, j++) {
            float translateY = j * itemHeight + (scrollOffset % itemHeight);
            // 绘制条目文本
            if (i < itemCount && i >= 0) {
                // 普通列表
                String text = items.get(i).text;
                canvas.drawText(text, centerX, getBaselineOffset(textPaint, translateY, itemHeight), textPaint);
            } else if (circular && itemCount > 0) {
                // 循环列表
                int newIndex = i % itemCount;
                ArrayList<Item> items = this.items;
                // Java's % is negative for rows above row 0, so adding itemCount maps row -1 to
                // the last item.
                newIndex = newIndex >= 0 ? newIndex : itemCount + newIndex;
                String text = items.get(newIndex).text;
                canvas.drawText(text, centerX, getBaselineOffset(textPaint, translateY, itemHeight), textPaint);
            }
        }

        // 绘制分割线
        textPaint.setColor(lineColor);
        canvas.drawLine(getPaddingLeft(), dividerTop, viewWidth - getPaddingRight(), dividerTop, textPaint);
        canvas.drawLine(getPaddingLeft(), dividerBottom, viewWidth - getPaddingRight(), dividerBottom, textPaint);
        // 绘制遮挡
        fadePaint.setShader(fadeShader);
        // Drawn last so the gradient sits over both the text and the divider lines.
        canvas.drawRect(0, 0, viewWidth, viewHeight, fadePaint);
    }

    /**
     * Returns true so the wheel receives the whole gesture. Each move adds the raw-Y change since
     * the previous event to scrollOffset, and release hands the final offset to snapToItem.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running snap or fling, so the finger takes over the offset.
                scroller.forceFinished(true);
                downTime = System.currentTimeMillis();
                downY = event.getRawY();
                lastTouchY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                float currentY = event.getRawY();
                moveScroll(currentY - lastTouchY);
                lastTouchY = currentY;
                break;
            case MotionEvent.ACTION_UP:
                snapToItem();
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Out-of-range indices are ignored, including any call made before setItems. A valid index
     * waits in pendingCenter until the next onDraw applies it.
     */
    public void setCenterItem(int index) {
        if (index >= 0 && index < itemCount) {
            pendingCenter = index;
        }
        invalidate();
    }

    /**
     * Matches by display text and takes the first equal row. With no match nothing changes and no
     * redraw is requested, and a null argument throws NullPointerException from equals.
     */
    public void setCenterItem(String item) {
        for (int i = 0, size = items.size(); i < size; i++) {
            if (item.equals(items.get(i).text)) {
                pendingCenter = i;
                invalidate();
                return;
            }
        }
    }

    /**
     * Requests no redraw; the mode takes effect on the next draw or snap.
     */
    public void setCircle(boolean circle) {
        this.circular = circle;
    }

    /***
     * 设置分隔线的颜色
     */
    public void setLineColor(int color) {
        this.lineColor = color;
        invalidate();
    }

    // 设置滚动速率
    public void setRate(int scrollRate) {
        // Only scales fling distance in snapToItem, so a larger rate carries the wheel further for
        // the same swipe speed.
        this.scrollRate = scrollRate;
    }

    public void setTextColor(int color) {
        this.textColor = color;
        invalidate();
    }

    /**
     * 设置字体的大小
     */
    public void setTextSize(float textSize) {
        // The size is converted by DensityUtil.toPx before use. Row height doesn't depend on it,
        // only on view height and visibleCount.
        this.textSize = textSize;
        textPaint.setTextSize(DensityUtil.toPx(getContext(), textSize));
        invalidate();
    }

    /**
     * A positive length moves rows down, toward earlier items.
     */
    private void moveScroll(float moveLen) {
        scrollOffset += moveLen;
        invalidate();
    }

    /**
     * Returns the baseline that centers the font's full top-to-bottom extent in a row. For
     * example, top 0, height 40, fm.top -20 and fm.bottom 5 give (0 + 40 - 5 + 20) / 2 = 27.5.
     */
    private float getBaselineOffset(Paint paint, float top, float height) {
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // 方程 top+(height-(fm.bottom-fm.top))/2-fm.top
        // 简化后为如下
        return (2 * top + height - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
    }

    /**
     * Pairs the shown text with the value that getCenterItem hands back.
     */
    private class Item {
        public String text;
        public Object value;
    }
}
