/*
 * Base for the app's fragments that fixes the order of setup: the context is saved on attach, the
 * layout is inflated and bound in onCreateView, and the three init hooks run only after that.
 */
package com.melnovio.dida.fragement;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates getlaoutView(), binds its views, then runs initview,
 * initdata and initlistener in that order.
 */
public abstract class FragmentBase extends Fragment {
    protected Context mContext;

    public abstract int getlaoutView();

    abstract void initview();

    abstract void initdata();

    abstract void initlistener();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        View view = inflater.inflate(getlaoutView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These run after binding, so the subclass hooks can already use their bound fields.
        initview();
        initdata();
        initlistener();
    }
}
