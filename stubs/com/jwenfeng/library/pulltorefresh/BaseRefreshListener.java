// Stand-in for the jwenfeng pull-to-refresh BaseRefreshListener (not on Maven Central): what PullToRefreshLayout calls when the user pulls.
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {

    /** The content was pulled down from its top. */
    void refresh();

    /** The content was pulled up from its bottom. */
    void loadMore();
}
