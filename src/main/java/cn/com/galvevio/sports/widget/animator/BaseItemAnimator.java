/*
 * RecyclerView calls the animate* methods to queue holders into four pending lists.
 * runPendingAnimations then starts them all at once with staggered delays: removals at 0, moves
 * and changes after the remove duration, and additions after moves and changes as well. Each
 * started holder stays in mRunning until its animator ends, and the end that leaves everything
 * empty reports that all animations are finished. endAnimation and endAnimations cut queued work
 * short, restoring views through the subclass hooks and reporting each holder finished so
 * RecyclerView is not left waiting on it.
 */
package cn.com.galvevio.sports.widget.animator;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator whose subclasses say only how items look: the start state of an added item or
 * the new holder of a change (*Init), the animation towards the end state (set*Animation), and the
 * reset once an animation ends or is cancelled (*End, addAnimationCancel). Removals run first, then
 * moves and changes, then additions; moves slide items from their old place.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    private final List<RecyclerView.ViewHolder> mPendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> mPendingAdditions = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> mPendingMoves = new ArrayList<>();
    /**
     * Each entry pairs the old holder (index 0) with the new one (index 1). A slot is set to null
     * once that holder is finished, and the pair leaves the list when both slots are null.
     */
    private final List<RecyclerView.ViewHolder[]> mPendingChanges = new ArrayList<>();
    /**
     * Holders whose animators have been started and not yet ended; isRunning stays true while any
     * remain.
     */
    private final List<RecyclerView.ViewHolder> mRunning = new ArrayList<>();

    /**
     * The animator arrives with the add duration and the start delay already set, and a subclass
     * may replace the duration.
     */
    public abstract void setAddAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator);

    public abstract void setRemoveAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator);

    public abstract void setNewChangeAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator);

    public abstract void setOldChangeAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator);

    public void addAnimationInit(RecyclerView.ViewHolder holder) {
    }

    public void addAnimationCancel(RecyclerView.ViewHolder holder) {
    }

    public void removeAnimationEnd(RecyclerView.ViewHolder holder) {
    }

    public void newChangeAnimationInit(RecyclerView.ViewHolder holder) {
    }

    public void newChangeAnimationEnd(RecyclerView.ViewHolder holder) {
    }

    public void oldChangeAnimationEnd(RecyclerView.ViewHolder holder) {
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Any animation still on this holder is finished first, so its view starts from a settled
        // state.
        endAnimation(holder);
        mPendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        addAnimationInit(holder);
        mPendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // The current translation is folded into the start so an item caught mid-move starts from
        // where it is drawn. It is read before endAnimation, which resets the translation of a
        // queued move to 0.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        // Nothing to animate, so the move is reported finished at once, and false tells
        // RecyclerView that nothing was queued.
        if (fromX == toX && fromY == toY) {
            dispatchMoveFinished(holder);
            return false;
        }
        // The view is shifted back to its old place and later animated to translation 0. For
        // example, moving from x 100 to 150 with 20 of translation left over gives a start of 120
        // and a translation of -30.
        view.setTranslationX(fromX - toX);
        view.setTranslationY(fromY - toY);
        mPendingMoves.add(holder);
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        // The same holder on both sides means the item kept its view, so only its position is
        // animated.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop);
        }
        endAnimation(oldHolder);
        // The new holder may be null, leaving only the old one to animate out.
        if (newHolder != null) {
            endAnimation(newHolder);
            newChangeAnimationInit(newHolder);
        }
        mPendingChanges.add(new RecyclerView.ViewHolder[]{oldHolder, newHolder});
        return true;
    }

    @Override
    public void runPendingAnimations() {
        for (RecyclerView.ViewHolder holder : mPendingRemovals) {
            animate(holder, 0, new Step() {
                @Override
                public void prepare(RecyclerView.ViewHolder h, ViewPropertyAnimatorCompat a) {
                    setRemoveAnimation(h, a);
                }

                @Override
                public void end(RecyclerView.ViewHolder h) {
                    removeAnimationEnd(h);
                    dispatchRemoveFinished(h);
                }
            });
        }
        // Later stages wait for removals only if there were any, and then wait the remove
        // duration.
        long removeDelay = mPendingRemovals.isEmpty() ? 0 : getRemoveDuration();
        for (RecyclerView.ViewHolder holder : mPendingMoves) {
            animate(holder, removeDelay, new Step() {
                @Override
                public void prepare(RecyclerView.ViewHolder h, ViewPropertyAnimatorCompat a) {
                    // Moves replace the default duration with the move duration and slide back to
                    // the laid-out place.
                    a.translationX(0).translationY(0).setDuration(getMoveDuration());
                }

                @Override
                public void end(RecyclerView.ViewHolder h) {
                    h.itemView.setTranslationX(0);
                    h.itemView.setTranslationY(0);
                    dispatchMoveFinished(h);
                }
            });
        }
        for (RecyclerView.ViewHolder[] change : mPendingChanges) {
            if (change[0] != null) {
                animate(change[0], removeDelay, new Step() {
                    @Override
                    public void prepare(RecyclerView.ViewHolder h, ViewPropertyAnimatorCompat a) {
                        setOldChangeAnimation(h, a);
                        a.setDuration(getChangeDuration());
                    }

                    @Override
                    public void end(RecyclerView.ViewHolder h) {
                        oldChangeAnimationEnd(h);
                        dispatchChangeFinished(h, true);
                    }
                });
            }
            if (change[1] != null) {
                animate(change[1], removeDelay, new Step() {
                    @Override
                    public void prepare(RecyclerView.ViewHolder h, ViewPropertyAnimatorCompat a) {
                        setNewChangeAnimation(h, a);
                        a.setDuration(getChangeDuration());
                    }

                    @Override
                    public void end(RecyclerView.ViewHolder h) {
                        newChangeAnimationEnd(h);
                        dispatchChangeFinished(h, false);
                    }
                });
            }
        }
        // Additions wait for removals plus the longer of the move and change durations if either
        // kind ran. For example, removals of 120 ms with moves and changes of 250 ms start the
        // additions at 370 ms.
        long addDelay = removeDelay + (mPendingMoves.isEmpty() && mPendingChanges.isEmpty() ? 0 : Math.max(getMoveDuration(), getChangeDuration()));
        for (RecyclerView.ViewHolder holder : mPendingAdditions) {
            animate(holder, addDelay, new Step() {
                @Override
                public void prepare(RecyclerView.ViewHolder h, ViewPropertyAnimatorCompat a) {
                    setAddAnimation(h, a);
                }

                @Override
                public void end(RecyclerView.ViewHolder h) {
                    dispatchAddFinished(h);
                }
            }, true);
        }
        // All queues are emptied once their animations are started; from here only mRunning tracks
        // them.
        mPendingRemovals.clear();
        mPendingMoves.clear();
        mPendingChanges.clear();
        mPendingAdditions.clear();
    }

    private interface Step {
        void prepare(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator);

        void end(RecyclerView.ViewHolder holder);
    }

    private void animate(final RecyclerView.ViewHolder holder, long delay, final Step step) {
        animate(holder, delay, step, false);
    }

    private void animate(final RecyclerView.ViewHolder holder, long delay, final Step step, final boolean isAdd) {
        final ViewPropertyAnimatorCompat animator = ViewCompat.animate(holder.itemView);
        // Every animation starts with the add duration; the prepare step may replace it, as moves
        // and changes do.
        animator.setDuration(getAddDuration()).setStartDelay(delay);
        step.prepare(holder, animator);
        mRunning.add(holder);
        animator.setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
                // The listener is cleared first so it cannot fire again for a later animation on
                // the same view.
                animator.setListener(null);
                mRunning.remove(holder);
                step.end(holder);
                // Only the end that leaves nothing pending or running reports that all animations
                // are finished.
                if (!isRunning()) {
                    dispatchAnimationsFinished();
                }
            }

            @Override
            public void onAnimationCancel(View view) {
                if (isAdd) {
                    addAnimationCancel(holder);
                }
            }
        }).start();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        // Stops whatever the view's animator is doing before the holder's queued work is
        // discarded.
        ViewCompat.animate(item.itemView).cancel();
        if (mPendingRemovals.remove(item)) {
            removeAnimationEnd(item);
            dispatchRemoveFinished(item);
        }
        if (mPendingAdditions.remove(item)) {
            addAnimationCancel(item);
            dispatchAddFinished(item);
        }
        if (mPendingMoves.remove(item)) {
            item.itemView.setTranslationX(0);
            item.itemView.setTranslationY(0);
            dispatchMoveFinished(item);
        }
        // Walks backwards so that removing a finished pair does not skip the next one. A holder
        // can be the old or the new side, and each matching side gets its own hook and finished
        // report.
        for (int i = mPendingChanges.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder[] change = mPendingChanges.get(i);
            if (change[0] == item) {
                oldChangeAnimationEnd(item);
                dispatchChangeFinished(item, true);
                change[0] = null;
            }
            if (change[1] == item) {
                newChangeAnimationEnd(item);
                dispatchChangeFinished(item, false);
                change[1] = null;
            }
            if (change[0] == null && change[1] == null) {
                mPendingChanges.remove(i);
            }
        }
    }

    @Override
    public boolean isRunning() {
        return !mPendingRemovals.isEmpty() || !mPendingAdditions.isEmpty() || !mPendingMoves.isEmpty()
                || !mPendingChanges.isEmpty() || !mRunning.isEmpty();
    }

    @Override
    public void endAnimations() {
        // Copies are iterated because the calls inside can change the lists being walked.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mRunning)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingRemovals)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingMoves)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingAdditions)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder[] change : new ArrayList<>(mPendingChanges)) {
            for (RecyclerView.ViewHolder holder : change) {
                if (holder != null) {
                    endAnimation(holder);
                }
            }
        }
        // Reported at the end even when nothing was pending.
        dispatchAnimationsFinished();
    }
}
