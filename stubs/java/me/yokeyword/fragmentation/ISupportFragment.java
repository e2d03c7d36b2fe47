// Stand-in for Fragmentation 1.x (me.yokeyword.fragmentation): the interface of every fragment the stack manages.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    /** Returns true when the fragment has handled the back press. */
    boolean onBackPressedSupport();
}
