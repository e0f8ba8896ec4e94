/*
 * Template for fragments. Subclasses supply a layout id and four hooks. onCreateView caches the
 * host activity, inflates the layout without attaching it, and calls init, addListener and
 * initData in that order. onViewCreated then calls getData, so loading can rely on the views found
 * in init.
 */
package com.welrofen.jjread.hreader.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment built from the layout setView() names: init(view), addListener() and
 * initData(savedInstanceState) run as the view is made, getData() once it exists.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Activity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed each time the view is created; it is the activity hosting the fragment at that
        // moment.
        mActivity = getActivity();
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        View view = inflater.inflate(setView(), container, false);
        init(view);
        addListener();
        initData(savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so every setup hook has already run.
        getData();
    }

    protected abstract int setView();

    protected abstract void init(View view);

    protected abstract void addListener();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void getData();
}
