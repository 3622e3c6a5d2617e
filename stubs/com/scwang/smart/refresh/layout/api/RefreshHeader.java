// Stand-in for SmartRefreshLayout's header interface (io.github.scwang90:refresh-layout-kernel, an AAR).
package com.scwang.smart.refresh.layout.api;

public interface RefreshHeader extends RefreshComponent {
}
