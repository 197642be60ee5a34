/*
 * Binds StoryFragment's story list field to story_recycler_view inside the given source view, and
 * clears it in unbind; the base binding gets target and source before the lookup.
 */
package com.sylario.app.huhuidiom.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.base.BaseFragment_ViewBinding;

public class StoryFragment_ViewBinding extends BaseFragment_ViewBinding {
    private StoryFragment target;

    public StoryFragment_ViewBinding(StoryFragment target, View source) {
        super(target, source);

        this.target = target;

        // mRecyclerView is package-private, which is why this class lives in the same package.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.story_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StoryFragment target = this.target;
        // unbind is one-shot: once target is set to null, any further call throws rather than
        // touching a fragment already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
