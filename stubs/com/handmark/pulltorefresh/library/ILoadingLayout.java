// Stand-in for Android-PullToRefresh (ILoadingLayout): the texts the pull header/footer shows while pulled, ready to release, refreshing.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);
}
