/*
 * Binds the radio group, the two tab buttons, the two strips and the pager of a LivehoodFragment
 * from its inflated view, and nulls those six fields on unbind.
 */
package talratix.com.fushantv.ui.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talratix.com.fushantv.R;

public class LivehoodFragment_ViewBinding implements Unbinder {
    private LivehoodFragment target;

    @UiThread
    public LivehoodFragment_ViewBinding(LivehoodFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view has another type, so
        // binding either sets all six fields or fails.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.focus = Utils.findRequiredViewAsType(source, R.id.focus, "field 'focus'", RadioButton.class);
        target.newMessage = Utils.findRequiredViewAsType(source, R.id.newMessage, "field 'newMessage'", RadioButton.class);
        // The strips are plain Views, so only their presence is checked, not their type.
        target.stripOne = Utils.findRequiredView(source, R.id.stripOne, "field 'stripOne'");
        target.stripTwo = Utils.findRequiredView(source, R.id.stripTwo, "field 'stripTwo'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LivehoodFragment target = this.target;
        // A second unbind throws here, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.radioGroup = null;
        target.focus = null;
        target.newMessage = null;
        target.stripOne = null;
        target.stripTwo = null;
        target.viewPager = null;
    }
}
