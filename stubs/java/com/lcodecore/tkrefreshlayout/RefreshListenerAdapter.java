// Small stand-in for the TwinklingRefreshLayout library, written for this app.
package com.lcodecore.tkrefreshlayout;

/**
 * Receives the pull-to-refresh of a TwinklingRefreshLayout; override onRefresh.
 */
public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }
}
