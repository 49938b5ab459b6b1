/*
 * Connects one sub-fragment's list to the host page in two directions. The client half stores the
 * host's pull-down listener and the pager index, and relays pull events to that listener tagged
 * with the index. The container half registers the fragment's inner scroller with the host's outer
 * scroller. setOuterScroller on the client feeds both halves, and registration happens as soon as
 * both scrollers are known, whichever arrives first.
 */
package com.sina.wbsupergroup.card.supertopic;

import com.sina.wbsupergroup.card.supertopic.view.PagePullDownView;
import com.sina.wbsupergroup.card.supertopic.view.ProfileListView;
import com.sina.wbsupergroup.expose.biz.mhvp.InnerScroller;
import com.sina.wbsupergroup.expose.biz.mhvp.InnerScrollerContainer;
import com.sina.wbsupergroup.expose.biz.mhvp.OuterScroller;

public class ImmersiveSubFragmentDelegate  {

    private ImmersiveSubClient client = new ImmersiveSubClient();
    private ImmersiveSubInnerScrollerContainer innerScrollerContainer = new ImmersiveSubInnerScrollerContainer();

    public ImmersiveSubFragmentClient getClient() {
        return client;
    }

    private class ImmersiveSubClient implements ImmersiveSubFragmentClient{

        /**
         * Stays -1 until the host calls setOuterScroller, so events sent before that carry -1.
         */
        private int pagerIndex = -1;
        private PulldownListener pulldownListener;
        @Override
        public void setPulldownListener(PulldownListener listener) {
            pulldownListener = listener;
        }

        @Override
        public void setOuterScroller(OuterScroller outerScroller, int pagerIndex) {
            innerScrollerContainer.setOuterScroller(outerScroller, pagerIndex);
            this.pagerIndex = pagerIndex;
        }

        public void notifyPullRefresh() {
            // Events are dropped without notice while no listener is set.
            if (pulldownListener != null) {
                pulldownListener.onPullRefresh();
            }
        }

        public void notifyPullLoading(int requestY, int arrowDegree, boolean ready, boolean isRefreshing) {
            if (pulldownListener != null) {
                pulldownListener.onPullLoading(pagerIndex, requestY, arrowDegree, ready , isRefreshing);
            }
        }

        public void notifyUpdateLoading(int requestY, int arrowDegree, boolean ready, boolean isRefreshing) {
            if (pulldownListener != null) {
                pulldownListener.onUpdateLoading(pagerIndex, requestY, arrowDegree, ready, isRefreshing);
            }
        }

    }

    private class ImmersiveSubInnerScrollerContainer implements InnerScrollerContainer{

        private int pagerIndex;
        private OuterScroller outerScroller;
        private InnerScroller innerScroller;


        @Override
        public InnerScroller getInnerScroller() {
            return innerScroller;
        }

        public OuterScroller getOuterScroller() {
            return outerScroller;
        }

        public int getPagerIndex() {
            return pagerIndex;
        }

        public void setInnerScroller(InnerScroller innerScroller) {
            this.innerScroller = innerScroller;
            // Registers only when the outer scroller is already known; otherwise setOuterScroller
            // does the registration later.
            if (this.innerScroller != null && outerScroller != null) {
                this.innerScroller.register2Outer(outerScroller, pagerIndex);
            }
        }

        @Override
        public void setOuterScroller(OuterScroller outerScroller, int pagerIndex) {
            // Skips registration when the same scroller and index arrive again, so repeated calls
            // from the host register only once.
            if (this.outerScroller == outerScroller && this.pagerIndex == pagerIndex) {
                return;
            }
            this.outerScroller = outerScroller;
            this.pagerIndex = pagerIndex;
            if (this.innerScroller != null) {
                innerScroller.register2Outer(this.outerScroller, pagerIndex);
            }
        }

    }


    /**
     * Makes the list view the inner scroller and links it to the pull-down view; it needs inflated
     * views, so ImmersiveCardListFragment calls it from onViewCreated.
     */
    public void registerListview(ProfileListView listView, PagePullDownView pullDownView){
        listView.setReceiveView(pullDownView);
        innerScrollerContainer.setInnerScroller(listView);
    }




    /**
     * The pull-down view's height and arrow degree pass through unchanged; the client adds only
     * the pager index.
     */
    public void notifyPullLoading(int h ,int d, boolean ready, boolean isRefreshing) {
        client.notifyPullLoading(h, d, ready, isRefreshing);
    }


    public void notifyPullRefresh() {
        client.notifyPullRefresh();
    }

    public void notifyUpdateLoading(int h ,int d, boolean ready, boolean isRefreshing) {
        client.notifyUpdateLoading(h, d, ready, isRefreshing);
    }
}
