/*
 * A WebView that, after each scroll change, tells an optional listener whether the view is at the
 * top, at the bottom or in between. The bottom is detected by comparing the scaled content height
 * with the bottom edge of the visible area. A touch while at the top first nudges the view one
 * pixel down.
 */
package com.welmenix.insurance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class MyWebView extends WebView {

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context){
        super(context);
    }

    public interface OnScrollChangeListener {
        void onScrollTop(int l, int t, int oldl, int oldt);

        void onScrollBottom(int l, int t, int oldl, int oldt);

        void onScrollMiddle(int l, int t, int oldl, int oldt);
    }

    public OnScrollChangeListener mOnScrollChangeListener;//添加滑动监听

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        float contentHeightZoom = getContentHeight() * getScale();// 内容高度乘以缩放比例
        float viewBottom = getHeight() + getScrollY();// 可见区域底部位置
        if (mOnScrollChangeListener != null) {
            // Example: content height 1000 at scale 1.5 gives 1500, and a view height of 800 with
            // scrollY 700 also gives 1500, so the difference is 0 and onScrollBottom fires. The
            // bottom test runs first, so content exactly as tall as the view reports bottom at
            // scrollY 0, not top.
            if (Math.abs(contentHeightZoom - viewBottom) < 1.0f) { // 由于精度的问题
                mOnScrollChangeListener.onScrollBottom(l, t, oldl, oldt);

            } else if (getScrollY() == 0) { // 处于顶部
                mOnScrollChangeListener.onScrollTop(l, t, oldl, oldt);
            } else { // 其他
                mOnScrollChangeListener.onScrollMiddle(l, t, oldl, oldt);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getScrollY() <= 0) {
                //  按下时若处于顶部，则向下滚动1像素
                scrollTo(0, 1);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置滑动变化监听回调函数
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.mOnScrollChangeListener = listener;
    }

}
