package com.galvovex.wuzhou;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/** The binding of StandInsTest.Target, written as ButterKnife generates them. */
public class StandInsTest$Target_ViewBinding implements Unbinder {
    private StandInsTest.Target target;

    public StandInsTest$Target_ViewBinding(StandInsTest.Target target, View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, 77, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        target.title = null;
        target = null;
    }
}
