/*
 * Shows a centered custom toast about a combined gift, inflating one layout that holds two
 * alternative content views and choosing between them by type. For type 1 the tip sentence is
 * built as HTML by buildTipHtml and rendered into tv_tip2 with Html.fromHtml; type 2 shows the
 * second view as laid out.
 */
package com.selterel.livecore.gift;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selterel.livecore.R;

public class GatherTipToast {

    /**
     * Type= 1		显示点亮数量提示：
     * 本房间当天所有用户赠送{礼物名称}达到{点亮数量}个(已赠送{已赠送数量}个)才可点亮并赠送此聚合礼物。
     * Type= 2		显示第二个提示布局
     *
     * @param type      类型
     * @param targetNum 点亮数量
     * @param sendNum   已赠送数量
     */
    public static void showGatherTip(Context context, int type, String giftName, int targetNum
            , int sendNum, int duration) {

        // 设置自定义的布局文件
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_gather_tip, null);

        // Exactly one of the two content views is left visible, so the toast never shows both tips
        // at once.
        if (type == 1) {
            layout.findViewById(R.id.contentView1).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.contentView2).setVisibility(View.GONE);
            TextView tv = (TextView) layout.findViewById(R.id.tv_tip2);
            tv.setText(Html.fromHtml(buildTipHtml(giftName, targetNum, sendNum)));
        } else if (type == 2) {
            layout.findViewById(R.id.contentView1).setVisibility(View.GONE);
            layout.findViewById(R.id.contentView2).setVisibility(View.VISIBLE);
        } else {
            // Any type other than 1 or 2 returns before a Toast is created, so nothing is shown at
            // all.
            return;
        }

        Toast toast = new Toast(context);
        // 设置Toast居中显示
        toast.setGravity(Gravity.CENTER, 0, 0);
        // 设置显示的View对象
        toast.setView(layout);
        // 设置显示的时长
        toast.setDuration(duration);

        toast.show();
    }

    /**
     * 本房间当天所有用户赠送{礼物名称}达到{点亮数量}个(已赠送{已赠送数量}个)才可点亮并赠送此聚合礼物。
     *
     * @param name      礼物名称
     * @param targetNum 点亮数量
     * @param sendNum   已赠送个数
     */
    private static String buildTipHtml(String name, int targetNum, int sendNum) {

        StringBuilder builder = new StringBuilder();
        String s1 = "本房间当天所有用户赠送";
        String s2 = "达到";
        String s3 = "才可点亮并赠送此聚合礼物。";

        // Each of the three values is wrapped in an orange font tag; for name A, target 10 and
        // sent 3 the middle reads 达到<font color='#ff7e00'>10</font>个(已赠送<font
        // color='#ff7e00'>3</font>个).
        builder.append(s1).append("<font color='#ff7e00'>").append(name).append("</font>")
                .append(s2).append("<font color='#ff7e00'>").append(targetNum).append("</font>")
                .append("个(已赠送").append("<font color='#ff7e00'>").append(sendNum).append("</font>").append("个)")
                .append(s3);

        return builder.toString();
    }

}
