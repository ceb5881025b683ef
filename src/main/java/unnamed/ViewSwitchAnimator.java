/*
 * Slides two views sideways together. show brings them to translationX 0 from their width; hide
 * slides them back out to their width and then makes them INVISIBLE. With firstOnly, only the
 * first view moves and is hidden, though show still makes the second visible. Only one AnimatorSet
 * runs at a time: starting either direction cancels the current one, and the end and cancel
 * listeners keep the running flag in step.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ViewSwitchAnimator {
    public long duration;
    public View firstView;
    /**
     * When true, only the first view slides and gets hidden.
     */
    public boolean firstOnly;
    /**
     * Delay before a hide starts; show ignores it.
     */
    public long startDelay;
    public View secondView;
    /**
     * The set started most recently, kept so a running slide can be cancelled.
     */
    public AnimatorSet animatorSet;
    /**
     * True from start until the end or cancel listener runs.
     */
    public boolean running;


    public ViewSwitchAnimator(View firstView, View secondView, boolean firstOnly, long startDelay, long duration) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.firstOnly = firstOnly;
        this.startDelay = startDelay;
        this.duration = duration;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Does nothing if either view is null, or if neither view is INVISIBLE and no slide is running.
     * Hidden views slide in from their width; a show cut short by another show() goes on from
     * where it stopped.
     */
    public void show() {
        if (null == firstView || null == secondView)
            return;
        // Saved before cancelling, because the cancel listener sets running to false.
        boolean wasRunning = running;
        if (running) {
            animatorSet.cancel();
        }
        // With nothing running, views that are already visible need no show. Calling show again
        // after one has finished therefore does nothing.
        if (!wasRunning && firstView.getVisibility() != View.INVISIBLE && secondView.getVisibility() != View.INVISIBLE)
            return;
        // Only views still hidden are moved out to their width. A view stopped mid-slide keeps its
        // current offset and goes on from there.
        if (firstView.getVisibility() == View.INVISIBLE)
            firstView.setTranslationX(firstView.getWidth());
        // With firstOnly, the second view is not offset, so it simply appears in place.
        if (!firstOnly && secondView.getVisibility() == View.INVISIBLE)
            secondView.setTranslationX(secondView.getWidth());
        firstView.setVisibility(View.VISIBLE);
        secondView.setVisibility(View.VISIBLE);
        // Passing true targets translationX 0 with no start delay.
        animatorSet = createAnimatorSet(firstView, secondView, true);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // onSwitched is empty here and overridable. It runs whether the slide finishes or
                // is cancelled.
                onSwitched(firstView, secondView);
                running = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                onSwitched(firstView, secondView);
                running = false;
            }
        });
        animatorSet.start();
        running = true;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    /**
     * Unlike show, hide always runs, even on views that are already hidden.
     */
    public void hide() {
        if (null == firstView || null == secondView)
            return;
        // Cancelling a running show fires its cancel listener, so onSwitched runs before the hide
        // starts.
        if (running) {
            animatorSet.cancel();
        }
        animatorSet = createAnimatorSet(firstView, secondView, false);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The views end INVISIBLE with translation reset to 0, so the next show finds them
                // hidden and slides them in from their width again.
                resetViews(firstView, secondView);
                running = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                resetViews(firstView, secondView);
                running = false;
            }
        });
        animatorSet.start();
        running = true;
    }

    public AnimatorSet createAnimatorSet(View firstView, View secondView, boolean animateInFromOut) {
        // Each animator has only an end value, so it starts from the view's current translationX.
        // For hide, the width is read when the set is built.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(firstView, "translationX", animateInFromOut ? 0 : firstView.getWidth());
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(secondView, "translationX", animateInFromOut ? 0 : secondView.getWidth());
        AnimatorSet animatorSet = new AnimatorSet();
        // With firstOnly, the second animator is built but never played.
        if (firstOnly) {
            animatorSet.play(anim1);
        } else {
            animatorSet.playTogether(anim1, anim2);
        }
        animatorSet.setDuration(duration);
        // Only hide waits for startDelay; show starts at once.
        if (!animateInFromOut)
            animatorSet.setStartDelay(startDelay);
        return animatorSet;
    }

    public void onSwitched(View firstView, View secondView) {

    }

    public void resetViews(View firstView, View secondView) {
        firstView.setVisibility(View.INVISIBLE);
        if (!firstOnly)
            secondView.setVisibility(View.INVISIBLE);
        // Both translations are reset, even with firstOnly, where the second view keeps its
        // visibility.
        firstView.setTranslationX(0);
        secondView.setTranslationX(0);
    }
}
