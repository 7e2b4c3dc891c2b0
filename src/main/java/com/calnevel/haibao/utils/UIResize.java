/*
 * Converts sizes and margins given in design-image units into pixel values and writes them into a
 * view's existing layout params. Each method reads view.getLayoutParams() and casts it to the
 * LinearLayout, RelativeLayout or FrameLayout variant its name gives. It then sets width, height
 * and/or the four margins and calls setLayoutParams so the view picks up the change. Sizes pass
 * through AdapterUtils.getImageWidth or getImageHeight with a rate from SPHelper, while margins
 * are multiplied by a rate directly. The variants differ only in whether each field uses
 * SPHelper.getScaleRate or getScaleRate_W, and the combined overloads at the end run a size method
 * followed by a margin method.
 */
package com.calnevel.haibao.utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class UIResize {


    /**
     * Multiplies by SPHelper.getScaleRate() and truncates toward zero through the int cast; for
     * example 5 at a rate of 0.75 gives 3.75, returned as 3, and 100 at 1.5 gives 150.
     */
    public static int reSizeValue(int pix) {

        return (int) (pix * SPHelper.getScaleRate());
    }

        /**
         * 尺寸自适应
         * 其他没有独立封装的均可用此方法得到效果
         *
         * @param view 需要自适应的组件
         * @param w 设计图中该组件的宽度
         */
        public static void setLinearResizeUINew(View view, int w) {
            // The cast only succeeds when the view's params are LinearLayout.LayoutParams,
            // normally because its parent is a LinearLayout; otherwise it throws
            // ClassCastException, and a view with no params yet yields null here and a
            // NullPointerException on the next line. The same holds for the cast in every method
            // below.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Width and height both come from the single w, so the view ends up square.
            lp.width=lp.height= (int) AdapterUtils.getImageWidth(SPHelper.getScaleRate(),w);
            view.setLayoutParams(lp);
        }
        /**
         * Same square sizing as setLinearResizeUINew, for a child of a RelativeLayout: w sets both
         * sides.
         */
        public static void setRelativeResizeUINew(View view, int w) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            lp.width=lp.height= (int) AdapterUtils.getImageWidth(SPHelper.getScaleRate(),w);
            view.setLayoutParams(lp);
        }



    /**
     * 尺寸自适应
     *
     * @param view 需要自适应的组件
     * @param w 设计图中该组件的宽度
     */
    public static void setLinearResizeUI(View view, int w, int h)
    {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        // The width uses getScaleRate_W and the height uses getScaleRate, so the two sides scale
        // by different rates whenever those rates differ.
        lp.width=(int) AdapterUtils.getImageWidth(SPHelper.getScaleRate_W(),w);
        lp.height=(int) AdapterUtils.getImageHeight(SPHelper.getScaleRate(),h);
        view.setLayoutParams(lp);
    }
    /**
     * Like setLinearResizeUI(view, w, h), except both sides use getScaleRate_W, so width and
     * height scale by the same rate.
     */
    public static void setLinearResizeUINew2(View view, int w, int h)
    {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.width=(int) AdapterUtils.getImageWidth(SPHelper.getScaleRate_W(),w);
        lp.height=(int) AdapterUtils.getImageHeight(SPHelper.getScaleRate_W(),h);
        view.setLayoutParams(lp);
    }
    /**
     * Builds a square from w at the getScaleRate_W rate; the parameters after w are margins in
     * top, bottom, left, right order.
     */
    public static void setFrameResizeUINew2(View view,int w, int top, int bottom,int left ,int right)
    {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.width=lp.height= (int) AdapterUtils.getImageWidth(SPHelper.getScaleRate_W(),w);

        // Horizontal margins use getScaleRate_W and vertical ones use getScaleRate; for example
        // left 20 at a rate of 1.5 becomes 30 pixels.
        lp.leftMargin = (int) (left * SPHelper.getScaleRate_W());
        lp.rightMargin = (int) (right * SPHelper.getScaleRate_W());
        lp.topMargin = (int) (top * SPHelper.getScaleRate());
        lp.bottomMargin = (int) (bottom * SPHelper.getScaleRate());

        view.setLayoutParams(lp);
    }

    /**
     * Width and height both use getScaleRate_W, and the margins split their rates as in
     * setFrameResizeUINew2.
     */
    public static void setFrameResizeUINew3(View view,int w,int h, int top, int bottom,int left ,int right)
    {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.width=(int) AdapterUtils.getImageWidth(SPHelper.getScaleRate_W(),w);
        lp.height=(int) AdapterUtils.getImageWidth(SPHelper.getScaleRate_W(),h);

        lp.leftMargin = (int) (left * SPHelper.getScaleRate_W());
        lp.rightMargin = (int) (right * SPHelper.getScaleRate_W());
        lp.topMargin = (int) (top * SPHelper.getScaleRate());
        lp.bottomMargin = (int) (bottom * SPHelper.getScaleRate());

        view.setLayoutParams(lp);
    }

    /**
     * Width uses getScaleRate_W and height uses getScaleRate; this is also the size step of both
     * 7-argument RelativeLayout overloads further down.
     */
    public static void setRelativeResizeUI(View view,int w, int h)
    {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width=(int) AdapterUtils.getImageWidth(SPHelper.getScaleRate_W(),w);
        lp.height=(int) AdapterUtils.getImageHeight(SPHelper.getScaleRate(),h);
        view.setLayoutParams(lp);
    }
    /**
     * Both sides use getScaleRate only.
     */
    public static void setRelativeResizeUINew2(View view,int w, int h)
    {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width=(int) AdapterUtils.getImageWidth(SPHelper.getScaleRate(),w);
        lp.height=(int) AdapterUtils.getImageHeight(SPHelper.getScaleRate(),h);
        view.setLayoutParams(lp);
    }
    /**
     * Both sides use getScaleRate_W; the 7-argument overload of the same name also sets margins at
     * that rate.
     */
    public static void setRelativeResizeUINew3(View view,int w, int h)
    {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width=(int) AdapterUtils.getImageWidth(SPHelper.getScaleRate_W(),w);
        lp.height=(int) AdapterUtils.getImageHeight(SPHelper.getScaleRate_W(),h);
        view.setLayoutParams(lp);
    }
    /**
     * Every value, size and all four margins alike, uses getScaleRate_W, so the whole box scales
     * by one rate.
     */
    public static void setRelativeResizeUINew3(View view,int w, int h, int top, int bottom,int left ,int right )
    {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width=(int) AdapterUtils.getImageWidth(SPHelper.getScaleRate_W(),w);
        lp.height=(int) AdapterUtils.getImageHeight(SPHelper.getScaleRate_W(),h);

        lp.leftMargin = (int) (left * SPHelper.getScaleRate_W());
        lp.rightMargin = (int) (right * SPHelper.getScaleRate_W());
        lp.topMargin = (int) (top * SPHelper.getScaleRate_W());
        lp.bottomMargin = (int) (bottom * SPHelper.getScaleRate_W());
        view.setLayoutParams(lp);
    }
    /**
     * Here the four ints are margins only, and both sides take a fixed design size of 72. Java
     * picks the overload by argument count, so a call with four ints lands here, while a call with
     * two sets width and height instead.
     */
    public static void setRelativeResizeUI(View view,int top, int bottom,int left ,int right)
    {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width=lp.height= (int) AdapterUtils.getImageHeight(SPHelper.getScaleRate(),72);

        lp.leftMargin = (int) (left * SPHelper.getScaleRate());
        lp.rightMargin = (int) (right * SPHelper.getScaleRate());
        lp.topMargin = (int) (top * SPHelper.getScaleRate());
        lp.bottomMargin = (int) (bottom * SPHelper.getScaleRate());

        view.setLayoutParams(lp);
    }
    /**
     * Same as the four-margin setRelativeResizeUI, but with a fixed design size of 78.
     */
    public static void setRelativeResizeUI2(View view,int top, int bottom, int left, int right)
    {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width=lp.height= (int) AdapterUtils.getImageHeight(SPHelper.getScaleRate(),78);

        lp.leftMargin = (int) (left * SPHelper.getScaleRate());
        lp.rightMargin = (int) (right * SPHelper.getScaleRate());
        lp.topMargin = (int) (top * SPHelper.getScaleRate());
        lp.bottomMargin = (int) (bottom * SPHelper.getScaleRate());

        view.setLayoutParams(lp);
    }
    /**
     * The parameter order is left, bottom, top, right, unlike the top, bottom, left, right order
     * of the other margin methods here. The size is fixed at 144 wide and 164 high in design
     * units.
     */
    public static void setRelativeResizeUI4(View view,int left, int bottom, int top,int right )
    {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width= (int) AdapterUtils.getImageWidth(SPHelper.getScaleRate_W(),144);
        lp.height= (int) AdapterUtils.getImageHeight(SPHelper.getScaleRate(),164);

        lp.leftMargin = (int) (left * SPHelper.getScaleRate_W());
        lp.rightMargin = (int) (right * SPHelper.getScaleRate());
        lp.topMargin = (int) (top * SPHelper.getScaleRate());
        lp.bottomMargin = (int) (bottom * SPHelper.getScaleRate());

        view.setLayoutParams(lp);
        // The applied values are printed to standard output; the printing has no effect on layout.
        System.out.println("lp.width >>"+lp.width);
        System.out.println("lp.height >>"+lp.height);
        System.out.println("left>>"+left);
        System.out.println("top>>>"+top);
        System.out.println("lp.leftMargin >>"+lp.leftMargin);
        System.out.println("lp.topMargin >>"+lp.topMargin);
    }
    /**
     * Takes margins only, with a fixed square design size of 72; it is told apart from
     * setLinearResizeUI(view, w, h) by argument count.
     */
    public static void setLinearResizeUI(View view,int top, int bottom,int left ,int right)
    {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.width=lp.height= (int) AdapterUtils.getImageHeight(SPHelper.getScaleRate(),72);

        lp.leftMargin = left;
        lp.rightMargin = (int) (right * SPHelper.getScaleRate());
        lp.topMargin = (int) (top * SPHelper.getScaleRate());
        lp.bottomMargin = (int) (bottom * SPHelper.getScaleRate());

        view.setLayoutParams(lp);
    }
    /**
     * Same as the four-margin setLinearResizeUI, but with a fixed design size of 78.
     */
    public static void setLinearResizeUI2(View view,int top, int bottom,int left,int right)
    {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.width=lp.height= (int) AdapterUtils.getImageHeight(SPHelper.getScaleRate(),78);

        lp.leftMargin = left;
        lp.rightMargin = (int) (right * SPHelper.getScaleRate());
        lp.topMargin = (int) (top * SPHelper.getScaleRate());
        lp.bottomMargin = (int) (bottom * SPHelper.getScaleRate());

        view.setLayoutParams(lp);
    }

    /**
     * Same body as setLinearResizeUINew2: both sides use getScaleRate_W.
     */
    public static void setLinearResizeUINew3(View view,int w,int h)
    {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.width=(int) AdapterUtils.getImageWidth(SPHelper.getScaleRate_W(),w);
        lp.height=(int) AdapterUtils.getImageHeight(SPHelper.getScaleRate_W(),h);
        view.setLayoutParams(lp);
    }

    /**
     * Every value uses getScaleRate_W, margins included.
     */
    public static void setLinearResizeUINew3(View view,int w,int h ,int top, int bottom,int left ,int right)
    {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.width=(int) AdapterUtils.getImageWidth(SPHelper.getScaleRate_W(),w);
        lp.height=(int) AdapterUtils.getImageHeight(SPHelper.getScaleRate_W(),h);

        lp.leftMargin = (int) (left * SPHelper.getScaleRate_W());
        lp.rightMargin = (int) (right * SPHelper.getScaleRate_W());
        lp.topMargin = (int) (top * SPHelper.getScaleRate_W());
        lp.bottomMargin = (int) (bottom * SPHelper.getScaleRate_W());

        view.setLayoutParams(lp);
    }

    /**
     * Builds a fixed square of 15 design units from getScaleRate; left and right margins use
     * getScaleRate_W, and top and bottom use getScaleRate.
     */
    public static void setRelativeResizeUI3(View view,int top, int bottom,int left ,int right)
    {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width=lp.height= (int) AdapterUtils.getImageHeight(SPHelper.getScaleRate(),15);

        lp.leftMargin = (int) (left * SPHelper.getScaleRate_W());
        lp.rightMargin = (int) (right * SPHelper.getScaleRate_W());
        lp.topMargin = (int) (top * SPHelper.getScaleRate());
        lp.bottomMargin = (int) (bottom * SPHelper.getScaleRate());

        view.setLayoutParams(lp);
    }

    /**
     * Takes margins only, with a fixed square of 72 design units; all four margins use
     * getScaleRate.
     */
    public static void setFrameResizeUI(View view,int top, int bottom,int left ,int right)
    {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.width=lp.height= (int) AdapterUtils.getImageHeight(SPHelper.getScaleRate(),72);

        lp.leftMargin = (int) (left * SPHelper.getScaleRate());
        lp.rightMargin = (int) (right * SPHelper.getScaleRate());
        lp.topMargin = (int) (top * SPHelper.getScaleRate());
        lp.bottomMargin = (int) (bottom * SPHelper.getScaleRate());

        view.setLayoutParams(lp);
    }

    /**
     * Width uses getScaleRate_W and height uses getScaleRate; this is the size step of the
     * 7-argument FrameLayout overload.
     */
    public static void setFrameResizeUI(View view,int w, int h)
    {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.width=(int) AdapterUtils.getImageWidth(SPHelper.getScaleRate_W(),w);
        lp.height=(int) AdapterUtils.getImageHeight(SPHelper.getScaleRate(),h);
        view.setLayoutParams(lp);
    }

    /**
     * 设置距离
     *
     */
    public static void setLinearUIMargin(View view,int top, int bottom,int left,int right)
    {
        // All four margins use getScaleRate; width and height are left alone, so a size set
        // earlier is kept.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.leftMargin = (int) (left * SPHelper.getScaleRate());
        lp.rightMargin = (int) (right * SPHelper.getScaleRate());
        lp.topMargin = (int) (top * SPHelper.getScaleRate());
        lp.bottomMargin = (int) (bottom * SPHelper.getScaleRate());
        view.setLayoutParams(lp);
    }
    public static void setLinearUIMargin2(View view,int top, int bottom,int left,int right)
    {
        // Same as setLinearUIMargin, except every margin uses getScaleRate_W.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.leftMargin = (int) (left * SPHelper.getScaleRate_W());
        lp.rightMargin = (int) (right * SPHelper.getScaleRate_W());
        lp.topMargin = (int) (top * SPHelper.getScaleRate_W());
        lp.bottomMargin = (int) (bottom * SPHelper.getScaleRate_W());
        view.setLayoutParams(lp);
    }

    /**
     * 设置距离
     *
     */
    public static void setRelativeUIMargin(View view,int top, int bottom,int left,int right)
    {
        // Every margin uses getScaleRate_W, the vertical ones included; setRelativeUIMargin2
        // differs only by using getScaleRate for top and bottom.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.leftMargin = (int) (left * SPHelper.getScaleRate_W());
        lp.rightMargin = (int) (right * SPHelper.getScaleRate_W());
        lp.topMargin = (int) (top * SPHelper.getScaleRate_W());
        lp.bottomMargin = (int) (bottom * SPHelper.getScaleRate_W());
        view.setLayoutParams(lp);
    }
    /**
     * 设置距离
     *
     */
    public static void setRelativeUIMargin2(View view,int top, int bottom,int left,int right)
    {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.leftMargin = (int) (left * SPHelper.getScaleRate_W());
        lp.rightMargin = (int) (right * SPHelper.getScaleRate_W());
        lp.topMargin = (int) (top * SPHelper.getScaleRate());
        lp.bottomMargin = (int) (bottom * SPHelper.getScaleRate());
        view.setLayoutParams(lp);
    }
    /**
     * 设置距离
     *
     */
    public static void setFrameUIMargin(View view,int top, int bottom,int left,int right)
    {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        // All four margins use getScaleRate.
        lp.leftMargin = (int) (left * SPHelper.getScaleRate());
        lp.rightMargin = (int) (right * SPHelper.getScaleRate());
        lp.topMargin = (int) (top * SPHelper.getScaleRate());
        lp.bottomMargin = (int) (bottom * SPHelper.getScaleRate());
        view.setLayoutParams(lp);
    }

    /**
     * Linear layout复合工具
     * 尺寸和位置 二合一
     *
     */
    public static void setLinearResizeUI(View view,int w, int h, int top, int bottom,int left,int right)
    {
        // Sets the size first, then the margins; the margin step reads the params back and assigns
        // only margins, so the width and height from the first call remain. Each step calls
        // setLayoutParams on its own, so the view is updated twice.
        setLinearResizeUI(view, w, h);
        setLinearUIMargin(view, top, bottom, left, right);
    }
    public static void setRelativeResizeUI(View view,int w, int h, int top, int bottom,int left,int right)
    {
        // Sizes the view through setRelativeResizeUI(view, w, h), then sets margins through
        // setRelativeUIMargin, all four at getScaleRate_W.
        setRelativeResizeUI(view, w, h);
        setRelativeUIMargin(view, top, bottom, left, right);
    }
    public static void setRelativeResizeUI4(View view,int w, int h, int top, int bottom,int left,int right )
    {
        // Uses the same size step as the overload above, but takes its margins from
        // setRelativeUIMargin2, which scales top and bottom by getScaleRate. Unlike in the
        // 5-argument setRelativeResizeUI4, these margins come in top, bottom, left, right order.
        setRelativeResizeUI(view, w, h);
        setRelativeUIMargin2(view, top, bottom, left, right);
    }

    public static void setFrameResizeUI(View view,int w, int h, int top, int bottom,int left,int right)
    {
        // Sizes the view through setFrameResizeUI(view, w, h), then sets all margins at
        // getScaleRate through setFrameUIMargin.
        setFrameResizeUI(view, w, h);
        setFrameUIMargin(view, top, bottom, left, right);
    }

}
