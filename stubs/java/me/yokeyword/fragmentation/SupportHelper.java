// Stand-in for Fragmentation 1.x (me.yokeyword.fragmentation): fragment-stack work shared by SupportActivity and SupportFragment, over the support FragmentManager.
package me.yokeyword.fragmentation;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

final class SupportHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SupportHelper() {
    }

    /** Fragment transactions are run on the main thread; callers may be on another one. */
    static void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAIN.post(action);
        }
    }

    static void loadRoot(final FragmentManager fm, final int containerId, final ISupportFragment to,
                         final boolean addToBackStack, final boolean allowAnimation) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Fragment fragment = (Fragment) to;
                String tag = fragment.getClass().getName();
                FragmentTransaction ft = fm.beginTransaction();
                if (allowAnimation) {
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                }
                ft.replace(containerId, fragment, tag);
                if (addToBackStack) {
                    ft.addToBackStack(tag);
                }
                ft.commitAllowingStateLoss();
            }
        });
    }

    static void loadMultipleRoot(final FragmentManager fm, final int containerId, final int showPosition,
                                 final ISupportFragment... fragments) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction ft = fm.beginTransaction();
                for (int i = 0; i < fragments.length; i++) {
                    Fragment fragment = (Fragment) fragments[i];
                    ft.add(containerId, fragment, fragment.getClass().getName());
                    if (i != showPosition) {
                        ft.hide(fragment);
                    }
                }
                ft.commitAllowingStateLoss();
            }
        });
    }

    /** No fragment to show (null) is no change, as in the library, which compares it with the one to hide (none). */
    static void showHide(final FragmentManager fm, final ISupportFragment show) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (show == null) {
                    return;
                }
                FragmentTransaction ft = fm.beginTransaction().show((Fragment) show);
                for (Fragment fragment : fm.getFragments()) {
                    if (fragment != show && fragment instanceof ISupportFragment && !fragment.isHidden()) {
                        ft.hide(fragment);
                    }
                }
                ft.commitAllowingStateLoss();
            }
        });
    }

    static void pop(final FragmentManager fm) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                fm.popBackStack();
            }
        });
    }

    static void popTo(final FragmentManager fm, final Class<?> target, final boolean includeTarget) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                fm.popBackStack(target.getName(), includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
            }
        });
    }

    /** The first-added fragment of the manager that is an instance of the class, or null. */
    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> fragmentClass) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragmentClass.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }

    /** The newest added fragment of the manager that is a support fragment, or null. */
    static ISupportFragment top(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof ISupportFragment) {
                return (ISupportFragment) fragments.get(i);
            }
        }
        return null;
    }

    /**
     * Offers the back press to the visible fragment on top of the manager, its children first.
     * Returns true when one of them handled it.
     */
    static boolean dispatchBackPressed(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                return dispatchBackPressed(fragment.getChildFragmentManager())
                        || ((ISupportFragment) fragment).onBackPressedSupport();
            }
        }
        return false;
    }
}
