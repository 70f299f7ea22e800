/*
 * Shows nine fixed amount tiles from a layout it inflates into itself and keeps one of them
 * highlighted as the current choice. Each tile is wrapped in an AmountItem kept in a list. A click
 * goes through onClick to setCurrentState, which restyles every item and records the clicked
 * amount. Only after that is the optional listener told the amount. Before any click no tile is
 * highlighted and getCurrentAmounts returns the default of 10.
 */
package com.alvolix.selectmoney;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AmountsSelectionLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Filled once by initViews in the order 1000, 2000, 3000, 100, 200, 300, 500, 10, 50, and
     * setCurrentState walks it in that order.
     */
    private List<AmountItem> amountItems = new ArrayList<AmountItem>(8);
    public OnSelectionListener listener;

    /**
     * Amount of the last highlighted tile. It stays 10 until a tile is clicked, because the
     * startup call to setCurrentState matches no tile.
     */
    private int currentAmounts = 10;
    LinearLayout layout1000, layout2000, layout3000,
            layout100, layout200, layout300, layout500, layout10, layout50;
    TextView text1000, text2000, text3000, text100, text200, text300,
            text500, text10, text50;

    public interface OnSelectionListener {
        void onAmountSelected(int amounts);
    }

    /**
     * Pairs a tile's container and label with its amount and with the view id that setCurrentState
     * compares against the clicked id.
     */
    private class AmountItem {
        private LinearLayout layout;
        private TextView text;
        /**
         * addItem stores false and setCurrentState clears it. The highlighted tile is therefore
         * known through currentAmounts and the styling, not through this flag.
         */
        private boolean isSelected;
        private int amount;
        private int viewId;

        private int getViewId() {
            return viewId;
        }

        private void setViewId(int viewId) {
            this.viewId = viewId;
        }

        private int getAmount() {
            return amount;
        }

        private void setAmount(int amount) {
            this.amount = amount;
        }

        private boolean isSelected() {
            return isSelected;
        }


        private void setSelected(boolean selected) {
            isSelected = selected;
        }

        private LinearLayout getLayout() {
            return layout;
        }

        private void setLayout(LinearLayout layout) {
            this.layout = layout;
        }

        public TextView getText() {
            return text;
        }

        public void setText(TextView text) {
            this.text = text;
        }
    }


    public AmountsSelectionLayout(Context context) {
        super(context);
        initViews();
    }

    public AmountsSelectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AmountsSelectionLayout(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Called by every constructor. Inflating with this view as root attaches the layout's children
     * here, so the lookups below can find them. Every tile id must exist in the layout, or the
     * setOnClickListener calls throw NullPointerException.
     */
    private void initViews() {
        this.setOrientation(LinearLayout.VERTICAL);
        View view = inflate(getContext(), R.layout.amounts_selection_layout, this);
        layout1000 = view.findViewById(R.id.ll_1000);
        layout2000 = view.findViewById(R.id.ll_2000);
        layout3000 = view.findViewById(R.id.ll_3000);
        layout100 = view.findViewById(R.id.ll_100);
        layout200 = view.findViewById(R.id.ll_200);
        layout300 = view.findViewById(R.id.ll_300);
        layout500 = view.findViewById(R.id.ll_500);
        layout10 = view.findViewById(R.id.ll_10);
        layout50 = view.findViewById(R.id.ll_50);
        // The labels tv1 to tv9 belong to the amounts in rising order: 10, 50, 100, 200, 300, 500,
        // 1000, 2000, 3000.
        text10 = view.findViewById(R.id.tv1);
        text50 = view.findViewById(R.id.tv2);
        text100 = view.findViewById(R.id.tv3);
        text200 = view.findViewById(R.id.tv4);
        text300 = view.findViewById(R.id.tv5);
        text1000 = view.findViewById(R.id.tv7);
        text2000 = view.findViewById(R.id.tv8);
        text3000 = view.findViewById(R.id.tv9);
        text500 = view.findViewById(R.id.tv6);
        layout1000.setOnClickListener(this);
        layout2000.setOnClickListener(this);
        layout3000.setOnClickListener(this);
        layout100.setOnClickListener(this);
        layout200.setOnClickListener(this);
        layout300.setOnClickListener(this);
        layout500.setOnClickListener(this);
        layout10.setOnClickListener(this);
        layout50.setOnClickListener(this);
        // The view id stored here is the same id that onClick passes to setCurrentState, which is
        // how a click finds its item.
        addItem(layout1000, text1000, false, 1000, R.id.ll_1000);
        addItem(layout2000, text2000, false, 2000, R.id.ll_2000);
        addItem(layout3000, text3000, false, 3000, R.id.ll_3000);
        addItem(layout100, text100, false, 100, R.id.ll_100);
        addItem(layout200, text200, false, 200, R.id.ll_200);
        addItem(layout300, text300, false, 300, R.id.ll_300);
        addItem(layout500, text500, false, 500, R.id.ll_500);
        addItem(layout10, text10, false, 10, R.id.ll_10);
        addItem(layout50, text50, false, 50, R.id.ll_50);
        // -1 matches no tile id, so this call paints every tile in the unselected style and leaves
        // currentAmounts at 10.
        setCurrentState(-1);
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


    private void addItem(LinearLayout layout, TextView text,
                         boolean isSelected, int amount, int viewId) {
        AmountItem amountItem = new AmountItem();
        amountItem.setLayout(layout);
        amountItem.setText(text);
        amountItem.setAmount(amount);
        amountItem.setViewId(viewId);
        amountItem.setSelected(isSelected);
        amountItems.add(amountItem);
    }


    /**
     * txtColor is a color resource and bgColor a drawable resource, and both are resolved on each
     * call.
     */
    private void setItemStyle(AmountItem item, int txtColor, int bgColor) {
        item.getText().setTextColor(
                getContext().getResources().getColor(txtColor));
        item.getLayout().setBackgroundResource(bgColor);
    }


    /**
     * Restyles all nine tiles in one pass. The item whose id equals viewId gets the
     * solid-background style, and its amount becomes currentAmounts. Every other item gets the
     * outlined style. For example, after a click on the 200 tile currentAmounts is 200 and the
     * other eight tiles are outlined.
     */
    private void setCurrentState(int viewId) {
        for (int i = 0; i < amountItems.size(); i++) {
            AmountItem item = amountItems.get(i);
            if (viewId == item.getViewId() || item.isSelected()) {
                currentAmounts = item.getAmount();
                item.setSelected(false);
                setItemStyle(item, R.color.color_ffffff,
                        R.drawable.text_border_green_solid_bg);
            } else {
                setItemStyle(item, R.color.color_666666,
                        R.drawable.text_border_green_bg);
            }

        }
    }


    public int getCurrentAmounts() {
        return currentAmounts;
    }

    /**
     * Replaces any earlier listener. Null is allowed, because onClick checks for null before each
     * call.
     */
    public void setOnSelectionLister(OnSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_1000) {
            setCurrentState(R.id.ll_1000);
            if (listener != null) {
                listener.onAmountSelected(1000);
            }
        } else if (v.getId() == R.id.ll_2000) {
            setCurrentState(R.id.ll_2000);
            if (listener != null) {
                listener.onAmountSelected(2000);
            }

        } else if (v.getId() == R.id.ll_3000) {
            setCurrentState(R.id.ll_3000);
            if (listener != null) {
                listener.onAmountSelected(3000);
            }

        }
        // This chain covers the smaller amounts. Tile ids are distinct, so a click already matched
        // above fails every test here.
        if (v.getId() == R.id.ll_100) {
            setCurrentState(R.id.ll_100);
            if (listener != null) {
                listener.onAmountSelected(100);
            }

        } else if (v.getId() == R.id.ll_200) {
            setCurrentState(R.id.ll_200);
            if (listener != null) {
                listener.onAmountSelected(200);
            }

        } else if (v.getId() == R.id.ll_300) {
            setCurrentState(R.id.ll_300);
            if (listener != null) {
                listener.onAmountSelected(300);
            }

        } else if (v.getId() == R.id.ll_500) {
            setCurrentState(R.id.ll_500);
            if (listener != null) {
                listener.onAmountSelected(500);
            }

        } else if (v.getId() == R.id.ll_10) {
            setCurrentState(R.id.ll_10);
            if (listener != null) {
                listener.onAmountSelected(10);
            }


        } else if (v.getId() == R.id.ll_50) {
            setCurrentState(R.id.ll_50);
            if (listener != null) {
                listener.onAmountSelected(50);
            }

        }
    }

}
