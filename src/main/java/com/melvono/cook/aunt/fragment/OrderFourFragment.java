/*
 * Fragment that shows a paged list of orders with pull-to-refresh and load-more. The refresh and
 * load-more listeners set pageIndex and ask the host activity to load that page, passing this
 * fragment along. The host replies by calling showDatas, which fills the shared orders list, binds
 * or refreshes an adapter, toggles the empty-state text and ends the list's refresh or load-more
 * state. The isTodayOrder argument picks which host type is asked, and the isToday flag of each
 * reply picks the adapter.
 */
package com.melvono.cook.aunt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.activity.OrderActivity;
import com.melvono.cook.aunt.activity.TodayOrderActivity;
import com.melvono.cook.aunt.adapter.OrderAdapter;
import com.melvono.cook.aunt.adapter.TodayOrderAdapter;
import com.melvono.cook.aunt.domain.OrderEntity;
import com.melvono.cook.aunt.weight.listview.EasyListView;
import com.melvono.cook.aunt.weight.listview.SimpleFooter;
import com.melvono.cook.aunt.weight.listview.SimpleHeader;

import java.util.ArrayList;
import java.util.List;

public class OrderFourFragment extends BaseFragment{
    
    /**
     * Single backing list shared with whichever adapter is bound; it is cleared and refilled in
     * place so the adapter keeps pointing at it.
     */
    private List<OrderEntity> orders = new ArrayList<OrderEntity>();
    private EasyListView order_list;
    private View view;
    /**
     * 1-based page number: refresh sets it to 1 and each load-more adds 1 before the request is
     * sent.
     */
    private int pageIndex=1;
    /**
     * Page size sent with every request; a first page holding at least this many rows is taken as
     * a sign that more may follow.
     */
    private int pageSize=10;
    private  OrderAdapter orderAdapter ;
    private  TodayOrderAdapter todayAdapter;
    private TextView no_datas;
    private boolean isTodayOrder =false;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated view is cached in a field, so when the fragment's view is created again the
        // same view and its loaded rows are reused instead of inflated anew.
        if(view ==null){
            view = inflater.inflate(R.layout.order_one_fragment, container,false);
            order_list = (EasyListView)view.findViewById(R.id.order_list);
            no_datas = (TextView)view.findViewById(R.id.no_datas);
            no_datas.setVisibility(View.GONE);
            if (getArguments() != null) {
                // Missing arguments leave the flag false, so the host must then be an
                // OrderActivity.
                isTodayOrder = getArguments().getBoolean("isTodayOrder");
            }
        }else{
            super.onResumeView(view);
        }
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        order_list.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(0xff33bbee);
        order_list.setFootable(footer);
        
        order_list.setItemAnimForTopIn(R.anim.topitem_in);
        order_list.setItemAnimForBottomIn(R.anim.bottomitem_in);
        
        order_list.setOnRefreshStartListener(new EasyListView.OnStartListener(){
            @Override
            public void onStart() {
                pageIndex=1;
                // The cast requires the host to be a TodayOrderActivity when isTodayOrder is set
                // and an OrderActivity otherwise; any other host type throws ClassCastException.
                if(isTodayOrder){
                    ((TodayOrderActivity)getActivity()).loadOrders(pageIndex,pageSize,OrderFourFragment.this);
                }else{
                    ((OrderActivity)getActivity()).loadOrders(pageIndex,pageSize,OrderFourFragment.this);
                }
            }
        });

        order_list.setOnLoadMoreStartListener(new EasyListView.OnStartListener(){
            @Override
            public void onStart() {
                pageIndex++;
                if(isTodayOrder){
                    ((TodayOrderActivity)getActivity()).loadOrders(pageIndex,pageSize,OrderFourFragment.this);
                }else{
                    ((OrderActivity)getActivity()).loadOrders(pageIndex,pageSize,OrderFourFragment.this);
                }
            }
        });
    }
    
    @Override
    public void showDatas(final List<OrderEntity> list,boolean isToday,boolean isNextPage){
        if(!isNextPage) pageIndex=1; // a first page loaded by the host (tab or filter change) restarts the paging
        if (list != null&& list.size()>0) {
            if(isToday){
                // A first page replaces the rows and binds a new adapter; a later page appends and
                // relies on the adapter made by an earlier first page with the same isToday value.
                if(!isNextPage){
                    //先清空旧数据
                    if(orders!=null && orders.size()>0){
                        orders.clear();
                    }
                    orders.addAll(list);
                    todayAdapter = new TodayOrderAdapter(orders,getActivity());
                    order_list.setAdapter(todayAdapter);
                }else{
                    orders.addAll(list);
                    todayAdapter.notifyDataSetChanged();
                }
            }else{
                if(!isNextPage){
                    //先清空旧数据
                    if(orders!=null && orders.size()>0){
                        orders.clear();
                    }
                    orders.addAll(list);
                    orderAdapter = new OrderAdapter(orders,getActivity());
                    order_list.setAdapter(orderAdapter);
                }else{
                    orders.addAll(list);
                    orderAdapter.notifyDataSetChanged();
                }
            }
        }
        
        if (list != null&& list.size()>0) {
            order_list.setVisibility(View.VISIBLE);
            no_datas.setVisibility(View.GONE);
        }else{
            // An empty later page leaves the rows already shown; only an empty first page swaps in
            // the no-data text.
            if(!isNextPage){
                order_list.setVisibility(View.GONE);
                no_datas.setVisibility(View.VISIBLE);
            }
        }
        if(pageIndex ==1){
            order_list.setRefreshSuccess();
            // Example: a first page of 10 rows meets pageSize and asks the list to start loading
            // more; a first page of 7 does not.
            if(list!=null && list.size()>=pageSize){
                order_list.startLoadMore();
            }
        }else{
            order_list.setLoadMoreSuccess();
        }
       
    }
    
}
