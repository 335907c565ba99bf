/*
 * Binds RateFragment's views by numeric id and wires clicks to its handler methods. inject fills
 * four fields and sets four click listeners on the source view tree, and reset clears the fields
 * again. Two separate views both call onCloseClicked. The string passed with each lookup names the
 * field or method it serves.
 */
package com.obvonia.usetool.ui.feedback;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RateFragment$$ViewInjector<T extends RateFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView expects the view to be present. The fragment's own code uses these
        // fields right after inject, so they must be filled here.
        target.rateBg = finder.findRequiredView(source, 2131558525, "field 'rateBg'");
        View view = finder.findRequiredView(source, 2131558570, "field 'dontRate' and method 'onCloseClicked'");
        target.dontRate = finder.castView(view, 2131558570, "field 'dontRate'");
        // The debouncing listener from ButterKnife ignores rapid repeated clicks, so a double tap
        // calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCloseClicked();
            }
        });
        // The lookup is nested: the found view goes through castView with the same id.
        target.rateTitle = finder.castView(finder.findRequiredView(source, 2131558529, "field 'rateTitle'"), 2131558529, "field 'rateTitle'");
        // The same local variable is reused for a second view that is both stored and given a
        // listener.
        view = finder.findRequiredView(source, 2131558571, "field 'remindLater' and method 'onRemindLaterClicked'");
        target.remindLater = finder.castView(view, 2131558571, "field 'remindLater'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRemindLaterClicked();
            }
        });
        ((View) finder.findRequiredView(source, 2131558530, "method 'onRateClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRateClicked();
            }
        });
        ((View) finder.findRequiredView(source, 2131558526, "method 'onCloseClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCloseClicked();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Clears only the fields, and the listeners stay on their views. Once this runs, the
        // fragment no longer refers to the views.
        target.rateBg = null;
        target.dontRate = null;
        target.rateTitle = null;
        target.remindLater = null;
    }
}
