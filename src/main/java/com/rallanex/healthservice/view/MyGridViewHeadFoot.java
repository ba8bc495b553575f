/*
 * GridView that gives each header and footer a row of its own by wrapping the caller's adapter in
 * HeadFootAdapter. Each header or footer is wrapped in FullWidthLayout, which measures to the
 * grid's full inner width; it takes the first cell of its row, and Filler views hold the rest.
 * Since the number of cells per header depends on the column count, onMeasure passes getNumColumns
 * to the adapter, which recounts its cells when that count changes. The item click listener is
 * wrapped so it fires only for data cells and receives positions that leave out header cells.
 */
package com.rallanex.healthservice.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以添加头部和尾部的GridView。头部、尾部各占满一整行；
 * 适配器的getView和条目点击收到的都是数据的位置，不算头部
 */
public class MyGridViewHeadFoot extends GridView {
    /**
     * These hold the FullWidthLayout wrappers, not the caller's views; the adapter returns the
     * wrappers directly from getView.
     */
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private HeadFootAdapter headFootAdapter;

    public MyGridViewHeadFoot(Context context) {
        super(context);
    }

    public MyGridViewHeadFoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridViewHeadFoot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The adapter reads these lists each time it counts, so a header added before setAdapter needs
     * no notice; one added later triggers a relayout with the extra row.
     */
    public void addHeaderView(View view) {
        headers.add(new FullWidthLayout(view));
        if (headFootAdapter != null) {
            headFootAdapter.notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        footers.add(new FullWidthLayout(view));
        if (headFootAdapter != null) {
            headFootAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The caller's adapter only reaches GridView inside the wrapper; a null adapter clears the
        // wrapper as well.
        headFootAdapter = adapter == null ? null : new HeadFootAdapter(adapter);
        super.setAdapter(headFootAdapter);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header, footer and filler cells give -1 and are ignored. A data cell's position
                // is shifted back by the header cells, so with 1 header and 3 columns, grid
                // position 5 reaches the listener as 2; the id is passed on as the grid gave it.
                int dataPosition = headFootAdapter == null ? -1 : headFootAdapter.dataPosition(position);
                if (dataPosition >= 0) {
                    listener.onItemClick(parent, view, dataPosition, id);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 列数为auto_fit时测量后才知道，列数变了头尾的占位格也要跟着变
        if (headFootAdapter != null) {
            // setColumns ignores values below 1, so nothing changes while the column count is not
            // yet known.
            headFootAdapter.setColumns(getNumColumns());
        }
    }

    /**
     * 包住头部或尾部，宽度撑满整个GridView
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(View content) {
            super(MyGridViewHeadFoot.this.getContext());
            // The content's own height from its layout params is kept, but its width is forced to
            // match the wrapper.
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            MyGridViewHeadFoot grid = MyGridViewHeadFoot.this;
            // Measures at the grid's measured width less its horizontal padding, which is wider
            // than the single column cell GridView offers; the width never goes below 0.
            int width = Math.max(0, grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight());
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // 放在第一列，但从GridView的左内边距开始
            int realLeft = MyGridViewHeadFoot.this.getPaddingLeft();
            // offsetLeftAndRight shifts the wrapper by the difference, so a first column laid out
            // at 20 with padding 8 is moved by -12.
            if (left != realLeft) {
                offsetLeftAndRight(realLeft - left);
            }
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    /**
     * 一行里头部、尾部或最后一个数据之后的空格，高度和同一行前一格一样，下一行才不会压上来
     */
    private static class Filler extends View {
        Filler(Context context) {
            super(context);
            // Being invisible keeps the filler's space in the layout while drawing nothing.
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = 0;
            // The child just before a filler is the header, footer or last data cell of the same
            // row, or a filler that already copied that height, so the row keeps that height. As
            // the first child, or when detached, the height is 0.
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                int index = parent.indexOfChild(this);
                if (index > 0) {
                    height = parent.getChildAt(index - 1).getMeasuredHeight();
                }
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        /**
         * GridView 只重新测量要求布局的子控件；前一格的高度可能变了，空格每次都重新测量
         */
        @Override
        public boolean isLayoutRequested() {
            return true;
        }
    }

    /**
     * 位置排列：头部行（每个头部一行，第一格是头部，其余是空格）、数据、补齐最后一行的空格、尾部行
     */
    private class HeadFootAdapter extends BaseAdapter {
        private final ListAdapter data;
        /**
         * Cells per row; this stays at 1 or more because positions are divided and taken modulo by
         * it below.
         */
        private int columns = 1;

        HeadFootAdapter(ListAdapter data) {
            this.data = data;
            int numColumns = getNumColumns();
            columns = numColumns > 0 ? numColumns : 1;
            // Changes in the caller's data are forwarded so the grid recounts cells, including the
            // padding of the last row.
            data.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        void setColumns(int numColumns) {
            if (numColumns > 0 && numColumns != columns) {
                columns = numColumns;
                notifyDataSetChanged();
            }
        }

        private int headCells() {
            return headers.size() * columns;
        }

        /**
         * 数据加上补齐最后一行的空格
         */
        private int dataCells() {
            int count = data.getCount();
            // Rounds the data count up to whole rows: 7 items in 3 columns gives (7+2)/3*3 = 9
            // cells, two of them fillers, and 0 items gives 0.
            return (count + columns - 1) / columns * columns;
        }

        /**
         * 数据的位置，不是数据时为-1
         */
        int dataPosition(int position) {
            int p = position - headCells();
            // Padding cells after the real data also give -1: with 3 header cells and 7 items,
            // position 10 maps to 7 and so gives -1.
            return p >= 0 && p < data.getCount() ? p : -1;
        }

        /**
         * 头部或尾部本身所在的位置返回它，空格返回null
         */
        private View fixedView(int position) {
            // Only the first cell of a row holds a header or footer. With 3 columns, 1 header and
            // 7 items, position 0 is the header, 3 to 11 are data and padding, 12 is the first
            // footer, and 13 and 14 are fillers.
            if (position % columns != 0) {
                return null;
            }
            if (position < headCells()) {
                return headers.get(position / columns);
            }
            int foot = position - headCells() - dataCells();
            return foot >= 0 ? footers.get(foot / columns) : null;
        }

        @Override
        public int getCount() {
            // Each footer adds a full row of cells, like each header.
            return headCells() + dataCells() + footers.size() * columns;
        }

        @Override
        public Object getItem(int position) {
            int p = dataPosition(position);
            return p >= 0 ? data.getItem(p) : null;
        }

        @Override
        public long getItemId(int position) {
            int p = dataPosition(position);
            return p >= 0 ? data.getItemId(p) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return data.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False makes the grid ask isEnabled for each cell, so only data cells can be clicked
            // or selected.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int p = dataPosition(position);
            return p >= 0 && data.isEnabled(p);
        }

        @Override
        public int getViewTypeCount() {
            // 数据的类型之后多一种给空格
            return data.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int p = dataPosition(position);
            if (p >= 0) {
                return data.getItemViewType(p);
            }
            // Headers and footers use ITEM_VIEW_TYPE_HEADER_OR_FOOTER so GridView does not recycle
            // them into other cells; fillers take the extra type numbered data.getViewTypeCount(),
            // one past the caller's types.
            return fixedView(position) != null ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER : data.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int p = dataPosition(position);
            if (p >= 0) {
                return data.getView(p, convertView, parent);
            }
            View fixed = fixedView(position);
            if (fixed != null) {
                // The same wrapper instance is returned every time, and convertView is not used.
                return fixed;
            }
            // A recycled Filler is reused; otherwise a new one is made.
            return convertView instanceof Filler ? convertView : new Filler(parent.getContext());
        }
    }
}
