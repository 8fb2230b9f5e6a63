/*
 * Fragment that lists orders page by page in an EasyListView with pull-to-refresh and load-more,
 * built the same way as OrderFourFragment. Each gesture updates pageIndex and calls loadOrders on
 * the host activity with this fragment as the target. The host later calls showDatas, which
 * updates the orders list and adapter, chooses between the list and the no-data text, and closes
 * the refresh or load-more state. isTodayOrder, read from the arguments, picks the host type; the
 * isToday flag passed back picks TodayOrderAdapter or OrderAdapter.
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

public class OrderOneFragment extends BaseFragment{
    
    /**
     * Adapters are built over this very list, so clearing and adding to it here is what they
     * display after a notify.
     */
    private List<OrderEntity> orders = new ArrayList<OrderEntity>();
    private EasyListView order_list;
    private View view;
    /**
     * Starts at 1; refresh resets it, and load-more increments it before asking the host.
     */
    private int pageIndex=1;
    private int pageSize=10;
    private OrderAdapter orderAdapter;
    private TodayOrderAdapter todayOrderAdapter;
    private TextView no_datas;
    private boolean isTodayOrder =false;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Later calls reuse the cached view, keeping the loaded rows across view re-creation.
        if(view ==null){
            view = inflater.inflate(R.layout.order_one_fragment, container,false);
            order_list = (EasyListView)view.findViewById(R.id.order_list);
            no_datas = (TextView)view.findViewById(R.id.no_datas);
            no_datas.setVisibility(View.GONE);
            if (getArguments() != null) {
                // Stays false when the arguments or the key are absent.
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
        // Colors are ARGB ints with full alpha.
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
                // The host must match the flag: a TodayOrderActivity when it is true and an
                // OrderActivity when it is false, or the cast throws ClassCastException.
                if(isTodayOrder){
                    ((TodayOrderActivity)getActivity()).loadOrders(pageIndex,pageSize,OrderOneFragment.this);
                }else{
                    ((OrderActivity)getActivity()).loadOrders(pageIndex,pageSize,OrderOneFragment.this);
                }
            }
        });

        order_list.setOnLoadMoreStartListener(new EasyListView.OnStartListener(){
            @Override
            public void onStart() {
                // Incremented before the request, so the first load-more after a refresh asks for
                // page 2.
                pageIndex++;
                if(isTodayOrder){
                    ((TodayOrderActivity)getActivity()).loadOrders(pageIndex,pageSize,OrderOneFragment.this);
                }else{
                    ((OrderActivity)getActivity()).loadOrders(pageIndex,pageSize,OrderOneFragment.this);
                }
            }
        });
    }
    
    @Override
    public void showDatas(final List<OrderEntity> list,boolean isToday,boolean isNextPage){
        if(!isNextPage) pageIndex=1; // a first page loaded by the host (tab or filter change) restarts the paging
        if (list != null&& list.size()>0) {
            if(isToday){
                // A first page clears the old rows and binds a fresh adapter; a later page only
                // appends and notifies the adapter bound by an earlier first page of the same
                // kind.
                if(!isNextPage){
                    //先清空旧数据
                    if(orders!=null && orders.size()>0){
                        orders.clear();
                    }
                    orders.addAll(list);
                    todayOrderAdapter = new TodayOrderAdapter(orders,getActivity());
                    order_list.setAdapter(todayOrderAdapter);
                }else{
                    orders.addAll(list);
                    todayOrderAdapter.notifyDataSetChanged();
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
                    // The new adapter is notified once more right after binding; the today branch
                    // binds without this extra call.
                    orderAdapter.notifyDataSetChanged();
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
            // An empty reply hides the list only for a first page; an empty later page keeps the
            // existing rows visible.
            if(!isNextPage){
                order_list.setVisibility(View.GONE);
                no_datas.setVisibility(View.VISIBLE);
            }
        }
        // pageIndex is 1 after a refresh or any first page from the host, so that path ends the
        // refresh; otherwise the load-more footer is ended.
        if(pageIndex ==1){
            order_list.setRefreshSuccess();
            // Example: a first page of 10 rows reaches pageSize, so the list is asked to start
            // loading more; 6 rows means no further page is requested.
            if(list!=null && list.size()>=pageSize){
                order_list.startLoadMore();
            }
        }else{
            order_list.setLoadMoreSuccess();
        }
       
    }
}
