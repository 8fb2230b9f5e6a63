package com.melvono.cook.aunt.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.melvono.cook.aunt.domain.OrderEntity;

import java.util.List;

/**
 * 订单列表 fragment 的基类, 宿主 activity 通过 showDatas 送回每一页数据
 */
public abstract class BaseFragment extends Fragment {

    public abstract void showDatas(List<OrderEntity> list, boolean isToday, boolean isNextPage);

    /**
     * 保留的 view 再次返回前, 先从原来的父容器中移除
     */
    protected void onResumeView(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }
}
