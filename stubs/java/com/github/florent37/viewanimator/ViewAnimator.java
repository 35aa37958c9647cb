/*
 * Stand-in for the ViewAnimator library (com.github.florent37:viewanimator), which no registry
 * here serves. Only the members the app calls, run with the platform's property animators.
 */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {
    private final View view;
    private final List<Animator> animators = new ArrayList<>();
    private long duration = 3000;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    /** Rolls in from the left: turning while it slides and fades in. */
    public ViewAnimator rollIn() {
        float width = screenWidth();
        animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -width, 0));
        animators.add(ObjectAnimator.ofFloat(view, View.ROTATION, -120, 0));
        animators.add(ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1));
        return this;
    }

    /** Slides in from the left edge. */
    public ViewAnimator slideLeft() {
        animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -screenWidth(), 0));
        return this;
    }

    /** Slides in from the right edge. */
    public ViewAnimator slideRight() {
        animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, screenWidth(), 0));
        return this;
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator start() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        set.start();
        return this;
    }

    private float screenWidth() {
        return view.getResources().getDisplayMetrics().widthPixels;
    }
}
