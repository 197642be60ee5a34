/*
 * Binds HistoryActivity's header and history list fields under a root view, which defaults to the
 * decor view, and clears them in unbind. The base binding receives target and source before these
 * two lookups, and the unbind chain runs this class first, then the base.
 */
package com.sylario.app.huhuidiom.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.base.BaseActivity_ViewBinding;
import com.sylario.app.huhuidiom.view.BaseHeadView;

public class HistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private HistoryActivity target;

    public HistoryActivity_ViewBinding(HistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
        super(target, source);

        this.target = target;

        // head_view is in the root layout and history_recycler_view in the success view; both are
        // under the decor view.
        target.mHeadView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'mHeadView'", BaseHeadView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HistoryActivity target = this.target;
        // Guards against a repeat unbind: this.target is nulled right after, so a second call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadView = null;
        target.mRecyclerView = null;

        super.unbind();
    }
}
