package com.elterel.base.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.elterel.base.R;
import com.elterel.base.net.params.sample.BaseRequestSimplify;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.net.request.PageParams;
import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseCallback;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * 下拉刷新、滑到底部加载下一页的列表。
 * launchRequest()发送initPageRequest()：isTOP为true时取第一页，否则取下一页；
 * 应答(本类作为ResponseCallback)为第一页时交给onRefresh，否则交给onPageUpdate，之后isTOP恢复为true。
 */
public abstract class SwipeRefreshFragment extends RecyclerViewFragment implements ResponseCallback {

    // 每页条数
    private static final int PAGE_SIZE = 20;

    // true：请求第一页(刷新)；false：请求下一页
    protected boolean isTOP = true;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    // 最近一次请求的页码
    private int mCurrentPage = 0;
    // 总记录数，-1为未知
    private int mTotal = -1;
    // 请求进行中
    private boolean isLoading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.base_fragment_swipe_refresh;
    }

    @Override
    protected void initView() {
        super.initView();
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.base_swipe_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isTOP = true;
                launchRequest();
            }
        });
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 向下滑到底部且还有下一页时加载下一页
                if (dy > 0 && !recyclerView.canScrollVertically(1) && !isLoading
                        && (mTotal < 0 || mCurrentPage * PAGE_SIZE < mTotal)) {
                    isTOP = false;
                    launchRequest();
                }
            }
        });
    }

    /**
     * 按isTOP设置页码后发送分页请求
     */
    protected void launchRequest() {
        BaseRequest request = initPageRequest();
        mCurrentPage = isTOP ? 1 : mCurrentPage + 1;
        if (request instanceof PageParams) {
            ((PageParams) request).setCurrentPage(mCurrentPage, PAGE_SIZE);
        } else if (request instanceof BaseRequestSimplify) {
            ((BaseRequestSimplify) request).setCurrentPage(mCurrentPage, PAGE_SIZE);
        }
        isLoading = true;
        doRequest(request, getPageCallback());
    }

    @Override
    public void onResponseSuccess(Response response) {
        Object body = response.body();
        if (body instanceof PageTotalParams) {
            mTotal = Integer.parseInt(((PageTotalParams) body).getPageTotal());
        }
        if (isTOP) {
            onRefresh(body);
        } else {
            onPageUpdate(body);
        }
        isTOP = true;
        refreshAnimationStop();
    }

    @Override
    public void onResponseFailure(String errorCode, String errorMsg) {
        // 下一页没有取到，下次仍取这一页
        if (!isTOP) {
            mCurrentPage--;
        }
        isTOP = true;
        refreshAnimationStop();
    }

    /**
     * 停止下拉刷新动画，结束本次请求
     */
    protected void refreshAnimationStop() {
        mSwipeRefreshLayout.setRefreshing(false);
        isLoading = false;
    }

    /**
     * 第一页的应答
     */
    protected void onRefresh(Object resp) {
    }

    /**
     * 下一页的应答
     */
    protected void onPageUpdate(Object resp) {
    }

    /**
     * @return 分页请求，页码由launchRequest设置
     */
    protected abstract BaseRequest initPageRequest();

    /**
     * @return 分页请求的回调，应答须交回本类的ResponseCallback方法(或自行处理并调用refreshAnimationStop)
     */
    protected abstract Callback getPageCallback();

    public abstract void doRequest(BaseRequest req, Callback callback);

    /**
     * @return 列表缓存的key
     */
    public abstract String getCacheKey();
}
