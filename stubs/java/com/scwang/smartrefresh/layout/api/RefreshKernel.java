// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): small working replacement, called members only.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
