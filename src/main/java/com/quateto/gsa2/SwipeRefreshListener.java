package com.quateto.gsa2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Shared refresh listener. Action 0 refreshes the dashboard reports screen, and every other value
 * treats the activity as an EkycConsumerList.
 */
public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int action;
    public final AppCompatActivity activity;
    public final SwipeRefreshLayout refreshLayout;

    public SwipeRefreshListener(AppCompatActivity activity, SwipeRefreshLayout refreshLayout, int action) {
        this.action = action;
        this.activity = activity;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void onRefresh() {
        // If the activity does not match the action, the cast fails with ClassCastException only
        // when a refresh happens.
        switch (action) {
            case 0:
                DashboardReportsActivity.refreshDashboard((DashboardReportsActivity) activity, refreshLayout);
                break;
            default:
                EkycConsumerList.refreshFromSwipe((EkycConsumerList) activity, refreshLayout);
                break;
        }
    }
}
