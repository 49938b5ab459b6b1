package app.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Logs every fragment lifecycle callback under the "LIFECYCLE" category, tagged with the
 * fragment's simple class name. Every override follows the same order: call super, skip a null
 * fragment, then write one info entry naming the step.
 */
class FragmentLifecycleLogger extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * Called by a FragmentManager after the fragment's activity has been created.
     *
     * @param fm                the FragmentManager receiving the callback
     * @param f                 the fragment affected
     * @param savedInstanceState the saved state of the fragment
     */
    @Override
    public void onFragmentActivityCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        // Super runs before the null check, so it is invoked even when the fragment is null.
        super.onFragmentActivityCreated(fm, f, savedInstanceState);
        // A null fragment is still rejected despite @NonNull, because getClass() below would throw
        // a NullPointerException.
        if (f == null) {
            return;
        }

        // The simple name carries no package, so same-named fragment classes in different packages
        // share one tag. An anonymous fragment class gets an empty tag.
        String tag = f.getClass().getSimpleName();
        // Each callback obtains its own builder and builds it exactly once, with the step name as
        // the only content.
        LogEventBuilder builder = LogEventBuilder.obtain();
        // Entries use the Fragment method names, such as onActivityCreated, rather than the
        // callback names, so log filters should match these labels.
        builder.withContent("onActivityCreated");
        LogWriter.info("LIFECYCLE", tag, builder.build());
    }

    /**
     * Called when a fragment is first attached to its context.
     *
     * @param fm      the FragmentManager receiving the callback
     * @param f       the fragment affected
     * @param context the context you can use
     */
    @Override
    public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        super.onFragmentAttached(fm, f, context);
        if (f == null) {
            return;
        }
        String tag = f.getClass().getSimpleName();
        LogEventBuilder builder = LogEventBuilder.obtain();
        builder.withContent("onAttach");
        LogWriter.info("LIFECYCLE", tag, builder.build());
    }

    /**
     * Called by a FragmentManager when a fragment is created.
     *
     * @param fm                the FragmentManager receiving the callback
     * @param f                 the fragment affected
     * @param savedInstanceState the saved state of the fragment
     */
    @Override
    public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        // savedInstanceState is not logged, so a first creation and a recreation after a state
        // restore produce identical entries.
        super.onFragmentCreated(fm, f, savedInstanceState);
        if (f == null) {
            return;
        }

        String tag = f.getClass().getSimpleName();
        LogEventBuilder builder = LogEventBuilder.obtain();
        builder.withContent("onCreate");
        LogWriter.info("LIFECYCLE", tag, builder.build());
    }

    /**
     * Called by a FragmentManager when a fragment is being destroyed.
     *
     * @param fm the FragmentManager receiving the callback
     * @param f  the fragment affected
     */
    @Override
    public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        // Logged as onDestroy. For a fragment that had a view, this follows its onDestroyView
        // entry.
        super.onFragmentDestroyed(fm, f);
        if (f == null) {
            return;
        }

        String tag = f.getClass().getSimpleName();
        LogEventBuilder builder = LogEventBuilder.obtain();
        builder.withContent("onDestroy");
        LogWriter.info("LIFECYCLE", tag, builder.build());
    }

    /**
     * Called by a FragmentManager when a fragment is no longer attached to its context.
     *
     * @param fm the FragmentManager receiving the callback
     * @param f  the fragment affected
     */
    @Override
    public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
        // onDetach is the last entry written for a fragment instance.
        super.onFragmentDetached(fm, f);
        if (f == null) {
            return;
        }

        String tag = f.getClass().getSimpleName();
        LogEventBuilder builder = LogEventBuilder.obtain();
        builder.withContent("onDetach");
        LogWriter.info("LIFECYCLE", tag, builder.build());
    }

    /**
     * Called by a FragmentManager when a fragment is paused.
     *
     * @param fm the FragmentManager receiving the callback
     * @param f  the fragment affected
     */
    @Override
    public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentPaused(fm, f);
        if (f == null) {
            return;
        }

        String tag = f.getClass().getSimpleName();
        LogEventBuilder builder = LogEventBuilder.obtain();
        builder.withContent("onPause");
        LogWriter.info("LIFECYCLE", tag, builder.build());
    }

    /**
     * Called right before a fragment is attached to its context.
     *
     * @param fm      the FragmentManager receiving the callback
     * @param f       the fragment affected
     * @param context the context you can use
     */
    @Override
    public void onFragmentPreAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        // Logged as onPreAttach, which comes before the onAttach entry for the same fragment.
        super.onFragmentPreAttached(fm, f, context);
        if (f == null) {
            return;
        }

        String tag = f.getClass().getSimpleName();
        LogEventBuilder builder = LogEventBuilder.obtain();
        builder.withContent("onPreAttach");
        LogWriter.info("LIFECYCLE", tag, builder.build());
    }

    /**
     * Called by a FragmentManager right before a fragment is created.
     *
     * @param fm                the FragmentManager receiving the callback
     * @param f                 the fragment affected
     * @param savedInstanceState the saved state of the fragment
     */
    @Override
    public void onFragmentPreCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        // Logged as onPreCreate, which comes before the onCreate entry for the same fragment.
        super.onFragmentPreCreated(fm, f, savedInstanceState);
        if (f == null) {
            return;
        }

        String tag = f.getClass().getSimpleName();
        LogEventBuilder builder = LogEventBuilder.obtain();
        builder.withContent("onPreCreate");
        LogWriter.info("LIFECYCLE", tag, builder.build());
    }

    /**
     * Called by a FragmentManager when a fragment is resumed.
     *
     * @param fm the FragmentManager receiving the callback
     * @param f  the fragment affected
     */
    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentResumed(fm, f);
        if (f == null) {
            return;
        }

        String tag = f.getClass().getSimpleName();
        LogEventBuilder builder = LogEventBuilder.obtain();
        builder.withContent("onResume");
        LogWriter.info("LIFECYCLE", tag, builder.build());
    }

    /**
     * Called by a FragmentManager when a fragment's state is being saved.
     *
     * @param fm   the FragmentManager receiving the callback
     * @param f    the fragment affected
     * @param outState the saved state of the fragment
     */
    @Override
    public void onFragmentSaveInstanceState(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Bundle outState) {
        // Only the event name is recorded; nothing from outState is read or written.
        super.onFragmentSaveInstanceState(fm, f, outState);
        if (f == null) {
            return;
        }

        String tag = f.getClass().getSimpleName();
        LogEventBuilder builder = LogEventBuilder.obtain();
        builder.withContent("onSaveInstanceState");
        LogWriter.info("LIFECYCLE", tag, builder.build());
    }

    /**
     * Called by a FragmentManager when a fragment is started.
     *
     * @param fm the FragmentManager receiving the callback
     * @param f  the fragment affected
     */
    @Override
    public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentStarted(fm, f);
        if (f == null) {
            return;
        }

        String tag = f.getClass().getSimpleName();
        LogEventBuilder builder = LogEventBuilder.obtain();
        builder.withContent("onStart");
        LogWriter.info("LIFECYCLE", tag, builder.build());
    }

    /**
     * Called by a FragmentManager when a fragment is stopped.
     *
     * @param fm the FragmentManager receiving the callback
     * @param f  the fragment affected
     */
    @Override
    public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentStopped(fm, f);
        if (f == null) {
            return;
        }

        String tag = f.getClass().getSimpleName();
        LogEventBuilder builder = LogEventBuilder.obtain();
        builder.withContent("onStop");
        LogWriter.info("LIFECYCLE", tag, builder.build());
    }

    /**
     * Called by a FragmentManager when a fragment creates its view.
     *
     * @param fm                the FragmentManager receiving the callback
     * @param f                 the fragment affected
     * @param v                 The view created by the fragment.
     * @param savedInstanceState the saved state of the fragment
     */
    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
        // The created view and the saved state are ignored; only the event name is logged.
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
        if (f == null) {
            return;
        }

        String tag = f.getClass().getSimpleName();
        LogEventBuilder builder = LogEventBuilder.obtain();
        builder.withContent("onViewCreated");
        LogWriter.info("LIFECYCLE", tag, builder.build());
    }

    /**
     * Called by a FragmentManager after a fragment's view has been destroyed.
     *
     * @param fm the FragmentManager receiving the callback
     * @param f  the fragment affected
     */
    @Override
    public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        // Logged as onDestroyView. A fragment can log this and a later onViewCreated without being
        // destroyed in between.
        super.onFragmentViewDestroyed(fm, f);
        if (f == null) {
            return;
        }

        String tag = f.getClass().getSimpleName();
        LogEventBuilder builder = LogEventBuilder.obtain();
        builder.withContent("onDestroyView");
        LogWriter.info("LIFECYCLE", tag, builder.build());
    }
}
