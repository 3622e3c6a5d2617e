// Stand-in for SmartRefreshLayout's footer interface (io.github.scwang90:refresh-layout-kernel, an AAR).
package com.scwang.smart.refresh.layout.api;

public interface RefreshFooter extends RefreshComponent {
}
