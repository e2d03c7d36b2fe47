// Stand-in for Fragmentation 1.x (me.yokeyword.fragmentation): an AppCompatActivity that manages ISupportFragments over the support FragmentManager.
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    /** Back goes to the visible fragments first (children before parents), then to onBackPressedSupport(). */
    @Override
    public void onBackPressed() {
        if (!SupportHelper.dispatchBackPressed(getSupportFragmentManager())) {
            onBackPressedSupport();
        }
    }

    /** Called when no fragment handled the back press: pops the back stack, or finishes when it is empty. */
    public void onBackPressedSupport() {
        // This pops while any entry is left, whereas the library pops only above one entry and
        // finishes at the last.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            SupportHelper.pop(getSupportFragmentManager());
        } else {
            finish();
        }
    }

    /** Adds all fragments to the container and shows only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        SupportHelper.loadMultipleRoot(getSupportFragmentManager(), containerId, showPosition, toFragments);
    }

    /** Shows the fragment and hides every other support fragment of the activity. */
    public void showHideFragment(ISupportFragment showFragment) {
        SupportHelper.showHide(getSupportFragmentManager(), showFragment);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.find(getSupportFragmentManager(), fragmentClass);
    }
}
