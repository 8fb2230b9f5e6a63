package com.melvono.cook.aunt.fragment;

/**
 * 第二个状态页 (已完成), 与 OrderOneFragment 相同的分页列表
 */
public class OrderTwoFragment extends OrderOneFragment {
}
