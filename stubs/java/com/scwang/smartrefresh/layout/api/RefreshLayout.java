/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (not served by a registry).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
