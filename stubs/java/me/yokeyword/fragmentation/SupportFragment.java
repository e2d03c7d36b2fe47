// Stand-in for Fragmentation 1.x (me.yokeyword.fragmentation): a support Fragment that manages its own level and its children over the support FragmentManager.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SupportFragment extends Fragment implements ISupportFragment {

    /** Returns true to consume the back press; by default it goes on to the parent or the activity. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Puts the fragment into the container of this fragment's view, tagged with its class name. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        // This replaces what the container holds, whereas the library adds the fragment on top
        // instead.
        SupportHelper.loadRoot(getChildFragmentManager(), containerId, toFragment, addToBackStack, allowAnimation);
    }

    /** Pops the back stack this fragment belongs to. */
    public void pop() {
        SupportHelper.pop(getFragmentManager());
    }

    /** Pops this fragment's child back stack. */
    public void popChild() {
        SupportHelper.pop(getChildFragmentManager());
    }

    /** Pops this fragment's level back to the fragment of the given class, that one too when includeTarget. */
    public void popTo(Class<?> targetFragmentClass, boolean includeTarget) {
        SupportHelper.popTo(getFragmentManager(), targetFragmentClass, includeTarget);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.find(getChildFragmentManager(), fragmentClass);
    }

    public ISupportFragment getTopChildFragment() {
        return SupportHelper.top(getChildFragmentManager());
    }

    public void hideSoftInput() {
        View view = getActivity() == null ? null : getActivity().getCurrentFocus();
        if (view == null) {
            view = getView();
        }
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
